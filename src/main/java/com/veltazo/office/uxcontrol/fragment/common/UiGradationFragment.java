/*
 * Shows a gradient-fill picker for the selected shape and applies the chosen gradient through the
 * core interface. onStart calls updateUI, which reads the shape's fill: a gradient fill (selector
 * 2) supplies the two stop colours and a stored direction or angle, which is turned back into a
 * cell index; any other fill has its solid colour sent to the core, which returns a bright and a
 * dark colour pair. Each pair feeds a nine-cell grid of previews. A click records the cell index
 * and which grid it came from, setFillGradient turns that index into engine parameters, and the
 * panel dismisses. Views are bound in onCreateView, so it must run before updateUI.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

/**
 * 그라데이션 채우기
 *
 */
public class UiGradationFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_GRADIENT_DIRECTION {

    /**
     * Single-row list whose click turns a gradient fill back into a solid fill.
     */
    private ListView mNoGradationListView;
    /**
     * The holders wrap each grid with its label; checkedGridviewItem reads their visibility to
     * decide which grid gets the checked cell.
     */
    private LinearLayout m_oLightVariationsHolder;
    private LinearLayout m_oDarkVariationsHolder;
    private GridView m_oLightGridView;
    private GridView m_oDarkGridView;
    private TextView m_oLightTextView;
    private TextView m_oDarkTextView;
    /**
     * Spacer between the two holders, shown only when the solid-colour path finds both pairs.
     */
    private View m_oMarginView;

    /**
     * Read once in onCreateView. It selects the direction-code tables over the angle tables in
     * both getGradientToPosition and setFillGradient.
     */
    private boolean m_bDoctype2003 = false;

    /**
     * True while the shape has, or has just been given, a gradient. It hides the done mark on the
     * no-gradation row, allows a grid cell to be checked, and makes a no-gradation click revert
     * the fill instead of only closing.
     */
    private boolean m_bFillGradient = false;

    /**
     * Dark pair (start/end) and bright pair. A pair counts as loaded only when both of its values
     * are non-zero; onItemClick tests exactly that before applying a gradient.
     */
    private long m_lGradientEndColor;
    private long m_lGradientStartColor;
    private long m_lGradientBrightEndColor;
    private long m_lGradientBrightStartColor;
    /**
     * Which grid was clicked last. updateUI does not set it from the shape, so a new fragment
     * starts with false and the restored check aims at the dark grid first.
     */
    private boolean m_bBrightGradient = false;
    /**
     * Cell index from 0 to 8. It is shared by the click handler, the restore from the shape, and
     * the index-to-parameter tables in setFillGradient.
     */
    private int m_nGridViewPosition = 0;

    private CoCoreFunctionInterface mCoreInterface;

    public static UiGradationFragment newInstance() {
        return new UiGradationFragment();
    }

    /**
     * Inflates the layout and binds the views. This fragment is the click listener for the list
     * and both grids, so onItemClick tells them apart by comparing the parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_gradation, container, false);

        mCoreInterface = CoCoreFunctionInterface.getInstance();

        mNoGradationListView = (ListView) view.findViewById(com.veltazo.office.reader.team.R.id.no_effect_listview);
        // Only the list gets its adapter here. The grids stay empty until updateUI gives them
        // colour pairs.
        mNoGradationListView.setAdapter(new NoGradationListAdapter());
        mNoGradationListView.setOnItemClickListener(this);

        m_oLightVariationsHolder = (LinearLayout) view.findViewById(com.veltazo.office.reader.team.R.id.light_variations);
        m_oDarkVariationsHolder = (LinearLayout) view.findViewById(com.veltazo.office.reader.team.R.id.dark_variations);

        m_oLightGridView = (GridView)view.findViewById(com.veltazo.office.reader.team.R.id.light_gridview);
        m_oLightGridView.setOnItemClickListener(this);

        m_oDarkGridView = (GridView)view.findViewById(com.veltazo.office.reader.team.R.id.dark_gridview);
        m_oDarkGridView.setOnItemClickListener(this);

        m_oLightTextView = (TextView) view.findViewById(com.veltazo.office.reader.team.R.id.light_textview);
        m_oDarkTextView = (TextView) view.findViewById(com.veltazo.office.reader.team.R.id.dark_textview);

        m_oMarginView = view.findViewById(com.veltazo.office.reader.team.R.id.gradation_margin);

        m_bDoctype2003 = mCoreInterface.isDocType2003();

        return view;
    }

    /**
     * Rebuilds the panel on every start, so it follows the shape's current fill.
     */
    @Override
    public void onStart() {
        super.onStart();

        updateUI();
    }

