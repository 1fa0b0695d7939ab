/*
 * Builds the view for a native banner ad. The shorter render delegates with null attributes. The
 * full render supplies default attributes, sets the banner type on the ad's internal object, has a
 * renderer fill a new NativeAdLayout, and sizes that layout from the type's height. Any Throwable
 * in these steps is caught, and the view from no.a is returned instead, so callers get a view and
 * no exception.
 */
package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.ads.internal.api.NativeBannerAdViewApi;

public class NativeBannerAdViewImpl implements NativeBannerAdViewApi {

    @Override
    public View render(Context context, NativeBannerAd nativeBannerAd,
                       NativeBannerAdView.Type type) {
        // Passing null makes the full overload use a fresh NativeAdViewAttributes.
        return render(context, nativeBannerAd, type, null);
    }

    @Override
    @SuppressLint("CatchGeneralException")
    public View render(Context context, NativeBannerAd nativeBannerAd,
                       NativeBannerAdView.Type type,
                       NativeAdViewAttributes attributes) {
        try {
            if (attributes == null) {
                attributes = new NativeAdViewAttributes();
            }
            // The cast assumes the internal ad is an if_; a ClassCastException here is caught
            // below like any other failure.
            if_ internalNativeBannerAd =
                    (if_) nativeBannerAd.getInternalNativeAd();
            internalNativeBannerAd.a(ik.a(type.getEnumCode()));
            // The renderer is passed to the layout's constructor and then asked to render into
            // that same layout, so it must be created first.
            es renderer = new es();
            NativeAdLayout nativeAdLayout =
                    new NativeAdLayout(context, renderer);
            renderer.a(context, nativeBannerAd,
                    (ij) attributes.getInternalAttributes(), nativeAdLayout);
            // The width is MATCH_PARENT. The height is lw.b times the type's height,
            // truncated by the int cast. For example, 2.0 × 100 gives 200.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (lw.b * ((float) type.getHeight())));
            nativeAdLayout.setLayoutParams(layoutParams);
            return nativeAdLayout;
        } catch (Throwable throwable) {
            // Any failure while building the ad is turned into a fallback view
            return no.a(context, throwable);
        }
    }
}
