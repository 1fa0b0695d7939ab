/*
 * Pen thickness popup: a number picker from 1 to 40 pt whose value is scaled to a stored pen size
 * between 12 and 500 and then sent to the engine. It builds its own view without calling the base
 * onCreateView, filling the inherited mView, mCoreInterface and mLlWidthValue itself. It is
 * enabled under the same rules as the pen colour popup: never on a protected sheet, and only for
 * pen modes 1, 2, 5 and 8.
 */
package com.veltazo.office.uxcontrol.fragment.word;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.veltazo.office.uxcontrol.fragment.common.UiLineThicknessFragment;
import com.veltazo.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;

public class UiPenThicknessFragment extends UiLineThicknessFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_line_thickness, container, false);
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		mLlWidthValue = (UiHorizontalNumberPicker) mView.findViewById(com.veltazo.office.reader.team.R.id.line_width);
		mLlWidthValue.setUnit("pt");
		mLlWidthValue.setMinValue(1);
		mLlWidthValue.setMaxValue(40);
		mLlWidthValue.setStep(1);
		mLlWidthValue.setVariationValue(1);
		mLlWidthValue.UpdateValues();
		mLlWidthValue.setUseCustomKeypadDialogForTablet(false);
		UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				// Shows whole numbers only, rounding the picker's float value.
				return Integer.toString(Math.round(value));
			}
		};
		mLlWidthValue.setFormatter(formatter);
		mLlWidthValue.setOnValueChangedListener(this);
		// Posted so the stored size is applied after onCreateView returns, once the picker's range
		// has been set up.
		mLlWidthValue.post(new Runnable() {
			@Override
			public void run() {
				mLlWidthValue.setValue(getPenSize());
			}
		});
		
		UiPremiumFrameLayout premiumFreeLayout = (UiPremiumFrameLayout)mView.findViewById(com.veltazo.office.reader.team.R.id.premiumFrameLayout);
		premiumFreeLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_size);
		premiumFreeLayout.setPremiumServiceCheckActivate(true);
		
		return mView;
	}
	
	/**
	 * Does nothing when the fragment is detached and keeps the stored colour; the picker value is
	 * truncated to an int before scaling, so 8 gives 8 * 500 / 40 = 100, and 1 gives 12.
	 */
	@Override
	public void onValueChange(View v, float oldValue, float newValue) {
		if (getActivity() == null)
			return;
		
		int penMode = mCoreInterface.getPenMode();
		UiPenDrawingData.PenData data = UiPenDrawingData.getPenData(getActivity(), penMode);
		if (data == null) {
			UiPenDrawingData.init(getActivity());
			data = UiPenDrawingData.getPenData(getActivity(), penMode);
		}
		int penSize = (int)newValue * 500 / 40;
		UiPenDrawingData.setPenData(getActivity(), penMode, data.penColor, penSize);
		
		// Modes 1 and 5 send three fifths of the stored size, so 100 becomes 60; other modes send
		// it unchanged.
		int enginePenSize = penMode == 1 || penMode == 5 ? (penSize * 3 / 5) : penSize;
		// set pen size in engine
		mCoreInterface.setPenSize(enginePenSize);
	}
	
	/**
	 * Inverse of the scaling in onValueChange, rounded and floored at 1: stored 100 gives 8, and
	 * stored 12 gives round(0.96) = 1. With no stored data it returns 1 without initialising
	 * anything.
	 */
	private int getPenSize() {
		int penMode = mCoreInterface.getPenMode();
		UiPenDrawingData.PenData data = UiPenDrawingData.getPenData(getActivity(), penMode);
		
		if (data == null)
			return 1;
		
		return Math.max(Math.round((float)data.penSize * 40 / 500), 1);
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		if( CoCoreFunctionInterface.getInstance().isSheetProtected(CoCoreFunctionInterface.getInstance().getCurrentSheetIndex()) ) {
			return false;
		}
		if (super.isEnable(event) == false) {
			return false;
		}
		
		int penMode = CoCoreFunctionInterface.getInstance().getPenMode();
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

    @Override
    public boolean needRemoveBottomPadding() {
        return true;
    }

}
