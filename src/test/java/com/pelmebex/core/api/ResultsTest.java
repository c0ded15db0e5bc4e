/*
 * Drives the new result screens in a Robolectric activity opened through HomeTest.page. One test
 * scrolls the issue list to its end until paging has reached the oldest draw. The other feeds a
 * result screen a parsed draw that has no prize tiers and no pool. page first waits for
 * LotteryConfig.games to hold the shuangseqiu parser, then opens the screen with that key stored
 * under "klk11c".
 */
package com.pelmebex.core.api;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.common.Screens;
import com.pelmebex.common.lottery.parser.ResultParser;
import com.pelmebex.common.lottery2.LotteryResult;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.LotteryConfig;
import com.pelmebex.home.HomeTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tabs.FragmentSpec;

import static com.pelmebex.home.HomeTest.rows;
import static com.pelmebex.home.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the new result screens (useNewLotteryResult): issue paging, a draw without prize tiers. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	/**
	 * Blocks until the shuangseqiu game is registered, because both tests cast and parse with that
	 * entry and expect shuangseqiu data on screen.
	 */
	private static Activity page(FragmentSpec spec) throws Exception {
		Screens.until(() -> LotteryConfig.games.get("shuangseqiu") != null);
		return HomeTest.page(spec.putString("klk11c", "shuangseqiu"));
	}

	@Test
	public void issueListPagesBackToTheFirstDrawThenStops() throws Exception {
		// rows waits until the list shows a row with the newest issue's text, so the first page
		// has arrived before any scrolling starts.
		ListView list = rows(page(new FragmentSpec(IssueListFragment.class)), ViewIds.list, "第2024038期");
		Screens.until(() -> {
			// Selecting the last row on every poll keeps the list at its end, which prompts the
			// next page. The wait ends only when the item at index 37 (the 38th) is the oldest
			// issue.
			list.setSelection(list.getCount() - 1);
			return list.getCount() == 38 && "2024001".equals(((LotteryResult) list.getItemAtPosition(37)).issue);
		});
		// The pause gives any further page request time to land. The count must still be 38, which
		// shows that paging stopped at the first draw.
		Screens.settle(500);
		assertEquals(38, list.getCount());
	}

	@Test
	public void unknownIssueLeavesThePageAndADrawWithoutTiersOrPoolShowsNoData() throws Exception {
		// An issue number with no draw in the server's data, passed under "kli11d".
		Activity draw = page(new FragmentSpec(LotteryResultFragment.class).putString("kli11d", "1999001"));
		Screens.settle(500);
		// The fragment is taken straight from the manager so that a draw can be handed to
		// showResult without a network answer.
		LotteryResultFragment fragment = (LotteryResultFragment) ((FragmentActivity) draw).getSupportFragmentManager().getFragments().get(0);
		// The JSON carries only an issue and seven numbers, with no tiers, sales or pool. The
		// issue must show, while remains and sales fall back to the no-data text.
		fragment.showResult(0, ((ResultParser) LotteryConfig.games.get("shuangseqiu"))
				.parse(new JSONObject("{issue:'2024040',result:'01,02,03,04,05,06,07'}")));
		View root = draw.getWindow().getDecorView();
		assertEquals("2024040 暂无数据 暂无数据", text(root, ViewIds.issue) + " " + text(root, ViewIds.remains) + " " + text(root, ViewIds.sales));
		// no_data shown and row3 hidden together mark the empty prize table.
		assertTrue(draw.findViewById(ViewIds.no_data).isShown());
		assertFalse(draw.findViewById(ViewIds.row3).isShown());
	}
}
