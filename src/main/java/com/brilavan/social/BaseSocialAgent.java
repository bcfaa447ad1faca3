/*
 * Contract for a social login channel. Subclasses report their state through isInited, isLogined
 * and isSupport, and deliver login, profile and share results through SocialResultCallback. init
 * and setUserInfo do nothing unless overridden, and the default init never runs its callback.
 */
package com.brilavan.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class BaseSocialAgent {
    public void init(Context ctx, Runnable callback) {
    }

    public void setUserInfo(HashMap<String, String> userInfo) {
    }

    public abstract SocialResult getLoginResult();

    public abstract SocialResult getUserInfo();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public abstract void login(SocialResultCallback callback);

    public abstract void logout();

    public abstract void updateUserInfo(SocialResultCallback callback);

    public abstract void updateUserInfo(SocialResultCallback callback, int profession);

    public abstract void share(HashMap<String, String> shareInfo, SocialResultCallback callback);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void askPeopleForSomething(int i, String[] perms, String par1, String par2,
            SocialResultCallback callback);

    public abstract int getType();

    public abstract boolean isSupport();
}
