package com.privenex.filemanager;

import java.util.ArrayList;

/**
 * The folder a file operator lists, and what it holds.
 */
public class FmFileListData {

	private String mCurrentPath;
	private final ArrayList<FmFileItem> mFileList = new ArrayList<>();

	public String getCurrentPath() {
		return mCurrentPath;
	}

	public void setCurrentPath(String path) {
		mCurrentPath = path;
	}

	public ArrayList<FmFileItem> getFileList() {
		return mFileList;
	}

	/**
	 * Only folders count, and names match in any case, so "Docs" and "docs" clash. A file with the
	 * name does not clash.
	 */
	public boolean existFolderName(String name) {
		for (FmFileItem item : mFileList) {
			if (item.isFolder() && item.getFileName().equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/**
	 * The list as an adapter's data.
	 */
	public final FmFileListData m_oFileAdapter = this;
}
