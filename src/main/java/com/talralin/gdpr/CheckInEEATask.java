/*
 * Works out which ADXGDPR.ADXLocate applies in doInBackground and delivers it to the listener in
 * onPostExecute. Country codes are upper-cased before the lookup in the fixed list, so a
 * lower-case "de" from the SIM and "DE" from the locale match alike. Any exception along the way
 * gives ADXLocateCheckFail instead of a guess.
 */
package com.talralin.gdpr;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mopub.common.logging.MoPubLog;
import com.privenex.CommonContext;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Finds out on the device whether the user is in the EEA: the country of the SIM, else of the
 * network, else of the locale. No country at all counts as unknown.
 */
class CheckInEEATask extends AsyncTask<Void, Void, ADXGDPR.ADXLocate> {

    interface CheckInEEAListener {
        void onResult(ADXGDPR.ADXLocate locate);
    }

    // EU and EEA member states, and the United Kingdom
    private static final List<String> EEA_COUNTRIES = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU",
            "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    private final CheckInEEAListener mListener;

    CheckInEEATask(CheckInEEAListener listener) {
        mListener = listener;
    }

    @Override
    protected ADXGDPR.ADXLocate doInBackground(Void... voids) {
        try {
            String country = null;
            Context context = CommonContext.getApplicationContext();
            // Without an application context the telephony steps are skipped and the locale
            // decides.
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    country = telephonyManager.getSimCountryIso();
                    // TextUtils.isEmpty covers both a null and an empty SIM code before the
                    // network's country is tried.
                    if (TextUtils.isEmpty(country)) {
                        country = telephonyManager.getNetworkCountryIso();
                    }
                }
            }
            if (TextUtils.isEmpty(country)) {
                // The locale's country can be empty too, e.g. for a language-only locale such as
                // "en", and then the check below returns in-EEA-or-unknown.
                country = Locale.getDefault().getCountry();
            }
            // Locale.US keeps the upper-casing ASCII; under a Turkish default locale "it" would
            // become "İT" and miss Italy.
            if (TextUtils.isEmpty(country) || EEA_COUNTRIES.contains(country.toUpperCase(Locale.US))) {
                return ADXGDPR.ADXLocate.ADXLocateInEEAorUnknown;
            }
            return ADXGDPR.ADXLocate.ADXLocateNotEEA;
        } catch (Exception e) {
            MoPubLog.e("Fail checking the country : " + e);
            return ADXGDPR.ADXLocate.ADXLocateCheckFail;
        }
    }

    @Override
    protected void onPostExecute(ADXGDPR.ADXLocate locate) {
        // Runs on the main thread with whichever of the three states doInBackground returned.
        mListener.onResult(locate);
    }
}
