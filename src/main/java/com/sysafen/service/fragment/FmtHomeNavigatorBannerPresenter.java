/*
 * Presenter contract for the navigator banner, plus the view callbacks the banner uses to switch
 * its displayed state.
 */
package com.sysafen.service.fragment;

public interface FmtHomeNavigatorBannerPresenter {

    interface FmtHomeNavigatorBannerView {
        // Set Status
        void onSetStatusNormal();
        void onSetStatusGetPromotion();
        void onInitStatus();
    }

    void updateUI();

    void initUI();
}
