/*
 * Maps a dot-prefixed file extension to engine data through three independent lookups: the editor
 * or viewer activity class, an integer file type code, and whether a launch requested by another
 * app is allowed. Each lookup compares against LauncherDefine constants case-insensitively in a
 * fixed if-else chain where the first match wins, and unmatched input yields null, -1 or false.
 * DocumentLauncher calls them in the order file type, support check, activity class. A null
 * extension throws NullPointerException in each.
 */
package com.sysafen.service.launcher;

import com.prilaria.office.hwp.UxHwpEditorActivity;
import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.common.util.CMLog;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.slide.UxSlideShowActivity;

/**
 * 문서 실행 기능을 지원하는 메소드를 모아놓은 클래스이다.
 *
 */
public class DocumentLauncherUtil {
	/**
	 * 확장자를 기반으로 파일타입에 맞는 Engine Activity Class를 반환한다. 
	 * @param a_strExtension
	 * @return {@link Class}
	 */
	public static Class<?> getActivityClassByExtension(String a_strExtension) {
		
		CMLog.w("LC", "FmLauncherActivity - getActivityClassByExtension() - a_strExtension : [" + a_strExtension + "]");
		Class<?> classType = null;
		
		// Both .PDF and .pdf yield UxPdfViewerActivity because equalsIgnoreCase ignores case, but
		// the leading dot is required, so pdf without it yields null.
		if ( a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_PDF) == true ) {
			classType =  UxPdfViewerActivity.class;
		}
		else if (   a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_HWP) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_RTF) == true ) {
			// HWP and RTF open in the HWP editor.
			classType =  UxHwpEditorActivity.class;
		}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD_X) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOT) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOTX) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_ODT) == true ){
			// Word formats, their templates and .odt all open in UxWordEditorActivity.
			classType =  UxWordEditorActivity.class;
		}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET_X) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLT) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLTX) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_CSV) == true
				){
			// .csv opens in the sheet editor alongside the spreadsheet formats.
			classType =  UxSheetEditorActivity.class;
		}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_X) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POT) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POTX) == true
				){			
			// Slide templates .pot and .potx open in the slide editor like .ppt.
			classType =  UxSlideEditorActivity.class;
		}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW) == true
				 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW_X) == true
				){
			// .pps and .ppsx open directly in the slide show activity rather than the slide
			// editor.
			classType =  UxSlideShowActivity.class;
		}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_TXT) == true){
			// Any extension not listed, such as .hwt, leaves classType null, which
			// DocumentLauncher turns into MAKE_LAUNCH_INTENT_ERROR.
			classType =  UxTextEditorActivity.class;
		}		
		
		return classType;
	}

	/**
	 * 확장자를 기반으로 파일 타입을 반환한다.
	 * @param a_strExtension
	 * @return {@link Integer}
	 */
	public static int getFileTypeByExtension(String a_strExtension) {
		
		CMLog.w("LC", "FmLauncherActivity - getFileTypeByExtension() - a_strExtension : [" + a_strExtension + "]");
		
		// Codes are returned as bare integers and reach the engine in EXTRA_FILE_TYPE; legacy and
		// XML variants differ, e.g. .doc gives 2 and .docx 18, .xls 5 and .xlsx 20, .ppt 1 and
		// .pptx 19.
		if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_PDF) == true){
			return 6; 
		}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_HWP) == true){
			return 3;
		}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_TXT) == true){
			return 12;
		}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD) == true
				||a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOT) == true){
			// .dot returns 2 here because the first matching branch wins; likewise .dotx returns
			// 18, .xlt 5, .xltx 20, .pot 1 and .potx 19 from the branches below.
			return 2;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD_X) == true
				||a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOTX) == true){
			return 18;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET) == true
				||a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLT) == true){
			return 5;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET_X) == true
				||a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLTX) == true){
			return 20;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE) == true
				||a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POT) == true){
			return 1; 
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_X) == true
				||a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POTX) == true){
			return 19; 
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW) == true){
			// .pps and .ppsx get their own codes, 39 and 40, separate from .ppt and .pptx.
			return 39; 
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW_X) == true){
			return 40; 
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_CSV) == true){
			return 38;
    	}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_RTF) == true){
			return 37;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOT) == true){
			return 0;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_DOTX) == true){
			return 0;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLT) == true){
			return 0;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_XLTX) == true){
			return 0;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POT) == true){
			return 0;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_POTX) == true){
			return 0;
		}
		else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_ODT) == true){
			// .odt returns 0, which is not negative, so launchDocumentByOtherApp treats it as a
			// known type.
			return 0;
    	}
		
		// -1 means unknown; DocumentLauncher returns MAKE_LAUNCH_INTENT_NOT_SUPPORT_TYPE for any
		// negative result.
		return -1;
  	}
	
	//외부 App이 Launcher를 실행할 때
	//Editor가 실행해도 되는 포맷인지 확인한다.
	//예를 들어 *.hwt는 실행하지 못하도록함
    public static boolean isSupportFileTypeEv(String a_strExtension) {
    	// Allow-list for launches requested by another app: .pdf, .hwp, .txt, .doc, .docx, .xls,
    	// .xlsx, .ppt, .pptx, .pps, .ppsx, .odt and .csv pass, while templates such as .dot, .xltx
    	// or .potx and also .rtf are refused even though they have file types and activity
    	// classes.
    	if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_PDF) == true){
    		// PDF
    		return true; 
    	}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_HWP) == true){
    		//HWP
    		return true;
    	}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_TXT) == true){
    		//TXT
    		return true;
    	}else if(   a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD) == true
		 		 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_WORD_X) == true){
    		//MS doc, docx meets condition
    		return true;
    	}else if(   a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET) == true
		 		 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SHEET_X) == true){
    		//MS xls, xlsx meets condition
    		return true;
    	}else if(   a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE) == true
		 		 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_X) == true){
    		//MS ppt, pptx meets condition
    		return true;
    	}else if(   a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW) == true
		 		 || a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_SLIDE_SHOW_X) == true){
    		//MS pps, ppsx meets condition
    		return true;
    	}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_ODT) == true){
    		//ODT
    		return true;
    	}else if(a_strExtension.equalsIgnoreCase(LauncherDefine.DM_EXT_CSV) == true){
			//CSV
			return true;
    	}
    	// Anything else, including unknown extensions, is refused.
    	return false;
    }
	
}
