package com.sysafen.service.search.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.CommonContext;

import java.util.ArrayList;

/**
 * The search history in the search database: keys are saved as they are searched and suggested,
 * newest first, for what is typed.
 */
public class PoLinkSearchManager implements ISearchTable {

	/** History rows searched from the device's own files. */
	public static final int SEARCH_FROM_LOCAL = 0;

	/**
	 * At most this many suggestions are returned for one query.
	 */
	private static final int HISTORY_LIMIT = 10;

	private static PoLinkSearchManager mInstance;

	/**
	 * Each call gets a new helper, which the call closes before it returns.
	 */
	private PoLinkSearchDBHelper getHelper() {
		return new PoLinkSearchDBHelper(CommonContext.getApplicationContext());
	}

	/**
	 * Synchronized, so callers on different threads get the same instance.
	 */
	public static synchronized PoLinkSearchManager getInstance() {
		if (mInstance == null)
			mInstance = new PoLinkSearchManager();
		return mInstance;
	}

	/**
	 * Saves the key; a key searched again moves to the top.
	 */
	public synchronized void addSearchHistory(String searchKey, int searchFrom) {
		// The synchronized methods let only one history read or write through this manager run at
		// a time.
		PoLinkSearchDBHelper helper = getHelper();
		try {
			// POLinkSearchDBQuery builds the statement text from the key and its source.
			helper.getWritableDatabase().execSQL(POLinkSearchDBQuery.insertSearchHistoryItem(searchKey, searchFrom));
		} finally {
			helper.close();
		}
	}

	/**
	 * The saved keys that contain the text, newest first.
	 */
	public synchronized ArrayList<POSearchItem> getSearchHistoryList(String key) {
		ArrayList<POSearchItem> list = new ArrayList<>();
		PoLinkSearchDBHelper helper = getHelper();
		SQLiteDatabase db = helper.getReadableDatabase();
		try (Cursor cursor = db.rawQuery(POLinkSearchDBQuery.selectHistoryListQuery(key, HISTORY_LIMIT), null)) {
			while (cursor.moveToNext()) {
				// Columns are looked up by name, so the query's column order does not matter.
				list.add(new POSearchItem(cursor.getString(cursor.getColumnIndex(COV_HISTORY.SEARCH_KEY)),
						cursor.getLong(cursor.getColumnIndex(COV_HISTORY.SEARCH_DATE)),
						cursor.getInt(cursor.getColumnIndex(COV_HISTORY.SEARCH_TYPE))));
			}
		} finally {
			// Closes the database. Try-with-resources has already closed the cursor.
			helper.close();
		}
		return list;
	}
}
