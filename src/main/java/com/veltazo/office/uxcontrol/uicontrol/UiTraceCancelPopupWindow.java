/*
 * Shows a two-button popup centred just above an anchor view and sends the chosen button to the
 * core engine as code 4 or 5 through setWordTrackApplyChange. It uses the same layout as the apply
 * popup with different labels. show() measures the content to place it and marks the anchor
 * selected. The dismiss listener clears that mark when any click closes the popup.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;

// 추적변경취소 팝업 레이아웃 버전
public class UiTraceCancelPopupWindow implements OnClickListener {
	
	private CoCoreFunctionInterface m_oCoreinInterface;
	private PopupWindow m_oPopupWindow;
	private View mView;
	private View m_oAnchorView;
	
	
	public UiTraceCancelPopupWindow(View anchorView)
	{
		m_oAnchorView = anchorView;
		m_oCoreinInterface = CoCoreFunctionInterface.getInstance();
		LayoutInflater inflater = LayoutInflater.from(m_oAnchorView.getContext());
		// With a non-null root, inflate attaches the layout to the new FrameLayout and returns the
		// frame, so mView is that wrapper.
		mView = inflater.inflate(R.layout.popup_trace_change, new FrameLayout(m_oAnchorView.getContext()));
		
		m_oPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		m_oPopupWindow.setFocusable(true);
		m_oPopupWindow.setOutsideTouchable(true);
		m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		TextView oBtnView1 = (TextView)mView.findViewById(com.facebook.ads.R.id.text1);
		oBtnView1.setOnClickListener(this);
		oBtnView1.setText(com.veltazo.office.reader.team.R.string.string_trace_this_cancel);
		
		TextView oBtnView2 = (TextView)mView.findViewById(com.ge.firebase.R.id.text2);
		oBtnView2.setOnClickListener(this);
		oBtnView2.setText(com.veltazo.office.reader.team.R.string.string_trace_all_cancel);
	}
	
	public void show()
	{
		Rect anchorRect = new Rect();
		m_oAnchorView.getGlobalVisibleRect(anchorRect);
		m_oAnchorView.setSelected(true);
		m_oPopupWindow.showAtLocation(m_oAnchorView, Gravity.NO_GRAVITY, getPopupPositionX(anchorRect), getPopupPositionY(anchorRect));
		
		m_oPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				m_oAnchorView.setSelected(false);
			}
		});
	}
	
	private int getPopupPositionX(Rect anchorRect)
	{
		int nAnchorWidth = anchorRect.right - anchorRect.left;
		// Anchor centre minus half the content width. For example, anchor 40..240 and content 100
		// wide give x = 240 - 50 - 100 = 90, so the popup spans 90..190 around centre 140.
		int x = (anchorRect.right - getContentWidth() /2) - (nAnchorWidth / 2);
		
		return x;
	}
	
	private int getPopupPositionY(Rect anchorRect)
	{
		// Bottom of the popup meets the anchor's top, e.g. top 300 and height 60 give y = 240.
		int y = anchorRect.top - getContentHeight();
		
		return y;
	}
	
	
	private int getContentWidth() {
		int nWidth = 0;
		// Before the first layout the width is 0, so the view is measured with no constraints and
		// the measured width is used.
		if(mView.getWidth() == 0)
		{
			mView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);;
			nWidth = mView.getMeasuredWidth();
		}
		else{
			nWidth = mView.getWidth();
		}
			
		return nWidth;
	}
	
	private int getContentHeight(){
		int nHeight = 0;
		
		// The width, not the height, decides whether the view has been laid out.
		if(mView.getWidth() == 0)
		{
			mView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			nHeight = mView.getMeasuredHeight();
		}
		else
		{
			nHeight = mView.getHeight();
		}
		
		return nHeight;
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		
		switch (nId) {
			case com.facebook.ads.R.id.text1:
				m_oCoreinInterface.setWordTrackApplyChange(4);
				break;
				
			case com.ge.firebase.R.id.text2:
				m_oCoreinInterface.setWordTrackApplyChange(5);
				break;
		}
		
		// Every click, matched or not, closes the popup.
		m_oPopupWindow.dismiss();
	}


}
