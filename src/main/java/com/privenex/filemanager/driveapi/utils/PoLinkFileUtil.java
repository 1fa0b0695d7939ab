package com.privenex.filemanager.driveapi.utils;

import com.privenex.CommonContext;

import java.io.File;

/**
 * Files of the cloud drives kept on the device.
 */
public class PoLinkFileUtil {

	/**
	 * Where a file to upload to a cloud service is written first: the app's cache, a folder per
	 * service.
	 */
	public static String makeCloudTempPath(int nServiceType, String strFileName) {
		File folder = new File(CommonContext.getApplicationContext().getCacheDir(), "cloud/" + nServiceType);
		folder.mkdirs();
		return new File(folder, strFileName).getAbsolutePath();
	}
}
