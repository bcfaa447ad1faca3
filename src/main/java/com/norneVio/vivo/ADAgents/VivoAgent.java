/*
 * Connects the vivo ad SDK to the host framework's ADParam lifecycle for banners, interstitials,
 * two kinds of rewarded video and splash. The interstitial and video load methods build an SDK ad
 * for the param's code, start loading and store it in a SparseArray keyed by the param id; the
 * matching open method looks it up by that id and shows it, reporting openFail with "-10" when
 * nothing is stored. SDK callbacks become ADParam calls: onDataLoaded and setStatusLoadSuccess,
 * setStatusLoadFail, onADShow, onClicked, openSuccess or openFail, and setStatusClosed. Rewarded
 * results depend on completion flags that open resets and completion callbacks set, and onResume
 * can report a finished video. Loading must come before opening for the same id.
 */
package com.norneVio.vivo.ADAgents;

import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class VivoAgent {

    public static  final   String  AGENTNAME = "vivo";
    public static final String TAG =  "VivoAgent";
    /**
     * Interstitials from loadIntersitial, kept until their onAdClose or onAdFailed, keyed by
     * ADParam id; openIntersitial reads from here.
     */
    public SparseArray<UnifiedVivoInterstitialAd> mInterstitialAdMap = new SparseArray<>();
    /**
     * Banner views created by openBanner, keyed by ADParam id; closeBanner removes the entry and
     * detaches the view.
     */
    public SparseArray<View> bannerSparseArray = new SparseArray<>();
    /**
     * Set by a banner onAdShow and cleared by closeBanner; the banner onAdClosed callback only
     * closes while this is set.
     */
    public boolean isBannerShowing;
    /**
     * Target for onBackPressed, onPause and onResume forwarding; each of those does nothing while
     * this is null.
     */
    public ActivityBridge mActivityBridge = null;
    public SparseArray<VivoVideoAd> videoMap = new SparseArray<>();
    /**
     * One flag shared by every VivoVideoAd from loadVideo: set by onVideoCompletion, reset by
     * openVideo and again once a close callback or onResume has reported the result.
     */
    public boolean isVideoComplete = false;
    public boolean isSetSplashPosId;

    /**
     * Removes the stored view for this id from the map and from its parent layout, then marks the
     * param closed; isBannerShowing is cleared even when no view was stored.
     */
    public void closeBanner(ADParam adParam) {
        if (bannerSparseArray.get(adParam.getId()) != null) {
            View bannerAd = bannerSparseArray.get(adParam.getId());
            bannerSparseArray.remove(adParam.getId());
            UIConmentUtil.removeView(bannerAd);
            if (adParam != null) {
                adParam.setStatusClosed();
            }
        }
        isBannerShowing = false;
    }

    /**
     * Only updates the param's status; a null param is ignored.
     */
    public void closeIntersitial(ADParam param) {

        if (param == null) {
            return;
        }
        param.setStatusClosed();

    }

    public void closeVideo(ADParam param) {
    }

    /**
     * Banners are created and loaded in openBanner, so loading reports success at once.
     */
    public void loadBanner(ADParam param) {

        param.setStatusLoadSuccess();
    }

    /**
     * Builds the interstitial for the param's code in the current activity; the map entry lives
     * from the end of this method until onAdClose or onAdFailed.
     */
    public void loadIntersitial(final ADParam adParam) {

        String code = adParam.getCode();
        AdParams.Builder builder = new AdParams.Builder(code);
        UnifiedVivoInterstitialAd vivoInterstitialAd = new UnifiedVivoInterstitialAd(SDKManager.getInstance().getCurrentActivity(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.i("Vivo_AD","VivoAgent plaque load success");
                if (adParam != null) {
                    adParam.onDataLoaded();
                    adParam.setStatusLoadSuccess();
                }
            }

            /**
             * 插屏广告展示
             */
            @Override
            public void onAdShow() {
                LogUtil.i("Vivo_AD","VivoAgent Plaque show");
                if (adParam != null) {
                    adParam.onADShow();
                }
            }

            /**
             * 插屏广告关闭
             */
            @Override
            public void onAdClose() {
                LogUtil.i("Vivo_AD","VivoAgent plaque closed");
                if (adParam != null) {
                    // Closing an interstitial counts as a successful open.
                    adParam.openSuccess();
                    adParam.setStatusClosed();
                    // Once removed, a second open for this id reports "-10" until the ad is loaded
                    // again.
                    mInterstitialAdMap.remove(adParam.getId());
                }
            }

            /**
             * 插屏广告点击
             */
            @Override
            public void onAdClick() {
                LogUtil.i("Vivo_AD","VivoAgent plaque clicked");
                if (adParam != null) {
                    adParam.onClicked();
                }
            }

            /**
             * 广告物料加载失败的回调
             * @param vivoAdError 具体错误可以看VivoAdError
             */
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.i("Vivo_AD","VivoAgent plaque load fail"+vivoAdError.toString());
                if (adParam != null) {
                    // The numeric SDK error code is passed on as a string.
                    adParam.setStatusLoadFail(vivoAdError.getCode()+"",vivoAdError.getMsg());
                    mInterstitialAdMap.remove(adParam.getId());
                }

            }
        }, builder.build());

        vivoInterstitialAd.loadAd();
        mInterstitialAdMap.put(adParam.getId(), vivoInterstitialAd);

    }

    /**
     * Uses the application rather than the current activity; openNewVideo supplies the activity
     * when showing.
     */
    public void loadNewVideo(final ADParam adParam) {


        AdParams.Builder builder = new AdParams.Builder(adParam.getCode());

        UnifiedVivoRewardVideoAd videoAD = new UnifiedVivoRewardVideoAd(SDKManager.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {

                LogUtil.i("Vivo_AD","VivoAgent NewVideo load success.paramId=" + adParam.getId());
                adParam.onDataLoaded();
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.i("Vivo_AD","VivoAgent NewVideo load fail:"+vivoAdError.getCode()+" "+vivoAdError.getMsg());
                adParam.setStatusLoadFail(vivoAdError.getCode()+" ",vivoAdError.getMsg());
            }

            @Override
            public void onAdShow() {
                LogUtil.i("Vivo_AD","VivoAgent NewVideo onAdShow");
                adParam.onADShow();
            }

            @Override
            public void onAdClose() {
                LogUtil.i("Vivo_AD","VivoAgent NewVideo onAdClose");
                // An early close is no success, so no reward is granted for an unfinished video.
                if(isNewVideoComplete){
                    adParam.openSuccess();
                }else{
                    adParam.openFail("-17","The video didn't finish");
                }
                adParam.setStatusClosed();
                // Removing the entry lets each loaded reward video be shown only once.
                newVideoMap.remove(adParam.getId());
            }

            @Override
            public void onAdClick() {
                LogUtil.i("Vivo_AD","VivoAgent NewVideo onAdClick");
                adParam.onClicked();
            }
        });
        videoAD.loadAd();
        newVideoMap.put(adParam.getId(),videoAD);
    }

    public void loadOfferWall(ADParam param) {

    }

    /**
     * Nothing is fetched here; openSplash starts a separate activity with the code.
     */
    public void loadSplash(ADParam param) {
        param.setStatusLoadSuccess();
    }

    /**
     * Reward outcome depends on isVideoComplete: onVideoClose reports success only if
     * onVideoCompletion fired first; onVideoCloseAfterComplete always reports success.
     */
    public void loadVideo(final ADParam adParam) {

        VideoAdParams.Builder builder = new VideoAdParams.Builder(adParam.getCode());

        // Each load builds a new VivoVideoAd in the current activity; all of them share
        // isVideoComplete.
        VivoVideoAd videoAD = new VivoVideoAd(SDKManager.getInstance().getCurrentActivity(), builder.build(), new VideoAdListener() {
            @Override
            public void onAdLoad() {
                LogUtil.i("Vivo_AD","VivoAgent Video load success.paramId=" + adParam.getId());
                adParam.onDataLoaded();
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onAdFailed(String errorMsg) {
                LogUtil.i("Vivo_AD","VivoAgent Video load fail,msg=" + errorMsg + ", paramId=" + adParam.getId());
                // Load failures, net errors and frequency limits from this listener all report
                // code "-5".
                adParam.setStatusLoadFail("-5", errorMsg);

            }


            @Override
            public void onVideoClose(int position) {
                LogUtil.i("Vivo_AD","VivoAgent Video closed. i=" + position + "  paramId=" + adParam.getId()+" isVideoComplete:"+isVideoComplete);
                if(isVideoComplete){
                    adParam.openSuccess();
                }else{
                    adParam.openFail("-17","The video didn't finish");
                }
                // Cleared once reported, so the next onResume doesn't report this video again.
                isVideoComplete = false;
                adParam.setStatusClosed();
            }

            @Override
            public void onVideoCloseAfterComplete() {
                LogUtil.i("Vivo_AD","VivoAgent Video closed after complete.paramId=" + adParam.getId());
                // Cleared before reporting so a later onResume doesn't report this video a second
                // time.
                isVideoComplete = false;
                adParam.openSuccess();
                adParam.setStatusClosed();
            }

            @Override
            public void onVideoError(String errorMsg) {
                LogUtil.i("Vivo_AD","VivoAgent Video play fail. errorMsg=" + errorMsg + ", paramId=" + adParam.getId());
                // A play error is reported as an open failure; isVideoComplete stays as it was.
                adParam.openFail("-5", errorMsg);
                adParam.setStatusClosed();
            }

            @Override
            public void onVideoStart() {
                LogUtil.i("Vivo_AD","VivoAgent Video  onVideoStart");
                adParam.onADShow();

            }

            @Override
            public void onVideoCompletion() {
                // Only records completion; the reward is reported later by onVideoClose or by
                // onResume.
                isVideoComplete = true;
                LogUtil.i("Vivo_AD","VivoAgent Video completed.paramId=" + adParam.getId());

            }

            @Override
            public void onNetError(String errorMsg) {
                LogUtil.i("Vivo_AD","VivoAgent Video net error.errorMsg=" + errorMsg + "  paramId=" + adParam.getId());
                adParam.setStatusLoadFail("-5","Video net error.errorMsg=" + errorMsg);
            }
            @Override
            public void onRequestLimit() {
            }
            @Override
            public void onFrequency() {
                LogUtil.i("Vivo_AD","VivoAgent Video load frequency  adParam.paramId=" + adParam.getId());
                adParam.setStatusLoadFail("-5","Video load frequency");
            }
        });

        videoAD.loadAd();
        // Keyed by id, so loading the same id again replaces the earlier ad.
        videoMap.put(adParam.getId(),videoAD);
    }

    public boolean onBackPressed() {
        // True only when a bridge exists and it consumed the back press.
        return mActivityBridge != null && mActivityBridge.onBackPressed();
    }

    public void onPause() {
        if (mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }

    public void onResume() {
        if (mActivityBridge != null) {
            mActivityBridge.onResume();
        }
        // Reports completion for the last opened video on return to the foreground when no close
        // callback has reported it. Clearing the flag keeps a later resume from reporting it again.
        if(isVideoComplete){
            // Guards the case where openVideo was never called.
            if(videoOpenParam != null){
                videoOpenParam.openSuccess();
                videoOpenParam.setStatusClosed();
                isVideoComplete = false;
            }
        }
    }

    /**
     * The banner is created, loaded and attached here; the outcome arrives through the listener.
     */
    public void openBanner(final ADParam adParam, ADContainer gameAdLayout) {
        BannerAdParams.Builder builder = new BannerAdParams.Builder(adParam.getCode());
        // Asks the SDK to refresh the banner every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        VivoBannerAd vivoBannerAd = new VivoBannerAd(SDKManager.getInstance().getCurrentActivity(), builder.build(), new IAdListener() {
            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdFailed(com.vivo.mobilead.model.VivoAdError vivoAdError) {
                LogUtil.i("Vivo_AD","VivoAgent banner load fail::"+vivoAdError);
                if (adParam != null) {
                    // Banners have no separate load step, so an SDK failure is reported as an open
                    // failure.
                    adParam.openFail(vivoAdError.getErrorCode()+"",vivoAdError.getErrorMsg());
                }
            }

            @Override
            public void onAdShow() {
                isBannerShowing = true;
                if (adParam != null) {
                    adParam.onADShow();
                    // Showing the banner counts as a successful open.
                    adParam.openSuccess();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.i("Vivo_AD","VivoAgent Banner clicked");
                if (adParam != null) {
                    adParam.onClicked();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.i("Vivo_AD","VivoAgent Banner closed");
                // Skips the close when no view was stored for this id or closeBanner has already
                // cleared isBannerShowing.
                if (bannerSparseArray.get(adParam.getId()) != null && isBannerShowing) {
                    closeBanner(adParam);
                }
            }
        });
        View bannerAd = vivoBannerAd.getAdView();
        // The view is stored and attached only when the SDK returns one; with null nothing is kept
        // and only the callbacks report an outcome.
        if (bannerAd != null) {
            bannerSparseArray.put(adParam.getId(), bannerAd);
            if (gameAdLayout != null) {
                gameAdLayout.addADView(bannerAd, "natBanner");
            }
        }
    }

    /**
     * Shows the stored interstitial; its result comes through the listener from loadIntersitial.
     */
    public void openIntersitial(final ADParam param) {
        UnifiedVivoInterstitialAd ad = mInterstitialAdMap.get(param.getId());
        if (ad != null) {
            ad.showAd();
        } else {
            if (param != null) {
                param.openFail("-10", "interstitial ad show failed");
            }

        }
    }

    public void openOfferWall(ADParam param) {
    }

    /**
     * Completion flag for the unified reward video; read by onAdClose in loadNewVideo.
     */
    public boolean isNewVideoComplete = false;

    /**
     * Reward videos from loadNewVideo keyed by ADParam id, removed on close.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> newVideoMap = new SparseArray<>();

    public void openNewVideo(final ADParam adParam){
        // Reset before showing so that a completion from an earlier video doesn't count for this
        // one.
        isNewVideoComplete = false;
        LogUtil.d("Vivo_AD","VivoAgent Open newVideo .paramId=" + adParam.getId());
        UnifiedVivoRewardVideoAd ad = newVideoMap.get(adParam.getId());
        if(ad != null){
            // A new listener is installed on each open, so completion and play errors are tied to
            // this adParam.
            ad.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    // 视频开始播放回调
                    LogUtil.i("Vivo_AD","VivoAgent NewVideo onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    // 视频暂停播放回调
                    LogUtil.i("Vivo_AD","VivoAgent NewVideo onVideoPause....");
                }

                @Override
                public void onVideoPlay() {
                    LogUtil.i("Vivo_AD","VivoAgent NewVideo onVideoPlay....");
                }

                @Override
                public void onVideoError(VivoAdError adError) {
                    // 视频播放失败回调
                    LogUtil.i("Vivo_AD","VivoAgent NewVideo onVideoError:" +adError.toString());
                    // A play error reports an open failure and closes the param without waiting
                    // for onAdClose.
                    adParam.openFail(adError.getCode()+" ",adError.getMsg());
                    adParam.setStatusClosed();
                }

                @Override
                public void onVideoCompletion() {
                    // 视频播放完成回调
                    LogUtil.i("Vivo_AD","VivoAgent NewVideo onVideoCompletion");
                    isNewVideoComplete  = true;
                    LogUtil.i("Vivo_AD","VivoAgent Video completed.paramId=" + adParam.getId());
                }
            });
            // The ad is shown in whichever activity is current at open time.
            ad.showAd(SDKManager.getInstance().getCurrentActivity());
        }else {
            adParam.openFail("-10","UnifiedVivoRewardVideoAd is null");
            adParam.setStatusClosed();
        }


    }
    /**
     * Hands the splash to VivoSplashActivity with the app id, the code and the ADParam itself as
     * extras.
     */
    public void openSplash(String appId,final ADParam param) {


        // Splash needs API level 19 (KITKAT) or higher; older devices get an open failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(SDKManager.getInstance().getCurrentActivity(), VivoSplashActivity.class);
            intent.putExtra("ad_appid", appId);
            intent.putExtra("ad_code", param.getCode());
            intent.putExtra("ad_param", param);
            SDKManager.getInstance().getCurrentActivity().startActivity(intent);
            // Passing 0 for both animations starts the splash activity with no transition.
            SDKManager.getInstance().getCurrentActivity().overridePendingTransition(0, 0);
        } else {
            param.openFail("-10","Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
            LogUtil.d("Vivo_AD","VivoAgent openSplash: Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
        }
    }

    /**
     * The param passed to the latest openVideo call; onResume reports completion on it.
     */
    public ADParam videoOpenParam;

    public void openVideo(ADParam param) {
        // Recorded before showing so onResume can report the result for this param.
        videoOpenParam = param;
        isVideoComplete = false;
        LogUtil.d("Vivo_AD","VivoAgent Open video .paramId=" + param.getId());
        VivoVideoAd ad = videoMap.get(param.getId());
        if(ad != null){
            ad.showAd(SDKManager.getInstance().getCurrentActivity());
        }else {
            // With no ad stored, the bridge is cleared so the lifecycle methods stop forwarding to
            // it.
            mActivityBridge = null;
            param.openFail("-10","VivoVideoAd is null");
            param.setStatusClosed();
        }
    }


}
