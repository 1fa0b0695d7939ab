package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dropdown window that opens under the toolbar button whose id it is given, with the given
 * width. Subclasses build its content in onCreateView, which runs from the constructor, once the
 * dialog exists.
 */
public abstract class UiToolbarDropdown implements DialogInterface.OnDismissListener {

	private final Activity mActivity;
	private final int mAnchorId;
	private final int mWidth;
	protected Dialog mDialog;

	public UiToolbarDropdown(Activity activity, int anchorId, int width) {
		mActivity = activity;
		mAnchorId = anchorId;
		mWidth = width;
		mDialog = new Dialog(activity);
		// The title feature has to be requested before setContentView, or the dialog throws.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setOnDismissListener(this);
		// onCreateView runs inside this constructor, before a subclass's field initialisers and
		// constructor body, so it must not rely on subclass fields.
		mDialog.setContentView(onCreateView());
	}

	protected abstract View onCreateView();

	public Activity getActivity() {
		return mActivity;
	}

	public Dialog getDialogView() {
		return mDialog;
	}

	public void show() {
		mDialog.show();
		// The position is taken after show, from where the anchor is at that moment.
		setDialogPosition();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/** Puts the window's top left corner under the anchor button's bottom left corner. */
	protected void setDialogPosition() {
		Window window = mDialog.getWindow();
		if (window == null)
			return;
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.width = mWidth;
		View anchor = mActivity.findViewById(mAnchorId);
		// Without the anchor the window keeps its x and y; only gravity and width change.
		if (anchor != null) {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			params.x = location[0];
			// Example: an anchor at screen y 100 and 48 px high puts the window top at 148.
			params.y = location[1] + anchor.getHeight();
		}
		window.setAttributes(params);
	}
}
