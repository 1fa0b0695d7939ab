// Stand-in for Facebook Audience Network: how the SDK's own native ad layouts look (colours); it wraps the internal
// attributes the renderer reads.
package com.facebook.ads;

import com.facebook.ads.internal.ij;

public class NativeAdViewAttributes {

    private final ij mInternalAttributes = new ij();

    public Object getInternalAttributes() {
        return mInternalAttributes;
    }
}
