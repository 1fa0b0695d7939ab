/*
 * Keeps the list of recently opened files in PoFileDBHelper's recent table. insertRecentFile
 * updates the row that matches the file's full path, or inserts one, and stamps it with the
 * current time. loadRecentFiles reads the rows newest first into FmFileItems, and
 * deleteRecentFiles removes rows by full path. requestFileList filters the loaded list by the
 * controller's type filter and sends it. Each static method opens its own helper and closes it
 * before returning.
 */
package com.sysafen.service.drive;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.database.PoFileDBHelper;
import com.privenex.filemanager.database.PoFileDBHelper.PoRecentFileFields;

import java.io.File;
import java.util.ArrayList;

/**
 * The recently opened files, from PoFileDBHelper's recent table, the last opened first.
 */
public class RecentDrive extends PODrive {

	public RecentDrive(IUIController controller) {
		super(controller, EStorageType.Recent);
	}

	@Override
	public void requestFileList(FmFileItem folder) {
		ArrayList<FmFileItem> list = new ArrayList<>();
		for (FmFileItem item : loadRecentFiles(mController.getActivity())) {
			if (checkFilteringFile(item, mController.getUIStatus().getFilteringType()))
				list.add(item);
		}
		mController.sendFileList(this, list);
	}

	/**
	 * Every recently opened file, the last opened first.
	 */
	public static ArrayList<FmFileItem> loadRecentFiles(Context context) {
		ArrayList<FmFileItem> list = new ArrayList<>();
		PoFileDBHelper helper = new PoFileDBHelper(context);
		// Null columns select every column, so each PO_FIELD_*.index must match that column's
		// position in the table.
		try (Cursor cursor = helper.getReadableDatabase().query(PoFileDBHelper.PO_RECENT_FILE_TABLE_NAME, null, null, null, null, null,
				PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str + " DESC")) {
			while (cursor.moveToNext()) {
				FmFileItem item = new FmFileItem();
				item.m_strName = cursor.getString(PoRecentFileFields.PO_FIELD_FILE_NAME.index);
				item.m_strExt = cursor.getString(PoRecentFileFields.PO_FIELD_FILE_EXT.index);
				item.m_nSize = cursor.getLong(PoRecentFileFields.PO_FIELD_SIZE.index);
				item.m_strPath = FmFileUtil.addPathDelemeter(cursor.getString(PoRecentFileFields.PO_FIELD_PATH.index));
				// The item's update time holds the last access time, not the file's modification
				// time.
				item.m_nUpdateTime = cursor.getLong(PoRecentFileFields.PO_FIELD_LASTACCESSTIME.index);
				// The extension type and icon are derived from the name, since the table stores no
				// type beyond "FILE".
				item.m_nExtType = FmFileUtil.getExtType(item.getFullFileName());
				item.m_nResourceID = FmFileUtil.getResID(item.m_nExtType);
				list.add(item);
			}
		} finally {
			helper.close();
		}
		return list;
	}

	/**
	 * Records the file opened in an editor as the last opened, or refreshes its row.
	 */
	public static void insertRecentFile(Context context, String path) {
		FmFileItem item = new FmFileItem(new File(path));
		ContentValues values = new ContentValues();
		values.put(PoRecentFileFields.PO_FIELD_FILE_NAME.str, item.m_strName);
		values.put(PoRecentFileFields.PO_FIELD_FILE_EXT.str, item.m_strExt);
		values.put(PoRecentFileFields.PO_FIELD_FILE_TYPE.str, "FILE");
		values.put(PoRecentFileFields.PO_FIELD_SIZE.str, item.m_nSize);
		values.put(PoRecentFileFields.PO_FIELD_PATH.str, item.m_strPath);
		values.put(PoRecentFileFields.PO_FIELD_FULL_PATH.str, item.getAbsolutePath());
		values.put(PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str, System.currentTimeMillis());
		PoFileDBHelper helper = new PoFileDBHelper(context);
		try {
			// update returns the number of rows changed; zero means no row exists for this full
			// path yet, so one is inserted. A file opened again therefore keeps a single row with
			// a fresh time.
			if (helper.getWritableDatabase().update(PoFileDBHelper.PO_RECENT_FILE_TABLE_NAME, values,
					PoRecentFileFields.PO_FIELD_FULL_PATH.str + "=?", new String[] { item.getAbsolutePath() }) == 0)
				helper.getWritableDatabase().insert(PoFileDBHelper.PO_RECENT_FILE_TABLE_NAME, null, values);
		} finally {
			helper.close();
		}
	}

	/**
	 * Removes the items from the list; their files stay.
	 */
	public static void deleteRecentFiles(Context context, ArrayList<FmFileItem> list) {
		PoFileDBHelper helper = new PoFileDBHelper(context);
		try {
			// Each item costs one delete by full path; an item with no row deletes nothing, and
			// the files on disk are left as they are.
			for (FmFileItem item : list)
				helper.getWritableDatabase().delete(PoFileDBHelper.PO_RECENT_FILE_TABLE_NAME,
						PoRecentFileFields.PO_FIELD_FULL_PATH.str + "=?", new String[] { item.getAbsolutePath() });
		} finally {
			helper.close();
		}
	}
}
