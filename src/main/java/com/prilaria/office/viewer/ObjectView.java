package com.prilaria.office.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an object's snapshot image scaled to fit, centred.
 */
public class ObjectView extends ImageView {

	/**
	 * Delegates, so FIT_CENTER is set whichever constructor is used.
	 */
	public ObjectView(Context context) {
		this(context, null);
	}

	public ObjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The whole image shows, with its aspect ratio kept.
		setScaleType(ScaleType.FIT_CENTER);
	}
}
