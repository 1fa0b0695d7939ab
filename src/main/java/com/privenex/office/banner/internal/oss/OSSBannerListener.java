package com.privenex.office.banner.internal.oss;

import com.privenex.office.banner.external.EditorAdvertisementListener;

/**
 * Holds the UI of the open-source notice banner that shares the editor's ad slot.
 */
public class OSSBannerListener {

	private static OSSBannerListener sInstance;
	/**
	 * Only the UI listener is kept; setting another replaces the previous one.
	 */
	private EditorAdvertisementListener.OnEditorAdvResultListener mUIListener;

	/**
	 * One shared instance, made on first use.
	 */
	public static synchronized OSSBannerListener getInstance() {
		if (sInstance == null)
			sInstance = new OSSBannerListener();
		return sInstance;
	}

	public void setUIListener(EditorAdvertisementListener.OnEditorAdvResultListener listener) {
		mUIListener = listener;
	}
}
