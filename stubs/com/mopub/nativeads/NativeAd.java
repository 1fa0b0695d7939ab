// Stand-in for the MoPub SDK: a loaded native ad (the stand-in never delivers one).
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);
        void onClick(View view);
    }

    public void destroy() {
    }
}
