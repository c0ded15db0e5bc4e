/*
 * GET request that builds its URL from the base url plus url-encoded params, and stores the
 * encrypted flag on the inherited field.
 */
package com.pelmebex.core.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class GetRequest extends EncryptedRequest {
  public GetRequest(int method, String url, HashMap params, ResponseHandler handler, boolean encrypted) {
    // The method argument only affects url building, and super always receives GET.
    super(Method.GET, buildUrl(method, url, params), handler);
    // Set after super because the parent constructor takes no such flag.
    this.encrypted = encrypted;
  }

  // For GET the params are appended to the url as a query string
  private static String buildUrl(int method, String url, HashMap params) {
    if (method == Method.GET) {
      if (params != null && params.size() != 0) {
        StringBuilder builder = new StringBuilder(url);
        // Adds "?" when the url has none, nothing when it already ends in "?" or "&", and "&"
        // otherwise. Example: "a?x=1" with {k: v} becomes "a?x=1&k=v".
        if (builder.indexOf("?") == -1) {
          builder.append('?');
        } else if (builder.charAt(builder.length() - 1) != '?' && builder.charAt(builder.length() - 1) != '&') {
          builder.append('&');
        }
        // HashMap iteration order is unspecified, so the order of pairs in the query is not fixed.
        for (Object item : params.entrySet()) {
          Map.Entry entry = (Map.Entry) item;
          try {
            builder.append(URLEncoder.encode((String) entry.getKey(), "utf-8")).append('=').append(URLEncoder.encode((String) entry.getValue(), "utf-8")).append('&');
          } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
        // Drops the '&' after the last pair.
        builder.setLength(builder.length() - 1);

        url = builder.toString();
      }
    }

    return url;
  }
}
