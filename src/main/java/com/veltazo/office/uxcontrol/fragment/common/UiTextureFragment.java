/*
 * Popup grid of fill textures for the selected shape. When it is built, the adapter loads two
 * parallel resource arrays: the icons shown in the grid, and the full pattern bitmaps, which it
 * decodes all at once into m_oPatternArray. A click sends the bitmap at the clicked position to
 * setShapeFillTexture with texture number position + 1, refreshes the ribbon state and closes the
 * popup.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public class UiTextureFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener{

    private CoCoreFunctionInterface mCoreInterface;
    private GridView m_oTextureGridView;
    /**
     * Decoded pattern bitmaps, filled by the adapter's constructor. Index i pairs with icon i, so
     * this array must hold at least as many entries as the icon array, in the same order.
     */
    private Bitmap[] m_oPatternArray;

    public static UiTextureFragment newInstance() {
        return new UiTextureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View oReturnView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_gridview, container, false);

        mCoreInterface = CoCoreFunctionInterface.getInstance();

        m_oTextureGridView = (GridView)oReturnView.findViewById(com.veltazo.office.reader.team.R.id.fragment_gridview);
        m_oTextureGridView.setAdapter(new TextureGridAdapter(com.veltazo.office.reader.team.R.array.array_fill_texture_ico, com.veltazo.office.reader.team.R.array.array_fill_texture));
        m_oTextureGridView.setOnItemClickListener(this);

        return oReturnView;
    }

    private class TextureGridAdapter extends BaseAdapter{

        int[] m_nResourceIds;
        public TextureGridAdapter(int nIconsResId, int nPatternResId) {

            // Source Images
            TypedArray oArray = getActivity().getResources().obtainTypedArray(nIconsResId);
            // An entry that is not a resource falls back to android.R.color.transparent, so every
            // cell still gets an image id.
            m_nResourceIds = new int[oArray.length()];
            for( int i=0; i<oArray.length(); i++ )
                m_nResourceIds[i] = oArray.getResourceId(i, android.R.color.transparent);

            // Texture Patterns
            TypedArray oPatternArray = getActivity().getResources().obtainTypedArray(nPatternResId);
            m_oPatternArray = new Bitmap[oPatternArray.length()];
            for( int i=0; i<oPatternArray.length(); i++ )
            {
                // Every pattern is decoded here, up front, not when its cell is shown or clicked,
                // so the click handler only has to index the array.
                m_oPatternArray[i] = BitmapFactory.decodeResource(getActivity().getResources(),
                        oPatternArray.getResourceId(i, android.R.color.transparent));
            }
        }

        @Override
        public int getCount() {
            return m_nResourceIds.length;
        }

        @Override
        public Object getItem(int position) {
            return m_nResourceIds[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; a new checkable texture cell is inflated only
            // when none is given. The image lookup is null-checked, so a layout without that id
            // shows a cell with no icon.
            CheckableFrameLayout frameLayout = (CheckableFrameLayout)convertView;
            if(frameLayout == null)
                frameLayout = (CheckableFrameLayout)LayoutInflater.from(getActivity()).inflate(com.veltazo.office.reader.team.R.layout.grid_texture_check_item, parent, false);

            ImageView iv = (ImageView)frameLayout.findViewById(com.talralin.library.R.id.image);
            if(iv != null)
                iv.setImageResource(m_nResourceIds[position]);

            return frameLayout;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The third argument is true only when the engine reports document type 6. Texture numbers
        // start at 1, so cell 0 is sent as texture 1.
        if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6) {
            mCoreInterface.setShapeFillTexture(position + 1, m_oPatternArray[position], true, true);
        } else {
            mCoreInterface.setShapeFillTexture(position + 1, m_oPatternArray[position], false, true);
        }
        updateRibbonUnitState();
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(com.veltazo.office.reader.team.R.string.string_panel_fill_texture);
    }
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return -1;
    }
}
