/*
 * Card data for the header card, which is always sustainable. It holds a document count, a
 * search-enabled flag and a drive-loaded flag that callers set and read. All start at 0 or false.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardHeaderData extends POCardData {
	/**
	 * Stored only here; the shared base-class fields are not changed by it.
	 */
	private int mDocCount = 0;
	private boolean mSearchEnable = false;
	private boolean mIsDriveLoad = false;		// 최초 드라이브 문서 로딩
	
	public POCardHeaderData(RecyclerView recyclerView) {
		super(recyclerView);
	}
	
	public void setDocCount(int count)
	{
		mDocCount = count;
	}
	
	public void setSearchEnable(boolean enable)
	{
		mSearchEnable = enable;
	}

	public void setIsDriveLoaded(boolean driveloaded)
	{
		mIsDriveLoad = driveloaded;
	}
	
	public int getDocCount()
	{
		return mDocCount;
	}
	
	public boolean isSearchEnable()
	{
		return mSearchEnable;
	}

	public boolean isDriveLoad()
	{
		return mIsDriveLoad;
	}
	
	@Override
	public int getCardLayoutId() {
		return IPOCardData.CardViewType.HEADER.getLayoutId();
	}

	@Override
	public CardViewType getCardViewType() {
		return IPOCardData.CardViewType.HEADER;
	}
	
	@Override
	public String getCardRemovedPreferenceKey() {
		return IPOCardData.CardViewType.HEADER.toString();
	}

	@Override
	public boolean isCardSustainable() {
		// Unconditionally true, so the header never hides itself, whatever its count or flags say.
		return true;
	}
}
