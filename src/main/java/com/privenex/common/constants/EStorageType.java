package com.privenex.common.constants;

import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.veltazo.office.reader.team.R;

/**
 * Storages the home screen can show: local ones, the Recent/Favorite lists, and cloud drives.
 */
public enum EStorageType {
	Unknown(R.string.storage_unknown),
	Recent(R.string.storage_recent),
	Favorite(R.string.storage_favorite),
	SDCard(R.string.storage_sdcard),
	ExtSdcard(R.string.storage_ext_sdcard),
	USB(R.string.storage_usb),
	Zip(R.string.storage_zip),
	Search(R.string.storage_search),
	SdcardFolderChooser(R.string.storage_sdcard),
	GoogleDrive(R.string.storage_google_drive),
	DropBox(R.string.storage_dropbox),
	ucloud(R.string.storage_ucloud),
	WebDAV(R.string.storage_webdav),
	Box(R.string.storage_box),
	SugarSync(R.string.storage_sugarsync),
	OneDrive(R.string.storage_onedrive),
	Frontia(R.string.storage_frontia),
	Vdisk(R.string.storage_vdisk),
	AmazonCloud(R.string.storage_amazon_cloud);

	private final int mResId;

	EStorageType(int resId) {
		mResId = resId;
	}

	public int getResId() {
		return mResId;
	}

	public boolean isLocalStorageType() {
		return this == SDCard || this == ExtSdcard || this == USB || this == SdcardFolderChooser;
	}

	public boolean isExtStorageType() {
		return this == ExtSdcard || this == USB;
	}

	/**
	 * Every constant from GoogleDrive on counts as a cloud drive, so new clouds go at the end and
	 * local kinds go before GoogleDrive.
	 */
	public boolean isCloudDriveType() {
		return ordinal() >= GoogleDrive.ordinal();
	}

	/**
	 * Storages browsed folder by folder, which show the path bar.
	 */
	public boolean isHasFolderStorage() {
		return isLocalStorageType() || isCloudDriveType() || this == Zip;
	}

	/**
	 * A cloud's name as WebStorageAPI lists it ("Dropbox", ...); other storages by their constant.
	 */
	@Override
	public String toString() {
		// WebStorageAPI's list is searched by ordinal, so the constants' order must match the
		// cloud type numbers it holds. A storage it does not list shows its constant name.
		int index = WebStorageAPI.getInstance().WSCloudType.indexOf(ordinal());
		return index < 0 ? name() : WebStorageAPI.getInstance().WSNameList.get(index);
	}

	/**
	 * The enum constant holds this itself, so there is one account per storage type, shared by
	 * everything that uses that constant.
	 */
	private com.privenex.filemanager.webstorage.Account mCloudAccount;

	/**
	 * The account of the cloud drive the storage is browsed with.
	 */
	public void setCloudAccount(com.privenex.filemanager.webstorage.Account account) {
		mCloudAccount = account;
	}
}
