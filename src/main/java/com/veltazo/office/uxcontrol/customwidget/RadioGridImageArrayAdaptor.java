/*
 * Supplies one grid cell per entry of a drawable array resource. The constructor loads the array
 * once as a TypedArray, getCount and getItem read it by position, and getView puts the drawable
 * for that position into a reused or newly inflated checkable cell.
 */
package com.veltazo.office.uxcontrol.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.R;

public class RadioGridImageArrayAdaptor extends BaseAdapter {

    protected int m_nItemCountInRow = 0;
    protected Context mContext = null;
    /**
     * Loaded once in the constructor and read by index for the adapter's whole life; its length is
     * the number of cells.
     */
    protected TypedArray m_ResIDArray;

    public RadioGridImageArrayAdaptor(Context context, int nGroupImageArrayID, int nItemCountInRow) {
        mContext = context;
        m_ResIDArray = mContext.getResources().obtainTypedArray(nGroupImageArrayID);
        m_nItemCountInRow = nItemCountInRow;
    }

    //Child count
    public int getCount() {
        return m_ResIDArray.length();
    }

    //Child
    public Object getItem(int i) {
        return m_ResIDArray.getDrawable(i);
    }

    //Unique id
    public long getItemId(int i) {
        // The position is used as the id, so an id stays tied to its cell only while the array is
        // unchanged.
        return i;
    }

    //Return view to go into the list
    public View getView(int i, View view, ViewGroup viewGroup) {

        CheckableLinearLayout ll = (CheckableLinearLayout) view;
        // A recycled cell must already be a CheckableLinearLayout and is kept as it is; only its
        // image is replaced below. New cells are inflated with attachToRoot false because the grid
        // adds them itself.
        if(ll == null) { //Inflate the view
            ll = (CheckableLinearLayout) ((LayoutInflater)mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(com.veltazo.office.reader.team.R.layout.radio_grid_image_item, viewGroup, false);
        }

        ImageView imageView = (ImageView) ll.findViewById(com.talralin.library.R.id.image);
        imageView.setImageDrawable((Drawable)getItem(i));
        return ll;
    }
}