    /**
     * Picks between the two changeGradientGridView overloads based on the current fill type.
     */
    private void updateUI() {

        // The solid colour is narrowed to int. On the non-gradient path the core derives both
        // preview pairs from it.
        int nNoFill = (int) mCoreInterface.getShapeFillInfo().nSolidColor.nColor;

        EV.SHAPE_FILL sFillInfo;
        sFillInfo = mCoreInterface.getShapeFillInfo();

        // Selector 2 is the gradient case. The cell index is restored before the grid is rebuilt,
        // because changeGradientGridView ends by checking m_nGridViewPosition.
        if (sFillInfo.nFillSelector == 2) {
            m_bFillGradient = true;
            getGradientToPosition(sFillInfo);
            changeGradientGridView(sFillInfo);
        } else {
            m_bFillGradient = false;
            changeGradientGridView(nNoFill);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Stored for every parent. A click on the single no-gradation row therefore also resets
        // the index to 0.
        m_nGridViewPosition = position;
        if (parent == m_oLightGridView) {
            // Clearing the other grid leaves at most one checked cell across both grids.
            gridviewItemCheckedClear(m_oDarkGridView);
            m_bBrightGradient = true;
            m_bFillGradient = true;
        } else if (parent == m_oDarkGridView) {
            gridviewItemCheckedClear(m_oLightGridView);
            m_bBrightGradient = false;
            m_bFillGradient = true;
        } else if (parent == mNoGradationListView) {
            // The fill is already solid, so the panel closes without changing the document or the
            // ribbon.
            if(m_bFillGradient == false)
            {
                UiNavigationController.getInstance().dismiss();
                return;
            }
            m_bFillGradient = false;
            // The solid fill is taken from the dark pair's start colour, or, when no dark pair was
            // loaded, from the bright pair's end colour; both are the shape's own colour.
            mCoreInterface.setShapeFillColor((int)(m_lGradientStartColor != 0 ? m_lGradientStartColor : m_lGradientBrightEndColor), true);
        }

        // Applies the gradient only after a grid click and only when at least one pair is fully
        // loaded. Example: clicking light-grid cell 7 with both bright colours non-zero calls
        // setFillGradient(true, 7).
        if (m_bFillGradient && ((m_lGradientBrightStartColor != 0 && m_lGradientBrightEndColor != 0) || (m_lGradientStartColor != 0 && m_lGradientEndColor != 0)))
            setFillGradient(m_bBrightGradient, m_nGridViewPosition);

        // The ribbon is refreshed after the document change and before the panel closes.
        updateRibbonUnitState();
        UiNavigationController.getInstance().dismiss();
    }

    /**
     * Unchecks each cell by index up to the adapter's count, so nine calls with a
     * GradientGridAdapter.
     */
    private void gridviewItemCheckedClear(GridView gridView) {
        for (int i = 0; i < gridView.getCount(); i++) {
            gridView.setItemChecked(i, false);
        }
    }

    /**
     * Fixed one-row adapter. getItem returns null because onItemClick only compares the parent
     * view.
     */
    private class NoGradationListAdapter extends BaseAdapter {

        private final int mDrawableId;
        private final int mTextId;

        public NoGradationListAdapter() {
            mDrawableId = com.veltazo.office.reader.team.R.drawable.p7_rb_ico_effectnone;
            mTextId = com.veltazo.office.reader.team.R.string.common_object_no_gradation;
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
            // Reuses the recycled row when there is one. Otherwise it inflates the shared
            // list-item layout.
            if (convertView == null)
                convertView = LayoutInflater.from(getActivity()).inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);

            ImageView icon = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
            icon.setBackgroundResource(mDrawableId);

            ImageView optionView = (ImageView)convertView.findViewById(com.veltazo.office.reader.team.R.id.option);
            // The done icon marks a solid fill as current. With a gradient fill the option view is
            // hidden.
            if (m_bFillGradient == true)
                optionView.setVisibility(View.GONE);
            else
            optionView.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_done);

            TextView text = (TextView) convertView.findViewById(com.veltazo.office.reader.team.R.id.name);
            text.setText(mTextId);

            return convertView;
        }
    }

    /**
     * Does nothing for a solid fill. If the requested grid's holder is hidden, the same index is
     * checked in the other grid. Example: bBright false with the dark holder GONE checks the cell
     * in the light grid.
     */
    private void checkedGridviewItem(boolean bBright, int nPosition) {
        if(m_bFillGradient == false)
            return;

        if (bBright) {
            if (m_oLightVariationsHolder.getVisibility() == View.VISIBLE)
                m_oLightGridView.setItemChecked(nPosition, true);
            else
                m_oDarkGridView.setItemChecked(nPosition, true);
        } else {
            if (m_oDarkVariationsHolder.getVisibility() == View.VISIBLE)
                m_oDarkGridView.setItemChecked(nPosition, true);
            else
                m_oLightGridView.setItemChecked(nPosition, true);
        }
    }

    /**
     * Reverses the tables in setFillGradient. In 2003 documents the stored direction code equals
     * the pattern that was sent: pattern 8 came from cell 0, 9 from cell 4. Elsewhere the angle
     * maps back: 180 gives cell 3, and angle 0 gives cell 4 only when the direction is 9,
     * otherwise cell 5. Values outside the tables leave the previous index unchanged.
     */
    private void getGradientToPosition(EV.SHAPE_FILL sFill) {
        if (m_bDoctype2003) {
            switch (sFill.stGradientFill.nGradientDirection) {
                case 4:
                    m_nGridViewPosition = 5;
                    break;
                case 3:
                    m_nGridViewPosition = 3;
                    break;
                case 2:
                    m_nGridViewPosition = 1;
                    break;
                case 1:
                    m_nGridViewPosition = 7;
                    break;
                case 5:
                    m_nGridViewPosition = 8;
                    break;
                case 6:
                    m_nGridViewPosition = 6;
                    break;
                case 7:
                    m_nGridViewPosition = 2;
                    break;
                case 8:
                    m_nGridViewPosition = 0;
                    break;
                case 9:
                    m_nGridViewPosition = 4;
                    break;
            }
        } else {
            // The float angle is truncated by the cast, so 45.9 falls into case 45. Fractional
            // angles off the table never match.
            switch ((int)sFill.stGradientFill.fGradientAngle) {
                case 0:
                    m_nGridViewPosition = sFill.stGradientFill.nGradientDirection == 9 ? 4 : 5;
                    break;
                case 45:
                    m_nGridViewPosition = 8;
                    break;
                case 90:
                    m_nGridViewPosition = 7;
                    break;
                case 135:
                    m_nGridViewPosition = 6;
                    break;
                case 180:
                    m_nGridViewPosition = 3;
                    break;
                case 225:
                    m_nGridViewPosition = 0;
                    break;
                case 270:
                    m_nGridViewPosition = 1;
                    break;
                case 315:
                    m_nGridViewPosition = 2;
                    break;
            }
        }
    }

    /**
     * Cell 4 swaps start and end. This matches its radial preview, which GradientGridAdapter draws
     * with reversed colours.
     */
    private void setFillGradient(boolean bBright, int nPosition) {

        long lStartColor = 0, lEndColor = 0;

        if (bBright) {
            if (nPosition != 4) {
                lStartColor = m_lGradientBrightStartColor;
                lEndColor = m_lGradientBrightEndColor;
            } else {
                lStartColor = m_lGradientBrightEndColor;
                lEndColor = m_lGradientBrightStartColor;
            }
        } else {
            if (nPosition != 4) {
                lStartColor = m_lGradientStartColor;
                lEndColor = m_lGradientEndColor;
            } else {
                lStartColor = m_lGradientEndColor;
                lEndColor = m_lGradientStartColor;
            }
        }

        // Defaults for a linear gradient. An index without a case keeps them.
        int nGradientType = 1;
        int nPattern = 0;
        int nGradientAngle = 0;

        // HWP documents use their own gradient call with stop ratios
        if (mCoreInterface.getCurrentDocType() == 6) {

            // Stop ratios per cell. Example: cell 6 sends angle 45, StopL 100, StopR 0; cell 4
            // sends 50/50 at angle 0. Cell 7 has no case, so it sends angle 0 with both stops 0.
            int StopL = 0;
            int StopR = 0;

            switch (nPosition) {
                case 4:
                    StopL = 50;
                    StopR = 50;
                    break;
                case 0:// 135도
                    nGradientAngle = 135;
                    StopL = 100;
                    StopR = 100;
                    break;
                case 8:
                    nGradientAngle = 135;
                    break;
                case 6: //45도
                    nGradientAngle = 45;
                    StopL = 100;
                    break;
                case 2:
                    nGradientAngle = 45;
                    StopR = 100;
                    break;
                case 1:
                    StopR = 100;
                    break;
                case 3:
                    nGradientAngle = 90;
                    StopL = 100;
                    break;
                case 5:
                    nGradientAngle = 90;
                    break;
            }
            mCoreInterface.setHWPShapeFillGradient(lStartColor, lEndColor, nGradientType, nPattern, nGradientAngle, StopL, StopR, true);
        } else {

            // Each cell maps to a distinct pattern code. Cell 4 also switches to type 3. An index
            // outside 0 to 8 sends type 0.
            if (m_bDoctype2003 == true) {
                switch (nPosition) {
                    case 0:
                        nPattern = 8;
                        break;
                    case 1:
                        nPattern = 2;
                        break;
                    case 2:
                        nPattern = 7;
                        break;
                    case 3:
                        nPattern = 3;
                        break;
                    case 4:
                        nGradientType = 3;
                        nPattern = 9;
                        break;
                    case 5:
                        nPattern = 4;
                        break;
                    case 6:
                        nPattern = 6;
                        break;
                    case 7:
                        nPattern = 1;
                        break;
                    case 8:
                        nPattern = 5;
                        break;
                    default:
                        nGradientType = 0;
                }
            } else {
                // Linear cells all use pattern 18 with the angle in degrees, so cell 5 is angle 0.
                // Cell 4 alone uses type 2 with pattern 9. Any other index sends type 0.
                nGradientType = 1;
                switch (nPosition) {
                    case 0:
                        nPattern = 18;
                        nGradientAngle = 225;
                        break;
                    case 1:
                        nPattern = 18;
                        nGradientAngle = 270;
                        break;
                    case 2:
                        nPattern = 18;
                        nGradientAngle = 315;
                        break;
                    case 3:
                        nPattern = 18;
                        nGradientAngle = 180;
                        break;
                    case 4:
                        nGradientType = 2;
                        nPattern = 9;
                        break;
                    case 5:
                        nPattern = 18;
                        break;
                    case 6:
                        nPattern = 18;
                        nGradientAngle = 135;
                        break;
                    case 7:
                        nPattern = 18;
                        nGradientAngle = 90;
                        break;
                    case 8:
                        nPattern = 18;
                        nGradientAngle = 45;
                        break;
                    default:
                        nGradientType = 0;
                }
            }
            // One engine call with the chosen colours, type, pattern and angle.
            mCoreInterface.setShapeFillGradient(lStartColor, lEndColor, nGradientType, nPattern, nGradientAngle, true);
        }
    }

    /**
     * Asks the core for bright variants of the solid colour, then dark ones, using the same info
     * object. The bright pair runs from lColor3 to lColor1, the dark pair from lColor1 to lColor3,
     * so the two grids run in opposite order.
     */
    protected void changeGradientGridView(int nSolidColor) {

        EV.DRAW_GRADIENTCOLOR_INFO bridght = mCoreInterface.getGradientDrawInfo();
        bridght.lSelectedColor = nSolidColor;
        bridght.bBright = true;

        bridght = mCoreInterface.getGradientDrawColorInfo(bridght);

        boolean bBright = false;
        if (bridght.bSupport) {
            m_lGradientBrightStartColor = bridght.lColor3;
            m_lGradientBrightEndColor = bridght.lColor1;
            m_oLightGridView.setAdapter(new GradientGridAdapter((int)m_lGradientBrightStartColor, (int)m_lGradientBrightEndColor));
            bBright = true;
        }

        // reuse the bright result for the dark query
        EV.DRAW_GRADIENTCOLOR_INFO dark = bridght;
        // The bright result is reused, so its colours and bSupport are cleared first. Otherwise a
        // true bSupport after the dark query could be left over from the bright one.
        dark.lColor3 = 0;
        dark.lColor2 = 0;
        dark.lColor1 = 0;
        dark.bSupport = false;
        dark.bBright = false;
        dark = mCoreInterface.getGradientDrawColorInfo(dark);


        boolean bDark = false;
        if (dark.bSupport) {
            m_lGradientStartColor = dark.lColor1;
            m_lGradientEndColor = dark.lColor3;
            m_oDarkGridView.setAdapter(new GradientGridAdapter((int)m_lGradientStartColor, (int)m_lGradientEndColor));
            bDark = true;
        }

        // With both pairs, both holders and the spacer are shown and keep their layout labels.
        // With one pair, only that grid shows and it is relabelled with the panel title. With
        // neither pair, no branch runs and visibility stays as it was.
        if (bBright && bDark) {
            m_oLightVariationsHolder.setVisibility(View.VISIBLE);
            m_oMarginView.setVisibility(View.VISIBLE);
            m_oDarkVariationsHolder.setVisibility(View.VISIBLE);
        } else if (bBright && !bDark) {
            m_oLightVariationsHolder.setVisibility(View.VISIBLE);
            m_oLightTextView.setText(getString(com.veltazo.office.reader.team.R.string.string_panel_fill_gradient));
            m_oMarginView.setVisibility(View.GONE);
            m_oDarkVariationsHolder.setVisibility(View.GONE);
        } else if (!bBright && bDark) {
            m_oLightVariationsHolder.setVisibility(View.GONE);
            m_oMarginView.setVisibility(View.GONE);
            m_oDarkVariationsHolder.setVisibility(View.VISIBLE);
            m_oDarkTextView.setText(getString(com.veltazo.office.reader.team.R.string.string_panel_fill_gradient));
        }

        // Checks the cell from the last click, or position 0 on a first open. It does nothing
        // while m_bFillGradient is false.
        checkedGridviewItem(m_bBrightGradient, m_nGridViewPosition);
    }

    /**
     * Cell count of each preview grid. The indexes 0 to 8 match the tables in setFillGradient and
     * getGradientToPosition.
     */
    private static final int GRADIENT_GRID_NUM = 9;

    /**
     * Builds nine dithered drawables once per colour pair. Every cell except 4 is linear and
     * points from the opposite side toward the cell's slot in reading order; for example, cell 0
     * runs from bottom-right to top-left.
     */
    private class GradientGridAdapter extends BaseAdapter {

        GradientDrawable[] GradientArray = new GradientDrawable[GRADIENT_GRID_NUM];

        public GradientGridAdapter(int nStartColor, int nEndColor) {
            int[] clrs = {nStartColor, nEndColor};
            int[] rclrs = {nEndColor, nStartColor};
            GradientArray[0] = new GradientDrawable(GradientDrawable.Orientation.BR_TL, clrs);
            GradientArray[1] = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, clrs);
            GradientArray[2] = new GradientDrawable(GradientDrawable.Orientation.BL_TR, clrs);
            GradientArray[3] = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, clrs);
            GradientArray[4] = new GradientDrawable(GradientDrawable.Orientation.TL_BR, rclrs);
            GradientArray[5] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, clrs);
            GradientArray[6] = new GradientDrawable(GradientDrawable.Orientation.TR_BL, clrs);
            GradientArray[7] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, clrs);
            GradientArray[8] = new GradientDrawable(GradientDrawable.Orientation.TL_BR, clrs);

            // sqrt(40² + 37²) = sqrt(2969) ≈ 54.5. Halved, this gives the radial cell a radius of
            // about 27.2.
            float radious = (float) Math.pow((Math.pow(40, 2) + Math.pow(37, 2)), 0.5);

            GradientArray[4].setGradientType(GradientDrawable.RADIAL_GRADIENT);
            GradientArray[4].setGradientRadius(radious / 2);

            for (int i = 0; i < GRADIENT_GRID_NUM; i++) {
                GradientArray[i].setDither(true);
            }
        }

        @Override
        public int getCount() {
            return GradientArray.length;
        }

        @Override
        public Object getItem(int position) {
            return GradientArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled CheckableFrameLayout, whose checked state comes from the GridView.
         * The drawable is set only when the color view exists, and the check background is
         * reapplied on every bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckableFrameLayout checkedView = (CheckableFrameLayout) convertView;

            if (checkedView == null)
                checkedView = (CheckableFrameLayout) LayoutInflater.from(getActivity()).inflate(com.veltazo.office.reader.team.R.layout.shape_gradation_item, parent, false);

            ImageView view = (ImageView) checkedView.findViewById(com.veltazo.office.reader.team.R.id.color);
            if (view != null)
                view.setImageDrawable(GradientArray[position]);
            setViewBackground(checkedView, CommonControl.getCommonCheckBackground());
            return checkedView;
        }
    }

    /**
     * Reads only stops 0 and 1. The bright flag of stop 0 decides whether the colours become the
     * bright pair in the light grid or the dark pair in the dark grid.
     */
    private void changeGradientGridView(EV.SHAPE_FILL sFillInfo) {

        boolean bBright = false;
        boolean bDark = false;

        // Exactly one of bBright and bDark is set, so only one grid is ever shown on this path. The
        // margin view is left untouched.
        if (sFillInfo.stGradientFill.stGradientStop[0].nGradientStopBright == 1) {
            bBright = true;
        } else {
            bDark = true;
        }

        if (bBright) {
            // Stop 0 becomes the start colour and stop 1 the end colour, each narrowed to int for
            // the previews.
            m_lGradientBrightStartColor = sFillInfo.stGradientFill.stGradientStop[0].nGradientStopColor.nColor;
            m_lGradientBrightEndColor = sFillInfo.stGradientFill.stGradientStop[1].nGradientStopColor.nColor;
            m_oLightGridView.setAdapter(new GradientGridAdapter((int)m_lGradientBrightStartColor, (int)m_lGradientBrightEndColor));
        } else {
            m_lGradientStartColor = sFillInfo.stGradientFill.stGradientStop[0].nGradientStopColor.nColor;
            m_lGradientEndColor = sFillInfo.stGradientFill.stGradientStop[1].nGradientStopColor.nColor;
            m_oDarkGridView.setAdapter(new GradientGridAdapter((int)m_lGradientStartColor, (int)m_lGradientEndColor));
        }

        if (bBright && !bDark) {
            m_oLightVariationsHolder.setVisibility(View.VISIBLE);
            m_oLightTextView.setText(getString(com.veltazo.office.reader.team.R.string.string_panel_fill_gradient));
            m_oDarkVariationsHolder.setVisibility(View.GONE);
        } else if (!bBright && bDark) {
            m_oLightVariationsHolder.setVisibility(View.GONE);
            m_oDarkVariationsHolder.setVisibility(View.VISIBLE);
            m_oDarkTextView.setText(getString(com.veltazo.office.reader.team.R.string.string_panel_fill_gradient));
        }

        // Marks the cell that getGradientToPosition restored, in whichever grid is visible.
        checkedGridviewItem(m_bBrightGradient, m_nGridViewPosition);
    }

    /**
     * Uses the same string the single-grid label uses.
     */
    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(com.veltazo.office.reader.team.R.string.string_panel_fill_gradient);
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    /**
     * The popup takes the full width of its parent.
     */
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * A fixed literal, whatever the event.
     */
    @Override
    public String getTitle(RibbonCommandEvent data) {
        return "Gradation";
    }
}
