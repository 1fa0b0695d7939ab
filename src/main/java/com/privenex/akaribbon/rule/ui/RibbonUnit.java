/*
 * Wraps a ribbon button view as an IRibbonUnit. requestExecute clicks the view, so a command runs
 * through whatever click listener the view holds. updateStatus pushes the enabled and checked
 * state into the view tree. Size and insets are written into the view's margin layout params.
 * Focus changes of the view reach the unit's focus listener, always with the RIGHT direction.
 */
package com.privenex.akaribbon.rule.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.UnitDisplayState;

/**
 * A ribbon unit on a view: a tap on the view runs the unit's command, its enabled state reaches
 * every child view and its checked state the unit's check box.
 */
public class RibbonUnit implements IRibbonUnit
{
	public interface OnUpdateStatusListener
	{
		void onUpdateUnitStatus(IRibbonUnit aUnit);
	}

	public interface OnFocusChangeListener
	{
		/**
		 * RibbonUnit's own focus forwarding ignores the boolean result.
		 */
		boolean OnFocusChange(RibbonKeyDirection aDirection, boolean bGotFocus);
	}

	/** Enter on a unit runs it; a subclass handles the keys it wants first. */
	public abstract static class OnKeyListener implements View.OnKeyListener
	{
		private final IRibbonUnit mUnit;

		public OnKeyListener(IRibbonUnit unit)
		{
			mUnit = unit;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Only the key-down of Enter is consumed. Its key-up and every other key return false
			// and go on to other handlers.
			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
			{
				mUnit.requestExecute();
				return true;
			}
			return false;
		}
	}

	protected Activity mActivity;
	protected View mView;
	private boolean mUseCustomSize = false;
	private OnUpdateStatusListener mOnUpdateStatusListener = null;
	private OnFocusChangeListener mOnFocusChangeListener = null;

	public RibbonUnit(Activity activity, View view)
	{
		mActivity = activity;
		mView = view;
		mView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (mOnFocusChangeListener != null)
					mOnFocusChangeListener.OnFocusChange(RibbonKeyDirection.RIGHT, hasFocus);
			}
		});
	}

	@Override
	public View getView()
	{
		return mView;
	}

	@Override
	public void requestExecute()
	{
		mView.performClick();
	}

	@Override
	public void setUseCustomSize(boolean bUseCustomSize)
	{
		mUseCustomSize = bUseCustomSize;
	}

	@Override
	public void setDisplayStateSize(UnitDisplayState eState, int nWidth, int nHeight)
	{
		// The row shows its units at full size; the shrunk size is for a row too narrow for it.
		if (eState == UnitDisplayState.FULL && mUseCustomSize)
		{
			// A SHRINK size, or any size while custom size is off, leaves the layout untouched.
			ViewGroup.MarginLayoutParams params = getLayoutParams();
			params.width = nWidth;
			params.height = nHeight;
			// The params are set back even when they were changed in place, so that the view's
			// layout is requested again.
			mView.setLayoutParams(params);
		}
	}

	@Override
	public void setInsets(int nLeft, int nTop, int nRight, int nBottom)
	{
		ViewGroup.MarginLayoutParams params = getLayoutParams();
		params.setMargins(nLeft, nTop, nRight, nBottom);
		mView.setLayoutParams(params);
	}

	private ViewGroup.MarginLayoutParams getLayoutParams()
	{
		// A view's own margin params are changed in place. Plain params are copied into new margin
		// params that keep their width and height. A view without params gets wrap-content width
		// and match-parent height.
		ViewGroup.LayoutParams params = mView.getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams)
			return (ViewGroup.MarginLayoutParams) params;
		if (params != null)
			return new ViewGroup.MarginLayoutParams(params);
		return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void setOnUpdateUnitStatusListener(OnUpdateStatusListener listener)
	{
		mOnUpdateStatusListener = listener;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener)
	{
		mOnFocusChangeListener = listener;
	}

	@Override
	public boolean hasToBeNotifiedUpdateStatus()
	{
		return false;
	}

	@Override
	public void updateStatus(boolean bEnable, boolean bChecked)
	{
		// The listener runs last, so it sees the enabled and checked state already applied. A view
		// without the check box child only changes its enabled state.
		setEnabled(mView, bEnable);
		CheckBox checkBox = (CheckBox) mView.findViewById(R.id.pi_unit_check);
		if (checkBox != null)
			checkBox.setChecked(bChecked);
		if (mOnUpdateStatusListener != null)
			mOnUpdateStatusListener.onUpdateUnitStatus(this);
	}

	/**
	 * Recurses depth-first, so every descendant takes the state, not only the top view.
	 */
	private static void setEnabled(View view, boolean bEnable)
	{
		view.setEnabled(bEnable);
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				setEnabled(group.getChildAt(i), bEnable);
		}
	}
}
