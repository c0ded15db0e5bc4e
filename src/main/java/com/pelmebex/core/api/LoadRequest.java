package com.pelmebex.core.api;

/**
 * Plain field holder. By default a request is encrypted and its answer read as text.
 */
class LoadRequest {

    String url;

    int type;

    int method;

    ResultListener listener;

    boolean encrypted = true;

    ResponseParser parser;

    int responseFormat = 1;

}
