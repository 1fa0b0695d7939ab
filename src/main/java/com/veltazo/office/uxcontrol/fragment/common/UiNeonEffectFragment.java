package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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

import com.facebook.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

/**
 * Panel for choosing a neon (glow) shape effect: a one-row "no effect" list above a grid of glow
 * presets. Both views report clicks to this fragment.
 */
public class UiNeonEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

    private ListView m_oNoEffectListView;
    private int DEFAULT_NEON_SIZE = 11;


    private View mView;
    private int m_nCurrentPreset;
    private GridView mNeonGridView;
    private NeonEffectAdaptor mNeonEffectAdaptor;

    private CoCoreFunctionInterface mCoreInterface;

    public static UiNeonEffectFragment newInstance() {
        return new UiNeonEffectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.style.TextAppearance_Compat_Notification_Line2, container, false);

        mCoreInterface = CoCoreFunctionInterface.getInstance();

        m_oNoEffectListView = (ListView) mView.findViewById(com.veltazo.office.reader.team.R.id.no_effect_listview);
        m_oNoEffectListView.setAdapter(new NoEffectListAdapter());
        m_oNoEffectListView.setOnItemClickListener(this);

        mNeonGridView = (GridView) mView.findViewById(com.veltazo.office.reader.team.R.id.option_gridview);
        mNeonGridView.setNumColumns(6);
        // The adaptor's getCount returns this 24, not the array length, so the grid shows exactly
        // 24 cells in 6 columns (4 rows) and the array must hold at least 24 entries.
        mNeonEffectAdaptor = new NeonEffectAdaptor(getActivity(), com.veltazo.office.reader.team.R.array.array_effect_neon, 24);
        mNeonGridView.setAdapter(mNeonEffectAdaptor);
        mNeonGridView.setOnItemClickListener(this);

        return mView;
    }

    /**
     * Reads the current glow of the selected shape and checks its cell. With no glow info nothing
     * is checked and m_nCurrentPreset keeps its last value.
     */
    private void refresNeon() {

        EV.SHAPE_GLOW shapeEffectGlow = mCoreInterface.getShapeEffectGlow();
        if(shapeEffectGlow == null)
            return;

        // Engine presets are 1-based with 0 meaning no glow, while grid positions are 0-based:
        // preset 3 checks cell 2, and preset 0 gives -1.
        m_nCurrentPreset = shapeEffectGlow.nPreset-1;
        mNeonGridView.setItemChecked(m_nCurrentPreset, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent == mNeonGridView) {
            mNeonGridView.setItemChecked(position, true);
            mCoreInterface.setShapeEffectGlow(position+1, true);
        } else if(parent == m_oNoEffectListView) {
            // Unchecks every grid cell so no preset stays highlighted once the glow is removed.
            setClearCheck();
            mCoreInterface.setShapeEffectGlow(0, true);
        }
        UiNavigationController.getInstance().dismiss();
    }

    private void setClearCheck() {
        // Walks every cell, since any one of them may be checked.
        for(int i = 0; i < mNeonGridView.getCount(); i++) {
            mNeonGridView.setItemChecked(i, false);
        }
    }

    @Override
    public String getTitleString(Activity context) {
        return context.getResources().getString(com.veltazo.office.reader.team.R.string.string_panel_effect_neon);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on each start so the checked cell follows the shape currently selected in the
        // engine.
        refresNeon();

    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Grid adaptor whose count is fixed by the constructor's third argument rather than by the
     * resource array size.
     */
    public class NeonEffectAdaptor extends RadioGridImageArrayAdaptor {

        private Activity mActivity;
        private int mItemCountInRow;

        public NeonEffectAdaptor(Activity context, int arrayResource, int itemCountInRow) {
            super(context, arrayResource, itemCountInRow);
            mActivity = context;
            mItemCountInRow = itemCountInRow;

        }

        /**
         * Every position below this count is read from m_ResIDArray in getView, so the count must
         * not exceed the array length.
         */
        public int getCount() {
            return mItemCountInRow;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when given; each cell shows the array image at its position on the
         * common check background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CheckableLinearLayout view = (CheckableLinearLayout)convertView;
            ImageView imageView;
            if (view == null) {
                LayoutInflater li = LayoutInflater.from(mContext);
                view = (CheckableLinearLayout) li.inflate(R.layout.checkable_image_grid_item, parent, false);
            }

            imageView = (ImageView) view.findViewById(com.talralin.library.R.id.image);
            Drawable drawable = CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(position, 0));
            imageView.setImageDrawable(drawable);

            UiNeonEffectFragment.this.setViewBackground(view, CommonControl.getCommonCheckBackground());

            return view;
        }
    }

    /**
     * Single-row adaptor for the "no neon" entry.
     */
    private class NoEffectListAdapter extends BaseAdapter {
        private final int mDrawableId = com.veltazo.office.reader.team.R.drawable.p7_rb_ico_effectnone;
        private final int mTextId = com.veltazo.office.reader.team.R.string.string_panel_effect_no_neon;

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
                LayoutInflater li = LayoutInflater.from(getActivity());
                convertView = li.inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);
            }

            ImageView imageView = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
            imageView.setBackgroundResource(mDrawableId);

            ImageView option = (ImageView) convertView.findViewById(com.veltazo.office.reader.team.R.id.option);
            // The done mark is shown only while m_nCurrentPreset is -1, meaning the engine
            // reported preset 0. Once hidden with GONE it is never made visible again on a reused
            // view.
            if(m_nCurrentPreset != -1) {
                option.setVisibility(View.GONE);
            } else {
                option.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_done);
            }

            TextView textView = (TextView) convertView.findViewById(com.veltazo.office.reader.team.R.id.name);
            textView.setText(mTextId);

            return convertView;
        }
    }
}
