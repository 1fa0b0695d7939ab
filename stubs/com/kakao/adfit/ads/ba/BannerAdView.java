// Stand-in for the Kakao AdFit SDK: a banner view. Loading answers no fill (302) on the main thread.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends FrameLayout {

    private static final int NO_AD = 302;

    private AdListener mListener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void setAdUnitSize(String size) {
    }

    public void setRequestInterval(int seconds) {
    }

    /**
     * The id is dropped here, unlike AdFit, whose banner view requests its ads for this ad unit
     * id.
     */
    public void setClientId(String clientId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onAdFailed(NO_AD);
            }
        });
    }

    public void destroy() {
        mListener = null;
    }

    public void resume() {
    }

    public void pause() {
    }
}
