package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

/**
 * The user's usage status card. It is shown while the status is not normal and the card was not
 * swiped away.
 */
public class POCardUserStatusData extends POCardData {

	/**
	 * NORMAL is the only value, so isCardSustainable is false for every status that can be set
	 * now.
	 */
	public enum PoLinkUserStatus {
		USERSTATUS_NORMAL
	}

	/**
	 * The default NORMAL keeps the card hidden until a selector sets another status.
	 */
	private PoLinkUserStatus mUserStatus = PoLinkUserStatus.USERSTATUS_NORMAL;

	public POCardUserStatusData(RecyclerView recyclerView) {
		super(recyclerView);
	}

	public PoLinkUserStatus getUserStatus() {
		return mUserStatus;
	}

	public void setUserStatus(PoLinkUserStatus status) {
		mUserStatus = status;
	}

	@Override
	public int getCardLayoutId() {
		return IPOCardData.CardViewType.USER_STATUS.getLayoutId();
	}

	@Override
	public CardViewType getCardViewType() {
		return IPOCardData.CardViewType.USER_STATUS;
	}

	@Override
	public boolean isCardSustainable() {
		// The swipe flag is checked here as well as in the adapter.
		return mUserStatus != PoLinkUserStatus.USERSTATUS_NORMAL && !isCardRemovedBySwipe();
	}

	@Override
	public String getCardRemovedPreferenceKey() {
		// The key is the constant's name, so renaming USER_STATUS changes it.
		return IPOCardData.CardViewType.USER_STATUS.toString();
	}
}
