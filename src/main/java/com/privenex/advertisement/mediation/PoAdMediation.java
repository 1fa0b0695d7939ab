/*
 * Picks which vendor interface to ask for an ad. initAdMediationPriority copies a group's vendor
 * order, and createADInterface builds one interface per vendor in that order. mediationAdNetwork
 * walks the interfaces from the top, or from after a failed one, skipping vendors the no-fill
 * checker has locked for the type. The two lists stay index-aligned only when createADInterface
 * follows initAdMediationPriority.
 */
package com.privenex.advertisement.mediation;

import android.content.Context;
import android.support.annotation.Nullable;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.factory.POADInterfaceFactory;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the vendors of an ad group in their priority order. After a failure the next vendor is
 * the one after the failed one; vendors locked by a recent no-fill for the type are skipped.
 */
public class PoAdMediation {
    public static final String TAG = "PoAdMediation";

    private Context mContext;
    private PoAdNoFillDataChecker mNoFillDataChecker;
    private List<POAdvertisementDefine.AdVendor> mVendorPriority = new ArrayList<>();
    private List<POAdvertisementInterface> mADInterfaceList = new ArrayList<>();

    public PoAdMediation(Context context, PoAdNoFillDataChecker noFillDataChecker) {
        mContext = context;
        mNoFillDataChecker = noFillDataChecker;
    }

    /**
     * A null group, or a group without vendors, leaves the order empty. After createADInterface,
     * mediationAdNetwork then returns null at once.
     */
    public void initAdMediationPriority(@Nullable PoAdvertisementGroupInfo groupInfo) {
        mVendorPriority.clear();
        if (groupInfo != null && groupInfo.vendorPriority != null) {
            mVendorPriority.addAll(groupInfo.vendorPriority);
        }
    }

    public void createADInterface() {
        mADInterfaceList.clear();
        for (POAdvertisementDefine.AdVendor vendor : mVendorPriority) {
            mADInterfaceList.add(POADInterfaceFactory.createAdvertisementInterface(mContext, vendor));
        }
    }

    /**
     * Returns the interface to ask next, or null when the chain is exhausted. A null prevInterface
     * starts from the top.
     */
    @Nullable
    public POAdvertisementInterface mediationAdNetwork(@Nullable POAdvertisementInterface prevInterface, POAdvertisementDefine.AdType adType) {
        int start = 0;
        if (prevInterface != null) {
            // indexOf compares with equals, so an interface not in the current list, such as one
            // from before createADInterface rebuilt it, ends the chain.
            int prevIndex = mADInterfaceList.indexOf(prevInterface);
            if (prevIndex < 0) {
                return null;
            }
            start = prevIndex + 1;
        }

        for (int i = start; i < mADInterfaceList.size(); i++) {
            // Example: with interfaces for ADMOB then ADX and prevInterface ADMOB, the search
            // starts at 1. If ADX is locked for the type, the loop ends and null is returned.
            if (mNoFillDataChecker.isNoFillLocked(adType, mVendorPriority.get(i))) {
                PoAdLogUtils.LOGD(TAG, "no-fill locked : " + mVendorPriority.get(i));
                continue;
            }
            return mADInterfaceList.get(i);
        }
        return null;
    }

    public boolean isAvailableErrorForMediation(POAdvertisementDefine.AdErrorResult errorResult) {
        // The listed errors let the loader try the next vendor; any other result, such as
        // NETWORK_ERROR, stops the chain.
        switch (errorResult) {
            case NO_FILLED_AD:
            case NOT_IMPLEMENT_ERROR:
            case INTERNAL_ERROR:
            case INVALID_REQUEST:
            case SDK_ERROR:
            case UNKNOWN_ERROR:
            case MEDIATION_ERROR:
                return true;
            default:
                return false;
        }
    }
}
