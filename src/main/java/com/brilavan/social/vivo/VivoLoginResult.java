/*
 * Carries the result of a VivoUnionSDK account login and adds the nickname, auth token and open id
 * to the base class's string map.
 */
package com.brilavan.social.vivo;

import com.brilavan.social.SocialLoginResult;

import java.util.HashMap;

public class VivoLoginResult extends SocialLoginResult{

	public String nickName;
	public String authToken;
	public String openId;

	@Override
	public void getHashMap(HashMap<String, String> infoMap) {
		super.getHashMap(infoMap);
		infoMap.put("nickname", nickName);
		infoMap.put("authToken", authToken);
		infoMap.put("openid", openId);
	}

}
