/*
 * Abstract Volley request base for calls whose bodies may be encrypted. parseNetworkResponse turns
 * the body into a string using the header charset. When encrypted is set, it decrypts that string
 * with AppInfo.decryptedPrefs, fetching the key first if it is absent and once more after a failed
 * try. For GET it builds a short-lived cache entry, then has the ResponseHandler's parseJson parse
 * the text. deliverResponse passes the parsed object to handleResult. The same handler also serves
 * as the Volley error listener.
 */
package com.pelmebex.core.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelmebex.core.task.SettingsBase;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CipherUtils;
import com.pelmebex.core.util.Logger;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * A volley based encrypted http request.
 *
 */
public abstract class EncryptedRequest extends Request {

    /**
     * Set to false before the request runs to take the body as plain text.
     */
    public boolean encrypted = true;

    private ResponseHandler handler;

    /**
     * Create a new encrypted request.
     *
     * @param method
     * @param url
     * @param handler
     */
    public EncryptedRequest(int method, String url, ResponseHandler handler) {
        // The handler is also the error listener, so failures reach it through Volley's normal
        // error path.
        super(method, url, handler);
        this.handler = handler;
    }

    /**
     * Build a cached version.
     *
     * @param response
     * @param deltaMillis
     * @return
     */
    public static Cache.Entry buildCacheEntry(NetworkResponse response, long deltaMillis) {
        // ttl and softTtl both equal now plus delta, so the entry is fresh until then and expires
        // at that same moment, e.g. delta 5000 keeps it for five seconds.
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag;
        String headerValue;

        // A missing or unparsable Date header leaves serverDate at 0.
        headerValue = headers.get("Date");
        if (headerValue != null) {
            try {
                serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        serverEtag = headers.get("ETag");

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = now + deltaMillis;
        entry.ttl = now + deltaMillis;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

    /**
     * Decrypt response body.
     *
     * @param msg
     * @return
     * @throws java.io.IOException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    public static final String decrypt(String msg) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        String content;
        try {
            // On any failure the key is refreshed with fetchEncryptPassword(true) and decryption
            // is tried once more; a second failure is thrown to the caller.
            content = CipherUtils.decryptGzipHex(AppInfo.decryptedPrefs, msg);
        } catch (Throwable e) {
            Logger.verboseTagged("request", "Failed decrypting content from server, will try to update encryption key. Error is "
                    + e.toString());
            SettingsBase.fetchEncryptPassword(true);
            // retry with the updated key.
            content = CipherUtils.decryptGzipHex(AppInfo.decryptedPrefs, msg);
        }

        return content;
    }

    /**
     * Parse a network response.
     *
     * @param response
     * @return
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result;
        // An empty or absent body leaves content as the empty string, which is still passed to
        // parseJson.
        String content = "";

        try {
            // check for empty response.
            if (response.data != null && response.data.length > 0) {
                if (encrypted) {
                    // A key that has not been loaded yet is fetched before the first decryption
                    // try.
                    if (AppInfo.decryptedPrefs == null) {
                        // refresh the pre-shared key.
                        SettingsBase.fetchEncryptPassword(false);
                    }

                    content = decrypt(new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers)));
                } else {
                    content = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                }
            }

            // build a cache entry.
            Cache.Entry entry = null;
            // Only GET responses get a cache entry; other methods pass null, so Volley caches
            // nothing.
            if (getMethod() == Method.GET) {
                entry = buildCacheEntry(response, 5000L);
            }

            result = Response.success(handler.parseJson(content), entry);
            Logger.verboseTagged("request", "Request finished: " + getUrl());

            return result;
        } catch (Throwable e) {
            Logger.verboseTagged("request", "Request or parsing failed: " + getUrl());
            Logger.verboseWithTrace("request", e);
            return Response.error(new VolleyError(e));
        }
    }

    /**
     * Handle the result returned by network.
     *
     * @param response
     */
    @Override
    protected void deliverResponse(Object response) {
        // Runs with the object parseJson returned.
        handler.handleResult(response);
    }
}
