/*
 * Card data for a footer card that always reports itself sustainable. It carries a card count set
 * by its owner.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardDummyFooterData extends POCardData
{
    /**
     * Stays 0 until setCurrentCardCount is called.
     */
    private int mCurrentCardCount;

    public POCardDummyFooterData(RecyclerView recyclerView)
    {
        super(recyclerView);
    }

    public void setCurrentCardCount(int CardCount)
    {
        mCurrentCardCount =CardCount;
    }

    public int getCurrentCardCount()
    {
        return mCurrentCardCount;
    }
    @Override
    public int getCardLayoutId() {
        return IPOCardData.CardViewType.DUMMY_FOOTER.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return IPOCardData.CardViewType.DUMMY_FOOTER;
    }

    @Override
    public boolean isCardSustainable() {
       // Returns true whatever the state, unlike the list or status cards, which depend on their
       // data.
       return true;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return IPOCardData.CardViewType.DUMMY_FOOTER.toString();
    }
}
