/*
 * Coordinates full-screen ads and the move from splash to home through AdConfig and App. init
 * starts XReceiver and App with the keys and team number below. When App reports back and a
 * network is present, startAdsFull shows the start_app ad, either in the AdsConFigApp host or on
 * top of the caller. setAdListener must be registered for the callbacks: a loaded start_app ad is
 * shown, a failed one sends the user to ActNHome, and other actions hide the black overlay and the
 * progress dialog a second later. loadAndshow creates that overlay and dialog and keeps them in
 * static fields that these methods share.
 */
package com.evbelia.videointro.adsconfig;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import b.a.AdConfig;
import b.a.AdsListener;
import b.a.App;
import b.a.RequestListener;
import b.b.XReceiver;

import com.evbelia.videointro.flurry.RemotesMoreApp;
import com.sysafen.service.activity.ActNHome;

public class ControlApp {
    public static String fb_Id = "YOUR_FIREBASE_APP_ID";
    public static String fb_Key = "YOUR_FIREBASE_API_KEY";
    public static String fl_Id = "YOUR_FLURRY_API_KEY";
    /**
     * Team number passed as the first argument to App.init.
     */
    public static int team = 181;
    /**
     * Created by loadAndshow and hidden by the listener and dimesssDialog. Both hold the views of
     * the last activity passed to loadAndshow and stay null until it first runs.
     */
    public static ProgressDialog progressDialog;
    public static RelativeLayout relativeLayout;

    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever the system reports an active network; it does not check that the network
        // is connected or reaches the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    public static void loadAndShowNew(Activity activity, String action) {
        AdConfig.loadAndShowAds(action, activity);
    }

    public static void startAdsFull(Activity activity, String action) {
        // The full-screen ad type is read separately from the banner and native type. The
        // comparison is case-sensitive, and any value other than admob or facebook shows no ad.
        if (RemotesMoreApp.getIDTypeAdsFull(activity).equals("admob")) {
            Log.e("ControlApp", "startAdsFull admob");
            // For admob the ad is shown inside the AdsConFigApp host, which finishes itself within
            // five seconds; for facebook it is shown over the caller.
            Intent intent = new Intent(activity, AdsConFigApp.class);
            intent.putExtra("PARAM_ACTION", action);
            activity.startActivity(intent);
        } else if (RemotesMoreApp.getIDTypeAdsFull(activity).equals("facebook")) {
            loadAndShowNew(activity, action);
        }
    }
    public static void loadAndshow(Activity activity, String action) {
        if (isNetworkConnected(activity)) {
            try {
                // A black full-screen overlay covers the caller's content while the ad loads. It
                // is later hidden, not removed from the layout.
                relativeLayout = new RelativeLayout(activity);
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                relativeLayout.setBackgroundColor(Color.parseColor("#000000"));
                relativeLayout.setVisibility(View.VISIBLE);
                relativeLayout.setLayoutParams(relParams);
                activity.addContentView(relativeLayout, relParams);

                // Empty title and message leave a bare spinner. Cancelling also dismisses the
                // dialog, so both listeners fire and each schedules its own hide after 3000 ms;
                // hiding an already hidden view changes nothing.
                progressDialog = ProgressDialog.show(activity, "", "");
                progressDialog.setCancelable(true);

                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (relativeLayout != null) {
                                    relativeLayout.setVisibility(View.GONE);
                                    Log.d("ControlApp", "lasprogressDialog. onCancel");                                   }
                            }
                        },  3000);
                    }
                });
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (relativeLayout != null) {
                                    relativeLayout.setVisibility(View.GONE);
                                    Log.d("ControlApp", "lasprogressDialog. onDimiss");
                                }
                            }
                        }, 3000);
                    }
                });
                // The ad is requested only after the overlay and the dialog exist, because the
                // listener callbacks read both from the static fields.
                AdConfig.loadAndShowAds(action, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void init(final Activity activity) {
        try {
            XReceiver.start(activity);

            // When App reports back, the network is checked again, because it may have dropped
            // since init started.
            App.init(team, activity, fl_Id, fb_Id, fb_Key, new RequestListener() {
                @Override
                public void onFinish(int i, String s) {

                    if (isNetworkConnected(activity)) {
                        System.out.println("ControlApp: " + s);
                        // With no network at that point no start_app ad is requested, and nothing
                        // in this class then moves on from the splash.
                        startAdsFull(activity, "start_app");
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void intentFromSplashToMain(final Activity activity) {
        try {
            // The shared dialog is closed first so that it does not outlive the activity it was
            // shown on.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activity.startActivity(new Intent(activity, ActNHome.class));
            // finishAffinity closes the caller and the activities below it in the task that share
            // its affinity, so pressing back from ActNHome does not return to the splash.
            ActivityCompat.finishAffinity(activity);
            activity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAdListener(Activity activity) {
        // Callbacks carry the action name, so this one listener handles both the start_app flow
        // and every other action.
        AdConfig.setAdListener(new AdsListener() {
            @Override
            public void onLoaded(String action) {
                Log.e("ControlApp", "onLoaded : " + action);
                // For start_app the dialog is dismissed first so that it does not sit over the ad
                // that showAd then displays.
                if (action.equalsIgnoreCase("start_app")) {
                    dimesssDialog();
                    showAd(activity, "start_app");
                } else {
                    System.out.println("ControlApp: listeneronLoaded");


                    try {
                        // The one-second delay keeps the black overlay up briefly after the
                        // callback. Both fields must already be set by loadAndshow, because they
                        // are used without a null check.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                relativeLayout.setVisibility(View.GONE);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }, 1000);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(String action, String messages) {
                Log.e("ControlApp", "onError : " + action + "    " + messages);
                if (action.equalsIgnoreCase("start_app")) {
                    Log.e("ControlApp", "start_app error");
                    // A failed start_app ad goes straight to ActNHome, so the splash never waits
                    // for an ad that will not come.
                    intentFromSplashToMain(activity);
                } else {

                    System.out.println("ControlApp: listeneronError");
                    try {
                        // This is the same delayed clean-up as after a load, so a failed ad and a
                        // loaded one leave the screen the same way.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                relativeLayout.setVisibility(View.GONE);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        },  1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onDismissed(String action) {
                // Dismissal is only logged; in this class the start_app flow leaves the splash
                // only through onError.
                Log.e("ControlApp", "start_app onDismissed");
            }
        });
    }

    public static void dimesssDialog() {
        try {
            // If loadAndshow has not yet created the dialog, this throws into the catch below, so
            // the call only logs and does nothing else.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAd(Activity activity, String action) {
        try {
            // Exceptions from AdConfig are printed and swallowed, so callers get no signal that
            // the load failed.
            AdConfig.loadAds(action, activity);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ControlApp: Exception : " + e.getMessage());
        }
    }

    public static void showAd(Activity activity, String action) {
        try {
            AdConfig.showAds(action, activity);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ControlApp: Exception : " + e.getMessage());
        }
    }
}
