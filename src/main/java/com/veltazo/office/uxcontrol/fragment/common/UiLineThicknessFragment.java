/*
 * Shows a single point-valued picker for the shape line width. onCreateView reads the current
 * style, sets the range, step and formatter, shows the current width, and only then attaches the
 * listener. onValueChange compares values in hundredths of a point, writes code 40 only on a real
 * change, and sets misChanged. onDestroyView uses misChanged to decide whether to write the
 * picker's value on close. The fields and getDocumentType are protected so subclasses can reuse
 * the picker.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;

public class UiLineThicknessFragment extends UiCommonBaseFragment implements
		UiHorizontalNumberPicker.OnValueChangeListener
{
		
	protected CoCoreFunctionInterface mCoreInterface;

	protected UiHorizontalNumberPicker mLlWidthValue;
	protected View mView;
	private UiImageBorderColorPaletteFragment.OnDestroyListener mListener;

	/**
	 * Becomes true only after onValueChange writes a width; onDestroyView reads it.
	 */
	private boolean misChanged;

	public static UiLineThicknessFragment newInstance()
	{
		return new UiLineThicknessFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_line_thickness, container, false);
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();

		EV.SHAPE_LINE_STYLE shapeLineStyle = mCoreInterface.getShapeLineStyle();

		mLlWidthValue = (UiHorizontalNumberPicker) mView.findViewById(com.veltazo.office.reader.team.R.id.line_width);
		mLlWidthValue.setUnit("pt");
		mLlWidthValue.setCriterionPointValue(2);
		mLlWidthValue.setMinValue(0.25f);

		// Document type 1 (extension type 2 or 18) in a 2003-format document caps the width at 18
		// pt; everything else caps it at 50 pt.
		if( getDocumentType() == 1 && mCoreInterface.isDocType2003() == true )
		{
			mLlWidthValue.setMaxValue(18f);
		}
		else
		{
			mLlWidthValue.setMaxValue(50f);
		}

		mLlWidthValue.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Point);
		mLlWidthValue.setStep(0.25f);
		mLlWidthValue.setVariationValue(1);
		mLlWidthValue.UpdateValues();
		
		mLlWidthValue.setUseCustomKeypadDialogForTablet(false);
		
		UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				// Rounds to two decimals, half up for positive values: 1.256 becomes 126.1, then
				// 126, then "1.26". A whole value such as 2 shows as "2.0".
				float nEdit = (int)(value*100 + 0.5) / 100f;
				return Float.toString(nEdit);
			}
		};

		mLlWidthValue.setFormatter(formatter);		

		// The width is stored in twips and converted to points. Zero or negative results are shown
		// as the 0.25 pt minimum.
		float fWidth =  EditorUtil.convertTwipToPt( shapeLineStyle.nWidth);
		if( fWidth <= 0f)
		{
			fWidth = 0.25f;
		}
		
		mLlWidthValue.setValue(fWidth);
		// Listened to only after the shape's width is shown, so showing it writes nowhere (a
		// subclass's listener keeps another value, such as a table border width).
		mLlWidthValue.setOnValueChangedListener(this);
		
		return mView;
	}

	public void setListener(UiImageBorderColorPaletteFragment.OnDestroyListener listener)
	{
		mListener = listener;
	}

	@Override
	public void onValueChange (View view, float oldValue, float newValue)
	{
		if( view == mLlWidthValue )
		{
			// Reads getShapeLineStyleInfo here, while onCreateView read getShapeLineStyle.
			float fOld = EditorUtil.convertTwipToPt(mCoreInterface.getShapeLineStyleInfo().nWidth);
			// Comparing in hundredths hides float noise, so 1.2500001 and 1.25 both give 125. The
			// value written is also in hundredths of a point, so 1.5 pt is sent as 150.
			int nOld = Math.round( fOld * 100 );
			int nNew = Math.round( newValue * 100 );
			if( nOld != nNew )
			{
				mCoreInterface.setShapeLineStyle(40, nNew, true );
				misChanged = true;
			}
		}
	}
	
	/**
	 * Gives the same extension-type mapping as UiLineDashFragment, with unlisted types giving 0.
	 * It is protected so subclasses can use it.
	 */
	protected int getDocumentType()
	{
		int documentType = 0;
		
		switch (mCoreInterface.getDocumentExtType())
		{
			case 1	 :
			case 19	 :	
				documentType = 3;
				break;
			
			case 2	 :	
			case 18	 :	
				documentType = 1; 
				break;
			
			case 3	 :	
				documentType = 6; 
				break;
			
			case 5	 :	
			case 20	 :	
				documentType = 2; 
				break;
			
			case 6	 : 	
				documentType = 5; 
				break;
				
			case 12	 :	
				documentType = 8; 
				break;
		}
		
		return documentType;
	}

	@Override
	public String getTitleString (Activity activity)
	{
		return activity.getResources().getString(com.veltazo.office.reader.team.R.string.string_panel_format_thickness);
	}

	@Override
	protected int getPopupFragmentWidthFromChild ()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onDestroyView ()
	{
		// If the user changed nothing and the dash type is -1 or 0, the picker's current width is
		// still written on close and the listener is notified. Subclasses keep other widths (table
		// border, pen), so only the shape line page writes it.
		if( !misChanged && getClass() == UiLineThicknessFragment.class )
		{
			EV.SHAPE_LINE_STYLE shapeLineStyleInfo = mCoreInterface.getShapeLineStyleInfo();
			if( shapeLineStyleInfo.nDashType == -1 || shapeLineStyleInfo.nDashType == 0 )
			{
				// Scales the picker value by 100 and rounds it, the same unit onValueChange
				// writes.
				int nCurVal = Math.round( mLlWidthValue.getValue() * 100 );
				mCoreInterface.setShapeLineStyle(40, nCurVal, true );
				if( mListener != null )
					mListener.onForceUpdate();
			}
		}
		// The base class is called last, after the picker value has been read and written.
		super.onDestroyView ();
	}
}
