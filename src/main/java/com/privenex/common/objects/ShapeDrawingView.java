package com.privenex.common.objects;

import android.content.Context;
import android.view.View;

/**
 * The overlay a shape is drawn on in shape drawing mode. The drawing toolbars only hand it on.
 */
public class ShapeDrawingView extends View {

	/**
	 * Only the code constructor exists, so layout XML cannot inflate this view.
	 */
	public ShapeDrawingView(Context context) {
		super(context);
	}
}
