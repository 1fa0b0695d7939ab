// Stand-in for Facebook Audience Network: the SDK's own layout of a native ad. No native ad ever loads here, so it
// renders an empty frame of the asked height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeAdView {

    public enum Type {
        HEIGHT_300(300);

        private final int mHeight;

        Type(int height) {
            mHeight = height;
        }
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        FrameLayout view = new FrameLayout(context);
        int height = (int) (type.mHeight * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
