/*
 * Adapts the VivoUnionSDK account login to the BaseSocialAgent contract. init creates the shared
 * loginResult and userInfo objects, and the SDK callback in login later fills them in place, so
 * init must run before login or that callback would dereference null fields. getLoginResult,
 * getUserInfo and both updateUserInfo overloads return these same objects and never query the SDK
 * again. setUserInfo forwards role fields from a map to the SDK's role report, while logout,
 * share, onActivityResult and askPeopleForSomething do nothing.
 */
package com.brilavan.social.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.social.BaseSocialAgent;
import com.brilavan.social.SocialResult;
import com.brilavan.social.SocialResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

public class VivoSocialAgent extends BaseSocialAgent{

	/**
	 * Created once by init and changed in place by the login callback, so a caller holding this
	 * instance sees later updates.
	 */
	public VivoLoginResult loginResult;
	public VivoUserInfo userInfo;

	/**
	 * Set to true only by the successful-login callback; cancel, the SDK logout callback and
	 * logout never clear it.
	 */
	public boolean loggedIn = false;

	public String logTag = "VivoSocialAgent";

	@Override
	public SocialResult getLoginResult() {
		return loginResult;
	}

	@Override
	public SocialResult getUserInfo() {
		return userInfo;
	}

	@Override
	public void init(Context ctx, Runnable callback) {
		super.init(ctx, callback);
		loginResult = new VivoLoginResult();
		userInfo = new VivoUserInfo();
		// The callback runs synchronously before init returns, because no SDK setup is awaited
		// here.
		callback.run();
	}

	/**
	 * True once init has made the result objects, whether or not a login has succeeded.
	 */
	@Override
	public boolean isInited() {
		return loginResult != null;
	}

	@Override
	public boolean isLogined() {
		return loggedIn;
	}

	@Override
	public void login(final SocialResultCallback callback) {
		VivoAccountCallback accountCallback = new VivoAccountCallback() {

			@Override
			public void onVivoAccountLoginCancel() {
				LogUtil.i(logTag,"登录取消回调->");
			}

			@Override
			public void onVivoAccountLogin(String nickName, String openId, String authToken) {

				// Both loginResult and userInfo are filled before callback.onResult runs.
				loggedIn = true;
				loginResult.setRetCode(1);
				loginResult.setReason("授权登录成功");
				loginResult.openId = openId;
				loginResult.authToken = authToken;
				loginResult.nickName = nickName;
				userInfo.openId = openId;
				userInfo.nickName = nickName;
				userInfo.setReason("登录成功");
				userInfo.setRetCode(1);
				callback.onResult(loginResult);
			}

			@Override
			public void onVivoAccountLogout(int logoutCode) {
				LogUtil.i(logTag,"登录退出回调->logoutCode= " + logoutCode);
			}
			

		};
		
		// The account callback is registered before login starts, so a listener is in place when
		// the SDK reports the outcome; both calls use the activity held by CoreManager.
		VivoUnionSDK.registerAccountCallback(CoreManager.getInstance().getActivity(), accountCallback);
		VivoUnionSDK.login(CoreManager.getInstance().getActivity());
	}

	@Override
	public void logout() {

	}

	@Override
	public void updateUserInfo(SocialResultCallback callback) {
		// Returns the cached object at once without contacting the SDK; before a successful login
		// its openId and nickName are still null.
		callback.onResult(userInfo);
	}

	@Override
	public void updateUserInfo(SocialResultCallback callback, int profession) {
		// The profession argument is ignored, so the result matches the one-argument overload.
		callback.onResult(userInfo);
	}

	@Override
	public void share(HashMap<String, String> shareInfo,
			SocialResultCallback callback) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void setUserInfo(HashMap<String, String> userInfo) {
		super.setUserInfo(userInfo);
		// A missing key gives null for that role field, and the null is passed to VivoRoleInfo
		// unchanged.
		String roleId = userInfo.get("roleId");
		String roleLevel = userInfo.get("roleLevel");
		String roleName = userInfo.get("roleName");
		String area = userInfo.get("serviceAreaID");
		String areaName = userInfo.get("serviceAreaName");
		VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId,roleLevel,roleName,area,areaName));
	}

	@Override
	public void askPeopleForSomething(int i, String[] perms, String par1, String par2, SocialResultCallback callback) {}

	@Override
	public int getType() {
		return  7;
	}

	@Override
	public boolean isSupport() {
		return true;
	}

}
