package com.pelmebex.core.api;

/**
 * Listen to api result.
 *
 */
public interface ResultListener {

    /**
     * Handle a successfully parsed result.
     *
     * @param type
     * @param data
     */
    public void onResult(int type, Object data);

    /**
     * Callback on network error.
     *
     * @param data
     */
    public void onError(Object data);

}
