/*
 * Records and reports a GDPR consent state for ads served through MoPub. Both entry points first
 * fetch advertising ID info to set the shared limit-tracking flag and initialise MoPub when it is
 * not yet initialised and an ad unit ID is given. Then they either store a state chosen by the
 * caller or, through showAdxConsent, check the EEA location and show ADXGDPRDialog when consent is
 * needed. States are kept as enum ordinals in a private SharedPreferences file and passed to
 * MoPub's PersonalInfoManager on each save. The static mContext and isLimitTracking fields are
 * shared by every call, so an init method must set them before the getters give meaningful
 * results.
 */
package com.talralin.gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;

public class ADXGDPR {
    /**
     * Application context set by the init methods; the async callbacks and the dialog dismiss
     * handler read preferences through it.
     */
    private static Context mContext;
    /**
     * Preference key holding the consent state ordinal; its mere presence means the consent flow
     * has already run.
     */
    private static final String ADX_RESULT_GDPR = "adx_result_gdpr";
    /**
     * Set once the preference file has been moved into device-protected storage, so the move is
     * retried only until it succeeds.
     */
    private static final String ADX_RESULT_MIGRATE_SHAREDPREF = "adx_result_migrate_sharedpref";
    private static final String ADX_PRIVACY_INFORMATION_URL = "https://assets.privacy-host.example/privacy/partners";
    private static String ADX_SDK_VERSION = "1.12.12";
    private static AdvertisingIdClient.Info mAdvertisingInfo;
    /**
     * When true, getResultGDPR reports Denied and changeMoPubConsent revokes consent, whatever
     * state is stored.
     */
    private static boolean isLimitTracking;

    public enum ADXLocate {
        ADXLocateInEEAorUnknown,
        ADXLocateNotEEA,
        ADXLocateCheckFail
    }

    /**
     * Persisted by ordinal (Unknown 0, NotRequired 1, Denied 2, Confirm 3), so reordering these
     * constants would change the meaning of values already saved.
     */
    public enum ADXConsentState {
        ADXConsentStateUnknown,
        ADXConsentStateNotRequired,
        ADXConsentStateDenied,
        ADXConsentStateConfirm
    }

    public interface ADXLocateListener {
        void onResult(ADXLocate locate);
    }

    public interface ADXConsentListener {
        void onResult(ADXConsentState consentState);
    }

