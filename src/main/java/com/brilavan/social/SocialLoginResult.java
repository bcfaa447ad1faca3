/*
 * Login result type that adds nothing to SocialResult's code and reason.
 */
package com.brilavan.social;

public class SocialLoginResult extends SocialResult {
}
