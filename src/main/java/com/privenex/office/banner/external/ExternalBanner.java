/*
 * Shows an externally loaded banner ad over a document editor or viewer, wrapping each delivered
 * ad view in an inflated container with a close button and adding it to the parent passed to
 * build. Loading runs through PoEditorAd: build registers this object as the UI listener of the
 * EditorAdvertisementListener singleton, refreshAdv asks for an ad, and onSuccessLoadAd receives
 * it and swaps out any previous container while keeping its vertical offset. Lifecycle,
 * orientation and mode callbacks hide the banner, cancel or restart the refresh timer and request
 * new ads, guarded by mAdView and misDestroyed. Closing the banner sets misDestroyed for good and
 * either slides the banner away or, while a stored counter is below 3, replaces it with an ad-free
 * promotion layout.
 */
package com.privenex.office.banner.external;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.prilaria.office.word.UxWordEditBaseActivity;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.util.CMLog;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.slide.UxSlideEditorActivity;

import java.util.Observable;

/**
 * Observers get notifyObservers() with no argument when a banner container is attached or an ad is
 * held back for the IME, and false when the banner is dismissed.
 */
public class ExternalBanner extends Observable implements BannerInterface, EditorAdvertisementListener.OnEditorAdvResultListener {
	
	/**
	 * Expected to be the hosting activity: instanceof checks on it pick colors and layouts, and
	 * firstShowAfterCreated casts it.
	 */
	private Context mContext;
	private ViewGroup mParent;
	/**
	 * Ad view delivered while the soft keyboard was up and no banner existed yet; show() attaches
	 * it later through onSuccessLoadAd.
	 */
	private View mTempAdViewForText;
	/**
	 * Current container in mParent, either the close-button wrapper or the ad-free layout; null
	 * before the first load and again after the dismiss animation ends.
	 */
	private View mAdView;
	
	/**
	 * Set only by dismissAdView and never cleared here; once true, refreshAdv and onSuccessLoadAd
	 * do nothing.
	 */
	private boolean misDestroyed;
	private boolean misFullMode;
	/**
	 * Marks that PREF_KEY_SHOW_COUNT was already incremented for this banner; dismissAdView resets
	 * it.
	 */
	private boolean misBuilded;
	
	/**
	 * Action bar height measured the first time landscape is seen; 0 means not measured yet.
	 */
	private int mActionbarHeight;
	
	/**
	 * Set when normal mode returns in phone landscape and consumed by the next switch to portrait,
	 * which shifts the banner by the action bar growth.
	 */
	private boolean mNeedTranslationY;
	
	private final int ONE_DAY = 24 * 60 * 60;
	private final int THREE_MIN = 60 * 3;
	private final int MAX_AD_FREE_VIEW_COUNT = 5;
	
	@Override
	public void onAccountUpgraded() {}
	
