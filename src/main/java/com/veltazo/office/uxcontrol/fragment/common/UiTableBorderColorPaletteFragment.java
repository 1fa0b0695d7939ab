/*
 * Color palette popup for table border lines, built on UiColorPaletteFragment. It supplies the
 * rows shown above and below the palette and sends each color choice to the shared UiTableInfo
 * instance rather than straight to the engine. Both the writes and the current-color read in
 * getColorFromEngine go through UiTableInfo, so the palette shows whatever border color that
 * object last holds.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.privenex.common.UDM;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.veltazo.office.uxcontrol.uicontrol.common.UiTableInfo;

import java.util.ArrayList;

public class UiTableBorderColorPaletteFragment extends UiColorPaletteFragment {

    @Override
    protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> oArray) {
        // The upper rows, in order, are pen style (0), line thickness (1) and auto color (2);
        // onUpperListViewItemSelected depends on this order.
        oArray.add(new ColorPaletteListItem(R.string.common_pen_style, R.drawable.p7_rb_ico_dash, UiPenStyleFragment.newInstance()));
        oArray.add(new ColorPaletteListItem(R.string.common_pen_line_thickness, R.drawable.p7_rb_ico_thick, UiPenThicknessFragment.newInstance()));
        oArray.add(new ColorPaletteListItem(R.string.common_color_auto_color, R.drawable.color_none_color, null, ColorPaletteListItemType.AutoColor));
    }

    @Override
    protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> oArray) {
        oArray.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
    }

    @Override
    protected void onColorChanged(UiColorPaletteView sender, int nRgb, int nKeyIndex) {
        UiTableInfo.getInstance().setBorderColor(nRgb);
    }

    @Override
    public UDM.preferenceColor getPreferenceColor() {
        return UDM.preferenceColor.TABLE_LINE_COLORS;
    }

    @Override
    protected void onUpperListViewItemSelected(View v, int position) {
        switch (position) {
            // Auto Color Selected
            case 2:
                // Auto color is stored as plain black; the pen style and thickness rows have no
                // case here.
                UiTableInfo.getInstance().setBorderColor(Color.BLACK);
                break;
        }
    }

    @Override
    protected int getColorFromEngine() {
        return UiTableInfo.getInstance().getBorderColor();
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_table_border_option);
    }

    @Override
    public boolean doNotUseOpacityInColorPicker() {
        return true;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return -1;
    }
}
