/*
 * Browses the device's external storage one folder at a time. requestFileList turns a null folder
 * into the root item, reads it through getFileList and sends the list to the controller.
 * getFileList skips hidden and filtered-out entries and copies each file's starred time from the
 * favorites map, so favorite sorts have data. It then sorts with getComparator, which
 * WebStorageDrive also uses for its lists.
 */
package com.sysafen.service.drive;

import android.os.Environment;

import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The device's external storage, read through java.io.File.
 */
public class LocalDrive extends PODrive {

	public LocalDrive(IUIController controller, EStorageType storageType) {
		super(controller, storageType);
	}

	@Override
	public FmFileItem getRootItem() {
		// The root wraps the external storage directory but takes the storage type's localized
		// name in place of the directory's own.
		FmFileItem root = new FmFileItem(Environment.getExternalStorageDirectory());
		root.m_strName = mController.getActivity().getString(mStorageType.getResId());
		root.m_bisRoot = true;
		return root;
	}

	@Override
	public void requestFileList(FmFileItem folder) {
		if (folder == null)
			folder = getRootItem();
		// A root item is read from the external storage path itself; any other folder is read from
		// its absolute path.
		ArrayList<FmFileItem> list = getFileList(new File(folder.m_bisRoot ? Environment.getExternalStorageDirectory().getPath() : folder.getAbsolutePath()),
				mController.getUIStatus().getSortType(), mController.getUIStatus().getFilteringType());
		mController.sendFileList(this, list);
	}

	/**
	 * The folder's visible files and sub-folders that pass the filter, folders first, each group
	 * in the sort order. Favorite sorts put starred items first, by starred time.
	 */
	public ArrayList<FmFileItem> getFileList(File folder, ESortType sortType, EFilteringType filteringType) {
		ArrayList<FmFileItem> list = new ArrayList<>();
		File[] files = folder.listFiles();
		// listFiles gives null when the path is not a readable directory, and an empty list is
		// returned then.
		if (files == null)
			return list;
		HashMap<String, FmFileItem> favorites = new PoFavoriteDBManager(mController.getActivity()).loadMapItems();
		for (File file : files) {
			if (file.isHidden())
				continue;
			FmFileItem item = new FmFileItem(file);
			if (!checkFilteringFile(item, filteringType))
				continue;
			// Favorites are keyed by service type, account id and absolute path joined together; a
			// file with no entry keeps the starredTime FmFileItem gave it.
			FmFileItem favorite = favorites.get(item.serviceType + item.m_strAccountId + item.getAbsolutePath());
			if (favorite != null)
				item.starredTime = favorite.starredTime;
			list.add(item);
		}
		Collections.sort(list, getComparator(sortType));
		return list;
	}

	static Comparator<FmFileItem> getComparator(ESortType sortType) {
		Comparator<FmFileItem> byName = (a, b) -> a.getFullFileName().compareToIgnoreCase(b.getFullFileName());
		Comparator<FmFileItem> order;
		switch (sortType) {
			case NameDescend: order = byName.reversed(); break;
			case SizeAscend: order = Comparator.comparingLong(FmFileItem::getSize); break;
			case SizeDescend: order = Comparator.comparingLong(FmFileItem::getSize).reversed(); break;
			case DateAscend: order = Comparator.comparingLong(a -> a.m_nUpdateTime); break;
			case DateDescend: order = Comparator.<FmFileItem>comparingLong(a -> a.m_nUpdateTime).reversed(); break;
			// In both favorite orders, items with starredTime 0 or less sort after the starred
			// ones, since false sorts before true.
			case FavoriteAscend: order = Comparator.<FmFileItem, Boolean>comparing(a -> a.starredTime <= 0).thenComparingLong(a -> a.starredTime); break;
			case FavoriteDateDescend: order = Comparator.<FmFileItem, Boolean>comparing(a -> a.starredTime <= 0).thenComparing(Comparator.<FmFileItem>comparingLong(a -> a.starredTime).reversed()); break;
			default: order = byName; break;
		}
		// Folders always come before files, then the chosen order applies, then the name breaks
		// ties; e.g. under SizeAscend two 10-byte files "b.txt" and "A.txt" end up as A.txt,
		// b.txt.
		return Comparator.<FmFileItem, Boolean>comparing(a -> !a.isFolder()).thenComparing(order).thenComparing(byName);
	}
}
