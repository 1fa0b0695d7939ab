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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

/**
 * Shadow preset picker: a one-row "no shadow" list plus outer, inner and perspective grids. Grid
 * positions are mapped to engine preset ids by the swap methods and back by the update methods, so
 * each pair must stay mirror images of each other and of the drawable arrays.
 */
public class UiShadowEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_SHADOW_PRESET {
    private ListView	m_oNoEffectListView;
    private GridView	m_oOutlineGridView;
    private GridView	m_oInLineGridView;
    private GridView	m_oPerspectiveGridView;
    /**
     * Last preset applied or read from the engine; 0 means no shadow and drives the check mark in
     * the no-shadow row.
     */
    private int 		m_nCurrentPresetType = 0;

    private CoCoreFunctionInterface mCoreInterface;
    private boolean m_isDocType2003;

    public static UiShadowEffectFragment newInstance() {
        return new UiShadowEffectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.style.TextAppearance_AppCompat_Widget_Switch, container, false);

        // 그림자 없음 리스트 생성
        m_oNoEffectListView = (ListView) rootView.findViewById(com.veltazo.office.reader.team.R.id.no_effect_listview);
        m_oNoEffectListView.setAdapter(new NoEffectListAdapter());
        m_oNoEffectListView.setOnItemClickListener(this);

        // 외곽 그림자 그리드뷰 생성
        m_oOutlineGridView = (GridView) rootView.findViewById(com.veltazo.office.reader.team.R.id.outline_effect_gridview);
        m_oInLineGridView  = (GridView) rootView.findViewById(com.veltazo.office.reader.team.R.id.inline_effect_gridview);
        m_oPerspectiveGridView = (GridView) rootView.findViewById(com.veltazo.office.reader.team.R.id.perspective_effect_gridview);

        EffectGridAdapter outerGridAdapter = new EffectGridAdapter(getActivity(),
                com.veltazo.office.reader.team.R.array.array_effect_shadow_outer);
        m_oOutlineGridView.setAdapter(outerGridAdapter);
        // Grids are made non-focusable only in touch mode so a tap checks an item instead of first
        // taking focus.
        if (m_oOutlineGridView.isInTouchMode()) {
            m_oOutlineGridView.setFocusable(false);
        }
        m_oOutlineGridView.setOnItemClickListener(this);

        EffectGridAdapter innerGridAdapter = new EffectGridAdapter(getActivity(),
                com.veltazo.office.reader.team.R.array.array_effect_shadow_inner);
        m_oInLineGridView.setAdapter(innerGridAdapter);
        if (m_oInLineGridView.isInTouchMode()) {
            m_oInLineGridView.setFocusable(false);
        }
        m_oInLineGridView.setOnItemClickListener(this);

        m_isDocType2003 = CoCoreFunctionInterface.getInstance().isDocType2003();
        LinearLayout lInnerEffectHolder = (LinearLayout) rootView.findViewById(com.veltazo.office.reader.team.R.id.inline_effect_holder);
        // Inner shadows are hidden for video objects (type 16), line objects (type 9) and
        // 2003-format documents.
        if(isVideoObjectSelected() == true || m_isDocType2003 == true || isLineObjectSelected() == true)
            lInnerEffectHolder.setVisibility(View.GONE);
        else
            lInnerEffectHolder.setVisibility(View.VISIBLE);

        EffectGridAdapter perspectiveGridAdapter;
        // 2003 documents use a separate perspective drawable array with four entries instead of
        // five, matching swapPerspectiveEffect2003Preset.
        if(m_isDocType2003)
        {
            perspectiveGridAdapter = new EffectGridAdapter(getActivity(),
                    com.veltazo.office.reader.team.R.array.array_effect_shadow_perspective_2003);
        }
        else
        {
            perspectiveGridAdapter = new EffectGridAdapter(getActivity(),
                    com.veltazo.office.reader.team.R.array.array_effect_shadow_perspective);
        }

        m_oPerspectiveGridView.setAdapter(perspectiveGridAdapter);
        if (m_oPerspectiveGridView.isInTouchMode()) {
            m_oPerspectiveGridView.setFocusable(false);
        }
        m_oPerspectiveGridView.setOnItemClickListener(this);

