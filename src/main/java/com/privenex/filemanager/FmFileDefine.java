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
}
