/*
 * Shows red, green and blue sliders (0 to 255) and an opacity slider (0 to 100) in a dialog, with
 * a preview view repainted from the three colour sliders. The start colour and opacity come from
 * the arguments bundle that newInstance fills. The listener is kept only in a field, so it must be
 * set before the dialog is created; it decides whether the opacity slider shows, and OK hands it
 * the opaque colour and the opacity separately.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.common.ColorPickerListener;

/**
 * Picks a colour with red, green and blue sliders (and an opacity slider in percent when the
 * listener uses alpha), starting from the colour and opacity it is created with. OK hands both to
 * the listener.
 */
public class UiColorPickerDialogFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

	private ColorPickerListener mListener;
	private SeekBar mRed, mGreen, mBlue, mOpacity;
	private View mPreview;

	public static UiColorPickerDialogFragment newInstance(int color, int opacity) {
		Bundle args = new Bundle();
		args.putInt("defaultColor", color);
		args.putInt("opacity", opacity);
		UiColorPickerDialogFragment fragment = new UiColorPickerDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setOnColorChangeListener(ColorPickerListener listener) {
		mListener = listener;
	}

	/** Shows the picker over the open editor. */
	public void show() {
		show(UiNavigationController.getInstance().getActivity().getSupportFragmentManager(), getClass().getSimpleName());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Without arguments the colour reads as 0, so all three sliders start at 0, and opacity
		// falls back to 100.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		int color = args.getInt("defaultColor");
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.color_picker_dialog, null, false);
		mPreview = view.findViewById(R.id.color_preview);
		mRed = initSeekBar(view, R.id.color_red, 255, Color.red(color));
		mGreen = initSeekBar(view, R.id.color_green, 255, Color.green(color));
		mBlue = initSeekBar(view, R.id.color_blue, 255, Color.blue(color));
		mOpacity = initSeekBar(view, R.id.color_opacity, 100, args.getInt("opacity", 100));
		// With no listener, or one that does not use alpha, the opacity bar is hidden but still
		// holds its start value, which OK passes on.
		mOpacity.setVisibility(mListener != null && mListener.isUseAlpha() ? View.VISIBLE : View.GONE);
		// Paints the preview once with the start colour; the handler ignores its arguments, so
		// null is accepted.
		onProgressChanged(null, 0, false);
		return new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mListener != null)
							mListener.onColorChanged(getColor(), mOpacity.getProgress());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	private SeekBar initSeekBar(View view, int id, int max, int value) {
		SeekBar bar = (SeekBar) view.findViewById(id);
		bar.setMax(max);
		// Progress is set before the listener is attached, so onProgressChanged does not run while
		// the bars built later are still null.
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
		return bar;
	}

	private int getColor() {
		// Color.rgb makes the colour fully opaque; for example progress 255, 128, 0 gives
		// 0xFFFF8000. Opacity travels apart from it.
		return Color.rgb(mRed.getProgress(), mGreen.getProgress(), mBlue.getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for every bar, the hidden opacity bar included, but only the three colour bars
		// affect the preview.
		mPreview.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/** Shows the picker over the given activity. */
	public void show(FragmentActivity activity) {
		// Uses the class's simple name as the tag, as the no-argument show() does.
		show(activity.getSupportFragmentManager(), getClass().getSimpleName());
	}
}
