/*
 * Holds one ad group's settings as public fields, each set once by the constructor: the location,
 * scenario and design enums, the refresh interval, a list position with its landscape and portrait
 * limits, and the vendor order. The class only carries this data; it holds no logic that reads the
 * fields.
 */
package com.privenex.common.polink;

import com.privenex.advertisement.info.POAdvertisementDefine;

import java.util.List;

/**
 * One ad group: where ads show, in which scenario and design, how often they refresh, where the
 * list row goes, and the vendors that mediation asks in order.
 */
public class PoAdvertisementGroupInfo {

    public enum PoAdShowLocation {
        MY_POLARIS_DRIVE,
        EDITOR,
        EXIT,
        INTERSTITIAL
    }

    public enum PoAdTypeDesign {
        STYLE_A,
        STYLE_B,
        STYLE_B_TEST,
        RELAUNCH_EXPOSE_NOT
    }

    public enum PoAdScenario {
        Home_Card_TOP,
        Home_Card_BOTTOM,
        My_Polaris_Drive_List_4,
        My_Polaris_Drive_List_10,
        Recent_Document_List_4,
        Recent_Document_List_10,
        Share_Document_List_4,
        Favorite_Document_List_4,
        Cloud_Document_List_4,
        Local_Document_List_4,
        SettingBanner,
        Editor,
        Exit,
        Interstitial
    }

    public PoAdShowLocation showLocation;
    public PoAdScenario scenarioId;
    public PoAdTypeDesign typeDesign;
    // seconds between refreshes; 0 means no refresh
    public int autoRefresh;
    public int position;
    public int maxPositionLandscape;
    public int maxPositionPortrait;
    /**
     * The list is stored as passed rather than copied, so later changes to the caller's list show
     * up here.
     */
    public List<POAdvertisementDefine.AdVendor> vendorPriority;

    /**
     * Stores each argument unchanged and checks none of them, so null enums, a null vendor list or
     * a negative autoRefresh pass straight through.
     */
    public PoAdvertisementGroupInfo(PoAdShowLocation showLocation, PoAdScenario scenarioId, PoAdTypeDesign typeDesign, int autoRefresh,
                                    int position, int maxPositionLandscape, int maxPositionPortrait, List<POAdvertisementDefine.AdVendor> vendorPriority) {
        this.showLocation = showLocation;
        this.scenarioId = scenarioId;
        this.typeDesign = typeDesign;
        this.autoRefresh = autoRefresh;
        this.position = position;
        this.maxPositionLandscape = maxPositionLandscape;
        this.maxPositionPortrait = maxPositionPortrait;
        this.vendorPriority = vendorPriority;
    }
}
