/*
 * Lists the starred files as a drive. requestFileList loads every favorite from
 * PoFavoriteDBManager's map, keeps those that pass the controller's current type filter, and sends
 * them back. loadFavoriteFiles is static, so callers without a drive can read the same sorted
 * list.
 */
package com.sysafen.service.drive;

import android.content.Context;

import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The favorite files, from PoFileDBHelper's favorite table, the last starred first.
 */
public class FavoriteDrive extends PODrive {

	public FavoriteDrive(IUIController controller) {
		super(controller, EStorageType.Favorite);
	}

	@Override
	public void requestFileList(FmFileItem folder) {
		ArrayList<FmFileItem> list = new ArrayList<>();
		for (FmFileItem item : loadFavoriteFiles(mController.getActivity())) {
			if (checkFilteringFile(item, mController.getUIStatus().getFilteringType()))
				list.add(item);
		}
		mController.sendFileList(this, list);
	}

	/**
	 * Every favorite file, the last starred first.
	 */
	public static ArrayList<FmFileItem> loadFavoriteFiles(Context context) {
		ArrayList<FmFileItem> list = new ArrayList<>(new PoFavoriteDBManager(context).loadMapItems().values());
		// Reversing comparingLong puts larger, later starredTime values first; e.g. times 300,
		// 100, 200 come out as 300, 200, 100.
		Collections.sort(list, Comparator.<FmFileItem>comparingLong(a -> a.starredTime).reversed());
		return list;
	}
}
