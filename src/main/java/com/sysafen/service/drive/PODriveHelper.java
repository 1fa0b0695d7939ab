/*
 * Keeps one PODrive per storage type in a map, made on the first getDrive for that type. SDCard
 * and its folder chooser get a local drive, Recent, Favorite and Search get their own, and every
 * cloud type gets a WebStorageDrive. Any other type returns null, and nothing is cached for it.
 * removeDrive and releaseDrives release a drive before dropping it.
 */
package com.sysafen.service.drive;

import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;

import java.util.HashMap;

/**
 * The controller's drives, one per storage, made when first asked for.
 */
public class PODriveHelper {

	private final IUIController mController;
	private final HashMap<EStorageType, PODrive> mDrives = new HashMap<>();

	public PODriveHelper(IUIController controller) {
		mController = controller;
	}

	public PODrive getDrive(EStorageType storageType) {
		PODrive drive = mDrives.get(storageType);
		// Example: the first getDrive(SDCard) creates a LocalDrive and caches it, and later calls
		// return the same one. A type outside these branches gives null on every call.
		if (drive == null && (storageType == EStorageType.SDCard || storageType == EStorageType.SdcardFolderChooser)) {
			drive = new LocalDrive(mController, storageType);
			mDrives.put(storageType, drive);
		} else if (drive == null && (storageType == EStorageType.Recent || storageType == EStorageType.Favorite)) {
			drive = storageType == EStorageType.Recent ? new RecentDrive(mController) : new FavoriteDrive(mController);
			mDrives.put(storageType, drive);
		} else if (drive == null && storageType == EStorageType.Search) {
			drive = new SearchDrive(mController);
			mDrives.put(storageType, drive);
		} else if (drive == null && storageType.isCloudDriveType()) {
			drive = new WebStorageDrive(mController, storageType);
			mDrives.put(storageType, drive);
		}
		return drive;
	}

	public void removeDrive(PODrive drive) {
		if (drive != null) {
			drive.release();
			mDrives.remove(drive.getStorageType());
		}
	}

	/**
	 * Releases every drive, when the controller's screen is destroyed.
	 */
	public void releaseDrives() {
		// Each drive is released before the map is cleared; after that, getDrive creates new
		// drives.
		for (PODrive drive : mDrives.values())
			drive.release();
		mDrives.clear();
	}
}
