/*
 * Builds API URLs from AppConfig or HostManager bases and tags each call with a numeric request
 * id. Queued calls wrap the url, id, params or body, and callback in an ApiRequest and go to
 * RequestManager's queue. GET goes through GetRequest with SafeApiListener, and POST through
 * PostRequest with ApiListener. Those listeners parse a reply through parseResponse under the
 * request's id and pass the result to the ResponseCallback with that id. fetchAll, fetchInfo and
 * fetchRecommendations instead read the URL in the calling thread, decrypt it with
 * EncryptedRequest.decrypt and parse it before returning, throwing on any failure.
 */
package com.pelmebex.core.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.api.HostManager;
import com.pelmebex.core.domain.Article;
import com.pelmebex.core.domain.LotteryInfo;
import com.pelmebex.core.domain.LotteryResult;
import com.pelmebex.core.domain.NextIssueResponse;
import com.pelmebex.core.domain.Ticket;
import com.pelmebex.core.domain.a.Report;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.NameComparator;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.RequestManager;
import com.pelmebex.core.io.IOUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用请求接口
 */
public class ApiClient {
	
	private static final ApiClient instance = new ApiClient();

	public static ApiClient getInstance() {
		return instance;
	}

	// The request type decides how the response body is parsed
	Object parseResponse(int requestId, String json, ApiRequest request)
			throws JSONException {
		Object model = null;
		switch (requestId) {
		// Id of postPayload: the body is ignored and the result is Boolean true.
		case -16777215:
			model = true;
			break;
		case 1:
			model = new Report(json);
			break;
		case 2:
			model = LotteryInfo.listFromJson(json);
			break;
		// Id 3 comes from fetchPage with no args; id 4 comes from fetchSorted with args, or from
		// fetchAll with a null request. Both read the list from the "entries" string field.
		case 3:
		case 4:
			JSONObject jo = new JSONObject(json);
			json = jo.getString("entries");
			ArrayList list = LotteryResult.listFromJson(json);
			int limit = 0;
			boolean ascending = true;
			if (request != null && request.args != null
					&& request.args.length != 0) {
				// args are read by position, so CommonUtils.packArgs in fetchSorted must pass
				// limit first and ascending second.
				limit = (Integer) request.args[0];
				ascending = (Boolean) request.args[1];
			}

			ArrayList newList;
			// A limit of 0 or less keeps every entry. A limit above the entry count keeps them all.
			if (limit <= 0) {
				newList = list;
			} else {
				// The cut keeps the first entries in server order before sorting, so limit 5 on 20
				// entries sorts only the first 5.
				newList = new ArrayList(limit);
				newList.addAll(list.subList(0, Math.min(limit, list.size())));
			}
			model = newList;
			// Sorts in place; with no limit, this is the parsed list itself.
			Collections.sort(newList, new NameComparator(ascending));
			break;
		// These ids hand back the raw JSON text for the callback to parse.
		case 5:
		case 7:
		case 8:
		case 12:
		case 13:
		case 14:
		case 19:
			model = json;
			break;
		case 9:
			model = new NextIssueResponse(json);
			break;
		case 10:
			model = Ticket.parseTickets(json);
			break;
		case 11:
			model = Article.parseList(new JSONObject(json).getString("matches"));
			break;
		case 15:
			// Only logs the body; the result stays null.
			Logger.verboseTagged("test", json);
			break;
		default:
			// Every id sent must have a case here, or parsing throws.
			throw new RuntimeException("Invalid request id: " + requestId);
		}

		return model;
	}

	/**
	 * GET replies go through SafeApiListener, which swallows listener exceptions. encrypted ends
	 * up as GetRequest.encrypted.
	 */
	private void sendGetRequest(ApiRequest apiReq) {
		Logger.debug("request", "Going to make api request to: " + apiReq.url);
		// GET is passed as the method so that GetRequest.buildUrl appends params as a query
		// string.
		GetRequest request = new GetRequest(Request.Method.GET, apiReq.url,
				apiReq.params, new SafeApiListener(this, apiReq), apiReq.encrypted);
		RequestManager.getInstance().addToQueue(request);
	}

	/**
	 * Only url and body are used. POST replies go through ApiListener, so exceptions thrown by the
	 * callback are not caught.
	 */
	private void sendPostRequest(ApiRequest apiReq) {
		Logger.debug("request", "Going to make post request to: " + apiReq.url);
		PostRequest request = new PostRequest(apiReq.url, apiReq.body,
				new ApiListener(this, apiReq));
		RequestManager.getInstance().addToQueue(request);
	}

