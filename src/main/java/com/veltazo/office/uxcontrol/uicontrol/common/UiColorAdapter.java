/*
 * Adapter that fills a grid of color cells from a pluggable ColorStrategy, which supplies the
 * count, each color, a refresh hook and a membership test. getView reuses or inflates a checkable
 * cell and shows either the picker icon or a flat ColorDrawable. notifyDataSetChanged asks the
 * strategy to refresh before observers are told to redraw. PresetColorStrategy reads a fixed color
 * array from a resource.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.R;
import com.veltazo.office.uxcontrol.customwidget.CheckableFrameLayout;

public class UiColorAdapter extends BaseAdapter {
    /**
     * getView compares color values, not positions, with this constant, so a strategy color of 1
     * shows the picker icon.
     */
    public static final int COLOR_PICKER_INDEX = 1;

    protected Context mContext;
    protected ColorStrategy mStrategy;

    public interface ColorStrategy {
        int getCount();
        int getColor(int index);
        void refresh();
        boolean hasColor(int color);
    }

    public static class PresetColorStrategy implements ColorStrategy {
        private int[] mColors;

        public PresetColorStrategy(Context context, int id) {
            super();

            TypedArray colors = context.getResources().obtainTypedArray(id);
            mColors = new int[colors.length()];
            for (int i = 0; i < colors.length(); i += 1) {
                // Undefined entries read as 0 through the default argument.
                mColors[i] = colors.getColor(i, 0);
            }
            // The TypedArray is recycled once the colors are copied, so only mColors is kept.
            colors.recycle();
        }

        @Override
        public int getCount() {
            return mColors.length;
        }

        @Override
        public int getColor(int index) {
            return mColors[index];
        }

        @Override
        public void refresh() {}

        @Override
        public boolean hasColor(int color) {
            for (int item : mColors) {
                if (item == color) {
                    return true;
                }
            }
            return false;
        }
    }

    public UiColorAdapter(Context context, ColorStrategy strategy) {
        super();
        mContext = context;
        mStrategy = strategy;
    }

    @Override
    public int getCount() {
        return mStrategy.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mStrategy.getColor(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        // A recycled cell is reused as it is, and only its image is replaced below.
        if (cell == null) {
            cell = (CheckableFrameLayout) LayoutInflater.from(mContext).inflate(com.veltazo.office.reader.team.R.layout.color_grid_cell, parent, false);
        }

        ImageView view = (ImageView)cell.findViewById(com.veltazo.office.reader.team.R.id.color);
        int color = mStrategy.getColor(position);
        if (color == COLOR_PICKER_INDEX){
            view.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_rb_ico_colorother);
        }else {
            view.setImageDrawable(new ColorDrawable(color));
        }

        return cell;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshing first lets observers that query getCount and getView again see the strategy's
        // new data.
        mStrategy.refresh();
        super.notifyDataSetChanged();
    }

    public boolean hasColor(int color) {
        return mStrategy.hasColor(color);
    }
}
