/*
 * Holds the editor screen's advertising state in static fields: a native banner loader, an exit
 * dialog carrying a native ad, and an interstitial loader shown behind a progress dialog. All
 * methods share this state, and clearData resets every field at once. Calls must be ordered:
 * initBannerAdv before the refresh and request helpers, which do nothing while the loader is null;
 * createADCloseDlg before showADCloseDlg; and loadInterstitialAd before
 * showInterstitialAdWithProgress, which otherwise just finishes the activity when asked to and
 * returns. The activity kept in mContext is finished after an interstitial closes when the show
 * call requested it.
 */
package com.privenex.office.advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.facebook.R;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoEditorNativeADViewLoader;
import com.privenex.advertisement.loader.PoInterstitialAdLoader;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.external.EditorAdvertisementListener;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.sysafen.service.dialog.DlgNativeADClose;

public class PoEditorAd {
	/**
	 * Never meant to be instantiated; every member is static.
	 */
	public PoEditorAd() {
        throw new AssertionError();
    }

	static private PoEditorNativeADViewLoader mAdViewLoader;
	static private PoInterstitialAdLoader mInterstitialAdLoader;
	static private DlgNativeADClose mDlgADClose;
	static private InterstitialProgress mProgressDialog;

	static private boolean mIsWillFinishAfterAdEnd;
	static private boolean misInterAdShowImmediately;
	static private boolean mIsPause;
	/**
	 * Set when an interstitial is shown while the stored recommendation count is 3 or less; only
	 * clearData resets it.
	 */
	static private boolean mIsShouldAdFreeDialog;

	/**
	 * Activity to finish after an interstitial. It is set by loadInterstitialAd and by an accepted
	 * show call, and cleared after finishing and by clearData.
	 */
	static private Activity mContext;
	protected static void showRecommendAdFreeDialog() {
	}

    public static int getAdLayout(Context context) {
        return DeviceUtil.isPhone(context) ? R.layout.ad_native_editor_phone : R.layout.ad_native_editor_tablet;
    }

    public static int getCloseButtonLayout(Context context) {

        // Tablets always get the tablet layout. On phones the editor ad group's design picks the
        // variant, and a missing group or design gives the default phone layout.
        if(!DeviceUtil.isPhone(context)){
            return R.layout.ad_editor_banner_tablet;
        }

        int viewResId = R.layout.ad_editor_banner_phone;
        PoAdvertisementGroupInfo adGroup = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);

        if(adGroup == null || adGroup.typeDesign == null) {
            return viewResId;
        }
        switch (adGroup.typeDesign) {

            // The test and final B styles share one layout.
            case STYLE_B_TEST:
                viewResId = R.layout.ad_editor_banner_phone_b;
                break;
            case STYLE_B:
                viewResId = R.layout.ad_editor_banner_phone_b;
                break;
            default:
                viewResId = R.layout.ad_editor_banner_phone;
                break;
        }