	/**
	 * Reads all/{key}, then decrypts and parses with id 4 and a null request, so every entry comes
	 * back, sorted with NameComparator(true).
	 */
	public ArrayList fetchAll(String key) throws IOException, URISyntaxException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {
		String configUrl = AppConfig.getInstance().apiBaseUrlV100;
		String url = CommonUtils.joinPaths(configUrl, "all", key);
		String response = EncryptedRequest.decrypt(IOUtils.readUri(new URI(url)));
		return (ArrayList) parseResponse(4, response, null);
	}

	/**
	 * Id 5 returns the raw JSON text of the type endpoint.
	 */
	public void fetchTypes(ResponseCallback listener) {
		String baseUrl = AppConfig.getInstance().apiBaseUrlV100;
		String url = CommonUtils.joinPaths(baseUrl, "type");
		ApiRequest request = new ApiRequest(url,
				5, listener);
		sendGetRequest(request);
	}

	/**
	 * Id 2 parses the reply into LotteryInfo objects.
	 */
	public void fetchLatest(ResponseCallback listener, Context context) {
		String baseUrl = AppConfig.getInstance().apiBaseUrlV100;
		String url = CommonUtils.joinPaths(baseUrl, "latest");
		ApiRequest request = new ApiRequest(url, 2,
				listener);
		sendGetRequest(request);
	}
	
	/**
	 * An empty key falls back to the SHUANGSEQIU code, and encryption is off for this request.
	 */
	public void fetchMissData(ResponseCallback listener, String key) {
		String baseUrl = AppConfig.getInstance().apiBackupBaseUrl;
		String finalUrl = CommonUtils.joinPaths(baseUrl, "/missdata/v1/missdata/missdata");
		HashMap params = new HashMap();
		params.put("lotterykey", TextUtils.isEmpty(key) ? TrendManager
				.getCode(LotteryType.SHUANGSEQIU) : key);	
		ApiRequest request = new ApiRequest(finalUrl, 13,
				listener, params, null);
		request.encrypted = false;
		sendGetRequest(request);
	}
	
	/**
	 * Id 3 carries no args, so the whole entry list is returned, sorted ascending. Example: key
	 * "x" and itemNumber 30 give a path of base, "x" and "30" joined.
	 */
	public void fetchPage(ResponseCallback listener, String key, int itemNumber) {
		String baseUrl = AppConfig.getInstance().apiBaseUrlV100;
		String url = CommonUtils.joinPaths(baseUrl, key, String.valueOf(itemNumber));
		ApiRequest request = new ApiRequest(url, 3,
				listener);
		sendGetRequest(request);
	}
	
	/**
	 * Unlike most methods here, the base comes from HostManager. newstype, maxid and count are
	 * sent only when above 0, and id 11 reads the "matches" field into Article objects.
	 */
	public void fetchNews(ResponseCallback listener, String key, int newsType, int maxId, int count) {
		String baseUrl = HostManager.getInstance().buildUrl("/news/v1/se_list");
		HashMap params = new HashMap();
		if(!TextUtils.isEmpty(key)) {
			params.put("lotterykey", key);
		} else {
			params.put("lotterykey", TrendManager.getCode(LotteryType.SHUANGSEQIU));
		}
		if (newsType > 0) {
			params.put("newstype", String.valueOf(newsType));
		}
		if (maxId > 0) {
			params.put("maxid", String.valueOf(maxId));
		}
		if (count > 0) {
			params.put("count", String.valueOf(count));
		}
		ApiRequest request = new ApiRequest(baseUrl, 11,
				listener, params, null);
		request.encrypted = false;
		sendGetRequest(request);
	}
	
