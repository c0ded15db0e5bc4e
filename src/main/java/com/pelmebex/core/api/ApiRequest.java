/*
 * Volley request that carries one LoadRequest from ApiClient through download, decoding and
 * parsing to the listener. parseNetworkResponse decrypts the body when config.encrypted is set and
 * converts it by config.responseFormat: 1 gives a String, 2 raw bytes, 3 a JSON object checked for
 * a server status. It then runs the result through config.parser. Success reaches
 * config.listener.onResult with config.type. Every failure ends up in ErrorHandler through the
 * deliverError override, which calls listener.onError.
 */
package com.pelmebex.core.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmebex.core.util.CipherUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

/**
 * Api request.
 */
public class ApiRequest extends Request {

    /**
     * One handler per request, tied back to this request so it can reach config.listener and the
     * URL.
     */
    private Response.ErrorListener errorListener = new ErrorHandler(this);

    LoadRequest config;

    /**
     * Initialize the request.
     *
     * @param config
     */
    public ApiRequest(LoadRequest config) {
        // No Volley error listener is passed; deliverError below routes errors to errorListener
        // instead.
        super(config.method, config.url, null);
        this.config = config;
    }

    /**
     * Decrypt the downloaded data.
     *
     * @param data
     * @return
     * @throws java.io.IOException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.spec.InvalidKeySpecException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    private static final byte[] decryptBody(byte[] data) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Body layout read here: an 8-byte timestamp, a 2-byte value that is ignored, a 2-byte
        // unsigned length n, n bytes that are ignored, an 8-byte body length, then the body
        // itself.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        long timestamp = in.readLong();
        in.readShort();
        int sn_length = in.readUnsignedShort();
        byte[] _sn = new byte[sn_length];
        in.read(_sn, 0, sn_length);
        long bodyLength = in.readLong();
        // Rejects a negative length or one longer than the remaining bytes; since available() is
        // an int, this also keeps the int cast below from overflowing.
        if (bodyLength < 0 || bodyLength > in.available()) {
            throw new IOException("Invalid body length " + bodyLength);
        }
        int len = (int) bodyLength;
        byte[] encoded = new byte[len];
        in.read(encoded, 0, encoded.length);
        // The timestamp's decimal text is the second argument to desDecrypt, and the decrypted
        // bytes are then gunzipped.
        return CipherUtils.gunzip(CipherUtils.desDecrypt(encoded, Long.toString(timestamp)));
    }

    /**
     * Decode.
     *
     * @param data
     * @param config
     * @return
     */
    private static final byte[] decodeIfNeeded(byte[] data, LoadRequest config) {
        // Any decryption failure is printed and turned into null rather than thrown.
        if (config.encrypted) {
            try {
                data = decryptBody(data);
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
        }

        return data;
    }

    /**
     * Parse the response.
     *
     * @param response
     * @return
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Object decoded = null;
        VolleyError error = null;

        // An absent or empty body skips parsing and ends in the generic error below.
        if (response.data != null && response.data.length != 0) {
            try {
                // When decoding fails, data is null: formats 1 and 3 then throw inside this try
                // and become an error, while format 2 leaves decoded null and falls to the generic
                // error.
                byte[] data = decodeIfNeeded(response.data, config);
                // parse the downloaded data and deliver results.
                switch (config.responseFormat) {
                    case 1:
                        // Uses the platform default charset.
                        decoded = new String(data);
                        break;
                    case 2:
                        // raw bytes.
                        decoded = data;
                        break;
                    case 3:
                        JSONObject jso = new JSONObject(new String(data));
                        // a non-zero status is a server error.
                        if (jso.has("status") && jso.getInt("status") != 0) {
                            error = new VolleyError("Server response code error "
                                    + jso.getInt("status"));
                        } else {
                            decoded = jso;
                        }
                        break;
                }

                // An unknown responseFormat also leaves decoded null and so ends as an error.
                if (decoded != null) {
                    decoded = config.parser.parse(decoded);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                error = new VolleyError(e);
                decoded = null;
            }
        }

        if (decoded != null) {
            // The null cache entry means Volley caches nothing for these responses.
            return Response.success(decoded, null);
        }

        // A specific error from above is kept; otherwise a generic one is made.
        return Response.error(error == null ? new VolleyError("Invalid data returned, can not parse.") : error);
    }

    /**
     * Deliver the response to listener.
     *
     * @param response
     */
    @Override
    protected void deliverResponse(Object response) {
        // A null listener means the result is dropped.
        if (config.listener != null) {
            config.listener.onResult(config.type, response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // All errors go through ErrorHandler, because no Volley error listener was given in the
        // constructor.
        errorListener.onErrorResponse(error);
    }
}
