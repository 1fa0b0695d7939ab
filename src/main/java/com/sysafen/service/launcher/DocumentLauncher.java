/*
 * Starts document engine activities. launchDocumentInApp takes a ready intent, refuses paths
 * inside the engine temp folder, finishes any open editor and then starts the intent.
 * launchDocumentByOtherApp builds the intent itself from a local path's extension, using
 * DocumentLauncherUtil for the file type, the support check and the activity class, and reports
 * the outcome as a LauncherDefine code.
 */
package com.sysafen.service.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.util.PoLinkServiceUtil;
import com.veltazo.office.reader.team.R;

/**
 * 문서 실행을 담당하는 클래스
 *
 */
public class DocumentLauncher {

	Context mContext;
	
	public DocumentLauncher(Context context) {
		mContext = context;
	}
	
	/**
	 * 내부 App에서 실행하기 위한 Intent로 Activity Start를 수행한다.
	 */
	public void launchDocumentInApp(Intent intent) {
		String filePath =  intent.getStringExtra(LauncherDefine.EXTRA_FILE_NAME);
		
		// A path containing ENGINE_TEMP_PATH shows a toast and starts nothing.
		if(filePath != null && filePath.contains(LauncherDefine.ENGINE_TEMP_PATH)) {
			Toast.makeText(mContext, mContext.getText(R.string.po_already_open), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// checkMultipleDoc finishes any running editor but returns false every time, so execution
		// continues to startActivity.
		if(true == checkMultipleDoc()) {
			return;
		}	
		mContext.startActivity(intent);
	}

	/**
	 * 로컬 파일을 외부 App을 이용하여 실행하기 위한 Intent를 생성하고 Activity Start를 수행한다.
	 */
	public int launchDocumentByOtherApp(String filePath) {
		// The extension runs from the last dot to the end, dot included; for example,
		// /a/Report.DOCX gives .docx, file type 18 and UxWordEditorActivity, while a path with no
		// dot returns NOT_SUPPORT_TYPE.
		int lastIndex = filePath.lastIndexOf(".");
		
		if(lastIndex < 0){
			return LauncherDefine.MAKE_LAUNCH_INTENT_NOT_SUPPORT_TYPE;
		}
		
		String fileExt = filePath.substring(lastIndex).toLowerCase();
		int eDocType = DocumentLauncherUtil.getFileTypeByExtension(fileExt);
		
		if(eDocType < 0){
			return LauncherDefine.MAKE_LAUNCH_INTENT_NOT_SUPPORT_TYPE;
		}
		
		CoLog.d("POLAUNCHER", String.valueOf(eDocType));
		
		// An extension with a file type that is not allowed here, such as .rtf (type 37) or .dot
		// (type 2), gets a toast and NOT_SUPPORT_TYPE.
		if(!DocumentLauncherUtil.isSupportFileTypeEv(fileExt)) {
			Toast.makeText(mContext, mContext.getString(R.string.po_msg_not_support_app), Toast.LENGTH_SHORT).show();
			return LauncherDefine.MAKE_LAUNCH_INTENT_NOT_SUPPORT_TYPE;
		}
		
		Class<?> actClass = DocumentLauncherUtil.getActivityClassByExtension(fileExt);
		
		if(null ==  actClass){
			return LauncherDefine.MAKE_LAUNCH_INTENT_ERROR;
		}		
		
		CoLog.d("POLAUNCHER", actClass.getName());
	
		Intent intent;
		
		intent = new Intent(mContext, actClass);
		
		intent.putExtra(LauncherDefine.EXTRA_FILE_NAME, filePath);
		intent.putExtra(LauncherDefine.EXTRA_FILE_TYPE, eDocType);
		intent.putExtra("Doc_open_mode", 0);
		
		if (fileExt == null){
			intent.putExtra(LauncherDefine.EXTRA_PPS, false);
		}
		else if (fileExt.equals(LauncherDefine.DM_EXT_SLIDE_SHOW) || fileExt.equals(LauncherDefine.DM_EXT_SLIDE_SHOW_X)){
			intent.putExtra(LauncherDefine.EXTRA_PPS, true);
		}

		// 다른 App에 의한 실행임을 알려준다.
		intent.putExtra(LauncherDefine.EXTRA_EXCUTE_BY_OTHER_APP, true);

		// Launcher가 Onetime Adfree 실행에 의한 것인지에 따라서 별도의 처리를 해야 한다.
		if ( PoLinkServiceUtil.mOneTimeAdfree ) {
			((Activity)mContext).startActivityForResult(intent, 16000);
		} else {
			mContext.startActivity(intent);
		}
		
		return LauncherDefine.MAKE_LAUNCH_INTENT_SUCCESS;
	}
	
	/**
	 * Engine Life Cycle와 관련된 로직을 수행한다.
	 */
	private boolean checkMultipleDoc() {
		boolean multipleDoc = false;
		
		Activity activity = CommonContext.getEditViewer();
		if( activity != null ) {
			// Editor가 살아 있다면 종료한다.
			activity.finish();
		}
		
		return multipleDoc;
	}
}
