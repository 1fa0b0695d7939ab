/*
 * Runs as a started, unbound service that refreshes the stored ad-free purchase flag and then
 * stops itself. onCreate builds a BillingManager with this service as its listener and, on API 26
 * and above, puts the service in the foreground. When the purchase list arrives,
 * onPurchasesUpdated writes IS_PURCHASE_AD_FREE and LAST_CHECK_PURCHASE_TIME into PURCHASE_PREF
 * and calls stopSelf. A failed purchase query stops the service without writing either value, so
 * the previous ones remain.
 */
package com.privenex.payment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.android.billingclient.api.Purchase;
import com.privenex.billing.module.billing.BillingManager;
import com.privenex.common.util.CMLog;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.util.PreferencesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCheckService extends Service implements BillingManager.BillingUpdatesListener {

    private static final String TAG = "PaymentCheckService";

    private BillingManager mBillingManager;

    @Override public void onCreate() {
        super.onCreate();
        CMLog.d(TAG, "onCreate");
        // The billing public key is read from Firebase Remote Config under
        // inapp_purchase_rsa_public_key; this service serves as both context and listener.
        String billingKey = FirebaseRemoteConfigModule.getInstance().getConfigValue("inapp_purchase_rsa_public_key");
        mBillingManager = new BillingManager(this, this, billingKey);

        // android 8 이상부터는 foreground service 를 사용해야 한다.
        if(Build.VERSION.SDK_INT >= 26) {
            int NOTIFICATION_ID = 1;
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setContentTitle("").setContentText("");
            Notification notification = builder.build();
            // Posts a notification with empty title and text under ID 1, on the channel created
            // just above, which must exist before posting on API 26 and above.
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        CMLog.d(TAG, "onDestroy");
        // The null check means destroy runs only if onCreate got as far as creating the manager.
        if(mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    @Override @Nullable public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onBillingClientSetupFinished() {

    }

    @Override public void onConsumeFinished(String token, int result) {

    }

    private int getPurchaseState(Purchase purchase) {
        try {
            JSONObject jObject = new JSONObject(purchase.getOriginalJson());
            int purchaseState = jObject.optInt("purchaseState");
            return purchaseState;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure returns -1, which never matches the completed state 0 tested in
        // onPurchasesUpdated, so an unreadable purchase grants no ad-free flag.
        return -1;
    }

    @Override public void onPurchasesUpdated(List<Purchase> purchases) {
        // The flag starts false and is written even when no matching purchase is found, so an
        // empty list clears a stored true value.
        boolean isPurchaseRemoveAd = false;
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals("com.veltazo.office.reader.team.remove.ads")) {
                int purchaseState = getPurchaseState(purchase);
                // Purchases with pending transactions do not get entitlement to in-app contents until the transaction is complete.
                if(purchaseState == 0) {     // Purchase Complete
                    isPurchaseRemoveAd = true;
                }
            }
        }

        CMLog.d(TAG, "onPurchasesUpdated() isPurchaseRemoveAd : " + isPurchaseRemoveAd);
        // isPurchaseAdFree 값 update.
        PreferencesUtil.setAppPreferencesBool(this, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", isPurchaseRemoveAd);

        // 마지막 체크 시간 update.
        PreferencesUtil.setAppPreferencesLong(this, "PURCHASE_PREF", "LAST_CHECK_PURCHASE_TIME", System.currentTimeMillis());

        // Ends the service once both preferences are written; onDestroy then releases the billing
        // manager.
        stopSelf();
    }

    @Override public void onQueryPurchaseFail(int responseCode) {
        // Stops without touching the preferences, so the last stored flag and check time stay in
        // force.
        stopSelf();
    }

    @Override public void onPurchaseFail(int responseCode) {

    }
}
