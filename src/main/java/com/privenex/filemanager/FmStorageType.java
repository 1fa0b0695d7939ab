package com.privenex.filemanager;

/**
 * Where a file item lives.
 */
public enum FmStorageType {
	LOCAL,
	LOCAL_SHORTCUT,
	EXT_SDCARD_SHORTCUT,
	USB_SHORTCUT,
	NEW_SHARE,
	SHARE,
	FAVORITE,
	RECENT,
	POLINK,
	WEBSTORAGE;

	public boolean isLocalStorageType() {
		return this == LOCAL || isLocalShortCutType();
	}

	/**
	 * Local files shown through the Recent or Favorite lists.
	 */
	public boolean isLocalShortCutType() {
		return this == LOCAL_SHORTCUT || this == EXT_SDCARD_SHORTCUT || this == USB_SHORTCUT;
	}

	/**
	 * FAVORITE and RECENT are in neither the local nor the cloud group.
	 */
	public boolean isCloudType() {
		return this == NEW_SHARE || this == SHARE || this == POLINK || this == WEBSTORAGE;
	}
}
