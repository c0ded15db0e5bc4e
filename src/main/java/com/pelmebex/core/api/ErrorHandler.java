package com.pelmebex.core.api;

import com.android.volley.aa;
import com.android.volley.u;
import com.pelmebex.core.util.Logger;

/**
 * Reports request errors to the request's listener.
 */
class ErrorHandler implements u {

    final ApiRequest request;

    ErrorHandler(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void a(aa error) {
        // report them if any
        Logger.debug("api2", "Error requesting " + request.c());
        error.printStackTrace();

        if (request.config.listener != null) {
            request.config.listener.onData(error);
        }
    }

}
