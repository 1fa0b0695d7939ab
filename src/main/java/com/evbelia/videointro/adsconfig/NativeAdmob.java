/*
 * Loads an AdMob native content ad for the given ad unit id and shows it in the activity's
 * fl_adplaceholder FrameLayout. The content-ad callback wraps the ad headline in a TextView inside
 * a NativeContentAdView, registers that TextView as the headline view and binds the ad. It then
 * swaps the ad view into the placeholder and makes the placeholder visible. The ad listener hides
 * the placeholder when loading fails. Each call makes a new request.
 */
package com.evbelia.videointro.adsconfig;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * AdMob native ad in the activity's fl_adplaceholder, as AdsControlConfig shows the facebook one.
 */
public class NativeAdmob {
    /**
     * A loaded ad replaces the one shown before; a failure hides the placeholder.
     */
    public static void refreshAd(Activity activity, String id) {
        // The placeholder is looked up by name at run time, so the activity's layout must contain
        // fl_adplaceholder as a FrameLayout.
        FrameLayout fl_adplaceholder = (FrameLayout) activity.findViewById(ToolsUtils.findViewId(activity, "fl_adplaceholder"));
        AdLoader adLoader = new AdLoader.Builder(activity, id)
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        NativeContentAdView adView = new NativeContentAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(ad.getHeadline());
                        adView.addView(headline);
                        // The headline TextView is added and registered as an asset view before
                        // setNativeAd binds the ad to adView.
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(ad);
                        // Clearing the placeholder first leaves only one ad view in it after
                        // repeated refreshes.
                        fl_adplaceholder.removeAllViews();
                        fl_adplaceholder.addView(adView);
                        // The placeholder is made visible again here because an earlier failed
                        // load may have set it to GONE.
                        fl_adplaceholder.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        fl_adplaceholder.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
