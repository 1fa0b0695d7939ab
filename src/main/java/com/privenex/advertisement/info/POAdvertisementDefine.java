/*
 * Constants shared by the ad module: per-vendor unit, placement or node ids named by screen slot,
 * with LG and SECOND variants; timing limits in milliseconds; preference file and key names; and
 * enums for vendor, error result and ad type. POADInterfaceFactory switches on AdVendor to choose
 * an implementation. The remaining values are read elsewhere by name, so changing a string changes
 * what every caller sends or stores.
 */
package com.privenex.advertisement.info;

public class POAdvertisementDefine {

    // FAN
    public static final String FAN_INTERSTITIAL = "FAN_PLACEMENT_ID";
    /**
     * Every FAN constant in this block, LG and SECOND variants included, holds the same placement
     * string.
     */
    public static final String FAN_EXIT_DIALOG = "FAN_PLACEMENT_ID";
    public static final String FAN_OPEN_DOCUMENT_ALLTIME = "FAN_PLACEMENT_ID";
    public static final String FAN_MY_POLARIS_DRIVE_TOP = "FAN_PLACEMENT_ID";
    public static final String FAN_SECOND_INTERSTITIAL = "FAN_PLACEMENT_ID";
    public static final String FAN_SECOND_EXIT_DIALOG = "FAN_PLACEMENT_ID";
    public static final String FAN_SECOND_OPEN_DOCUMENT_ALLTIME = "FAN_PLACEMENT_ID";
    public static final String FAN_SECOND_MY_POLARIS_DRIVE_TOP = "FAN_PLACEMENT_ID";

    public static final String FAN_LG_INTERSTITIAL = "FAN_PLACEMENT_ID";
    public static final String FAN_LG_EXIT_DIALOG = "FAN_PLACEMENT_ID";
    public static final String FAN_LG_OPEN_DOCUMENT_ALLTIME = "FAN_PLACEMENT_ID";
    public static final String FAN_LG_MY_POLARIS_DRIVE_TOP = "FAN_PLACEMENT_ID";
    public static final String FAN_SECOND_LG_INTERSTITIAL = "FAN_PLACEMENT_ID";
    public static final String FAN_SECOND_LG_EXIT_DIALOG = "FAN_PLACEMENT_ID";
    public static final String FAN_SECOND_LG_OPEN_DOCUMENT_ALLTIME = "FAN_PLACEMENT_ID";
    public static final String FAN_SECOND_LG_MY_POLARIS_DRIVE_TOP = "FAN_PLACEMENT_ID";

    // ADMOB
    public static final String ADMOB_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Same value as ADMOB_LG_EXIT_DIALOG and ADMOB_TEST_AD_UNIT_ID. Likewise, ADMOB_INTERSTITIAL
     * and both open-document constants share one value, so those slots send the same unit string.
     */
    public static final String ADMOB_EXIT_DIALOG = "ca-app-pub-3940256099942544/2247696110";
    public static final String ADMOB_OPEN_DOCUMENT_ALLTIME = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_MY_POLARIS_DRIVE_TOP = "ca-app-pub-/";

    public static final String ADMOB_LG_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
    public static final String ADMOB_LG_EXIT_DIALOG = "ca-app-pub-3940256099942544/2247696110";
    public static final String ADMOB_LG_OPEN_DOCUMENT_ALLTIME = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_LG_MY_POLARIS_DRIVE_TOP = "ca-app-pub-/";

    public static final String ADMOB_REWARDED = "ca-app-pub-/";

    public static final String ADMOB_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    // ADFIT
    public static final String ADFIT = "DAN-0000000000000000";

    //CAULY PO 샘플 앱 코드
    public static final String CAULY_PO_SAMPLE_APPCODE = "CAULY";

