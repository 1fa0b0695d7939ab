package com.privenex.filemanager.webstorage;

import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.webstorage.define.WSDefine;

/**
 * Conversions between the cloud services' numbers (WSDefine.ServiceType) and the storage types.
 */
public class CloudFileUtil {

	/**
	 * The storage type of a cloud service; Other for a service without its own.
	 */
	public static PoServiceStorageType convertPoServiceStorageType(int serviceType) {
		// Only Amazon Drive has a storage type of its own; every other number, known or not,
		// becomes Other.
		switch (serviceType) {
			case WSDefine.ServiceType.WS_AMAZON_CLOUD:
				return PoServiceStorageType.Amazon_Cloud;
			default:
				return PoServiceStorageType.Other;
		}
	}

	/**
	 * The cloud service of a storage type; -1 for a storage that is no cloud service of its own.
	 */
	public static int convertWSStorageType(PoServiceStorageType type) {
		// This is not the inverse for Other: Other gives -1, never a service.
		return type == PoServiceStorageType.Amazon_Cloud ? WSDefine.ServiceType.WS_AMAZON_CLOUD : -1;
	}
}
