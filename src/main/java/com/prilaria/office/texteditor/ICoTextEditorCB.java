/*
 * Receives editor-engine callbacks for the text editor and turns them into toolbar refreshes and
 * empty messages on the activity's and base editor's handlers. The activity passed as context and
 * its toolbar status helper are cached at construction. The helper may still be null then, so
 * OnObjectPoints fetches it again, and most mode callbacks do nothing until it exists. Undo/redo
 * and core notify types 1 and 2 all post the same -1312 message to the activity's handler.
 */
package com.prilaria.office.texteditor;

import android.content.Context;
import android.os.Handler;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;

public class ICoTextEditorCB extends ICoDocEditorCB implements
		EvListener.WordEditorListener
{
	UxTextEditorActivity m_oTextEditor = null;
	UxTextCoreStatusHelper m_oToolbarUpdater = null;

	public ICoTextEditorCB(Context context, EvObjectProc _procucer, IClipboardHelper _clipboard)
	{
		super(context, _procucer, _clipboard);
		// The context must be a UxTextEditorActivity; any other Activity makes this cast throw
		// ClassCastException.
		m_oTextEditor = (UxTextEditorActivity) context;
		m_oToolbarUpdater = (UxTextCoreStatusHelper) m_oTextEditor.getToolBarUpdater();
	}

	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY objptArray)
	{
		if (m_oToolbarUpdater == null)
		{
			m_oToolbarUpdater = (UxTextCoreStatusHelper) m_oTextEditor.getToolBarUpdater();
		}

		// Still null after the retry means there is no toolbar yet, so even the base handling in
		// super.OnObjectPoints is skipped.
		if (m_oToolbarUpdater == null)
			return;

		super.OnObjectPoints(objptArray);

		// Runs only when the gesture detector exists and is not in drag state, so the click and
		// inline message wait until the drag is over.
		if(m_oEditor.getGestureDetector() != null && !m_oEditor.getGestureDetector().isStatusDrag())
		{
			// object type 5: text box
			if(m_oObjectHandler.getObjectType() == 5)
			{
				m_oTextEditor.getSurfaceView().performClick();
			}

			// inline action mode message
			if(m_oTextEditor.getHandler().hasMessages(-1304))
				m_oTextEditor.getHandler().removeMessages(-1304);
			m_oTextEditor.getHandler().sendEmptyMessage(-1304);
		}
	}

	@Override
	public void OnInsertTableMode()
	{
		if (m_oToolbarUpdater != null)
		{
			m_oToolbarUpdater.update();
			m_oEditor.m_oHandler.sendEmptyMessage(-258);
		}else{
			return;
		}
	}

	@Override
	public void OnIMEInsertMode()
	{
		if (m_oToolbarUpdater == null)
			return;
	}

	@Override
	public void OnWordCellInsertMode()
	{
		if (m_oToolbarUpdater != null)
		{
			m_oToolbarUpdater.update();
			m_oEditor.m_oHandler.sendEmptyMessage(-258);
		}else{
			return;
		}
	}

	@Override
	public void OnWordCellDeleteMode()
	{
		if (m_oToolbarUpdater != null)
		{
			m_oToolbarUpdater.update();
			m_oEditor.m_oHandler.sendEmptyMessage(-258);
		}else{
			return;
		}
	}

	/**
	 * Only a split count of 0 sends -1024; any other count is ignored, and the toolbar helper is
	 * not consulted here.
	 */
	public void OnWordCellSplitMode(int nSplitCount)
	{
		if (nSplitCount == 0)
			m_oEditor.m_oHandler.sendEmptyMessage(-1024);
	}

	@Override
	public void OnWordInsertStringMode()
	{
		if (m_oToolbarUpdater == null)
			return;

		m_oToolbarUpdater.update();
	}

	@Override
	public void OnWordOneSelectCellMode()
	{
		if (m_oToolbarUpdater == null)
			return;
		m_oToolbarUpdater.update();
	}

	@Override
	public void OnWordMultiSelectCellMode()
	{
		if (m_oToolbarUpdater == null)
			return;
		m_oToolbarUpdater.update();
	}

	@Override
	public void OnWordPageLayout()
	{
	}

	@Override
	public void OnWordMemoViewMode(String strComment, int nType)
	{

		m_oTextEditor.OnWordMemoViewMode( strComment,  nType);
	}

	@Override
	public void onRefNote(int nType)
	{
		// 0이 각주, 3이 미주.
		if( nType == 0 || nType == 3 )
		{
			// The Handler is bound to the calling thread's Looper, so the runnable runs on that
			// thread 200 ms later.
			Handler mHandler = new Handler();
            final Handler fHandler = mHandler;
            fHandler.postDelayed(new Runnable(){               
                    public void run(){
                    	m_oTextEditor.showIme(true); //키패드 표시를 명시적으로 해야함
                    } 
            },200);
		}
	}

	@Override
	public void OnUndoOrRedo(boolean bUndo, int nType, int[] nValue)
	{
		super.OnUndoOrRedo(bUndo, nType, nValue);
		// 실제 코어에게 명령이 전달될 때 호출되기 때문에.
		// 최초 Undo 준비, bUndo true Undo 실행
		// 최초 Redo 준비, bUndo false Redo 실행
		m_oTextEditor.m_oHandler.sendEmptyMessage(-1312);
	}

	@Override
	public void OnCoreNotify2(int nType, int nValue)
	{
		switch(nType)
		{
		// Types 1 and 2 post the same -1312 message as OnUndoOrRedo; other types are ignored.
		case 1:
		case 2:
			m_oTextEditor.m_oHandler.sendEmptyMessage(-1312);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void OnRenewBookmarkList()
	{
		m_oTextEditor.m_oHandler.sendEmptyMessage(-1317);
	}

	@Override
	public void OnTrackReviewModeInfo(int _nMode)
	{
		m_oTextEditor.setTrackingReviewMode(_nMode);
	}
}
