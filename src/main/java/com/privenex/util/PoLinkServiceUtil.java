/*
 * Static helpers that build service URLs, derive a device ID and answer install-time and purchase
 * questions for the app. Most methods take the application context and current activity from
 * CommonContext, so that must be set up before they are called. getDeviceId falls back from the
 * hardware serial to ANDROID_ID and then to a UUID that getDeviceUUId stores in preferences. The
 * install and update times from getPackageInfo drive isFirstUser, isADAvailable and the monthly
 * popup check, and the popup's start time is cached in preferences on first use.
 * openCustomerSupport builds a support URL from locale and device data and hands it to
 * openUrlInExternalBrowser.
 */
package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.veltazo.office.reader.team.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PoLinkServiceUtil
{
    /**
     * Action and extra keys sent by setLauncherBadgeUpdate; a receiver reads the package name, the
     * launcher class name and the count under these keys.
     */
    public final static String ACTION_INTENT_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    public final static String EXTRA_BADGE_COUNT = "badge_count";
    public final static String EXTRA_BADGE_COUNT_PACKAGE_NAME = "badge_count_package_name";
    public final static String EXTRA_BADGE_COUNT_CLASS_NAME = "badge_count_class_name";
    public final static String CLASS_NAME = "com.sysafen.service.launcher.OfficeLauncher";

    /**
     * Throws NullPointerException instead of broadcasting when CommonContext has no application
     * context yet, so callers must run after that context is set.
     */
    public static void setLauncherBadgeUpdate(int badgeCnt)
    {
        Context context = CommonContext.getApplicationContext();
        if( context == null )
            throw new NullPointerException("ApplicationContext is NULL");

        Intent intent = new Intent(ACTION_INTENT_BADGE_COUNT_UPDATE);
        intent.putExtra(EXTRA_BADGE_COUNT_PACKAGE_NAME, context.getPackageName());
        intent.putExtra(EXTRA_BADGE_COUNT_CLASS_NAME, CLASS_NAME);
        intent.putExtra(EXTRA_BADGE_COUNT, badgeCnt);

        context.sendBroadcast(intent);
    }

	/**
	 * Process-wide flag read by isAdFreeUser; it is not stored in preferences, so it lasts only
	 * until the process ends.
	 */
	public static boolean mOneTimeAdfree = false;
    public static final String IMSCHOOL_PACKAGENAME        = "com.imcompany.school2";
    public static final String SCHOOLMOM_PACKAGENAME       = "kr.onbi.schoolmom";
    public static final String PACKAGE_NAME_POLARIS_SCANNER = "com.privenex.polarisscanner";

    private static final String EULA_DEFAULT_URL = "http://m.docvendor.example/en/Product_EULA.asp";
    private static final String EULA_KO_URL = "http://m.docvendor.example/ko/Product_EULA.asp";

    /**
     * Uses the application context's package name, so the link points at this app's store page
     * whichever context is passed in.
     */
    public static String getMarketUrl(Context context){

        return "market://details?id=" + context.getApplicationContext().getPackageName();
    }

    /**
     * Returns "" when the package lookup fails; otherwise it returns whatever versionName holds.
     */
    public static String getPackageVersion(Context context){

        String versionName = "";

        try{
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
    public static String getApplicationScheme(Context context){
        return context.getString(R.string.polarisviewer_app_scheme);
    }


    /**
     * country must not be null; only exact "ko" and "jp" pick their own feeds, and any other
     * value, including "KO" or "", gives the English feed.
     */
    public static String getRssUrl(String country) {
        String rssUrl = "http://blog-en.docvendor.example/feed/";
        if(country.equals("ko")) {
            rssUrl = "http://blog.docvendor.example/rss";
        }
        else if(country.equals("jp")){
            rssUrl = "http://jp.docvendor.example/?feed=rss2";
        }
        return rssUrl;
    }

    /**
     * Null or empty returns 0 so callers can tell that there is no icon; an unknown non-empty type
     * keeps the initial Android phone icon, e.g. "WEB" gives pc_window and "LINUX" gives the phone
     * icon.
     */
    public static int getDeviceImage(String deviceType)
    {
        int image = R.drawable.pop_device_ico_android_phone;

        if( TextUtils.isEmpty(deviceType) ){
            return 0;
        }
        if( deviceType.equals("ANDROID_TABLET")){
            image = R.drawable.pop_device_ico_android_tablet;
        }
        else if( deviceType.equals("ANDROID_PHONE")){
            image = R.drawable.pop_device_ico_android_phone;
        }
        else if( deviceType.equals("FIRE_TABLET")){
            image = R.drawable.pop_device_ico_fire_tablet;
        }
        else if( deviceType.equals("FIRE_PHONE")){
            image = R.drawable.pop_device_ico_fire_phone;
        }
        else if( deviceType.equals("APPLE_IPAD")){
            image = R.drawable.pop_device_ico_ipad;
        }
        else if( deviceType.equals("APPLE_IPHONE")){
            image = R.drawable.pop_device_ico_iphone;
        }
        else if( deviceType.equals("PC_AGENT") || deviceType.equals("WEB") || deviceType.equals("MOBILE_WEB") || deviceType.equals("PC_OFFICE")){
            image = R.drawable.pop_device_ico_pc_window;
        }
        else if( deviceType.equals("MAC")){
            image = R.drawable.pop_device_ico_pc_mac;
        }
        return image;
    }

	public enum CUSTOMER_SUPPORT_URL_TYPE { CS_URL_DEFAULT, CS_URL_FAQ, CS_URL_REPORT_BLAME }

    /**
     * 고객 지원을 위한 웹 서비스로 연결합니다.
     *
     * @param type 고객 지원의 종류. {@link CUSTOMER_SUPPORT_URL_TYPE}
     */
    public static void openCustomerSupport(CUSTOMER_SUPPORT_URL_TYPE type)
    {
        // The same current activity is used to build the URL (tablet check, string resources) and,
        // inside openUrlInExternalBrowser, to start the browser, with the stock browser tried
        // first.
        Activity activity = CommonContext.getLifecycleListener().getCurrentActivity();
        String url = getCustomerSupportUrl(activity, type);
        openUrlInExternalBrowser(url, true);
    }

    private static String getCustomerSupportUrl(Context context, CUSTOMER_SUPPORT_URL_TYPE type)
    {
        // Thirteen %s slots are filled in order by the String.format call below, from path FaQ
        // through user_id.
        final String url = "http://mcs.docvendor.example/%s?code=%s&lang=%s&name=%s&email=%s&path=%s&devicetype=%s&devicemodel=%s&os=%s&osVersion=%s&deviceManufacturer=%s&version=%s&user_id=%s&country=";

        //////////////////////////////////////////////////
        // 1. PATH 지정 (종류와 관계없이 동일)
        //////////////////////////////////////////////////
        String mPATH1 = "FaQ";
        String code = "PO8VA";
        String mPATH2 = "CP01";

        //////////////////////////////////////////////////
        // 1-1. 국가 코드
        //////////////////////////////////////////////////
        Locale locale = Locale.getDefault();
        // Starts from the lower-cased language; only locales equal to these constants switch, so
        // ja_JP gives "jp", fr_FR stays "fr", and the older Java codes "iw" and "in" become "he"
        // and "id".
        String countryCode = locale.getLanguage().toLowerCase();
        if (locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN))      countryCode = "ko";
        else if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE))  countryCode = "jp";
        else if (locale.getLanguage().equals("iw"))                            countryCode = "he";//이스라엘
        else if (locale.getLanguage().equals("in"))                         countryCode = "id";//인도네시아

        // Sent as empty name and email parameters.
        String userName = "";
        String email    = "";


        //////////////////////////////////////////////////
        // 2. 디바이스 정보
        //////////////////////////////////////////////////
        String deviceModel = Build.MODEL + (isInstalledByGooglePlay() ? "" : " (No GooglePlay)");
        // "2" for a tablet and "1" otherwise; the os slot below always gets the literal "1".
        String deviceType = DeviceUtil.isTablet(context) ? "2" : "1";
        String deviceModelEnc = URLEncoder.encode(deviceModel);
        String androidVersion = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;

        String millet_apx = context.getString(R.string.app_build_version_number);
        // A build number "123" and a package version "9.0.1" give "123(9.0.1)".
        String officeVersion = millet_apx + "(" + getPackageVersion(context) + ")";

        // user id
        String user_id = "";

        //////////////////////////////////////////////////
        // 3. 최종 Url 조립
        //////////////////////////////////////////////////
        String cs_url = String.format(url, mPATH1, code, countryCode, userName, email, mPATH2, deviceType, deviceModelEnc, "1", androidVersion, manufacturer, officeVersion, user_id);
        return cs_url;
    }


	private static PackageManager getPackageManager() {
		return CommonContext.getApplicationContext().getPackageManager();
	}

	/**
	 * True only when the installer name is exactly the Play Store package; a null installer, as
	 * for a sideloaded install, gives false.
	 */
	public static boolean isInstalledByGooglePlay()
	{
		PackageManager manager = getPackageManager();
		String installer = manager.getInstallerPackageName(CommonContext.getApplicationContext().getPackageName());

		if (installer != null && installer.equals("com.android.vending"))
			return true;
		return false;
	}

	/**
	 * Build.SERIAL values that getDeviceId treats as no usable serial; the fields are public and
	 * not final, so other code can change them.
	 */
	public static String ANDROID_DEFAULT_SERIAL         = "0123456789ABCDEF";
	public static String ANDROID_DEFAULT_SERIAL_UNKNOWN = "unknown";

	/**
	 * Returns null when the lookup fails; isFirstUser and isADAvailable then return false, and the
	 * start-date helper returns -1.
	 */
	private static PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(CommonContext.getApplicationContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Android Build > Serial을 이용한 기존 Device ID 조회 메서드.
	 *
	 * @return SN
	 */
	public static String getOldDeviceId()
	{
		return Build.SERIAL;
	}

	/**
	 * The default serial is matched exactly and "unknown" ignoring case; only then is ANDROID_ID
	 * tried, and an empty or listed value falls through to the stored UUID.
	 */
	public static String getDeviceId(Context context)
	{
		String deviceId = Build.SERIAL;

		if( deviceId.equals(ANDROID_DEFAULT_SERIAL) || deviceId.equalsIgnoreCase(ANDROID_DEFAULT_SERIAL_UNKNOWN) ){
			deviceId =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// 비어 있거나 알려진 기본 ANDROID_ID 값이면 앱에서 생성한 ID를 사용한다.
			if( TextUtils.isEmpty(deviceId) || "9774d56d682e549c".equals(deviceId) || "2d524e306c1020936c325e2cfdd50220".equals(deviceId) )
			{
				deviceId =  getDeviceUUId(context);
			}
		}
		return deviceId;
	}

	/**
	 * 앱에서 새로 DeviceID를 생성한다. 한 번 생성한 값은 Preference 에 저장해 재사용한다.
	 */
	private static String getDeviceUUId(Context context)
	{
		// The first call creates a random UUID and saves it under COMMON_DEVICE_UUID; later calls
		// return the saved value, so the ID survives restarts but not a wipe of the app's data.
		String deviceId = PreferencesUtil.getAppPreferencesString(context, "PoLink_COMMON_pref", "COMMON_DEVICE_UUID");
		if( TextUtils.isEmpty(deviceId) ){
			deviceId = UUID.randomUUID().toString();
			PreferencesUtil.setAppPreferencesString(context, "PoLink_COMMON_pref", "COMMON_DEVICE_UUID", deviceId);
		}

		return deviceId;
	}

	/**
	 * True when the install and last-update times are equal, i.e. no update since install; false
	 * when package info cannot be read.
	 */
	public static boolean isFirstUser()
	{
		boolean result = false;
		PackageInfo packageInfo = getPackageInfo();
		if( packageInfo == null )
			return false;

		if( packageInfo.firstInstallTime == packageInfo.lastUpdateTime )
			result = true;

		return result;
	}

	/**
	 * The first call stores a start time in preferences and later calls return that stored value,
	 * so app updates after that point do not move it.
	 */
	private static long getStartDatetimeOfNoCrashWithinMonth()
	{
		long startdate = -1L;

		// Preference 에 저장되어 있는 Date 값을 읽어서 반환한다.
		Context ctx = CommonContext.getApplicationContext();
		startdate = PreferencesUtil.getAppPreferencesLong(ctx, "POLink_NOREVIEW_pref", "KEY_NO_CRASH_WITHIN_MONTH_STARTTIME", 0L);
		// 0 is the default for a missing key, so only a positive stored value counts as cached.
		if( startdate > 0L ){
			return startdate;
		}

		// App 이 설치 되어 있는 Date 값을 읽어서
		// Preference 에 저장 후 반환한다.
		startdate = -1L;
		PackageInfo packageInfo = getPackageInfo();
		if( packageInfo == null )
			return startdate;

		long firstInstallTime = packageInfo.firstInstallTime;  // App 을 최초 설치한 시간 (밀리세컨드)
		long lastUpdateTime = packageInfo.lastUpdateTime; // App 이 마지막으로 업데이트된 시간 (밀리세컨드)

		// Both branches give lastUpdateTime, because the first is taken only when the two times
		// are equal.
		startdate = ( firstInstallTime == lastUpdateTime )? firstInstallTime : lastUpdateTime;

		// Preference 에 기록한다.
		PreferencesUtil.setAppPreferencesLong(ctx, "POLink_NOREVIEW_pref", "KEY_NO_CRASH_WITHIN_MONTH_STARTTIME", startdate);

		return startdate;
	}


	/**
	 * 크래쉬 없이 사용한 월 정보를 알려달라는 팝업이 필요한지 결과를 반환.
	 *
	 * @return 팝업이 필요하면 true, 필요 없으면 false;
	 */
	public static boolean needsNoCrashWithinMonthPopUpRequired()
	{
		// If package info cannot be read, the start is -1 and no popup is shown. Otherwise the
		// popup is due one month after the start. For example, with a start of 1 March 10:00 it
		// returns true from 1 April 10:00 on.
		long startdate = getStartDatetimeOfNoCrashWithinMonth();
		long now = System.currentTimeMillis();

		// Preference 에서 값을 읽어올 수 없을때
		if( startdate < 0L )
			return false;

		Calendar targetTime = Calendar.getInstance();
		targetTime.setTimeInMillis(startdate);
		// Calendar.add clamps the day of month, so a start on 31 January gives a target on the
		// last day of February.
		targetTime.add(Calendar.MONTH, 1); // 기준 시간: 1개월
		if( now < targetTime.getTimeInMillis() )
			return false;

		return true;
	}


	/**
	 * With forceStockBrowser, a failed start (no stock browser installed, or a null current
	 * activity) retries once without the class name so any browser can handle the link; a failure
	 * on that retry is only printed.
	 */
	public static void openUrlInExternalBrowser(String url, boolean forceStockBrowser)
	{
		Activity activity = CommonContext.getLifecycleListener().getCurrentActivity();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The BROWSABLE category limits matches to activities that accept links opened from a
			// browser.
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(url));

			if( forceStockBrowser )
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

			activity.startActivity(intent);
		} catch (Exception e) {
			if( forceStockBrowser )
				openUrlInExternalBrowser(url, false);
			else
				e.printStackTrace();
		}
	}

	/**
	 * Only a locale equal to ko_KR gets the Korean EULA; plain "ko" with no country or another
	 * country gets the default.
	 */
	public static String getEULAUrl(Context context)
	{
		String eulaUrl = EULA_DEFAULT_URL;
		Locale locale = context.getResources().getConfiguration().locale;
		if( locale.equals(Locale.KOREA) ){
			eulaUrl = EULA_KO_URL;
		}
		return eulaUrl;
	}

	/**
	 * ko_KR, ja_JP and zh_CN are kept and every other locale becomes en_US; toString gives e.g.
	 * "ko_KR", so the URL ends "/terms?locale=ko_KR", or uses /terms_m when DeviceUtil reports the
	 * MegaStudy app.
	 */
	public static String getPORuleUrl(Context context) {
		Locale _Locale = context.getResources().getConfiguration().locale;
		if (!(_Locale.equals(Locale.KOREA) || 
				_Locale.equals(Locale.JAPAN) ||
				_Locale.equals(Locale.CHINA))) {
			_Locale = Locale.US; 
		}
		String url = "";
		if (DeviceUtil.isExistMegaStudyApp(context) == false) {
			url = PoLinkHttpInterface.getInstance().getServerUrl() + "/terms?locale=" + _Locale.toString();
		} else {
			url = PoLinkHttpInterface.getInstance().getServerUrl() +"/terms_m?locale=" + _Locale.toString();
		}
		return url;
	}

	/**
	 * Returns false while the flag has never been stored.
	 */
	public static boolean needDataUsageConfirm(Context context){
		return PreferencesUtil.getAppPreferencesBool(context, "PoLink_COMMON_pref", "COMMON_CHINA_CTA_DATA_USAGE_CONFIRM", false);
	}

	/**
	 * The KitKat text takes priority; the Marshmallow text is used only at API level 23 exactly,
	 * and on any other version the dialog is still shown, with an empty message.
	 */
	public static void showKitkatLimitationInformDialog(Context context, DialogListener listener) {
		String message = "";
		if (DeviceUtil.isKitkat()) {
			message = context.getString(R.string.external_sd_save_limitation_on_kitkat_new);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			message = context.getString(R.string.otg_usb_save_limitation_over_marshmallow);
		}
		DlgFactory.createDefaultDialog(
				context,
				null,
				0,
				message,
				context.getString(R.string.cm_btn_ok), null,
				null, true, listener).show();
	}

	public static String getHelpGrantExtSdcardUrl()
	{
		Context ctx = CommonContext.getApplicationContext();
		// Each case sets both the lang value and the FAQ idx, e.g. "zh" gives idx=2052&lang=cn;
		// any language not listed keeps the English values.
		String localCode = ctx.getResources().getConfiguration().locale.getLanguage();

		String language = "en";
		String url = "http://m.cs.docvendor.example/FaQ_View?idx=2050&lang=%s";
		switch (localCode)
		{
			case "ko":
			case "kr":
				language = "ko";
				url = "http://m.cs.docvendor.example/FaQ_View?idx=2049&lang=%s";
				break;
			case "jp":
			case "ja":
				language = "jp";
				url = "http://m.cs.docvendor.example/FaQ_View?idx=2051&lang=%s";
				break;
			case "cn":
			case "ch":
			case "zh":
				language = "cn";
				url = "http://m.cs.docvendor.example/FaQ_View?idx=2052&lang=%s";
				break;
		}
		return String.format(url, language);
	}

	/**
	 * 비밀번호 유효성 체크(영문 + 숫자[0-9] + 특수문자를 조합한 8~20자, 공백 및 비ASCII 문자 불가)
	 * @param pw 사용자가 입력한 비밀번호
	 * @return 유효성 결과
	 */
	public static boolean isValidPassword(String pw)
	{
		// The lookaheads require at least one ASCII letter, digit and punctuation mark and reject
		// spaces and non-ASCII characters; the anchors and .{8,20} limit the length, so
		// "abc12345!" passes and "abcdefgh1" fails for lack of punctuation.
		String pattern =  "^(?=.*\\p{Alpha})(?=.*\\p{Digit})(?=.*\\p{Punct})(?!.* )(?!.*[^\\p{ASCII}]).{8,20}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(pw);
		return m.find();
	}

	public static boolean isADAvailable()
	{
		PackageInfo packageInfo = getPackageInfo();
		if (packageInfo == null) {
			return false;
		}

		final long firstInstallTime = packageInfo.firstInstallTime;  // App 을 최초 설치한 시간 (밀리세컨드)
		final long curtime = System.currentTimeMillis();
		// One day is 86,400,000 ms, which fits in an int; the comparison below is strict, so
		// exactly 24 hours after install still returns false.
		final long diff = 1000 * 60 * 60 * 24; // 1일과 차이

		boolean adEnableDate = ((curtime - firstInstallTime) > diff);
		if (adEnableDate) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isAdFreeUser(Context context)
    {
		// A stored purchase wins; otherwise the in-memory one-time flag decides.
		boolean isPurchased = PreferencesUtil.getAppPreferencesBool(context, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", false);
		if(isPurchased)
			return true;

		return mOneTimeAdfree;
    }

	/**
	 * Returns the template unformatted; callers must pass arguments in placeholder order, and the
	 * %d slots need integral values or String.format throws IllegalFormatConversionException.
	 */
	public static String getNoticeUrl() {
		String url = "http://notice.docvendor.example/ponotify/?page_id=%d&dev=%s&lang=%s&lv=%d&time=%d";

		return url;
	}

	public static int getPageId() {
		return 4;
	}

	/**
	 * Unlike getMarketUrl, this points at the fixed scanner package and not at this app's own
	 * package.
	 */
	public static String getScannerMarketUrl(Context context) {
		String url = "market://details?id=" + PACKAGE_NAME_POLARIS_SCANNER;
		return url;
	}

}
