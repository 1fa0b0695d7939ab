/*
 * Shows a floating rotation-lock button over an activity, fades it out after a delay, and slides
 * it away or back when the phone panel area is hidden or shown. registerScreenLockButton must run
 * first, because it stores the button, loads both fade animations and creates the main-looper
 * handler. The other entry points test that handler for null to detect that setup has not
 * happened. A fade-in ends by picking the icon from the activity's requested orientation and
 * queuing a hide message, and handling that message starts the fade-out. The slide distance comes
 * from getPhonePanelHeight, which adds the navigation area, its shadow, the system navigation bar
 * and, while ribbon content is reported shown, the ribbon panel height.
 */
package com.privenex.office.screenlock;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.os.BuildCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

public class UiScreenLockManager {

    private Activity mActivity;
    protected FloatingActionButton mScreenLockButton;
    private Handler	mScreenLockHandler;
    private Animation mScreenLockFadeInAnimation;
    private Animation mScreenLockFadeOutAnimation;
    private final int MSG_SCREEN_LOCK_SHOW_BUTTON = 1;
    private final int MSG_SCREEN_LOCK_HIDE_BUTTON = 0;

	/**
	 * Set by onRibbonContentShowHideChange; when true, getPhonePanelHeight also counts the ribbon
	 * panel content height.
	 */
	private boolean misPhonePanelShowing;

    public UiScreenLockManager(Activity activity) {
        mActivity = activity;
    }

    public void registerScreenLockButton(FloatingActionButton fabScreenLockButton) {
        mScreenLockButton = fabScreenLockButton;
        initAnimation();
        initHandler();
	}

    private void initAnimation() {
        mScreenLockFadeInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.ani_screen_lock_fade_in);
        mScreenLockFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is rotatelock while the requested orientation is anything other than
                // SCREEN_ORIENTATION_LOCKED, and rotateunlock while it is locked.
                if(mActivity.getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
                    mScreenLockButton.setImageResource(R.drawable.vi_ico_rotatelock);
                } else {
                    mScreenLockButton.setImageResource(R.drawable.vi_ico_rotateunlock);
                }
                mScreenLockButton.setVisibility(View.VISIBLE);

                // Skipping the send while a hide is pending stops repeated fade-ins from queuing
                // several hides, so the button hides 3000 ms after the first pending hide was
                // queued, not after the latest fade-in.
                if(!mScreenLockHandler.hasMessages(UiScreenLockManager.this.MSG_SCREEN_LOCK_HIDE_BUTTON)) {
                    mScreenLockHandler.sendEmptyMessageDelayed(UiScreenLockManager.this.MSG_SCREEN_LOCK_HIDE_BUTTON, 3000);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mScreenLockFadeOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.ani_screen_lock_fade_out);
        mScreenLockFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the button's layout space, and while it holds onFullMode and
                // onNormalMode do nothing because they require VISIBLE.
                mScreenLockButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    private void initHandler() {
        // Bound to the main looper, so the delayed hide starts its animation on the UI thread.
        mScreenLockHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MSG_SCREEN_LOCK_SHOW_BUTTON) {
                    mScreenLockButton.startAnimation(mScreenLockFadeInAnimation);
                } else if(msg.what == MSG_SCREEN_LOCK_HIDE_BUTTON) {
                    mScreenLockButton.startAnimation(mScreenLockFadeOutAnimation);
                }
            }
        };
    }


    /** Screen Lock Action **/
    public void onChangeOrientation() {
        // Plays the fade-in directly rather than through a message; the null check covers calls
        // made before registerScreenLockButton.
        if(mScreenLockHandler != null && !mScreenLockHandler.hasMessages(MSG_SCREEN_LOCK_SHOW_BUTTON)) {
            mScreenLockButton.startAnimation(mScreenLockFadeInAnimation);
        }
    }

    public void onFullMode() {
        // Skips the slide before registration or while the button is not visible, so a faded-out
        // button keeps its current translation.
        if(mScreenLockHandler == null || mScreenLockButton.getVisibility() != View.VISIBLE) {
            return;
        }
        // The move is relative to the current translation. With a nav area of 100 px, a shadow of
        // 10 px, a nav bar of 48 px and the ribbon hidden, a button at 0 slides down to 158.
        // onNormalMode subtracts the height read at its own call, so the button returns to 0 only
        // if that height has not changed in between.
        float dist = mScreenLockButton.getTranslationY() + getPhonePanelHeight();
        mScreenLockButton.animate()
                .setDuration(600)
                .translationY(dist)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
    }

    public void onNormalMode() {
        if(mScreenLockHandler == null || mScreenLockButton.getVisibility() != View.VISIBLE) {
            return;
        }
        float dist = mScreenLockButton.getTranslationY() - getPhonePanelHeight();
        mScreenLockButton.animate()
                .setDuration(600)
                .translationY(dist)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
    }

    public void onRibbonContentShowHideChange(boolean isShow) {
		// Only records the flag; the current offset is left as is, and the new value takes effect
		// from the next onFullMode or onNormalMode.
		misPhonePanelShowing = isShow;

    }

    protected float getPhonePanelHeight() {
        // Returning 0 on non-phone devices makes both slide methods animate to the current
        // translation, so the button stays put.
        if(!DeviceUtil.isPhone(mActivity)) {
            /* PHONE type이 아니면 return. */
            return 0;
        }

		// Requires panel_nav_area and panel_shadow_bottom to exist in the activity's current
		// layout, because their heights are read directly.
		int height = mActivity.findViewById(R.id.panel_nav_area).getHeight()
				+ mActivity.findViewById(R.id.panel_shadow_bottom).getHeight()
				+ getNavigationBarHeight();

		if (misPhonePanelShowing) {
            height += mActivity.getResources().getDimensionPixelSize(R.dimen.ribbon_panel_content_height);
        }
        return height;
    }

    /**
     * get back rect from navigation bar
     */
    private int getNavigationBarHeight() {
        // multi window는 portrait 방향일 때 back rect이 존재하지 않는다.
        if(BuildCompat.isAtLeastN() && mActivity.isInMultiWindowMode() &&
                mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 0;
        }

        // phone의 landscape에서는 0을 반환한다.
        if (DeviceUtil.isPhone(mActivity) && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        }

        Resources resources = mActivity.getResources();
        // Looks up the platform navigation_bar_height dimension by name; an id of 0 means it was
        // not found, and the method then returns 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            if(hasNavBar()) {
                return resources.getDimensionPixelSize(resourceId);
            } else {
                return 0;
            }
        }
        return 0;
    }

    private boolean hasNavBar() {
        // For this Build.BRAND value, a true isDexMode means no navigation bar height is counted.
        if("samsung".equals(Build.BRAND)) {
            if(isDexMode()){
                return false;
            }
        }

        int hasNavBar = 0;

        // Reads the platform config_showNavigationBar flag; if the resource is absent, hasNavBar
        // stays 0 and the method returns false.
        int id = mActivity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavBar = mActivity.getResources().getBoolean(id)? 1 : 0;
        }
        return (hasNavBar == 1)? true:false;
    }
    private boolean isDexMode() {
        if("samsung".equals(Build.BRAND)) {
            UiModeManager uiModeManager = (UiModeManager) mActivity.getSystemService(mActivity.UI_MODE_SERVICE);
            int density = mActivity.getResources().getDisplayMetrics().densityDpi;
            // True only when the UI mode type is desk and densityDpi is exactly 160; any other
            // density returns false even in desk mode.
            if(uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK && density ==160) {
                return true;
            } else { return false;}
        } else return false;
    }
}
