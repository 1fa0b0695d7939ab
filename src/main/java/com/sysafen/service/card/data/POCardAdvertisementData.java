/*
 * Card data for an advertisement card that is shown only after an ad view has been supplied
 * through setADView. It also stores a below-position flag that this class only sets and returns.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class POCardAdvertisementData extends POCardData {
	
	/**
	 * Starts null, so a new card is hidden until an ad view arrives.
	 */
	private View mLoadAdView = null;
	private boolean mIsBelowPosition = false;
	public POCardAdvertisementData(RecyclerView recyclerView) {
		super(recyclerView);
	}
	
	@Override
	public int getCardLayoutId() {
		return IPOCardData.CardViewType.ADVERTISEMENT.getLayoutId();
	}

	@Override
	public CardViewType getCardViewType() {
		return IPOCardData.CardViewType.ADVERTISEMENT;
	}

	@Override
	public boolean isCardSustainable() {
		
		// Calling setADView(null) makes the card unsustainable again.
		return mLoadAdView != null;
	}

	@Override
	public String getCardRemovedPreferenceKey() {
		return IPOCardData.CardViewType.ADVERTISEMENT.toString();
	}
	
	public View getADView()
	{
		return this.mLoadAdView;
	}

	public void setADView(View adView)
	{
		this.mLoadAdView = adView;
	}
	
	public void setIsBelowPosition(boolean isBelow)
	{
		mIsBelowPosition = isBelow;
	}
	
	public boolean isBelowPosition()
	{
		return mIsBelowPosition;
	}

}
