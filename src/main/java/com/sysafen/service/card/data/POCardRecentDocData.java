/*
 * Card data for a recent-documents card that is shown only while it holds a non-empty file list.
 * It starts with cardEnable false and no list until setFileList is called.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public class POCardRecentDocData extends POCardData {
    /**
     * Holds the caller's list object itself, so later changes to that list change what
     * isCardSustainable reports.
     */
    ArrayList<FmFileItem> mFileList;
    
    public POCardRecentDocData(RecyclerView recyclerView) {
        super(recyclerView);
        // Overrides the true set by initCardData, which already ran in the base constructor.
        cardEnable = false;
    }

    @Override
    public int getCardLayoutId() {
        return IPOCardData.CardViewType.RECENT_DOCUMENT.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return IPOCardData.CardViewType.RECENT_DOCUMENT;
    }

    @Override
    public boolean isCardSustainable() {
        // A null list and an empty list both mean there is nothing to show.
        if(mFileList ==null || mFileList.size() <= 0)
        {
            return false;
        }
        return true;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return IPOCardData.CardViewType.RECENT_DOCUMENT.toString();
    }

    public void setFileList(ArrayList<FmFileItem> list)
    {
        mFileList = list;
    }

    public ArrayList<FmFileItem> getFileList()
    {
        return mFileList;
    }
}
