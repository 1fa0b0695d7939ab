package com.privenex.billing.module.billing;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The store products the app sells: one in-app product, the removal of ads.
 */
public class BillingConstants {

	public static final String SKU_REMOVE_ADS = "com.veltazo.office.reader.team.remove.ads";

	/**
	 * Only the in-app type has a product. Any other type gets an empty list, never null.
	 */
	public static List<String> getSkuList(String billingType) {
		if (BillingClient.SkuType.INAPP.equals(billingType))
			return Arrays.asList(SKU_REMOVE_ADS);
		return Collections.emptyList();
	}
}
