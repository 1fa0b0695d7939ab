package com.privenex.billing.module.skulist;

import com.android.billingclient.api.SkuDetails;

/**
 * One product row of the purchase screen.
 */
public class SkuRowData {

	private final String mSku;
	private final String mSkuType;

	/**
	 * Keeps only the product id from the details, plus the type it is given.
	 */
	public SkuRowData(SkuDetails details, String skuType) {
		mSku = details.getSku();
		mSkuType = skuType;
	}

	public String getSku() {
		return mSku;
	}

	public String getSkuType() {
		return mSkuType;
	}
}
