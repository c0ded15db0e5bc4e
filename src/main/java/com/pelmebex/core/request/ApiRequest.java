/*
 * Holds one API call's settings, filled in by ApiClient and read by the request and its listener.
 */
package com.pelmebex.core.request;

import java.util.HashMap;

class ApiRequest {
  /**
   * Request id: it picks the parser in ApiClient.parseResponse and is echoed to the callback.
   */
  int type;
  String url;
  String body;
  HashMap params;
  ResponseCallback listener;
  /**
   * Positional extras for the parser; id 4 reads them as limit and ascending.
   */
  Object[] args;
  /**
   * Handed to GetRequest; some ApiClient GET methods turn it off.
   */
  public boolean encrypted = true;

  ApiRequest(String url, int type, ResponseCallback listener) {
    this.url = url;
    this.type = type;
    this.listener = listener;
  }

  ApiRequest(String url, int type, ResponseCallback listener, String body, Object[] args) {
    this.url = url;
    this.type = type;
    this.listener = listener;
    this.body = body;
    this.args = args;
  }

  ApiRequest(String url, int type, ResponseCallback listener, HashMap params, Object[] args) {
    this.url = url;
    this.type = type;
    this.listener = listener;
    this.params = params;
    this.args = args;
  }
}
