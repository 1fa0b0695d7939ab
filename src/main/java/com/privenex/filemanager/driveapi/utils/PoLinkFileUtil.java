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
}
