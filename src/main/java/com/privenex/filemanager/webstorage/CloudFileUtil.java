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
		switch (serviceType) {
			case WSDefine.ServiceType.WS_AMAZON_CLOUD:
				return PoServiceStorageType.Amazon_Cloud;
			default:
				return PoServiceStorageType.Other;
		}
	}
}
