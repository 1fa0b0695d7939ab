/*
 * Holds the ad container of an ad row and, on each bind, moves the ad view from the data entry
 * into that container.
 */
package com.sysafen.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.R;
import com.sysafen.service.adapter.recyclerdata.FileAdvertisementData;

public class FileADItemViewHolder extends RecyclerView.ViewHolder
{
    RelativeLayout mAdContent;

    public FileADItemViewHolder(View adView)
    {
        super(adView);
        mAdContent = (RelativeLayout) adView.findViewById(com.veltazo.office.reader.team.R.id.ad_container);
    }

    public void bindView(FileAdvertisementData data)
    {
        // Clears whatever ad view this recycled row showed before.
        mAdContent.removeAllViews();
        View content = data.getContentView();
        // A view can have only one parent, so it is detached from any earlier container first;
        // addView would throw otherwise.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        mAdContent.addView(content);
    }
}
