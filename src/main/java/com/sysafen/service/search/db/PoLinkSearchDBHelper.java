/*
 * Opens the search database file and creates its HISTORY and SHARED_LIST tables the first time the
 * file is made. onCreate runs the CREATE statements one after another. The version stays at 1, and
 * onUpgrade does nothing. The column names come from ISearchTable, and the table names are written
 * out here to match T_TABLES.
 */
package com.sysafen.service.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoLinkSearchDBHelper extends SQLiteOpenHelper implements ISearchTable {

    public static final String TABLES[] = {
	            " HISTORY",
				" SHARED_LIST"
    		}; 

    /**
     * HISTORY makes SEARCH_KEY its primary key, which is what lets INSERT OR REPLACE overwrite an
     * existing search. The SHARED_LIST column order must match COV_SHARED_LIST.getColumns, because
     * inserts and index lookups are positional. SQLite accepts the listed type names and derives
     * each column's affinity from them.
     */
    public static final String CREATE_TABLE_SEARCH_SQL[] = {
		        "CREATE TABLE " + " HISTORY(" +
		                COV_HISTORY.SEARCH_KEY + " TEXT PRIMARY KEY," +
		                COV_HISTORY.SEARCH_TYPE + " INTEGER," +
		                COV_HISTORY.SEARCH_DATE + " INTEGER)",
				        "CREATE TABLE " + " SHARED_LIST(" +
		                COV_SHARED_LIST.PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT," +
		                COV_SHARED_LIST.FILEID + " LONG," +
		                COV_SHARED_LIST.FILENAME + " TEXT," +
		                COV_SHARED_LIST.FILEEXT + " TEXT," +
		                COV_SHARED_LIST.LASTREVISION + " INTEGER," +
		                COV_SHARED_LIST.LASTMODIFIED + " LONG," +
		                COV_SHARED_LIST.FILETYPE + " TEXT," +
		                COV_SHARED_LIST.PARENTID + " TEXT," +
		                COV_SHARED_LIST.SIZE + " LONG," +
		                COV_SHARED_LIST.LASTACCESSTIME + " LONG," +
		                COV_SHARED_LIST.PINUP + " TEXT NOT NULL," +
		                COV_SHARED_LIST.HIDE + " TEXT NOT NULL," +
		                COV_SHARED_LIST.PATH + " TEXT," +
		                COV_SHARED_LIST.WEBLINKCREADTED + " TEXT NOT NULL," +
		                COV_SHARED_LIST.SHARED + " TEXT NOT NULL," +
		                COV_SHARED_LIST.DELETEDTIME + " INTEGER," +
		                COV_SHARED_LIST.LASTMODIFIEDREVISION + " INTEGER," +
		                COV_SHARED_LIST.TASKID + " TEXT, " +
		                COV_SHARED_LIST.SYNCRONIZED + " TEXT NOT NULL," +
		                COV_SHARED_LIST.ISMYFILE + " TEXT NOT NULL," +
		                COV_SHARED_LIST.MD5 + " TEXT," +
		                COV_SHARED_LIST.REFERENCEID + " TEXT," +
		                COV_SHARED_LIST.LASTFILEREVISION + " INTEGER," +
		                COV_SHARED_LIST.DRIVEREVISON + " INTERER," +
		                COV_SHARED_LIST.ORIGINALID + " TEXT);"
    };
    
    public PoLinkSearchDBHelper(Context context) 
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Ignores its name, factory and version arguments and always opens DATABASE_NAME at
     * DATABASE_VERSION.
     */
    public PoLinkSearchDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) 
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) 
    {
		try 
		{
			// An exception stops the loop, so later tables are not created. The error is only
			// printed, and opening the database carries on.
			final int len = CREATE_TABLE_SEARCH_SQL.length;
			for (int i = 0; i < len; i++) 
			{
				sqLiteDatabase.execSQL(CREATE_TABLE_SEARCH_SQL[i]);
            }
        } 
		catch (Exception e) 
		{
            e.printStackTrace();
        }        
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
}
