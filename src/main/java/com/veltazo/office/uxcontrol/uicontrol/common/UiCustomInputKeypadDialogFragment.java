/*
 * Asks for one number in a dialog whose only content is a numeric EditText, filled from the start
 * value through the formatter when one is given. The settings live only in fields set by
 * newInstance, not in the arguments bundle. A text watcher enables OK only while the field parses
 * as a float, and OK passes the parsed value through clamp to the listener. Cancel passes nothing.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

/**
 * A keypad dialog asking for one number. OK is enabled only while the field holds a number; the
 * value handed to the listener is clamped to [min, max] when max is above min (min == max means
 * no bounds).
 */
public class UiCustomInputKeypadDialogFragment extends DialogFragment
{
	public static final String TAG = "UiCustomInputKeypadDialogFragment";

	public interface UiCustomInputKeypadDialogListener
	{
		void onValueChanged(float value);
	}

	private int mTitleResId;
	private int mDescriptionResId;
	private UiCustomInputKeypadDialogListener mListener;
	private float mValue;
	private float mMinValue;
	private float mMaxValue;
	private UiHorizontalNumberPicker.UniversialButtonType mButtonType;
	private UiHorizontalNumberPicker.Formatter mFormatter;
	private EditText mEditText;

	/**
	 * Fields are assigned directly rather than through setArguments, so they hold only for this
	 * fragment instance.
	 */
	public static UiCustomInputKeypadDialogFragment newInstance(int titleResId, int descriptionResId,
			UiCustomInputKeypadDialogListener listener, float value, float min, float max,
			UiHorizontalNumberPicker.UniversialButtonType buttonType, UiHorizontalNumberPicker.Formatter formatter)
	{
		UiCustomInputKeypadDialogFragment fragment = new UiCustomInputKeypadDialogFragment();
		fragment.mTitleResId = titleResId;
		fragment.mDescriptionResId = descriptionResId;
		fragment.mListener = listener;
		fragment.mValue = value;
		fragment.mMinValue = min;
		fragment.mMaxValue = max;
		fragment.mButtonType = buttonType;
		fragment.mFormatter = formatter;
		return fragment;
	}

	public void show()
	{
		show(UiNavigationController.getInstance().getActivity().getSupportFragmentManager(), TAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		mEditText = new EditText(getActivity());
		// Decimals are always allowed; a minus sign only with the PlusMinusToggle button type.
		int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
		if (mButtonType == UiHorizontalNumberPicker.UniversialButtonType.PlusMinusToggle)
			inputType |= InputType.TYPE_NUMBER_FLAG_SIGNED;
		mEditText.setInputType(inputType);
		// Without a formatter the float's own text shows, so 5 appears as 5.0.
		mEditText.setText(mFormatter != null ? mFormatter.format(mValue) : Float.toString(mValue));

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(mEditText)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (mListener != null)
							mListener.onValueChanged(clamp(Float.parseFloat(mEditText.getText().toString())));
					}
				})
				.setNegativeButton(android.R.string.cancel, null);
		// A resource id of 0 or below leaves out the title or the message.
		if (mTitleResId > 0)
			builder.setTitle(mTitleResId);
		if (mDescriptionResId > 0)
			builder.setMessage(mDescriptionResId);
		final AlertDialog dialog = builder.create();
		// Added after the start text is set, so it runs only on later edits, never for the initial
		// value.
		mEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s)
			{
				// getButton returns the button only once the dialog is showing, which is when
				// edits can happen.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isNumber(s.toString()));
			}
		});
		return dialog;
	}

	private float clamp(float value)
	{
		// With min 1 and max 100, 250 gives 100 and -3 gives 1; with min equal to max, or max
		// below min, the value is returned as typed.
		if (mMaxValue > mMinValue)
			return Math.max(mMinValue, Math.min(mMaxValue, value));
		return value;
	}

	private static boolean isNumber(String text)
	{
		try {
			// Float.parseFloat also accepts forms such as 1e3; an empty field throws, so clearing
			// the field disables OK.
			Float.parseFloat(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
