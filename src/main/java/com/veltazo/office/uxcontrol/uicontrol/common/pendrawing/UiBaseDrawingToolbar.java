package com.veltazo.office.uxcontrol.uicontrol.common.pendrawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocViewerBase;
import com.veltazo.office.reader.team.R;

/**
 * Base of the pen drawing toolbars: the toolbar holder of the editor layout gets the subclass's
 * contents view, and show() shows or hides the holder. Subclasses keep the pen mode and colour.
 */
public abstract class UiBaseDrawingToolbar {

	public interface OnDismissListener {
		void onDismiss();
	}

	protected Activity m_oActivity;
	protected ViewGroup m_oDrawingToolbar;
	protected Bitmap m_oFullDummyBitmap;
	/** Guards m_oFullDummyBitmap between the UI thread and the clearing worker of onDummyViewHide. */
	protected final Object m_oDummyLock = new Object();
	/** Counts the shows, so a clearing worker started before the latest show leaves its snapshot alone. */
	protected int m_nDummyShowCount;
	protected ImageView m_oDummyScreenView;
	protected OnDismissListener m_oDismissListener;

	public UiBaseDrawingToolbar(Activity activity) {
		m_oActivity = activity;
		// R.id.drawing_toolbar must already be in the activity's content view when this runs.
		m_oDrawingToolbar = (ViewGroup) activity.findViewById(R.id.drawing_toolbar);
		// getContentsView runs from this constructor, before a subclass's field initialisers, so
		// it must not rely on subclass fields.
		m_oDrawingToolbar.addView(getContentsView());
	}

	public abstract View getContentsView();

	public abstract int getPenMode();

	public abstract void setPenColor(int nPenColor);

	public abstract ShapeDrawingView getShapeDrawingView();

	public abstract void onDummyViewShow();

	public abstract void onDummyViewHide();

	public void setOnDismissListener(OnDismissListener listener) {
		m_oDismissListener = listener;
	}

	public void show(boolean bShow) {
		// GONE rather than INVISIBLE, so the hidden holder takes no space.
		m_oDrawingToolbar.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	public boolean isShow() {
		return m_oDrawingToolbar.getVisibility() == View.VISIBLE;
	}

	public boolean isShapeDrawingMode() {
		return false;
	}

	public boolean isTableDrawingMode() {
		return false;
	}

	/** The height above the document surface in the editor frame (the toolbars over it). */
	protected int getToolbarHeight() {
		// The activity must be a UxDocViewerBase for this cast; sendEmptyPressEvent relies on the
		// same.
		return ((UxDocViewerBase) m_oActivity).getSurfaceView().getTop();
	}

	/** Ends any press the surface still holds, so no half-drawn stroke stays after the toolbar closes. */
	protected void sendEmptyPressEvent() {
		long now = SystemClock.uptimeMillis();
		// A cancel needs no position, only to end the gesture, so 0, 0 and meta state 0 are
		// enough.
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		((UxDocViewerBase) m_oActivity).getSurfaceView().dispatchTouchEvent(event);
		// The obtained event goes back to the pool once dispatched.
		event.recycle();
	}
}
