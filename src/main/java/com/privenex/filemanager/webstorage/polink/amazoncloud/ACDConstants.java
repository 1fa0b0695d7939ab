package com.privenex.filemanager.webstorage.polink.amazoncloud;

import android.content.Context;

import com.privenex.filemanager.webstorage.WebStorageAPI;

/**
 * Amazon Drive settings: the scopes asked at sign-in and the service URLs, under the "amazon"
 * service of the web-storage server setting.
 */
public class ACDConstants {

	/**
	 * Read and write access, both asked for together at sign-in.
	 */
	public static final String[] APP_AUTHORIZATION_SCOPES = { "clouddrive:read_all", "clouddrive:write" };

	/**
	 * For example, base "S" gives "S/amazon/drive/v1/"; the trailing slash is part of the URL.
	 */
	public static String getMetadataUrl(Context context) {
		return WebStorageAPI.getServiceUrl(context, "amazon") + "/drive/v1/";
	}

	public static String getContentUrl(Context context) {
		return WebStorageAPI.getServiceUrl(context, "amazon") + "/cdproxy/";
	}
}
