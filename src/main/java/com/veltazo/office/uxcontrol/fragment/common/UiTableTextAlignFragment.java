package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

/**
 * 3x3 text alignment grid; onItemClick writes a packed style code and updateUI reads the engine's
 * bAlign code back to a cell.
 */
public class UiTableTextAlignFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * These constants are grid cell indices, not engine codes; cell index is row * 3 + column.
     */
    public static final int ALIGN_TOP = 1;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_MIDDLE = 4;
    public static final int ALIGN_RIGHT_TOP = 2;
    public static final int ALIGN_RIGHT = 5;
    public static final int ALIGN_LEFT_BOTTOM = 6;
    public static final int ALIGN_LEFT_TOP = 0;
    public static final int ALIGN_RIGHT_BOTTOM = 8;
    public static final int ALIGN_BOTTOM = 7;

    private GridView m_oGridview;
    private View mRootView = null;

    public static UiTableTextAlignFragment newInstance() {
        return new UiTableTextAlignFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.p7_frame_table_text_align_fragment_layout, container, false);
        TableTextAlignGridAdapter oGridAdapter = new TableTextAlignGridAdapter(getActivity(), R.array.table_align_list);
        m_oGridview = (GridView)mRootView.findViewById(R.id.table_align_gridview);
        m_oGridview.setAdapter(oGridAdapter);
        m_oGridview.setOnItemClickListener(this);

        updateUI();
        return mRootView;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_text_align);
    }

    private class TableTextAlignGridAdapter extends RadioGridImageArrayAdaptor {

        public TableTextAlignGridAdapter(Activity activity, int arrayRes) {
            super(activity, arrayRes, 3);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CheckableLinearLayout ll = (CheckableLinearLayout)convertView;
            if(convertView == null){
                ll = (CheckableLinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.checkable_image_grid_item, parent, false);
            }
            ((ImageView)ll.findViewById(com.talralin.library.R.id.image)).setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)));
            setViewBackground(ll, CommonControl.getCommonCheckBackground());
            return ll;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Style packs horizontal position in the high nibble (1, 2, 3) and vertical in the low
        // nibble; e.g. position 5 gives 0x32. Unknown positions fall back to 0x11.
        int style = 0x11;
        //{L/R|T/M/B}
        if(position == 0)
            style = 0x11;
        else if(position == 1)
            style = 0x21;
        else if(position == 2)
            style = 0x31;
        else if(position == 3)
            style = 0x12;
        else if(position == 4)
            style = 0x22;
        else if(position == 5)
            style = 0x32;
        else if(position == 6)
            style = 0x13;
        else if(position == 7)
            style = 0x23;
        else if(position == 8)
            style = 0x33;

        CoCoreFunctionInterface.getInstance().setTableTextAlign(style);
        UiNavigationController.getInstance().dismiss();
    }

    // Maps the engine's current table alignment value to the grid cell to check
    private void updateUI() {
        // Read codes differ from the write codes: 16, 17, 19, 48, 49, 51 come from high nibble 1
        // or 3, while 1, 2, 3 have high nibble 0. Any other value leaves every cell unchecked.
        switch (CoCoreFunctionInterface.getInstance().getTableAtt().bAlign) {
            case 1:
                m_oGridview.setItemChecked(ALIGN_TOP, true);
                break;
            case 2:
                m_oGridview.setItemChecked(ALIGN_MIDDLE, true);
                break;
            case 3:
                m_oGridview.setItemChecked(ALIGN_BOTTOM, true);
                break;
            case 16:
                m_oGridview.setItemChecked(ALIGN_LEFT, true);
                break;
            case 17:
                m_oGridview.setItemChecked(ALIGN_LEFT_TOP, true);
                break;
            case 19:
                m_oGridview.setItemChecked(ALIGN_LEFT_BOTTOM, true);
                break;
            case 48:
                m_oGridview.setItemChecked(ALIGN_RIGHT, true);
                break;
            case 49:
                m_oGridview.setItemChecked(ALIGN_RIGHT_TOP, true);
                break;
            case 51:
                m_oGridview.setItemChecked(ALIGN_RIGHT_BOTTOM, true);
                break;
        }
    }
    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Fixed popup width, unlike the -1 returned by the other panels.
        return 192;
    }
}
