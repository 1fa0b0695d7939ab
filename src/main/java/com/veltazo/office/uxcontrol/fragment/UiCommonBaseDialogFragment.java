package com.veltazo.office.uxcontrol.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.util.EditorUtil;

/**
 * Base of the panels shown as a dialog: an AlertDialog titled getTitleString, holding the view of
 * getLayoutId, with OK and Cancel wired to onOKButtonClick and onCancelButtonClick. The buttons do
 * not close the dialog by themselves; each subclass dismisses when it is done.
 */
public abstract class UiCommonBaseDialogFragment extends DialogFragment {

	protected View mView;

	protected abstract void onOKButtonClick();

	protected abstract void onCancelButtonClick();

	protected abstract String getTitleString(Context context);

	protected abstract void initLayout(Dialog dialog);

	protected abstract int getLayoutId();

	/** Dialog width in dp. */
	protected abstract int getDialogWidth();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// With a null parent the root's layout params are dropped; the dialog window sizes the
		// view.
		mView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
		// Null listeners here would close the dialog on every tap; the real ones are set in
		// onShow, because getButton returns null until the dialog shows.
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(getTitleString(getActivity()))
				.setView(mView)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				AlertDialog alert = (AlertDialog) d;
				alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onOKButtonClick();
					}
				});
				alert.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onCancelButtonClick();
					}
				});
			}
		});
		// This runs before the dialog shows, so the OK and Cancel buttons do not exist yet.
		initLayout(dialog);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window is sized after it exists; getDialogWidth is in dp, so 300 becomes 600 px at
		// density 2.
		if (getDialog() != null && getDialog().getWindow() != null)
			getDialog().getWindow().setLayout((int) EditorUtil.dipToPx(getActivity(), getDialogWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	protected void setPositiveButtonEnable(boolean bEnable) {
		// Does nothing before the dialog and its buttons exist.
		if (getDialog() instanceof AlertDialog) {
			Button button = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
			if (button != null)
				button.setEnabled(bEnable);
		}
	}

	/** Shows the dialog over the open editor. */
	public void show() {
		// Call only while an editor is open; getActivity returns null otherwise.
		show(UiNavigationController.getInstance().getActivity().getSupportFragmentManager(), getClass().getSimpleName());
	}

	public boolean doNotAddScrollView() {
		return false;
	}

	protected boolean isShowAsActivityOnPhoneUI() {
		return false;
	}

	/** The kind of command the ribbon runs for event; none of its own. */
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
		return null;
	}
}
