// Stand-in for Facebook Audience Network's internals (obfuscated name): the native banner renderer. No ad content ever
// loads here, so it lays out an empty ad in the attributes' background colour.
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

public class es {

    public void a(Context context, NativeBannerAd nativeBannerAd, ij attributes, NativeAdLayout layout) {
        layout.setBackgroundColor(attributes.a);
    }
}
