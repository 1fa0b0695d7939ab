package com.sysafen.service.drive;

import android.content.Context;
import android.database.Cursor;

import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.database.PoFileDBHelper;
import com.privenex.filemanager.database.PoFileDBHelper.PoRecentFileFields;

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
		try (Cursor cursor = helper.getReadableDatabase().query(PoFileDBHelper.PO_RECENT_FILE_TABLE_NAME, null, null, null, null, null,
				PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str + " DESC")) {
			while (cursor.moveToNext()) {
				FmFileItem item = new FmFileItem();
				item.m_strName = cursor.getString(PoRecentFileFields.PO_FIELD_FILE_NAME.index);
				item.m_strExt = cursor.getString(PoRecentFileFields.PO_FIELD_FILE_EXT.index);
				item.m_nSize = cursor.getLong(PoRecentFileFields.PO_FIELD_SIZE.index);
				item.m_strPath = FmFileUtil.addPathDelemeter(cursor.getString(PoRecentFileFields.PO_FIELD_PATH.index));
				item.m_nUpdateTime = cursor.getLong(PoRecentFileFields.PO_FIELD_LASTACCESSTIME.index);
				item.m_nExtType = FmFileUtil.getExtType(item.getFullFileName());
				item.m_nResourceID = FmFileUtil.getResID(item.m_nExtType);
				list.add(item);
			}
		} finally {
			helper.close();
		}
		return list;
	}
}
