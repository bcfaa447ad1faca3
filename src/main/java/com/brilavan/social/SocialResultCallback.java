/*
 * Receives the SocialResult when a social operation finishes.
 */
package com.brilavan.social;

public interface SocialResultCallback {
    void onResult(SocialResult result);
}
