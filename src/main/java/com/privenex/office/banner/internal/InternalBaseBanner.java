/*
 * Shows a UiBanner inside a document activity and reports its lifecycle to observers. setBanner
 * creates the view and hands it to a BannerBuilder. The view then calls back onBannerCreated,
 * which installs a LandingPageController, notifies observers with the type and asks the host
 * activity to show it. Whether the banner is visible also depends on full mode, orientation and
 * whether the device is a phone: phones hide it in landscape, and on return to portrait it may be
 * shifted by the difference in action bar heights. closeBanner, onBannerDismissed and
 * onBannerEmptied notify observers with false or EMPTY_BANNER.
 */
package com.privenex.office.banner.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.prilaria.office.word.UxWordEditBaseActivity;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.slide.UxSlideEditorActivity;

import java.util.Observable;

public class InternalBaseBanner extends Observable implements BannerInterface, UiBanner.BannerListener {

    protected Context mContext;
    private ViewGroup mParent;
    private BannerBuilder mBannerBuilder;
    /**
     * Action bar size measured in landscape; stays zero until a landscape configuration is first
     * seen, and is used in portrait to work out how far to shift the banner.
     */
    private int mActionbarHeight;
    /**
     * Set when normal mode returns on a phone outside portrait; the next portrait orientation
     * change consumes it and clears it.
     */
    private boolean mNeedTranslationY;
    protected BannerConstants.BANNER_TYPE mBannerType;

    UiBanner mAlramBanner;

    /**
     * While true, show() and orientation handling do nothing; onNormalMode and closeBanner clear
     * it.
     */
    private boolean misFullMode;

    protected UiBanner getUiBanner() {
        return mAlramBanner;
    }

    /**
     * Stores the context and parent that setBanner and onChangeOrientation read, so it must run
     * first; the landscape action bar height is captured only while still zero.
     */
    @Override
    public void build(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;

        if(mActionbarHeight == 0)
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
    }

    @Override
    public void show() {
        // In full mode show is ignored, so the banner stays hidden until onNormalMode.
        if (mAlramBanner == null || misFullMode) return;
        CMLog.d("BANNER", "InternalBaseBanner - show()");
        mAlramBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (mAlramBanner == null) return;
        CMLog.e("BANNER", "InternalBaseBanner - hide()");
        mAlramBanner.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        if(mAlramBanner == null)
            return false;

        // isShown is also false when an ancestor is hidden, not only when this view is GONE.
        return mAlramBanner.isShown();
    }

    @Override
    public int getBannerHeight() {
        return mAlramBanner == null ? 0 : mAlramBanner.getHeight();
    }

    /**
     * Orientation is read from the current configuration rather than from the argument.
     */
    @Override
    public void onChangeOrientation(boolean isLandscape) {

        // Repeats the capture from build, for the case where build ran in portrait.
        if(mActionbarHeight == 0)
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);

        if(mAlramBanner == null) return;
        if(misFullMode) return;
        mAlramBanner.onChangeOrientation();

