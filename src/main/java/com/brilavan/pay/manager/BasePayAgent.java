/*
 * Base for a pay channel's agent. Subclasses implement init, pay and the Activity hooks. They
 * report back through onInitFinish and onPayFinish, which forward to the PayManagerImpl singleton
 * and from there to the game's listener. Fee items come from an XML asset whose name each subclass
 * supplies.
 */
package com.brilavan.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brilavan.core.common.utils.LogUtil;

import java.io.InputStream;

public abstract class BasePayAgent {
    /**
     * Starts false; only subclasses set it, and isInited just reports it.
     */
    protected boolean mIsInited = false;
    protected FeeInfo mFeeInfo;

    public boolean isInited() {
        return mIsInited;
    }

    public boolean initFeeInfo(Context context) {
        // Any failure, such as a missing asset or bad XML, is logged and returns false, leaving
        // mFeeInfo unchanged.
        try (InputStream in = context.getAssets().open(getFeeInfoFileName())) {
            mFeeInfo = new FeeInfo(in);
            return true;
        } catch (Exception e) {
            LogUtil.e("BasePayAgent", "fee file " + getFeeInfoFileName() + " not read", e);
            return false;
        }
    }

    public void onInitFinish() {
        PayManagerImpl.getInstance().onInitFinish();
    }

    public void onPayFinish(PayParams params) {
        PayManagerImpl.getInstance().onPayFinish(params);
    }

    /**
     * Does nothing by default; subclasses override it when they need lifecycle callbacks.
     */
    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public abstract int getPayType();

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract boolean init(Context context);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverName,
            String serverId, String partyName, int vipLevel, int goldBalance, String zoneName);

    public abstract void pay(Activity activity, PayParams params);
}
