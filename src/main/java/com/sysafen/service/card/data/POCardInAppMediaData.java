/*
 * Card data for an in-app media card whose content is chosen by a status value. Status NONE makes
 * the card unsustainable. Every other status has its own removal key, so swiping away one status
 * does not hide the card for another.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardInAppMediaData extends POCardData {

	public enum PoInAppMediaStatus{
		NONE,
		PROMOTION,
		INSTALL_NAVER,
		INSTALL_HWP_FREE,
		INSTALL_40MGLOBAL_USERS,
		INSTALL_PC_EDIT,
		INSTALL_COWORK_EDIT,
		INSTALL_SENDANYWHERE
	}

	private int mDocCount = 0;
	/**
	 * Starts at INSTALL_NAVER, so a new card is sustainable until setStatus(NONE) is called.
	 */
	private PoInAppMediaStatus mStatus = PoInAppMediaStatus.INSTALL_NAVER;
	
	public POCardInAppMediaData(RecyclerView recyclerView) {
		super(recyclerView);
	}
	
	@Override
	public CardViewType getCardViewType() {
		return IPOCardData.CardViewType.INAPP_MEDIA;
	}

	@Override
	public int getCardLayoutId() {
		return IPOCardData.CardViewType.INAPP_MEDIA.getLayoutId();
	}

	@Override
	public boolean isCardSustainable() {
		return mStatus != PoInAppMediaStatus.NONE;
	}

	@Override
	public String getCardRemovedPreferenceKey() {
		// Status PROMOTION gives "INAPP_MEDIA_PROMOTION". The key follows mStatus, so set the
		// status before reading or writing the swipe flag.
		return IPOCardData.CardViewType.INAPP_MEDIA.toString()+"_"+mStatus.toString();
	}

	public PoInAppMediaStatus getStatus(){
		return mStatus;
	}
	
	public void setStatus(PoInAppMediaStatus status)
	{
		mStatus = status;
	}
	
	public void setDocCount(int count)
	{
		mDocCount = count;		
	}

	public int getDocCount()
	{
		return mDocCount;
	}
}
