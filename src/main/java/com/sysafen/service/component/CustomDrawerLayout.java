/*
 * A drawer layout that puts shadows on the start and end drawers when it is created. It can stop
 * intercepting touches so its children receive them, and it keeps the drawers' lock modes across
 * state restoration.
 */
package com.sysafen.service.component;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.privenex.uilibrary.R;

public class CustomDrawerLayout extends DrawerLayout {

	private boolean m_bEnableTouch = false;//true 막는것
	
	public CustomDrawerLayout(Context context) {
		this(context, null);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	private void init(){
		this.setDrawerShadow(R.drawable.material_drawer_shadow_right, Gravity.START);
		this.setDrawerShadow(R.drawable.material_drawer_shadow_left, Gravity.END);
	}
	
	public boolean isEnableTouch(){
		return m_bEnableTouch;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the flag is set the layout never intercepts, so drawer drag gestures are not
		// captured and touches reach the child views.
		if(m_bEnableTouch)
			return false;
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
    protected void onRestoreInstanceState(Parcelable state) {
		// Lock modes are read before the superclass restores saved state and written back
		// afterwards. This keeps modes set on this instance before restoration instead of letting
		// the saved ones replace them.
		int startDS = this.getDrawerLockMode(Gravity.START);
		int endDS = this.getDrawerLockMode(Gravity.END);
		
		super.onRestoreInstanceState(state);
		
		this.setDrawerLockMode(startDS, Gravity.START);
		this.setDrawerLockMode(endDS, Gravity.END);
    }

}
