// Stand-in for Facebook Audience Network: a native banner ad; its internal ad object is what the SDK's renderer reads.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.if_;

public class NativeBannerAd implements Ad {

    private final if_ mInternalNativeAd = new if_();

    public NativeBannerAd(Context context, String placementId) {
    }

    public Object getInternalNativeAd() {
        return mInternalNativeAd;
    }
}
