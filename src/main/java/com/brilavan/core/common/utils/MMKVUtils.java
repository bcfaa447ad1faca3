/*
 * Returns the process-wide default MMKV instance; MMKV must be initialized before this is called.
 */
package com.brilavan.core.common.utils;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {
    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }
}