        LinearLayout lPerspectiveEffectHolder = (LinearLayout) rootView.findViewById(com.veltazo.office.reader.team.R.id.perspective_effect_holder);
        // Perspective is hidden only when an image (type 5 or 25) is selected in a 2003 document.
        if(isImageObjectSelected() == true && m_isDocType2003 == true)
            lPerspectiveEffectHolder.setVisibility(View.GONE);
        else
            lPerspectiveEffectHolder.setVisibility(View.VISIBLE);

        // For VML objects in 2007 docx files both inner and perspective sections are hidden,
        // overriding the visibility chosen above.
        if(((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).getObjectHandler().getGrapAttInfo().b2007DocxVML)
        {
            lInnerEffectHolder.setVisibility(View.GONE);
            lPerspectiveEffectHolder.setVisibility(View.GONE);
        }

        // Set last in onCreateView; onItemClick and refreshShadow rely on it being non-null.
        mCoreInterface =  CoCoreFunctionInterface.getInstance();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int nOffsetId = 0;

        if (parent.getId() == com.veltazo.office.reader.team.R.id.no_effect_listview)
        {
            // While any grid is enabled, this row clears the shadow with preset 0. With all grids
            // disabled it instead reapplies the current preset, substituting 10 when that is 0 or
            // 1.
            if (m_oOutlineGridView.isEnabled() || m_oInLineGridView.isEnabled() || m_oPerspectiveGridView.isEnabled())
            {
                setClearCheck();
                mCoreInterface.setShapeEffectShadow(0, true);
            }
            else
            {
                if (m_nCurrentPresetType == 0 || m_nCurrentPresetType == 1)
                    m_nCurrentPresetType = 10;
                mCoreInterface.setShapeEffectShadow(m_nCurrentPresetType, true);
            }
        }
        else
        {
            // Clears every grid first so only the tapped item stays checked across all three
            // grids.
            setClearCheck();
            if (parent.getId() == com.veltazo.office.reader.team.R.id.outline_effect_gridview)
            {
                nOffsetId = swapOuterEffectPreset(position);
                m_oOutlineGridView.setItemChecked(position, true);
            }
            else if (parent.getId() == com.veltazo.office.reader.team.R.id.inline_effect_gridview)
            {
                nOffsetId = swapInnerEffectPreset(position);
                m_oInLineGridView.setItemChecked(position, true);
            }
            else if(parent.getId() == com.veltazo.office.reader.team.R.id.perspective_effect_gridview)
            {
                if(m_isDocType2003 == true)
                    // 2003 퍼스펙티브 타입 번호가 달라 변환이 필요함.
                    nOffsetId = swapPerspectiveEffect2003Preset(position);
                else
                    nOffsetId = swapPerspectiveEffectPreset(position);
                m_oPerspectiveGridView.setItemChecked(position, true);
            }

            mCoreInterface.setShapeEffectShadow(nOffsetId, true);
            // Remembered so a later tap on the no-shadow row with grids disabled can reapply it.
            m_nCurrentPresetType = nOffsetId;
        }

        // Every tap closes the popup after applying.
        UiNavigationController.getInstance().dismiss();
    }

    private void setClearCheck() {
        int nCount = m_oOutlineGridView.getCount();
        for (int i=0; i<nCount; i++)
        {
            m_oOutlineGridView.setItemChecked(i, false);
        }
        nCount = m_oInLineGridView.getCount();
        for (int i=0; i<nCount; i++)
        {
            m_oInLineGridView.setItemChecked(i, false);
        }
        nCount = m_oPerspectiveGridView.getCount();
        for (int i=0; i<nCount; i++)
        {
            m_oPerspectiveGridView.setItemChecked(i, false);
        }
    }

    /**
     * Engine id to inner grid position, the reverse of swapInnerEffectPreset; e.g. id 12 maps to
     * position 3. Ids 19 and unknown ones fall to position 0, which is also where 19 sits.
     */
    private void updateInnerEffect(int nEffectId) {
        int nLocalPosition = 0;
        switch (nEffectId)
        {
            case 12:
                nLocalPosition = 3;
                break;
            case 13:
                nLocalPosition = 5;
                break;
            case 14:
                nLocalPosition = 1;
                break;
            case 15:
                nLocalPosition = 7;
                break;
            case 16:
                nLocalPosition = 8;
                break;
            case 17:
                nLocalPosition = 6;
                break;
            case 18:
                nLocalPosition = 2;
                break;
            case 20:
                nLocalPosition = 4;
                break;
            default:
                nLocalPosition = 0;
                break;
        }

        m_oInLineGridView.setItemChecked(nLocalPosition, true);
    }