    // DFP
    public static final String DFP_CHINA_MY_POLARIS_DRIVE_TOP = "/000000000/DFPAn_China_MyPolarisDrive";
    /**
     * Each DFP id is a path. The China set and the default set differ only in the final segment
     * under one shared prefix.
     */
    public static final String DFP_CHINA_OPEN_DOCUMENT_ALLTIME = "/000000000/DFPAn_China_EditBanner";
    public static final String DFP_CHINA_INTERSTITIAL = "/000000000/DFPAn_China_Interstitial";
    public static final String DFP_CHINA_EXIT_DIALOG = "/000000000/DFPAn_China_ExitDialog";

    public static final String DFP_MY_POLARIS_DRIVE_TOP = "/000000000/DFPAn_MyPolarisDrive_TopBanner";
    public static final String DFP_OPEN_DOCUMENT_ALLTIME = "/000000000/DFPAn_EditBanner_OpenDocument_AlltheTime";
    public static final String DFP_INTERSTITIAL = "/000000000/DFPAn_Interstitial";
    public static final String DFP_EXIT_DIALOG = "/000000000/DFPAn_Exit_PolarisOffice_Dialog";

    public static final String DFP_TEST_AD_UNIT_ID = "/000000000/test_id";

    // My Polaris Drive 배너 > AdX 서버 전용 배너 id
    public static final String ADX_MY_POLARIS_DRIVE_TOP = "11";
    // 문서 배너 > AdX 서버 전용 배너 id
    public static final String ADX_OPEN_DOCUMENT_ALLTIME = "11";
    // 종료 다이얼로그 (나중에..) 광고 > AdX 서버 전용 배너 id
    public static final String ADX_EXIT_DIALOG = "11";
    // 전면 광고 > AdX 서버 전용 배너 id
    public static final String ADX_INTERSTITIAL = "11";
    // 범용 배너 > AdX 서버 전용 배너 id
    public static final String ADX_BANNER = "11";

    /* mopub Node ID */
    public static final String MOPUB_MY_POLARIS_DRIVE_TOP = "00";
    /**
     * Every MOPUB constant, LG ones included, holds the same node value, and both VUNGLE constants
     * below share it too.
     */
    public static final String MOPUB_OPEN_DOCUMENT_ALLTIME = "00";
    public static final String MOPUB_EXIT_DIALOG = "00";
    public static final String MOPUB_INTERSTITIAL = "00";

    public static final String MOPUB_LG_MY_POLARIS_DRIVE_TOP = "00";
    public static final String MOPUB_LG_OPEN_DOCUMENT_ALLTIME = "00";
    public static final String MOPUB_LG_EXIT_DIALOG = "00";
    public static final String MOPUB_LG_INTERSTITIAL = "00";
    /* mopub Node ID */


    /* vungle Node ID */
    public static final String VUNGLE_INTERSTITIAL = "00";
    public static final String VUNGLE_LG_INTERSTITIAL = "00";
    /* vungle Node ID */

    /* ironsource */
    public static final String IRON_INTERSITITIAL = "IRONSOURCE_APP_KEY";
    /**
     * Unlike the FAN, MOPUB and VUNGLE LG pairs, the LG app key here differs from the default key.
     */
    public static final String IRON_LG_INTERSITITIAL = "IRONSOURCE_LG_APP_KEY";
    public static final String IRON_INTERSITITIAL_PLACEMENTNAME = "DefaultInterstitial";
    /* ironsource */

    public static final long AD_MAX_CACHE_TIME = 30 * 60 * 1000;

    // 광고 그룹 정보 가져오는 딜레이 시간
    public static final long AD_GROUP_INFO_DELAY_TIME_10MIN = 10 * 60 * 1000;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. The product is computed in int and then
     * widened to long, which fits because it stays below 2,147,483,647.
     */
    public static final long AD_GROUP_INFO_DELAY_TIME_1DAY = 24 * 60 * 60 * 1000;
    // 전면 광고 카운트를 체크하기위한 기준 시간
    public static final long AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME_10MIN = 10 * 60 * 1000;
    /**
     * Same spans as the group-info delays: 600,000 ms for ten minutes and 86,400,000 ms for one
     * day.
     */
    public static final long AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME_1DAY = 24 * 60 * 60 * 1000;