        if( mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (DeviceUtil.isPhone(mContext)) {
                // Records on the host activity that the banner was visible before phones hide it
                // in landscape, so it can be restored later.
                if (mAlramBanner.isShown()) {
                    ((UxOfficeBaseActivity) mContext).misBannerShowing = true;
                }
                mAlramBanner.setVisibility(View.GONE);
            }
        } else {
            if (DeviceUtil.isPhone(mContext)) {
                int height = AppCompatUtils.getActionbarSize(mContext);
                boolean isContinuous = false;

                if(mContext instanceof UxSlideEditorActivity){
                    isContinuous = CoCoreFunctionInterface.getInstance().isContinuousMode();
                }

                // Example: landscape action bar 48 px and portrait 56 px add 8 to the current
                // translationY. This applies only to Word, PDF and text editor hosts or a slide
                // editor in continuous mode, and only once for each time mNeedTranslationY is set.
                if (mActionbarHeight != 0 && height > mActionbarHeight && mNeedTranslationY &&
                        ((mContext instanceof UxWordEditBaseActivity) || (mContext instanceof UxPdfViewerActivity)
                                || (mContext instanceof UxTextEditorActivity) || isContinuous) ) {
                    float translationDistance = mAlramBanner.getTranslationY() + (height - mActionbarHeight);
                    mAlramBanner.animate().translationY(translationDistance).start();
                    mNeedTranslationY = false;
                }
            }

            ((UxOfficeBaseActivity) mContext).restoreBannerVisibility();
        }
    }

    @Override
    public void onFullMode() {
        misFullMode = true;
        if (mAlramBanner == null) return;

        mAlramBanner.setVisibility(View.GONE);

        if (mAlramBanner.isShown()) {
            mAlramBanner.onFullMode();
        }
    }

    /**
     * On a phone outside portrait, the banner stays hidden and a shift is queued for the next
     * portrait change. Otherwise it is made visible and the expanded banner is told.
     */
    @Override
    public void onNormalMode(boolean isAnimateShowing) {
        misFullMode = false;

        if (mAlramBanner == null) return;

        if (DeviceUtil.isPhone(mContext) && mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            mNeedTranslationY = true;
        } else {
            mAlramBanner.setVisibility(View.VISIBLE);
            if (mAlramBanner.isShown()) {
                mAlramBanner.onNormalMode(isAnimateShowing);
            }
        }
    }

    @Override
    public void onEditMode() {
        hide();
    }

    @Override
    public View getBannerView() {
        return mAlramBanner;
    }

    @Override
    public void onViewMode() {

    }

    /**
     * Needs build first for mContext and mParent. The builder reports the type back through
     * UiBanner.onBannerTypeDetermined, which in turn calls onBannerCreated here.
     */
    protected void setBanner(boolean isNotFreeFormat, String docType) {
        mAlramBanner = new UiBanner(mContext, mParent);
        mAlramBanner.setListener(this);
        mBannerBuilder = new BannerBuilder(mAlramBanner);
        mBannerBuilder.startToBuild(isNotFreeFormat, docType);
    }

    /**
     * Casts the context, so the host must be a UxWordEditBaseActivity or a UxDocViewerBase, or a
     * ClassCastException follows.
     */
    protected void firstShowAfterCreated() {
        if (mContext instanceof UxWordEditBaseActivity) {
            ((UxWordEditBaseActivity)mContext).showBanner();
        } else {
            ((UxDocViewerBase)mContext).showBanner();
        }
    }

    /**
     * Dropping the reference turns later show, hide and orientation calls into no-ops; observers
     * receive false.
     */
    public void closeBanner() {
        if (mAlramBanner != null) {
            mAlramBanner.setVisibility(View.GONE);
        }
        mAlramBanner = null;
        misFullMode = false;
        setChanged();
        notifyObservers(false);
    }

    @Override
    public void onBannerCreated(BannerConstants.BANNER_TYPE bannerType) {
        CMLog.e("BANNER", "InternalBanner - onBannerCreated() - type : [" + bannerType + "]");
        mBannerType = bannerType;
        // For NONE the reference is dropped and observers are not notified.
        if (mBannerType == BannerConstants.BANNER_TYPE.NONE) {
            mAlramBanner = null;
            return;
        }

        if (mAlramBanner == null) return;

        LandingPageController landingPageController = new LandingPageController();
        landingPageController.init(this);
        mAlramBanner.setLandingPageListener(landingPageController);

        setChanged();
        notifyObservers(mBannerType);

        // Kept GONE here; the host activity's showBanner decides when it appears.
        mAlramBanner.setVisibility(View.GONE);

        firstShowAfterCreated();
    }

    @Override
    public void onBannerEmptied() {
        CMLog.e("BANNER", "InternalBanner - onBannerEmptied()");
        // Observers get EMPTY_BANNER instead of false, so they can tell an emptied banner from a
        // dismissed one.
        mBannerType = BannerConstants.BANNER_TYPE.EMPTY_BANNER;
        setChanged();
        notifyObservers(mBannerType);
    }

    @Override
    public void onBannerDismissed() {
        CMLog.e("BANNER", "InternalBanner - onBannerDismissed()");
        setChanged();
        // Unlike closeBanner, this keeps the UiBanner reference and leaves misFullMode unchanged.
        notifyObservers(false);
    }

    @Override
    public void onAccountUpgraded() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void restartTimer() {

    }

    @Override
    public void onWidthChanged() { }
}
