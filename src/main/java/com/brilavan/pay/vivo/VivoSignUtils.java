/*
 * Computes a lowercase hex MD5 signature over a parameter map and a key; the result depends on the
 * entries alone, not on the map's iteration order.
 */
package com.brilavan.pay.vivo;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {
    /** Non-empty params but signature/signMethod, sorted by key, as k=v&...&md5(cpKey); md5 of that. */
    public static String getVivoSign(Map<String, String> params, String cpKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural string order, so {b=2, a=1} gives "a=1&b=2&" before the
        // key's hash is appended.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!TextUtils.isEmpty(e.getValue()) && !"signature".equals(e.getKey()) && !"signMethod".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(sb.append(md5(cpKey)).toString());
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, so the hex is always 32 characters even when the
            // digest starts with zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
