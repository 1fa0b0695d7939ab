/*
 * Chooses the ad implementation for a vendor. When DeviceUtil.isExistMegaStudyApp returns true for
 * the context, the result is the dummy implementation whatever the vendor. Otherwise ADMOB, ADFIT
 * and ADX map to their own implementations, and any other vendor gets the dummy.
 */
package com.privenex.advertisement.factory;

import android.content.Context;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpADFIT;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpADMOB;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpADX;
import com.privenex.advertisement.adinterface.implement.POAdvertisementImpDummy;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.util.DeviceUtil;

public class POADInterfaceFactory {

    public static POAdvertisementInterface createAdvertisementInterface(Context context, POAdvertisementDefine.AdVendor adVendor) {

        if(DeviceUtil.isExistMegaStudyApp(context)) return new POAdvertisementImpDummy(context);

        // Vendors such as FAN, VUNGLE or UNKNOWN match no case and fall through to the dummy
        // below. A null adVendor throws NullPointerException here, as switching on a null enum
        // does.
        switch (adVendor) {
            case ADMOB:
                return new POAdvertisementImpADMOB(context);
            case ADFIT:
                return new POAdvertisementImpADFIT(context);
            case ADX:
                return new POAdvertisementImpADX(context);
        }
        return new POAdvertisementImpDummy(context);
    }
}
