package com.privenex.filemanager;

/**
 * The list icons of the file types.
 */
public class FmFileIcon {

	/**
	 * The icon of an extension ("docx" gives the word icon).
	 */
	public static int getFileResID(String extension) {
		// The leading dot turns the extension into the file-name form that getExtType is given
		// elsewhere.
		return FmFileUtil.getResID(FmFileUtil.getExtType("." + extension));
	}
}
