/*
 * Keeps a capped list of recently used spreadsheet functions in a local SQLite table, with one row
 * per function name and its format text. InsertFavorite records a use: it gives an existing name a
 * fresh id, or drops the lowest-id row once the cap is reached. IsExist, updateFavorite and
 * getFunctionListCursor read or rewrite rows. Every public method closes any handle still held in
 * m_oDb before opening a new one, so at most one handle is held at a time.
 */
package com.veltazo.office.uxcontrol.uicontrol.sheet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class RecentFunctionDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "recent_function_db.db";
    private static final String TABLE_NAME = "recent_function_table";

    /**
     * Cap on stored rows: once 20 or more are stored, InsertFavorite deletes one row before adding
     * a new name, so the count stays at 20 after the insert.
     */
    private static int MAX_NUM_OF_RECENT = 20;
    /**
     * Shared by every method and closed before each reassignment; only getFunctionListCursor
     * leaves it open on return.
     */
    private SQLiteDatabase m_oDb = null;

    private static final String LOG_TAG = "RecentFunctionDbHelper.java";

    public interface Columns {
        String ID = BaseColumns._ID;
        String FUNC_NAME = "name";
        String FUNC_FORMAT = "format";
        String FUNC_DESCRIPTION = "description";
    }

    /**
     * instance generate.
     *
     * @param context Context
     * @param factory CursorFactory
     * @param version int
     */
    public RecentFunctionDbHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {

        // Passing a version above the installed one makes SQLiteOpenHelper call onUpgrade on the
        // next open.
        super(context, DATABASE_NAME, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT never reuses ids, so ascending id is insertion order, which the eviction
        // in InsertFavorite relies on. Both name and format are UNIQUE, so inserting a new name
        // whose format text is already stored fails; SQLiteDatabase.insert reports that as -1
        // rather than throwing.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Columns.FUNC_NAME + " TEXT UNIQUE NOT NULL, "
                + Columns.FUNC_FORMAT + " TEXT UNIQUE NOT NULL, "
                + Columns.FUNC_DESCRIPTION + " TEXT NOT NULL );"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Every stored row is discarded and an empty table is rebuilt.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    public boolean IsExist(String funcName) {

        if(m_oDb != null && m_oDb.isOpen()){
            m_oDb.close();
        }
        m_oDb = this.getReadableDatabase();

        String selection = Columns.FUNC_NAME + " = ?";
        String[] selectionArgs = {funcName};

        String[] what = null;
        // A null projection selects all columns, though only the row count is used; because name
        // is UNIQUE the count is 0 or 1.
        Cursor cursor = m_oDb.query(TABLE_NAME, what, selection, selectionArgs, null, null, null);

        int count = cursor.getCount();

        cursor.close();
        m_oDb.close();
        return 0 < count;
    }

    public void InsertFavorite(String strFuncName, String strFormat, String strDescription) {

        if(m_oDb != null && m_oDb.isOpen()){
            m_oDb.close();
        }
        m_oDb = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Columns.FUNC_NAME, strFuncName);
        values.put(Columns.FUNC_FORMAT, strFormat);
        values.put(Columns.FUNC_DESCRIPTION, "");

        String selection = Columns.FUNC_NAME + " = ?";
        String[] selectionArgs = {strFuncName};

        // if match DB strFuncName row exist then replace it else insert.
        Cursor cursor = m_oDb.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
        // An existing row with the same name is written again as the newest row, so the row count
        // does not grow and the function moves to the top of the list read from the last row.
        if(null != cursor) {
            if(0 < cursor.getCount()) {
                m_oDb.delete(TABLE_NAME, selection, selectionArgs);
                m_oDb.insert(TABLE_NAME, null, values);
            } else {
                cursor.close();
                // The DB is determined so that the range is not exceeded.
                Cursor countCursor;
                String[] argument = new String[] {Columns.ID, Columns.FUNC_NAME};
                // Ascending id puts the oldest insert first. Example: with 20 rows holding ids 5
                // to 24 and a new name, the row with id 5 is deleted and the new row gets id 25,
                // leaving 20 rows.
                countCursor = m_oDb.query(TABLE_NAME, argument, null, null, null, null, Columns.ID);
                if(null != countCursor && MAX_NUM_OF_RECENT <= countCursor.getCount()) {
                    // The first row by id, the least recently used function, is the one to drop.
                    if (countCursor.moveToFirst()) {
                        int sqlColumn = countCursor.getColumnIndex(Columns.FUNC_NAME);
                        String strFirst = countCursor.getString(sqlColumn);
                        String[] whereArgs = new String[] {strFirst};
                        // Deleting by name removes exactly that one row, since names are UNIQUE.
                        m_oDb.delete(TABLE_NAME, Columns.FUNC_NAME + " = ?", whereArgs);
                    }
                }
                m_oDb.insert(TABLE_NAME, null, values);
                if(null != countCursor)
                    countCursor.close();
            }
            if(null != cursor)
                cursor.close();
        }
        m_oDb.close();
    }

    /**
     * Rewrites the format of the row with a matching name and returns the number of rows changed:
     * 0 when the name is not stored, otherwise 1. The id is kept, so the row's place in id order
     * does not move.
     */
    public int updateFavorite(String strFunctionName, String strFunctionFormat, String strDescription) {
        if(m_oDb != null && m_oDb.isOpen()){
            m_oDb.close();
        }
        m_oDb = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Columns.FUNC_NAME, strFunctionName);
        values.put(Columns.FUNC_FORMAT, strFunctionFormat);
        values.put(Columns.FUNC_DESCRIPTION, "");

        String where = Columns.FUNC_NAME + " = ?";
        String[] whereArgs = {strFunctionName};
        int result = m_oDb.update(TABLE_NAME, values, where, whereArgs);
        m_oDb.close();
        return result;
    }

    public Cursor getFunctionListCursor() {

        if (m_oDb!=null && m_oDb.isOpen()) {
            m_oDb.close();
        }

        // The handle stays open because the returned cursor reads through it; any later call on
        // this helper closes m_oDb first, so the caller has to finish with the cursor before that.
        // No ORDER BY is passed to the query.
        m_oDb = getReadableDatabase();
        String columns[] = new String[] {Columns.ID, Columns.FUNC_NAME, Columns.FUNC_FORMAT, Columns.FUNC_DESCRIPTION};
        Cursor cursor = m_oDb.query(TABLE_NAME, columns, null, null, null, null, null);
        // On an empty table this returns false, which is ignored, and the cursor is returned with
        // a count of 0.
        cursor.moveToFirst();
        return cursor;
    }
}
