package com.privenex.office.banner;

public class BannerConstants {

	/** Kinds of info banner; a kind from USAGE_WARNING on slides away when it has nothing to show. */
	public enum BANNER_TYPE {
		NONE,
		EMPTY_BANNER,
		OSS_BANNER,
		USAGE_NOT_RESET,
		/**
		 * The order is significant. By the rule above, a kind added after this one also slides
		 * away when it has nothing to show.
		 */
		USAGE_WARNING
	}
}
