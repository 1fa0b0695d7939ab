/*
 * Dialog with one edit field that collects a user value and, when the positive button dismisses
 * it, passes the text to one registered listener. A text watcher holds the input within
 * m_nMin..m_nMax. For number input, it disables the positive button on empty text, non-integer
 * text or values below min, and rewrites larger values to max. For text input, it trims the text
 * to max characters. setMin and setMax should be called before the user types, because the watcher
 * reads both bounds on every change.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.facebook.R;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitBuilder;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_Dialog;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_Edit;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 사용자 입력값을 받기 위한 Dialog
 */
public class UiSpinnerUserValueDialog implements UiUnitView.OnCommandListener {

	private UiUnit_Dialog m_oDialog;
	private UiUnit_Edit m_oEditUserValue;
	private UiUnitView.OnCommandListener m_oCommandListener;
	private int m_nMin = 0;
	/**
	 * This has no initializer, so it stays 0 until setMax is called.
	 */
	private int m_nMax;

	private final Context m_oContext;	
	
	public UiSpinnerUserValueDialog(Context context) {
		m_oContext = context;	
		createView();
	}	
	
	private void createView() {
		m_oDialog = new UiUnitBuilder(m_oContext).createDialog(UiEnum.EUnitStyle.eUS_Dialog2Button, com.veltazo.office.reader.team.R.layout.dialog_simple_edit );
		m_oDialog.registerCommandListener(this);
		m_oEditUserValue = new UiUnit_Edit(m_oContext, 0);	
		m_oEditUserValue.getNativeView().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s == null)			{
					return;				}

				if ((m_oEditUserValue.getNativeView().getInputType() & InputType.TYPE_CLASS_NUMBER) > 0) {
					// Empty numeric text only disables the positive button and shows no toast.
					if (s == null || s.length() == 0) {
						m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
						return;
					}
					
					int nSize = s.length();
					// Text that is not a whole int (a lone sign or point, a decimal) disables the
					// positive button; too many digits count as a value over max.
					int intNo;
					try {
						intNo = Integer.parseInt(s.toString());
					} catch (NumberFormatException e) {
						if (!TextUtils.isDigitsOnly(s)) {
							m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
							return;
						}
						// For input such as 12345678901, this sends the value into the over-max
						// branch, which rewrites the text to m_nMax.
						intNo = Integer.MAX_VALUE;
					}
					// Below min, for example "0" with min 1, the button is disabled but the text
					// stays for the user to correct.
					if (intNo < m_nMin) {
						m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
						EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
					} else {
						m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);

						if (intNo > m_nMax) {
							// Example with min 1, max 100 and input "150": the button is enabled
							// and the text becomes "100". The nested watcher call hides any toast,
							// and then the limit toast is shown.
							s.replace(0, nSize, String.valueOf(m_nMax));
							EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
						} else {
							EditorUtil.hideInputLimitationToast();
						}
					}

				} else if ((m_oEditUserValue.getNativeView().getInputType() & InputType.TYPE_CLASS_TEXT) > 0) {
					if (s.length() > m_nMax) {
						// Text input is capped at m_nMax characters by deleting the tail. The
						// delete runs the watcher again, which then finds the length within
						// bounds.
						s.delete(m_nMax, s.length());
					}
				}
				
			}

		});
		// These run during construction, so they receive the field values 0 and 0, not values set
		// later through setMin or setMax.
		m_oEditUserValue.setMinEditSize(m_nMin);
		m_oEditUserValue.setMaxEditSize(m_nMax);
		
		m_oDialog.addComponent(com.veltazo.office.reader.team.R.id.holder_edit_common_simpleedit_edit, m_oEditUserValue);
		
		
		/* 강제적으로 키보드 노출 */
		Timer oTimer = new Timer();
		// The task runs once on the Timer's background thread.
		oTimer.schedule(oVKShowTask, 100);		//100ms 후에 한번 실행


	}
	
	public int getInputType() {
		return m_oEditUserValue.getNativeView().getInputType();
	}
	
	public void setInputType(int nType) {
		m_oEditUserValue.getNativeView().setInputType(nType);
	}
	
	public void setHint(String sMessage) {
		m_oEditUserValue.setHint(sMessage);
	}

	public void setTitle(CharSequence sTitle) {
		m_oDialog.setTitle(sTitle);
	}
	
	public void setTitle(int nTitle) {
		m_oDialog.setTitle(nTitle);
	}	

	public void setMessage(int nMessage) {
	}
	
	public void setMessage(CharSequence sMessage) {
	}
	
	public void setDefault(CharSequence sDefault) {
		m_oEditUserValue.setText(sDefault);
		m_oEditUserValue.setSelectionAtEnd();
	}
	
	public void show(boolean bShow) {
		m_oDialog.show(bShow);
		// Hiding clears the field so the next show starts empty. For number input, the cleared
		// text also passes through the watcher and disables the positive button.
		if (bShow == false) {
			m_oEditUserValue.getNativeView().setText(null);
		}		
	}

	/**
	 * This task is referenced in createView, which runs from the constructor. Field initializers
	 * run before the constructor body, so the task already exists when it is scheduled.
	 */
	TimerTask oVKShowTask = new TimerTask() {
		@Override
		public void run() {
			InputMethodManager m = (InputMethodManager) m_oContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (m_oEditUserValue != null && m_oEditUserValue.getNativeView() != null) {
				m.showSoftInput(m_oEditUserValue.getNativeView(), 0);
			}			
		}
	};
	
	@Override
	public void onCommand(UiUnitView oUnit, UiEnum.EUnitCommand eCommand,
			Object... oParam) {
		switch (eCommand) {
			// Only the positive dismiss is handled. The listener gets eUC_UserValueInput with the
			// raw field text as its one parameter. Hiding m_oDialog directly leaves the field text
			// in place, unlike show(false).
			case eUC_DialogPositiveDismiss:
				if (m_oCommandListener != null) {						
					m_oCommandListener.onCommand(oUnit, UiEnum.EUnitCommand.eUC_UserValueInput, m_oEditUserValue.getNativeView().getText().toString());
				}
				m_oDialog.show(false);
				break;
		}
	}
	
	public void registerCommandListener(UiUnitView.OnCommandListener listener) {
		m_oCommandListener = listener;
	}

	public void setMax(int max) {
		m_nMax = max;
	}

	public void setMin(int min) {
		m_nMin = min;
	}

}
