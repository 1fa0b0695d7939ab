/*
 * Loads the editor's always-on native ad, picking its layout at request time and mapping that
 * layout's views into the request info. After each request it clears the UI listener on the OSS
 * banner listener singleton. A successful load arms a full-length refresh. Ticks are not handled
 * here: they are forwarded to the external schedule listener, which decides what to do.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.internal.oss.OSSBannerListener;

public class PoEditorNativeADViewLoader extends PoADNativeViewLoader {

    public PoEditorNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation location) {
        super(context, location);
    }

    @Override
    public void requestAd() {
        super.requestAd();
        // Runs after the parent request on every call, whatever the parent request did.
        OSSBannerListener.getInstance().setUIListener(null);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // The layout is looked up on each call, so every view ID below must exist in any layout
        // getAdLayout can return.
        int adLayout = PoEditorAd.getAdLayout(mContext);

        POAdvertisementInfo.Builder builder = new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(adLayout)
                .settitleID(com.veltazo.office.reader.team.R.id.title_text)
                .setsubtitleID(com.veltazo.office.reader.team.R.id.description_text)
                .seticonImageID(com.veltazo.office.reader.team.R.id.banner_image)
                .setIconViewContainerID(com.veltazo.office.reader.team.R.id.image_container)
                .setcallToActionBtnID(com.veltazo.office.reader.team.R.id.cta_button)
                .setIconPlaceAdBadgeID(com.veltazo.office.reader.team.R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(com.veltazo.office.reader.team.R.id.fan_badge)
                .setMediaID(com.veltazo.office.reader.team.R.id.ad_media_container)
                .setRatingBarID(com.veltazo.office.reader.team.R.id.ratingBar)
                .setPrivacyImageID(com.talralin.library.R.id.imagePrivacy);

        return builder.create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        // Only the Editor scenario maps to a real type; a null group or any other scenario gives
        // NONE.
        if (mAdGroupInfo == null) {
            return POAdvertisementDefine.AdType.NONE;
        }

        // scenarioId must be non-null here, because both this log call and the switch on an enum
        // throw on null.
        PoAdLogUtils.LOGD(TAG, "getAdType(): " + mAdGroupInfo.scenarioId.toString());

        switch (mAdGroupInfo.scenarioId) {
            case Editor:
                return POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME;
            default:
                return POAdvertisementDefine.AdType.NONE;
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface poAd, View adView) {
        super.onSuccessLoadAd(poAd, adView);
        // Passing true keeps the full autoRefresh interval rather than the halved one.
        startRefresh(true);
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Without an external schedule listener a tick does nothing, so refresh depends on
        // setAdScheduleListener having been called.
        if (mAdScheduleListener != null) {
            mAdScheduleListener.OnTick();
        }
    }
}