    /**
     * Engine id to outer grid position, the reverse of swapOuterEffectPreset; id 10 lands on
     * position 0 through default.
     */
    private void updateOuterEffect(int nEffectId) {
        int nLocalPosition = 0;
        switch (nEffectId)
        {
            case 3:
                nLocalPosition = 3;
                break;
            case 4:
                nLocalPosition = 5;
                break;
            case 5:
                nLocalPosition = 1;
                break;
            case 6:
                nLocalPosition = 7;
                break;
            case 7:
                nLocalPosition = 8;
                break;
            case 8:
                nLocalPosition = 6;
                break;
            case 9:
                nLocalPosition = 2;
                break;
            case 11:
                nLocalPosition = 4;
                break;
            default:
                nLocalPosition = 0;
                break;
        }

        m_oOutlineGridView.setItemChecked(nLocalPosition, true);
    }

    /**
     * Ids 21 to 25 map to positions 0 to 4, with 21 reached through default.
     */
    private void updatePerspectiveEffect(int nEffectId) {
        int nLocalPosition = 0;
        switch (nEffectId)
        {
            case 22:
                nLocalPosition = 1;
                break;
            case 23:
                nLocalPosition = 2;
                break;
            case 24:
                nLocalPosition = 3;
                break;
            case 25:
                nLocalPosition = 4;
                break;
            default:
                nLocalPosition = 0;
                break;
        }

        m_oPerspectiveGridView.setItemChecked(nLocalPosition, true);
    }

    /**
     * The 2003 grid has no entry for 23, so 22, 24 and 25 map to positions 1 to 3 and everything
     * else, including 23, goes to 0.
     */
    private void updatePerspectiveEffect2003(int nEffectId) {
        int nLocalPosition = 0;
        switch (nEffectId)
        {
            case 22:
                nLocalPosition = 1;
                break;
            case 24:
                nLocalPosition = 2;
                break;
            case 25:
                nLocalPosition = 3;
                break;
            default:
                nLocalPosition = 0;
                break;
        }

        m_oPerspectiveGridView.setItemChecked(nLocalPosition, true);
    }

    /**
     * Syncs the grid checks with the selected shape's current shadow. With a null result nothing
     * changes, and m_nCurrentPresetType keeps its old value.
     */
    private void refreshShadow() {
        EV.SHAPE_SHADOW effectShadow = mCoreInterface.getShapeEffectShadow();
        if(effectShadow == null) return;

        // Ranges: 3 to 11 outer, 12 to 20 inner, 21 to 25 perspective. Other presets such as 0
        // check nothing, yet are still stored below.
        if (effectShadow.nPreset >= 3 && effectShadow.nPreset <= 11)
            updateOuterEffect(effectShadow.nPreset);
        else if (effectShadow.nPreset >= 12 && effectShadow.nPreset <= 20)
            updateInnerEffect(effectShadow.nPreset);
        else if (effectShadow.nPreset >= 21 && effectShadow.nPreset <= 25) {
            if(m_isDocType2003 == true)
                updatePerspectiveEffect2003(effectShadow.nPreset);
            else
                updatePerspectiveEffect(effectShadow.nPreset);
        }

        m_nCurrentPresetType = effectShadow.nPreset;
    }

    private boolean isVideoObjectSelected() {
        int objectType = ((UxDocViewerBase) getActivity()).getObjectHandler().getObjectType();
        return 16 == objectType;
    }

    private boolean isLineObjectSelected() {
        int objectType = ((UxDocViewerBase) getActivity()).getObjectHandler().getObjectType();
        return 9 == objectType;
    }

    private boolean isImageObjectSelected() {
        int objectType = ((UxDocViewerBase) getActivity()).getObjectHandler().getObjectType();
        return	5 == objectType ||
                25 == objectType;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(com.veltazo.office.reader.team.R.string.string_panel_effect_shadow);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start so the checks reflect the object selected now, not the state when
        // the view was created.
        refreshShadow();
    }

