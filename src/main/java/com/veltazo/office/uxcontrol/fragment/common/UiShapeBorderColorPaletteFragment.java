/*
 * Shape border colour palette built on UiColorPaletteFragment. It supplies the bottom entries,
 * writes the picked line colour and opacity to the core engine, and reports the current line
 * colour, opacity and selector back for display. After a colour is picked the popup is dismissed.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.UDM;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

public class UiShapeBorderColorPaletteFragment extends UiColorPaletteFragment {


    @Override
    protected void setUpperListViewItems(ArrayList<UiColorPaletteFragment.ColorPaletteListItem> listItem) {
        // Nothing to do
    }

    @Override
    protected void setBottomListViewItems(ArrayList<UiColorPaletteFragment.ColorPaletteListItem> listItem) {
        // Entry order fixes the positions seen by onBottomListViewItemSelected: no line is 0, more
        // colours 1, width 2, dash 3. The arrow entry is appended as 4 only when the current
        // object type is 9, the value isLineObjectSelected tests for in the shadow fragment.
        listItem.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_no_line, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor));
        listItem.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
        listItem.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_width, R.drawable.p7_rb_ico_thick, UiLineThicknessFragment.newInstance()));
        listItem.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_dash, R.drawable.p7_rb_ico_dash, UiLineDashFragment.newInstance()));
        if (mCoreInterface.getCurrentObjectType() == 9) {
            listItem.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.string_slide_subtoolbar_shape_arrow, R.drawable.p7_rb_ico_arrow, UiObjectLineArrowFragment.newInstance()));
        }
    }

    /**
     * Only position 0 acts here: it sends the transparent value 0 as line colour, refreshes the
     * ribbon state and closes the popup. Other positions do nothing in this method.
     */
    protected void onBottomListViewItemSelected(View view, int position) {
        switch (position) {
            case 0:
                // 색상없음
                mCoreInterface.setShapeLineColor(42, getTransparentColorValue(), true);
                updateRibbonUnitState();
                UiNavigationController.getInstance().dismiss();
                break;
            default:
                // 더 많은 색상
                break;
        }
    }

    protected void onColorChanged(UiColorPaletteView v, int colorId, int nTrans) {
        mCoreInterface.setShapeLineColor(42, colorId, true);

        // Opacity is forwarded only when nTrans differs from -18; with -18 only the colour is
        // sent.
        if (-18 != nTrans) {
            mCoreInterface.setShapeLineOpacity(nTrans, false);
        }
        UiNavigationController.getInstance().dismiss();
    }


    protected int getColorFromEngine() {
        int color = (int) mCoreInterface.getShapeLineColor().nSolidColor.nColor;

        // An engine colour of -1 stays -1 when the line selector is 1 and otherwise becomes
        // getTransparentColorValue(), which is 0; for example, nColor -1 with selector 2 returns
        // 0.
        if (color == -1) {
            if (getFillSelector() == 1) {
                color = -1;
            } else {
                color = getTransparentColorValue();
            }
        }

        return color;
    }

    protected int getOpacityFromEngine() {
        return mCoreInterface.getShapeLineOpacity();
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_shape_border);
    }

    @Override
    public UDM.preferenceColor getPreferenceColor() {
        return UDM.preferenceColor.SHAPE_LINE_COLORS;
    }

    protected int getFillSelector() {
        return mCoreInterface.getShapeLineColor().nLineColorSelector;
    }

    /**
     * True unless the line selector is 1 or 2, so selector 0 reports the transparent entry as
     * checked.
     */
    @Override
    protected boolean isCheckedTransparentColor() {
        return (getFillSelector() != 2 && getFillSelector() != 1);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getTransparentColorValue() {
        return 0;
    }
}
