// Stand-in for the Google Mobile Ads SDK (AdMob): the frame of a native app-install ad, holding which of its views shows which asset.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    private View mIconView;
    private View mStarRatingView;
    private View mStoreView;
    private MediaView mMediaView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public View getIconView() { return mIconView; }
    public void setIconView(View view) { mIconView = view; }
    public View getStarRatingView() { return mStarRatingView; }
    public void setStarRatingView(View view) { mStarRatingView = view; }
    public View getStoreView() { return mStoreView; }
    public void setStoreView(View view) { mStoreView = view; }
    public void setMediaView(MediaView view) { mMediaView = view; }
}
