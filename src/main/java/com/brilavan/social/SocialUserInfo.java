/*
 * A SocialResult that must also supply an account id string.
 */
package com.brilavan.social;

public abstract class SocialUserInfo extends SocialResult {
    public abstract String getAccountId();
}
