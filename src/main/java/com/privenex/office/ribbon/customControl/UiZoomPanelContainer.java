/*
 * Wraps a number picker in a vertical box inside a relative layout. On phones a 15sp title label
 * and an 8dp spacer sit above the picker.
 */
package com.privenex.office.ribbon.customControl;

import android.content.Context;
import android.support.v4.widget.Space;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

public class UiZoomPanelContainer extends RelativeLayout{

	private LinearLayout mBox;
	
	public UiZoomPanelContainer(Context context) {
		super(context, null);
		prepareBox(context);
		addLabel(context);
	}

	
	private void prepareBox(Context context) {
		mBox = new LinearLayout(context);
		LayoutParams param= new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mBox.setLayoutParams(param);
		mBox.setOrientation(LinearLayout.VERTICAL);
	}

	private void addLabel(Context context) {
		// On non-phone devices the box holds only the picker.
		if(DeviceUtil.isPhone(context)){
			TextView fontSizeText = new TextView(context);
			fontSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			fontSizeText.setTextColor(context.getResources().getColorStateList(R.color.panel_title_text));
			fontSizeText.setHeight((int)DeviceUtil.convertDpToPixel(20));
			fontSizeText.setText(R.string.str_zoom_fontsize);
	
			mBox.addView(fontSizeText);
			
			Space space= new Space(context);
			int height=(int)DeviceUtil.convertDpToPixel(8);
			space.setMinimumHeight( height);
			mBox.addView(space);
			
		}
	}


	/**
	 * Must be called once after construction. The box is attached to this container only here, so
	 * nothing shows before the call, and Android rejects adding a view that already has a parent.
	 */
	public void addHorizontalNumberPicker(View numberPicker) {
		mBox.addView(numberPicker);
		addView(mBox);
	}
	

}