        return viewResId;
    }

	public static void initBannerAdv(Context context, EditorAdvertisementListener listener) {
    	mAdViewLoader = new PoEditorNativeADViewLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
    	mAdViewLoader.setAdViewLoadListener(listener);
    	mAdViewLoader.setAdScheduleListener(listener);
    	mAdViewLoader.requestAd();
	}

    public static void initScheduler() {
    	if(mAdViewLoader != null) {
    		mAdViewLoader.initScheduler();
    	}
    }
    
    public static void startRefresh(boolean isVisible) {
    	if(mAdViewLoader != null) {
    		mAdViewLoader.startRefresh(isVisible);
    	}
    }

    public static void cancelRefresh() {
    	if(mAdViewLoader != null) {
    		mAdViewLoader.cancelRefresh();
    	}
    }

    public static void requestAd() {
    	if(mAdViewLoader != null) {
    		mAdViewLoader.requestAd();
    	}
    }

	public static int getAdFreeLayout(Context context) {
		return R.layout.ad_editor_adfree_promo;
	}

	public static void createADCloseDlg(final Activity activity) {
		mDlgADClose = new DlgNativeADClose(activity);
		// The cast requires the activity to be a UxOfficeBaseActivity, which is told of dismissal
		// through closedAdDlg.
		mDlgADClose.setDialogListener((isDismiss, isAdExposed, isAdClicked, feedback) -> {
			if(isDismiss) {
				((UxOfficeBaseActivity) activity).closedAdDlg();
			}
		});

		// Orientation is unlocked 500 ms after dismissal, undoing the lock taken in
		// showADCloseDlg.
		mDlgADClose.setDismissListener(dialog -> new Handler().postDelayed(() -> DeviceUtil.unlockOrientation(activity), 500));

		// The ad view is requested only when an EXIT ad group is configured.
		if(POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.EXIT)) {
			mDlgADClose.requestADView();
		}

	}

	/**
	 * Returns true only when the dialog is actually shown; ad-free users and a missing or unloaded
	 * dialog get false. Orientation stays locked until the dismiss listener unlocks it.
	 */
	public static boolean showADCloseDlg(Activity activity) {
		if(PoLinkServiceUtil.isAdFreeUser(activity)) {
			return false;
		}
        if(mDlgADClose != null && mDlgADClose.isADViewLoaded()) {

        	mDlgADClose.show();
			DeviceUtil.lockOrientation(activity);
        	return true;
        }
        return false;
	}

    public static void loadInterstitialAd(Activity context, final boolean isShowImmediately) {
    	mContext = context;
    	// Read in onLoadInterstitialAd to show the first loaded ad at once.
    	misInterAdShowImmediately = isShowImmediately;
    	mInterstitialAdLoader = new PoInterstitialAdLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
    	mInterstitialAdLoader.setInterstitialAdResultListener(new POAdvertisementInterface.InterstitialAdResultListener() {
			@Override
			public void onShowInterstitialAd() {
				CMLog.i("PoEditorAd", "onShowAd()");
				int count = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT");
				// Counts from 0 to 3 set the flag; 4 or more leave it unchanged.
				if(count <= 3) {
					mIsShouldAdFreeDialog = true;
				}
			}

			@Override
			public void onLoadInterstitialAd(InterstitialAdInterface interstitialAd) {
				// Shown as immediate and without finishing; the flag is then cleared, so ads
				// reloaded after a close are not shown automatically.
				if(misInterAdShowImmediately) {
					showInterstitialAdWithProgress(mContext, false, true);
					misInterAdShowImmediately = false;
				}
				CMLog.i("PoEditorAd", "onLoadInterstitialAd()");
			}

			@Override
			public void onFailLoadInterstitialAd(POAdvertisementInterface interstitialAd, POAdvertisementDefine.AdErrorResult errorCode) {
				CMLog.e("PoEditorAd", "onLoadInterstitialAd()");
			}

			@Override
			public void onInterstitialAdClick() {
				CMLog.d("PoEditorAd", "onInterstitialAdClick()");
			}

			@Override
			public void onInterstitialAdClosed() {
				// In finish mode the stored activity is finished and no new ad is requested;
				// otherwise the next interstitial is requested so one is loaded for the next show
				// call.
				if(mIsWillFinishAfterAdEnd){
					if(mContext != null){
						mContext.finish();
						mContext = null;
					}
					mIsWillFinishAfterAdEnd = false;
					return;
				}

				if(mInterstitialAdLoader != null) {
					mInterstitialAdLoader.requestAd();
					showRecommendAdFreeDialog();
				}
			}
    	});

    	mInterstitialAdLoader.requestAd();
    }

    public static void showInterstitialAdWithProgress(Activity context, boolean isWillFinishAfterAdEnd, boolean isImmediate) {
    	if(mInterstitialAdLoader == null || !mInterstitialAdLoader.isAvailableAdShow()) {
    		CMLog.e("PoEditorAd", "showInterstitialAdWithProgress() - mInterstitialAdLoader.isAvailableAdShow() : [false]");
    		// Each rejection below still finishes the activity when the caller asked for it, so an
    		// exit path goes ahead without an ad.
    		if(isWillFinishAfterAdEnd) {
    			context.finish();
    		}
    		return;
    	}

		PoAdvertisementGroupInfo info = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);

		if(info == null) {
			CMLog.e("PoEditorAd", "showInterstitialAdWithProgress() - PoAdvertisementGroupInfo IS NULL");
    		if(isWillFinishAfterAdEnd) {
    			context.finish();
    		}
			return;
		}

		// Immediate인 경우 중에서 RELAUNCH_EXPOSE_NOT인 것은 광고 제한.
		boolean isChecked = !(isImmediate && (info.typeDesign != null && info.typeDesign.toString().equals(PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE_NOT.toString())));

		// immediate인 경우에만 sleep 체크.
		if(isImmediate) {
			// Example: an immediate call while the app is flagged as sleeping is rejected even if
			// the design allows showing; a non-immediate call skips both checks.
			if(CommonContext.getLifecycleListener().isAppSleeping) {
				isChecked = false;
			}
		}

    	if(!isChecked) {
    		CMLog.e("PoEditorAd", "showInterstitialAdWithProgress() - RELAUNCH_EXPOSE_NOT");

    		if (isWillFinishAfterAdEnd) {
    			context.finish();
    		}

			return;
		} else {
			// Stored before the duplicate check, so an accepted call made while a progress dialog
			// is showing still replaces the activity and finish flag used when the ad closes.
			mContext = context;
			mIsWillFinishAfterAdEnd = isWillFinishAfterAdEnd;
		}

    	if(mProgressDialog != null && mProgressDialog.isShowing()) {
    		return;
    	}

		// When the progress dialog runs this callback, the ad is shown only if the loader and
		// activity are still set and the activity is not paused. The field is cleared either way
		// so a later call can create a new dialog.
		mProgressDialog = new InterstitialProgress(
				context,
				DlgFactory.getDefaultAlertDialogStyle(context),
				context.getString(com.veltazo.office.reader.team.R.string.string_ad_showing),
				() -> {

					if(mInterstitialAdLoader != null && mContext != null && !mIsPause) {
						mInterstitialAdLoader.showAd();
						CMLog.d("PoEditorAd", "showInterstitialAdWithProgress() - mInterstitialAdLoader.showAd() - SUCCESS");
					}
					mProgressDialog = null;
    		}, isImmediate);

    	mProgressDialog.showADLoading();
    }

    /**
     * While true, the progress callback skips showAd.
     */
    public static void setActivityPause(boolean isPause) {
    	mIsPause = isPause;
    }

    public static boolean isShouldAdFreeDialog() {
		return mIsShouldAdFreeDialog;
	}

	public static void clearData() {
    	CMLog.e("PoEditorAd", "clearData()");
    	mAdViewLoader = null;
    	mInterstitialAdLoader = null;
    	mDlgADClose = null;

		// Detaches the pending progress dialog's callback before the reference is dropped.
		if(mProgressDialog != null) {
			mProgressDialog.removeInterfaceCallback();
			mProgressDialog = null;
		}

    	mContext = null;
    	mIsWillFinishAfterAdEnd = false;
    	misInterAdShowImmediately = false;
    	mIsPause = false;
    	mIsShouldAdFreeDialog = false;
    }
}
