/*
 * Turns a text password into an AES key by hashing its UTF-8 bytes with MD5. It also converts data
 * between raw bytes, uppercase hex text and gzip. Encryption runs bytes to AES to hex, while
 * decryptGzipHex runs hex to bytes, AES decrypt, then gunzip to a string. Its input must therefore
 * have been gzipped before encryption, which encryptToHex does not do. A separate DES decrypt
 * takes its key straight from the password bytes, and no method keeps any state.
 */
package com.pelmebex.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    /* Method Of Encrypting Or Decrypting A Byte Array With A Password (Text) */
 
    public static String decryptGzipHex(String key, String origin) throws IOException,
	InvalidKeyException, NoSuchAlgorithmException,
	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A wrong key or corrupted text surfaces here as BadPaddingException or
        // IllegalBlockSizeException.
        byte[] encoded = aesDecryptHex(key, origin);
        
        // The decompressed bytes become a String in the platform default charset.
        return new String(readStreamFully(new GZIPInputStream(new ByteArrayInputStream(encoded))));
    }

    public static String encryptToHex(String key, byte[] origin) {
        // aesEncrypt returns null on any failure, and toHex turns null into "", so callers get an
        // empty string rather than an exception.
        byte[] encoded = aesEncrypt(key, origin);
        return toHex(encoded);
    }
    
    public static String toHex(byte[] bs) {
        if (bs == null)
            return "";
        int len = bs.length;
        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = 0; i < len; ++i) {
            byte b = bs[i];
            String table = "0123456789ABCDEF";
            // The mask keeps negative bytes in range: for b = -1, b >> 4 is -1 and & 0x0F gives
            // 15, so the byte prints as "FF", while 0x3A prints as "3A".
            sb.append(table.charAt((b >> 4) & 0x0F)).append(table.charAt(b & 0x0F));
        }
        return sb.toString();
    }

    public static byte[] readStreamFully(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while(true) {
                int size = input.read(buffer);
                // read returns -1 at end of stream, and zero is treated as the end too.
                if (size <= 0)
                    break;
                os.write(buffer, 0, size);
            }
            os.close();
            return os.toByteArray();
        } finally {
            // The caller's stream is always closed, even when reading fails.
            input.close();
        }
    }

    public static byte[] hexToBytes(String hex) {
        // Two characters make one byte and an odd trailing character is ignored, so "ABC" gives
        // one byte.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; ++i) {
            String t = hex.substring(i * 2, i * 2 + 2);
            // Parsing "FF" gives 255 and byteValue wraps it to -1, while a non-hex pair throws
            // NumberFormatException.
            Integer n = Integer.valueOf(t, 16);
            result[i] = n.byteValue();
        }
        return result;
    }

    public static byte[] desDecrypt(byte[] input, String key)
	throws InvalidKeyException, NoSuchAlgorithmException,
	InvalidKeySpecException, BadPaddingException,
	IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeyFactory keyFactory = null;
        SecretKey secretKey = null;
        Cipher cipher = null;
        cipher = Cipher.getInstance("DES");
        keyFactory = SecretKeyFactory.getInstance("DES");
        // DESKeySpec takes the first 8 bytes of the key in the platform default charset and throws
        // InvalidKeyException if there are fewer.
        DESKeySpec desKey = new DESKeySpec(key.getBytes());
        secretKey = keyFactory.generateSecret(desKey);
        
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(input);
    }

    public static byte[] aesDecryptHex(String key, String origin)
	throws UnsupportedEncodingException, InvalidKeyException,
	NoSuchAlgorithmException, BadPaddingException,
	IllegalBlockSizeException, NoSuchPaddingException {
        return aesDecrypt(key, hexToBytes(origin));
    }

    public static byte[] aesDecrypt(String key, byte[] encoded)
	throws UnsupportedEncodingException, InvalidKeyException,
	NoSuchAlgorithmException, BadPaddingException,
	IllegalBlockSizeException, NoSuchPaddingException {
        
        /*
         *By using AES encryption algorithm
         */
        Cipher cipher = null;
        byte[] kbytes = key.getBytes("UTF-8");
        MessageDigest message = MessageDigest.getInstance("MD5");

        // MD5 always yields 16 bytes, so any password length gives a 128-bit AES key.
        byte[] digestOfPassword = message.digest( kbytes );
        
        SecretKeySpec skey = new SecretKeySpec(digestOfPassword, "AES");
        // Both directions ask for plain "AES", so they share the provider's default mode and
        // padding.
        cipher = Cipher.getInstance("AES");
        
        cipher.init(Cipher.DECRYPT_MODE, skey);
        return cipher.doFinal(encoded);
    }

    public static final byte[] gunzip(byte[] data) throws IOException {
        return readStreamFully(new GZIPInputStream(new ByteArrayInputStream(data)));
    }
    
    public static byte[] aesEncrypt(String key, byte[] encoded) {
        
        /*
         *By using AES encryption algorithm
         */
        Cipher cipher = null;
        
        try {
            byte[] kbytes = key.getBytes("UTF-8");
            MessageDigest message = MessageDigest.getInstance("MD5");

            byte[] digestOfPassword = message.digest( kbytes );
            
            SecretKeySpec skey = new SecretKeySpec(digestOfPassword, "AES");
            cipher = Cipher.getInstance("AES");
            
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            return cipher.doFinal(encoded);
        } catch (Exception e) {
            // Failures are printed and reported as null instead of being thrown.
            e.printStackTrace();
            return null;
        }
    }

}
