// Stand-in for Facebook Audience Network's internals: what one ad request asks for; the response cache keys on it.
package com.facebook.ads.internal;

public class AdRequestParams {

    private final String mPlacementId;
    private final InternalAdType mAdType;
    private final String mTemplate;
    private final BannerSize mDimensions;
    private final int mAdCount;

    public AdRequestParams(String placementId, InternalAdType adType, String template, BannerSize dimensions, int adCount) {
        mPlacementId = placementId;
        mAdType = adType;
        mTemplate = template;
        mDimensions = dimensions;
        mAdCount = adCount;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public InternalAdType getAdType() {
        return mAdType;
    }

    public String getTemplate() {
        return mTemplate;
    }

    /** Null for requests without a banner size. */
    public BannerSize getDimensions() {
        return mDimensions;
    }

    public int getAdCount() {
        return mAdCount;
    }
}
