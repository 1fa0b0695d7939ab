/*
 * Base class for home-card data. Each subclass names its card kind, its layout and its removal
 * preference key, and decides through isCardSustainable whether it should appear. createCardData
 * builds the right subclass for a kind. A new instance is unbound at position -1. cardHolderBinded
 * records the position once a holder binds it, and only after that do updateViewHolder and
 * removeViewHolder notify the RecyclerView. The swipe-removed flag is stored in app preferences
 * under the card's key, so it lasts across restarts.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.util.PreferencesUtil;

public abstract class POCardData implements IPOCardData {
	public static final int INVALID_POSITION = -1;
	public static final int INVALID_CARD_BG_COLOR = -1;
	
	/**
	 * May be null; the methods here that use it check for null first.
	 */
	protected final RecyclerView mRecyclerView;
	protected boolean mIsSwipeable = false;
	/**
	 * The last position passed to cardHolderBinded; initCardData resets it to INVALID_POSITION.
	 */
	protected int position;
	public int lastUpdatedTime;
	public int cardBgColor;
	public boolean cardEnable;

	public POCardData(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		// Runs before any subclass constructor body. A subclass that assigns cardEnable in its
		// constructor, as the file-list cards do, therefore overrides the true set here.
		initCardData();
	}
	
	public void initCardData()
	{
		position = INVALID_POSITION;
		lastUpdatedTime = -1;
		cardBgColor = INVALID_CARD_BG_COLOR;
        cardEnable = true;
	}
	
	public void cardHolderBinded(int position)
	{
		this.position = position;
	}

	public int getCardPosition()
	{
		return this.position;
	}
	
	public boolean isViewHolderCreated()
	{
		// Position 0 counts as created; only -1 or lower means not yet bound.
		return position > INVALID_POSITION;
	}
	
	public boolean updateViewHolder()
	{
		boolean updateable = mRecyclerView != null && isViewHolderCreated();
		
		if(updateable) {
			// Refreshes the whole adapter rather than one item, so every card is rebound. The
			// adapter must be attached, or this throws NullPointerException.
			mRecyclerView.getAdapter().notifyDataSetChanged();
		}
		
		return updateable;
	}
	
	public boolean removeViewHolder(){
		boolean removeable = mRecyclerView != null && isViewHolderCreated();
		
		// Removes nothing itself: it only asks the adapter to rebind everything, so the adapter's
		// data must already leave the card out.
		if(removeable) {
			mRecyclerView.getAdapter().notifyDataSetChanged();
		}
		
		return removeable;
	}
	
	public abstract int getCardLayoutId();
	public abstract IPOCardData.CardViewType getCardViewType();
	public abstract boolean isCardSustainable();
	public abstract String getCardRemovedPreferenceKey();
	public RecyclerView getRecyclerView()
	{
		return mRecyclerView;
	}
	
	public boolean isSwipeable()
	{
		return mIsSwipeable;
	}
	
	public void setIsSwipeable(boolean isSwipeable)
	{
		mIsSwipeable = isSwipeable;
	}

	public static POCardData createCardData(RecyclerView recyclerView, IPOCardData.CardViewType cardViewType){
		
		POCardData cardData = null;
		// Each of the 11 kinds has a case here. A null kind throws NullPointerException at the
		// switch.
		switch(cardViewType){
			case HEADER:
				cardData = new POCardHeaderData(recyclerView);
				break;
			case NETWORK_OFFLINE:
				cardData = new POCardNetworkOffData(recyclerView);
				break;
            case ADVERTISEMENT:
                cardData = new POCardAdvertisementData(recyclerView);
                break;
            case INAPP_MEDIA:
                cardData = new POCardInAppMediaData(recyclerView);
                break;
            case USER_STATUS:
                cardData = new POCardUserStatusData(recyclerView);
                break;
            case DOC_IMPORT:
                cardData = new POCardDocImportCardData(recyclerView);
                break;
            case AMAZONCLOUD_GUIDE:
                cardData = new POCardACDGuideData(recyclerView);
                break;
            case RECENT_DOCUMENT:
                cardData = new POCardRecentDocData(recyclerView);
                break;
            case SHARE_DOCUMENT:
                cardData = new POCardShareDocData(recyclerView);
                break;
            case USER_ACTION_STATUS:
                cardData = new POCardUserActionData(recyclerView);
                break;
            case DUMMY_FOOTER:
                cardData = new POCardDummyFooterData(recyclerView);
                break;
		}
		 
		return cardData;
	}
	/**
	 * The key comes from getCardRemovedPreferenceKey, so cards returning the same key share one
	 * flag. The flag reads false until set.
	 */
	public boolean isCardRemovedBySwipe()
	{
		return PreferencesUtil.getAppPreferencesBool(CommonContext.getApplicationContext(), "PO_HOME_CARD_REMOVE_PREF", getCardRemovedPreferenceKey(), false);
	}

	/**
	 * Marks the card removed by a swipe (true) or shown again by undo (false), where
	 * isCardRemovedBySwipe reads it.
	 */
	public void setCardRemovedBySwipe(boolean removed)
	{
		PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), "PO_HOME_CARD_REMOVE_PREF", getCardRemovedPreferenceKey(), removed);
	}
}
