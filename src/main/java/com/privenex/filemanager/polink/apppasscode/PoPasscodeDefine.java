package com.privenex.filemanager.polink.apppasscode;

public class PoPasscodeDefine {

	/**
	 * What ActPOPasscode is started for (intent extra "STATE_ACTION" = ordinal):
	 * LOCK checks the passcode to open the app, UNLOCK checks it to remove the passcode,
	 * INIT sets a new one (entered twice), CHANGE_PASS checks the old one before a new one is set.
	 */
	public enum PoPasscodeState {
		/**
		 * The ordinal travels as the intent extra, so reordering these values changes what the
		 * screen is started for.
		 */
		STATE_PASS_LOCK,
		STATE_PASS_UNLOCK,
		STATE_PASS_INIT,
		STATE_PASS_INIT_REENTER,
		STATE_CHANGE_PASS,
		STATE_CHANGE_PASS_INIT,
		STATE_CHANGE_PASS_INIT_REENTER
	}

	/**
	 * ActPOPasscode's result code is the ordinal; RESULT_NOT_SETTING is 0 (Activity.RESULT_CANCELED).
	 */
	public enum PoPasscodeResult {
		/**
		 * Callers compare against the ordinal, so adding or moving a value changes the codes they
		 * see.
		 */
		RESULT_NOT_SETTING,
		RESULT_PASS_SETTING,
		RESULT_PASS_SUCCESS,
		RESULT_SETTING_CLEAR,
		RESULT_SETTING_CLEAR_CANCEL
	}
}
