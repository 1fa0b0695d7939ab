/*
 * Color palette popup for table shading that applies the chosen color to whatever the current
 * document type fills. The document type of the navigation controller's activity picks the target:
 * type 2 writes the cell fill through setFillColor, and type 3 writes the shape fill through
 * setShapeFillColor. getColorFromEngine uses the same type check to read the current fill back. It
 * reports "no fill" as 0, the value getTransparentColorValue gives for the transparent row.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

public class UiTableFillColorPaletteFragment extends UiColorPaletteFragment {

    @Override
    protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> oArray) {
        // do nothing
    }

    @Override
    protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> oArray) {
        // The bottom rows are no fill (position 0) and more color (position 1); only position 0
        // has a case in onBottomListViewItemSelected.
        oArray.add(new ColorPaletteListItem(R.string.common_color_no_fill_color, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor));
        oArray.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
    }

    @Override
    protected void onColorChanged(UiColorPaletteView sender, int nRgb, int nKeyIndex) {
        UxDocViewerBase activity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
        // Sheets fill the cells, slide tables the shape (as "no fill" does); other types leave
        // the engine unchanged but still close the popup.
        if (activity.getDocType() == 2)
            mCoreInterface.setFillColor(nRgb, true);
        else if (activity.getDocType() == 3)
            mCoreInterface.setShapeFillColor(nRgb, true);
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public UDM.preferenceColor getPreferenceColor() {
        return UDM.preferenceColor.TABLE_FILL_COLORS;
    }

    @Override
    protected void onBottomListViewItemSelected(View v, int position) {
        UxDocViewerBase activity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
        switch (position) {
            // No Fill Color Selected
            case 0:
                // Color 0 is written as "no fill", matching getTransparentColorValue, and the
                // ribbon state is refreshed before the popup closes.
                if (activity.getDocType() == 2)
                    mCoreInterface.setFillColor(0, true);
                else if (activity.getDocType() == 3)
                    mCoreInterface.setShapeFillColor(0, true);
                updateRibbonUnitState();
                UiNavigationController.getInstance().dismiss();
                break;
        }
    }

    @Override
    protected int getTransparentColorValue() {
        return 0;
    }

    @Override
    protected int getColorFromEngine() {
        UxDocViewerBase activity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
        if (activity.getDocType() == 2) {
            return mCoreInterface.getFillBorderStylesForSheet().nFillColor;

        } else if (activity.getDocType() == 3) {
            // For type 3 a fill color of -1 is resolved through the shape's fill selector:
            // selector 0 returns 0, the no-fill value, and any other selector returns -1. Any
            // other color falls through to the mask check below.
            int isNoFill = mCoreInterface.getFillBorderStyles().nFillColor;
            if (isNoFill == -1)
                if (mCoreInterface.getShapeFillInfo().nFillSelector == 0)
                    return 0;
                else
                    return -1;
        }
        // Types other than 2 and 3, and type 3 with a color other than -1, end here: a color mask
        // of 65536 is reported as 0, and otherwise the stored fill color is returned.
        if (mCoreInterface.getFillBorderStyles().nColorMask == 65536)
            return 0;
        return mCoreInterface.getFillBorderStyles().nFillColor;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_table_shading);
    }

    @Override
    protected boolean isCheckedTransparentColor() {
        UxDocViewerBase activity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
        // True for document types 1, 3 and 6, and false for all others, sheets (type 2) among
        // them.
        return activity.getDocType() == 3 || activity.getDocType() == 1 || activity.getDocType() == 6;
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
