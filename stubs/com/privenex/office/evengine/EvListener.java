// Stand-in for the native document engine's Java facade: the callbacks it makes into the UI.
package com.privenex.office.evengine;

public class EvListener {
	public interface ViewerListener {
		void OnLoadComplete(int bResult);
		void OnCloseDoc();
		void OnSaveDoc(int bResult);
		void OnDrawBitmap(int nCallId, int bShowAutomap, int nCurrentPage, int nTotalPage, int[] nParam);
		void OnGetThumbnail(int nPageNum, android.graphics.Bitmap bitmap);
	}
	public interface EditorListener {
		void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY objptArray);
		void OnUndoOrRedo(boolean bUndo, int nType, int[] nValue);
		void OnCoreNotify2(int nType, int nValue);
	}
	public interface WordEditorListener {
		void OnInsertTableMode();
		void OnIMEInsertMode();
		void OnWordCellInsertMode();
		void OnWordCellDeleteMode();
		void OnWordCellSplitMode(int nSplitCount);
		void OnWordInsertStringMode();
		void OnWordOneSelectCellMode();
		void OnWordMultiSelectCellMode();
		void OnWordPageLayout();
		void OnWordMemoViewMode(String strComment, int nType);
		void onRefNote(int nType);
		void OnRenewBookmarkList();
		void OnTrackReviewModeInfo(int nMode);
	}
}
