/*
 * Receives each request's result: the request id and the parsed model, or 9999 and the
 * VolleyError.
 */
package com.pelmebex.core.request;

/**
 * 数据获取接口返回通知
 */
public interface ResponseCallback {

	public void onResult(int requestId, Object... objects);
}
