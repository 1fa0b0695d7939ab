package com.sysafen.service.drive;

import android.os.Environment;

import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.search.SearchItemComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Searches the device storage, sub-folders too, for files whose names hold the keyword, and hands
 * the newest first to the controller.
 */
public class SearchDrive extends PODrive {

	/** requestSearch's answer: the list has been sent. */
	public static final int SEARCH_DONE = 0;

	private String mKeyword;

	public SearchDrive(IUIController controller) {
		super(controller, EStorageType.Search);
	}

	/**
	 * Searches the last keyword again (after a filter change, say).
	 */
	@Override
	public void requestFileList(FmFileItem folder) {
		// Before any search there is no keyword, and no list is sent.
		if (mKeyword != null)
			requestSearch(mKeyword);
	}

	@Override
	public int requestSearch(String keyword) {
		mKeyword = keyword;
		ArrayList<FmFileItem> list = new ArrayList<>();
		// Runs on the calling thread and walks all of external storage before returning. keyword
		// must be non-null. It is lowercased once with the same locale as the names, so matching
		// ignores case.
		search(Environment.getExternalStorageDirectory(), keyword.toLowerCase(Locale.getDefault()), list);
		Collections.sort(list, new SearchItemComparator(SearchItemComparator.SORT_TYPE_MODIFIED_TIME));
		mController.sendFileList(this, list);
		return SEARCH_DONE;
	}

	private void search(File folder, String keyword, ArrayList<FmFileItem> list) {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			// Hidden folders are skipped and never descended into.
			if (file.isHidden())
				continue;
			if (file.isDirectory()) {
				// Folders are searched at every depth but never added to the results themselves.
				search(file, keyword, list);
				continue;
			}
			FmFileItem item = new FmFileItem(file);
			if (item.getFullFileName().toLowerCase(Locale.getDefault()).contains(keyword)
					&& checkFilteringFile(item, mController.getUIStatus().getFilteringType()))
				list.add(item);
		}
	}
}
