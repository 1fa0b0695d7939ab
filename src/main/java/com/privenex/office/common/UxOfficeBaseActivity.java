package com.privenex.office.common;

import android.view.ViewGroup;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.banner.external.ExternalBanner;
import com.privenex.office.banner.internal.UsageBanner;
import com.privenex.util.PoLinkServiceUtil;
import com.veltazo.office.reader.team.R;

/**
 * @class UxOfficeBaseActivity
 * @brief Root of every document activity: it holds the document type the editor works on
 *        (word 1, sheet 2, slide 3, pdf 5, hwp 6, text 8, odt 9).
 */
public class UxOfficeBaseActivity extends ActPoAppCompatBase
{
	/**
	 * Stays 0 until setDocType runs. buildEditorAds passes it as text to the usage banner, so set
	 * the type before building ads.
	 */
	private int mDocType = 0;

	public void setDocType(int nDocType)
	{
		mDocType = nDocType;
	}

	public int getDocType()
	{
		return mDocType;
	}

	/** Set when the banner was on screen as the phone turned to landscape, which hides it. */
	public boolean misBannerShowing = false;
	protected BannerInterface mBanner = null;

	/**
	 * Builds the editor's ads once its layout is set: the banner row under the toolbar (the ad
	 * banner where ads are allowed, else the usage info banner; none for an ad-free user), the exit
	 * ad and the interstitial shown on opening.
	 */
	protected void buildEditorAds()
	{
		if (!PoLinkServiceUtil.isAdFreeUser(this))
		{
			// The usage banner is told the document type as a string, for example "2" for a sheet.
			mBanner = PoLinkServiceUtil.isADAvailable() ? new ExternalBanner() : new UsageBanner(false, String.valueOf(mDocType));
			mBanner.build(this, (ViewGroup) findViewById(R.id.banner_container));
		}
		// Built for every user; only the banner row depends on the ad-free check.
		PoEditorAd.createADCloseDlg(this);
		PoEditorAd.loadInterstitialAd(this, true);
	}

	public void showBanner()
	{
		if (mBanner != null)
			mBanner.show();
	}

	public void restoreBannerVisibility()
	{
		// Shows the banner once, then clears the flag, so a second call does nothing until the
		// flag is set again.
		if (misBannerShowing)
			showBanner();
		misBannerShowing = false;
	}

	/** Exit in the exit-ad dialog closes the editor. */
	public void closedAdDlg()
	{
		finish();
	}

	/**
	 * Leaving (with no panel to go back from) shows the exit ad if one is loaded, else the
	 * interstitial, after which the editor closes.
	 */
	@Override
	public void onBackPressed()
	{
		// Only panels on the back stack are popped by the framework. Otherwise finishing is left
		// to the exit dialog (closedAdDlg) or the interstitial.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
			super.onBackPressed();
		else if (!PoEditorAd.showADCloseDlg(this))
			PoEditorAd.showInterstitialAdWithProgress(this, true, false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		PoEditorAd.setActivityPause(false);
		if (mBanner != null)
			mBanner.onResume();
	}

	@Override
	protected void onPause()
	{
		// The ad pause flag is raised before the activity pauses and cleared only after it has
		// resumed.
		PoEditorAd.setActivityPause(true);
		if (mBanner != null)
			mBanner.onPause();
		super.onPause();
	}

	/** The save dialog this activity shows, handed back when it is restored. */
	protected com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment mFileSaveDialog = null;

	/** The file type of the open document (as the launcher numbers them: docx 18, txt 12 ...). */
	public int getDocExtensionType()
	{
		return com.privenex.office.evengine.CoCoreFunctionInterface.getInstance().getDocumentExtType();
	}

	public void notifyRestoreSaveDialog(com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment dialog)
	{
		mFileSaveDialog = dialog;
	}

	/** Lists the save dialog's folders again (after the SD card's write access was asked for). */
	public void refreshPODriveFolderList()
	{
		// Null until a save dialog has been passed to notifyRestoreSaveDialog; nothing is
		// refreshed then.
		if (mFileSaveDialog != null)
			mFileSaveDialog.refreshPODriveFolderList();
	}
}
