package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for vivo union SDK's pay order info and its Builder. */
public class VivoPayInfo {
    final Map<String, String> params;

    VivoPayInfo(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> toMapParams() {
        return new HashMap<>(params);
    }

    public static class Builder {
        private final Map<String, String> params = new HashMap<>();

        public Builder setProductName(String value) {
            return put("productName", value);
        }

        public Builder setProductDesc(String value) {
            return put("productDesc", value);
        }

        public Builder setCpOrderNo(String value) {
            return put("cpOrderNumber", value);
        }

        public Builder setOrderAmount(String value) {
            return put("orderAmount", value);
        }

        public Builder setVivoSignature(String value) {
            return put("vivoSignature", value);
        }

        public Builder setAppId(String value) {
            return put("appId", value);
        }

        public Builder setExtUid(String value) {
            return put("extUid", value);
        }

        private Builder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(params);
        }
    }
}
