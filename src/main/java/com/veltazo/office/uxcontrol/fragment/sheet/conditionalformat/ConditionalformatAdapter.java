/*
 * Feeds a list of CFItem objects into grid cells by inflating the given layout. It reuses views
 * through a holder stored in each view's tag. getView either builds a new holder or recovers the
 * one tagged on a recycled view, then bindView copies the item's image and caption into it.
 * Resource ids of -1 are skipped, so the cell keeps whatever it showed before.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.conditionalformat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;

import java.util.List;

public class ConditionalformatAdapter extends ArrayAdapter<CFItem>
{
    /**
     * This holds the holder for the cell currently being bound. It is reassigned on every getView
     * call, so it is only meaningful inside that call.
     */
    private ViewHolder m_oViewHolder;

    Context       m_oContext;
    List<CFItem>  m_oCFItemList;
    private int   m_nLayoutResId;

    private class ViewHolder
    {
        ImageView   mIconImageView;
        TextView    mIconSubTextView;
    }

    public ConditionalformatAdapter(Context context, int layoutResourceId, List<CFItem> cf)
    {
        super(context, layoutResourceId, cf);

        m_oContext      = context;
        m_nLayoutResId  = layoutResourceId;
        m_oCFItemList   = cf;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            m_oViewHolder   = new ViewHolder();
            convertView     = buildHolder(m_nLayoutResId, m_oViewHolder);
        }
        else
        {
            // A recycled view always carries a holder, because every pass through getView tags the
            // view before returning it.
            m_oViewHolder = (ViewHolder)convertView.getTag();
        }

        CFItem stCFItem = getItem(position);

        bindView(m_oViewHolder, stCFItem, position);

        convertView.setTag(m_oViewHolder);

        return convertView;
    }

    @Override
    public CFItem getItem(int position) {
        // Items are read straight from the list passed to the constructor, so count and items
        // follow that same list object.
        return m_oCFItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return m_oCFItemList.size();
    }

    private View buildHolder(int nLayoutResId, ViewHolder oViewHolder)
    {
        LayoutInflater oLayoutInflater  = (LayoutInflater)m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cell is inflated without a parent, so the grid supplies layout params when it adds
        // the cell.
        View oView                      = oLayoutInflater.inflate(nLayoutResId, null);

        oViewHolder.mIconImageView  = (ImageView) oView.findViewById(R.id.ib_conditional_formatting_icon);
        oViewHolder.mIconSubTextView= (TextView) oView.findViewById(R.id.tv_conditional_formatting_icon_sub_text);

        return oView;
    }

    private void bindView(ViewHolder oViewHolder, CFItem stItem, int nPosition)
    {
        // A value of -1 marks a missing resource, and the existing image is left in place.
        if(stItem.nIconImageResId != -1)
        {
            oViewHolder.mIconImageView.setImageResource(stItem.nIconImageResId);
        }

        if(stItem.nIconSubTextResId != -1)
        {
            oViewHolder.mIconSubTextView.setText(stItem.nIconSubTextResId);
        }
    }
}
