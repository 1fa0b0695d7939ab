/*
 * Runs the action behind each function button of an info banner: ask opens the customer support
 * page, upgrade starts the payment screen and network setting opens the Wi-Fi settings. More, the
 * open-source notice and a tap on the banner body run no action of their own. Every handler then
 * tells the banner's UI that its landing page ran.
 */
package com.privenex.office.banner.internal;

import android.content.Intent;
import android.provider.Settings;

import com.privenex.payment.activity.ActPayment;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Runs the action of an info banner's function button, then folds its expanded text away.
 */
public class LandingPageController implements UiBanner.LandingPageListener {

	private InternalBaseBanner mBanner;

	/**
	 * This must be called before any click arrives, because every handler reads mBanner and would
	 * fail while it is still null.
	 */
	public void init(InternalBaseBanner banner) {
		mBanner = banner;
	}

	@Override
	public void onAskButtonClicked() {
		PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
		mBanner.getUiBanner().onExecutedLandingPage();
	}

	@Override
	public void onUpgradeButtonClicked() {
		mBanner.mContext.startActivity(new Intent(mBanner.mContext, ActPayment.class));
		mBanner.getUiBanner().onExecutedLandingPage();
	}

	@Override
	public void onNetworkSettingButtonClicked() {
		mBanner.mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		mBanner.getUiBanner().onExecutedLandingPage();
	}

	@Override
	public void onMoreButtonClicked() {
		mBanner.getUiBanner().onExecutedLandingPage();
	}

	@Override
	public void onOSSButtonClicked() {
		mBanner.getUiBanner().onExecutedLandingPage();
	}

	@Override
	public void onBannerBodyClicked() {
		mBanner.getUiBanner().onExecutedLandingPage();
	}
}
