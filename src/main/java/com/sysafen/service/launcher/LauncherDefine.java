/*
 * Shared constants for document launching: the engine temp path, dot-prefixed lowercase file
 * extensions, MIME type strings, intent extra keys, launcher return codes, a dialog id with its
 * keys, and request codes. DocumentLauncher and DocumentLauncherUtil read the extension, extra key
 * and return code groups. The String and int literals are compile-time constants that Java inlines
 * into the classes using them, so changing one requires recompiling those classes.
 */
package com.sysafen.service.launcher;

import com.privenex.filemanager.FmFileDefine;

/**
 * Launcher에서 사용하는 공통 정의들이 있다.  각 레벨별로 나누었다.
 * 1. Protocol
 * 2. Extension
 * 3. Extra key
 * 4. Launcher 반환 값
 * 5. Launcher 총 정의
 * 6. 서버 요청시 전달하는 mime_type list
 *
 */
public class LauncherDefine {
		        
		/**
		 * Takes its value from FmFileDefine.ENGINE_TEMP_PATH; launchDocumentInApp refuses any file
		 * path containing this substring.
		 */
		public static final String ENGINE_TEMP_PATH = FmFileDefine.ENGINE_TEMP_PATH;
		    
	    /**
	     * Extensions keep their leading dot because DocumentLauncher cuts the extension with
	     * substring from the last dot, and matching ignores case, so lowercase values here are
	     * enough.
	     */
	    public static final String DM_EXT_PDF            = ".pdf";
	    public static final String DM_EXT_HWP            = ".hwp";
	    public static final String DM_EXT_WORD            = ".doc";
	    public static final String DM_EXT_WORD_X         = ".docx";
	    /**
	     * Template extensions (.dot, .dotx, .xlt, .xltx, .pot, .potx) map to the same editors as
	     * their document formats but are not in the allow-list for launches from other apps.
	     */
	    public static final String DM_EXT_DOT            = ".dot";
	    public static final String DM_EXT_DOTX           = ".dotx";
	    public static final String DM_EXT_SHEET           = ".xls";
	    public static final String DM_EXT_SHEET_X        = ".xlsx";
	    public static final String DM_EXT_XLT           = ".xlt";
	    public static final String DM_EXT_XLTX          = ".xltx";
	    
	    public static final String DM_EXT_SLIDE           = ".ppt";
	    public static final String DM_EXT_SLIDE_X         = ".pptx";
	    public static final String DM_EXT_POT            = ".pot";
	    public static final String DM_EXT_POTX           = ".potx";
	    
	    /**
	     * These two also set EXTRA_PPS to true in launchDocumentByOtherApp and open
	     * UxSlideShowActivity.
	     */
	    public static final String DM_EXT_SLIDE_SHOW      = ".pps";
	    public static final String DM_EXT_SLIDE_SHOW_X    = ".ppsx"; 
	    public static final String DM_EXT_TXT            = ".txt";
	    public static final String DM_EXT_ODT            = ".odt";
	    public static final String DM_EXT_CSV            = ".csv";
	    /**
	     * .rtf opens in the HWP editor and has file type 37.
	     */
	    public static final String DM_EXT_RTF            = ".rtf";
	    /**
	     * 파멧별 Mime Type 정의 부분
	     */
	    public static final String TYPE_PDF      = "application/pdf";
	    /**
	     * TYPE_BINARY is the generic byte-stream type, and TYPE_PPS holds the same string as
	     * TYPE_PPT, so looking up an extension from a MIME type cannot tell .pps from .ppt.
	     */
	    public static final String TYPE_BINARY   = "application/octet-stream";
	    public static final String TYPE_HWP      = "application/hwp";
	    public static final String TYPE_X_HWP    = "application/x-hwp";
	    public static final String TYPE_HANHWP   = "application/haansofthwp";
	    
