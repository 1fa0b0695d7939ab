package com.sysafen.service.util;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;

public class DriveUtil {

	/**
	 * Storages that can be listed without a network: the device's own storages, Recent, Favorite
	 * and an opened zip.
	 */
	public static boolean IsAccessableOnNetworkNotAvailable(EStorageType storageType) {
		// Every other storage needs the network before it can be listed.
		return storageType.isLocalStorageType() || storageType == EStorageType.Recent
				|| storageType == EStorageType.Favorite || storageType == EStorageType.Zip;
	}

	public static EStorageType convertStorageDataToEstorageType(PoServiceInterface.PoServiceStorageData storageData) {
		// The service's SDCard maps to ExtSdcard and USB to USB. Every other service type maps to
		// EStorageType.SDCard.
		switch (storageData.getServiceStorageType()) {
			case SDCard: return EStorageType.ExtSdcard;
			case USB: return EStorageType.USB;
			default: return EStorageType.SDCard;
		}
	}

	/**
	 * As convertStorageDataToEstorageType, but device storage is listed through its folder-chooser
	 * drive, so the home list's drive keeps its folder.
	 */
	public static EStorageType convertStorageDataToFolderEstorageType(PoServiceInterface.PoServiceStorageData storageData) {
		EStorageType storageType = convertStorageDataToEstorageType(storageData);
		// Only SDCard is swapped; ExtSdcard and USB stay as they are.
		return storageType == EStorageType.SDCard ? EStorageType.SdcardFolderChooser : storageType;
	}
}