    /**
     * Saves the given state without showing any dialog. With a null context, nothing is saved and
     * the listener gets Unknown at once; the listener is called without a null check.
     */
    public static void initWithSaveGDPRState(final Context context, final String mopubAdUnitId, final ADXConsentState consentState, final ADXConsentListener gdprListener) {

        Log.d("ADX", " ADXLibrary Android ver - " + ADX_SDK_VERSION);
        MoPubLog.d("Call initWithSaveGDPRState");

        if (context != null) {
            mContext = context.getApplicationContext();

            new AdvertisingInfoTask(new AdvertisingInfoTask.AdvertisingInfoListener() {
                @Override
                public void onInfoReceived(AdvertisingIdClient.Info info) {
                    mAdvertisingInfo = info;
                    // A null info, such as when the ID could not be read, is treated the same as
                    // limited tracking.
                    if (mAdvertisingInfo == null || mAdvertisingInfo.isLimitAdTrackingEnabled()){
                        isLimitTracking = true;
                    } else {
                        isLimitTracking = false;
                    }

                    // MoPub is initialised before saving because changeMoPubConsent does nothing
                    // while the SDK is uninitialised; an empty ad unit ID skips initialisation.
                    if (!MoPub.isSdkInitialized() && !TextUtils.isEmpty(mopubAdUnitId)) {

                        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(mopubAdUnitId).build();
                        MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
                            @Override
                            public void onInitializationFinished() {
                                ADXGDPR.saveResultGDPR(mContext, consentState);
                                gdprListener.onResult(consentState);
                            }
                        });

                    } else {
                        ADXGDPR.saveResultGDPR(mContext, consentState);
                        gdprListener.onResult(consentState);
                    }
                }
            }).execute(mContext);


        } else {
            MoPubLog.e("<CAUTION!> Context should not be null");
            gdprListener.onResult(ADXConsentState.ADXConsentStateUnknown);
        }
    }

    static void showAdxConsent(final Activity activity, final boolean isDebug, final ADXConsentListener gdprListener) {

        new AdvertisingInfoTask(new AdvertisingInfoTask.AdvertisingInfoListener() {
            @Override
            public void onInfoReceived(AdvertisingIdClient.Info info) {
                mAdvertisingInfo = info;
                if (mAdvertisingInfo == null || mAdvertisingInfo.isLimitAdTrackingEnabled()){
                    isLimitTracking = true;
                } else {
                    isLimitTracking = false;
                }

                // When a result is already stored, it is reported as-is, which getResultGDPR turns
                // into Denied if tracking is limited.
                if (!wasConsentShowing(activity)) {

                    checkInEEAorUnknown(new ADXLocateListener() {
                        @Override
                        public void onResult(ADXLocate locate) {
                            // isDebug forces the dialog even outside the EEA; a failed location
                            // check also shows it, since only NotEEA skips the dialog.
                            if (isDebug || locate != ADXLocate.ADXLocateNotEEA) {
                                try {
                                    MoPubLog.d("Locate EEA");
                                    ADXGDPRDialog dialog = new ADXGDPRDialog(activity);
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Reports whatever is stored once the dialog closes;
                                            // with no stored key this is Unknown, or Denied when
                                            // tracking is limited.
                                            gdprListener.onResult(ADXConsentState.values()[getResultGDPR(mContext)]);
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    MoPubLog.d("Fail Showing Consent");
                                }
                            } else {
                                MoPubLog.d("Locate Not EEA");
                                // Saving NotRequired makes later calls take the already-shown
                                // branch without checking location again.
                                saveResultGDPR(mContext, ADXConsentState.ADXConsentStateNotRequired);
                                gdprListener.onResult(ADXConsentState.ADXConsentStateNotRequired);
                            }
                        }
                    });
                } else {
                    MoPubLog.d("Already Showing Consent");
                    gdprListener.onResult(ADXConsentState.values()[getResultGDPR(mContext)]);
                }

            }
        }).execute(mContext);


    }

    /**
     * Runs CheckInEEATask and forwards its location result unchanged.
     */
    public static void checkInEEAorUnknown(final ADXLocateListener locateListener) {
        new CheckInEEATask(new CheckInEEATask.CheckInEEAListener() {
            @Override
            public void onResult(ADXLocate locate) {
                locateListener.onResult(locate);
            }
        }).execute();

    }

    /**
     * True when the state key exists; a null context or any exception also yields true, so callers
     * take the already-shown path.
     */
    public static boolean wasConsentShowing(Context context) {

        try {
            if (context != null) {
                SharedPreferences pref = getSharedPreferences(context);
                return pref.contains(ADX_RESULT_GDPR);
            } else {
                MoPubLog.e("<CAUTION!> Context should not be null");
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * Removing the key makes the next showAdxConsent check location again and possibly show the
     * dialog.
     */
    public static void clearConsentShowing(Context context) {
        try {
            if (context != null) {
                SharedPreferences pref = getSharedPreferences(context);
                pref.edit().remove(ADX_RESULT_GDPR).apply();
            } else {
                MoPubLog.e("<CAUTION!> Context should not be null");
            }
        } catch (Exception e) {
            return;
        }
    }

    public static String getPrivacyURL() {
        return ADX_PRIVACY_INFORMATION_URL;
    }

    /**
     * Returns an ordinal, not the enum. Example: stored Confirm (3) with limited tracking returns
     * Denied (2); a missing key returns Unknown (0); a null context or exception returns
     * NotRequired (1).
     */
    public static int getResultGDPR(Context context) {

        try {
            if (context != null) {
                if (isLimitTracking) {
                    return ADXConsentState.ADXConsentStateDenied.ordinal();
                }

                SharedPreferences pref = getSharedPreferences(context);
                return pref.getInt(ADX_RESULT_GDPR, ADXConsentState.ADXConsentStateUnknown.ordinal());
            } else {
                MoPubLog.e("<CAUTION!> Context should not be null");
            }
        } catch (Exception e) {
            return ADXConsentState.ADXConsentStateNotRequired.ordinal();
        }
        return ADXConsentState.ADXConsentStateNotRequired.ordinal();
    }


    public static void saveResultGDPR(Context context, ADXConsentState state) {
        try {
            if (context != null) {
                SharedPreferences pref = getSharedPreferences(context);
                // apply() writes in the background, but the value is visible to later reads in
                // this process right away.
                pref.edit().putInt(ADX_RESULT_GDPR, state.ordinal()).apply();
                changeMoPubConsent(state);
            } else {
                MoPubLog.e("<CAUTION!> Context should not be null");
            }
        } catch (Exception e) {
            return;
        }
    }

    public static void changeMoPubConsent(ADXConsentState state) {
        try {
            if (MoPub.isSdkInitialized()) {
                PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
                // Example: Confirm or NotRequired grant consent only when tracking is not limited;
                // Unknown and Denied always revoke.
                if ((state == ADXConsentState.ADXConsentStateConfirm || state == ADXConsentState.ADXConsentStateNotRequired) && !isLimitTracking) {
                    personalInformationManager.grantConsent();
                } else {
                    personalInformationManager.revokeConsent();
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns the "talralin" preference file, or null on any exception; every caller wraps its use
     * in a try block that catches the resulting failure.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // If we're on Direct Boot (API 24 and higher), we have to use the device protected
                // storage context to access the stored preference defaults.
                Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
                SharedPreferences prefs = deviceProtectedContext.getSharedPreferences("talralin", Context.MODE_PRIVATE);
                // The move is attempted on each call until it succeeds and the flag is written;
                // after that, it is skipped.
                if (!prefs.getBoolean(ADX_RESULT_MIGRATE_SHAREDPREF, false)) {
                    if (!deviceProtectedContext.moveSharedPreferencesFrom(context, "talralin")) {
                        MoPubLog.e("Failed to migrate shared preferences.");
                    } else {
                        prefs.edit().putBoolean(ADX_RESULT_MIGRATE_SHAREDPREF, true).apply();
                    }
                }
                // From here on, reads and writes go to the device-protected copy of the file.
                context = deviceProtectedContext;
            }
            return context.getSharedPreferences("talralin", Context.MODE_PRIVATE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * When MoPub still needs initialising, the consent flow is deferred to ADXGDPRInitListener
     * until initialisation finishes; otherwise it runs directly. isDevice is passed on as the
     * debug flag.
     */
    public static void initWithShowAdxConsent(Activity activity, String adUnitId, boolean isDevice, ADXGDPR.ADXConsentListener gdprListener) {
        mContext = activity.getApplicationContext();
        if (!MoPub.isSdkInitialized() && !TextUtils.isEmpty(adUnitId)) {
            MoPub.initializeSdk(activity, new SdkConfiguration.Builder(adUnitId).build(), new ADXGDPRInitListener(activity, isDevice, gdprListener));
        } else {
            showAdxConsent(activity, isDevice, gdprListener);
        }
    }
}