	    public static final String TYPE_DOC      = "application/msword";
	    public static final String TYPE_DOCX     = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	    public static final String TYPE_XLS      = "application/vnd.ms-excel";
	    public static final String TYPE_XLSX     = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	    public static final String TYPE_PPT      = "application/vnd.ms-powerpoint";
	    public static final String TYPE_PPTX     = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
	    public static final String TYPE_PPS     = "application/vnd.ms-powerpoint";
	    public static final String TYPE_PPSX    = "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
	    public static final String TYPE_TXT      = "text/plain";
	    public static final String TYPE_ODT      = "application/vnd.oasis.opendocument.text";
	    public static final String TYPE_CSV      = "text/comma-separated-values";
	    public static final String TYPE_RTF      = "application/rtf";
	    public static final String TYPE_DOTX     = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
	    public static final String TYPE_XLTX     = "application/vnd.openxmlformats-officedocument.spreadsheetml.template";
	    public static final String TYPE_POTX     = "application/vnd.openxmlformats-officedocument.presentationml.template";
	    
	    /*
	     * 문서 타입에 따른 Intent 호출을 위한 부분
	     */
 	    // PO
	    public static final String PO_EXT_PO_WORD = ".word";
	    public static final String PO_EXT_PO_SHEET = ".sheet";
	    public static final String PO_EXT_PO_SLIDE = ".slide";

	    
	    
	    /*
	     * Activity 호출 전 체크 부분
	     */
	    public static final int EXT_VIEWER_TYPE = 0;
	    
	    /*
	     * Extra key 부분
	     */
	    // key
	    public static final String EXTRA_FILE_NAME = "key_filename";
	    /**
	     * EXTRA_FILE_TYPE carries the integer code from getFileTypeByExtension, next to the path
	     * under EXTRA_FILE_NAME.
	     */
	    public static final String EXTRA_FILE_TYPE = "file_type";
	    public static final String EXTRA_FILE_NEW = "new_file";
	    public static final String EXTRA_FILE_EXTERNAL = "external_file";
	    /**
	     * launchDocumentByOtherApp sets this to true only for .pps and .ppsx; otherwise the extra
	     * is absent.
	     */
	    public static final String EXTRA_PPS = "key_pps";
	    public static final String EXTRA_SEARCH_KEY = "search-key";
	    // Loader가 App 실행을 대신 수행한 경우인지의 여부를 전달하기 위한 Key.
	    public static final String EXTRA_EXCUTE_BY_OTHER_APP = "by_other_app";
	    
	    /*
	     * Launcher 반환 값 부분
	     */
	    public static final int MAKE_LAUNCH_INTENT_SUCCESS = 0; // 성공
	    /**
	     * launchDocumentByOtherApp returns 0 after starting an activity, 1 when the extension has
	     * a file type and passes the support check but has no activity class, and 2 when the path
	     * has no dot, the extension has no file type, or it fails isSupportFileTypeEv.
	     */
	    public static final int MAKE_LAUNCH_INTENT_ERROR = 1; // 에러
	    public static final int MAKE_LAUNCH_INTENT_NOT_SUPPORT_TYPE = 2; // 지원하지 않는 타입 미허용으로 설정
	    public static final int MAKE_LAUNCH_INTENT_ONLY_PC_SUPPORT_TYPE = 3; // PC에서만 지원하는 타입
	    
	    /*
	     * Launcher에만 존재하는 정의 부분
	     */
	    //Dialog ID
		public static final int DLG_APP_UPDATE = 10000;
		
		public static final String KEY_TITLE = "TITLE";
		public static final String KEY_DESCRIPTION = "DESCRIPTION";
		public static final String KEY_ENABLE_CANCEL = "ENABLE_CANCEL";
		public static final String KEY_UPDATE_URL = "UPDATE_URL";
		
		//Request Code
		/**
		 * 소프트 패스코드 요청
		 */
		public static final int REQ_PASSCODE 		= 1;
		/**
		 * 데이터 네트워크 요청
		 */
		public static final int REQUEST_DATA_COM_NETWORK = 2;

	    /** The slide a slide show starts at (1 for the first). */
	    public static final String EXTRA_START_PAGE = "start_page";
}
