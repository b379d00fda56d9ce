package com.velvonex.base.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 of passwords and the sign of each request.
 */
public class MD5Util {

    private MD5Util() {
    }

    /**
     * Lowercase hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff maps the signed byte to 0..255, so each byte gives exactly two hex digits
                // and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * md5 of the parameters as JSON in key order (any earlier sign left out) followed by the
     * manifest's client key.
     */
    public static String getSignValue(Map<String, Object> params, Context context) {
        // TreeMap sorts by key, so the JSON and the sign don't depend on the caller's map order,
        // and removing sign leaves the caller's map untouched. A null key throws
        // NullPointerException here.
        Map<String, Object> signed = new TreeMap<>(params);
        signed.remove("sign");
        return md5(new Gson().toJson(signed) + MetaInfo.getClientKey(context));
    }
}
