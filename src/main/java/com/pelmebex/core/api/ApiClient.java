/*
 * Singleton that turns the four lottery data calls (paged list, one issue's detail, latest results
 * and style config) into queued network requests. Each load method builds a URL through the shared
 * HostManager and pairs it with a ResponseParser for the expected JSON shape. It then calls
 * request, which packs URL, parser, listener and the caller's type into a LoadRequest and queues
 * an ApiRequest on RequestManager. All four ask for response format 3, a JSON object, with an
 * encrypted body. Results reach the ResultListener later, tagged with the same type value.
 */
package com.pelmebex.core.api;

import android.text.TextUtils;

import com.pelmebex.common.lottery.parser.ResultParser;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.RequestManager;

import java.util.HashMap;

/**
 * Api client singleton.
 */
public class ApiClient {

    /**
     * Created when the class loads, so HostManager.getInstance also runs then; HostManager.init
     * must still run before any URL is built.
     */
    private static final ApiClient instance = new ApiClient();

    private HostManager hostManager;

    /**
     * Constructor.
     */
    private ApiClient() {
        hostManager = HostManager.getInstance();
    }

    /**
     * Get an instance of the client.
     *
     * @return
     */
    public static ApiClient getInstance() {
        return instance;
    }

    public void loadList(int type, ResultListener listener, ResultParser style, int page) {
        ResponseParser parser = new ListPageCallback(this, style);

        // Path parts are joined with single slashes, e.g. style name x and page 2 give
        // .../api/lotterynums/v1/data/list/x/2.
        request(type, hostManager.buildUrl("lotterynums/v1/data/list",
                style.name, Integer.toString(page)), listener, parser, 3, true);
    }

    public void loadDetail(int type, ResultListener listener, ResultParser style, String issue) {
        ResponseParser parser = new DetailCallback(this, style);

        request(type, hostManager.buildUrl("lotterynums/v1/data/detail",
                style.name, issue), listener, parser, 3, true);
    }

    public void loadLatest(int type, ResultListener listener, HashMap styles, String style) {
        String url = hostManager.buildUrl("lotterynums/v1/data/latest");
        // A null or empty style leaves the bare latest endpoint; otherwise the style is appended
        // as one more path segment.
        if (!TextUtils.isEmpty(style)) {
            url = CommonUtils.joinPaths(url, style);
        }

        ResponseParser parser = new LatestCallback(this, styles);
        request(type, url, listener, parser, 3, true);
    }

    public void loadConfig(int type, ResultListener listener, boolean updateLocal) {
        ResponseParser parser = new ConfigCallback(this, updateLocal);
        request(type, hostManager.buildUrl("lotterynums/v1/data/config"), listener, parser, 3, true);
    }

    /**
     * Make an approriate api request with the given parameters.
     *
     * @param type
     * @param url
     * @param listener
     * @param parser
     * @param responseFormat
     * @param encrypted
     */
    public void request(int type, String url, ResultListener listener, ResponseParser parser,
                        int responseFormat, boolean encrypted) {
        // mainly map the parameters to LoadRequest
        LoadRequest r = new LoadRequest();
        r.type = type;
        r.parser = parser;
        r.listener = listener;
        r.url = url;
        r.encrypted = encrypted;
        r.responseFormat = responseFormat;

        Logger.debug("api2", "Going to request " + r.url);

        // Only queues the request; the parser and listener run later through ApiRequest.
        RequestManager.getInstance().addToQueue(new ApiRequest(r));
    }

}
