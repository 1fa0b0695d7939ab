/*
 * Wraps an Android Dialog whose whole content is a LinearLayout inflated from a layout chosen by
 * the unit style, so each style gets its own frame, buttons and window behaviour. The constructor
 * builds the dialog first, and every other member works on the m_oDialog and m_oLayout that it
 * sets. setNativeView then puts the caller's view into the layout's "content" frame. setButton and
 * showButton wire the frame's buttons so that a click reports an EUnitCommand through onCommand,
 * which may hide the dialog before the command goes on to the parent class. A static list holds
 * every dialog shown through show or showWithKeypad, so closeAllDialogs can dismiss them all at
 * once.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitStyle;

import java.util.ArrayList;

public class UiUnit_Dialog extends UiUnitViewContainer
{
	private Dialog m_oDialog;
	private LinearLayout m_oLayout;
	/**
	 * String resource ids last given to each button and to the title; onLocale uses them to set
	 * the texts again, and a value of 0 or less skips that button.
	 */
	int m_rPositiveId = android.R.string.ok;
	int m_rNeutralId = android.R.string.no;
	int m_rNegativeId = android.R.string.cancel;
	int m_rDialogId = android.R.string.dialog_alert_title;
	// Dialogs currently shown, closed together by closeAllDialogs()
	private static ArrayList<Object> s_oDialogs = new ArrayList<Object>(5);

	// //////////////////////////////////////////////////////////////////
	public UiUnit_Dialog(Context oContext, int rLayoutId, EUnitStyle eUnitStyle)
	{
		super(oContext);
		m_eUnitStyle = eUnitStyle;
		createNativeView(rLayoutId);
	}

	// //////////////////////////////////////////////////////////////////
	@Override
	protected void createNativeView(int rLayoutId)
	{
		Dialog oDialog = null;
		// Kept as the layout for eUS_DialogSpinner and eUS_DialogContextMenu, because those two
		// cases do not assign another one; every other case does.
		int rLinearlayout = R.layout.uiunit_dialog_spinner;
		switch( m_eUnitStyle )
		{
		default:
		{
			oDialog = new Dialog(m_oContext)
			{
				public boolean dispatchTouchEvent(android.view.MotionEvent evt)
				{
					return super.dispatchTouchEvent(evt);
				}
			};
			rLinearlayout = R.layout.uiunit_dialog;
		}
			break;

		case eUS_DialogSpinner:
		{
			oDialog = new Dialog(m_oContext)
			{
				public boolean dispatchTouchEvent(android.view.MotionEvent evt)
				{
					return super.dispatchTouchEvent(evt);
				}
			};
		}
			break;

		case eUS_DialogSpinnerDropDown:
		case eUS_DialogSpinnerGridDropDown:
		{
			oDialog = new Dialog(m_oContext)
			{
				public boolean dispatchTouchEvent(android.view.MotionEvent evt)
				{
					return super.dispatchTouchEvent(evt);
				}
			};
			// Drop-down styles close on a touch outside the window, which cancels the dialog and
			// so reaches the cancel listener set in constructEvent.
			oDialog.setCanceledOnTouchOutside(true);
			oDialog.getWindow().setBackgroundDrawableResource(com.veltazo.office.reader.team.R.drawable.popup_dropdown_list_bg);
			rLinearlayout = R.layout.uiunit_dialog_dropdown;
		}
			break;

		case eUS_DialogSpinnerButton:
		{
			oDialog = new Dialog(m_oContext)
			{
				public boolean dispatchTouchEvent(android.view.MotionEvent evt)
				{
					return super.dispatchTouchEvent(evt);
				}
			};
			rLinearlayout = R.layout.uiunit_dialog_spinner_button;
		}
			break;

		case eUS_DialogContextMenu:
		{
			oDialog = new Dialog(m_oContext)
			{
				public boolean dispatchTouchEvent(android.view.MotionEvent evt)
				{
					return super.dispatchTouchEvent(evt);
				}
			};
		}
			break;

		case eUS_DialogContextMenuNoTitle:
		{
			oDialog = new Dialog(m_oContext)
			{
				public boolean dispatchTouchEvent(android.view.MotionEvent evt)
				{
					return super.dispatchTouchEvent(evt);
				}
			};
			rLinearlayout = R.layout.uiunit_dialog_context_no_title;
		}
			break;

		case eUS_DialogContextMenuButton:
		{
			oDialog = new Dialog(m_oContext)
			{
				public boolean dispatchTouchEvent(android.view.MotionEvent evt)
				{
					return super.dispatchTouchEvent(evt);
				}
			};
			rLinearlayout = R.layout.uiunit_dialog_context_button;

		}
			break;

		case eUS_DialogNoButton:
		{
			oDialog = new Dialog(m_oContext)
			{
				public boolean dispatchTouchEvent(android.view.MotionEvent evt)
				{
					return super.dispatchTouchEvent(evt);
				}

				public boolean onKeyDown(final int i_nKeyId, final KeyEvent i_oEvent)
				{
					return super.onKeyDown(i_nKeyId, i_oEvent);
				}
			};
			rLinearlayout = R.layout.uiunit_dialog_no_button;

		}
			break;
		}

		// The context must be an Activity, or this cast throws; the layout is inflated with no
		// parent because setContentView attaches it to the dialog.
		m_oLayout = (LinearLayout) ((Activity) m_oContext).getLayoutInflater().inflate(rLinearlayout, null);
		/* add layout into dialog */
		oDialog.setContentView(m_oLayout);

		// Dims what lies behind the dialog to 0.75, on a scale where 0 is no dimming and 1 is
		// fully dark.
		WindowManager.LayoutParams param = oDialog.getWindow().getAttributes();
		param.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		param.dimAmount = 0.75f;
		oDialog.getWindow().setAttributes(param);

		m_oDialog = oDialog;
	}

	// //////////////////////////////////////////////////////////////////
	public void setNativeView(View oNativeView)
	{
		// The inflated layout must hold a FrameLayout with id content; any view put there before
		// is removed first, so only the newest native view is shown.
		super.setNativeView(oNativeView);
		// Receiving the parent layout which include the "content" frame layout
		FrameLayout oLayout = (FrameLayout) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.content);
		// Removing all views that currently existed in the "content" frame layout
		oLayout.removeAllViews();
		// Add the new view
		oLayout.addView(oNativeView);
	}

	// //////////////////////////////////////////////////////////////////
	public LinearLayout getLinearlayoutID()
	{
		return m_oLayout;
	}

	// //////////////////////////////////////////////////////////////////
	public Dialog getNativeDialog()
	{
		return m_oDialog;
	}

	// //////////////////////////////////////////////////////////////////
	public void show(boolean bShow)
	{
		if( bShow )
		{
			// Keeps the soft keyboard hidden when the dialog opens; showWithKeypad leaves this
			// setting out.
			m_oDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// Each show(true) adds one entry, and each show(false) or cancel removes one.
			s_oDialogs.add(this);
			m_oDialog.show();
		}
		else
		{
			s_oDialogs.remove(this);

			// Dismisses only a dialog that is open, so a second show(false) after a button click
			// does nothing more.
			if( m_oDialog.isShowing() )
			{
				m_oDialog.dismiss();
			}
		}
	}
	
	public void showInsertSheetNameDialog()
	{
		// Leaves the keyboard state unchanged, and the dialog is not added to the static list, so
		// closeAllDialogs does not close it.
		m_oDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		m_oDialog.show();
	}
	/****************************************************************************
	 * 函数名称 : showWithKeypad
	 * 功能描述 : 显示窗口
	 * 输入参数 : boolean bShow 是否显示 true:显示 false:隐藏
	 * 返回类型 : void
	 *****************************************************************************/
	public void showWithKeypad(boolean bShow)
	{
		if( bShow )
		{
			s_oDialogs.add(this);
			m_oDialog.show();
		}
		else
		{
			s_oDialogs.remove(this);
			// Unlike show(false), dismisses without first checking isShowing.
			m_oDialog.dismiss();
		}
	}

	// //////////////////////////////////////////////////////////////////
	public boolean isVisible()
	{
		return m_oDialog.isShowing();
	}

	// //////////////////////////////////////////////////////////////////
	public void setIcon(int iconId)
	{
	}

	// //////////////////////////////////////////////////////////////////
	public void setTitle(CharSequence oTitle)
	{
		m_oDialog.setTitle(oTitle);
	}

	// //////////////////////////////////////////////////////////////////
	public void setTitle(int rId)
	{
		// Sets the text at once and keeps the id, so the title can be set again from the same
		// resource.
		setTitle(m_oContext.getText(rId));
		m_rDialogId = rId;
	}

	// //////////////////////////////////////////////////////////////////
	public void onLocale(int oLanguageId)
	{
		// The parameter is used as the title's string resource id; the three buttons then take
		// their stored ids again, and each must exist in the layout for its findViewById cast to
		// work.
		setTitle(oLanguageId);
		if( m_rPositiveId > 0 )
		{
			((Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.positiveButton)).setText(m_rPositiveId);
		}
		if( m_rNeutralId > 0 )
		{
			((Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.neutralButton)).setText(m_rNeutralId);
		}
		if( m_rNegativeId > 0 )
		{
			((Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.negativeButton)).setText(m_rNegativeId);
		}
	}

	// //////////////////////////////////////////////////////////////////
	public void setButton(int dialogButtonId, int strId)
	{
		Button oButton = null;
		// Context menu styles without buttons and the no-button style are left as they are,
		// whatever the button id.
		if( m_eUnitStyle == EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == EUnitStyle.eUS_DialogContextMenuNoTitle || m_eUnitStyle == EUnitStyle.eUS_DialogNoButton )
		{
			return;
		}
		switch( dialogButtonId )
		{
		default:
			// An id other than positive, neutral or negative returns here, before oButton is used,
			// so it stays untouched.
			return;
		case DialogInterface.BUTTON_POSITIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.positiveButton);
			oButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Hides the dialog first, then sends the command; onCommand may call
					// show(false) again, which only removes an entry that is no longer there.
					show(false);
					onCommand(UiUnit_Dialog.this, EUnitCommand.eUC_DialogPositiveDismiss);
				}
			});
			m_rPositiveId = strId;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.neutralButton);
			oButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					show(false);
					onCommand(UiUnit_Dialog.this, EUnitCommand.eUC_DialogNeutralDismiss);
				}
			});
			m_rNeutralId = strId;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.negativeButton);
			oButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					show(false);
					// The negative button passes false as an extra parameter, while a cancel in
					// constructEvent passes true, so the receiver can tell a button click from a
					// cancel.
					onCommand(UiUnit_Dialog.this, EUnitCommand.eUC_DialogNegativeDismiss, false);
				}
			});
			m_rNegativeId = strId;
			break;

		}
		//Extra: In order to show button when hide it before
		{
			// Also shows a button that was set to GONE earlier; a button set to INVISIBLE keeps
			// that state.
			oButton.setText(strId);
			if( oButton.getVisibility() == View.GONE )
			{
				oButton.setVisibility(View.VISIBLE);
			}
		}
	}

	// ----------------------------------------------------------------------
	public void showButton(int dialogButtonId, int strId)
	{
		Button oButton = null;

		if( m_eUnitStyle == EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == EUnitStyle.eUS_DialogContextMenuNoTitle || m_eUnitStyle == EUnitStyle.eUS_DialogNoButton )
		{
			return;
		}
		switch( dialogButtonId )
		{
		default:
			// The neutral button is not handled here, so BUTTON_NEUTRAL returns without change.
			return;

		case DialogInterface.BUTTON_POSITIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.positiveButton);
			oButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Unlike setButton, the positive button here leaves the dialog open and sends
					// eUC_DialogPositive, so the receiver decides when to close it.
					onCommand(UiUnit_Dialog.this, EUnitCommand.eUC_DialogPositive, false);
				}
			});
			m_rPositiveId = strId;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.negativeButton);
			oButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					show(false);
					onCommand(UiUnit_Dialog.this, EUnitCommand.eUC_DialogNegative, false);
				}
			});
			m_rNegativeId = strId;
			break;
		}
		//Extra: In order to show button when hide it before
		oButton.setText(strId);
		if( oButton.getVisibility() == View.GONE )
		{
			oButton.setVisibility(View.VISIBLE);
		}
	}

	// ----------------------------------------------------------------------
	public void setButtonEnabled(int dialogButtonId, boolean bEnabled)
	{
		// This check does not skip eUS_DialogContextMenuNoTitle, unlike setButton and showButton;
		// the neutral button cannot be changed here.
		if( m_eUnitStyle == EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == EUnitStyle.eUS_DialogNoButton )
		{
			return;
		}
		Button oButton = null;
		switch( dialogButtonId )
		{
		case DialogInterface.BUTTON_POSITIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.positiveButton);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.negativeButton);
			break;
		}
		if( oButton != null )
		{
			oButton.setEnabled(bEnabled);
			// Focus follows enabled state, so a disabled button cannot take key focus either.
			oButton.setFocusable(bEnabled);
		}
	}

	// //////////////////////////////////////////////////////////////////
	public void setButtonVisible(int dialogButtonId, int visible)
	{
		if( m_eUnitStyle == EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == EUnitStyle.eUS_DialogNoButton )
		{
			return;
		}
		Button oButton = null;
		switch( dialogButtonId )
		{
		case DialogInterface.BUTTON_POSITIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.positiveButton);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.negativeButton);
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.neutralButton);
			break;
		}
		if( oButton != null )
		{
			// visible takes a View visibility constant such as VISIBLE, INVISIBLE or GONE; this
			// method is the only one here that also handles the neutral button.
			oButton.setVisibility(visible);
		}
	}

	// //////////////////////////////////////////////////////////////////
	public void updateButtonDefaultTitle()
	{
		((Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.positiveButton)).setText(android.R.string.ok);
		((Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.neutralButton)).setText(android.R.string.no);
		((Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.negativeButton)).setText(android.R.string.cancel);
	}

	// //////////////////////////////////////////////////////////////////
	// UiUnitViewContainer
	// //////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////
	@Override
	protected void constructEvent()
	{
		UiUnit_Dialog.super.constructEvent();
		// A cancel, from the back key or a touch outside a drop-down, never passes through
		// show(false), so the dialog is removed from the static list here.
		m_oDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				s_oDialogs.remove(UiUnit_Dialog.this);
				onCommand(UiUnit_Dialog.this, EUnitCommand.eUC_DialogNegativeDismiss, true);
			}
		});
	}

	// //////////////////////////////////////////////////////////////////
	// UiUnitView
	// //////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////
	@Override
	public void onCommand(UiUnitView oUnitView, EUnitCommand eCommand, Object... oParams)
	{
		switch( eCommand )
		{
		case eUC_DialogPositiveDismiss:
			{
				// A single-choice list sending positive dismiss is swallowed: it neither hides the
				// dialog nor reaches the parent class.
				if( oUnitView instanceof UiUnit_ListControl && ((UiUnit_ListControl) oUnitView).getNativeView().getChoiceMode() == ListView.CHOICE_MODE_SINGLE )
				{
					return;
				}

				// Multi-choice lists and grids hide the dialog and also stop here, without
				// forwarding the command.
				if( (oUnitView instanceof UiUnit_ListControl && ((UiUnit_ListControl) oUnitView).getNativeView().getChoiceMode() != ListView.CHOICE_MODE_SINGLE) || oUnitView instanceof UiUnit_GridControl )
				{
					show(false);
					return;
				}
				// The dialog's own positive button hides it and then falls through to the parent
				// class; any other sender is forwarded unchanged.
				if( oUnitView instanceof UiUnit_Dialog )
				{
					show(false);
				}
			}
			break;
		default:
			break;
		}

		super.onCommand(oUnitView, eCommand, oParams);
	}

	public static void closeAllDialogs()
	{
		// Walks backwards because each show(false) removes its entry from the list; with three
		// dialogs it closes index 2, then 1, then 0, and no entry is skipped.
		for( int i = s_oDialogs.size() - 1; i >= 0; i-- )
		{
			((UiUnit_Dialog) s_oDialogs.get(i)).show(false);
		}
	}

	public void setPositionForSamsungUI()
	{
		if( m_oDialog != null )
		{
			// Anchors the window to the top right corner, 25 pixels below the top.
			m_oDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
			m_oDialog.getWindow().getAttributes().y = 25;
		}
	}

	public void setPosition(int nX, int nY)
	{
		if( m_oDialog != null )
		{
			// With left and top gravity, x and y become pixel offsets from the top left corner;
			// they are written straight into the window's layout parameters object.
			m_oDialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
			m_oDialog.getWindow().getAttributes().x = nX;
			m_oDialog.getWindow().getAttributes().y = nY;
		}
	}

	public void setButtonFocused(int dialogButtonId, boolean bEnabled)
	{
		if( m_eUnitStyle == EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == EUnitStyle.eUS_DialogNoButton )
		{
			return;
		}
		Button oButton = null;
		switch( dialogButtonId )
		{
		case DialogInterface.BUTTON_POSITIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.positiveButton);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			oButton = (Button) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.negativeButton);
			break;
		}
		if( oButton != null )
		{
			oButton.setFocusable(bEnabled);
		}
	}

	public void setButtonLayoutVisible(int visible)
	{
		// Layouts without a btnlayout view, such as those of some styles, are left untouched.
		LinearLayout btnLayout = (LinearLayout) m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.btnlayout);
		if( btnLayout != null )
		{
			btnLayout.setVisibility(visible);
		}
	}
}
