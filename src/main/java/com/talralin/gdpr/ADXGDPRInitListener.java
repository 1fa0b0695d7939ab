/*
 * Links MoPub initialisation to the consent flow. It holds the activity, debug flag and listener
 * given by initWithShowAdxConsent and, once MoPub reports that initialisation has finished, runs
 * showAdxConsent with them.
 */
package com.talralin.gdpr;

import android.app.Activity;

import com.mopub.common.SdkInitializationListener;

final class ADXGDPRInitListener implements SdkInitializationListener {
    final Activity activity;
    final ADXGDPR.ADXConsentListener gdprListener;
    final boolean isDebug;

    ADXGDPRInitListener(Activity activity, boolean isDebug, ADXGDPR.ADXConsentListener gdprListener) {
        this.activity = activity;
        this.isDebug = isDebug;
        this.gdprListener = gdprListener;
    }

    @Override
    public void onInitializationFinished() {
        ADXGDPR.showAdxConsent(activity, isDebug, gdprListener);
    }
}
