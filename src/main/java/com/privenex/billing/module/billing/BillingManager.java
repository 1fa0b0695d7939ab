package com.privenex.billing.module.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.privenex.common.util.CMLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's billing client: connects on creation, reports the owned purchases whose
 * signature the app's public key verifies, and starts purchase flows.
 */
public class BillingManager implements PurchasesUpdatedListener {

	private static final String TAG = "BillingManager";

	public interface BillingUpdatesListener {
		void onBillingClientSetupFinished();
		void onConsumeFinished(String token, int result);
		void onPurchasesUpdated(List<Purchase> purchases);
		void onQueryPurchaseFail(int responseCode);
		void onPurchaseFail(int responseCode);
	}

	private final Context mContext;
	private final BillingUpdatesListener mBillingUpdatesListener;
	private final String mBase64PublicKey;
	private BillingClient mBillingClient;
	/**
	 * Stays SERVICE_DISCONNECTED until setup reports, and goes back to it on each disconnect.
	 */
	private int mBillingClientResponseCode = BillingClient.BillingResponse.SERVICE_DISCONNECTED;

	public BillingManager(Context context, BillingUpdatesListener listener, String base64PublicKey) {
		mContext = context;
		mBillingUpdatesListener = listener;
		mBase64PublicKey = base64PublicKey;
		mBillingClient = BillingClient.newBuilder(context).setListener(this).build();
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(int responseCode) {
				mBillingClientResponseCode = responseCode;
				// mBillingClient is null once destroy has run, so a setup result that arrives late
				// does nothing.
				if (responseCode == BillingClient.BillingResponse.OK && mBillingClient != null) {
					mBillingUpdatesListener.onBillingClientSetupFinished();
					// Owned purchases are reported right after a successful setup.
					queryPurchases();
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				mBillingClientResponseCode = BillingClient.BillingResponse.SERVICE_DISCONNECTED;
			}
		});
	}

	public int getBillingClientResponseCode() {
		return mBillingClientResponseCode;
	}

	/**
	 * Synchronous. A failed query goes to onQueryPurchaseFail; owned purchases go through the same
	 * signature check as new ones.
	 */
	public void queryPurchases() {
		Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
		if (result.getResponseCode() != BillingClient.BillingResponse.OK) {
			mBillingUpdatesListener.onQueryPurchaseFail(result.getResponseCode());
			return;
		}
		onPurchasesUpdated(BillingClient.BillingResponse.OK, result.getPurchasesList());
	}

	public void querySkuDetailsAsync(String skuType, List<String> skuList, SkuDetailsResponseListener listener) {
		SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
		mBillingClient.querySkuDetailsAsync(params, listener);
	}

	public void initiatePurchaseFlow(String skuId, String billingType) {
		BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build();
		// mContext must be an Activity, or this cast throws.
		mBillingClient.launchBillingFlow((Activity) mContext, params);
	}

	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
		// Purchases whose signature fails are dropped, so the listener may get an empty list. An
		// OK code with a null list goes to onPurchaseFail with code OK.
		if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
			List<Purchase> verified = new ArrayList<>();
			for (Purchase purchase : purchases) {
				if (verifyPurchase(purchase.getOriginalJson(), purchase.getSignature()))
					verified.add(purchase);
				else
					CMLog.w(TAG, "purchase with a bad signature skipped: " + purchase.getSku());
			}
			mBillingUpdatesListener.onPurchasesUpdated(verified);
		} else if (responseCode != BillingClient.BillingResponse.USER_CANCELED) {
			mBillingUpdatesListener.onPurchaseFail(responseCode);
		}
	}

	/** The store signs each purchase's JSON (SHA1withRSA); only the app's public key verifies it. */
	private boolean verifyPurchase(String signedData, String signature) {
		// Any empty key, data or signature counts as unverified.
		if (TextUtils.isEmpty(mBase64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature))
			return false;
		try {
			// The key is Base64 X.509 SubjectPublicKeyInfo. A malformed key or signature reaches
			// the catch and fails only this purchase.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mBase64PublicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The UTF-8 bytes of the JSON exactly as received are checked, so any reformatting
			// breaks the match.
			verifier.update(signedData.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			CMLog.e(TAG, "verifyPurchase: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Other methods use mBillingClient without a null check, so call none of them after this.
	 */
	public void destroy() {
		if (mBillingClient != null) {
			mBillingClient.endConnection();
			mBillingClient = null;
		}
	}
}
