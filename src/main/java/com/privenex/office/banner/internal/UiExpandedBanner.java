/*
 * Shows a borderless, non-focusable popup window placed at the owning banner's vertical screen
 * position, showing the banner's description as HTML and an optional function button. onCreate
 * configures the window, inflates the layout and wires listeners; show() and the orientation and
 * mode hooks recompute the window's y offset from the banner's on-screen location. Clicks on the
 * description or spacer only close the popup, close targets also dismiss the banner itself, and
 * the function button forwards to the banner through BannerInternalListener according to its
 * function type. mTopPosition keeps the last positive offset so normal mode can return to it.
 */
package com.privenex.office.banner.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.office.banner.BannerConstants;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

/**
 * <b> This class is used to display Expand Banner.</b>
 * <p>
 * This Class provides Information and Events of Expand Banner.
 */
public class UiExpandedBanner extends Dialog {
	private ImageButton mCloseButton;
	private TextView mButtonText;
	private TextView mDescriptionExpandText;
	private View mSpacer1;
	private View mSpacer2;
	private View.OnClickListener mClickListener;    // Event listing for expand view
	private View.OnTouchListener mTouchListener;
    /**
     * Owning banner: it supplies the description, function type and screen location, and it
     * receives the button callbacks and the close request.
     */
    private UiBanner mBanner;
	/**
	 * Last positive y offset from calculatePosition; 0 means none has been recorded, which makes
	 * onNormalMode fall back to offsets based on the action bar.
	 */
	private int mTopPosition;
	
	UiExpandedBanner(Context context, UiBanner banner) {
		super(context);

		mBanner = banner;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initDialog must run before setLayout because requestWindowFeature has to be called
		// before setContentView, and setEventListener must run last because it uses the views
		// found in setLayout.
		initDialog();				//initialize of Expand banner
		setLayout();				//Setting layout of Expand Banner.
		setEventListener();			//Setting event listener
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_OUTSIDE arrives because initDialog sets FLAG_WATCH_OUTSIDE_TOUCH; the popup
		// closes and the event is reported as unhandled.
		if (ev.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
			dismiss();
			return false;
		}else{
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public void show() {
		// The banner may have moved since creation, so the offset is refreshed on every show.
		calculatePosition();
		super.show();
	}

	/**
	 * define Layout of Expand.
	 */
	private void setLayout() {
		// A temporary parent lets the root's layout params resolve without attaching the view to
		// it.
		View expandedView = getLayoutInflater().inflate(R.layout.banner_internal_expanded,  new LinearLayout(getContext()), false);

		mDescriptionExpandText 	= (TextView)expandedView.findViewById(com.veltazo.office.reader.team.R.id.description_expand_text);
		mButtonText 	= (TextView)expandedView.findViewById(com.veltazo.office.reader.team.R.id.button_text);
		mCloseButton = (ImageButton)expandedView.findViewById(com.veltazo.office.reader.team.R.id.close_text);
		mSpacer2 = expandedView.findViewById(com.veltazo.office.reader.team.R.id.spacer2);
		setContentView(expandedView);
		calculatePosition();
		setText();
	}
	
	/**
	 * Set listener.
	 */
	private void setEventListener() {
		mClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()){
				
				case com.veltazo.office.reader.team.R.id.description_expand_text:
				case com.veltazo.office.reader.team.R.id.spacer2:
					dismiss();
					break;
					
				case com.veltazo.office.reader.team.R.id.close_text:
				case com.veltazo.office.reader.team.R.id.close_button_spacer:
					// Closing a usage-warning banner stores "warnningBanner" = true in the
					// preferences file named after the package plus "_preferences", then closes
					// both the popup and the banner.
					if(mBanner.mBannerType == BannerConstants.BANNER_TYPE.USAGE_WARNING){
						PreferencesUtil.setAppPreferencesBool(mBanner.getContext(),mBanner.getContext().getPackageName()+"_preferences", "warnningBanner", true);
					}
					dismiss();
					mBanner.dismissBanner();
					break;					
					
				case com.veltazo.office.reader.team.R.id.button_text:
					handleFunctionButton();
					break;	
				default :
					break;
				}
			}
		};
		mDescriptionExpandText.setOnClickListener(mClickListener);
		mButtonText.setOnClickListener(mClickListener);
		mCloseButton.setOnClickListener(mClickListener);
		mSpacer2.setOnClickListener(mClickListener);
		findViewById(com.veltazo.office.reader.team.R.id.close_button_spacer).setOnClickListener(mClickListener);
		
		mTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					// Dims the close button while pressed and restores it on release; returning
					// false lets the click listener still fire.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mCloseButton.setAlpha(0.3f);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						mCloseButton.setAlpha(1f);
					}
					return false;
			}
		};
		mCloseButton.setOnTouchListener(mTouchListener);
		// Touching the wider spacer around the close button gives the same press feedback.
		findViewById(com.veltazo.office.reader.team.R.id.close_button_spacer).setOnTouchListener(mTouchListener);
	}
	
	/**
	 * Initialize Layout.
	 */
	private void initDialog() {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setCancelable(false);
	    setCanceledOnTouchOutside(true);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
	    // NOT_FOCUSABLE keeps key input with the window below, NOT_TOUCH_MODAL passes outside
	    // touches to windows behind, and WATCH_OUTSIDE_TOUCH still reports them here so
	    // dispatchTouchEvent can close the popup.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
	    // With no dimming and a transparent background, only the inflated layout is visible over
	    // the content.
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Calculate position , Y.
	 */
	private void calculatePosition(){
		int[] posArray = new int[2];
		mBanner.getLocationOnScreen(posArray);

		int statusHeight = DeviceUtil.getIndicatorHeight(getContext());
		// The window's y is measured below the status bar, so its height is subtracted; for
		// example, a banner at screen y 210 with a 60 px indicator gives y 150.
		int y = posArray[1] - statusHeight;

		// On API 15 and below, non-phone devices add the indicator height back, which leaves the
		// raw screen y.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			boolean isPhone = DeviceUtil.isPhone(getContext());
			if (!isPhone)
				y += DeviceUtil.getIndicatorHeight(getContext());
		}

		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.y = y;
		attrs.width = DeviceUtil.getScreenSize(getContext(), false).x;
		getWindow().setGravity(Gravity.TOP|Gravity.LEFT);

		// Only a positive offset is kept, so a banner at or above the status bar leaves the
		// previous mTopPosition in place.
		if(y > 0)
			mTopPosition = y;
	}

	/**
	 * Below methods are used to change the Banner.
	 */
	//when change orientation
	void onChangeOrientation(){
		calculatePosition();
		// After repositioning, phones in landscape close the popup.
		if(DeviceUtil.isPhone(getContext()) && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			dismiss();
		}
	}	

	//when full mode
	void onFullMode(){
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Full mode pins the popup to the top edge whatever the banner's position.
		attrs.y = 0;
		attrs.width = DeviceUtil.getScreenSize(getContext(), false).x;
		getWindow().setGravity(Gravity.TOP|Gravity.LEFT);
	}
	
	//when normal mode
	void onNormalMode(boolean isShowRibbonTab){
		int y = 0;
		// With no recorded position, phones use the action bar height; tablets add a fixed offset
		// and, when the ribbon tab shows, its height too.
		if(mTopPosition == 0){
			if(DeviceUtil.isPhone(getContext())){
				y = AppCompatUtils.getActionbarSize(getContext());
			}else{
				y =	AppCompatUtils.getActionbarSize(getContext()) + getContext().getResources().getDimensionPixelOffset(R.dimen.banner_expanded_tablet_offset);
				if(isShowRibbonTab){
					y += getContext().getResources().getDimensionPixelOffset(com.veltazo.office.reader.team.R.dimen.ribbon_tab_height);
				}
			}
		}else{
			y = mTopPosition;
		}
		
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.y = y;
		attrs.width = DeviceUtil.getScreenSize(getContext(), false).x;
		getWindow().setGravity(Gravity.TOP|Gravity.LEFT);
	}

	/**
	 * setting of view for Expand Banner.
	 */
	private void setText() {
		// The description is parsed as HTML, so markup in it is rendered.
		mDescriptionExpandText.setText(Html.fromHtml(mBanner.mDescription));
		
		switch (mBanner.mFunctionType) {
		case ASK:
			mButtonText.setText(getContext().getResources().getString(com.veltazo.office.reader.team.R.string.banner_ask_button));
			break;
		case UPGRADE:
			mButtonText.setText(getContext().getResources().getString(com.veltazo.office.reader.team.R.string.banner_upgrade_button));
			break;
		case NETWORK_SETTING:
			mButtonText.setText(getContext().getResources().getString(com.veltazo.office.reader.team.R.string.banner_network_setting_button));
			break;
		case MORE:
			mButtonText.setText(getContext().getResources().getString(com.veltazo.office.reader.team.R.string.banner_more_button));
			break;
		// Any function type without a label here hides the button entirely.
		default:
			mButtonText.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * handle Function Button of Expand Banner. 
	 */
	private void handleFunctionButton() {
		// The banner itself implements the callback interface; function types not listed do
		// nothing.
		BannerInternalListener listener = mBanner;
		switch (mBanner.mFunctionType) {
		case ASK:
			listener.onAskButtonClicked();
			break;			
		case UPGRADE:
			listener.onUpgradeButtonClicked();
			break;			
		case NETWORK_SETTING:
			listener.onNetworkSettingButtonClicked();
			break;			
		case MORE:
			listener.onMoreButtonClicked();
			break;
		case OSS_FUNCTION:
			listener.onOSSButtonClicked();
			break;			
		default:
			break;
		}
	}	

    /**
     * Callback interface for banner clicked events.
     */
    public interface BannerInternalListener{

        /**
         * Called when ASK button is clicked.
         */
        void onAskButtonClicked();

        /**
         * Called when NETWORK_SETTING button is clicked.
         */
        void onNetworkSettingButtonClicked();

        /**
         * Called when MORE button is clicked.
         */
        void onMoreButtonClicked();

        /**
         * Called when UPGRADE button is clicked.
         */
        void onUpgradeButtonClicked();

        /**
         * Called from handleFunctionButton when the function type is OSS_FUNCTION.
         */
        void onOSSButtonClicked();

    }



}
