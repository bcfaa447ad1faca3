/*
 * Reads and writes strings in private SharedPreferences files through a stored context, so init
 * must run first.
 */
package com.brilavan.core.common.utils;

import android.content.Context;

public class SPUtil {
    private static Context sContext;

    public static void init(Context context) {
        // Stores the application context rather than the one passed, so an Activity passed here is
        // not kept alive.
        sContext = context.getApplicationContext();
    }

    public static String getString(String file, String key, String def) {
        return sContext.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setString(String file, String key, String value) {
        sContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
