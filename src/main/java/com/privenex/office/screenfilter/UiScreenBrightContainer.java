/*
 * Container for the brightness panel. It inflates its own layout, shows the title only on phones,
 * and places the seek bar either below the content view (phones) or with default parameters (other
 * devices).
 */
package com.privenex.office.screenfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

public class UiScreenBrightContainer extends RelativeLayout {
	
	private View mContent;
	
	UiScreenBrightContainer(Context context) {
		super(context, null);

		prepareBox(context);
		addLabel(context);
	}
	
	private void prepareBox(Context context) {
		// Inflating with a null root means the layout-root attributes from the XML are not
		// applied. addView then gives the view default parameters.
		mContent = LayoutInflater.from(context).inflate(R.layout.screen_bright_container, null);
		addView(mContent);
	}
	
	private void addLabel(Context context) {
		if (DeviceUtil.isPhone(context)) {
			mContent.findViewById(R.id.title).setVisibility(VISIBLE);
		}
	}
	
	/**
	 * Off phones, the default RelativeLayout parameters apply, so the seek bar wraps its content
	 * at the top-left corner.
	 */
	void addSeekBar(View seekBar, Context context) {
		if (DeviceUtil.isPhone(context)) {
			RelativeLayout.LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.BELOW, R.id.content);
			addView(seekBar, rlp);
		} else {
			addView(seekBar);
		}
	}
}
