package com.privenex.filemanager.webstorage.parcel;

/**
 * One entry of a cloud folder as a service reports it.
 */
public class FileInfo {

	/**
	 * FileInfoParcel writes these in field order; a new field must be added to both its read and
	 * its write.
	 */
	public String id;
	public String name;
	public String parentPath;
	public String contentSrc;
	public String exportFormat;
	public boolean isFolder;
	public long size;
	public long updateTime;
}
