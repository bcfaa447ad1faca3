package com.vivo.mobilead.nativead;

/** Stand-in for the vivo ad SDK's native request parameters: the placement id. */
public class NativeAdParams {
    private final String positionId;

    private NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
