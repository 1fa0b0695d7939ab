package com.privenex.filemanager;

/**
 * Fixed paths of the file manager.
 */
public class FmFileDefine {
	/**
	 * Folder where the engine keeps the documents it has open.
	 */
	public static final String ENGINE_TEMP_PATH = ".engine_temp/";

	/**
	 * Folder of the pictures that notifications show.
	 */
	public static final String PO_LINK_NOTIFICATION_PATH = ".notification/";

	/**
	 * The root the file manager's paths are written from: the file system's root.
	 */
	public static String ROOT_FILE_MANAGER_PATH = "/";

	/**
	 * The root of the removable SD card (the part of its app folder before "/Android"), or null
	 * when none is mounted.
	 */
	public static String SD_CARD_PATH() {
		android.content.Context context = com.privenex.CommonContext.getApplicationContext();
		if (context == null)
			return null;
		java.io.File[] dirs = context.getExternalFilesDirs(null);
		// The primary storage comes first. Entry 1 is the first secondary volume and is null while
		// that volume is unmounted.
		if (dirs.length < 2 || dirs[1] == null)
			return null;
		String path = dirs[1].getAbsolutePath();
		int index = path.indexOf("/Android/");
		// For example, "/storage/1234-ABCD/Android/data/app/files" gives "/storage/1234-ABCD". A
		// path without "/Android/" is returned whole.
		return index > 0 ? path.substring(0, index) : path;
	}

	/**
	 * Apps get no file path to a USB volume (only a document tree through the storage access
	 * framework), so there is none.
	 */
	public static String USB_PATH() {
		return null;
	}
}
