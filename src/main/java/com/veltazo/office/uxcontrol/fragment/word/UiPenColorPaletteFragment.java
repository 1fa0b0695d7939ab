/*
 * Pen colour popup: a six-column palette with a trailing "more color" entry, where the chosen
 * colour is stored for the current pen mode and sent to the engine. The current colour and the one
 * saved on change both come from UiPenDrawingData for the engine's pen mode, which is initialised
 * on demand when that mode has no data. The popup is enabled only for pen modes 1, 2, 5 and 8, and
 * never on a protected sheet.
 */
package com.veltazo.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.veltazo.office.uxcontrol.fragment.common.UiColorPaletteFragment;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.veltazo.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;

import java.util.ArrayList;

public class UiPenColorPaletteFragment extends UiColorPaletteFragment {
	/**
	 * Switches the premium frame to the pen-colour message and turns its premium check on.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		UiPremiumFrameLayout premiumFreeLayout = (UiPremiumFrameLayout)view.findViewById(R.id.premiumFrameLayout);
		premiumFreeLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_color);
		premiumFreeLayout.setPremiumServiceCheckActivate(true);
		return view;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return "";
	}
	
	/**
	 * No upper items are added.
	 */
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> list) {
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> list) {
        list.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
	}
	
	@Override
	protected int setNumColumns() {
		return 6;
	}
	
	@Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.INK_COLORS;
	}
	
	/**
	 * Checks run in order: protected current sheet first, then the base class rule, then the pen
	 * mode.
	 */
	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		if( mCoreInterface.isSheetProtected(mCoreInterface.getCurrentSheetIndex()) ) {
			return false;
		}
		if (super.isEnable(event) == false) {
			return false;
		}
		
		int penMode = mCoreInterface.getPenMode();
		switch (penMode) {
			case 1:
			case 2:
			case 5:
			case 8:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Keeps the stored pen size and replaces only the colour; if the mode has no data it is
	 * initialised and fetched again first, and after the colour reaches the engine the popup
	 * closes.
	 */
	@Override
	protected void onColorChanged(UiColorPaletteView v, int color, int alphaPercent) {
		int penMode = mCoreInterface.getPenMode();
		UiPenDrawingData.PenData data = UiPenDrawingData.getPenData(getActivity(), penMode);
		if (data == null) {
			UiPenDrawingData.init(getActivity());
			data = UiPenDrawingData.getPenData(getActivity(), penMode);
		}
		UiPenDrawingData.setPenData(getActivity(), penMode, color, data.penSize);
		mCoreInterface.setSlideShowPenColor(color);
		UiNavigationController.getInstance().dismiss();
	}
	
	/**
	 * Returns the stored colour for the current pen mode rather than a value queried from the
	 * engine.
	 */
	@Override
	protected int getColorFromEngine() {
		int penMode = mCoreInterface.getPenMode();
		UiPenDrawingData.PenData data = UiPenDrawingData.getPenData(getActivity(), penMode);
		if (data == null) {
			UiPenDrawingData.init(getActivity());
			data = UiPenDrawingData.getPenData(getActivity(), penMode);
		}
		return data.penColor;
	}
	
	@Override
	public boolean doNotUseOpacityInColorPicker() {
		return true;
	}

	/**
	 * Six columns of 46 each, matching setNumColumns.
	 */
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return 46 * 6;
	}
}
