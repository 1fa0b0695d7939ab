/*
 * Pen settings dialog for drawing in the viewer. It remembers a size and color for each pen mode
 * in the default shared preferences and passes the chosen pen to the core engine. Tapping a pen
 * button first saves the current preview under the mode being left, then loads the saved size and
 * color of the new mode into the preview and its controls. Modes 2, 1, 5 and 8 each have their own
 * preference key. On dismissal, applyPenAttribute gives the mode to a free-draw gesture detector
 * and sends a scaled size and the color to the engine; when onDismiss's plan and device check
 * passes, the dismiss listener also gets the final values.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

public class UiViewerDrawingSettingDialog extends UiPenSettingDialog {
	private OnDismissDialogListener m_oOnDismissDialogListener;
	
	/**
	 * Order matters: the preview is saved under the old mPenMode before a branch below reassigns
	 * it, otherwise the new mode's entry would be overwritten with the old pen's values.
	 */
	private View.OnClickListener mButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int nBtnId = v.getId();
			
			SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(m_oActivity);
			saveCurrentState(setting);
			
			String saveString = null;
			int colorId = 0;
			int penSize = 0;
			
			if(nBtnId == R.id.drawing_pen_type){
				saveString = setting.getString("pencle_type", null);
				
				// Saved strings read as size, comma, color, comma. split drops the trailing empty
				// field and leaves two. With no saved entry the preview keeps its current size and
				// color.
				if(saveString != null && saveString.contains(",")){
					String[] params = saveString.split(",");
					
					if(params.length > 0){
						penSize = Integer.parseInt(params[0]);
						colorId = Integer.parseInt(params[1]);						
					}
					
					// The stored size is the preview size times 12, so dividing restores it: a
					// saved 36 gives 3.
					setSpinValue(penSize/12);
					setColorPalette(colorId);
				}
				
				// The mode switches even when nothing was saved for it.
				mPenMode = 2;
				
			} else if(nBtnId == R.id.drawing_ink_type){
				saveString = setting.getString("ink_type", null);				
				
				if(saveString != null && saveString.contains(",")){
					String[] params = saveString.split(",");
					
					if(params.length > 0){
						penSize = Integer.parseInt(params[0]);
						colorId = Integer.parseInt(params[1]);							
					}
					
					setSpinValue(penSize/12);
					setColorPalette(colorId);
				}
				
				mPenMode = 1;	
				
			} else if(nBtnId == R.id.drawing_highlighter_type) {
				saveString = setting.getString("highlighter_type", null);				
				
				if(saveString != null && saveString.contains(",")){
					String[] params = saveString.split(",");
					
					if(params.length > 0){
						penSize = Integer.parseInt(params[0]);
						colorId = Integer.parseInt(params[1]);							
					}
					
					setSpinValue(penSize/12);
					setColorPalette(colorId);
				}
				
				mPenMode = 5;	
				
			} else if(nBtnId == R.id.drawing_ruler_type) {
				saveString = setting.getString("ruler_type", null);				
				
				if(saveString != null && saveString.contains(",")){
					String[] params = saveString.split(",");
					
					if(params.length > 0){
						penSize = Integer.parseInt(params[0]);
						colorId = Integer.parseInt(params[1]);							
					}
					
					setSpinValue(penSize/12);
					setColorPalette(colorId);
				}
				
				mPenMode = 8;	
			}
			
			// Applies the new mode's transparency to the preview, then marks the button whose id
			// was tapped.
			setPenMode(mPenMode);
			setSelectedChange(nBtnId);
		}
		
		private void saveCurrentState(SharedPreferences setting){
			SharedPreferences.Editor settingEditor = setting.edit();
			
			StringBuilder sb = new StringBuilder();
			// Size is stored times 12 and read back divided by 12; each field is followed by a
			// comma.
			sb.append(Integer.toString(m_oStrokePreveiw.getPenSize()*12)).append(",");
			sb.append(Integer.toString(m_oStrokePreveiw.getPenColor())).append(",");
			
			// Modes other than 2, 1, 5 and 8 store nothing, but commit still runs.
			switch (mPenMode) {
			case 2:
				settingEditor.putString("pencle_type", sb.toString());						
				break;
			case 1:
				settingEditor.putString("ink_type", sb.toString());
				break;
			case 5:
				settingEditor.putString("highlighter_type", sb.toString());
				break;
				
			case 8:
				settingEditor.putString("ruler_type", sb.toString());
				break;
			}
			
			// commit writes before returning, so saving has finished before the new mode's entry
			// is read.
			settingEditor.commit();
		}
	};
	
	private OnPenStatusChangeListener mOnPenChangeListener;
	
	public UiViewerDrawingSettingDialog(Activity activity,
			UxSurfaceView surface, int left, int top, int right, int bottom,
			int penMode, OnDismissDialogListener listener, OnPenStatusChangeListener penChangelistener) {
		super(activity, surface, left, top, right, bottom);

		m_oOnDismissDialogListener = listener;
		mOnPenChangeListener = penChangelistener;
		// Prepares the preview's mode and transparency; mPenMode is set just after, for button
		// highlighting and later saves.
		setPenMode(penMode);
		
		if(mDialog != null) mDialog.setCanceledOnTouchOutside(true);
		
		mPenMode = penMode;
		
		setSelectedChangeByPenMode();
		
		mButtonPencil.setOnClickListener(mButtonListener);
		mButtonHighlight.setOnClickListener(mButtonListener);
		mButtonRuler.setOnClickListener(mButtonListener);
	}
	
	/**
	 * One of the three buttons ends up selected only when the id matches it; any other id, such as
	 * the ink button's, clears all three.
	 */
	private void setSelectedChange(int id){
		mButtonPencil.setSelected(id == R.id.drawing_pen_type);
		mButtonHighlight.setSelected(id == R.id.drawing_highlighter_type);
		mButtonRuler.setSelected(id == R.id.drawing_ruler_type);
	}
	
	private void setSelectedChangeByPenMode() {
		// Mode 1 has no button here, so it leaves all three unselected.
		mButtonPencil.setSelected(mPenMode == 2);
		mButtonHighlight.setSelected(mPenMode == 5);
		mButtonRuler.setSelected(mPenMode == 8);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after the base dismissal, so the engine gets the pen even when onDismiss's check
		// skips its own apply.
		applyPenAttribute();
	}

	private void applyPenAttribute(){
		// The mode reaches the detector only when the surface is using a free-draw detector; size
		// and color always go to the core engine.
		UxGestureDetector gestureDetector = m_oSurfaceView.getGestureDetector();
		
		//Gesture Detector : Free draw
		if(gestureDetector != null && gestureDetector instanceof UxFreeDrawGestureDetector){
			((UxFreeDrawGestureDetector)gestureDetector).setPenMode(mPenMode);
		}
		
		//Pen Size.
		int penSize = m_oStrokePreveiw.getPenSize() * 12;
		
		//Ink and highlighter modes use a reduced size.
		if(mPenMode == 1 || mPenMode == 5){
			// Example: preview size 5 gives 60, and in mode 1 or 5 this becomes 60*3/5 = 36; other
			// modes send 60.
			penSize = (penSize * 3)/5;
		}
		
		m_oCoreInterface.setPenSize(penSize);
		
		//Pen Color.
		m_oCoreInterface.setSlideShowPenColor(m_oStrokePreveiw.getPenColor());
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		
		// Applies and reports only when the activity's premium-plan check passes or the device is
		// not a phone; otherwise nothing happens here.
		if(((UxDocViewerBase)m_oActivity).isPremiumUserOrLGplan() || !DeviceUtil.isPhone(m_oActivity)){
			applyPenAttribute();
			
			// The listener gets the size on the times-12 scale, without the mode 1 and 5 reduction
			// that applyPenAttribute makes.
			if(m_oOnDismissDialogListener != null)
				m_oOnDismissDialogListener.onDismiss(mPenMode, m_oStrokePreveiw.getPenSize()*12, m_oStrokePreveiw.getPenColor());
		}		
	}
	
	@Override
	protected void setSpinValue(int size) {
		m_oStrokePreveiw.setPenSize(size);		
		initPenSizeControl(size);
	}
	
	@Override
	protected void setColorPalette(int color){
		m_oStrokePreveiw.setCurColor(color);
		initColorPalette(color);
	}
	
	@Override
	protected void setTransparency(int transparency) {
		m_oStrokePreveiw.setPenTransparency(transparency);		
	}
	
	@Override
	protected void setPenMode(int penMode) {
		// Highlighter mode 5 uses transparency 127, about half the 255 that every other mode gets.
		if(penMode == 5){
			setTransparency(127);
		} else {
			setTransparency(255);
		}
		
		m_oStrokePreveiw.setPenMode(penMode);
	}
	
	@Override
	protected int getInitArrayColor(){
		// Returns the viewer's own pen-color array resource.
		return R.array.viewer_pen_colors;
	}
			
	/**
	 * penSize arrives on the same times-12 scale that is stored in preferences.
	 */
	public interface OnDismissDialogListener {
		public void onDismiss(int penMode, int penSize, int penColor);
	}
	
	public interface OnPenStatusChangeListener{
		public void onChange(int penMode, int penColor);
	}
}
