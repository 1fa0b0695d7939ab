package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;

import java.util.List;

/**
 * A list control whose rows can be picked up and dragged: a long click starts the drag of the
 * row it was made on (onFakeInterceptTouchEvent); arrow keys move the checked row when keyboard
 * events are accepted.
 */
public class UiUnit_DndListControlBase extends UiUnit_ListControl {

	public boolean m_bIsActiveLongClickDrag = false;
	public boolean m_bIsStartDrag = false;
	protected int m_nDragIndex = -1;
	private boolean m_bKeyboardEventAccepted = false;

	public UiUnit_DndListControlBase(Context context, int itemLayoutId, List<Item> data) {
		super(context, itemLayoutId, data);
		getNativeView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (!m_bKeyboardEventAccepted || event.getAction() != KeyEvent.ACTION_DOWN)
					return false;
				int step = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 0;
				int next = getCheckedItemPosition() + step;
				if (step == 0 || next < 0 || next >= getNativeView().getCount())
					return false;
				getNativeView().performItemClick(null, next, next);
				return true;
			}
		});
	}

	public void setKeyboardEventAccepted(boolean accepted) {
		m_bKeyboardEventAccepted = accepted;
	}

	/** Starts dragging the row at nIndex as a touch-down at (x, y) would (long click on the row). */
	public void onFakeInterceptTouchEvent(int action, int x, int y, int rawX, int rawY, int nIndex) {
		if (m_bIsActiveLongClickDrag)
			m_nDragIndex = nIndex;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getNativeView().setOnScrollListener(listener);
	}

	public void setChoiceMode(int mode) {
		getNativeView().setChoiceMode(mode);
	}

	public void setTranscriptMode(int mode) {
		getNativeView().setTranscriptMode(mode);
	}

	public void setSelector(int resId) {
		getNativeView().setSelector(resId);
	}

	public int getCheckedItemPosition() {
		return getNativeView().getCheckedItemPosition();
	}
}
