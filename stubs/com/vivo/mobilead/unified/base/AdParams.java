package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK's request parameters: the placement id. */
public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
