/*
 * Returns the built-in ad group for a show location. A fixed table holds one group per location,
 * and the lookup walks it in order. Callers either use hasADGroupByLocation or check the returned
 * group for null.
 */
package com.privenex.advertisement;

import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdScenario;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdTypeDesign;

import java.util.Arrays;

/**
 * The ad groups per show location. The groups were fed by the ad server; here the app carries its
 * own built-in groups, one per location.
 */
public class POAdvertisementGroupUtil {

    /**
     * Each entry pairs a location with its scenario, design, numbers and vendor list. The vendors
     * are listed in the order written, for example ADFIT before ADMOB for MY_POLARIS_DRIVE.
     */
    private static final PoAdvertisementGroupInfo[] DEFAULT_GROUPS = {
            new PoAdvertisementGroupInfo(PoAdShowLocation.MY_POLARIS_DRIVE, PoAdScenario.Recent_Document_List_4, PoAdTypeDesign.STYLE_A,
                    60, 4, 4, 4, Arrays.asList(AdVendor.ADFIT, AdVendor.ADMOB)),
            new PoAdvertisementGroupInfo(PoAdShowLocation.EDITOR, PoAdScenario.Editor, PoAdTypeDesign.STYLE_A,
                    60, 0, 0, 0, Arrays.asList(AdVendor.ADMOB)),
            new PoAdvertisementGroupInfo(PoAdShowLocation.EXIT, PoAdScenario.Exit, PoAdTypeDesign.STYLE_A,
                    0, 0, 0, 0, Arrays.asList(AdVendor.ADMOB)),
            new PoAdvertisementGroupInfo(PoAdShowLocation.INTERSTITIAL, PoAdScenario.Interstitial, PoAdTypeDesign.STYLE_A,
                    0, 0, 0, 0, Arrays.asList(AdVendor.ADMOB, AdVendor.ADX)),
    };

    public static PoAdvertisementGroupInfo getADGroupByLocaltion(PoAdShowLocation location) {
        for (PoAdvertisementGroupInfo group : DEFAULT_GROUPS) {
            // The locations are compared as enum identities, and the first entry for a location
            // wins. A location without an entry falls through to null, which makes
            // hasADGroupByLocation false.
            if (group.showLocation == location) {
                return group;
            }
        }
        return null;
    }

    public static boolean hasADGroupByLocation(PoAdShowLocation location) {
        return getADGroupByLocaltion(location) != null;
    }
}
