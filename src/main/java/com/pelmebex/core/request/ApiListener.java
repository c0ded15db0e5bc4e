/*
 * Volley handler for POST replies, made by ApiClient.sendPostRequest. parseJson runs
 * ApiClient.parseResponse with the request's id and the request itself, and handleResult passes
 * the result to the callback under that id.
 */
package com.pelmebex.core.request;

import com.android.volley.VolleyError;
import com.pelmebex.core.util.Logger;

import org.json.JSONException;

/**
 * Same as SafeApiListener, except listener exceptions are not caught and propagate out of onErrorResponse
 * and handleResult.
 */
class ApiListener implements ResponseHandler {
	final ApiClient client;
	final ApiRequest request;

	ApiListener(ApiClient client, ApiRequest request) {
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
			// Errors reach the callback as id 9999 with the VolleyError; no case in parseResponse
			// uses that id.
			this.request.listener.onResult(9999, volleyError);
		}
	}



	@Override
	public void handleResult(Object model) {
		if (this.request.listener != null) {
			this.request.listener.onResult(request.type, model);
		}
	}

}
