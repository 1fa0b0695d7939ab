package com.privenex.office.banner.internal;

import android.content.Context;

import com.privenex.office.banner.BannerConstants;
import com.privenex.util.PoLinkServiceUtil;
import com.veltazo.office.reader.team.R;

/**
 * Decides which info banner an editor shows. The app keeps no account usage of its own; the usage
 * it knows is the free version with ads, so a user who has not bought the removal of ads gets the
 * usage banner with the upgrade, and an ad-free user none.
 */
public class BannerBuilder {

	public enum FUNCTION_TYPE { ASK, UPGRADE, NETWORK_SETTING, MORE, OSS_FUNCTION, NONE }

	public interface BannerTypeListener {
		void onBannerTypeDetermined(String desc, String fullDesc, int resId, BannerConstants.BANNER_TYPE bannerType,
				FUNCTION_TYPE function, boolean isNotFreeFormat, String docType);
	}

	private final UiBanner mBanner;

	public BannerBuilder(UiBanner banner) {
		mBanner = banner;
	}

	public void startToBuild(boolean isNotFreeFormat, String docType) {
		Context context = mBanner.getContext();
		// Ad-free users get type NONE with empty texts, no icon and no function button.
		if (PoLinkServiceUtil.isAdFreeUser(context)) {
			mBanner.onBannerTypeDetermined("", "", 0, BannerConstants.BANNER_TYPE.NONE, FUNCTION_TYPE.NONE, isNotFreeFormat, docType);
			// Without this return an ad-free user would also get the usage banner.
			return;
		}
		// The same free-version text serves as both the short and the full description, with the
		// UPGRADE button; the format flag and document type pass through unchanged.
		String desc = context.getString(R.string.banner_usage_free_version);
		mBanner.onBannerTypeDetermined(desc, desc, 0, BannerConstants.BANNER_TYPE.USAGE_NOT_RESET, FUNCTION_TYPE.UPGRADE, isNotFreeFormat, docType);
	}
}
