/*
 * Loads native ads for the file browser and home card slots, using a layout that includes a close
 * button. The ad type comes from the group's scenario. The card and document list scenarios share
 * one native type, the settings scenario maps to the banner type, and anything else gives NONE. A
 * successful load arms a full-length refresh, and each tick calls requestAd again, so ads keep
 * rotating at the group's autoRefresh interval.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoFileBrowserNativeADViewLoader extends PoADNativeViewLoader {
    /**
     * Hides the parent's TAG, so only code written in this class logs under this name; inherited
     * methods still use the parent's value.
     */
    public static final String TAG = "PoFileBrowserNativeADViewLoader";

    public PoFileBrowserNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation location) {
        super(context, location);
    }

    protected POAdvertisementInfo getAdvertiseInfo() {
        // setAdCloseID maps the close button, which the other native loaders here do not set.
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(com.veltazo.office.reader.team.R.layout.ad_native_file_browser)
                .settitleID(com.veltazo.office.reader.team.R.id.tvBtitle)
                .setsubtitleID(com.veltazo.office.reader.team.R.id.tvBsubhead)
                .seticonImageID(com.veltazo.office.reader.team.R.id.ivIcon)
                .setIconViewContainerID(com.veltazo.office.reader.team.R.id.rlIcon)
                .setAdCloseID(com.veltazo.office.reader.team.R.id.ibAdClose)
                .setcallToActionBtnID(com.veltazo.office.reader.team.R.id.ad_call_to_action)
                .setMediaID(com.veltazo.office.reader.team.R.id.ad_media_container)
                .setIconPlaceAdBadgeID(com.veltazo.office.reader.team.R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(com.veltazo.office.reader.team.R.id.ivFANAdBadge)
                .setPrivacyImageID(com.talralin.library.R.id.imagePrivacy)
                .create();
    }

    protected POAdvertisementDefine.AdType getAdType() {
        if (mAdGroupInfo == null) {
            return POAdvertisementDefine.AdType.NONE;
        }

        // The ten card and list scenarios below all give the same native type; for example,
        // Home_Card_TOP and Recent_Document_List_10 both fall through to it.
        switch (mAdGroupInfo.scenarioId) {
            case Home_Card_TOP:
            case Home_Card_BOTTOM:
            case My_Polaris_Drive_List_4:
            case My_Polaris_Drive_List_10:
            case Recent_Document_List_4:
            case Recent_Document_List_10:
            case Share_Document_List_4:
            case Favorite_Document_List_4:
            case Cloud_Document_List_4:
            case Local_Document_List_4:
                return POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE;
            // SettingBanner gives BANNER even though this loader builds a native layout.
            case SettingBanner:
                return POAdvertisementDefine.AdType.BANNER;
            default:
                return POAdvertisementDefine.AdType.NONE;
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface poAd, View adView) {
        super.onSuccessLoadAd(poAd, adView);
        startRefresh(true);
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Unlike the editor loader, a tick requests directly, so refresh needs no external
        // schedule listener.
        requestAd();
    }

    /**
     * Adds nothing beyond the parent's onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
