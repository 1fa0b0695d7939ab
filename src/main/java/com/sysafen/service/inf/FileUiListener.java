/*
 * Callback interface for a file list UI: item clicks, single or multi-item commands, swipe
 * refresh, and control of the floating menu button.
 */
package com.sysafen.service.inf;

import com.privenex.common.constants.EFileCommand;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public interface FileUiListener {
	public void onClickFileItem(FmFileItem fileItem);
	public void onClickCmd( FmFileItem fileItem, EFileCommand clickFileCmd );
	public void onClickCmd( ArrayList<FmFileItem> arrFileItems, EFileCommand clickMultiFileCmd );
	public void onSwipeRefresh();

	public void showFloatingMenu();
	public boolean isExpandedFloating();
	public void collapseFloatingBtn();
}
