/*
 * POST request that sends the given payload string as its body, with a UTF-8 JSON content type.
 */
package com.pelmebex.core.request;

class PostRequest extends EncryptedRequest {
  private String body;

  public PostRequest(String url, String payload, ResponseHandler handler) {
    super(Method.POST, url, handler);
    this.body = payload;
  }

  @Override
  public String getBodyContentType() {
    return "application/json; charset=utf-8";
  }

  @Override
  public byte[] getBody() {
    return body.getBytes();
  }
}
