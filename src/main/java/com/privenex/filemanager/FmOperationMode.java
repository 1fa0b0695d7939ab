package com.privenex.filemanager;

/**
 * Where a file operator works: a local storage or a web storage, browsing files or only folders.
 */
public enum FmOperationMode {
	/**
	 * FmFileOperator lists folders only in the modes whose name ends in "Folder", so renaming a
	 * constant changes what is listed.
	 */
	LocalStorage,
	LocalStorageFolder,
	LocalExtSDcard,
	LocalExtSDCardFolder,
	LocalUSB,
	LocalUSBFolder,
	WebStorage,
	WebStorageFolder
}
