package com.sysafen.service.search.db;

/**
 * One row of the search history: the key searched, when, and from where.
 */
public class POSearchItem {

	private final String mSearchKey;
	private final long mSearchDate;
	/**
	 * Where the search was made, such as PoLinkSearchManager.SEARCH_FROM_LOCAL.
	 */
	private final int mSearchFrom;

	public POSearchItem(String searchKey, long searchDate, int searchFrom) {
		mSearchKey = searchKey;
		mSearchDate = searchDate;
		mSearchFrom = searchFrom;
	}

	public String getSearchKey() {
		return mSearchKey;
	}

	public long getSearchDate() {
		return mSearchDate;
	}

	public int getSearchFrom() {
		return mSearchFrom;
	}
}