	@Override
	public void build(Context context, ViewGroup parent) {
		CMLog.v("BANNER_ADV", "ExternalBanner - build()");
		mContext = context;
		mParent = parent;
		EditorAdvertisementListener.getInstance().setUIListener(this);
		PoEditorAd.initBannerAdv(mContext, EditorAdvertisementListener.getInstance());
		
		if (mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			mActionbarHeight = AppCompatUtils.getActionbarSize(context);
	}
	
	@Override
	public void show() {
		if (mAdView == null && mTempAdViewForText != null) {
			CMLog.e("BANNER_ADV", "ExternalBanner - show() - START PENDING onSuccessLoadAd");
			onSuccessLoadAd(mTempAdViewForText);
			mTempAdViewForText = null;
			return;
		}
		if (mAdView == null)
			return;

		// On phones the banner is only made visible in portrait.
		if (DeviceUtil.isPhone(mContext) && mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
			return;
		
		CMLog.v("BANNER_ADV", "ExternalBanner - show()");
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		if (mAdView == null)
			return;
		
		CMLog.e("BANNER_ADV", "ExternalBanner - hide()");
		PoEditorAd.cancelRefresh();
		mAdView.setVisibility(View.GONE);
	}

	@Override
	public void restartTimer() {
		if (mAdView == null)
			return;
		
		if (mAdView.isShown() == true) {
			CMLog.d("BANNER_ADV", "ExternalBanner - restartTimer()");
			PoEditorAd.initScheduler();
			PoEditorAd.startRefresh(true);
		}
	}

	@Override
	public boolean isShowing() {
		if (mAdView == null)
			return false;
		
		return mAdView.isShown();
	}
	
	@Override
	public int getBannerHeight() {
		if (mAdView == null)
			return 0;
		
		return mAdView.getHeight();
	}
	
	@Override
	public void onResume() {
		if (mAdView == null)
			return;

		CMLog.i("BANNER_ADV", "ExternalBanner - onResume()");
		if (mAdView.isShown() == false) {
			return;
		}
		
		if (misDestroyed) {
			if (PoLinkServiceUtil.isAdFreeUser(mContext)) {
				mAdView.setVisibility(View.GONE);
				mAdView = null;
			}
		} else {
			refreshAdv();
		}
	}

	@Override
	public void onPause() {
		if (mAdView == null)
			return;
		
		CMLog.i("BANNER_ADV", "ExternalBanner - onPause()");
		if (misDestroyed == false)
			PoEditorAd.cancelRefresh();
	}
	
	@Override
	public void onWidthChanged() {
		if (mAdView == null)
			return;

		CMLog.i("BANNER_ADV", "ExternalBanner - onWidthChanged()");
		// Nothing is done until an ad has been attached.
		if (misDestroyed == false) {
			mAdView.setVisibility(View.GONE);
			refreshAdv();
		}
	}
	
	@Override
	public void onChangeOrientation(boolean isMultiwindow) {
		if (mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
		
		if (mAdView == null)
			return;

		// Tablets reload in every orientation; phones hide the banner in landscape and reload only
		// when back in portrait.
		if (DeviceUtil.isPhone(mContext) == false) {
			if (misDestroyed == false) {
				PoEditorAd.cancelRefresh();
				mAdView.setVisibility(View.GONE);
				refreshAdv();
			}
		} else {
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mAdView.setVisibility(View.GONE);
			} else {
				if (misDestroyed == false) {
					PoEditorAd.cancelRefresh();
					mAdView.setVisibility(View.GONE);
					
					int currentActionbarHeight = AppCompatUtils.getActionbarSize(mContext);

					boolean isContinuousMode = false;
					if (mContext instanceof UxSlideEditorActivity)
						isContinuousMode = CoCoreFunctionInterface.getInstance().isContinuousMode();
					// For example, with a stored landscape height of 48 px, a portrait height of
					// 56 px and a translation of -10, the banner animates to -2, moving down by
					// the 8 px the action bar grew.
					if (mActionbarHeight != 0 && currentActionbarHeight > mActionbarHeight && mNeedTranslationY == true
							&& (mContext instanceof UxWordEditBaseActivity || mContext instanceof UxPdfViewerActivity || mContext instanceof UxTextEditorActivity || isContinuousMode)) {
						float newTranslationY = mAdView.getTranslationY() + (currentActionbarHeight - mActionbarHeight);
						mAdView.animate().translationY(newTranslationY).start();
						mNeedTranslationY = false;
					}
					refreshAdv();
				} else {
					// After dismissal no reload happens, so the existing view, such as the ad-free
					// layout, is simply shown again.
					mAdView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onFullMode() {
		CMLog.i("BANNER_ADV", "ExternalBanner - onFullMode()");
		misFullMode = true;
		PoEditorAd.cancelRefresh();
	}

	@Override
	public void onNormalMode(boolean isMultiwindow) {
		CMLog.i("BANNER_ADV", "ExternalBanner - onNormalMode()");
		if (mAdView == null)
			return;

		misFullMode = false;
		
		// Phone landscape keeps the banner hidden and remembers that the next portrait switch must
		// correct its offset.
		if ( DeviceUtil.isPhone(mContext) && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mAdView.setVisibility(View.GONE);
			mNeedTranslationY = true;
		} else {
			if (misDestroyed == false) {
				refreshAdv();
			} else {
				mAdView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onViewMode() {
		CMLog.i("BANNER_ADV", "ExternalBanner - onViewMode()");
		refreshAdv();
	}
	
	@Override
	public void onEditMode() {
		// hide also cancels the refresh timer, so no ads load while editing.
		CMLog.i("BANNER_ADV", "ExternalBanner - onEditMode()");
		hide();
	}
	
	@Override
	public View getBannerView() {
		return mAdView;
	}
	
	/**
	 * Every ad request in this class passes through here, so no request is made after the banner
	 * has been closed.
	 */
	private void refreshAdv() {
		if (misDestroyed == false)
			PoEditorAd.requestAd();
	}
	
	/**
	 * The close button and the optional spacer both dismiss the banner; the touch listener dims
	 * the button while pressed and returns false so the click still fires.
	 */
	private void setEventListener() {
		ImageButton closeButton = mAdView.findViewById(R.id.real_close_button);
		View spacer = mAdView.findViewById(android.support.design.R.id.spacer);
		
		View.OnClickListener mClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissAdView();
			}
			
		};
		closeButton.setOnClickListener(mClickListener);
		if (spacer != null)
			spacer.setOnClickListener(mClickListener);
		
		View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					closeButton.setAlpha(0.3f);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					closeButton.setAlpha(1.0f);
				}
				return false;
			}
		};
		closeButton.setOnTouchListener(mOnTouchListener);
		if (spacer != null)
			spacer.setOnTouchListener(mOnTouchListener);
	}
	
	/**
	 * Any context that is not a UxWordEditBaseActivity is cast to UxDocViewerBase.
	 */
	private void firstShowAfterCreated() {
		CMLog.i("BANNER_ADV", "ExternalBanner - firstShowAfterCreated()");
		if (mContext instanceof UxWordEditBaseActivity)
			((UxWordEditBaseActivity)mContext).showBanner();
		else
			((UxDocViewerBase)mContext).showBanner();
	}

	@Override
	public void onSuccessLoadAd(View adView) {
		if (misDestroyed) {
			CMLog.e("BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - misDestroyed : [TRUE]");
			return;
		}
		
		if (mAdView == null) {
			if (EditorUtil.isIMEShowing(mContext)) {
				CMLog.e("BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - TEXT and IME is showing");
				mTempAdViewForText = adView;
				setChanged();
				notifyObservers();
				return;
			}
		}

		// The stored show count grows once per banner cycle, not on every refresh.
		if (misBuilded == false) {
			misBuilded = true;
			int loadcount = PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);
			PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", ++loadcount);
		}
		
		CMLog.i("BANNER_ADV", "ExternalBanner - onSuccessLoadAd()");
		
		// The old offset carries over so a replacement ad appears at the same position as the view
		// it replaces.
		float translationY = 0;
		try {
			if (mAdView != null) {
				translationY = mAdView.getTranslationY();
				mParent.removeView(mAdView);
			}
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent; the layout params are supplied when it is added to
			// mParent.
			RelativeLayout bannerContainer = (RelativeLayout)inflater.inflate(PoEditorAd.getCloseButtonLayout(mContext), null);
			RelativeLayout adBodyContainer = bannerContainer.findViewById(R.id.ad_frame_container);
			adBodyContainer.addView(adView);
			mParent.addView(bannerContainer, layoutParams);
			mAdView = bannerContainer;
			mAdView.setTranslationY(translationY);
			changeBackgroundColor();
			changeBottomLineColor();
			selectCtaButtonBg();
			
			setEventListener();
			
			setChanged();
			notifyObservers();
			// Added hidden; the activity's showBanner decides when it becomes visible.
			mAdView.setVisibility(View.GONE);
			
			firstShowAfterCreated();
		} catch(IllegalStateException e) {
			CMLog.e("BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - [" + e.getMessage() + "]");
		}
	}

	@Override
	public void onFailLoadAd(View adView, POAdvertisementDefine.AdErrorResult errorResult) {
		CMLog.e("BANNER_ADV", "ExternalBanner - onFailLoadNativeAd() : [" + errorResult + "]");
		// Passes false, where restartTimer passes true after re-initialising the scheduler.
		PoEditorAd.startRefresh(false);
	}

	@Override
	public void onAdClicked() {
		CMLog.i("BANNER_ADV", "ExternalBanner - onAdClicked()");
	}

	@Override
	public void onAdRefresh() {
		if (misBuilded == true) {
			if (mAdView == null || mAdView.isShown() == false) {
				return;
			}
		}
		
		CMLog.i("BANNER_ADV", "ExternalBanner - onAdRefresh()");
		refreshAdv();
	}
	
	/**
	 * Activities other than the three listed keep the layout's default button background.
	 */
	private void selectCtaButtonBg() {
		Button ctaButton = mAdView.findViewById(R.id.cta_button);
        if (ctaButton == null)
            return;

        if (mContext instanceof UxSheetEditorActivity) {
			ctaButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_sheet);
		} else if (mContext instanceof UxPdfViewerActivity) {
			ctaButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_pdf);
		} else if (mContext instanceof UxSlideEditorActivity) {
			ctaButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_slide);
		}
	}

