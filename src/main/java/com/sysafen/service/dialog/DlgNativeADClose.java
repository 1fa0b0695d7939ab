/*
 * Shows a native advertisement inside a closing dialog for the EXIT show location. The constructor
 * ties a loader to that location and registers this object as its result listener; requestADView
 * starts a load, and onSuccessLoadAd wraps the returned view in the dlg_ad_close layout, builds
 * the dialog and stamps the load time. show then displays that dialog, or, for a FAN ad older than
 * thirty minutes, refreshes it and defers showing until the next success.
 */
package com.sysafen.service.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.R;
import com.facebook.ads.MediaView;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoCloseNativeADViewLoader;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

public class DlgNativeADClose implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
		POAdvertisementInterface.NativeAdViewLoadResultListener
{
	private static final String TAG = "DlgNativeADClose";

	private Activity mContext;
	
	private PoCloseNativeADViewLoader mADLoader;
	
	private ViewGroup mButtonArea;
	private DialogListener mListener;
	private DialogInterface.OnDismissListener mDismissListener;
	private Dialog mNativeDialog;
	/**
	 * Null until the first successful load; isADViewLoaded, show and build depend on it and on
	 * mNativeDialog, which is set in the same callback.
	 */
	private View mLoadAdView;
	
	/**
	 * Set once the positive button is pressed; after that onDismiss stops requesting new ads.
	 */
	private boolean mWillFinish;
	/**
	 * True while show waits for a refreshed ad; onSuccessLoadAd shows the dialog and clears it. A
	 * failed load leaves it set until a later load succeeds.
	 */
	private boolean mWillShowAdAfterLoadAd;

	private long mLastAdLoadedTime;

	private long mReLoadAdTime;
	
	
	public DlgNativeADClose(Activity context)
	{
		mContext = context;

		mADLoader = new PoCloseNativeADViewLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.EXIT);

		mADLoader.setAdViewLoadListener(this);
	}
	
	public boolean isADViewLoaded() {
		return (mLoadAdView != null);
	}
	
	public void setDialogListener(DialogListener listener) {
		mListener = listener;
	}
	
	public void setDismissListener(DialogInterface.OnDismissListener listener){
		mDismissListener = listener;
	}
	
	public void requestADView()
	{
		mADLoader.requestAd();
	}
	// if expired, return true
	private boolean isExpiredAdCacheTime() {
		// The test is strictly greater than 1,800,000 ms: a load at time T counts as expired when
		// checked at T + 1,800,001 ms but not at exactly T + 1,800,000.
		long diff = System.currentTimeMillis() - mLastAdLoadedTime;

		boolean isExpired = false;
		// 30 minutes
		long expiredTime = 1800000L;


		if (diff > expiredTime) {
			isExpired = true;
		}

		return isExpired;
	}
	/**
	 * Counts the ad as FAN when the first child of ad_media_container is a MediaView; a missing or
	 * empty container gives false. It dereferences mLoadAdView, so it needs a loaded ad.
	 */
	private boolean isFANAdvertisement()
	{
		final ViewGroup mediaViewLayout = (ViewGroup) mLoadAdView.findViewById(R.id.ad_media_container);

		if(null != mediaViewLayout)
		{
			int childCount = mediaViewLayout.getChildCount();

			if(0 < childCount && mediaViewLayout.getChildAt(0) instanceof MediaView)
			{
				return true;
			}
		}

		return false;

	}
	/**
	 * Makes this object the dismiss and show listener of every dialog built here, so re-requests
	 * and the button animation follow each new dialog.
	 */
	private Dialog build()
	{
		final Dialog dialog =  DlgFactory.createAdCloseDlg(mContext, null, 0, null, null, null, null, mLoadAdView, false, mListener);
		if (dialog.getWindow() != null) {
			dialog.getWindow().getAttributes().width = EditorUtil.dipToPixel(mContext, 450.0F);
		}
		dialog.setCancelable(true);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setOnDismissListener(this);
		dialog.setOnShowListener(this);
		
		if(mLoadAdView != null)
		{
			final Button positiveButton = (Button) mLoadAdView.findViewById(com.veltazo.office.reader.team.R.id.positiveButton);
			final Button negativeButton = (Button) mLoadAdView.findViewById(com.veltazo.office.reader.team.R.id.negativeButton);
			positiveButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					mListener.onClickDialogItem(true, false, false, 0);
					mWillFinish = true;
				}
			});
			
			negativeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
		}
		
		
		return dialog;
	}
	
	/**
	 * Returns true when the dialog was shown or a refresh was started to show it later, false when
	 * there is no network for the refresh or the activity is destroyed. Requires a prior
	 * successful load, which isADViewLoaded reports.
	 */
	public boolean show() {

		// check Expiration time
		if (isExpiredAdCacheTime() && isFANAdvertisement()) {
			PoAdLogUtils.makeToast(mContext, TAG, "Expired FAN Ad Close CacheTime");

			if(!DeviceUtil.isNetworkEnable(mContext)) {
				return false;
			}

			// show once the refreshed ad is loaded
			mWillShowAdAfterLoadAd = true;
			mADLoader.refreshExpiedAd();
			mReLoadAdTime = System.currentTimeMillis();

			return true;
		}
		// On a phone in landscape the media container and main image are hidden; nothing here
		// makes them visible again, though the next load replaces the whole view.
		if (DeviceUtil.isPhone(mContext) && !DeviceUtil.isPortrait(mContext)) {
			View addView = mLoadAdView.findViewById(R.id.ad_media_container);
			if (addView != null)
				addView.setVisibility(View.GONE);
			View adMainImage = mLoadAdView.findViewById(R.id.ad_main_image);
			if (adMainImage != null)
				adMainImage.setVisibility(View.GONE);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext.isDestroyed()) {
            return false;
        }
		mNativeDialog.show();

		return true;
	}

	@Override
	public void onSuccessLoadAd(POAdvertisementInterface poAdvertisement, View nativeAdView) {

		// skip when the activity is finishing
		if (mContext.isFinishing()) {
			return;
		}
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout newAdLayout = (RelativeLayout) inflater.inflate(R.layout.dlg_ad_close, null);
		RelativeLayout addViewLayout = (RelativeLayout) newAdLayout.findViewById(R.id.ad_container);
		addViewLayout.addView(nativeAdView);
		final Button closeButton = (Button) newAdLayout.findViewById(com.veltazo.office.reader.team.R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNativeDialog.dismiss();
			}
		});

		// Each success replaces the previous ad view and rebuilds the dialog, so its buttons and
		// listeners belong to the newest ad.
		mLoadAdView = newAdLayout;
		mButtonArea = (ViewGroup)mLoadAdView.findViewById(com.veltazo.office.reader.team.R.id.buttonArea);
		mNativeDialog = build();
		// The close button is forced visible only for FAN ads; otherwise it keeps the visibility
		// the layout gives it.
		if (isFANAdvertisement())
		{
			closeButton.setVisibility(View.VISIBLE);

		}

		mLastAdLoadedTime = System.currentTimeMillis();

		if(mWillShowAdAfterLoadAd) {
			this.show();
			mWillShowAdAfterLoadAd = false;
			PoAdLogUtils.makeToast(mContext, TAG, "FAN ad reload time - " + (System.currentTimeMillis() - mReLoadAdTime));

		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		if(mDismissListener != null){
			mDismissListener.onDismiss(dialog);
		}

        // Dialog가 Dismiss 되었을 때 재요청할 수 있도록 하기 위해 아래의 코드를 적용한다.

        if(!mWillFinish) {
            requestADView();
        }
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// Slides the button area in from 100 dp above its place over 300 ms, starting one second
		// after the dialog appears.
		mButtonArea.setVisibility(View.VISIBLE);
    	mButtonArea.setTranslationY(-DeviceUtil.convertDpToPixel(100));
    	mButtonArea.animate().translationY(0).setDuration(300).setStartDelay(1000);

	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdClicked() {
	}

	/**
	 * A failed load changes nothing, so any previous ad view and dialog stay in use.
	 */
	@Override
	public void onFailLoadNativeAd(POAdvertisementInterface poAdvertisement, POAdvertisementDefine.AdErrorResult adErrorResult) {
	}
}
