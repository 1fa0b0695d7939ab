package com.privenex.filemanager.driveapi.utils;

import com.privenex.CommonContext;

import java.io.File;

/**
 * Paths of the files the app keeps for its service.
 */
public class PoLinkFileUtil {

	/**
	 * Where the thumbnail of a downloaded template is kept: the app's cache, one file per template
	 * id, named after the template file.
	 */
	public static String makePoLinkTemplateThumbPath(long templateId, String templateFilePath) {
		File folder = new File(CommonContext.getApplicationContext().getCacheDir(), "template_thumb");
		return new File(folder, templateId + "_" + new File(templateFilePath).getName() + ".png").getAbsolutePath();
	}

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
