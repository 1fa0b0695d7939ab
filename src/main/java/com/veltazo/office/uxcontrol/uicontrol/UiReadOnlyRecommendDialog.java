/*
 * Wraps a three-button yes/no/cancel alert that recommends read-only mode and forwards the choice
 * to one registered listener. A button press calls onReadOnly, onNotReadOnly or onCanceled and
 * then dismisses the dialog. A cancel that is not a button press, such as a call to cancel(),
 * reaches onCanceled through the cancel listener. onLocale reloads the message and the button
 * labels from resources after a locale change.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.veltazo.office.reader.team.R;

public class UiReadOnlyRecommendDialog {

	public interface OnReadOnlyRecommendDialogListener {
		public void onReadOnly();
		public void onNotReadOnly();
		public void onCanceled();
	}

	private AlertDialog 							mDialog;
	private OnReadOnlyRecommendDialogListener		mOnReadOnlyRecommendDialogListener;

	public UiReadOnlyRecommendDialog(Context context) {
		/* 읽기전용 권장 다이얼로그 */
		mDialog = (AlertDialog)DlgFactory.createDefaultDialog(context, null, 0, context.getString(R.string.dlg_msg_read_only_recommend),
				context.getResources().getString(R.string.cm_btn_yes), context.getResources().getString(R.string.cm_btn_no), context.getResources().getString(android.R.string.cancel), false,
				new DialogListener() {
					@Override
					public void onClickDialogItem(boolean isFirstBtn, boolean isSecondBtn, boolean isThirdBtn, int nItemID) {
						// Without a listener the press only closes the dialog, and none of the
						// callbacks fire.
						if( mOnReadOnlyRecommendDialogListener == null ){
							dismiss();
							return;
						}

						// The first button is yes and the second is no. Any other press, including
						// the third cancel button, reports onCanceled.
						if (isFirstBtn)
							mOnReadOnlyRecommendDialogListener.onReadOnly();
						else if( isSecondBtn )
							mOnReadOnlyRecommendDialogListener.onNotReadOnly();
						else
							mOnReadOnlyRecommendDialogListener.onCanceled();

						// dismiss does not fire the cancel listener, so each button press reports
						// exactly one callback.
						dismiss();
					}
				});
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
			}
		});
		// Fires on cancel() or any other cancel path, but not after a button press, because that
		// path uses dismiss.
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if( mOnReadOnlyRecommendDialogListener != null )
					mOnReadOnlyRecommendDialogListener.onCanceled();
			}
		});
	}

	public void dismiss() {
		mDialog.dismiss();
	}
	
	/**
	 * The dialog's cancel listener tells the listener.
	 */
	public void cancel() {
		mDialog.cancel();
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}
	
	public void show() {
		mDialog.show();
	}	

	public void setReadOnlyRecommendListener(OnReadOnlyRecommendDialogListener listener) {
		mOnReadOnlyRecommendDialogListener = listener;
	}

	public void onLocale(){
		String strMsg = mDialog.getContext().getString(R.string.dlg_msg_read_only_recommend);
		mDialog.setMessage(strMsg);

		// getButton returns null until the dialog has been created, so onLocale must run only
		// after show.
		mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.cm_btn_yes);
		mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.cm_btn_no);
		mDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(android.R.string.cancel);
	}
}
