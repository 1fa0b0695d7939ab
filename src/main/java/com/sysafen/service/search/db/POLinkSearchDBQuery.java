/*
 * Builds SQL statements for the search database as plain strings, which callers then execute. The
 * statements insert history and shared-file rows, run LIKE searches over history keys and shared
 * file names, count rows, and empty either table. Values are written inline as single-quoted
 * literals, with embedded single quotes doubled. The inserts list no columns, so their values must
 * follow the CREATE order in PoLinkSearchDBHelper.
 */
package com.sysafen.service.search.db;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;

public class POLinkSearchDBQuery implements ISearchTable {

	/**
	 * SEARCH_KEY is the primary key, so repeating a key replaces its row and refreshes its type
	 * and date. For key a'b and type 2, the result is INSERT OR REPLACE INTO  HISTORY VALUES
	 * ('a''b',2,<millis>);
	 */
	public static String insertSearchHistoryItem(String searchKey, int searchFrom)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT OR REPLACE INTO ");
		sb.append(T_TABLES.HISTORY);

		String key = new String(wrapQuotes(escapeSingleQuotes(searchKey)) + ",");
		String type = new String(searchFrom + ",");
		// Stores the current epoch milliseconds as SEARCH_DATE, which the history query uses to
		// sort newest first.
		String date = new String(System.currentTimeMillis() + ");");
		
		sb.append(" VALUES (").append(key).append(type).append(date);

		return sb.toString();
	}
	
	public static String insertSearchSharedItem(FmFileItem item)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT OR REPLACE INTO ");
		sb.append(T_TABLES.SHARED_LIST);
		
		sb.append(" VALUES (");
		// There are 25 positional values. The first is NULL for _id, so SQLite assigns a fresh id
		// and each call adds a row instead of replacing one. The NOT NULL text columns receive
		// '0'.
		sb.append("NULL, ");
		
		// An empty file id is stored as 0. A non-numeric id makes Long.valueOf throw
		// NumberFormatException.
		sb.append((item.m_strFileId.length() > 0 ? Long.valueOf(item.m_strFileId) : 0) + "," );
		// Single quotes are doubled first, then escapeQuotes doubles any double quotes, and the
		// result is wrapped. For example, a'b becomes 'a''b'.
		sb.append(wrapQuotes(escapeQuotes(item.m_strName.replace("'", "''"))) + "," );
		sb.append(wrapQuotes(escapeSingleQuotes(item.m_strExt)) + "," );
		sb.append("0,");
		sb.append(item.m_nUpdateTime + "," );
		// FILETYPE holds the text DIR or FILE.
		sb.append(wrapQuotes(item.m_bIsFolder ? "DIR" : "FILE") + "," );
		sb.append(wrapQuotes(escapeSingleQuotes(item.m_strParentFileId)) + "," );
		sb.append(item.m_nSize + "," );
		sb.append("0,");
		sb.append(wrapQuotes("0") + "," );
		sb.append(wrapQuotes("0") + "," );
		sb.append(wrapQuotes(escapeSingleQuotes(FmFileUtil.addPathDelemeter(item.m_strPath))) + "," );
		sb.append(wrapQuotes(escapeSingleQuotes(item.ownerName)) + "," );
		sb.append(wrapQuotes("0") + "," );
		sb.append("0,");
		sb.append("0,");
		sb.append(wrapQuotes("") + "," );
		sb.append(wrapQuotes("0") + "," );
		sb.append(wrapQuotes(item.isMyFile ? "1" : "0") + "," );
		sb.append(wrapQuotes(escapeSingleQuotes(item.md5)) + "," );
		sb.append(wrapQuotes("") + "," );
		sb.append("0,");
		sb.append("0,");
		sb.append(wrapQuotes(""));
		sb.append( " );");
		
		return sb.toString();
	}
	
	public static String selectHistoryListQuery(String key, int limit)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(T_TABLES.HISTORY);
		sb.append(" WHERE ");
		sb.append(COV_HISTORY.SEARCH_KEY + " like  ");
		// The key is wrapped in % wildcards for a substring match. For example, doc becomes
		// '%doc%'.
		sb.append("'%" + escapeSingleQuotes(key) + "%'");
		
		sb.append(" ORDER BY " + COV_HISTORY.SEARCH_DATE + " DESC" );
		
		// A limit of zero or less adds no LIMIT clause, so every match is returned.
		if( limit > 0 )
			sb.append(" LIMIT " + limit);
		
		return sb.toString();
	}
	
	public static String selectSharedFileItemsQuery(String[] args) 
	{
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("SELECT * FROM ");
		stringBuilder.append(T_TABLES.SHARED_LIST);
		stringBuilder.append(" WHERE " );

		int nMatchCount = 0;
		// Every term must match. For example, {"a","b"} gives fileName LIKE '%a%' AND fileName
		// LIKE '%b%'.
		for (String arg : args) 
		{
			stringBuilder.append(COV_SHARED_LIST.FILENAME + " LIKE '%" + escapeSingleQuotes(arg) + "%'");
			nMatchCount++;
			if (nMatchCount < args.length)
				stringBuilder.append(" AND ");
		}
		
		return stringBuilder.toString();

	}
	
	public static String selectSharedFileItemCountQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ").append("COUNT(*) ");
		sb.append(" FROM ");
		sb.append(T_TABLES.SHARED_LIST);

		return sb.toString();
	}
	
	/**
	 * Has no WHERE clause, so it removes every history row.
	 */
	public static String deleteHistory() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("DELETE FROM ");
		sb.append(T_TABLES.HISTORY);
 
		return sb.toString();
	}
	
	public static String deleteShareList() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("DELETE FROM ");
		sb.append(T_TABLES.SHARED_LIST);
 
		return sb.toString();
	}
	
	/**
	 * String concatenation turns null into the text 'null', so a null value is stored as that
	 * four-letter string rather than SQL NULL.
	 */
	private static String wrapQuotes(String data) {
		return "'" + data + "'";
	}
	
	private static String escapeQuotes(String data) {
		// replaceAll takes a regex, and a null argument throws NullPointerException.
		return data.replaceAll("\"","\"\"");
	}

	// Doubles single quotes so the value stays inside an SQL string literal
	private static String escapeSingleQuotes(String data) {
		return data == null ? null : data.replace("'", "''");
	}
}
