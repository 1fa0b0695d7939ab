// Stand-in for the Play Billing library: the products a details query asks for.
package com.android.billingclient.api;

import java.util.List;

/**
 * Holds asked product ids and their type; build returns the builder's one instance.
 */
public class SkuDetailsParams {
    private List<String> mSkus;
    private String mSkuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return mSkus;
    }

    public String getSkuType() {
        return mSkuType;
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            mParams.mSkus = skus;
            return this;
        }

        public Builder setType(String type) {
            mParams.mSkuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
