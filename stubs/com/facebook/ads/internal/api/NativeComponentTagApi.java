// Stand-in for Facebook Audience Network's internals: marks a view as one part of a native ad.
package com.facebook.ads.internal.api;

import android.view.View;

import com.facebook.ads.NativeAdBase;

public interface NativeComponentTagApi {
    void tagView(View view, NativeAdBase.NativeComponentTag tag);
}
