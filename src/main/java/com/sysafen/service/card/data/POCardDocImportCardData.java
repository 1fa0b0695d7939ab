/*
 * Card data for a document-import card. Its isCardSustainable always returns false. It also has a
 * separate show flag that only setCardShow changes, and an expanded state that starts collapsed.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardDocImportCardData extends POCardData
{
    private boolean mIsExpanded;
    /**
     * Defaults to false and is independent of isCardSustainable.
     */
    private boolean mIsCardShow;

    public POCardDocImportCardData(RecyclerView recyclerView)
    {
        super(recyclerView);
        mIsExpanded = false;
    }

    @Override
    public int getCardLayoutId()
    {
        return IPOCardData.CardViewType.DOC_IMPORT.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType()
    {
        return IPOCardData.CardViewType.DOC_IMPORT;
    }

    @Override
    public boolean isCardSustainable()
    {
        return false;
    }

    @Override
    public String getCardRemovedPreferenceKey()
    {
        return IPOCardData.CardViewType.DOC_IMPORT.toString();
    }

    public boolean isExpanded()
    {
        return mIsExpanded;
    }

    public boolean isExpandable()
    {
        return true;
    }

    /**
     * isExpandable always returns true, so each call flips mIsExpanded.
     */
    public void toggle()
    {
        if(isExpandable()) {
            mIsExpanded = !mIsExpanded;
        }
    }

    public boolean isCardShow()
    {
        return mIsCardShow;
    }

    public void setCardShow(boolean isCardShow)
    {
        mIsCardShow = isCardShow;
    }
}
