/*
 * Tags a view with a native ad component tag by passing both to lf.a, and does nothing if either
 * is null.
 */
package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.internal.api.NativeComponentTagApi;

public class NativeComponentTagImpl implements NativeComponentTagApi {

    @Override
    public void tagView(View view,
                        NativeAdBase.NativeComponentTag tag) {
        if (view != null && tag != null) {
            lf.a(view, tag);
        }
    }
}
