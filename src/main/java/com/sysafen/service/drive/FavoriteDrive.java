package com.sysafen.service.drive;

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
		for (FmFileItem item : new PoFavoriteDBManager(mController.getActivity()).loadMapItems().values()) {
			if (checkFilteringFile(item, mController.getUIStatus().getFilteringType()))
				list.add(item);
		}
		Collections.sort(list, Comparator.<FmFileItem>comparingLong(a -> a.starredTime).reversed());
		mController.sendFileList(this, list);
	}
}
