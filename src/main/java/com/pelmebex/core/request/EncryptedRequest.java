package com.pelmebex.core.request;

import com.android.volley.aa;
import com.android.volley.c;
import com.android.volley.m;
import com.android.volley.p;
import com.android.volley.t;
import com.android.volley.toolbox.l;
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
public abstract class EncryptedRequest extends p {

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
        super(method, url, handler);
        this.handler = handler;
    }

    /**
     * Build a cached version.
     *
     * @param response
     * @param deltaSeconds
     * @return
     */
    public static c buildCacheEntry(m response, long deltaSeconds) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.c;
        long serverDate = 0;
        String serverEtag;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            try {
                serverDate = l.a(headerValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        serverEtag = headers.get("ETag");

        c entry = new c();
        entry.a = response.b;
        entry.b = serverEtag;
        entry.e = now + deltaSeconds;
        entry.d = now + deltaSeconds;
        entry.c = serverDate;
        entry.f = headers;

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
            content = CipherUtils.decryptString(AppInfo.decryptedPrefs, msg);
        } catch (Throwable e) {
            Logger.verboseTagged("request", "Failed decrypting content from server, will try to update encryption key. Error is "
                    + e.toString());
            SettingsBase.fetchEncryptPassword(true);
            // retry with the updated key.
            content = CipherUtils.decryptString(AppInfo.decryptedPrefs, msg);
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
    protected t a(m response) {
        t result;
        String content = "";

        try {
            // check for empty response.
            if (response.b != null && response.b.length > 0) {
                if (encrypted) {
                    if (AppInfo.decryptedPrefs == null) {
                        // refresh the pre-shared key.
                        SettingsBase.fetchEncryptPassword(false);
                    }

                    content = decrypt(new String(response.b,
                            l.a(response.c)));
                } else {
                    content = new String(response.b, l.a(response.c));
                }
            }

            // build a cache entry.
            if (a() == 0) {
                buildCacheEntry(response, 5000L);
            }

            result = t.a(handler.parseJson(content), null);
            Logger.verboseTagged("request", "Request finished: " + c());

            return result;
        } catch (Throwable e) {
            Logger.verboseTagged("request", "Request or parsing failed: " + c());
            Logger.verboseWithTrace("request", e);
            return t.a(new aa(e));
        }
    }

    /**
     * Handle the result returned by network.
     *
     * @param response
     */
    @Override
    protected void b(Object response) {
        handler.handleResult(response);
    }
}
