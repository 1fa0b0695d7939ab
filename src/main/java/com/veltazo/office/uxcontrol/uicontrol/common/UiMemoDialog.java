/*
 * Shows a memo's text in a small popup beside a rectangle in the document view. create inflates
 * the layout, sets up a popup that does not take focus and closes on outside touches, and stores
 * the rectangle, then calls show. show asks getDialogPosition for a spot inside the document
 * holder and shifts it by the holder's screen location before placing the popup. show depends on
 * create having made the popup first.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiMemoDialog {
	
	protected CoCoreFunctionInterface 	m_oCoreInterface;
	protected UxDocEditorBase			m_oActivity;
	protected LinearLayout				m_oLayout;
	protected PopupWindow				m_oPopupWindow;	
	private int							m_nLeft;
	private int							m_nTop;
	private int							m_nRight;
	private int							m_nBottom;
	private int							m_nPopupLeft	= 500;
	private int							m_nPopupTop;
	
	public UiMemoDialog(UxDocEditorBase activity) {
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oActivity = activity;		
	}
	
	public boolean create (String strMemo, int nLeft, int nTop, int nRight, int nBottom) {
		
		m_oLayout = (LinearLayout) View.inflate(m_oActivity, com.veltazo.office.reader.team.R.layout.dialog_memo, null);
		m_oPopupWindow = new PopupWindow(m_oLayout);
		m_oPopupWindow.setClippingEnabled(true);
		m_oPopupWindow.setFocusable(false);
	    m_oPopupWindow.setOutsideTouchable(true);
		m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable(m_oActivity.getResources()));			
		m_oPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

		// A null or empty memo leaves the layout's default text unchanged.
		if (strMemo != null && strMemo.length() > 0) {
			TextView tvTitle = (TextView)m_oLayout.findViewById(com.veltazo.office.reader.team.R.id.dialog_memo_text);
			tvTitle.setText(strMemo);
		}
		m_nLeft = nLeft;
		m_nTop = nTop;
		m_nRight = nRight;
		m_nBottom = nBottom;
		
		// Always returns true, because show never returns anything else.
		return show();
	}

	public boolean show() {
		
		Point pos = getDialogPosition();
		LinearLayout parentLayout = (LinearLayout)m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.frame_activity_word_editor);
		
		int[] rectLayout = new int[2];
		((RelativeLayout)m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_layout_word_document_view)).getLocationOnScreen(rectLayout);
		m_oPopupWindow.setWidth((int)m_oActivity.getResources().getDimension(com.veltazo.office.reader.team.R.dimen.dialog_memo_width));
		m_oPopupWindow.setHeight((int)m_oActivity.getResources().getDimension(com.veltazo.office.reader.team.R.dimen.dialog_memo_height));
		// getDialogPosition works in holder coordinates, so the holder's screen offset is added to
		// get screen coordinates.
		m_oPopupWindow.showAtLocation(parentLayout, Gravity.NO_GRAVITY, pos.x+rectLayout[0], pos.y+rectLayout[1]);	
		
		return true;
	}
	
	public Point getDialogPosition() {
	
		Point pos 						= new Point();	
		RelativeLayout holderLayout 	= (RelativeLayout)m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_layout_word_document_view);
		int nWidth 						= (int)m_oActivity.getResources().getDimension(com.veltazo.office.reader.team.R.dimen.dialog_memo_width);
		int nHeight 					= (int)m_oActivity.getResources().getDimension(com.veltazo.office.reader.team.R.dimen.dialog_memo_height);
		
		// The popup starts 18 pixels right of the memo rectangle, with a quarter width of margin
		// kept on the right; with width 400, right edge 900 and holder right 1200, 900+500 exceeds
		// 1200, so x becomes 700.
		pos.x = m_nRight+18;
		if(m_nRight + nWidth * 5 / 4 > holderLayout.getRight())
			pos.x = holderLayout.getRight() - nWidth * 5 / 4;
		
		pos.y = m_nTop;
		// Moves the popup up so its bottom stays inside the holder.
		if( (m_nTop + nHeight) > holderLayout.getBottom())
			pos.y = holderLayout.getBottom() - nHeight;
		
		// The minimum of 10 is applied last, so on a small holder it wins over the right and
		// bottom limits.
		if(pos.x < 10)
			pos.x = 10;
		if(pos.y < 10)
			pos.y = 10;
		
		return pos;
	}	
}