	/**
	 * 배경 색상 변경.
	 */
	private void changeBackgroundColor() {
		// Phones tint the body container and other devices the whole container; a missing view
		// leaves the layout unchanged.
		LinearLayout containerLayout
				= DeviceUtil.isPhone(mContext) ? mAdView.findViewById(R.id.body_container) : mAdView.findViewById(R.id.container);
        if (containerLayout == null)
            return;

		if(mContext instanceof UxSheetEditorActivity) {
			containerLayout.setBackgroundColor(0xFFF7FFEF);
		} else if (mContext instanceof UxPdfViewerActivity) {
			containerLayout.setBackgroundColor(0xFFFFF5F5);
		} else if (mContext instanceof UxSlideEditorActivity) {
			containerLayout.setBackgroundColor(0xFFFFF7E5);
		}
	}

	private void changeBottomLineColor() {
		View bottomLine = mAdView.findViewById(R.id.line_banner);
		if (bottomLine == null)
			return;

        // Unlike the other tint methods, this one also sets a color for activities not listed.
        if(mContext instanceof UxSheetEditorActivity) {
			bottomLine.setBackgroundColor(0xFFDEECCE);
		} else if (mContext instanceof UxPdfViewerActivity) {
			bottomLine.setBackgroundColor(0xFFF4E3E3);
		} else if (mContext instanceof UxSlideEditorActivity) {
			bottomLine.setBackgroundColor(0xFFF2E7D9);
		} else {
            bottomLine.setBackgroundColor(0xFFD5E4F9);
        }
	}

