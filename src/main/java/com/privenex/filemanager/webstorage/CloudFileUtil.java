package com.privenex.filemanager.webstorage;

import com.privenex.common.service.PoServiceStorageType;

/**
 * Conversions between the cloud service numbers (indexes of WebStorageAPI's service names) and
 * the storage types a document is saved to.
 */
public class CloudFileUtil {

	public static int convertWSStorageType(PoServiceStorageType type) {
		return type == PoServiceStorageType.Google ? WebStorageAPI.getInstance().WSNameList.indexOf("Google Drive") : -1;
	}

	public static PoServiceStorageType convertPoServiceStorageType(int nServiceType) {
		return nServiceType >= 0 && nServiceType == WebStorageAPI.getInstance().WSNameList.indexOf("Google Drive")
				? PoServiceStorageType.Google : PoServiceStorageType.Other;
	}
}
