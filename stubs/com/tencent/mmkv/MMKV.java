package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Tencent's MMKV store (its native store does not load on the JVM): kept in memory. */
public class MMKV {
    private static final MMKV DEFAULT = new MMKV();
    private final Map<String, String> values = new HashMap<>();

    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    public boolean putString(String key, String value) {
        values.put(key, value);
        return true;
    }

    public String getString(String key, String defaultValue) {
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }
}