    private class EffectGridAdapter extends RadioGridImageArrayAdaptor {

        public EffectGridAdapter(Activity activity, int nResId) {
            // The last argument is passed as 3 to RadioGridImageArrayAdaptor.
            super(activity, nResId, 3);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckableLinearLayout holder = (CheckableLinearLayout) convertView;
            if (holder == null) {
                holder = (CheckableLinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.checkable_image_grid_item, parent,false);
            }

            ImageView imageview = (ImageView) holder.findViewById(com.talralin.library.R.id.image);
            // Drawable comes from the array resource at the same position, so array order must
            // match the swap methods.
            imageview.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)));

            setViewBackground(holder, CommonControl.getCommonCheckBackground());
            return holder;
        }

    }

    /**
     * Single-row adapter for the "no shadow" entry; its check mark shows only while the current
     * preset is 0.
     */
    private class NoEffectListAdapter extends BaseAdapter {
        private final int mDrawableId = com.veltazo.office.reader.team.R.drawable.p7_rb_ico_effectnone;
        private final int mTextId = com.veltazo.office.reader.team.R.string.string_panel_effect_no_shadow;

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
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout,parent,false);
            }

            ImageView imgView = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
            imgView.setBackgroundResource(mDrawableId);

            ImageView optionView = (ImageView) convertView.findViewById(com.veltazo.office.reader.team.R.id.option);
            // Read on each getView, so the mark updates only when the list rebinds.
            if (m_nCurrentPresetType != 0)
                optionView.setVisibility(View.GONE);
            else {
                optionView.setVisibility(View.VISIBLE);
                optionView.setBackgroundResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_done);
            }

            TextView labelView = (TextView) convertView.findViewById(com.veltazo.office.reader.team.R.id.name);
            labelView.setText(mTextId);

            return convertView;
        }
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Inner grid position to engine id; e.g. position 0 gives 19. Positions outside 0 to 8 return
     * 0, which means no shadow.
     */
    private int swapInnerEffectPreset(int nOffsetId) {
        int nPip = 0;

        switch (nOffsetId)
        {
            case 0:
                nPip = 19;
                break;
            case 1:
                nPip = 14;
                break;
            case 2:
                nPip = 18;
                break;
            case 3:
                nPip = 12;
                break;
            case 4:
                nPip = 20;
                break;
            case 5:
                nPip = 13;
                break;
            case 6:
                nPip = 17;
                break;
            case 7:
                nPip = 15;
                break;
            case 8:
                nPip = 16;
                break;
        }

        return nPip;
    }

    /**
     * Outer grid position to engine id; e.g. position 0 gives 10. Out-of-range positions return 0.
     */
    private int swapOuterEffectPreset(int nOffsetId) {
        int nPip = 0;

        switch (nOffsetId)
        {
            case 0:
                nPip = 10;
                break;
            case 1:
                nPip = 5;
                break;
            case 2:
                nPip = 9;
                break;
            case 3:
                nPip = 3;
                break;
            case 4:
                nPip = 11;
                break;
            case 5:
                nPip = 4;
                break;
            case 6:
                nPip = 8;
                break;
            case 7:
                nPip = 6;
                break;
            case 8:
                nPip = 7;
                break;
        }

        return nPip;
    }

    /**
     * Skips 23 because the 2003 grid has only four cells: positions 0 to 3 give 21, 22, 24 and 25.
     */
    private int swapPerspectiveEffect2003Preset(int offset)
    {
        int index = 0;
        switch(offset)
        {
            case 0:
                index = 21;
                break;
            case 1:
                index = 22;
                break;
            case 2:
                index = 24;
                break;
            case 3:
                index = 25;
                break;
        }
        return index;
    }

    /**
     * Positions 0 to 4 map straight to ids 21 to 25; any other position gives 0.
     */
    private int swapPerspectiveEffectPreset(int offset)
    {
        int index = 0;
        switch(offset)
        {
            case 0:
                index = 21;
                break;
            case 1:
                index = 22;
                break;
            case 2:
                index = 23;
                break;
            case 3:
                index = 24;
                break;
            case 4:
                index = 25;
                break;
        }
        return index;
    }
}
