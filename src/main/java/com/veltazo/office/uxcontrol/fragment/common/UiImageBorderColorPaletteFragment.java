/*
 * Shows a color palette page that sets the line color and opacity of the selected object through
 * the UiColorPaletteFragment hooks. The upper list is left empty. The bottom list holds no-line,
 * more-color, width and dash rows, and the last two open UiLineThicknessFragment and
 * UiLineDashFragment. Picking a color writes property 42 and, unless the opacity is -18, the line
 * opacity, then closes the page. The engine's current color and opacity are read back through
 * getColorFromEngine and getOpacityFromEngine.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.UDM;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

/**
 *
 * 선택된 개체의 테두리 선 색상 설정을 함.
 *
 */
public class UiImageBorderColorPaletteFragment extends UiColorPaletteFragment
{
	/**
	 * Callback that the dash and thickness pages call through onForceUpdate after they write a
	 * line style.
	 */
	public interface OnDestroyListener
	{
		void onForceUpdate();
	}

	//---------------------------------------------------------------------------
	@Override
	protected void setUpperListViewItems (ArrayList<ColorPaletteListItem> list)
	{

	}

	//---------------------------------------------------------------------------
	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> list)
	{
		// Row order matters, because onBottomListViewItemSelected treats position 0 as the no-line
		// row. The first two rows carry a type and no fragment; the width and dash rows carry new
		// fragment instances.
		list.add(new ColorPaletteListItem(R.string.common_color_no_line      , R.drawable.p7_rb_ico_colornone     , null , ColorPaletteListItemType.TransparentColor ));
		list.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
		list.add(new ColorPaletteListItem(R.string.common_color_width, R.drawable.p7_rb_ico_thick, UiLineThicknessFragment.newInstance()));
		list.add(new ColorPaletteListItem(R.string.common_color_dash, R.drawable.p7_rb_ico_dash, UiLineDashFragment.newInstance()));
	}

	//---------------------------------------------------------------------------
	@Override
	protected void onColorChanged (UiColorPaletteView uiColorPaletteView, int nColor, int nOpacity)
	{
		// Writes the picked color under property code 42 before the optional opacity write.
		mCoreInterface.setShapeLineColor(42, nColor, true);

		// Opacity가 'default' 타입 의 의미가 아닌 경우에만 적용.
		if (-18 != nOpacity)
		{
			mCoreInterface.setShapeLineOpacity ( nOpacity, false);
		}
		UiNavigationController.getInstance().dismiss();
	}


	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.SHAPE_LINE_COLORS;
	}

	@Override
	protected void onBottomListViewItemSelected(View view, int position) {
		// Only position 0 is handled. It sets the line color to 0, the same value
		// getTransparentColorValue returns.
		if(position == 0)
		{
			mCoreInterface.setShapeLineColor(42, 0, true);
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
		}
	}

	//---------------------------------------------------------------------------
	@Override
	@ColorInt
	protected int getColorFromEngine ()
	{
		// A line color selector of 0 is reported as color 0. Otherwise the solid color's nColor is
		// cast to int, and the engine is queried a second time to get it.
		if( mCoreInterface.getShapeLineColor().nLineColorSelector == 0 )
		{
			return 0;
		}
		return (int)mCoreInterface.getShapeLineColor().nSolidColor.nColor;
	}

	//---------------------------------------------------------------------------
	@Override
	protected int getOpacityFromEngine ()
	{
		return mCoreInterface.getShapeLineOpacity();
	}

	//---------------------------------------------------------------------------
	@Override
	public String getTitleString (Activity activity)
	{
		// Every command event gets the border title; a page shown without one (null) too.
		return activity.getString( R.string.string_common_toolbar_border );
	}

	//---------------------------------------------------------------------------
	@Override
	protected int getPopupFragmentWidthFromChild ()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	//---------------------------------------------------------------------------
	@ColorInt
	@Override
	protected int getTransparentColorValue ()
	{
		// 투명 색상 enum 값으로 사용.
		return 0;
	}
}
