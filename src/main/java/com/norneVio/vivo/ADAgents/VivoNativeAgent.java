/*
 * Loads a Vivo native ad for each ADParam and wraps the first response in a NativeAdData, which it
 * stores in mNativeBeans under the param id. openBanner and openIntersitial later turn that data
 * into a banner or plaque view, keep the view in mNativeViews for the close methods, and hand it
 * to the ADContainer. When a shown view is first drawn, registerView moves its children into a
 * VivoNativeAdContainer and registers them with the SDK for clicks and video. The last laid-out
 * video is kept in shownVideoView, with isQQVideo. closeMsg and the Activity lifecycle methods
 * pause, restart or release that video. Loading must come before opening, and the first load is
 * delayed by five seconds.
 */
package com.norneVio.vivo.ADAgents;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADDefine;
import com.brilavan.ad.common.ADError;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.GifBorderView;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeBannerView;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativePlaqueView;
import com.brilavan.core.common.img.PictureLoader;
import com.brilavan.core.common.ui.DipUtils;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.Size;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class VivoNativeAgent {

	public static final String TAG = "VivoNativeAgent";
	/**
	 * Set only when a video ad that has a media view is registered. The constructor's status
	 * callback compares this param's id to find the video to close.
	 */
	public ADParam msgParam;
	//存放当前的nativeBean
	public SparseArray<NativeAdData> mNativeBeans = new SparseArray<>();
	/**
	 * Keyed by ADParam id and holding the banner or plaque view now shown, so the close methods
	 * can find the view to remove.
	 */
	public SparseArray<View> mNativeViews = new SparseArray<>();

	/**
	 * Cleared on the first loadAD call, so only that call waits 5000 ms and later calls load at
	 * once.
	 */
	public boolean isFirstTime = true;
	/**
	 * Latest media view handed to registerView; it may not have been laid out yet.
	 */
	public NativeVideoView videoView;
	public NativeVideoView shownVideoView;
	/**
	 * True when the class name of the ad container's first child contains "qq". onResume then
	 * calls start without pausing first.
	 */
	public boolean isQQVideo;

	public VivoNativeAgent()
	{

		// The callback is global. A status change closes video only when the changed param has
		// msgParam's id and its status is closed.
		ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
			@Override
			public void onStatusChanged(ADParam adParam,int status) {
				if (msgParam != null) {
					if (msgParam.getId() == adParam.getId()) {
						if (adParam.getStatus() == ADParam.ADItemStaus_Closed) {
							closeMsg(msgParam);
						}
					}
				}

			}

			@Override
			public void onOpenResult(ADParam adParam, ADDefine.ADResult event, ADError adError) {

			}

			@Override
			public void onClicked(ADParam param) {

			}

			@Override
			public void onNativeLoaded(ADParam param) {

			}
		});
	}

	/**
	 * Stays -1 until openIntersitial calls getDisplayMetrics, which sets it to 90% of the shorter
	 * screen side.
	 */
	public int plaqueWidth = -1;
	//拿到屏幕尺寸
	private void getDisplayMetrics(Activity ac) {
		Size size = DeviceUtil.getDisplaySize(SDKManager.getInstance().getApplication());
		int width = size.getWidth();
		int height = size.getHeight();
		// Example: a 2340x1080 landscape display gives 1080 * 9 / 10 = 972, and 1080x2340 portrait
		// gives the same 972.
		if (width>height) {
			plaqueWidth = height * 9 / 10;
		}else{
			plaqueWidth = size.getWidth() * 9 / 10;
		}

	}
	//注册view为可点击的状态
	final void registerView(ViewGroup customViewContainer, List<View> clickViews, ADParam param, FrameLayout.LayoutParams params, NativeAdData nativeAdData) {
		// Runs from the pre-draw listener once the container has a parent. It re-parents every
		// child into an SDK container of the same size and then registers that container with the
		// SDK.
		NativeResponse nativeResponse = (NativeResponse) nativeAdData.getData();
		if (nativeResponse == null) {
			param.openFail("-10", "NativeResponse is null");
		}
		// The caller's container must already have layout params, because its width and height are
		// copied for the new SDK container.
		final ViewGroup.LayoutParams customLayoutParams = customViewContainer.getLayoutParams();
		final VivoNativeAdContainer adContainer = new VivoNativeAdContainer(SDKManager.getInstance().getCurrentActivity());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(customLayoutParams.width, customLayoutParams.height);
		adContainer.setLayoutParams(layoutParams);
		//clickViews是要响应点击事件的view，先记录clickViews中所有view的id，再移除，用来判断哪些view需要响应点击
		List<Integer> ids = new ArrayList<>();
		// The caller's clickViews list is emptied here and refilled below with the moved views
		// whose ids match. A click view with no id records View.NO_ID and so matches every moved
		// child that also has none.
		if(clickViews != null) {
			for (View view : clickViews) {
				ids.add(view.getId());
			}
			clickViews.clear();
		}else {
			clickViews = new ArrayList<>();
		}
		// Each pass removes child 0 and steps back, so the loop ends when the caller's container
		// is empty, with children moved in their original order.
		for(int i = 0; i < customViewContainer.getChildCount(); i++) {
			View view = customViewContainer.getChildAt(i);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			customViewContainer.removeView(view);
			// 移除后后面的子view前移一位，下标需回退
			i--;
			adContainer.addView(view, lp);
			//所有view都移到自定义视图上，赠送小动画的view不参与点击判断
			if(view instanceof GifBorderView || view instanceof GifImageView ) {
				continue;
			}
			//判断哪些view需要响应点击事件
			for(int j = 0; j < ids.size(); j++) {
				// A view is added once for each matching id, so duplicate ids in clickViews add it
				// more than once.
				if(view.getId() == ids.get(j)) {
					clickViews.add(view);
				}
			}

		}
		//将自定义视图添加到展示window中
		customViewContainer.addView(adContainer);

		//第一个需要响应点击事件的view
		View firstClick = null;
		// Only the first matched view goes to the SDK as the click target; with no match, null is
		// passed.
		if (clickViews.size()>0){
			firstClick = clickViews.get( 0 );
		}

		// The "video" render type is set by loadNativeAD for material mode 4, where the media view
		// is also created.
		if(nativeAdData.getRenderType() == "video" ) {
			//获取VIVO sdk 中的视频view
			if(nativeAdData.getMediaView() != null) {
				videoView = (NativeVideoView)nativeAdData.getMediaView();
				// The listener removes itself on its first layout pass. It copies videoView into
				// shownVideoView, which is the field that closeMsg and the lifecycle methods act on.
				videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (videoView != null) {
							shownVideoView = videoView;
							videoView.getViewTreeObserver().removeOnGlobalLayoutListener( this );
							// The first child of adContainer is cast to ViewGroup. If its class
							// name contains "qq", each ImageView in it is moved to the
							// bottom-right (FrameLayout) or centred vertically (RelativeLayout).
							if (adContainer.getChildCount() > 0) {
								ViewGroup viewGroup = (ViewGroup)adContainer.getChildAt( 0 );//获取videoview
								if (viewGroup.getClass().getName().contains( "qq" )) {
									isQQVideo = true;
									if (viewGroup.getChildCount() > 0) {
										for (int i = 0; i < viewGroup.getChildCount(); i++) {
											View view = viewGroup.getChildAt( i );
											if (view instanceof ImageView) {
												if (view.getLayoutParams() != null) {
													if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
														FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
														layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
														view.setLayoutParams( layoutParams );
													} else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
														RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
														layoutParams.addRule( RelativeLayout.CENTER_VERTICAL );
														view.setLayoutParams( layoutParams );
													}
												}
											}
										}
									}
								} else {
									isQQVideo = false;
								}

							}
						}


					}
				} );

				// msgParam changes only here, so the close callback follows the most recent video
				// registration.
				msgParam = param;
				nativeResponse.registerView(adContainer, null, firstClick, videoView);
			} else {
				nativeResponse.registerView(adContainer, null, firstClick);
			}
		}else {
			nativeResponse.registerView(adContainer, null, firstClick);
		}
		// Show is reported after registration on every branch, including when no click view
		// matched.
		param.onADShow();

	}
	/**
	 * Draws the text in black at fontSize pixels on a 20dp square bitmap, so longer text is cut at
	 * the right edge; it gives a logo when no mark image is used.
	 */
	final Bitmap text2Bitmap(float fontSize, String text) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.BLACK);
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		//设置图片的大小
		Bitmap bitmap = Bitmap.createBitmap(DipUtils.dip2px(SDKManager.getInstance().getApplication(), 20), DipUtils.dip2px(SDKManager.getInstance().getApplication(), 20), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The baseline is leading - ascent. Ascent is negative, so with ascent -11 and leading 0
		// the baseline sits at y = 11 and the glyph tops touch the top edge.
		canvas.drawText(text, 0, fontMetricsInt.leading - fontMetricsInt.ascent, paint);
		canvas.save();

		return bitmap;
	}

	/**
	 * 关闭原生banner
	 */
	public void closeBanner(ADParam param) {
		LogUtil.i( "Vivo_AD", "VivoNativeAgent closeBanner " + param.getId());
		// Acts only when openBanner stored a view for this id. Dropping the bean means loadAD must
		// run again before the banner can reopen.
		if (mNativeViews.get(param.getId()) != null) {
			UIConmentUtil.removeView(mNativeViews.get(param.getId()));
			param.setStatusClosed();
			mNativeBeans.remove(param.getId());
		}
	}

	/**
	 * 关闭原生插屏
	 */
	public void closeIntersitial(ADParam param) {
		LogUtil.i( "Vivo_AD", "VivoNativeAgent closeIntersitial " + param.getId());
		// Same as closeBanner, but it reports openSuccess before marking the param closed.
		if (mNativeViews.get(param.getId()) != null) {
			UIConmentUtil.removeView(mNativeViews.get(param.getId()));
			param.openSuccess();
			param.setStatusClosed();
			mNativeBeans.remove(param.getId());
		}
	}

	/**
	 * The param is not used. The shown video is paused, released and cleared, so the lifecycle
	 * methods no longer touch it.
	 */
	public void closeMsg(ADParam param){
		if (null != shownVideoView){
			shownVideoView.pause();
			shownVideoView.release();
			shownVideoView = null ;
		}
		isQQVideo = false;
	}

	public void loadAD(ADParam adParam) {
		LogUtil.i( "Vivo_AD", "VivoNativeAgent loadAD adParam:" + adParam.getId() + " -- getType:" + adParam.getType() );
		if (isFirstTime){
			LogUtil.d( "Vivo_AD", "VivoNativeAgent It's the first time to loadAD, delay 5s" );
			isFirstTime = false;
			// The no-argument Handler binds to the calling thread's Looper, so the first loadAD
			// call must come from a thread that has one.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LogUtil.d( "Vivo_AD", "VivoNativeAgent 5s gone, loadVivoMsgPlaque" );
					loadNativeAD( adParam );
				}
			}, 5000);
		}else {
			loadNativeAD( adParam );
		}
	}

	public void loadNativeAD(final ADParam adParam) {
		// Params whose "isSplash" value is "Splash" return here without any load, success or
		// failure callback.
		if (TextUtils.equals( adParam.getValue( "isSplash" ), "Splash" )) {
			return;
		}
		LogUtil.i("Vivo_AD", "VivoNativeAgent loadAD adParam.getId:" + adParam.getId() + " -- adParam.getType:" + adParam.getType());
		NativeAdParams.Builder builder = new NativeAdParams.Builder(adParam.getCode());
		NativeAdParams nativeAdParams = builder.build();
		VivoNativeAd nativeAd = new VivoNativeAd(SDKManager.getInstance().getCurrentActivity(), nativeAdParams, new NativeAdListener() {

			@Override
			public void onADLoaded(List<NativeResponse> list) {
				// Only the first response in the list is used; an empty or null list fails with
				// code -12.
				if (null != list && list.size() > 0) {
					final NativeResponse nativeResponse = list.get(0);
					final NativeAdData nativeAdData = new NativeAdData(SDKManager.getInstance().getApplication(), adParam);

					// Logo order: the mark image URL, loaded async and falling back to mark text
					// on failure; then mark text; then the ad tag. The async image may arrive
					// after success is reported.
					if (!TextUtils.isEmpty( nativeResponse.getAdMarkUrl() )){
						PictureLoader.getInstance().getPictureBitmap(SDKManager.getInstance().getApplication(), nativeResponse.getAdMarkUrl(), new PictureLoader.PictureBitmapListener() {
							@Override
							public void onLoadSuccess(String url, Bitmap bitmap) {
								nativeAdData.setAdLogo( bitmap );
							}

							@Override
							public void onLoadFail(String url, String error) {
								Log.e("Vivo_AD", "VivoNativeAgent Ad picture is null");
								if (!TextUtils.isEmpty( nativeResponse.getAdMarkText() )) {
									nativeAdData.setAdLogo( text2Bitmap( 12, nativeResponse.getAdMarkText() ) );
								}

							}
						});
					}
					else if(!TextUtils.isEmpty( nativeResponse.getAdMarkText() )){
						nativeAdData.setAdLogo( text2Bitmap(12,nativeResponse.getAdMarkText()));
					}else if (!TextUtils.isEmpty( nativeResponse.getAdTag() )){
						nativeAdData.setAdLogo( text2Bitmap( 12, nativeResponse.getAdTag() ) );
					}

					String icon = nativeResponse.getIconUrl();
					if (icon != null) {
						nativeAdData.setIconBitmapUrl(icon);
					}
					nativeAdData.setData(nativeResponse);
					nativeAdData.setTittle(nativeResponse.getTitle());
					nativeAdData.setDesc(nativeResponse.getDesc());
					// App status 0 gives an install label, 1 gives an open-app label, and any
					// other value gives a view-details label.
					switch (nativeResponse.getAPPStatus()) {
						case 0:
							nativeAdData.setButtonText("安装应用");
							break;
						case 1:
							nativeAdData.setButtonText("打开应用");
							break;
						default:
							nativeAdData.setButtonText("查看详情");

					}

					switch (nativeResponse.getMaterialMode()) {

						case 1:
							// Mode 1 needs more than two image URLs. Otherwise the load fails with
							// -12 and returns before the register listener is set or the bean is
							// stored.
							if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 2) {
								if (nativeResponse.getImgUrl().size() > 1) {
									nativeAdData.setRenderType("GroupImgs");
								} else if (nativeResponse.getImgUrl().size() == 1) {
									nativeAdData.setRenderType("SignleImg");
								}
								nativeAdData.setImageList(nativeResponse.getImgUrl());
								adParam.setNativeDataLoadSuccess(nativeAdData);
							}else{
								adParam.setStatusLoadFail("-12", "ad url is null");
								return;
							}

							break;
						// Mode 4 (video) keeps the image list only when the first URL is present.
						// It then creates the SDK video view and relays its events to the data's
						// media listener, if one is set.
						case 4:
							if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
								nativeAdData.setImageList(nativeResponse.getImgUrl());
							}
							nativeAdData.setRenderType( "video" );
							final NativeVideoView videoView = new NativeVideoView( SDKManager.getInstance().getCurrentActivity());
							nativeAdData.setMediaView( videoView );
							videoView.setMediaListener( new MediaListener() {
								@Override
								public void onVideoCompletion() {
									LogUtil.e("VivoNativeAgent", "native video complete");
									if (nativeAdData.getMediaListener()!=null){
										nativeAdData.getMediaListener().onVideoAdComplete();
									}
								}

								@Override
								public void onVideoError(VivoAdError vivoAdError) {
									LogUtil.e("VivoNativeAgent", "native video error,errorCode=" + vivoAdError.getCode() + ",errorMsg=" + vivoAdError.getMsg());
									if (nativeAdData.getMediaListener()!=null){
										nativeAdData.getMediaListener().onVideoError( vivoAdError.getCode(),vivoAdError.getMsg() );
									}
								}

								@Override
								public void onVideoPause() {
									LogUtil.i("VivoNativeAgent", "native video pause");
									if (nativeAdData.getMediaListener()!=null){
										nativeAdData.getMediaListener().onVideoAdPaused();
									}

								}

								@Override
								public void onVideoPlay() {
									LogUtil.i("VivoNativeAgent", "native video play");
									if (nativeAdData.getMediaListener()!=null){
										nativeAdData.getMediaListener().onVideoAdContinuePlay();
									}

								}

								@Override
								public void onVideoStart() {
									LogUtil.i("VivoNativeAgent", "native video start");
									if (nativeAdData.getMediaListener()!=null){
										// A start event is relayed as two calls, load then
										// start-play, in that order.
										nativeAdData.getMediaListener().onVideoLoad();
										nativeAdData.getMediaListener().onVideoAdStartPlay();
									}
								}
							} );
							adParam.setNativeDataLoadSuccess(nativeAdData);
							break;

						// Any other mode succeeds outright for natBanner. For other types it needs
						// a first image URL, and type "yuans" is rendered as "model".
						default:
							if (!TextUtils.equals(adParam.getType(), "natBanner")){
								if (TextUtils.equals(adParam.getType(), "yuans")){
									nativeAdData.setRenderType("model");
								}
								if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0 || nativeResponse.getImgUrl().get(0) == null){
									LogUtil.i( "Vivo_AD","VivoNativeAgent imgurl is null, setStatusLoadFail" );
									adParam.setStatusLoadFail("-12", "ad url is null");
									return;
								}
							}
							adParam.setNativeDataLoadSuccess(nativeAdData);
							break;
					}

					// 注册要响应点击事件的view
					nativeAdData.setRegisterListener(new NativeData.RegisterListener() {
						@Override
						public void registerAd(final ViewGroup customViewContainer, final List<View> clickViews, final FrameLayout.LayoutParams params) {
							// Registration waits for the container's next pre-draw, and the
							// listener removes itself so it runs once. With no parent, the thrown
							// exception is swallowed, so nothing is registered and no callback
							// fires.
							customViewContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
								@Override
								public boolean onPreDraw() {
									customViewContainer.getViewTreeObserver().removeOnPreDrawListener(this);
									// 父View存在说明customViewContainer已添加到展示窗口中
									if(customViewContainer.getParent() != null) {
										registerView(customViewContainer, clickViews,adParam, params,nativeAdData);
									} else {
										try {
											throw new Exception("ViewGroup 必须添加到展示窗口中");
										} catch (Exception e) {
										}
									}
									// Returning false cancels this draw pass; the next frame draws
									// the views after they have moved into the SDK container.
									return false;
								}
							});
						}
					});

					// openBanner and openIntersitial read the data from here by param id; failed
					// loads store nothing.
					mNativeBeans.put(adParam.getId(), nativeAdData);
				}else{
					LogUtil.i("Vivo_AD", "VivoNativeAgent loadAD - native ad NativeResponse is null, setStatusLoadFail" );
					adParam.setStatusLoadFail( "-12", "ad url is null" );


				}
			}

			@Override
			public void onClick(NativeResponse nativeResponse) {
				LogUtil.d( "Vivo_AD", "VivoNativeAgent native ad onClick" );
				adParam.onClicked();
			}

			@Override
			public void onNoAD(AdError adError) {
				LogUtil.d( "Vivo_AD", "VivoNativeAgent native ad load onNoAD: " + adError.getErrorMsg() );
				// The numeric error code is turned into a string for the param's failure callback.
				adParam.setStatusLoadFail(""+adError.getErrorCode(), adError.getErrorMsg());
			}
		});
		// 加载广告
		nativeAd.loadAd();


	}


	public void onDestroy()
	{
		// Releases the shown video but keeps the reference; isQQVideo is reset only when a video
		// exists.
		if (null != shownVideoView){
			shownVideoView.release();
			isQQVideo = false;
		}
	}

	public void onPause()
	{
		if (shownVideoView!=null){
			LogUtil.i( "Vivo_AD", "VivoNativeAgent videoView onPause" );
			shownVideoView.pause();
		}
	}

	public void onResume()
	{
		// Non-qq videos are paused and then started, while qq videos are only started. Any
		// Throwable from either call is printed and not rethrown.
		if (shownVideoView!=null){
			LogUtil.i( "Vivo_AD", "VivoNativeAgent videoView onResume" );
			try {
				if (!isQQVideo)
					shownVideoView.pause();
				shownVideoView.start();
			}catch (Throwable e){
				e.printStackTrace();
			}

		}
	}

	public void openBanner(final ADParam adParam, ADContainer container){
		LogUtil.i("Vivo_AD", "VivoNativeAgent openBanner adParam.getId:" + adParam.getId());
		// Opening needs an Activity and data stored by a successful loadNativeAD for this id;
		// either gap reports -10.
		if (container.getActivity() == null) {
			adParam.openFail("-10", "container.getActivity() == null");
			return;
		}
		if (mNativeBeans.get(adParam.getId()) == null) {
			adParam.openFail("-10", "container.getActivity() == null");
			return;
		}

		final NativeAdData nativeAdData = mNativeBeans.get(adParam.getId());//拿到序列化广告数据
		NativeBannerView nativeBannerView = new NativeBannerView(container.getActivity());
		nativeBannerView.renderView(nativeAdData,true,true);
		nativeBannerView.setClickCloseListener(new NativeBannerView.CloseClickListener() {
			@Override
			public void closeClicked() {
				closeBanner(adParam);
			}
		});
		// The banner is full width and 50dp tall.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dip2px(SDKManager.getInstance().getApplication(),50));
		// The banner sits at the bottom center.
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		nativeBannerView.setLayoutParams(params);
		// Stored before adding so the close button's closeBanner can find and remove it.
		mNativeViews.put(adParam.getId(), nativeBannerView);
		container.addADView(nativeBannerView, "natBanner");
	}

	public void openIntersitial(final ADParam adParam, ADContainer container){
		// Read before the checks, but each null case below returns before it is used.
		NativeAdData nativeBean = mNativeBeans.get(adParam.getId());
		if (container == null) {
			adParam.openFail("-10", "container == null");
			return;
		}
		if (container.getActivity() == null) {
			adParam.openFail("-10", "container.getActivity() == null");
			return;
		}
		if (mNativeBeans.get(adParam.getId()) == null) {
			adParam.openFail("-10", "container.getActivity() == null");
			return;
		}
		final Activity activity = container.getActivity();
		// The plaque width must be set before the image callback uses it to scale the height.
		getDisplayMetrics(activity);
		// The first image URL is required and is loaded by a new PictureLoader; a missing URL
		// fails with -12 and a failed load fails with an empty code.
		if (nativeBean.getImageList() != null && nativeBean.getImageList().size() > 0 && nativeBean.getImageList().get(0) != null) {
			PictureLoader loader = new PictureLoader();
			loader.getPictureBitmap(SDKManager.getInstance().getApplication(), nativeBean.getImageList().get(0), new PictureLoader.PictureBitmapListener() {
				@Override
				public void onLoadSuccess(String url, Bitmap bitmap) {

					float picW = bitmap.getWidth();
					float picH = bitmap.getHeight();
					int barHeight = DipUtils.dip2px(activity, 54);
					// Height keeps the image's aspect ratio at plaqueWidth, plus a 54dp bar.
					// Example: width 972 and a 1280x720 image give 546, then 546 + 162 = 708 at
					// density 3.
					int height = (int) (plaqueWidth * picH / picW);
					height += barHeight;
					NativePlaqueView plaqueView = new NativePlaqueView(activity);
					plaqueView.renderView(nativeBean,plaqueWidth, height);
					plaqueView.setClickCloseListener(new NativePlaqueView.CloseClickListener() {
						@Override
						public void closeClicked() {
							closeIntersitial(adParam);
						}
					});
					// The whole plaque is passed as the only click view.
					List<View> clickViews = new ArrayList<>();
					clickViews.add(plaqueView);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) plaqueView.getLayoutParams();
					nativeBean.registerView(plaqueView, clickViews, lp);

					// Stored before it is shown so closeIntersitial can remove it.
					mNativeViews.put(adParam.getId(), plaqueView);
					container.addADView(plaqueView, adParam.getType());
				}

				@Override
				public void onLoadFail(String url, String error) {
					adParam.openFail("", "natPlaque show failed");
				}
			});
		}else {
			adParam.openFail("-12", "img url is null");
		}


	}


}
