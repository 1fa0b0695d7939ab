/*
 * Stores the time of the last no-fill in app preferences, one entry per ad type and vendor. A
 * vendor counts as locked while less than AD_NO_FILL_REQUEST_LOCK_TIME has passed since that time.
 * Without an application context, nothing is stored and nothing is locked.
 */
package com.privenex.advertisement.mediation;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.util.PreferencesUtil;

/**
 * Remembers when a vendor answered no-fill for an ad type, and keeps that vendor locked for the
 * type during AD_NO_FILL_REQUEST_LOCK_TIME.
 */
public class PoAdNoFillDataChecker {

    public void setNoFillDataValue(POAdvertisementDefine.AdType adType, POAdvertisementDefine.AdVendor adVendor) {
        Context context = CommonContext.getApplicationContext();
        if (context == null) {
            return;
        }
        PreferencesUtil.setAppPreferencesLong(context, POAdvertisementDefine.PoADPreferenceName.AD_NO_FILL_DATA_PREF,
                getKey(adType, adVendor), System.currentTimeMillis());
    }

    public boolean isNoFillLocked(POAdvertisementDefine.AdType adType, POAdvertisementDefine.AdVendor adVendor) {
        Context context = CommonContext.getApplicationContext();
        if (context == null) {
            return false;
        }
        long noFillTime = PreferencesUtil.getAppPreferencesLong(context, POAdvertisementDefine.PoADPreferenceName.AD_NO_FILL_DATA_PREF,
                getKey(adType, adVendor), 0L);
        long elapsed = System.currentTimeMillis() - noFillTime;
        // A stored 0 means no no-fill was ever recorded. A negative elapsed time, after the clock
        // moved back, also unlocks the vendor.
        return noFillTime > 0L && elapsed >= 0 && elapsed < POAdvertisementDefine.AD_NO_FILL_REQUEST_LOCK_TIME;
    }

    private String getKey(POAdvertisementDefine.AdType adType, POAdvertisementDefine.AdVendor adVendor) {
        // Type and vendor are joined with an underscore, so each vendor has a separate lock for
        // each ad type.
        return adType.toString() + "_" + adVendor.toString();
    }
}
