// Stand-in for Facebook Audience Network's internals (obfuscated name): tags a view with the ad part it shows.
package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.NativeAdBase;

public class lf {

    public static void a(View view, NativeAdBase.NativeComponentTag tag) {
        view.setTag(tag);
    }
}