    // 광고 no fill 시 광고 요청을 제한하기 위한 시간
    public static final long AD_NO_FILL_REQUEST_LOCK_TIME = 210000L;

    /**
     * Non-static inner class used only to hold key strings. Compile-time constants like these are
     * read as POAdvertisementDefine.PoAdPreferenceKey.AD_INFO_KEY without creating any instance.
     */
    public class PoAdPreferenceKey {

        public static final String AD_INFO_KEY = "ad_info_key";
        public static final String AD_INFO_LIST = "ad_info_list";

        /**
         * The stored key string ends in show_time while the field name says FIRST_SUCCESS_TIME.
         * Changing the string would leave values already saved under the old key unread.
         */
        public static final String AD_DAILY_INTERSTITIAL_FIRST_SUCCESS_TIME = "ad_daily_interstitial_show_time";
        public static final String AD_DAILY_INTERSTITIAL_SHOW_COUNT = "ad_daily_interstitial_show_count";

        public static final String AD_REWARDED_LAST_SHOW_TIME = "ad_rewarded_last_show_time";
        public static final String AD_REWARDED_CURRENT_DAILY_SHOW_COUNT = "ad_rewarded_current_daily_show_count";
        public static final String AD_IS_OBTAIN_REWARDED_PDF_EXPORT = "ad_is_obtain_rewarded_pdf_export";
    }

    /**
     * Preference file names, as opposed to the key names in PoAdPreferenceKey above. Renaming one
     * points reads at a new, empty file.
     */
    public class PoADPreferenceName {
        public static final String AD_INTERSTITIAL_PREF = "ad_interstitial_pref";
        public static final String AD_NO_FILL_DATA_PREF = "ad_no_fill_data_pref";
        public static final String AD_REWARDED_PDF_EXPORT_PREF = "ad_rewarded_pdf_export_pref";
    }

    /**
     * Only ADMOB, ADFIT and ADX get real implementations from POADInterfaceFactory, and each other
     * constant yields the dummy. Declaration order fixes ordinal(), so reordering changes the
     * ordinal of every later constant.
     */
    public enum AdVendor {
        DUMMY,
        UNKNOWN,
        ADMOB,
        CAULY,
        FAN,
        FAN_SECOND,
        DFP,
        MOPUB,
        IRONSOURCE,
        VUNGLE,
        APPLOVIN,
        ADFIT,
        ADX
    }

    /**
     * Each result carries a short Korean label that getDescription returns, for example OK
     * labelled as a paid ad and NON_CHARGEABLE_AD as a free one.
     */
    public enum AdErrorResult {
        OK                             ("유료 광고"),
        NON_CHARGEABLE_AD              ("무료 광고"),
        NO_FILLED_AD                   ("광고 없음"),
        APP_CODE_INVAILID              ("app code 불일치"),
        SERVER_ERROR                   ("서버 에러"),
        SDK_ERROR                      ("SDK 에러"),
        NOT_ALLOWED_MINIMUM_INTERVAL   ("최소 요청 주기 미달"),
        INTERNAL_ERROR                 ("광고 네트워크 내부 에러"),
        INVALID_REQUEST                ("잘못된 요청"),
        NETWORK_ERROR                  ("네트워크 접속 에러"),
        UNKNOWN_ERROR                  ("알수 없는 에러"),
        MEDIATION_ERROR                ("미디에이션 error"),
        NOT_IMPLEMENT_ERROR            ("구현 X"),
        ;

        private String mDescription;

        AdErrorResult(String description) {
            mDescription = description;
        }

        public String getDescription() {
            return mDescription;
        }
    }

    /**
     * NONE is a real constant rather than null, so code can pass an explicit no-ad type and
     * compare it with ==.
     */
    public enum AdType {
        NATIVE_MY_POLARIS_DRIVE,
        NATIVE_EDITOR_ALLTIME,
        NATIVE_CLOSE_DIALOG,
        INTERSTITIAL,
        REWARDED_VIDEO,
        BANNER,
        NONE,
    }
}
