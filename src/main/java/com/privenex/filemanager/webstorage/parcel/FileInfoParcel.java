/*
 * Wraps a FileInfo so it can travel in intents: writeToParcel flattens its eight fields, and
 * CREATOR rebuilds a new wrapper by reading them back from a parcel.
 */
package com.privenex.filemanager.webstorage.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A FileInfo carried in the services' reply broadcasts.
 */
public class FileInfoParcel implements Parcelable {

	private FileInfo mFileInfo = new FileInfo();

	public FileInfoParcel() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: five strings, the folder flag as an int,
	 * then size and update time. A change on one side must be made on the other, or every later
	 * field shifts.
	 */
	private FileInfoParcel(Parcel in) {
		mFileInfo.id = in.readString();
		mFileInfo.name = in.readString();
		mFileInfo.parentPath = in.readString();
		mFileInfo.contentSrc = in.readString();
		mFileInfo.exportFormat = in.readString();
		// 1 means folder and 0 means file, as writeToParcel encodes it.
		mFileInfo.isFolder = in.readInt() != 0;
		mFileInfo.size = in.readLong();
		mFileInfo.updateTime = in.readLong();
	}

	public void setFileInfo(FileInfo fileInfo) {
		mFileInfo = fileInfo;
	}

	public FileInfo getFileInfo() {
		return mFileInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mFileInfo.id);
		dest.writeString(mFileInfo.name);
		dest.writeString(mFileInfo.parentPath);
		dest.writeString(mFileInfo.contentSrc);
		dest.writeString(mFileInfo.exportFormat);
		dest.writeInt(mFileInfo.isFolder ? 1 : 0);
		dest.writeLong(mFileInfo.size);
		dest.writeLong(mFileInfo.updateTime);
	}

	public static final Creator<FileInfoParcel> CREATOR = new Creator<FileInfoParcel>() {
		@Override
		public FileInfoParcel createFromParcel(Parcel in) {
			return new FileInfoParcel(in);
		}

		@Override
		public FileInfoParcel[] newArray(int size) {
			return new FileInfoParcel[size];
		}
	};
}
