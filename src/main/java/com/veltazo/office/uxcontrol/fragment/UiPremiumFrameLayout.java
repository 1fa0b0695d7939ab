package com.veltazo.office.uxcontrol.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.privenex.util.PoLinkServiceUtil;
import com.veltazo.office.reader.team.R;

/**
 * Holds the controls of a premium feature. While the premium check is on and the user has not
 * bought the app's purchase, touches do not reach the controls: a tap tells what the feature is.
 */
public class UiPremiumFrameLayout extends FrameLayout {

	public enum PremiumFrameLayoutMessageType {
		Pen
	}

	private PremiumFrameLayoutMessageType mMessageType = PremiumFrameLayoutMessageType.Pen;
	private boolean mCheckActivate = false;

	public UiPremiumFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMessageType(PremiumFrameLayoutMessageType type) {
		mMessageType = type;
	}

	public void setPremiumServiceCheckActivate(boolean activate) {
		mCheckActivate = activate;
	}

	private boolean isBlocked() {
		return mCheckActivate && !PoLinkServiceUtil.isAdFreeUser(getContext());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isBlocked() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isBlocked())
			return super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP)
			Toast.makeText(getContext(), getContext().getString(R.string.premium_feature, mMessageType.name().replace('_', ' ')), Toast.LENGTH_SHORT).show();
		return true;
	}
}
