/*
 * Error listener built by each ApiRequest and called from its deliverError. It logs the failing
 * URL and stack trace, then forwards the VolleyError to the request's ResultListener.
 */
package com.pelmebex.core.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmebex.core.util.Logger;

/**
 * Reports request errors to the request's listener.
 */
class ErrorHandler implements Response.ErrorListener {

    final ApiRequest request;

    ErrorHandler(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // report them if any
        Logger.debug("api2", "Error requesting " + request.getUrl());
        error.printStackTrace();

        // With no listener, errors are only logged.
        if (request.config.listener != null) {
            request.config.listener.onError(error);
        }
    }

}