	/**
	 * Uses the same per-activity drawables as the call-to-action button, applied to the ad-free
	 * layout's expand button.
	 */
	private void chnageExpandButtonBg() {
		Button expandButton = mAdView.findViewById(R.id.expand_button);
        if (expandButton == null)
            return;

        if(mContext instanceof UxSheetEditorActivity) {
			expandButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_sheet);
		} else if (mContext instanceof UxPdfViewerActivity) {
			expandButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_pdf);
		} else if (mContext instanceof UxSlideEditorActivity) {
			expandButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_slide);
		}
	}

	/**
	 * The refresh is cancelled and the flags set before the null check, so future requests stop
	 * even when no view exists.
	 */
	private synchronized void dismissAdView() {
		CMLog.w("BANNER_ADV", "ExternalBanner - dismissAdView()");
		PoEditorAd.cancelRefresh();
		misDestroyed = true;
		misBuilded = false;
		misFullMode = false;

		if (mAdView == null)
			return;
		
		if (isNeedToMutate()) {
			mutateAddFree();
		} else {
			setChanged();
			notifyObservers(false);
			dismissAnimation();
		}
	}

	// 광고 제거 유도 배너는 최대 3회까지 노출
	private boolean isNeedToMutate() {
		// Counts up only while below 3: a stored count of 2 shows one more promotion and becomes
		// 3; from then on the banner just slides away.
		int showCount = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT");
		if (showCount < 3) {
			PreferencesUtil.setAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT", ++showCount);
			return true;
		}
		return false;
	}

	/**
	 * Swaps the ad container for the ad-free promotion layout at the same offset; close and spacer
	 * slide it away, while the expand button and text container open ActPayment and then slide it
	 * away.
	 */
	private void mutateAddFree() {
		CMLog.e("BANNER_AD_FREE", "ExternalBanner - mutateAddFree()!!!!!!");
		float translationY = mAdView.getTranslationY();
		mAdView.setVisibility(View.GONE);
		mParent.removeView(mAdView);

		mAdView = LayoutInflater.from(mContext).inflate(PoEditorAd.getAdFreeLayout(mContext), null);

		changeBackgroundColor();
		chnageExpandButtonBg();
		changeBottomLineColor();
		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mParent.addView(mAdView, layoutParams);
		mAdView.setTranslationY(translationY);
		
		ImageButton closeButton = mAdView.findViewById(R.id.close_button);
		View landingButton = mAdView.findViewById(R.id.expand_button);
		LinearLayout linearLayout = mAdView.findViewById(R.id.text_container);
		View spacer = mAdView.findViewById(android.support.design.R.id.spacer);
		
		// Handles every clickable view of the promotion layout by id.
		View.OnClickListener mClickListener = view -> {
			switch (view.getId()) {
				case R.id.close_button :
				case android.support.design.R.id.spacer :
					CMLog.d("BANNER_AD_FREE", "ExternalBanner - CLICK - CLOSE");
					dismissAnimation();
					break;
				case R.id.expand_button :
				case R.id.text_container :
					CMLog.d("BANNER_AD_FREE", "ExternalBanner - CLICK - PAGE_AD_FREE");
					Intent intent = new Intent(mContext, ActPayment.class);
					mContext.startActivity(intent);
					dismissAnimation();
					break;
				default :
					break;
			}
		};
		
		closeButton.setOnClickListener(mClickListener);
		if (spacer != null)
			spacer.setOnClickListener(mClickListener);
		landingButton.setOnClickListener(mClickListener);
		linearLayout.setOnClickListener(mClickListener);
		// Dims the pressed control on ACTION_DOWN and restores it on ACTION_UP; returning false
		// lets the click listener still run.
		View.OnTouchListener mOnTouchListener = (view, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				switch (view.getId()) {
					case R.id.close_button:
					case android.support.design.R.id.spacer:
						closeButton.setAlpha(0.3f);
						break;
					case R.id.expand_button:
					case R.id.text_container:
						landingButton.setAlpha(0.3f);
						TextView subText = null;
						if (subText != null)
							subText.setAlpha(0.3f);
						break;
					default :
						break;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				switch (view.getId()) {
					case R.id.close_button:
					case android.support.design.R.id.spacer:
						closeButton.setAlpha(1.0f);
						break;
					case R.id.expand_button:
					case R.id.text_container:
						landingButton.setAlpha(1.0f);
						TextView subText = null;
						if (subText != null)
							subText.setAlpha(1.0f);
						break;
					default :
						break;
				}
			}
			return false;
		};
		closeButton.setOnTouchListener(mOnTouchListener);
		if (spacer != null)
			spacer.setOnTouchListener(mOnTouchListener);
		landingButton.setOnTouchListener(mOnTouchListener);
		// The promotion is shown at once, without waiting for showBanner.
		mAdView.setVisibility(View.VISIBLE);
	}
	
	private synchronized void dismissAnimation() {
		if (mAdView == null)
			return;

		int bannerHeight = mAdView.getHeight();
		// Slides the banner up by its own height, so a 120 px banner animates to translationY
		// -120, speeding up as it goes.
		ViewPropertyAnimator animator = mAdView.animate().translationY(-bannerHeight).setInterpolator(new AccelerateInterpolator());
		Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Clearing mAdView turns the null-guarded callbacks into no-ops from then on.
				if (mAdView != null) {
					mAdView.setVisibility(View.GONE);
					mAdView = null;
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {}
		};
		animator.setListener(mAnimatorListener);
		animator.start();
	}

}
