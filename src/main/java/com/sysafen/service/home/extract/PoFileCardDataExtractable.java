/*
 * Fills a home-screen card with file items for the card type fixed at construction. extract reuses
 * the static loaders of RecentDrive and FavoriteDrive for those cards. For the shared card it
 * reads the search database's shared list itself.
 */
package com.sysafen.service.home.extract;

import android.content.Context;
import android.database.Cursor;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.sysafen.service.drive.FavoriteDrive;
import com.sysafen.service.drive.RecentDrive;
import com.sysafen.service.home.contant.ECardDataType;
import com.sysafen.service.home.data.IInnerCardData;
import com.sysafen.service.home.data.InnerFavoriteCardData;
import com.sysafen.service.home.data.InnerRecentCardData;
import com.sysafen.service.home.data.InnerShareCardData;
import com.sysafen.service.search.db.ISearchTable.COV_SHARED_LIST;
import com.sysafen.service.search.db.ISearchTable.T_TABLES;
import com.sysafen.service.search.db.PoLinkSearchDBHelper;

import java.util.ArrayList;

/**
 * Extracts the files of a document card from the store the app keeps them in: the recent and
 * favorite drives' tables, and the shared-file list of the search database (the newest first).
 */
public class PoFileCardDataExtractable implements ICardDataExtractable {

	private final Context mContext;
	private final ECardDataType mType;

	public PoFileCardDataExtractable(Context context, ECardDataType type) {
		mContext = context;
		mType = type;
	}

	@Override
	public IInnerCardData extract() {
		switch (mType) {
			case RECENT:
				InnerRecentCardData recent = new InnerRecentCardData();
				recent.addFileItems(RecentDrive.loadRecentFiles(mContext));
				return recent;
			case FAVORITE:
				InnerFavoriteCardData favorite = new InnerFavoriteCardData();
				favorite.addFileItems(FavoriteDrive.loadFavoriteFiles(mContext));
				return favorite;
			case SHARE:
				InnerShareCardData share = new InnerShareCardData();
				share.addFileItems(loadSharedFiles());
				return share;
			// Any card type other than RECENT, FAVORITE and SHARE returns null, so callers must
			// handle a null card.
			default:
				return null;
		}
	}

	private ArrayList<FmFileItem> loadSharedFiles() {
		ArrayList<FmFileItem> list = new ArrayList<>();
		PoLinkSearchDBHelper helper = new PoLinkSearchDBHelper(mContext);
		// Only the columns from COV_SHARED_LIST.getColumns are queried, so each
		// PO_LINK_FILE_DB_INDEX_* constant is a position in that projection, not in the table.
		try (Cursor cursor = helper.getReadableDatabase().query(T_TABLES.SHARED_LIST.trim(), COV_SHARED_LIST.getColumns(), null, null, null, null,
				COV_SHARED_LIST.LASTMODIFIED + " DESC")) {
			while (cursor.moveToNext()) {
				FmFileItem item = new FmFileItem();
				item.m_strFileId = cursor.getString(COV_SHARED_LIST.PO_LINK_FILE_DB_INDEX_FILEID);
				item.m_strName = cursor.getString(COV_SHARED_LIST.PO_LINK_FILE_DB_INDEX_FILENAME);
				item.m_strExt = cursor.getString(COV_SHARED_LIST.PO_LINK_FILE_DB_INDEX_FILEEXT);
				item.m_nUpdateTime = cursor.getLong(COV_SHARED_LIST.PO_LINK_FILE_DB_INDEX_LASTMODIFIED);
				// A row counts as a folder only when its file type equals "DIR"; any other or null
				// value makes a file.
				item.m_bIsFolder = "DIR".equals(cursor.getString(COV_SHARED_LIST.PO_LINK_FILE_DB_INDEX_FILETYPE));
				item.m_nSize = cursor.getLong(COV_SHARED_LIST.PO_LINK_FILE_DB_INDEX_SIZE);
				item.m_strPath = cursor.getString(COV_SHARED_LIST.PO_LINK_FILE_DB_INDEX_PATH);
				// The extension type and icon come from the joined name and extension, as in
				// RecentDrive.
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
