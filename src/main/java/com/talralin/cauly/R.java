package com.talralin.cauly;

public final class R {
	private R() {}

	public static final class styleable {
		public static final int com_cauly_android_ad_AdView_appcode = 0;
		public static final int com_cauly_android_ad_AdView_bannerHeight = 1;
		public static final int com_cauly_android_ad_AdView_dynamicReloadInterval = 2;
		public static final int com_cauly_android_ad_AdView_effect = 3;
		public static final int com_cauly_android_ad_AdView_enableDefaultBannerAd = 4;
		public static final int com_cauly_android_ad_AdView_reloadInterval = 5;
		public static final int com_cauly_android_ad_AdView_threadPriority = 6;
		public static final int[] com_cauly_android_ad_AdView = {
			2130968623, 2130968637, 2130968770, 2130968774,
			2130968776, 2130969066, 2130969182
		};

		private styleable() {}
	}

	public static final class attr {
		public static final int appcode = 2130968623;
		public static final int bannerHeight = 2130968637;
		public static final int dynamicReloadInterval = 2130968770;
		public static final int effect = 2130968774;
		public static final int enableDefaultBannerAd = 2130968776;
		public static final int reloadInterval = 2130969066;
		public static final int threadPriority = 2130969182;

		private attr() {}
	}
}
