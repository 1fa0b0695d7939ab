/*
 * Drives the ad-free purchase screen, a purchase button and a progress bar updated from
 * BillingManager callbacks. onActivityCreated creates the billing manager and blocks rooted
 * devices with a dialog whose confirm finishes the activity. After billing setup, the SKU details
 * query shows the price on the button and stores the SKU that onClick passes to
 * initiatePurchaseFlow. Purchase updates, re-queried in onResume, switch the button to a disabled
 * purchased state and write IS_PURCHASE_AD_FREE. Billing errors show a dialog that can open
 * customer support.
 */
package com.privenex.payment.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.R;
import com.privenex.billing.module.billing.BillingConstants;
import com.privenex.billing.module.billing.BillingManager;
import com.privenex.billing.module.skulist.SkuRowData;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FmtPaymentAdFree extends Fragment implements View.OnClickListener, BillingManager.BillingUpdatesListener {

    private View mView;
    /**
     * Set in the SKU details callback; onClick reads its SKU and type to start the purchase flow.
     */
    private SkuRowData mAdFreeSkuRowData;
    /**
     * Non-null once a completed remove-ads purchase has been seen; the SKU callback then leaves
     * the button disabled instead of showing the price.
     */
    private Purchase mAdFreePurchaseData;
    private BillingManager mBillingManager;

    private Button mPurchaseBtn;
    private ProgressBar mProgress;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from com.facebook.R, while the views inside it are found with the
        // application's R ids.
        mView = inflater.inflate(R.layout.fmt_payment_ad_free, null);

        mPurchaseBtn = (Button)mView.findViewById(com.veltazo.office.reader.team.R.id.purchase);
        mPurchaseBtn.setOnClickListener(this);

        mProgress = (ProgressBar)mView.findViewById(com.veltazo.office.reader.team.R.id.progress);

        return mView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String billingKey = FirebaseRemoteConfigModule.getInstance().getConfigValue("inapp_purchase_rsa_public_key");
        // Its callbacks update mPurchaseBtn and mProgress, which onCreateView has set by this
        // point.
        mBillingManager = new BillingManager(getActivity(), this, billingKey);

        // A rooted device still gets a billing manager; the dialog blocks the screen, and its
        // confirm finishes the activity.
        if(DeviceUtil.isRooted()) {
            showUnableRootingDevice();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // activity 복귀 시, 구매 상태를 update 한다.
        if(mBillingManager != null && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if(mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    @Override public void onClick(View view) {
        // Ignores taps while the client's response code is at or below SERVICE_DISCONNECTED,
        // meaning not connected or setup failed.
        if(mBillingManager == null || mBillingManager.getBillingClientResponseCode() <= BillingClient.BillingResponse.SERVICE_DISCONNECTED) {
            return;
        }

        mBillingManager.initiatePurchaseFlow(mAdFreeSkuRowData.getSku(), mAdFreeSkuRowData.getSkuType());
    }

    private void showUnableRootingDevice() {
        // The dialog has only a confirm button and cannot be cancelled, so confirming, which
        // finishes the host activity, is the only way out.
        final Dialog dialog = DlgFactory.createDefaultDialog(getContext(), getString(com.veltazo.office.reader.team.R.string.string_common_bookmark_overwrite_title), 0, getString(com.veltazo.office.reader.team.R.string.unablePurchaseRootingDevice), getString(com.veltazo.office.reader.team.R.string.confirm), null, null, false, new DialogListener(){

            @Override
            public void onClickDialogItem(boolean isPositive, boolean isChecked, boolean isOption, int which) {
                // 확인 시 종료
                if(isPositive && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showBillingErrorPopup(String msg) {
        String option = getString(com.veltazo.office.reader.team.R.string.string_billing_restore_ask);
        final Dialog dialog = DlgFactory.createDefaultDialog(getContext(), getString(com.microsoft.onedrivesdk.R.string.app_name), 0, msg, getString(com.veltazo.office.reader.team.R.string.confirm), null, option, false, new DialogListener(){

            @Override
            public void onClickDialogItem(boolean isPositive, boolean isChecked, boolean isOption, int which) {
                // The option button opens the default customer support page; other choices do
                // nothing here.
                if(isOption) {
                    PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override public void onBillingClientSetupFinished() {
        List<String> skuList = BillingConstants.getSkuList(BillingClient.SkuType.INAPP);
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList,
                new SkuDetailsResponseListener() {
                    @Override

                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        // The query is asynchronous, so its result is dropped if the activity has
                        // gone away in the meantime.
                        if(getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (responseCode != BillingClient.BillingResponse.OK) {
                            showBillingErrorPopup(getString(com.veltazo.office.reader.team.R.string.errorSkuDetail, responseCode));
                            return;
                        } else {
                            // Exactly one SKU detail is expected; any other count leaves the
                            // button, progress bar and mAdFreeSkuRowData unchanged.
                            if (skuDetailsList.size() != 1) {
                                return;
                            }

                            SkuDetails prod = skuDetailsList.get(0);
                            // If onPurchasesUpdated has already seen a completed purchase, the
                            // button keeps its disabled purchased text instead of the price.
                            if(mAdFreePurchaseData == null) {
                                mPurchaseBtn.setEnabled(true);
                                mPurchaseBtn.setText(getString(com.veltazo.office.reader.team.R.string.purchaseNow, prod.getPrice()));
                            }

                            mProgress.setVisibility(View.GONE);
                            mAdFreeSkuRowData = new SkuRowData(prod, BillingClient.SkuType.INAPP);
                        }
                    }
                });
    }

    @Override public void onConsumeFinished(String token, int result) {

    }

    @Override public void onPurchasesUpdated(List<Purchase> purchases) {

        // Nothing is written while the activity is gone, so the stored flag keeps its previous
        // value.
        if(getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        boolean isPurchaseRemoveAd = false;
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals("com.veltazo.office.reader.team.remove.ads")) {
                // Purchases with pending transactions do not get entitlement to in-app contents until the transaction is complete.
                int purchaseState = getPurchaseState(purchase);
                if(purchaseState == 0) {     // Purchase Complete
                    // Hiding progress here also covers purchases arriving before the SKU details.
                    mProgress.setVisibility(View.GONE);
                    mAdFreePurchaseData = purchase;

                    mPurchaseBtn.setEnabled(false);
                    mPurchaseBtn.setText(getString(com.veltazo.office.reader.team.R.string.purchased));
                    isPurchaseRemoveAd = true;
                }
            }
        }

        // Written even when no completed purchase is found, which clears the stored flag; unlike
        // PaymentCheckService, this path leaves LAST_CHECK_PURCHASE_TIME untouched.
        PreferencesUtil.setAppPreferencesBool(getContext(), "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", isPurchaseRemoveAd);
    }

    @Override public void onQueryPurchaseFail(int responseCode) {

        if(getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        showBillingErrorPopup(getString(com.veltazo.office.reader.team.R.string.errorQueryPurchaseList, responseCode));
    }

    @Override public void onPurchaseFail(int responseCode) {

        if(getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        showBillingErrorPopup(getString(com.veltazo.office.reader.team.R.string.errorPurchase, responseCode));
    }

    private int getPurchaseState(Purchase purchase) {
        try {
            JSONObject jObject = new JSONObject(purchase.getOriginalJson());
            int purchaseState = jObject.optInt("purchaseState");
            return purchaseState;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // -1 on a parse failure never equals 0, so such a purchase is not treated as complete.
        return -1;
    }
}
