// Stand-in for the Play Billing library (billing client 1.x): there is no store here, so it answers unpaid. The connection
// comes up, the owned list is empty, a product's details carry no real price, and a purchase flow ends in
// BILLING_UNAVAILABLE. Only a test's own call to addOwnedPurchase puts a purchase in the owned list.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static class BillingResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final List<Purchase> sOwnedPurchases = new ArrayList<>();

    /** For tests only: the store reports this purchase as owned from now on. */
    public static void addOwnedPurchase(Purchase purchase) {
        sOwnedPurchases.add(purchase);
    }

    /** For tests only: the store owns nothing again. */
    public static void clearOwnedPurchases() {
        sOwnedPurchases.clear();
    }

    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * A null listener is kept here; Play Billing's build throws IllegalArgumentException
         * instead.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mHandler.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public void endConnection() {
        mReady = false;
    }

    public boolean isReady() {
        return mReady;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!mReady)
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : sOwnedPurchases) {
            if (skuType.equals(purchase.getType()))
                owned.add(purchase);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, owned);
    }

    /** Each asked product comes back with a price of "-": the store that would price it is not here. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + params.getSkuType() + "\",\"price\":\"-\"}"));
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(mReady ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED, details));
    }

    /** No store takes the payment: the flow ends at once with BILLING_UNAVAILABLE. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        mHandler.post(() -> {
            if (mListener != null)
                mListener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
        });
        return BillingResponse.BILLING_UNAVAILABLE;
    }
}
