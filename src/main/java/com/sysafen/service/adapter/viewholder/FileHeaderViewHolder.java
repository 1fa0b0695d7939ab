/*
 * Looks up the title and group count text views of a header row once, then fills them from a
 * header entry's HeaderSection on each bind.
 */
package com.sysafen.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.filemanager.HeaderSection;
import com.sysafen.service.adapter.recyclerdata.FileHeaderData;
import com.veltazo.office.reader.team.R;

public class FileHeaderViewHolder extends RecyclerView.ViewHolder
{
    View mView;
    RelativeLayout mRlContainer;
    TextView mTvTitle;
    TextView mTvGroupCount;

    public FileHeaderViewHolder(View headerView)
    {
        super(headerView);
        mView = headerView;
        mRlContainer = (RelativeLayout) headerView.findViewById(R.id.rlContainer);
        mTvTitle = (TextView) headerView.findViewById(R.id.header);
        mTvGroupCount = (TextView) headerView.findViewById(R.id.groupCount);
    }

    public void bindView(FileHeaderData data)
    {
        HeaderSection headerSection = data.getHeaderSection();
        mTvTitle.setText(headerSection.titleString);
        // A zero or negative count hides the count view; both branches set visibility so a
        // recycled row never keeps the state of an earlier header.
        if(headerSection.getGroupCount() > 0)
        {
        	mTvGroupCount.setVisibility(View.VISIBLE);
        	// Concatenation turns the count into text, so 5 becomes "5"; an int passed straight to
        	// setText would be taken as a string resource id.
        	mTvGroupCount.setText("" + headerSection.getGroupCount());
        }
        else
        {
        	mTvGroupCount.setVisibility(View.GONE);
        }
    }
}
