package com.pelmebex.core.api;

/**
 * Plain field holder. By default a request may be retried, with a single attempt.
 */
class LoadRequest {

    String key;

    int type;

    int count;

    ResultListener listener;

    boolean retryable = true;

    ResponseParser errorHandler;

    int maxAttempts = 1;

}
