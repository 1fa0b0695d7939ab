/*
 * Configures a native ad for the exit dialog layout by mapping each ad asset to a view ID in that
 * layout. It also keeps the network interface that delivered the last successful ad.
 * refreshExpiedAd clears the stored view and sends a fresh request straight to that interface,
 * without going through mediation.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoCloseNativeADViewLoader extends PoADNativeViewLoader {

    /**
     * Set only after a successful load; until then refreshExpiedAd returns without requesting.
     */
    private POAdvertisementInterface mAdvertisementInterface;

    public PoCloseNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation location) {
        super(context, location);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // A new Builder runs on every call, so each request gets its own info object with the same
        // IDs. The privacy image ID comes from a separate library's resources.
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(com.veltazo.office.reader.team.R.layout.ad_native_exit_dialog)
                .seticonImageID(com.veltazo.office.reader.team.R.id.ad_icon)
                .setIconViewContainerID(com.veltazo.office.reader.team.R.id.iconFrame)
                .settitleID(com.veltazo.office.reader.team.R.id.ad_headline)
                .setmainImageID(com.veltazo.office.reader.team.R.id.ad_main_image)
                .setcallToActionBtnID(com.veltazo.office.reader.team.R.id.ad_call_to_action)
                .setinstallStarsID(com.veltazo.office.reader.team.R.id.ad_stars)
                .setbodyTextID(com.veltazo.office.reader.team.R.id.ad_body)
                .setStoreID(com.veltazo.office.reader.team.R.id.ad_store)
                .setMultiImageHolderID(com.veltazo.office.reader.team.R.id.scroll_image_holder)
                .setMediaID(com.veltazo.office.reader.team.R.id.ad_media_container)
                .setRightPlaceAdBadgeID(com.veltazo.office.reader.team.R.id.ivFANAdBadge)
                .setPrivacyImageID(com.talralin.library.R.id.imagePrivacy)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG;
    }

    public void onSuccessLoadAd(POAdvertisementInterface poAd, View adView) {
        super.onSuccessLoadAd(poAd, adView);
        // Set after the parent handler has run, keeping the delivering interface for
        // refreshExpiedAd.
        mAdvertisementInterface = poAd;
    }

    public void refreshExpiedAd() {
        if(mAdvertisementInterface == null) {
            return;
        }

        // Clearing the view first makes getAdView return null until a newly loaded view is stored.
        mLoadAdView = null;
        // Registers this loader again so the new request's result reaches these callbacks.
        mAdvertisementInterface.registerAdViewLoadResultListener(this);
        mAdvertisementInterface.requestNativeAD(getAdvertiseInfo());
        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Native Ad Request. adType : " + mAdvertisementInterface.getAdVendor());
    }
}
