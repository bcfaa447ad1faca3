/*
 * Loads and shows vivo video interstitials one at a time for the host framework.
 * loadVideoIntersitial keeps at most one ad in mVideoMap; a request that arrives while one is
 * stored is parked in waitingParam, and each newer request replaces the parked one. The parked
 * request is loaded when the active ad closes, fails to load or fails to play, which empties the
 * map first. openVideoIntersitial shows the stored ad for the param's id in the container's
 * activity, and the callbacks map onto the ADParam lifecycle.
 */
package com.norneVio.vivo.ADAgents;

import android.util.SparseArray;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class VivoNativeMAgent {

    public final String TAG = "VivoNativeMAgent";


    /**
     * At most one pending request; a later call made while an ad is stored overwrites it.
     */
    public ADParam waitingParam;

    /**
     * Holds the ad for the one request that is loading or loaded; while it is non-empty, new loads
     * are parked.
     */
    public SparseArray<UnifiedVivoInterstitialAd> mVideoMap = new SparseArray<>();


    public void loadVideoIntersitial(final ADParam adParam) {

        AdParams.Builder builder = new AdParams.Builder(adParam.getCode());

        // Only one video interstitial at a time; the request is loaded once the current one is done
        if (mVideoMap.size() > 0) {
            // The waiting request is loaded from onAdClose, onAdFailed or onVideoError of the active
            // ad.
            waitingParam = adParam;
            return;
        }

        UnifiedVivoInterstitialAd vivoInterstitialAd = new UnifiedVivoInterstitialAd(SDKManager.getInstance().getCurrentActivity(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.i("Vivo_AD","VivoNativeMAgent video load success");
                adParam.onDataLoaded();
                adParam.setStatusLoadSuccess();
            }

            /**
             * 插屏广告展示
             */
            @Override
            public void onAdShow() {
                LogUtil.i("Vivo_AD","VivoNativeMAgent video show");
                // Reset to false by openVideoIntersitial before each show.
                isAdShowSuccess = true;
                adParam.onADShow();
            }

            /**
             * 插屏广告关闭
             */
            @Override
            public void onAdClose() {
                LogUtil.i("Vivo_AD","VivoNativeMAgent video closed");
                adParam.openSuccess();
                adParam.setStatusClosed();
                // Removed before the waiting request is loaded so the size check in
                // loadVideoIntersitial lets it through.
                mVideoMap.remove(adParam.getId());
                if(waitingParam != null){
                    // The map is empty at this point, so this call loads the request instead of
                    // parking it again, and clearing afterwards drops nothing.
                    loadVideoIntersitial(waitingParam);
                    waitingParam = null;

                }

            }

            /**
             * 插屏广告点击
             */
            @Override
            public void onAdClick() {
                LogUtil.i("Vivo_AD","VivoNativeMAgent video clicked");
                adParam.onClicked();
            }

            /**
             * 广告物料加载失败的回调
             * @param vivoAdError 具体错误可以看VivoAdError
             */
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.i("Vivo_AD","VivoNativeMAgent video load fail"+vivoAdError.toString());
                adParam.setStatusLoadFail(vivoAdError.getCode()+"",vivoAdError.getMsg());
                mVideoMap.remove(adParam.getId());
                if(waitingParam != null){
                    // Copied and cleared before the call; since the map is already empty, the call
                    // loads the request rather than parking it.
                    ADParam waiting = waitingParam;
                    waitingParam = null;
                    loadVideoIntersitial(waiting);
                }
            }
        }, builder.build());
        // The media listener is attached before loadVideoAd so play errors and completion reach
        // this param.
        vivoInterstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                // 视频开始播放回调
                LogUtil.i("Vivo_AD",  "VivoNativeMAgent video Start");
            }

            @Override
            public void onVideoPause() {
                LogUtil.i("Vivo_AD",  "VivoNativeMAgent video Pause");
            }

            @Override
            public void onVideoPlay() {
                LogUtil.i("Vivo_AD",  "VivoNativeMAgent video Play");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                LogUtil.i("Vivo_AD",  "VivoNativeMAgent video error"+vivoAdError.toString());
                // A play error fails the open, closes the param and frees the slot for the waiting
                // request.
                adParam.openFail(vivoAdError.getCode()+"",vivoAdError.getMsg());
                adParam.setStatusClosed();
                mVideoMap.remove(adParam.getId());
                if(waitingParam != null){
                    loadVideoIntersitial(waitingParam);
                    waitingParam = null;

                }
            }

            @Override
            public void onVideoCompletion() {
                LogUtil.i("Vivo_AD",  "VivoNativeMAgent video Completion");
            }
        });
        vivoInterstitialAd.loadVideoAd();

        // Stored under the param id; openVideoIntersitial must use the same id to find it.
        mVideoMap.put(adParam.getId(), vivoInterstitialAd);
    }

    public boolean isAdShowSuccess;
    public boolean isAdShowError;

    /**
     * Needs a container with an activity; a missing ad or activity fails with "-10" and closes the
     * param.
     */
    public void openVideoIntersitial(final ADParam param, ADContainer container) {
        LogUtil.d("Vivo_AD","VivoNativeMAgent Open video .paramId=" + param.getId());
        UnifiedVivoInterstitialAd ad = mVideoMap.get(param.getId());
        if (ad != null && container.getActivity() != null) {
            // Both show flags are reset here; only onAdShow sets isAdShowSuccess.
            isAdShowSuccess = false;
            isAdShowError = false;
            ad.showVideoAd(container.getActivity());
        } else {
            param.openFail("-10", "VivoVideoAd is null");
            param.setStatusClosed();
        }
    }
}
