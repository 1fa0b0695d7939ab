/*
 * Card data for the premium tip card, which is listed unless it was swiped away.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

/**
 * The premium tip card; its holder shows fixed texts.
 */
public class POCardUserActionData extends POCardData {

	public POCardUserActionData(RecyclerView recyclerView) {
		super(recyclerView);
	}

	@Override
	public int getCardLayoutId() {
		return IPOCardData.CardViewType.USER_ACTION_STATUS.getLayoutId();
	}

	@Override
	public CardViewType getCardViewType() {
		return IPOCardData.CardViewType.USER_ACTION_STATUS;
	}

	@Override
	public boolean isCardSustainable() {
		// Always true, so setCardList drops this card only when its removed-by-swipe flag is set.
		return true;
	}

	@Override
	public String getCardRemovedPreferenceKey() {
		return IPOCardData.CardViewType.USER_ACTION_STATUS.toString();
	}
}
