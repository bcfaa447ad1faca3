package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/** Stand-in for the vivo ad SDK's native-ad listener. */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onClick(NativeResponse response);

    void onNoAD(AdError error);
}
