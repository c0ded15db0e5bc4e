package com.pelmebex.core.request;

import com.android.volley.Response;

import org.json.JSONException;

/**
 * Handle the parsed result.
 *
 */
public interface ResponseHandler extends Response.ErrorListener {

    /**
     * Parse the network response.
     *
     * @param response
     * @return
     */
    public Object parseJson(String response) throws JSONException;

    /**
     * Handle the parsed result.
     *
     * @param result
     */
    public void handleResult(Object result);

}
