/*
 * Checks the app's two clients against the test server's data file draws.txt: the callback-based
 * request ApiClient and the listener-based api ApiClient. The constructor reads the file into
 * lotteries and draws. Each request stores its answer in got under its code or type, and await
 * polls until the expected codes or an error code appear. Expectations are then rebuilt from the
 * file rows (newest draw, miss counts, pages, prize tiers) and compared field by field with the
 * parsed answers.
 */
package com.pelmebex.core.request;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.pelmebex.common.Screens;
import com.pelmebex.common.lottery.ResultPage;
import com.pelmebex.common.lottery.parser.ResultParser;
import com.pelmebex.common.lottery2.DoubleColorResult;
import com.pelmebex.common.lottery2.WinnerDetail;
import com.pelmebex.core.api.ResultListener;
import com.pelmebex.core.database.RecommendationDao;
import com.pelmebex.core.domain.Detail;
import com.pelmebex.core.domain.LotteryInfo;
import com.pelmebex.core.domain.LotteryResult;
import com.pelmebex.core.domain.Ticket;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.LotteryConfig;
import com.pelmebex.core.util.RequestManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Both of the app's clients against the stand-in server: answers must match its data file draws.txt. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

	/** draws.txt: "L|key|name|reds|blues|redMax|blueMax|region|…" by key, and its "D|key|issue|date|numbers|sales|pool|count:money,…" rows, oldest first. */
	private final Map<String, String[]> lotteries = new LinkedHashMap<>();
	/**
	 * Draw rows per lottery key, kept in file order. newest() relies on the last row being the
	 * newest draw.
	 */
	private final Map<String, List<String[]>> draws = new HashMap<>();

	/**
	 * Answers keyed by callback code or listener type. Errors from the request client arrive under
	 * 9999 and from the api client under -1.
	 */
	private final Map<Integer, Object> got = new HashMap<>();

	public ServerApiTest() throws Exception {
		// Reads as UTF-8 so the Chinese names in the file compare equal to the parsed names.
		BufferedReader in = new BufferedReader(new InputStreamReader(StubServer.class.getResourceAsStream("draws.txt"), "UTF-8"));
		for (String line; (line = in.readLine()) != null; ) {
			// The pipe is escaped because split takes a regular expression; a bare | would match
			// the empty string and split between every character.
			String[] f = line.split("\\|");
			// Lines whose first field is neither L nor D are skipped.
			if (f[0].equals("L")) {
				lotteries.put(f[1], f);
			} else if (f[0].equals("D")) {
				draws.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f);
			}
		}
	}

	/**
	 * Needs the key to have at least one draw: an unknown key throws NullPointerException and an
	 * empty list throws IndexOutOfBoundsException.
	 */
	private String[] newest(String key) {
		List<String[]> d = draws.get(key);
		return d.get(d.size() - 1);
	}

	private void await(int... codes) throws Exception {
		// Any error code ends the wait at once, so a failed request stops the poll instead of
		// waiting for codes that will never come.
		Screens.until(() -> got.containsKey(9999) || got.containsKey(-1) || Arrays.stream(codes).allMatch(got::containsKey));
	}

	@Test
	public void latestDrawsHistoryPageAndMissCountsMatchTheDataFile() throws Exception {
		// Each answer keeps only its first object, stored under the code it arrived with.
		ResponseCallback callback = (code, objects) -> got.put(code, objects[0]);
		ApiClient.getInstance().fetchLatest(callback, RuntimeEnvironment.getApplication());
		ApiClient.getInstance().fetchMissData(callback, "shuangseqiu");
		// A limit of 1000 is above the file's draw count, so every draw must come back.
		ApiClient.getInstance().fetchSorted(callback, "shuangseqiu", 1000, true);
		await(2, 13, 4);
		// a limit above the draws keeps them all; the answer of a GET is cached
		assertEquals(draws.get("shuangseqiu").size(), ((ArrayList<?>) got.get(4)).size());
		// The latest answer must be in the request queue's cache under "0:" followed by the joined
		// latest URL.
		assertTrue(RequestManager.getInstance().getRequestQueue().getCache()
				.get("0:" + CommonUtils.joinPaths(AppConfig.getInstance().apiBaseUrlV100, "latest")) != null);

		Map<String, LotteryInfo> latest = new HashMap<>();
		for (Object o : (ArrayList<?>) got.get(2)) {
			latest.put(((LotteryInfo) o).getKey(), (LotteryInfo) o);
		}
		// The latest answer must cover exactly the file's lotteries, with none missing and none
		// extra.
		assertEquals(lotteries.keySet(), latest.keySet());
		for (String key : lotteries.keySet()) {
			LotteryInfo info = latest.get(key);
			// Field 2 of an L row is the name. Fields 2 and 3 of a D row are the issue and the
			// date.
			assertEquals(lotteries.get(key)[2] + " " + newest(key)[2] + " " + newest(key)[3],
					info.getName() + " " + info.getIssue() + " " + info.getDate());
		}
		LotteryInfo ssq = latest.get("shuangseqiu");
		List<Object> balls = new ArrayList<>(ssq.parseRedBalls());
		balls.addAll(ssq.parseBlueBalls());
		// Red balls followed by blue balls, joined by commas, must equal the numbers field of the
		// newest draw.
		assertEquals(newest("shuangseqiu")[4], TextUtils.join(",", balls));
		// a draw without its key shows all its numbers as red
		assertEquals("01  02  03  ", ((LotteryResult) LotteryResult.listFromJson("[{issue:'1',result:'01,02,03'}]").get(0)).getRedText());

		// misses: draws since each number last came up, counted from the newest draw back
		List<String[]> history = new ArrayList<>(draws.get("shuangseqiu"));
		// After the reverse, history runs newest first, so an index into it counts draws back from
		// the newest.
		Collections.reverse(history);
		String[] rules = lotteries.get("shuangseqiu");
		int reds = Integer.parseInt(rules[3]);
		JSONObject miss = new JSONObject((String) got.get(13));
		// The miss answer is for the issue after the newest draw: for a newest issue n it reports
		// n + 1.
		assertEquals(Long.parseLong(newest("shuangseqiu")[2]) + 1, miss.getLong("issue"));
		for (int blue = 0; blue < 2; blue++) {
			JSONObject counts = miss.getJSONObject(blue == 0 ? "miss_reds" : "miss_blues");
			// Fields 5 and 6 hold the highest red and blue number. Every number from 01 up to that
			// maximum must have a count.
			int max = Integer.parseInt(rules[blue == 0 ? 5 : 6]);
			assertEquals(max, counts.length());
			for (int n = 1; n <= max; n++) {
				String number = String.format("%02d", n);
				int expected = 0;
				while (expected < history.size()) {
					List<String> numbers = Arrays.asList(history.get(expected)[4].split(","));
					// The first reds numbers of a draw are red and the rest are blue. For example,
					// with 6 reds a seven-number draw has one blue.
					if ((blue == 0 ? numbers.subList(0, reds) : numbers.subList(reds, numbers.size())).contains(number)) {
						break;
					}
					// expected ends as the index of the first draw that holds the number, or
					// history.size() if the number never came up. A number drawn only in the
					// second-newest draw counts 1.
					expected++;
				}
				assertEquals(number, String.valueOf(expected), counts.getString(number));
			}
		}

		// the history page DrawHistoryFragment asks first: the newest one, newest draw on top
		int pages = Integer.parseInt(ssq.getPageCount());
		ApiClient.getInstance().fetchPage(callback, "shuangseqiu", pages - 1);
		await(3);
		ArrayList<?> page = (ArrayList<?>) got.get(3);
		// Only the last page may be short. With 38 draws and pages of 10, pages must be 4, since
		// 30 < 38 <= 40.
		assertTrue((pages - 1) * page.size() < history.size() && history.size() <= pages * page.size());
		for (int i = 0; i < page.size(); i++) {
			LotteryResult r = (LotteryResult) page.get(i);
			// Fields 2 to 4 are issue, date and numbers. The newest page starts at history index 0
			// and keeps that order.
			assertEquals(String.join(" ", Arrays.copyOfRange(history.get(i), 2, 5)), r.getIssue() + " " + r.getDate() + " " + r.getResult());
		}
		ArrayList<?> details = ((LotteryResult) page.get(0)).getDetail();
		// Field 12 of the L row lists the tier names, and field 7 of a D row lists their
		// count:money pairs in the same order.
		String[] levels = rules[12].split(","), prizes = history.get(0)[7].split(",");
		assertEquals(levels.length, details.size());
		for (int i = 0; i < levels.length; i++) {
			Detail d = (Detail) details.get(i);
			assertEquals(levels[i] + " " + prizes[i], d.getName() + " " + d.getCount() + ":" + d.getMoney());
		}

		// a page beyond the history reaches the caller as an error
		ApiClient.getInstance().fetchPage(callback, "shuangseqiu", pages);
		await(9999);
		assertTrue(got.get(9999) instanceof VolleyError);
	}

	@Test
	public void recommendationsFromTheServerAndAsStoredSplitIntoTheLotterysRedAndBlue() throws Exception {
		// fetchRecommendations returns its list directly, unlike the callback requests.
		ArrayList<?> fetched = ApiClient.getInstance().fetchRecommendations("daletou");
		// Stored and read back by the first ticket's issue, the tickets come back as a second
		// copy, doubling the list.
		RecommendationDao.getInstance().insertAll(fetched, "daletou");
		List<Object> tickets = new ArrayList<>(fetched);
		tickets.addAll(RecommendationDao.getInstance().queryByKeyAndIssue("daletou", ((Ticket) fetched.get(0)).issue));
		assertEquals(2 * fetched.size(), tickets.size());
		for (Object o : tickets) {
			Ticket t = (Ticket) o;
			assertEquals(t.numbers, t.getRedNumbers() + "," + t.getBlueNumbers());
			// Every daletou ticket, fetched or stored, must split into a red part and exactly two
			// blue numbers.
			assertEquals(2, t.getBlueNumbers().split(",").length);
		}
	}

	@Test
	public void resultClientPagesLatestAndDetailMatchTheDataFile() throws Exception {
		// The cast and loadDetail below need the shuangseqiu parser in LotteryConfig.games, so the
		// test waits for it first.
		Screens.until(() -> LotteryConfig.games.containsKey("shuangseqiu"));
		ResultParser ssq = (ResultParser) LotteryConfig.games.get("shuangseqiu");
		ResultListener listener = new ResultListener() {
			@Override
			public void onResult(int type, Object data) {
				got.put(type, data);
			}

			@Override
			public void onError(Object error) {
				got.put(-1, error);
			}
		};
		List<String[]> history = new ArrayList<>(draws.get("shuangseqiu"));
		Collections.reverse(history);
		// Detail is checked on the middle draw, so a lookup that always returned the newest draw
		// would fail.
		String[] middle = history.get(history.size() / 2);
		com.pelmebex.core.api.ApiClient api = com.pelmebex.core.api.ApiClient.getInstance();
		api.loadLatest(1, listener, LotteryConfig.games, null);
		// With the region "difang", every lottery returned must have difang in field 7 of its L
		// row.
		api.loadLatest(2, listener, LotteryConfig.games, "difang");
		api.loadDetail(3, listener, ssq, middle[2]);
		await(1, 2, 3);

		Map<String, com.pelmebex.common.lottery2.LotteryResult> latest = new HashMap<>();
		for (Object o : (ArrayList<?>) got.get(1)) {
			com.pelmebex.common.lottery2.LotteryResult r = (com.pelmebex.common.lottery2.LotteryResult) o;
			// Keyed by the parser's name, which must equal the file's lottery key.
			latest.put(r.parser.name, r);
		}
		assertEquals(lotteries.keySet(), latest.keySet());
		for (String key : lotteries.keySet()) {
			assertEquals(newest(key)[2] + " " + newest(key)[3], latest.get(key).issue + " " + latest.get(key).time);
		}
		for (Object o : (ArrayList<?>) got.get(2)) {
			assertEquals("difang", lotteries.get(((com.pelmebex.common.lottery2.LotteryResult) o).parser.name)[7]);
		}

		DoubleColorResult detail = (DoubleColorResult) got.get(3);
		// Fields 5 and 6 of the D row are sales and pool, compared with money and balance.
		assertEquals(String.join(" ", middle[2], middle[3], middle[4], middle[5], middle[6]), detail.issue + " " + detail.time + " "
				+ String.join(",", detail.red) + "," + String.join(",", detail.blue) + " " + detail.money + " " + detail.balance);
		String[] levels = lotteries.get("shuangseqiu")[12].split(","), prizes = middle[7].split(",");
		assertEquals(levels.length, detail.winners.size());
		for (int i = 0; i < levels.length; i++) {
			WinnerDetail w = (WinnerDetail) detail.winners.get(i);
			assertEquals(levels[i] + " " + prizes[i], w.name + " " + w.count + ":" + w.money);
		}

		// IssueListAdapter's paging: first page -1, then current - 1 until current is 0; together every draw, newest first
		List<String> issues = new ArrayList<>();
		// Page -1 asks for the newest page. The loop reads result.pageSize as the number of the
		// page just served, asks for one lower, and stops after page 0.
		int page = -1;
		do {
			// Clearing got makes await wait for the new answer under 4, not the previous one.
			got.clear();
			api.loadList(4, listener, ssq, page);
			await(4);
			ResultPage result = (ResultPage) got.get(4);
			for (Object o : result.items) {
				issues.add(((com.pelmebex.common.lottery2.LotteryResult) o).issue);
			}
			page = result.pageSize - 1;
		} while (page >= 0);
		List<String> expected = new ArrayList<>();
		for (String[] d : history) {
			expected.add(d[2]);
		}
		// The pages joined newest first must equal every issue in the file, with none missing or
		// repeated.
		assertEquals(expected, issues);

		// a status other than 0 (no such issue) reaches the listener as an error
		got.clear();
		// No draw has this issue, so the answer must reach onError, which stores it under -1.
		api.loadDetail(3, listener, ssq, "1999001");
		await(-1);
		assertTrue(got.get(-1) instanceof VolleyError);
	}
}
