package com.sysafen.service.data;

import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * What the home screen shows: the storage, the folders opened in it (root first), the sort order
 * and the type filter.
 */
public class UIHomeStatus {

	private EStorageType mStorageType = EStorageType.SDCard;
	private ESortType mSortType = ESortType.NameAscend;
	private EFilteringType mFilteringType = EFilteringType.TypeAllFile;
	/**
	 * Index 0 is the storage root and the last entry is the folder on screen. Callers push and pop
	 * on the returned list itself, because there is no setter.
	 */
	private final ArrayList<FmFileItem> mStorageStack = new ArrayList<>();
	/**
	 * Stays NONE until the folder chooser is opened for a command.
	 */
	private EFileCommand mCmdType = EFileCommand.NONE;
	private ArrayList<FmFileItem> mSelectedFileList = new ArrayList<>();
	/**
	 * The chooser keeps its own storage, apart from mStorageType, so browsing targets leaves the
	 * home screen's storage as it was.
	 */
	private EStorageType mTargetStorageType = EStorageType.SdcardFolderChooser;
	private FmFileItem mCurrentTargetStorage;
	private FmFileItem mReturnToFileInfoItem;

	public EStorageType getStorageType() {
		return mStorageType;
	}

	public void setStorageType(EStorageType storageType) {
		mStorageType = storageType;
	}

	public ESortType getSortType() {
		return mSortType;
	}

	public void setSortType(ESortType sortType) {
		mSortType = sortType;
	}

	public EFilteringType getFilteringType() {
		return mFilteringType;
	}

	public void setFilteringType(EFilteringType filteringType) {
		mFilteringType = filteringType;
	}

	/**
	 * The folders from the storage root to the current one; two or more means a sub-folder.
	 */
	public ArrayList<FmFileItem> getStorageStack() {
		return mStorageStack;
	}

	public FmFileItem getCurrentStorage() {
		// An empty stack gives null, not an exception. With three entries this returns index 2.
		return mStorageStack.isEmpty() ? null : mStorageStack.get(mStorageStack.size() - 1);
	}

	/**
	 * The command the folder chooser was opened for, and the items it runs on.
	 */
	public EFileCommand getCmdType() {
		return mCmdType;
	}

	public void setCmdType(EFileCommand cmdType) {
		mCmdType = cmdType;
	}

	public ArrayList<FmFileItem> getSelectedFileList() {
		return mSelectedFileList;
	}

	public void setSelectedFileList(ArrayList<FmFileItem> selectedFileList) {
		// Stores the caller's list itself. Later edits to that list show up here, and a list from
		// an earlier get is no longer the one held.
		mSelectedFileList = selectedFileList;
	}

	/**
	 * The storage and the folder shown in the folder chooser.
	 */
	public EStorageType getTargetStorageType() {
		return mTargetStorageType;
	}

	public void setTargetStorageType(EStorageType targetStorageType) {
		mTargetStorageType = targetStorageType;
	}

	public FmFileItem getCurrentTargetStorage() {
		return mCurrentTargetStorage;
	}

	public void setCurrentTargetStorage(FmFileItem currentTargetStorage) {
		mCurrentTargetStorage = currentTargetStorage;
	}

	/**
	 * The item whose file info is shown again when the folder chooser closes.
	 */
	public FmFileItem getReturnToFileInfoItem() {
		return mReturnToFileInfoItem;
	}

	public void setReturnToFileInfoItem(FmFileItem returnToFileInfoItem) {
		mReturnToFileInfoItem = returnToFileInfoItem;
	}
}
