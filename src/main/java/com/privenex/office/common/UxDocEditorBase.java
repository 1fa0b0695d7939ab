/*
 * Extends the viewer activity with editing. onCreate adds the editor's object handler, the caret
 * task and the activity itself as clipboard helper, and setEvListener registers the editor
 * callback beside the viewer one. Where edit and viewer behaviour differ, as for the object
 * handler, the gestures and the pen toolbar, the code chooses by getViewMode(), where 0 means edit
 * view. Memo, paste, hyperlink and caret actions call the engine interface directly.
 */
package com.privenex.office.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.uicontrol.common.UiDrawingToolbar;
import com.veltazo.office.uxcontrol.uicontrol.common.UiViewerDrawingToolbar;
import com.veltazo.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;

/**
 * @class UxDocEditorBase
 * @brief Document editor shell: caret, clipboard, editing callbacks, toolbar state and the IME.
 */
public class UxDocEditorBase extends UxDocViewerBase implements IClipboardHelper
{
	protected EvEditorObjectProc mEvEditorObjectProc = null;
	protected EvCaretTask m_oCaretHandler = null;
	protected IClipboardHelper m_oClipBoard = null;
	protected ICoDocEditorCB m_oEditorCB = null;
	protected UxCoreStatusHelper m_oCoreStatusHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// m_oSurfaceView is only set inside super.onCreate, so these objects must be made after
		// that call.
		mEvEditorObjectProc = new EvEditorObjectProc(this, m_oSurfaceView, 1);
		m_oCaretHandler = new EvCaretTask(m_oSurfaceView);
		m_oClipBoard = this;
	}

	@Override
	public void setEvListener()
	{
		// Whatever m_oEditorCB holds when onPostCreate calls this, even null, is registered with
		// the engine.
		m_oCoreInterface.setListener(m_oViewerCB, m_oEditorCB, null, null, null, null);
	}

	@Override
	public EvObjectProc getObjectHandler()
	{
		return getViewMode() == 0 ? mEvEditorObjectProc : mEvViewerObjectProc;
	}

	public Handler getHandler()
	{
		return m_oHandler;
	}

	public UxCoreStatusHelper getToolBarUpdater()
	{
		return m_oCoreStatusHelper;
	}

	public void showIme(boolean bShow)
	{
		if (bShow)
		{
			m_oSurfaceView.requestFocus();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(m_oSurfaceView, 0);
		}
		else
			EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
	}

	/** Shows the memo the popup activated, else the document's first one. */
	public void showMemo()
	{
		int nMemoId = m_oCoreInterface.getFirstMemoId();
		// A memo is activated only when the document has one and none is active yet, so a memo
		// that is already active stays active.
		if (nMemoId != -1 && m_oCoreInterface.getActivatedMemoId() == -1)
			m_oCoreInterface.setMemoActivated(nMemoId);
	}

	public void hideMemo()
	{
		m_oCoreInterface.setMemoActivated(-1);
	}

	@Override
	protected void onHandleMessage(android.os.Message msg)
	{
		// Message -258 refreshes the cached core status first; the base handler then updates the
		// ribbon for the same message.
		if (msg.what == -258 && m_oCoreStatusHelper != null)
			m_oCoreStatusHelper.update();
		super.onHandleMessage(msg);
	}

	protected boolean m_bCanPasteCell = false;
	protected boolean m_bCanPasteFormatCell = false;

	public IClipboardHelper getClipboardManager()
	{
		return m_oClipBoard;
	}

	/** @param nMode 2: all, 3: values, 4: format only, 6: formulas */
	@Override
	public void doPaste(int nMode)
	{
		// Only mode 4 does a format paste; every other mode, 3 and 6 included, does a plain paste.
		if (nMode == 4)
			m_oCoreInterface.setFormatPaste();
		else
			m_oCoreInterface.paste();
		m_oSurfaceView.invalidate();
	}

	public void setbCanPasteCell(boolean bCanPaste)
	{
		m_bCanPasteCell = bCanPaste;
	}

	public void setbCanPasteFormatCell(boolean bCanPaste)
	{
		m_bCanPasteFormatCell = bCanPaste;
	}

	public EvCaretTask getCaretTask()
	{
		return m_oCaretHandler;
	}

	/** @return the id of the document's memo, -1 when it has none */
	public int getHasMemoId()
	{
		return m_oCoreInterface.getFirstMemoId();
	}

	public boolean isViewerMode()
	{
		return getViewMode() != 0;
	}

	/** Opens the selected link in the app that shows it. */
	public void runHyperlink()
	{
		// The trim lets a selection with spaces around it still parse, and text that has no
		// scheme, such as a bare word, is ignored.
		Uri uri = Uri.parse(m_oCoreInterface.getSelectedString().trim());
		if (uri.getScheme() == null)
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The intent starts only when some activity can handle it, so startActivity cannot throw
		// ActivityNotFoundException.
		if (getPackageManager().queryIntentActivities(intent, 0).size() > 0)
			startActivity(intent);
	}

	public void removeVideoView()
	{
		mVideoStatus = EvVideoPlayerHelper.VideoStatus.VIDEO_STOPPED;
	}

	/** Shows the caret where the engine has put it, on the focused document. */
	public void showCursor()
	{
		// The surface takes focus first, then the caret task fetches the engine's caret and
		// invalidates the view.
		m_oSurfaceView.requestFocus();
		m_oCaretHandler.updateCaret();
	}

	protected UiBaseDrawingToolbar m_oDrawingToolbar = null;

	/** The pen button: shows the drawing toolbar with free-draw gestures, or closes it. */
	public void toggleDrawingOnOff()
	{
		// A tap while the toolbar is showing only closes it.
		if (m_oDrawingToolbar != null && m_oDrawingToolbar.isShow())
		{
			closeDrawingOff();
			return;
		}
		if (m_oDrawingToolbar == null)
		{
			// The toolbar is made once and reused. Its dismiss listener puts back the edit or
			// viewer gestures and refreshes the ribbon.
			m_oDrawingToolbar = createDrawingToolbar();
			m_oDrawingToolbar.setOnDismissListener(new UiBaseDrawingToolbar.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					setGestureDetector(getViewMode() == 0 ? GestureStatus.Editor : GestureStatus.Viewer);
					mRibbonProvider.updateRibbonUnitState();
				}
			});
		}
		// Free-draw gestures are set before the toolbar shows, then the ribbon is refreshed for
		// the pen mode.
		setGestureDetector(GestureStatus.FreeDraw);
		m_oDrawingToolbar.show(true);
		mRibbonProvider.updateRibbonUnitState();
	}

	public void closeDrawingOff()
	{
		if (m_oDrawingToolbar != null)
			m_oDrawingToolbar.show(false);
	}

	/** The editor's pen toolbar; the viewer gets the viewer's. */
	protected UiBaseDrawingToolbar createDrawingToolbar()
	{
		return getViewMode() == 0 ? new UiDrawingToolbar(this) : new UiViewerDrawingToolbar(this);
	}
}
