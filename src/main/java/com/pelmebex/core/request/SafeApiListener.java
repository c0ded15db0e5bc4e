/*
 * Volley handler for GET replies, made by ApiClient.sendGetRequest. parseJson hands the body to
 * ApiClient.parseResponse under the request's id, and handleResult passes the model to the
 * callback under that id. Errors go to the callback as 9999 with the VolleyError.
 */
package com.pelmebex.core.request;

import com.android.volley.VolleyError;
import com.pelmebex.core.util.Logger;

import org.json.JSONException;

class SafeApiListener implements ResponseHandler {
  final ApiClient client;
  final ApiRequest request;

  SafeApiListener(ApiClient client, ApiRequest request) {
    this.client = client;
    this.request = request;
  }


  @Override
  public Object parseJson(String response) throws JSONException {
    return client.parseResponse(request.type, response, request);
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    Logger.debug("request", "Error making request to: " + request.url);
    Logger.debug("request", Logger.stackTraceToString(volleyError));
    if (this.request.listener != null) {
      // Any Throwable from the callback, Errors included, is logged and not rethrown, so a failing
      // callback does not break out of this handler.
      try {
        this.request.listener.onResult(9999, volleyError);
      } catch (Throwable e) {
        Logger.verboseThrowable(e);
      }
    }
  }



  @Override
  public void handleResult(Object model) {
    if (this.request.listener != null) {
      // Same guard as in onErrorResponse: a throwing callback is only logged.
      try {
        this.request.listener.onResult(request.type, model);
      } catch (Throwable e) {
        Logger.verboseThrowable(e);
      }
    }
  }

}
