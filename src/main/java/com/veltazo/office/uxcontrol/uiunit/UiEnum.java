/*
 * Holds the enums the ui units pass around: commands a unit sends its listener, the one event a
 * unit maps to a command, the dialog and spinner styles, and the text editor's encodings.
 * EncodingType turns a stored list index back into an encoding and gives AUTO for any index
 * outside the list.
 */
package com.veltazo.office.uxcontrol.uiunit;

/**
 * Enums shared by the ui units and the text editor.
 */
public class UiEnum {
	/**
	 * UiUnitView.onCommand hands these to listeners; the thumbnail panels act on eUC_ItemSelect
	 * and their panel open and close pairs and let every other value fall to their default case.
	 */
	public enum EUnitCommand {
		eUC_BookclipExist, eUC_BottomPanelClose, eUC_BottomPanelOpen, eUC_DialogNegative, eUC_DialogNegativeDismiss,
		eUC_DialogNeutralDismiss, eUC_DialogPositive, eUC_DialogPositiveDismiss, eUC_File_NewFolder, eUC_File_PptTypeIndex,
		eUC_FooterItemSelect, eUC_ItemSelect, eUC_LeftPanelClose, eUC_LeftPanelOpen, eUC_ProgressCancel, eUC_SlideAdd,
		eUC_SlideAddTypeSelect, eUC_SlideDelete, eUC_SlideDialog_Dismiss, eUC_SlideDuplicate, eUC_SlideInsertDismiss,
		eUc_SlideShow, eUC_SlideTypeSelect, eUC_TTS_Audis_Focus_Loss, eUC_TTS_Select_Play_Complete,
		eUC_TTS_Show_Play_Button, eUC_TTS_Show_Stop_Button, eUC_UserValueInput
	}

	/**
	 * setEvent maps this event to the command that onItemSelected later sends.
	 */
	public enum EUnitEvent { eUE_ItemSelected }

	/**
	 * UiUnitBuilder.createDialog picks buttons from the style; a style outside its switch gets no
	 * buttons there.
	 */
	public enum EUnitStyle {
		eUS_Dialog1Button, eUS_Dialog1CancelButton, eUS_Dialog2Button, eUS_Dialog3Button, eUS_DialogContextMenu,
		eUS_DialogContextMenuButton, eUS_DialogContextMenuNoTitle, eUS_DialogNoButton, eUS_DialogSpinner,
		eUS_DialogSpinnerButton, eUS_DialogSpinnerDropDown, eUS_DialogSpinnerGridDropDown, eUS_Slide,
		eUS_SpinnerCompositedDropDown, eUS_SpinnerDropDown, eUS_SpinnerFontList, eUS_SpinnerGridDropDown,
		eUS_SpinnerListButton, eUS_Viewer, eUS_Word
	}

	/**
	 * The text editor's encodings in list order (the list index is what the preference stores); code
	 * page 0 lets the engine detect the encoding.
	 */
	public enum EncodingType {
		/**
		 * getType indexes values() directly, so inserting or reordering constants changes which
		 * encoding an already stored index means.
		 */
		AUTO("Auto detect", 0),
		UTF_8("Unicode (UTF-8)", 65001),
		UTF_16LE("Unicode (UTF-16 LE)", 1200),
		UTF_16BE("Unicode (UTF-16 BE)", 1201),
		KOREAN("Korean (Windows-949)", 949),
		KOREAN_EUC("Korean (EUC-KR)", 51949),
		JAPANESE("Japanese (Shift_JIS)", 932),
		JAPANESE_EUC("Japanese (EUC-JP)", 20932),
		CHINESE_SIMPLIFIED("Chinese Simplified (GBK)", 936),
		CHINESE_TRADITIONAL("Chinese Traditional (Big5)", 950),
		WESTERN("Western European (Windows-1252)", 1252),
		CENTRAL_EUROPEAN("Central European (Windows-1250)", 1250),
		CYRILLIC("Cyrillic (Windows-1251)", 1251),
		GREEK("Greek (Windows-1253)", 1253),
		TURKISH("Turkish (Windows-1254)", 1254),
		HEBREW("Hebrew (Windows-1255)", 1255),
		ARABIC("Arabic (Windows-1256)", 1256),
		BALTIC("Baltic (Windows-1257)", 1257),
		VIETNAMESE("Vietnamese (Windows-1258)", 1258),
		THAI("Thai (Windows-874)", 874);

		public final String title;
		public final int codePage;

		EncodingType(String title, int codePage) {
			this.title = title;
			this.codePage = codePage;
		}

		public static EncodingType getType(int listIndex) {
			EncodingType[] types = values();
			// There are 20 constants, so index 2 gives UTF_16LE while -1 or 20 gives AUTO.
			return listIndex >= 0 && listIndex < types.length ? types[listIndex] : AUTO;
		}
	}
}
