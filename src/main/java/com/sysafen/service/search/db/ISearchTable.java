/*
 * Holds the schema constants for the search SQLite database: the file name and version, the two
 * table names, the column names of HISTORY and SHARED_LIST, and positional indexes for
 * SHARED_LIST. POLinkSearchDBQuery and PoLinkSearchDBHelper implement this interface so they can
 * use these names without qualifying them. For SHARED_LIST, the getColumns order, the
 * PO_LINK_FILE_DB_INDEX_ constants and the column order of the helper's CREATE statement all line
 * up. INSERT statements that give VALUES without a column list rely on that alignment.
 */
package com.sysafen.service.search.db;

import android.provider.BaseColumns;

public interface ISearchTable {
	/**
	 * PoLinkSearchDBHelper opens this file at this version. Its onUpgrade does nothing, so raising
	 * the number alone changes no tables.
	 */
	public static final String DATABASE_NAME = "PrivenexPoLinkSearch.db";
	public static final int DATABASE_VERSION = 1;	
	
	class T_TABLES
	{
		/**
		 * These names carry a leading space, so appending them after "INTO " or "FROM " gives two
		 * spaces, which SQL ignores.
		 */
		public static final String HISTORY 							= " HISTORY";
		public static final String SHARED_LIST 						= " SHARED_LIST";
	}
	
	class COV_HISTORY
	{
		public static final String SEARCH_KEY 						= "SEARCH_KEY";
		public static final String SEARCH_DATE 						= "SEARCH_DATE";
		/**
		 * The constant is named SEARCH_TYPE, but the column it names is SEARCH_FROM.
		 */
		public static final String SEARCH_TYPE 						= "SEARCH_FROM";
		
		/**
		 * Returns key, date, type. The CREATE statement declares key, type, date, and positional
		 * inserts follow the CREATE order.
		 */
		public static final String[] getColumns()
		{
			return new String[] {
						SEARCH_KEY, SEARCH_DATE, SEARCH_TYPE
					};
		}
	}
	
	class COV_SHARED_LIST
	{
		/**
		 * Resolves to "_id". The table declares it INTEGER PRIMARY KEY AUTOINCREMENT, so inserting
		 * NULL makes SQLite assign the next id.
		 */
		public static final String PKEY 		    = BaseColumns._ID;
		public static final String FILEID           = "fileId";
		public static final String FILENAME         = "fileName";
		public static final String FILEEXT          = "fileExt";
		public static final String LASTREVISION     = "lastRevision";
		public static final String LASTMODIFIED     = "lastModified";
		public static final String FILETYPE         = "fileType";
		public static final String PARENTID         = "parentId";
		public static final String SIZE             = "size";
		public static final String LASTACCESSTIME   = "lastAccessTime";
		public static final String PINUP            = "pinUp";
		public static final String HIDE             = "hide";
		public static final String PATH             = "path";
		public static final String WEBLINKCREADTED  = "weblinkCreated";
		public static final String SHARED           = "shared";
		public static final String DELETEDTIME      = "deletedTime";
		public static final String LASTMODIFIEDREVISION     = "lastModifiedRevision";
		public static final String TASKID           = "taskId";
		public static final String SYNCRONIZED      = "isSyncronized";
		public static final String ISMYFILE         = "isMyFile";
		public static final String MD5              = "md5";
		public static final String REFERENCEID      = "referenceId";
		public static final String LASTFILEREVISION = "lastFileRevision";
		public static final String DRIVEREVISON      = "sharedRevision";
		public static final String ORIGINALID      = "originalId";

		/**
		 * These are zero-based positions in getColumns and in SELECT * results. For example,
		 * FILENAME is read at index 2 and ORIGINALID at 24, the last of the 25 columns.
		 */
		public static final int PO_LINK_FILE_DB_INDEX_PKEY 				= 0;
		public static final int PO_LINK_FILE_DB_INDEX_FILEID 			= 1;
		public static final int PO_LINK_FILE_DB_INDEX_FILENAME 			= 2;
		public static final int PO_LINK_FILE_DB_INDEX_FILEEXT 			= 3;
		public static final int PO_LINK_FILE_DB_INDEX_LASTREVISION		= 4;
		public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIED 		= 5;
		public static final int PO_LINK_FILE_DB_INDEX_FILETYPE 			= 6;
		public static final int PO_LINK_FILE_DB_INDEX_PARENTID 			= 7;
		public static final int PO_LINK_FILE_DB_INDEX_SIZE 				= 8;
		public static final int PO_LINK_FILE_DB_INDEX_LASTACCESSTIME 	= 9;
		public static final int PO_LINK_FILE_DB_INDEX_PINUP				= 10;
		public static final int PO_LINK_FILE_DB_INDEX_HIDE				= 11;
		public static final int PO_LINK_FILE_DB_INDEX_PATH 				= 12;
		public static final int PO_LINK_FILE_DB_INDEX_WEBLINKCREADTED	= 13;
		public static final int PO_LINK_FILE_DB_INDEX_SHARED 			= 14;
		public static final int PO_LINK_FILE_DB_INDEX_DELETEDTIME 		= 15;
		public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIEDREVISION = 16;
		public static final int PO_LINK_FILE_DB_INDEX_TASKID 			= 17;
		public static final int PO_LINK_FILE_DB_INDEX_SYNCRONIZED 		= 18;
		public static final int PO_LINK_FILE_DB_INDEX_ISMYFILE 			= 19;
		public static final int PO_LINK_FILE_DB_INDEX_MD5 				= 20;
		public static final int PO_LINK_FILE_DB_INDEX_REFERENCEID 		= 21;
		public static final int PO_LINK_FILE_DB_INDEX_LASTFILEREVISION 	= 22;
		public static final int PO_LINK_FILE_DB_INDEX_DRIVEREVISON      = 23;
		public static final int PO_LINK_FILE_DB_INDEX_ORIGINALID      = 24;

		/**
		 * Any change to this order must be made in step with the index constants above and with
		 * the helper's CREATE statement.
		 */
		public static final String[] getColumns() {
			return new String[] { 
										PKEY, 
										FILEID, 
										FILENAME, 
										FILEEXT, 
										LASTREVISION,
										LASTMODIFIED,
										FILETYPE,
										PARENTID,
										SIZE,
										LASTACCESSTIME,
										PINUP,
										HIDE,
										PATH,
										WEBLINKCREADTED,
										SHARED,
										DELETEDTIME,
										LASTMODIFIEDREVISION,
										TASKID,
										SYNCRONIZED,
										ISMYFILE,
										MD5,
										REFERENCEID,
										LASTFILEREVISION,
										DRIVEREVISON,
										ORIGINALID
									};
		}
	}
	
}
