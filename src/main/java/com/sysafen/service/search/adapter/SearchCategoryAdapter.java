/*
 * Adapts a list of category strings for a spinner. getView and getDropDownView both call
 * getCustomView, which inflates a row or reuses a recycled one, stores its views in the shared
 * holder field, and sets the title text. Each caller then styles the row through that same holder
 * field, so it must run right after getCustomView. Drop-down rows get a white background, 15dp
 * side padding and a disabled title view, while the closed spinner gets a fixed dark text color.
 */
package com.sysafen.service.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.util.DeviceUtil;
import com.sysafen.service.search.FmtSearchResult;

import java.util.List;

public class SearchCategoryAdapter extends ArrayAdapter<String>
{
    private FmtSearchResult mMainFragment;
    private Context mContext;
    /**
     * Points to the holder of the row most recently built or reused. Each getCustomView call
     * overwrites it, so it is valid only until the next row is produced.
     */
    private SearchCategoryHolder holder;

    public SearchCategoryAdapter(Context context, Fragment fragment, int resource, List<String> objects)
    {
        super(context, resource, objects);
        mContext = context;
        // The fragment must be an FmtSearchResult, or this cast throws ClassCastException.
        mMainFragment = (FmtSearchResult)fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View v = getCustomView(position, convertView, true);

        // The holder now refers to this row's views because getCustomView has just set it.
        holder.mContainer.setBackgroundColor(Color.WHITE);
        // Converts 15dp to pixels for the current screen density and applies it to the left and
        // right sides only.
        int padding = (int)DeviceUtil.convertDpToPixel(15);
        holder.mTvTitle.setPadding(padding, 0, padding, 0);
        // Changes only the title view's drawn state. Whether the row can be clicked still comes
        // from isEnabled.
        holder.mTvTitle.setEnabled(false);

        return v;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = getCustomView(position, convertView, false);

        // Only the closed spinner view gets this text color. Drop-down rows keep the layout's
        // color.
        holder.mTvTitle.setTextColor(Color.parseColor("#282828"));

        return v;
    }

    private View getCustomView(int position, View convertView, boolean isDropDown)
    {
        // A new holder must exist before buildHolder runs, because buildHolder fills its fields.
        if(convertView == null)
        {
            holder = new SearchCategoryHolder();
            convertView = buildHolder();
        }
        else
        {
            holder = (SearchCategoryHolder)convertView.getTag();
        }

        // Storing the holder as the tag lets a later call that reuses this view read it back
        // without looking up the views again.
        convertView.setTag(holder);

        bindHolder(position, isDropDown);

        return convertView;
    }

    private void bindHolder(int position, boolean isDropDown)
    {
        holder.mTvTitle.setText(getItem(position));
        // Clears any compound drawables on the title so each row shows only text.
        holder.mTvTitle.setCompoundDrawables(null, null, null, null);
    }

    private View buildHolder()
    {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        View convertView = inflater.inflate(com.veltazo.office.reader.team.R.layout.search_category_item, null);

        holder.mContainer = (LinearLayout) convertView.findViewById(com.veltazo.office.reader.team.R.id.llSearchSpinnerContainer);
        holder.mTvTitle = (TextView) convertView.findViewById(com.veltazo.office.reader.team.R.id.tvSpinnerCategory);

        return convertView;
    }

    /**
     * Caches the container and title views of one row so that reused rows skip findViewById.
     */
    private class SearchCategoryHolder
    {
        private LinearLayout mContainer;
        private TextView mTvTitle;
    }
}
