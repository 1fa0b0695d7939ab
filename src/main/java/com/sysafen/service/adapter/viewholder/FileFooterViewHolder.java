/*
 * Holds a footer row's view; nothing is bound because the footer entry has no data.
 */
package com.sysafen.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FileFooterViewHolder extends RecyclerView.ViewHolder
{
    public FileFooterViewHolder(View footerView)
    {
        super(footerView);
    }
}
