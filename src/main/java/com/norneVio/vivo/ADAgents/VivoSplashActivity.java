/*
 * Reads the ADParam, the ad code and the app id from the launching Intent, then builds a
 * UnifiedVivoSplashAd for that code and starts its load in onCreate; from there the listener's
 * callbacks drive everything that follows.
 */
package com.norneVio.vivo.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * Shows the vivo splash ad for the code VivoAgent.openSplash passes, full screen, reports it on the
 * ADParam and finishes when the splash ends or fails.
 */
public class VivoSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The opener must set the extras ad_param, ad_code and ad_appid; ad_appid is only logged
        // here.
        final ADParam param = (ADParam) intent.getSerializableExtra("ad_param");
        String code = intent.getStringExtra("ad_code");
        LogUtil.i("Vivo_AD", "VivoSplashActivity appId=" + intent.getStringExtra("ad_appid") + " code=" + code);
        new UnifiedVivoSplashAd(this, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View adView) {
                // Once the splash view is ready it becomes the whole content of the activity.
                setContentView(adView);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtil.i("Vivo_AD", "VivoSplashActivity splash fail:" + error);
                // The SDK error code is passed on as a string, and finishing hands control back to
                // the activity that opened the splash.
                param.openFail(error.getCode() + "", error.getMsg());
                finish();
            }

            @Override
            public void onAdShow() {
                param.onADShow();
            }

            @Override
            public void onAdClick() {
                param.onClicked();
            }

            @Override
            public void onAdClose() {
                // A close counts as a successful open, so success is reported before the Closed
                // status, giving the SHOW, OPEN_SUCCESS, closed order the ad callbacks see.
                param.openSuccess();
                param.setStatusClosed();
                finish();
            }
        }, new AdParams.Builder(code).build()).loadAd();
    }
}
