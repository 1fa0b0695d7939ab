/*
 * Banner presenter that keeps the view given to its constructor. Its updateUI and initUI bodies
 * are empty, so calling them changes nothing.
 */
package com.sysafen.service.fragment;

public class FmtHomeNavigatorBannerPresenterImpl implements FmtHomeNavigatorBannerPresenter {
    private FmtHomeNavigatorBannerView mFmtHomeNavigatorBannerView;

    public FmtHomeNavigatorBannerPresenterImpl(FmtHomeNavigatorBannerView fmtHomeNavigatorBannerView) {
        this.mFmtHomeNavigatorBannerView = fmtHomeNavigatorBannerView;
    }
    @Override
    public void updateUI() {
    }

    @Override
    public void initUI() {
    }

}
