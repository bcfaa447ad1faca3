package com.vivo.mobilead.banner;

/** Stand-in for the vivo ad SDK's banner request parameters: the placement id and refresh interval. */
public class BannerAdParams {
    private final String positionId;
    private final int refreshIntervalSeconds;

    private BannerAdParams(String positionId, int refreshIntervalSeconds) {
        this.positionId = positionId;
        this.refreshIntervalSeconds = refreshIntervalSeconds;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            refreshIntervalSeconds = seconds;
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(positionId, refreshIntervalSeconds);
        }
    }
}
