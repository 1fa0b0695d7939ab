/*
 * Adds a standard-size AdMob banner with the given ad unit id to the activity's
 * banner_container_gg LinearLayout and requests an ad. If loading fails, the whole container is
 * hidden.
 */
package com.evbelia.videointro.adsconfig;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banner in the activity's banner_container_gg, as AdsControlConfig shows the facebook one.
 */
public class BannerAdmob {
    public static void setupDataBannerAdmob(Activity activity, String idBannerAds) {
        // The container is looked up by name at run time, so the activity's layout must contain
        // banner_container_gg as a LinearLayout.
        LinearLayout ll = (LinearLayout) activity.findViewById(ToolsUtils.findViewId(activity, "banner_container_gg"));
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(idBannerAds);
        ll.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ll.setVisibility(View.GONE);
            }
        });
        // The listener is set before loadAd, so it receives a failure from this request.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
