/*
 * Maps each storage a file can be saved to onto a string resource and a drawable resource; all six
 * constants share the folder icon.
 */
package com.privenex.common.service;

import com.veltazo.office.reader.team.R;

/**
 * Storages a file can be saved to or chosen in: its name and icon.
 */
public enum PoServiceStorageType {
	LocalStorage(R.string.storage_sdcard, R.drawable.ico_list_folder),
	SDCard(R.string.storage_ext_sdcard, R.drawable.ico_list_folder),
	USB(R.string.storage_usb, R.drawable.ico_list_folder),
	Amazon_Cloud(R.string.storage_amazon_cloud, R.drawable.ico_list_folder),
	Google(R.string.storage_google_drive, R.drawable.ico_list_folder),
	Other(R.string.storage_unknown, R.drawable.ico_list_folder);

	private final int mStrId;
	private final int mDrawableId;

	PoServiceStorageType(int strId, int drawableId) {
		mStrId = strId;
		mDrawableId = drawableId;
	}

	public int getStrId() {
		return mStrId;
	}

	public int getDrawableId() {
		return mDrawableId;
	}

	/**
	 * Everything except the three device storages counts as cloud, so Other is true here as well.
	 */
	public boolean isCloudStorage() {
		return this != LocalStorage && this != SDCard && this != USB;
	}
}
