package com.brilavan.core.kinetic.jni;

/** Stand-in for the SDK's native channel-config library: a value is the system property "mmchnl." + key. */
public class MmChnlManager {
    public static String nativeGetValue(String key) {
        return System.getProperty("mmchnl." + key);
    }
}
