/*
 * Places banner and native ads into the calling activity's layout. The provider comes from the ad
 * type that RemotesMoreApp returns: "facebook" uses the Audience Network views here, "admob" hands
 * off to BannerAdmob or NativeAdmob, and any other value shows nothing. Containers are looked up
 * by resource name through ToolsUtils, so the layout must contain banner_container_gg for banners
 * and fl_adplaceholder for native ads. On a load error the container is hidden.
 */
package com.evbelia.videointro.adsconfig;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.evbelia.videointro.flurry.RemotesMoreApp;

public class AdsControlConfig {
    public static void showBannerAll(Activity activity) {
        // Matching is exact and case-sensitive, so a value such as "Facebook" falls through both
        // branches and no banner is shown.
        if (RemotesMoreApp.getIDTypeAds(activity).equals("facebook")) {
            showBannerFacebook(activity, RemotesMoreApp.getIDBannerAds(activity));
        } else if (RemotesMoreApp.getIDTypeAds(activity).equals("admob")) {
            Log.d("TAG", "showBannerAll: vào ads admob");
            BannerAdmob.setupDataBannerAdmob(activity, RemotesMoreApp.getIDBannerAds(activity));
        }
    }

    public static void showNativeAll(Activity activity) {
        if (RemotesMoreApp.getIDTypeAds(activity).equals("facebook")) {
            showNativeAdFacebook(activity, RemotesMoreApp.getIDNativeAds(activity));
        } else if (RemotesMoreApp.getIDTypeAds(activity).equals("admob")) {

            NativeAdmob.refreshAd(activity, RemotesMoreApp.getIDNativeAds(activity));
        }
    }

    private static void showBannerFacebook(Activity activity, String idBannerAds) {
        Log.d("TAGGGGGG", "showBannerFacebook: "+idBannerAds);
        // Registers this device as a test device for Audience Network, so requests from it receive
        // test ads.
        AdSettings.addTestDevice("5fe7fde3-a6b5-4172-95c2-85df5c627614");
        LinearLayout ll = (LinearLayout) activity.findViewById(ToolsUtils.findViewId(activity, "banner_container_gg"));
        AdView adView = new AdView(activity, idBannerAds, AdSize.BANNER_HEIGHT_50);
        // The AdView joins the container before loading, so the banner space is in the layout from
        // the start; the container stays visible unless onError hides it.
        ll.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAGGGGGG", "onAdClicked: ư");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // A failed banner hides its whole container, so the layout collapses instead of
                // keeping an empty 50 dp strip.
                ll.setVisibility(View.GONE);
                Log.d("TAGGGGGG", "onError: ư");

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAGGGGGG", "onAdLoaded: ư");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAGGGGGG", "onLoggingImpression: ư");
            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();
    }


    public static void showNativeAdFacebook(Activity activity, String id) {
        AdSettings.addTestDevice("5fe7fde3-a6b5-4172-95c2-85df5c627614");
        FrameLayout fl_adplaceholder = (FrameLayout) activity.findViewById(ToolsUtils.findViewId(activity, "fl_adplaceholder"));
        NativeAd nativeAd = new NativeAd(activity, id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                fl_adplaceholder.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The SDK's template renderer builds the native ad view at its fixed 300 height
                // type. The placeholder is made visible only here, after a successful load.
                View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300);
                fl_adplaceholder.setVisibility(View.VISIBLE);
                // Views already in the placeholder are not removed, so a second successful load
                // adds a second ad view beside the first.
                fl_adplaceholder.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }


        });
        // Loading is asynchronous; the result arrives only through the listener set above.
        nativeAd.loadAd();
    }


}
