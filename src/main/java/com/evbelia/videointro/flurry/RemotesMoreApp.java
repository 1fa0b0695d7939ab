/*
 * Fetches remote config through the Flurry SDK, saves the ad ids and ad types in private shared
 * preferences, and decides whether to offer a promoted app in a dialog. getdataMoreApp must run
 * first: its activation callback sets the static isShow flag and dialogMoreAppsForImovie, which
 * showMoreApp reads later. Until that callback finishes, isShow stays false and showMoreApp falls
 * back to ControlApp.loadAndshow. The getters read the saved preferences, so they return their
 * defaults until a config has been activated once.
 */
package com.evbelia.videointro.flurry;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.evbelia.videointro.adsconfig.AdsControlConfig;
import com.evbelia.videointro.adsconfig.ControlApp;

public class RemotesMoreApp {

    public static final String KEY_CONFIG_ADS = "KEY_CONFIG_ADS";
    public static final String KEY_ID_BANNER = "KEY_ID_BANNER";
    public static final String KEY_ID_NATIVE = "KEY_ID_NATIVE";
    public static final String KEY_ID_TYPE = "KEY_ID_TYPE";
    public static final String KEY_ID_TYPE_ADS_FULL = "KEY_ID_TYPE_ADS_FULL";
    /**
     * Static state shared across calls; it is assigned only when activation decides to show the
     * promoted app.
     */
    public static DialogMoreAppsForRemote dialogMoreAppsForImovie;
    public static boolean isShow = false;
    public static String TAG = "MoreAppRemoteConfig";

    public static void showMoreApp(Activity activity) {
        try {
            // When isShow is true but the activity is null, nothing is shown and no fallback runs.
            if (isShow) {
                if (activity != null) {
                    dialogMoreAppsForImovie.show();
                }
            } else {
                ControlApp.loadAndshow(activity, "las_param");
            }
        } catch (Exception e) {
            ControlApp.loadAndshow(activity, "las_param");
            e.printStackTrace();
        }

    }

    public static void getdataMoreApp(final Activity activity) {
        // The Flurry session is started with ControlApp.fl_Id before the config is fetched.
        new FlurryAgent.Builder()
                .build(activity, ControlApp.fl_Id);
        final FlurryConfig mFlurryConfig;
        FlurryConfigListener mFlurryConfigListener;
        mFlurryConfig = FlurryConfig.getInstance();

        mFlurryConfigListener = new FlurryConfigListener() {
            @Override
            public void onFetchSuccess() {
                // Fetched values take effect only after activation, which leads to
                // onActivateComplete below.
                mFlurryConfig.activateConfig();
                Log.e(TAG, "onFetchSuccess moreapp");
            }

            @Override
            public void onFetchNoChange() {
            }

            @Override
            public void onFetchError(boolean isRetrying) {
                Log.e(TAG, "onFetchError");
            }

            @Override
            public void onActivateComplete(boolean isCache) {
                // "-1" marks a missing key, but only app_name is compared against it below.
                String app_name = mFlurryConfig.getString("app_name", "-1");
                String link_icon = mFlurryConfig.getString("link_icon", "-1");
                String sort_des = mFlurryConfig.getString("sort_des", "-1");
                String link_cover = mFlurryConfig.getString("link_cover", "-1");
                String pkg_name = mFlurryConfig.getString("pkg_name", "-1");

                String id_banner = mFlurryConfig.getString("id_ads_banner", "-1");
                String id_native = mFlurryConfig.getString("id_ads_native", "-1");
                String type_ads = mFlurryConfig.getString("type_ads", "-1");
                String type_ads_full = mFlurryConfig.getString("type_ads_full", "-1");
                // The ids are saved even when they are "-1", so the getters can then return "-1"
                // instead of their own defaults.
                saveKeyAdsAndType(activity, id_banner, id_native, type_ads, type_ads_full);
                MoreApp moreApp = new MoreApp(pkg_name, link_icon, sort_des, link_cover, app_name, "1");
                // The promoted app is offered only when its package is not installed on the
                // device.
                boolean showMoreAPP = !ToolsAll.checkInstalled(pkg_name, activity);


                // For example, with pkg_name not installed and app_name "Foo", isShow becomes true
                // and the dialog is built. If the package is installed or app_name is missing
                // ("-1"), isShow becomes false.
                if (showMoreAPP && !app_name.equalsIgnoreCase("-1")) {
                    Log.e("INTRO_MAKER", " okshow");
                    isShow = true;
                    dialogMoreAppsForImovie = new DialogMoreAppsForRemote(activity, moreApp);
                } else {
                    isShow = false;
                    Log.e("INTRO_MAKER", " notshow");
                }
                // Banner and native ads are shown in both branches, after the new ids have been
                // saved.
                AdsControlConfig.showBannerAll(activity);
                AdsControlConfig.showNativeAll(activity);
                Log.e("INTRO_MAKER", "onFetchSuccess notshow" + id_banner);
            }
        };
        mFlurryConfig.registerListener(mFlurryConfigListener);
        // The fetch runs asynchronously, and its results arrive only through the registered
        // listener.
        mFlurryConfig.fetchConfig();

    }

    public static void saveKeyAdsAndType(Activity activity, String id_banner, String id_native, String type, String type_ads_full) {
        SharedPreferences sharedPref = activity.getSharedPreferences(KEY_CONFIG_ADS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(KEY_ID_BANNER, id_banner);
        editor.putString(KEY_ID_NATIVE, id_native);
        editor.putString(KEY_ID_TYPE, type);
        editor.putString(KEY_ID_TYPE_ADS_FULL, type_ads_full);
        // commit writes synchronously, so the ids are already stored when showBannerAll and
        // showNativeAll run just after this call.
        editor.commit();
    }

    public static String getIDBannerAds(Activity activity) {
        SharedPreferences sharedPref = activity.getSharedPreferences(KEY_CONFIG_ADS, Context.MODE_PRIVATE);
        return sharedPref.getString(KEY_ID_BANNER, "");
    }

    public static String getIDNativeAds(Activity activity) {
        SharedPreferences sharedPref = activity.getSharedPreferences(KEY_CONFIG_ADS, Context.MODE_PRIVATE);
        return sharedPref.getString(KEY_ID_NATIVE, "");
    }

    public static String getIDTypeAds(Activity activity) {
        SharedPreferences sharedPref = activity.getSharedPreferences(KEY_CONFIG_ADS, Context.MODE_PRIVATE);
        return sharedPref.getString(KEY_ID_TYPE, "");
    }
    public static String getIDTypeAdsFull(Activity activity) {
        SharedPreferences sharedPref = activity.getSharedPreferences(KEY_CONFIG_ADS, Context.MODE_PRIVATE);
        // Unlike the other getters, which default to an empty string, this one defaults to
        // "admob".
        return sharedPref.getString(KEY_ID_TYPE_ADS_FULL, "admob");
    }
}
