/*
 * Holds public fields that drives and lists set directly. The File constructor fills the local
 * ones, splitting a file's name from its extension and looking up its type and icon through
 * FmFileUtil. The accessors derive the full name, absolute path, size text and date text from
 * these fields. writeToParcel and the Parcel constructor must list the fields in the same order;
 * they pack the four flags into one boolean array and write the storage type as its ordinal.
 */
package com.privenex.filemanager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * A file or folder in a storage: name and extension, parent path, size, modified time, type icon,
 * storage kind and favorite time. Drives create it; the list and its rows read it.
 */
public class FmFileItem implements Parcelable {

	public String m_strName;
	public String m_strExt;
	/**
	 * Parent folder, ending with the path separator.
	 */
	public String m_strPath;
	public String m_strFileId;
	public String m_strParentFileId;
	/**
	 * Starts empty rather than null, unlike the other id fields.
	 */
	public String m_strAccountId = "";
	public String md5;
	public String ownerName;
	public String serviceType = "";
	public long m_nSize;
	public long m_nUpdateTime;
	public long starredTime;
	public int m_nExtType;
	public int m_nListIndex = -1;
	public int m_nResourceID = -1;
	public boolean m_bIsFolder;
	public boolean m_bisRoot;
	public boolean isDownload = true;
	public boolean isMyFile = true;
	/**
	 * Defaults to LOCAL, and the File constructor leaves it that way.
	 */
	public FmStorageType mStorageType = FmStorageType.LOCAL;

	public FmFileItem() {
	}

	/**
	 * An item for a local file or folder.
	 */
	public FmFileItem(File file) {
		m_bIsFolder = file.isDirectory();
		String name = file.getName();
		// A folder keeps its whole name, so a folder called "a.b" has no extension, and its size
		// stays 0.
		if (m_bIsFolder) {
			m_strName = name;
			m_strExt = "";
			m_nExtType = FmFileUtil.EXT_TYPE_FOLDER;
		} else {
			m_strName = FmFileUtil.getFilenameWithoutExt(name);
			m_strExt = FmFileUtil.getFileExtString(name);
			m_nExtType = FmFileUtil.getExtType(name);
			m_nSize = file.length();
		}
		// The parent gets a trailing separator so that getAbsolutePath can append the full name
		// directly.
		m_strPath = FmFileUtil.addPathDelemeter(file.getParent());
		m_nUpdateTime = file.lastModified();
		m_nResourceID = FmFileUtil.getResID(m_nExtType);
	}

	public String getAbsolutePath() {
		return m_strPath + getFullFileName();
	}

	public String getPath() {
		return m_strPath;
	}

	public String getFileName() {
		return m_strName;
	}

	public String getFileExtName() {
		return m_strExt;
	}

	public String getFullFileName() {
		// Folders, and files with an empty or null extension, give the bare name; a file named
		// "report" with the extension "docx" gives "report.docx".
		if (m_bIsFolder || m_strExt == null || m_strExt.length() == 0)
			return m_strName;
		return m_strName + "." + m_strExt;
	}

	public int getFileExtType() {
		return m_nExtType;
	}

	public int getFileResID() {
		return m_nResourceID;
	}

	public long getSize() {
		return m_nSize;
	}

	public boolean isFolder() {
		return m_bIsFolder;
	}

	public boolean isUpFolder() {
		return m_nExtType == FmFileUtil.EXT_TYPE_UPFOLDER;
	}

	public FmStorageType getStorageFileType() {
		return mStorageType;
	}

	/**
	 * "1.5KB" style; folders have none.
	 */
	public String getSizeString() {
		if (m_bIsFolder)
			return "";
		if (m_nSize < 1024)
			return m_nSize + "B";
		String[] units = {"KB", "MB", "GB", "TB"};
		// For example, 1536 bytes gives 1.5 and then "1.5KB", while 2048 gives "2.0", which is
		// trimmed to "2KB". The loop stops at TB, so larger sizes show as many TB.
		double size = m_nSize / 1024.0;
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		// Locale.US keeps the dot as the decimal separator, which the ".0" check depends on.
		String text = String.format(java.util.Locale.US, "%.1f", size);
		if (text.endsWith(".0"))
			text = text.substring(0, text.length() - 2);
		return text + units[unit];
	}

	public String getDateString(Context context) {
		return getDateString(context, false);
	}

	/**
	 * The modified date and time; for the Recent list a relative time ("5 minutes ago").
	 */
	public String getDateString(Context context, boolean isRecent) {
		// A zero or negative time gives null rather than text, so callers must handle a null
		// string.
		if (m_nUpdateTime <= 0)
			return null;
		if (isRecent)
			return DateUtils.getRelativeTimeSpanString(m_nUpdateTime).toString();
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(m_nUpdateTime));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor field by field, so a new field has to
		// go into both at the same position.
		dest.writeString(m_strName);
		dest.writeString(m_strExt);
		dest.writeString(m_strPath);
		dest.writeString(m_strFileId);
		dest.writeString(m_strParentFileId);
		dest.writeString(m_strAccountId);
		dest.writeString(md5);
		dest.writeString(ownerName);
		dest.writeString(serviceType);
		dest.writeLong(m_nSize);
		dest.writeLong(m_nUpdateTime);
		dest.writeLong(starredTime);
		dest.writeInt(m_nExtType);
		dest.writeInt(m_nListIndex);
		dest.writeInt(m_nResourceID);
		// The reader allocates exactly four slots, so this array must keep exactly four flags in
		// this order.
		dest.writeBooleanArray(new boolean[]{m_bIsFolder, m_bisRoot, isDownload, isMyFile});
		// The type is stored as an ordinal, so the constants of FmStorageType must be in the same
		// order when the parcel is read.
		dest.writeInt(mStorageType.ordinal());
	}

	protected FmFileItem(Parcel in) {
		m_strName = in.readString();
		m_strExt = in.readString();
		m_strPath = in.readString();
		m_strFileId = in.readString();
		m_strParentFileId = in.readString();
		m_strAccountId = in.readString();
		md5 = in.readString();
		ownerName = in.readString();
		serviceType = in.readString();
		m_nSize = in.readLong();
		m_nUpdateTime = in.readLong();
		starredTime = in.readLong();
		m_nExtType = in.readInt();
		m_nListIndex = in.readInt();
		m_nResourceID = in.readInt();
		// The length here must equal the number of flags that writeToParcel packed.
		boolean[] flags = new boolean[4];
		in.readBooleanArray(flags);
		m_bIsFolder = flags[0];
		m_bisRoot = flags[1];
		isDownload = flags[2];
		isMyFile = flags[3];
		mStorageType = FmStorageType.values()[in.readInt()];
	}

	public static final Creator<FmFileItem> CREATOR = new Creator<FmFileItem>() {
		@Override
		public FmFileItem createFromParcel(Parcel in) {
			return new FmFileItem(in);
		}

		@Override
		public FmFileItem[] newArray(int size) {
			return new FmFileItem[size];
		}
	};
}
