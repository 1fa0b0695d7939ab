/*
 * Seek bar that controls the activity window's brightness rather than the system setting. Its
 * starting position comes from the system brightness, which runs from 0 to 255, scaled to 0 to
 * 100. User drags and the final release both write progress divided by 100 into the window's
 * screenBrightness. The context must be an Activity, because both handlers cast it to one.
 */
package com.privenex.office.screenfilter;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.privenex.util.DeviceUtil;

public class UiScreenBrightSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
	
	private Context mContext;
	private FilterValueListener mListener;

	UiScreenBrightSeekBar(@NonNull Context context) {
		super(context, null);
		mContext = context;
		initSeekBar();
		
		MarginLayoutParams mlp = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
		// 20 dp is converted to pixels so the bottom gap looks the same on every screen density.
		mlp.bottomMargin = (int)DeviceUtil.convertDpToPixel(20);
		setLayoutParams(mlp);
	}
	
	private void initSeekBar() {
		setMax(100);
		
		try {
			int brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			// For example, a system value of 128 gives 128/255 ≈ 0.502, which becomes 50 after the
			// int cast.
			int percent = (int) (((float) brightness / 255) * 100);
			setProgress(percent);
		} catch (Settings.SettingNotFoundException e) {
			// When the system value is missing, the bar starts at full brightness.
			setProgress(100);
		}
		
		// The listener is attached after the initial setProgress, so that first value does not
		// touch the window.
		setOnSeekBarChangeListener(this);
	}
	
	void setListener(@NonNull FilterValueListener listener) {
		mListener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags change the window; programmatic progress changes are ignored.
		if(!fromUser)
			return;

		WindowManager.LayoutParams layoutp = ((Activity)mContext).getWindow().getAttributes();
		// For example, progress 40 sets brightness 0.4, and progress 0 sets 0.0, which is the
		// lowest window brightness.
		layoutp.screenBrightness = (float) progress/100;
		((Activity)mContext).getWindow().setAttributes(layoutp);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Applies the final position again on release, using the same progress/100 scaling as
		// onProgressChanged.
		int progress = seekBar.getProgress();
		
		WindowManager.LayoutParams layoutp = ((Activity)mContext).getWindow().getAttributes();
		layoutp.screenBrightness = (float) progress/100;
		((Activity)mContext).getWindow().setAttributes(layoutp);
	}
}
