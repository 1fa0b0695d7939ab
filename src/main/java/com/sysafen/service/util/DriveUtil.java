package com.sysafen.service.util;

import com.privenex.common.constants.EStorageType;

public class DriveUtil {

	/**
	 * Storages that can be listed without a network: the device's own storages, Recent, Favorite
	 * and an opened zip.
	 */
	public static boolean IsAccessableOnNetworkNotAvailable(EStorageType storageType) {
		return storageType.isLocalStorageType() || storageType == EStorageType.Recent
				|| storageType == EStorageType.Favorite || storageType == EStorageType.Zip;
	}
}
