package com.privenex.akaribbon.support.panelui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The phone navigation bar's tab spinner: it shows the ribbon tab's name, and a tap brings the
 * ribbon's content up when it is hidden.
 */
public class RibbonNavGroup extends TextView
{
	public interface OnSpinnerClickStatusListener
	{
		boolean isContentShow();

		void showContentView();
	}

	private OnSpinnerClickStatusListener mListener = null;

	public RibbonNavGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A tap only brings the content up; when it is already shown, the tap does nothing
				// and never hides it.
				if (mListener != null && !mListener.isContentShow())
					mListener.showContentView();
			}
		});
	}

	public void setOnSpinnerClickStatusListener(OnSpinnerClickStatusListener listener)
	{
		mListener = listener;
	}
}
