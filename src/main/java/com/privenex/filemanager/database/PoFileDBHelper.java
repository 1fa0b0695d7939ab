/*
 * Defines the SQLite schema for a local file database with two tables, recently used files and
 * favorite files, and exposes each table's column names and positions as enums. SQLiteOpenHelper
 * calls onCreate to create both tables when the database file is first made. onOpen and close
 * maintain a flag that callers read through isOpened.
 */
package com.privenex.filemanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoFileDBHelper extends SQLiteOpenHelper {

    /**
     * This name decides which database file SQLiteOpenHelper opens or creates.
     */
    public static final String PO_FILE_DB_NAME = "PrivenexFiles.db";
    public static final String PO_RECENT_FILE_TABLE_NAME = "PoNewRecentFiles";
    public static final String PO_FAVORITE_FILE_TABLE_NAME = "PoFavoriteFiles";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; a higher value leads to
     * onUpgrade, whose body is empty.
     */
    public static final int PO_FILE_DB_VERSION = 1;

    /**
     * True from onOpen until close; it stays false until a database is first obtained from the
     * helper.
     */
    private boolean mIsOpened = false;

    /**
     * Each index equals the column's position in the CREATE TABLE statement in onCreate, so a
     * SELECT * cursor can be read by index; str is the column name.
     */
    public enum PoRecentFileFields {
        PO_FIELD_PKEY("_id", 0),
        PO_FIELD_FILE_ID("fileId", 1),
        PO_FIELD_FILE_NAME("fileName", 2),
        PO_FIELD_FILE_EXT("fileExt", 3),
        PO_FIELD_LASTMODIFIED("lastModified", 4),
        PO_FIELD_FILE_TYPE("fileType", 5),
        PO_FIELD_SIZE("size", 6),
        PO_FIELD_PATH("path", 7),
        PO_FIELD_FULL_PATH("full_path", 8),
        PO_FIELD_LASTACCESSTIME("lastAccessTime", 9),
        PO_FIELD_OPERATION_TYPE("operation_type", 10),
        /**
         * This constant maps to the column storage_type, while the favorites enum's constant of
         * the same name maps to serviceType.
         */
        PO_FIELD_SERVICE_TYPE("storage_type", 11),
        PO_FIELD_STORAGE_ACCOUNT("storage_account", 12),
        PO_FIELD_CONTENT_SRC("contentSrc", 13),
        PO_FIELD_MD5("md5", 14);

        public String str;
        public int index;

        PoRecentFileFields(String str, int index) {
            this.str = str;
            this.index = index;
        }
    }

    /**
     * Column order differs from the recent table: here fileId sits at index 12, not 1.
     */
    public enum PoFavoriteFileFields {
        PO_FIELD_PKEY("_id", 0),
        PO_FIELD_FILE_NAME("fileName", 1),
        PO_FIELD_FILE_EXT("fileExt", 2),
        PO_FIELD_FILE_TYPE("fileType", 3),
        PO_FIELD_SIZE("size", 4),
        PO_FIELD_PATH("path", 5),
        PO_FIELD_FULL_PATH("full_path", 6),
        PO_FIELD_STARRED_TIME("starredTime", 7),
        PO_FIELD_OPERATION_TYPE("operation_type", 8),
        PO_FIELD_STORAGE_ACCOUNT("storage_account", 9),
        PO_FIELD_LASTMODIFIED("lastModified", 10),
        PO_FIELD_CONTENT_SRC("contentSrc", 11),
        /**
         * fileId is declared TEXT in this table but LONG in the recent table.
         */
        PO_FIELD_FILE_ID("fileId", 12),
        PO_FIELD_SERVICE_TYPE("serviceType", 13);

        public String str;
        public int index;

        PoFavoriteFileFields(String str, int index) {
            this.str = str;
            this.index = index;
        }
    }

    public PoFileDBHelper(Context context) {
        super(context, PO_FILE_DB_NAME, null, PO_FILE_DB_VERSION);
    }

    /**
     * Runs only when the database file is first created; the builder is cleared between the two
     * statements because each execSQL runs one statement.
     */
    public void onCreate(SQLiteDatabase db) {

        StringBuilder query = new StringBuilder();

        // SQLite has no LONG type, so by its affinity rules those columns get NUMERIC affinity,
        // which still stores whole numbers as integers.
        query.append(
                "CREATE TABLE " + PO_RECENT_FILE_TABLE_NAME + "(" +
                        PoRecentFileFields.PO_FIELD_PKEY.str + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        PoRecentFileFields.PO_FIELD_FILE_ID.str + " LONG," +
                        PoRecentFileFields.PO_FIELD_FILE_NAME.str + " TEXT," +
                        PoRecentFileFields.PO_FIELD_FILE_EXT.str + " TEXT," +
                        PoRecentFileFields.PO_FIELD_LASTMODIFIED.str + " LONG," +
                        PoRecentFileFields.PO_FIELD_FILE_TYPE.str + " TEXT," +
                        PoRecentFileFields.PO_FIELD_SIZE.str + " LONG," +
                        PoRecentFileFields.PO_FIELD_PATH.str + " TEXT," +
                        PoRecentFileFields.PO_FIELD_FULL_PATH.str + " TEXT," +
                        PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str + " LONG," +
                        PoRecentFileFields.PO_FIELD_OPERATION_TYPE.str + " INTEGER," +
                        PoRecentFileFields.PO_FIELD_SERVICE_TYPE.str + " TEXT," +
                        PoRecentFileFields.PO_FIELD_STORAGE_ACCOUNT.str + " TEXT," +
                        PoRecentFileFields.PO_FIELD_CONTENT_SRC.str + " TEXT," +
                        PoRecentFileFields.PO_FIELD_MD5.str + " TEXT" +
                        ");"
        );

        db.execSQL(query.toString());

        query.setLength(0);
        query.append(
                "CREATE TABLE " + PO_FAVORITE_FILE_TABLE_NAME + "(" +
                        PoFavoriteFileFields.PO_FIELD_PKEY.str + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        PoFavoriteFileFields.PO_FIELD_FILE_NAME.str + " TEXT," +
                        PoFavoriteFileFields.PO_FIELD_FILE_EXT.str + " TEXT," +
                        PoFavoriteFileFields.PO_FIELD_FILE_TYPE.str + " TEXT," +
                        PoFavoriteFileFields.PO_FIELD_SIZE.str + " LONG," +
                        PoFavoriteFileFields.PO_FIELD_PATH.str + " TEXT," +
                        PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " TEXT," +
                        PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str + " LONG," +
                        PoFavoriteFileFields.PO_FIELD_OPERATION_TYPE.str + " INTEGER," +
                        PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str + " TEXT," +
                        PoFavoriteFileFields.PO_FIELD_LASTMODIFIED.str + " LONG," +
                        PoFavoriteFileFields.PO_FIELD_CONTENT_SRC.str + " TEXT," +
                        PoFavoriteFileFields.PO_FIELD_FILE_ID.str + " TEXT," +
                        PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str + " TEXT" +
                        ");"
        );
        db.execSQL(query.toString());
    }

    public void onOpen(SQLiteDatabase db) {
        // The super call runs first, then the flag is set.
        super.onOpen(db);

        mIsOpened = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    @Override
    public synchronized void close() {
        // The flag is cleared before the database is closed.
        mIsOpened = false;
        super.close();
    }

    public boolean isOpened() {
        return mIsOpened;
    }
}
