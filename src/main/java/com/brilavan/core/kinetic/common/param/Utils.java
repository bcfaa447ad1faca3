/*
 * Reads device and project values through the Activity held by CoreManager, so setActivity must
 * have run first. Each method turns a lookup failure into an empty string.
 */
package com.brilavan.core.kinetic.common.param;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.brilavan.core.kinetic.api.CoreManager;

public class Utils {
    public static String get_prjid() {
        Context context = CoreManager.getInstance().getContext();
        try {
            // Reads the prjid manifest meta-data entry; String.valueOf turns a numeric value into
            // text.
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("prjid"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String get_imei() {
        TelephonyManager tm = (TelephonyManager) CoreManager.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A missing permission throws SecurityException, which gives an empty string; a null
            // id also comes back empty.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
