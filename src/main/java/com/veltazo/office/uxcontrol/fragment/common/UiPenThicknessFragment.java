/*
 * Edits table border width with the horizontal number picker from UiLineThicknessFragment's
 * layout, converting between picker values and the integer width kept in UiTableInfo. For document
 * type 6 the picker is limited to row 0 of hwpThicknessValues, and each value maps to row 1 by
 * exact lookup. Other types scale by 20. onValueChange writes every change back at once.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.uicontrol.common.UiTableInfo;

public class UiPenThicknessFragment extends UiLineThicknessFragment
{
	private UiHorizontalNumberPicker mPenThicknessValue;
	private View mView;
	// Row 0: thickness shown in the picker, row 1: matching engine value for HWP documents
	private float hwpThicknessValues[][] = {
			{0.1f, 0.12f, 0.15f, 0.2f, 0.25f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 1.0f, 1.5f, 2.0f, 3.0f, 4.0f,	 5.0f},
			{5, 	6, 	   8, 	  11, 	14, 	17, 	22,    28, 	 34,   39,   56,   85,  113,   170,	  226,    283}
	};

	public static UiPenThicknessFragment newInstance()
	{
		UiPenThicknessFragment fragment = new UiPenThicknessFragment();
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The parent layout must contain R.id.line_width, or the picker lookup below gets null.
		mView = super.onCreateView(inflater, container, savedInstanceState);
		mPenThicknessValue = (UiHorizontalNumberPicker)mView.findViewById(R.id.line_width);
		mPenThicknessValue.setOnValueChangedListener(this);
		mPenThicknessValue.setUseCustomKeypadDialogForTablet(false);
		mPenThicknessValue.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Point);

		switch(getDocumentType())
		{
		case  6:
			mPenThicknessValue.setValues(hwpThicknessValues[0]);
			mPenThicknessValue.setValue( getMmFromEngineValueForHwp(UiTableInfo.getInstance().getBorderWidth()));
			break;
		default:
			// A stored width of 30 shows as 1.5, and onValueChange turns 1.5 back into 30.
			mPenThicknessValue.setValue( UiTableInfo.getInstance().getBorderWidth() / 20f);
			break;
		}

		return mView;
	}

	@Override
	public void onValueChange(View view, float oldValue, float nowValue)
	{
		UiTableInfo thickness = UiTableInfo.getInstance();

		switch(getDocumentType())
		{
		case  6:
			// A picker value of 0.5 becomes 28; a value missing from row 0 stores 0.
			thickness.setBorderWidth( (int)getEngineValueFromMmForHwp(nowValue));
			break;
		default:
			// The cast truncates, so 0.33 gives 6.6 and stores 6.
			thickness.setBorderWidth( (int)(nowValue * 20.f) );
			break;
		}
	}

	@Override
	public String getTitleString( Activity activity )
	{
		return activity.getResources().getString(R.string.common_pen_line_thickness);
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * Uses exact float equality, so a match happens only when the picker returns one of row 0's
	 * values unchanged; otherwise the result is 0.
	 */
	private float getEngineValueFromMmForHwp(float value )
	{
		int valueIndex = 0;
		for( valueIndex = 0; valueIndex < hwpThicknessValues[0].length;valueIndex++ )
		{
			if( hwpThicknessValues[0][valueIndex] == value )
				return hwpThicknessValues[1][valueIndex];
		}

		return 0;
	}

	/**
	 * Reverse lookup: an engine width not in row 1, such as 20, shows as 0.
	 */
	private float getMmFromEngineValueForHwp(int value )
	{
		int valueIndex = 0;
		for( valueIndex = 0; valueIndex < hwpThicknessValues[0].length;valueIndex++ )
		{
			if( hwpThicknessValues[1][valueIndex] == value )
				return hwpThicknessValues[0][valueIndex];
		}

		return 0;
	}
}
