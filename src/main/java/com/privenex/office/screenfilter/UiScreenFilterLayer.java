/*
 * Applies the chosen screen filter in one of two ways. Color filters are set through
 * CoCoreFunctionInterface engine calls, while paper filters show a texture view in front of the
 * document. setSeekBar registers this object as the seek bar's listener, inflates the texture
 * stub, and copies two pattern images from assets into the external cache directory.
 * saveOriginalData stores three engine color properties, which filterModeOff receives to restore
 * the colors. It must run before filter_none or a paper filter is chosen, because those cases pass
 * the array to filterModeOff.
 */
package com.privenex.office.screenfilter;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.veltazo.office.reader.team.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class UiScreenFilterLayer implements FilterValueListener {
	
	/**
	 * Parallel to FILTER_FILE_PATH: index i in both arrays names the same image, and the copy loop
	 * reads them together.
	 */
	private final String[] FILTER_FILE_NAME = new String[] {
		"vi_pattern_paper01.png",
		"vi_pattern_paper02.png",
	};
	
	private final String[] FILTER_FILE_PATH = new String[] {
		"image/vi_pattern_paper01.png",
		"image/vi_pattern_paper02.png",
	};
	
	private final String FILTER_PATH = "po_android_filter";
	
	private UiScreenBrightSeekBar mSeekBar;
	
	private View mLayer;
	
	private Activity mActivity;
	private String[] mFilterFilePath = new String[FILTER_FILE_NAME.length];
	/**
	 * Holds, in order, the page background color, the edge color and the background color.
	 */
	private int[] mOriginalData = new int[3];
	
	UiScreenFilterLayer(@NonNull Activity activity) {
		mActivity = activity;
	}
	
	void setSeekBar(@NonNull UiScreenBrightSeekBar seekBar) {
		mSeekBar = seekBar;
		mSeekBar.setListener(this);

		// Must run only once per activity: a ViewStub can inflate only once, and it leaves its
		// parent after inflating.
		inflateLayer();
		
		prepareFilter();
	}
	
	private void inflateLayer() {
		ViewStub stub = (ViewStub) mActivity.findViewById(R.id.stub_texture);
	    // The listener is set before inflate, so initLayer assigns mLayer during the inflate call,
	    // before changeFilterImage or onValueChanged can use it.
	    stub.setOnInflateListener((stub1, inflated) -> initLayer());
		stub.inflate();
	}
	
	private void prepareFilter() {
		for (int i = 0; i < FILTER_FILE_NAME.length; i++) {
			File filter = new File(String.format("%s/%s", mActivity.getExternalCacheDir(), FILTER_FILE_NAME[i]));
			
			// Copying happens only when the file is missing, so a copy left from an earlier run is
			// reused.
			if (!filter.exists()) {
				try {
					InputStream input = mActivity.getResources().getAssets().open(FILTER_FILE_PATH[i]);
					FileOutputStream out = new FileOutputStream(filter);
		    		
		            byte[] cache = new byte[1024];
		            int read;
		            
		            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
		            while ((read = input.read(cache)) > 0) {
		            	out.write(cache, 0, read);
		            }
		            
		            input.close();
		            out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// The path is recorded whether or not the copy succeeded.
			mFilterFilePath[i] = filter.getPath();
		}
		
		File filterPath = new File(mActivity.getExternalCacheDir(), FILTER_PATH);
		// mkdirs does nothing if the directory already exists.
		filterPath.mkdirs();
	}
	
	void saveOriginalData() {
		EV.PROPERTIES properties = CoCoreFunctionInterface.getInstance().getProperties();
		
		mOriginalData[0] = properties.dwPageBgColor;
		mOriginalData[1] = properties.dwEdgeColor;
		mOriginalData[2] = properties.dwBgColor;
	}

	private void initLayer() {
		mLayer = mActivity.findViewById(R.id.texture_img);
		mLayer.bringToFront();
		// The texture starts hidden and is brought to the front so that, when shown, it draws over
		// sibling views.
		mLayer.setVisibility(View.GONE);
	}
	
	void changeFilterImage(@IdRes int id) {
		CoCoreFunctionInterface coCoreInterface = CoCoreFunctionInterface.getInstance();

		// The three color filters hide the texture and set engine colors. The two paper filters
		// first restore the saved colors with filterModeOff and then show the texture with a
		// drawable. Ids not listed change nothing.
		switch (id) {
		case R.id.filter_none:
			mLayer.setVisibility(View.GONE);
			coCoreInterface.filterModeOff(mOriginalData);
			break;
		case R.id.filter_beige:
			mLayer.setVisibility(View.GONE);
			coCoreInterface.setBeigeColorFilter();
			break;
		case R.id.filter_gray:
			mLayer.setVisibility(View.GONE);
			coCoreInterface.setGrayColorFilter();
			break;
		case R.id.filter_dark_gray:
			mLayer.setVisibility(View.GONE);
			coCoreInterface.setDarkGrayColorFilter();
			break;
		case R.id.filter_paper1:
			coCoreInterface.filterModeOff(mOriginalData);
			mLayer.setVisibility(View.VISIBLE);
			mLayer.setBackground(mActivity.getResources().getDrawable(R.drawable.filter_paper1));
			break;
		case R.id.filter_paper2:
			coCoreInterface.filterModeOff(mOriginalData);
			mLayer.setVisibility(View.VISIBLE);
			mLayer.setBackground(mActivity.getResources().getDrawable(R.drawable.filter_paper2));
			break;
		}
	}

	@Override
	public void onValueChanged(int value) {
		// The value from 0 to 255 is scaled to an alpha from 0 to 1.
		mLayer.setAlpha(value/255f);
	}

	@Override
	public void onStopSeeking(int value) {
	}
}
