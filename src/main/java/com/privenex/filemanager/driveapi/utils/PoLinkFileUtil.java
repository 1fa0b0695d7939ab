package com.privenex.filemanager.driveapi.utils;

import com.privenex.CommonContext;

import java.io.File;

/**
 * Paths of the files the app keeps for its service and for the cloud services.
 */
public class PoLinkFileUtil {

	/**
	 * Where the thumbnail of a downloaded template is kept: the app's cache, one file per template
	 * id, named after the template file.
	 */
	public static String makePoLinkTemplateThumbPath(long templateId, String templateFilePath) {
		// The folder is not created here, unlike in makeCloudTempPath; a writer must create it
		// first.
		File folder = new File(CommonContext.getApplicationContext().getCacheDir(), "template_thumb");
		return new File(folder, templateId + "_" + new File(templateFilePath).getName() + ".png").getAbsolutePath();
	}

	/**
	 * The local copy of a cloud file: the app's cache, a folder per service type, then the name.
	 */
	public static String makeCloudTempPath(int wsType, String name) {
		File folder = new File(CommonContext.getApplicationContext().getCacheDir(), "cloud/" + wsType);
		// mkdirs also gives false when the folder already exists. Service type 3 and "a.pdf" give
		// <cache>/cloud/3/a.pdf.
		folder.mkdirs();
		return new File(folder, name).getAbsolutePath();
	}
}
