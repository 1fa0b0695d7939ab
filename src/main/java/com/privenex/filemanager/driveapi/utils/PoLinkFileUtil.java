package com.privenex.filemanager.driveapi.utils;

import com.privenex.CommonContext;

import java.io.File;

/**
 * Where files of the cloud services are kept on the device.
 */
public class PoLinkFileUtil {

	/**
	 * The local copy of a cloud file: the app's cache, a folder per service type, then the name.
	 */
	public static String makeCloudTempPath(int wsType, String name) {
		File folder = new File(CommonContext.getApplicationContext().getCacheDir(), "cloud/" + wsType);
		folder.mkdirs();
		return new File(folder, name).getAbsolutePath();
	}
}
