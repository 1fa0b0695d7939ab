package com.sysafen.service.inf;

import android.support.v7.widget.Toolbar;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.data.UIHomeStatus;

/**
 * MainActivity가 지원하는 채널.
 * MainActivity에 필요한 툴바, 네비게이션 기능 등을 ContentFragment에 제공할때 사용한다.
 */
public interface UIHomeControllerChannel {
	
	/**
	 * 파일 항목을 실행한다.
	 */
	public void excuteFileItem( Object context, FmFileItem fmfileitem );

	/**
	 * ActionMode 진입을 알린다.
	 * UI Home Controller 콜백에서 ActionMode 관련 UI setting을 진행한다.
	 */
	public void onActionModeAttached();

	/**
	 * ActionMode 종료를 알린다.
	 * UI Home Controller 콜백에서 ActionMode 관련 UI setting을 종료한다.
	 */
	public void onActionModeDetached();
	
	/**
	 * FloatingMenu 등장을 알린다(Runnable Event를 위한 용도).
	 */
	public void onFloatingMenu();	
	
	/**
	 * Tool bar 객체를 반환한다.
	 */
	public Toolbar getToolbar();
	
	/**
	 * Home Screen의 Tool bar를 Update한다.
	 */
	public void updateToolbar();
	
	/**
	 * ActionMode 실행 유무를 반환한다.
	 */	
	public boolean isActionMode();
	
	/**
	 * 매개변수로 받은 스토리지에 파일정보를 업데이트한다.
	 */
	public void makeFolderChooserList( EStorageType sttorageType );

    /**
     * 입력받은 Share Mode로 Storage를 변경한다.
     * @param aShareMode : ContentMode
     */
    public void refreshCurrentStorage(boolean aShareMode);

	/** 네비게이션 출력 여부를 반환한다.
	 */
	public boolean isNavigationShow();
	
	/**
	 * Home 화면의 상태정보를 반환한다.
	 * @return {@link UIHomeStatus}
	 */
	public UIHomeStatus getUIStatus();

	/**
	 * RightPanel을 스텍(stack)에서 제거한다.
	 */
	public void closeRightPanel();
	
	/**
	 * RightPanel이 등장해 있는지 여부를 반환한다.
	 */
	public boolean isRightPanelShow();

	/**
	 * Home화면의 Tutorial이 출력되어 있는지 여부를 반환한다.
	 */
	public boolean isTutorialShow();
	
	/** 오픈 될 예정인 Tutorial이 있을 경우 true를 반환한다.
	 */
	public boolean willTutorialShow();
	
	/**
	 * 대기 중인 Dialog를 보여준다.
	 */
	public void showQueuedDialogs();
	
	/**
	 * 클라우드 즐겨찾기 regist/is/get 서버통신 처리
	 */
	public void getShareInfoProperty(FmFileItem info);
}
