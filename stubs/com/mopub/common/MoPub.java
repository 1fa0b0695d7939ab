// Stand-in for the MoPub SDK: SDK set-up. Initialising marks the SDK ready and tells the listener on the main thread.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {

    private static boolean sInitialized;
    private static final PersonalInfoManager sPersonalInfoManager = new PersonalInfoManager();

    public static boolean isSdkInitialized() {
        return sInitialized;
    }

    /**
     * Context and configuration are ignored here, unlike MoPub's set-up.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitialized = true;
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return sInitialized ? sPersonalInfoManager : null;
    }
}
