/*
 * Shows the font size in a horizontal number picker and sends each picked size to the core engine.
 * When the text editor is open, the size also goes to that editor's preference. init sets the
 * range by document type and sets the current size before registering as value listener.
 * onUpdateUnitStatus runs on ribbon refresh: it enables the picker from the FONT_SIZE_PANEL
 * command value and redraws the size with the listener detached.
 */
package com.privenex.office.ribbon.customControl;

import android.content.Context;
import android.view.View;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;

public class UiFontSizePanelLayout extends UiHorizontalNumberPicker implements RibbonUnit.OnUpdateStatusListener, UiHorizontalNumberPicker.OnValueChangeListener {
	
	private final int DEFAULT_FONT_SIZE = 10; 
	/**
	 * Last size sent to or read from the engine; onValueChange skips any value equal to it.
	 */
	private int preUpdateFontSize;

	public UiFontSizePanelLayout(Context context) {
		super(context);
		preUpdateFontSize = 0;
		init();
	}
	
	private void init() {
		this.setFormatter(new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				return Integer.toString((int) value);
			}
		});
		
		int docType=0, curFontSize=0;
		setCriterionPointValue(0);
		
    	if(CommonContext.getEditViewer() instanceof UxOfficeBaseActivity) {
    		docType = ((UxOfficeBaseActivity)CommonContext.getEditViewer()).getDocType();
    	}
		
		// Document types 2 and 6 start at 6, types 1 and 3 at 8, and all others at 1, including 0
		// when the viewer is not a UxOfficeBaseActivity. Only type 3 goes up to 96; the rest stop
		// at 72.
		if(docType == 2 || docType == 6) {
			setMinValue(6.0F);
		} else if(docType == 1 || docType == 3) {
			setMinValue(8.0F);
		} else {
			setMinValue(1.0F);
		}
		
		if(docType == 3) {
			setMaxValue(96.0F);
		} else {
			setMaxValue(72.0F);
		}
		setStep((float) 1.0);

		setVariationValue(5);
		
		curFontSize = getFontSize();
		if(curFontSize == 0) {
			// 간혹 초기화되어있지 않는 경우, 기본폰트 값을 보여주도록한다.
			curFontSize = DEFAULT_FONT_SIZE;
		}
		
		UpdateValues();
		setValue(curFontSize);
		
		setOnValueChangedListener(this);
	}
	
	private void fontSizeUpdate() {
		
		if(!isShown())
			return;
		
		// UI update를 위한 Listener를 해체한다.
		setOnValueChangedListener(null);
		// Without detaching, setting the value could fire onValueChange and write the same size
		// back to the engine.
		setValue(getFontSize());
		setOnValueChangedListener(this);
	}
	
	private int getFontSize() {
    	if(CommonContext.getEditViewer() instanceof UxTextEditorActivity)
    		return ((UxTextEditorActivity)CommonContext.getEditViewer()).getPrefFontSize();
    	else
    		return CoCoreFunctionInterface.getInstance().getFontSize();
    }

	
	@Override
	public void onValueChange( View picker, float oldVal, float newVal ) {
		
		int newValue = (int) newVal;
		if(newValue != preUpdateFontSize) {
	    	if(CommonContext.getEditViewer() instanceof UxTextEditorActivity)
				((UxTextEditorActivity)CommonContext.getEditViewer()).setPrefFontSize(newValue);
			
			// The engine is set for every editor type; the text editor preference is set only in
			// addition to it.
			CoCoreFunctionInterface.getInstance().setFontSize(newValue);
			
			preUpdateFontSize = newValue;
		}
	}
	
	/* 리본으로부터 FontSizePanel 상태 갱신 시 호출되는 함수 */
	@Override
	public void onUpdateUnitStatus(IRibbonUnit unit) {
		if (updateEnable()) {
			this.setEnabled( true ); 
			
	    	// Refreshing preUpdateFontSize before fontSizeUpdate means that picking the size
	    	// already in effect sends nothing.
	    	if(CommonContext.getEditViewer() instanceof UxTextEditorActivity)
				preUpdateFontSize = ((UxTextEditorActivity)CommonContext.getEditViewer()).getPrefFontSize();
			else
				preUpdateFontSize = CoCoreFunctionInterface.getInstance().getFontSize();
	    	
			fontSizeUpdate();
		} else {

			this.setEnabled( false );
		
		}
	}
	
	public boolean updateEnable() {
		
		// Any viewer that is not a UxDocViewerBase leaves the picker disabled.
		if(CommonContext.getEditViewer() instanceof UxDocViewerBase) {
			return ((UxDocViewerBase)CommonContext.getEditViewer()).getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.FONT_SIZE_PANEL);
		}
	
		return false;
	}
}
