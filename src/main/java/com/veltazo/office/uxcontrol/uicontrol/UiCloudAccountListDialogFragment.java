/*
 * Keeps the registered cloud storage accounts in a SQLite table through one shared helper, with an
 * in-memory list mirroring the type, id and password columns. addAccount and deleteAccount write
 * the table and then call regenerateAccounts, so the list follows each change, and getAccounts
 * hands out a copy of it. The list starts empty, so regenerateAccounts must run once before
 * getAccounts shows rows already stored. getAuthTokens reads the token columns straight from the
 * table.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public class UiCloudAccountListDialogFragment {

	/**
	 * The registered cloud accounts, kept in the account table (service type, login id, password
	 * and the service's two auth tokens).
	 */
	public static class WebStorageAccountDatabaseAdapter extends SQLiteOpenHelper {

		public static final String DB_NAME = "WebStorageAccount.db";
		public static final String TABLE_NAME = "WebStorageAccount";

		/**
		 * Shared by every caller of getInstance; replaced only when the application context
		 * changes.
		 */
		private static WebStorageAccountDatabaseAdapter sInstance;

		private final Context mContext;
		private final List<Account> mAccounts = new ArrayList<>();

		private WebStorageAccountDatabaseAdapter(Context context) {
			super(context, DB_NAME, null, 1);
			mContext = context;
		}

		/**
		 * One adapter per application.
		 */
		public static synchronized WebStorageAccountDatabaseAdapter getInstance(Context context) {
			// The helper is built on the application context, not the passed one, and rebuilt only
			// when that context differs from the one it holds.
			if (sInstance == null || sInstance.mContext != context.getApplicationContext())
				sInstance = new WebStorageAccountDatabaseAdapter(context.getApplicationContext());
			return sInstance;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The token columns are read only by getAuthTokens; the account list takes type, id
			// and password.
			db.execSQL("CREATE TABLE " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, id TEXT, password TEXT, token1 TEXT, token2 TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/**
		 * Reads the accounts from the table again, in the order they were registered.
		 */
		public synchronized void regenerateAccounts() {
			mAccounts.clear();
			// Ordering by the AUTOINCREMENT _id gives registration order, since those ids only
			// grow.
			try (Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[] { "type", "id", "password" }, null, null, null, null, "_id")) {
				while (cursor.moveToNext())
					mAccounts.add(new Account(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
			}
		}

		public synchronized List<Account> getAccounts() {
			// A copy, so a caller's list neither changes under a later regenerate nor can alter
			// the held list.
			return new ArrayList<>(mAccounts);
		}

		public synchronized void deleteAccount(Account account) {
			// Deletes every row with the same type and id, so repeated adds of one account are
			// removed together.
			getWritableDatabase().delete(TABLE_NAME, "type = ? AND id = ?", new String[] { String.valueOf(account.getType()), account.getId() });
			regenerateAccounts();
		}

		/**
		 * Stores a signed-in account with the two tokens its service gave.
		 */
		public synchronized void addAccount(Account account, String token1, String token2) {
			ContentValues values = new ContentValues();
			values.put("type", account.getType());
			values.put("id", account.getId());
			values.put("password", account.getPassword());
			values.put("token1", token1);
			values.put("token2", token2);
			getWritableDatabase().insert(TABLE_NAME, null, values);
			regenerateAccounts();
		}

		/**
		 * The account's {token1, token2}; nulls when it is not stored.
		 */
		public synchronized String[] getAuthTokens(Account account) {
			try (Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[] { "token1", "token2" }, "type = ? AND id = ?",
					new String[] { String.valueOf(account.getType()), account.getId() }, null, null, null)) {
				// With several matching rows, the first row the cursor returns gives the tokens;
				// no match gives a two-element array of nulls.
				return cursor.moveToFirst() ? new String[] { cursor.getString(0), cursor.getString(1) } : new String[2];
			}
		}
	}
}
