/*
 * Keeps one row per document in a SQLite table keyed by service, account and path together,
 * holding the page and column last read. A caller builds a PoBookmarkData for the document, and
 * getBookmarkData copies the stored page and column into it when a row exists. setBookmarkData
 * writes the object's current key and position back, replacing any earlier row for the same key.
 * PoBookmarkData carries the key and position between the two calls, and the key parts can only be
 * set through its constructor.
 */
package com.privenex.office.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers, per document (service, account and path), the position the user last read, so an editor
 * can return there when the document is opened again.
 */
public class PoBookmarkDBManager extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "po_bookmark.db";
	private static final String TABLE_NAME = "bookmark";
	/**
	 * The three placeholders are bound in this order by the query in getBookmarkData.
	 */
	private static final String WHERE = "service = ? AND account = ? AND path = ?";

	public static class PoBookmarkData {
		private final String mServiceName, mAccountID, mRealPath;
		/**
		 * Both start at 0, so a document never stored reads as page 0, column 0.
		 */
		private int mPageIndex, mColIndex;

		public PoBookmarkData(String serviceName, String accountID, String realPath) {
			// A null becomes an empty string so the key fits the NOT NULL columns and the same
			// strings find the row again; a document with no account is stored under account "".
			mServiceName = serviceName == null ? "" : serviceName;
			mAccountID = accountID == null ? "" : accountID;
			mRealPath = realPath == null ? "" : realPath;
		}

		public int getPageIndex() { return mPageIndex; }
		public int getColIndex() { return mColIndex; }
		public void setPosition(int pageIndex, int colIndex) { mPageIndex = pageIndex; mColIndex = colIndex; }
	}

	public PoBookmarkDBManager(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key allows only one row per document, and setBookmarkData relies
		// on it to replace rows.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (service TEXT NOT NULL, account TEXT NOT NULL, path TEXT NOT NULL, "
				+ "page INTEGER NOT NULL, col INTEGER NOT NULL, PRIMARY KEY (service, account, path));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Fills data with the stored position; a document never stored keeps its position.
	public void getBookmarkData(PoBookmarkData data) {
		Cursor c = getReadableDatabase().query(TABLE_NAME, new String[] { "page", "col" }, WHERE,
				new String[] { data.mServiceName, data.mAccountID, data.mRealPath }, null, null, null);
		try {
			// The primary key allows at most one match; with no row, data is left as it was.
			if (c.moveToFirst())
				data.setPosition(c.getInt(0), c.getInt(1));
		} finally {
			// Runs even if reading a column throws, so the cursor is always closed.
			c.close();
		}
	}

	public void setBookmarkData(PoBookmarkData data) {
		ContentValues values = new ContentValues();
		values.put("service", data.mServiceName);
		values.put("account", data.mAccountID);
		values.put("path", data.mRealPath);
		values.put("page", data.mPageIndex);
		values.put("col", data.mColIndex);
		// CONFLICT_REPLACE drops the row with the same key before inserting, so saving page 3 and
		// then page 7 for one document leaves only page 7.
		getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
