/*
 * Holds the open id and nickname from a login, uses the open id as the account id, and adds both
 * to a string map.
 */
package com.brilavan.social.vivo;

import com.brilavan.social.SocialUserInfo;

import java.util.HashMap;

public class VivoUserInfo extends SocialUserInfo{
	public String openId;
	public String nickName;

	public String getNickName() {
		return nickName;
	}

	@Override
	public String getAccountId() {
		return openId;
	}
	
	@Override
	public void getHashMap(HashMap<String, String> infoMap) {
		super.getHashMap(infoMap);
		infoMap.put("openid", openId);
		infoMap.put("nickname", nickName);
	}

}
