/*
 * Shows the 3D rotation choices for a shape as a grid of preset images above a single no-effect
 * row, and applies the choice to the document engine through CoCoreFunctionInterface. When the
 * fragment starts, refresh3DRotation reads the current rotation from the engine, keeps its preset
 * in m_nCurrentPreset and checks the matching grid cell. A click on a grid cell turns its position
 * into an engine preset with getPresetByIndex. A click on the no-effect row unchecks every cell
 * and sends preset 0. Either way the navigation popup is then dismissed, and because
 * getPresetByIndex and refresh3DRotation are mirror tables they must be changed together.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public class Ui3dRotationEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_3DROTATION_PRESET {

    /**
     * Obtained in onCreateView, so it is set before onStart calls refresh3DRotation and before any
     * click can arrive.
     */
    private CoCoreFunctionInterface  mCoreInterface;

    /**
     * Holds the engine preset after refresh3DRotation, but the clicked grid position after a grid
     * click; the no-effect row shows its done mark only while this is 0.
     */
    private int m_nCurrentPreset = 0;
    /**
     * Offset from a zero-based grid position to the one-based index that getPresetByIndex expects.
     */
    private final int START_INDEX = 1;

    private GridView m_o3DGridView;
    private ListView m_oNoEffectListView;

    public static Ui3dRotationEffectFragment	newInstance() {
        return new Ui3dRotationEffectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ribbon UI Content Layout 설정
        View rootView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_effect_option_grid, container, false);

        // Both views send clicks to onItemClick, which tells them apart by comparing the parent
        // with these two fields.
        m_oNoEffectListView = (ListView)rootView.findViewById(com.veltazo.office.reader.team.R.id.no_effect_listview);
        m_oNoEffectListView.setAdapter(new NoEffectListAdapter());
        m_oNoEffectListView.setOnItemClickListener(this);

        m_o3DGridView = (GridView)rootView.findViewById(com.veltazo.office.reader.team.R.id.option_gridview);
        ThreeDEffectGridAdapter gridViewAdapter = new ThreeDEffectGridAdapter(getActivity(), com.veltazo.office.reader.team.R.array.array_effect_3d_image);
        m_o3DGridView.setAdapter(gridViewAdapter);
        m_o3DGridView.setOnItemClickListener(this);

        mCoreInterface	= CoCoreFunctionInterface.getInstance();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(parent == m_o3DGridView){
            m_nCurrentPreset = position;

            // Grid position 0 becomes index 1 and preset 9, and position 9 becomes preset 8. Any
            // index outside 1..10 yields preset 0, the same value the no-effect row sends.
            int selectedPreset = getPresetByIndex(m_nCurrentPreset+START_INDEX);
            mCoreInterface.setShapeEffect3DRotation(selectedPreset, true);
        }else if(parent == m_oNoEffectListView){
            // Clearing the grid first means no cell stays checked once the rotation is removed.
            setClearCheck();
            mCoreInterface.setShapeEffect3DRotation(0, true);
        }
        // Runs for either view, so every selection closes the popup right after the engine call.
        UiNavigationController.getInstance().dismiss();

    }


    private class ThreeDEffectGridAdapter extends RadioGridImageArrayAdaptor{

        public ThreeDEffectGridAdapter(Activity oAcitivity, int nImgResId) {
            // The image at grid position p stands for preset getPresetByIndex(p + 1), so the order
            // of the image array must match that table.
            super(oAcitivity, nImgResId, 3);

        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled cell is reused as is; only its image and background are rebound here, and
            // its checked state comes from the setItemChecked calls on the grid.
            CheckableLinearLayout itemLayout = (CheckableLinearLayout) convertView;

            if (itemLayout == null){
                itemLayout = (CheckableLinearLayout) LayoutInflater.from(Ui3dRotationEffectFragment.this.getActivity()).inflate(com.veltazo.office.reader.team.R.layout.grid_image_check_item, parent, false);
            }

            ImageView img = (ImageView) itemLayout.findViewById(com.talralin.library.R.id.image);
            img.setImageDrawable(CommonControl.getEnableStateDrawable(Ui3dRotationEffectFragment.this.getActivity(), m_ResIDArray.getResourceId(position, 0)));

            Ui3dRotationEffectFragment.this.setViewBackground(itemLayout, CommonControl.getCommonCheckBackground());

            return itemLayout;
        }
    }

    /**
     * Feeds the single no-effect row; getItem returns null because onItemClick never reads the
     * item.
     */
    private class NoEffectListAdapter extends BaseAdapter{

        private final int mDrawableId;
        private final int mTextId;

        public NoEffectListAdapter() {
            mDrawableId = com.veltazo.office.reader.team.R.drawable.p7_rb_ico_effectnone;
            mTextId = com.veltazo.office.reader.team.R.string.string_panel_effect_no_3d;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);

            }

            ImageView imageView = (ImageView)convertView.findViewById(com.talralin.library.R.id.image);
            imageView.setBackgroundResource(mDrawableId);

            ImageView selectedImage = (ImageView)convertView.findViewById(com.veltazo.office.reader.team.R.id.option);
            // 0 is the value the no-effect row sends, so the done mark is drawn only for it and
            // any other value hides the mark.
            if(m_nCurrentPreset == 0)
                selectedImage.setBackgroundResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_done);
            else
                selectedImage.setVisibility(View.GONE);

            TextView textView = (TextView)convertView.findViewById(com.veltazo.office.reader.team.R.id.name);
            textView.setText(mTextId);



            return convertView;
        }

    }

    /**
     * Maps grid position plus one to the engine preset, the inverse of the mapping in
     * refresh3DRotation; every other index returns 0.
     */
    private int getPresetByIndex(int idx){
        int nPreset = 0;
        // Indices 1 to 10 map one-to-one onto presets 2 to 11, each preset used once, which is
        // what lets refresh3DRotation invert the table.
        switch (idx) {
            case 1:
                nPreset = 9;
                break;
            case 2:
                nPreset = 7;
                break;
            case 3:
                nPreset = 2;
                break;
            case 4:
                nPreset = 3;
                break;
            case 5:
                nPreset = 6;
                break;
            case 6:
                nPreset = 10;
                break;
            case 7:
                nPreset = 4;
                break;
            case 8:
                nPreset = 5;
                break;
            case 9:
                nPreset = 11;
                break;
            case 10:
                nPreset = 8;
                break;

            default:
                break;
        }

        return nPreset;
    }

    private void setClearCheck(){
        // Resets the checked state of every adapter position, not only the cells on screen.
        for(int i = 0; i < m_o3DGridView.getCount(); i++)
            m_o3DGridView.setItemChecked(i, false);
    }

    private void refresh3DRotation(){
        EV.SHAPE_3D_ROTATION shapeEffect3DRotation = mCoreInterface.getShapeEffect3DRotation();

        // Without engine state nothing changes: m_nCurrentPreset and the grid checks keep their
        // previous values.
        if(shapeEffect3DRotation == null)
            return;


        m_nCurrentPreset = shapeEffect3DRotation.nPreset;

        // Map the engine preset to its position in the grid
        int nPresetIdx = -1;
        switch (m_nCurrentPreset) {
            case 2:
                nPresetIdx = 2;
                break;
            case 3:
                nPresetIdx = 3;
                break;
            case 4:
                nPresetIdx = 6;
                break;
            case 5:
                nPresetIdx = 7;
                break;
            case 6:
                nPresetIdx = 4;
                break;
            case 7:
                nPresetIdx = 1;
                break;
            case 8:
                nPresetIdx = 9;
                break;
            case 9:
                nPresetIdx = 0;
                break;
            case 10:
                nPresetIdx = 5;
                break;
            case 11:
                nPresetIdx = 8;
                break;

            default:
                break;
        }

        // Example: engine preset 9 gives position 0, the first cell, matching getPresetByIndex(1)
        // = 9; presets 0, 1 or anything above 11 leave the index at -1 and no cell is checked.
        if (nPresetIdx > -1) {
            m_o3DGridView.setItemChecked(nPresetIdx, true);
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(com.veltazo.office.reader.team.R.string.string_panel_effect_3d);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Asks the popup to span the full width available.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreateView, so the grid check follows the engine state each
        // time the fragment is shown again.
        refresh3DRotation();

    }


}
