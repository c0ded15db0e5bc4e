package com.pelmebex.core.api;

import com.android.volley.aa;
import com.android.volley.m;
import com.android.volley.p;
import com.android.volley.t;
import com.android.volley.u;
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
public class ApiRequest extends p {

    private u errorListener = new ErrorHandler(this);

    LoadRequest config;

    /**
     * Initialize the request.
     *
     * @param config
     */
    public ApiRequest(LoadRequest config) {
        super(config.count, config.key, null);
        a = errorListener;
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
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        long timestamp = in.readLong();
        in.readShort();
        int sn_length = in.readUnsignedShort();
        byte[] _sn = new byte[sn_length];
        in.read(_sn, 0, sn_length);
        long bodyLength = in.readLong();
        if (bodyLength < 0 || bodyLength > in.available()) {
            throw new IOException("Invalid body length " + bodyLength);
        }
        int len = (int) bodyLength;
        byte[] encoded = new byte[len];
        in.read(encoded, 0, encoded.length);
        return CipherUtils.decompress(CipherUtils.decryptBytes(encoded, Long.toString(timestamp)));
    }

    /**
     * Decode.
     *
     * @param data
     * @param config
     * @return
     */
    private static final byte[] decodeIfNeeded(byte[] data, LoadRequest config) {
        if (config.retryable) {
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
    protected t a(m response) {
        Object decoded = null;
        aa error = null;

        if (response.b != null && response.b.length != 0) {
            try {
                byte[] data = decodeIfNeeded(response.b, config);
                // parse the downloaded data and deliver results.
                switch (config.maxAttempts) {
                    case 1:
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
                            error = new aa("Server response code error "
                                    + jso.getInt("status"));
                        } else {
                            decoded = jso;
                        }
                        break;
                }

                if (decoded != null) {
                    decoded = config.errorHandler.parse(decoded);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                error = new aa(e);
                decoded = null;
            }
        }

        if (decoded != null) {
            return t.a(decoded, null);
        }

        return t.a(error == null ? new aa("Invalid data returned, can not parse.") : error);
    }

    /**
     * Deliver the response to listener.
     *
     * @param response
     */
    @Override
    protected void b(Object response) {
        if (config.listener != null) {
            config.listener.onResult(config.type, response);
        }
    }
}
