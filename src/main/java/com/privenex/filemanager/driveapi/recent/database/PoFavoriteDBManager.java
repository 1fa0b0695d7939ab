/*
 * Keeps the favorite table of PoFileDBHelper: loadMapItems turns each row into an FmFileItem,
 * insertItem stars an item and deleteItem unstars it. insertItem calls deleteItem first, so a star
 * replaces any row with the same service type, account and full path. Each method opens the
 * database through the helper and closes the helper in finally. deleteItem closes the helper
 * before insertItem writes, and getWritableDatabase opens it again.
 */
package com.privenex.filemanager.driveapi.recent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.database.PoFileDBHelper;
import com.privenex.filemanager.database.PoFileDBHelper.PoFavoriteFileFields;

import java.util.HashMap;

/**
 * Reads the favorite-file table of PoFileDBHelper.
 */
public class PoFavoriteDBManager {

	private final PoFileDBHelper mHelper;

	public PoFavoriteDBManager(Context context) {
		mHelper = new PoFileDBHelper(context);
	}

	/**
	 * Every favorite, keyed by service type + account id + absolute path, as the file list looks
	 * them up.
	 */
	public HashMap<String, FmFileItem> loadMapItems() {
		HashMap<String, FmFileItem> map = new HashMap<>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		// The cursor closes through try-with-resources, and the helper closes in finally, even
		// when a read throws.
		try (Cursor cursor = db.query(PoFileDBHelper.PO_FAVORITE_FILE_TABLE_NAME, null, null, null, null, null, null)) {
			while (cursor.moveToNext()) {
				FmFileItem item = new FmFileItem();
				item.m_strName = cursor.getString(PoFavoriteFileFields.PO_FIELD_FILE_NAME.index);
				item.m_strExt = cursor.getString(PoFavoriteFileFields.PO_FIELD_FILE_EXT.index);
				item.m_nSize = cursor.getLong(PoFavoriteFileFields.PO_FIELD_SIZE.index);
				// addPathDelemeter adds a trailing separator unless one is there; a null stored
				// path becomes the separator alone.
				item.m_strPath = FmFileUtil.addPathDelemeter(cursor.getString(PoFavoriteFileFields.PO_FIELD_PATH.index));
				item.starredTime = cursor.getLong(PoFavoriteFileFields.PO_FIELD_STARRED_TIME.index);
				// A null account becomes "", so the map key matches the key deleteItem uses
				// through nonNull.
				item.m_strAccountId = nonNull(cursor.getString(PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.index));
				item.m_nUpdateTime = cursor.getLong(PoFavoriteFileFields.PO_FIELD_LASTMODIFIED.index);
				item.m_strFileId = cursor.getString(PoFavoriteFileFields.PO_FIELD_FILE_ID.index);
				item.serviceType = nonNull(cursor.getString(PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.index));
				// The type comes from the full file name, not from the stored extension column.
				item.m_nExtType = FmFileUtil.getExtType(item.getFullFileName());
				item.m_nResourceID = FmFileUtil.getResID(item.m_nExtType);
				// With service type "" and account "", the key is just the absolute path; a later
				// row with the same key replaces the earlier one.
				map.put(item.serviceType + item.m_strAccountId + item.getAbsolutePath(), item);
			}
		} finally {
			mHelper.close();
		}
		return map;
	}

	/**
	 * Stars the item: it is stored with its starred time, once per storage, account and path.
	 */
	public void insertItem(FmFileItem item) {
		deleteItem(item);
		ContentValues values = new ContentValues();
		values.put(PoFavoriteFileFields.PO_FIELD_FILE_NAME.str, item.m_strName);
		values.put(PoFavoriteFileFields.PO_FIELD_FILE_EXT.str, item.m_strExt);
		values.put(PoFavoriteFileFields.PO_FIELD_SIZE.str, item.m_nSize);
		values.put(PoFavoriteFileFields.PO_FIELD_PATH.str, item.m_strPath);
		values.put(PoFavoriteFileFields.PO_FIELD_FULL_PATH.str, item.getAbsolutePath());
		values.put(PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str, item.starredTime);
		values.put(PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str, item.m_strAccountId);
		values.put(PoFavoriteFileFields.PO_FIELD_LASTMODIFIED.str, item.m_nUpdateTime);
		values.put(PoFavoriteFileFields.PO_FIELD_FILE_ID.str, item.m_strFileId);
		values.put(PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str, item.serviceType);
		try {
			mHelper.getWritableDatabase().insert(PoFileDBHelper.PO_FAVORITE_FILE_TABLE_NAME, null, values);
		} finally {
			mHelper.close();
		}
	}

	public void deleteItem(FmFileItem item) {
		try {
			// IFNULL makes a row stored with a null service type or account match the "" that
			// nonNull passes; the full path is compared as it is.
			mHelper.getWritableDatabase().delete(PoFileDBHelper.PO_FAVORITE_FILE_TABLE_NAME,
					"IFNULL(" + PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str + ", '')=? AND IFNULL(" + PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str + ", '')=? AND "
							+ PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + "=?",
					new String[] { nonNull(item.serviceType), nonNull(item.m_strAccountId), item.getAbsolutePath() });
		} finally {
			mHelper.close();
		}
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}
}
