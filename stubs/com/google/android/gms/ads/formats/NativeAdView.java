// Stand-in for the Google Mobile Ads SDK (AdMob): the frame around a native ad's views, holding the views of the assets
// every native ad has. Given its ad, it shows the word "Ad" over the ad's views, as the SDK's ad attribution, and opens
// nothing when clicked.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {

    private TextView mAttribution;
    private View mHeadlineView;
    private View mBodyView;
    private View mCallToActionView;
    private View mImageView;

    NativeAdView(Context context) {
        super(context);
    }

    public View getHeadlineView() { return mHeadlineView; }
    public void setHeadlineView(View view) { mHeadlineView = view; }
    public View getBodyView() { return mBodyView; }
    public void setBodyView(View view) { mBodyView = view; }
    public View getCallToActionView() { return mCallToActionView; }
    public void setCallToActionView(View view) { mCallToActionView = view; }
    public View getImageView() { return mImageView; }
    public void setImageView(View view) { mImageView = view; }

    /**
     * Only adds an "Ad" badge here; the SDK instead tracks the ad's clicks and impressions.
     */
    public void setNativeAd(NativeAd ad) {
        if (mAttribution == null) {
            mAttribution = new TextView(getContext());
            mAttribution.setText("Ad");
            mAttribution.setTextColor(Color.BLACK);
            mAttribution.setBackgroundColor(Color.rgb(255, 204, 0));
            mAttribution.setPadding(6, 0, 6, 0);
            addView(mAttribution, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
