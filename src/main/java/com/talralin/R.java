package com.talralin;

public final class R {
	private R() {}

	public static final class layout {
		public static final int loading_alert = 2131493233;
		public static final int mintegral_jscommon_authoritylayout = 2131493239;

		private layout() {}
	}

	public static final class id {
		public static final int linescroll = 2131296995;
		public static final int mintegral_jscommon_checkBox = 2131297084;
		public static final int mintegral_jscommon_okbutton = 2131297085;
		public static final int mintegral_jscommon_webcontent = 2131297086;
		public static final int progressBar1 = 2131297251;
		public static final int textView = 2131297523;

		private id() {}
	}

	public static final class drawable {
		public static final int mintegral_cm_backward = 2131231620;
		public static final int mintegral_cm_backward_disabled = 2131231621;
		public static final int mintegral_cm_backward_nor = 2131231622;
		public static final int mintegral_cm_backward_selected = 2131231623;
		public static final int mintegral_cm_end_animation = 2131231624;
		public static final int mintegral_cm_exits = 2131231625;
		public static final int mintegral_cm_exits_nor = 2131231626;
		public static final int mintegral_cm_exits_selected = 2131231627;
		public static final int mintegral_cm_forward = 2131231628;
		public static final int mintegral_cm_forward_disabled = 2131231629;
		public static final int mintegral_cm_forward_nor = 2131231630;
		public static final int mintegral_cm_forward_selected = 2131231631;
		public static final int mintegral_cm_head = 2131231632;
		public static final int mintegral_cm_highlight = 2131231633;
		public static final int mintegral_cm_progress = 2131231634;
		public static final int mintegral_cm_refresh = 2131231635;
		public static final int mintegral_cm_refresh_nor = 2131231636;
		public static final int mintegral_cm_refresh_selected = 2131231637;
		public static final int mintegral_cm_tail = 2131231638;

		private drawable() {}
	}
}
