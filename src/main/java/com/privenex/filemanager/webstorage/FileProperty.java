package com.privenex.filemanager.webstorage;

/**
 * Totals of a cloud folder's scan: its folders, files and bytes, and the entry asked about.
 */
public class FileProperty {

	/**
	 * Plain fields that a service's getProperty fills in; all start at zero.
	 */
	public int folderCount;
	public int fileCount;
	public int entryNo;
	public long size;
}