	/**
	 * An empty key falls back to the literal "shuangseqiu", not to TrendManager's code as in the
	 * other methods. ismore is always sent, as 1 or 0. predicttype is sent for any value of 0 or
	 * more, so pass a negative type to leave it out. The key and "/num" are appended by plain
	 * string concatenation after joinPaths.
	 */
	public void fetchPrediction(ResponseCallback listener, String key, int predictType, String uid, String refs, boolean more) {
		String baseUrl = AppConfig.getInstance().apiBackupBaseUrl;
		baseUrl = CommonUtils.joinPaths(baseUrl, "prediction/v1/");
		HashMap params = new HashMap();
		if(TextUtils.isEmpty(key)) {
			key = "shuangseqiu";
		}
		if(!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		if(!TextUtils.isEmpty(refs)) {
			params.put("refs", refs);
		}
		if(more) {
			params.put("ismore", "1");
		} else {
			params.put("ismore", "0");
		}
		String url = baseUrl + key + "/num";
		if(predictType >= 0) {
			params.put("predicttype", String.valueOf(predictType));
		}
		ApiRequest request = new ApiRequest(url,
						12,
						listener, params, null);
		request.encrypted = false;
		sendGetRequest(request);
	}

	public void fetchSorted(ResponseCallback listener, String key,
			int limit, boolean ascending) {
		String baseUrl = AppConfig.getInstance().apiBaseUrlV100;
		String url = CommonUtils.joinPaths(baseUrl, "all", key);
		// The packed args reach parseResponse case 4 as args[0] limit and args[1] ascending; a
		// limit of 0 or less returns every entry.
		ApiRequest request = new ApiRequest(url,
				4, listener, (HashMap) null, CommonUtils
						.packArgs(limit, ascending));
		sendGetRequest(request);
	}
	
	/**
	 * basedon is sent only for a non-empty date; id 14 returns the raw JSON text.
	 */
	public void fetchTimeIssue(ResponseCallback listener, String key, String date) {
		String baseUrl = AppConfig.getInstance().apiBackupBaseUrl;
		String finalUrl = CommonUtils.joinPaths(baseUrl, "/issue/v1/timeissue/timeissue");
		HashMap params = new HashMap();
		params.put("lotterykey", TextUtils.isEmpty(key) ? TrendManager
				.getCode(LotteryType.SHUANGSEQIU) : key);
		if(!TextUtils.isEmpty(date)) {
			params.put("basedon", date);
		}
		ApiRequest request = new ApiRequest(finalUrl, 14,
				listener, params, null);
		request.encrypted = false;
		sendGetRequest(request);
	}

	/**
	 * Synchronous like fetchAll; id 9 parses the reply into a NextIssueResponse.
	 */
	public NextIssueResponse fetchInfo(String type) throws IOException,
			URISyntaxException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {
		String baseUrl = AppConfig.getInstance().apiBaseUrlV100;
		String url = CommonUtils.joinPaths(baseUrl, "info", type);
		String response = EncryptedRequest.decrypt(IOUtils.readUri(new URI(url)));
		return (NextIssueResponse) parseResponse(9,
				response, null);
	}
	
	/**
	 * Id 19 returns the raw JSON text, and encryption is off for this call.
	 */
	public void fetchPredictScore(ResponseCallback listener, String key) {
		String baseUrl = AppConfig.getInstance().apiBackupBaseUrl;
		String finalUrl = CommonUtils.joinPaths(baseUrl, "/prediction/v1/predictscore/predictscore");
		HashMap params = new HashMap();
		params.put("lotterykey", TextUtils.isEmpty(key) ? TrendManager
				.getCode(LotteryType.SHUANGSEQIU) : key);
		ApiRequest request = new ApiRequest(finalUrl, 19,
				listener, params, null);
		request.encrypted = false;
		sendGetRequest(request);
	}

	/**
	 * url is used as given; on success the callback gets Boolean true, with the body ignored.
	 */
	public void postPayload(ResponseCallback listener, String url, String payload) {
		ApiRequest request = new ApiRequest(url, -16777215, listener,
				payload, null);
		sendPostRequest(request);
	}

	/**
	 * Synchronous; id 10 parses the decrypted reply into Ticket objects.
	 */
	public ArrayList fetchRecommendations(String type)
			throws IOException, URISyntaxException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException, JSONException {
		String baseUrl = AppConfig.getInstance().apiBaseUrlV100;
		String url = CommonUtils.joinPaths(baseUrl, "recommendation", type);
		String response = EncryptedRequest.decrypt(IOUtils.readUri(new URI(url)));
		ArrayList tickets = (ArrayList) parseResponse(10,
				response, null);
		// The server's tickets carry no key; they are for the type asked for.
		for (Object ticket : tickets) {
			((Ticket) ticket).key = type;
		}
		return tickets;
	}

	/**
	 * The query is appended to urlB after a plain "?", and encrypted keeps its default of true; id
	 * 8 returns the raw JSON text.
	 */
	public void fetchConfig(ResponseCallback listener, String version) {
		String baseUrl = AppConfig.getInstance().urlB;
		String query = AppInfo.buildQuery("sv", version);
		String url = baseUrl + "?" + query;
		ApiRequest request = new ApiRequest(url, 8, listener);
		sendGetRequest(request);
	}
}
