/*
 * Lets the user pick a zoom step from 1 to 12 in a horizontal number picker and turns each step
 * into a zoom ratio for the core engine. When the word editor is open, the step and its ratio are
 * also stored in its preferences. init and ribbon refreshes read the shown step back from there.
 * onUpdateUnitStatus enables the picker from the ZOOM_PANEL command value and redraws the step
 * with the listener detached.
 */
package com.privenex.office.ribbon.customControl;

import android.content.Context;
import android.view.View;

import com.prilaria.office.word.UxWordEditBaseActivity;
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;

public class UiZoomPanelLayout extends UiHorizontalNumberPicker implements RibbonUnit.OnUpdateStatusListener, UiHorizontalNumberPicker.OnValueChangeListener {
	
	private final int FONTSIZE_DEFAULT = 2; 
	private final int FONTSIZE_MIN = 1;
	private final int FONTSIZE_MAX = 12;
	private final int ZOOM_MIN = 75;
	/**
	 * Holds the last step number (1 to 12) that was applied or read, not a zoom ratio.
	 */
	private int preUpdateZoomRatio;

	public UiZoomPanelLayout(Context context) {
		super(context);
		preUpdateZoomRatio = 0;
		init();
	}

	private void init() {
		this.setFormatter(new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				return Integer.toString((int) value);
			}
		});

		setCriterionPointValue(0);
		setMinValue(FONTSIZE_MIN);
		setMaxValue(FONTSIZE_MAX);
		setStep((float) 1.0);

		setVariationValue(1);

		// Any viewer other than a UxWordEditBaseActivity yields 0 here, so the picker starts at
		// step 2.
		int curFontSize = getZoomFontSize();
		if(curFontSize == 0) {
			// 간혹 초기화되어있지 않는 경우, 기본폰트 값을 보여주도록한다.
			curFontSize = FONTSIZE_DEFAULT;
		}

		UpdateValues();
		setValue(curFontSize);

		setOnValueChangedListener(this);
	}

	private void zoomFontSizeUpdate() {

		if(!isShown())
			return;

		// UI update를 위한 Listener를 해체한다.
		setOnValueChangedListener(null);
		// Detaching first keeps this redraw from calling setZoom again.
		setValue(getZoomFontSize());
		setOnValueChangedListener(this);
	}

	private int getZoomFontSize() {
		// Only the word and text editors keep a zoom step; the other editors show the default.
		if(!(CommonContext.getEditViewer() instanceof UxWordEditBaseActivity))
			return 0;
		return ((UxWordEditBaseActivity)CommonContext.getEditViewer()).getPrefZoomFontSize();
	}


	@Override
	public void onValueChange( View picker, float oldVal, float newVal ) {

		int newValue = (int) newVal;
		int nNewZoomRatio = getZoomRatioFromFontSize(newValue);
		if(newValue != preUpdateZoomRatio) {
			if(CommonContext.getEditViewer() instanceof UxWordEditBaseActivity) {
				((UxWordEditBaseActivity)CommonContext.getEditViewer()).setPrefZoomFontSize(newValue, nNewZoomRatio);
			}

			// The zoom goes to the engine for every editor; only the preference store is specific
			// to the word editor.
			CoCoreFunctionInterface.getInstance().setZoom(nNewZoomRatio);
			preUpdateZoomRatio = newValue;
		}
	}


	@Override
	public void onUpdateUnitStatus(IRibbonUnit unit) {
		if (updateEnable()) {
			this.setEnabled( true );

			if(CommonContext.getEditViewer() instanceof UxWordEditBaseActivity) {
				preUpdateZoomRatio = ((UxWordEditBaseActivity)CommonContext.getEditViewer()).getPrefZoomFontSize();
			}

			zoomFontSizeUpdate();
		} else {
			this.setEnabled( false );
		}
	}

	public boolean updateEnable() {
		if(CommonContext.getEditViewer() instanceof UxDocViewerBase) {
			return ((UxDocViewerBase)CommonContext.getEditViewer()).getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.ZOOM_PANEL );
		}
		return false;
	}

	/**
	 * Each step adds 10 to a base of 75, then the sum is scaled by 100. Step 1 gives 7500, the
	 * default step 2 gives 8500 and step 12 gives 18500.
	 */
	private int getZoomRatioFromFontSize(int nFontSize){
		return (75 + 10*(nFontSize - 1))*100;
	}
}
