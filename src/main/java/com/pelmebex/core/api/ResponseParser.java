package com.pelmebex.core.api;

import java.io.IOException;

import org.json.JSONException;

/**
 * Parse response object into known data.
 *
 */
public interface ResponseParser {

    /**
     * Parse data into an object.
     *
     * @param data
     * @return
     */
    public Object parse(Object data) throws IOException, JSONException;

}
