// Stand-in for Facebook Audience Network: the frame a native ad is rendered into, tied to the renderer that fills it.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.internal.es;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, es renderer) {
        super(context);
    }
}
