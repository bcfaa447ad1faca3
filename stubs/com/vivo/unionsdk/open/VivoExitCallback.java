package com.vivo.unionsdk.open;

/** Stand-in for vivo union SDK's exit dialog callback. */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
