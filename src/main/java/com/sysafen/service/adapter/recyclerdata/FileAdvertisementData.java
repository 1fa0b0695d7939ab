/*
 * Wraps an already built ad view group as a list entry of type ADVERTISEMENT, so the ad view
 * holder can take that view and place it in its own container.
 */
package com.sysafen.service.adapter.recyclerdata;

import android.view.View;
import android.view.ViewGroup;

public class FileAdvertisementData extends IFileListRecyclerData
{
    private ViewGroup mContentView;

    public FileAdvertisementData(ViewGroup contentView)
    {
        mContentView = contentView;
    }

    public View getContentView()
    {
        return mContentView;
    }

    @Override
    public ListDataType getListDataType()
    {
        return ListDataType.ADVERTISEMENT;
    }
}
