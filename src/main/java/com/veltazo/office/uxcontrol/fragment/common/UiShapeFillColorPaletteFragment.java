/*
 * Shape fill colour palette built on UiColorPaletteFragment. It adds no-fill, more-colours,
 * gradient and texture entries and sends the picked fill colour and opacity to the core engine. It
 * also reads the fill colour, opacity and fill selector back so the palette can mark the current
 * state.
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

public class UiShapeFillColorPaletteFragment extends UiColorPaletteFragment {

    @Override
    protected void setUpperListViewItems(ArrayList<UiColorPaletteFragment.ColorPaletteListItem> listItem) { /* nothing to do*/ }

    @Override
    protected void setBottomListViewItems(ArrayList<UiColorPaletteFragment.ColorPaletteListItem> listItem) {
        listItem.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_no_fill_color, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor));
        listItem.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
        // The gradient entry is skipped when the document type is 6, which moves texture from
        // position 3 to 2. Only position 0 is handled in onBottomListViewItemSelected, so the
        // shift does not change its behaviour.
        if(mCoreInterface.getCurrentDocType() != 6)
            listItem.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.string_panel_fill_gradient, R.drawable.p7_rb_ico_colorgradation, UiGradationFragment.newInstance()));
        listItem.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.string_panel_fill_texture, R.drawable.p7_rb_ico_colortexture, UiTextureFragment.newInstance()));
    }

    /**
     * Position 0 writes fill colour 0, the same value getTransparentColorValue returns, updates
     * the ribbon and closes the popup; other positions take no action here.
     */
    protected void onBottomListViewItemSelected(View view, int position) {
        switch (position) {
            case 0:
                // 색상없음
                mCoreInterface.setShapeFillColor(0, true);
                updateRibbonUnitState();
                UiNavigationController.getInstance().dismiss();
                break;
            default:
                // 더 많은 색상
                break;
        }

    }

    protected void onColorChanged(UiColorPaletteView v, int colorId, int nTrans) {
        mCoreInterface.setShapeFillColor(colorId, true);

        // With nTrans equal to -18 only the colour is sent; any other value is sent as opacity
        // after the colour.
        if (-18 != nTrans) {
            mCoreInterface.setShapeOpacity(nTrans, false);
        }

        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public UDM.preferenceColor getPreferenceColor() {
        return UDM.preferenceColor.FILL_COLORS;
    }

    @Override
    protected int getColorFromEngine() {
        int color = (int) mCoreInterface.getShapeFillInfo().nSolidColor.nColor;
        // An engine colour of -1 is kept only for fill selector 1; with any other selector the
        // palette gets 0.
        if (color == -1) {
            if (getFillSelector() == 1)
                color = -1;
            else
                color = getTransparentColorValue();
        }
        return color;
    }

    @Override
    protected int getOpacityFromEngine() {
        return mCoreInterface.getShapeOpacity();
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_shape_fill);
    }

    protected int getFillSelector() {
        return mCoreInterface.getShapeFillInfo().nFillSelector;
    }

    @Override
    protected boolean isCheckedTransparentColor() {
        // The transparent entry counts as checked unless the fill selector is 2 or 3, so selector
        // 1 reports it checked here, unlike the border palette.
        return (getFillSelector() != 2 && getFillSelector() != 3);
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
