/*
 * Dialog that asks for a page or slide number and jumps to it. initLayout reads the page count
 * once, shows it in a label, and attaches a text watcher. The watcher clamps typed numbers into 1
 * to pageCount and enables OK only for a non-empty in-range value. OK passes the number to
 * movePage. Done or Enter instead goes through onMovePageConfirm, which sets a zero-based display
 * page, or clears the field when the number is out of range. onlyNum reduces any text to its
 * digits and returns 0 when none remain.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseDialogFragment;

public class UiHomePageMoveFragment extends UiCommonBaseDialogFragment {
	public static String TAG = "Page Move";
	private int nPage;

	private EditText mPageMoveEditText;
	private TextView mPageMoveTextView;

	@Override
	protected void onOKButtonClick() {
		// OK is enabled only when afterTextChanged finds a non-empty in-range value, read here the
		// same way from the digits in the field.
		nPage = onlyNum(mPageMoveEditText.getText().toString());
		// The number is passed one-based as typed, unlike onMovePageConfirm, which subtracts 1
		// before setDisplayPage.
		CoCoreFunctionInterface.getInstance().movePage(6, nPage);
		// The keyboard is hidden through the field's window token before the dialog closes.
		EditorUtil.hideIme(getActivity(), mPageMoveEditText.getWindowToken());
		dismiss();
	}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent command) {
		return super.getCommandCategory(command);
	}

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}

	@Override
	protected String getTitleString(Context context) {
	    if (getActivity() instanceof UxSlideEditorActivity) {
            return context.getString(R.string.string_move_slide);
        } else {
            return context.getString(R.string.string_pdf_menu_move_page);
        }
	}


	@Override
	public void onStart() {
		super.onStart();
        // Sets the initial OK state: disabled while the field is empty or only whitespace.
        setPositiveButtonEnable(!TextUtils.isEmpty(mPageMoveEditText.getText().toString().trim()));
	}

	@Override
	protected int getLayoutId() {
		return com.veltazo.office.reader.team.R.layout.frame_page_move;
	}

	@Override
	protected int getDialogWidth() {
		return 360;
	}

	@Override
	protected void initLayout(Dialog dialog) {

		// Captured once as final so all three listeners compare against the same count.
		final int pageCount = CoCoreFunctionInterface.getInstance().getPageCount();

		mPageMoveEditText=(EditText)mView.findViewById(R.id.edit_page_number);
		mPageMoveTextView=(TextView)mView.findViewById(R.id.text_page_number);

		if(getActivity() instanceof UxSlideEditorActivity) {
		    mPageMoveTextView.setText(getString(R.string.string_home_move_slide, String.valueOf(pageCount)));
        } else {
            mPageMoveTextView.setText(getString(R.string.string_home_move_page, String.valueOf(pageCount)));
        }

		final AlertDialog alertDlg=(AlertDialog) dialog;
		mPageMoveEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				boolean bEnable = false;

				// Empty text skips parsing and leaves bEnable false, so OK is disabled.
				if( !TextUtils.isEmpty( s.toString())) {

					int nPageNum = onlyNum(s.toString());

					// For example, typing "0" replaces the field with "1" and moves the cursor to
					// the end; setText runs this watcher again with "1".
					if(nPageNum < 1){
						mPageMoveEditText.setText(String.valueOf(1));
						mPageMoveEditText.setSelection(mPageMoveEditText.getText().length());
						nPageNum = 1;
					}

					// With pageCount 12, typing "40" rewrites the field to "12" and shows a toast
					// naming the allowed range 1 to 12.
					if(nPageNum > pageCount){
						nPageNum = pageCount;
						mPageMoveEditText.setText(String.valueOf(pageCount));
						mPageMoveEditText.setSelection(mPageMoveEditText.getText().length());
						EditorUtil.popupInputLimitationToast(getActivity(),1,pageCount);
					}
                    // After clamping, this holds whenever pageCount is at least 1.
                    if(nPageNum > 0 && nPageNum <= pageCount){
						bEnable = true;
					} else {
						bEnable = false;
					}
				}

                setPositiveButtonEnable(bEnable);
			}
		});

		mPageMoveEditText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
				// Reacts to either the IME Done action or a hardware Enter key; returning false
				// lets default handling continue.
				if ( actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					onMovePageConfirm(alertDlg, mPageMoveEditText, pageCount);
				}
				return false;
			}
		});

		mPageMoveEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
					alertDlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
			}
		});

	}

	/**
	 * Keeps only digit characters, so "p12a3" becomes "123" and yields 123.
	 */
	private int onlyNum(String str){
		if( str == null)
			return 0;

		StringBuffer sb = new StringBuffer();

		for(int i = 0; i < str.length(); i++){

			if(Character.isDigit(str.charAt(i)))
				sb.append(str.charAt(i));
		}

		int nPage = 0;

		try{
			// Digit strings too large for an int throw here and are caught, leaving the result 0.
			nPage = Integer.valueOf(sb.toString());
		}catch(NumberFormatException e){
		}finally{

			// No digits at all also yields 0, which callers treat as out of range.
			if(sb.length() < 1){
				nPage = 0;
			}
		}

		return nPage;
	}

	private void onMovePageConfirm(DialogInterface dialog, EditText pageEdit, int pageCount) {

		int nPage = onlyNum(pageEdit.getText().toString());

		// Out-of-range input clears the field and refocuses it, leaving the dialog open for
		// another try.
		if(nPage < 1 || nPage > pageCount){
			pageEdit.setText("");
			pageEdit.requestFocus();
		}else{
			CoCoreFunctionInterface coCoreInterface = CoCoreFunctionInterface.getInstance();
			// The display page is zero-based: entering 5 shows index 4.
			coCoreInterface.setDisplayPage(nPage-1);

			dialog.dismiss();
		}
	}
}
