/*
 * Process-wide holder that starts the vivo union SDK once, on the first call with a non-empty app
 * id, and reports afterwards whether that happened.
 */
package com.brilavan.pay.vivo.agents;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoInit {
    public boolean initialized = false;

    public static final class Holder {
        public static VivoInit INSTANCE = new VivoInit();
    }

    public static VivoInit getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Calls with an empty app id leave the flag false, so a later call can still start the SDK.
     */
    public void initSDK(Context context, String appId) {
        if (!TextUtils.isEmpty(appId) && !initialized) {
            initialized = true;
            VivoUnionSDK.initSdk(context, appId, false);
        }
    }

    public boolean isSdkInit() {
        return initialized;
    }
}
