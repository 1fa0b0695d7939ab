/*
 * Fetches the advertising id info for the context passed to execute in doInBackground, then hands
 * the result to the listener in onPostExecute.
 */
package com.talralin.gdpr;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mopub.common.logging.MoPubLog;

/**
 * Reads the advertising id info off the main thread; the listener gets null when it can't be read.
 */
class AdvertisingInfoTask extends AsyncTask<Context, Void, AdvertisingIdClient.Info> {

    interface AdvertisingInfoListener {
        void onInfoReceived(AdvertisingIdClient.Info info);
    }

    private final AdvertisingInfoListener mListener;

    AdvertisingInfoTask(AdvertisingInfoListener listener) {
        mListener = listener;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Context... contexts) {
        try {
            // Only the first context is used; with none, contexts[0] throws inside the try and the
            // listener gets null.
            return AdvertisingIdClient.getAdvertisingIdInfo(contexts[0]);
        } catch (Exception e) {
            MoPubLog.e("Fail reading advertising info : " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info info) {
        // Called with null as well, so the listener must handle a failed read.
        mListener.onInfoReceived(info);
    }
}
