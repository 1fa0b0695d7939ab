package com.prilaria.office.viewer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.os.Bundle;
import android.widget.Toast;

import com.privenex.common.objects.Annotation;
import com.privenex.office.common.EvPDFObjectProc;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.ICoDocViewerCB;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.pdf.EvAnnotationManager;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.fragment.common.UiPdfAnnotationNoteFragment;
import com.veltazo.office.uxcontrol.fragment.pdf.UiPdfAnnotationListFragment;
import com.veltazo.office.uxcontrol.fragment.pdf.UiPdfBookmarkListFragment;
import com.veltazo.office.uxcontrol.fragment.pdf.UiPdfPropertyFragment;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.veltazo.office.uxcontrol.uicontrol.UiPDFFindCallback;
import com.veltazo.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialog;
import com.veltazo.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogShape;
import com.veltazo.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogText;
import com.veltazo.office.uxcontrol.uicontrol.pdf.UiPdfThumbnailPanel;

/**
 * The PDF viewer shell (doc type 5): its inline popup and the annotation state the popup works
 * on.
 */
public class UxPdfViewerActivity extends UxDocViewerBase implements UiPDFToolbarMenuDialog.ToolbarMenuListener, EvListener.PdfViewerListener {
	/**
	 * Set by the engine's selection or by showAnnotation. Cleared when the annotation is deleted.
	 */
	private Annotation mSelectedAnnotation = null;
	private boolean mAnnotationNoteShown = false;
	private boolean mAnnotationAttributesShown = false;
	private boolean mAnnotationListVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The doc type is set before super.onCreate runs.
		setDocType(5);
		super.onCreate(savedInstanceState);
		// the PDF's own object handles (annotations, sticky notes); the engine callback draws with them
		mEvViewerObjectProc = new EvPDFObjectProc(this, m_oSurfaceView, 0);
		// the page thumbnails check the page the engine draws
		m_oViewerCB = new ICoDocViewerCB(m_oSurfaceView, mEvViewerObjectProc, this)
		{
			@Override
			public void OnDrawBitmap(int nCallId, int bShowAutomap, int nCurrentPage, int nTotalPage, int[] nParam)
			{
				super.OnDrawBitmap(nCallId, bShowAutomap, nCurrentPage, nTotalPage, nParam);
				// The engine's page number is 1-based and the panel index 0-based: page 3 selects
				// index 2. Pages of 0 or less and draws before the panel exists are skipped.
				if (mPdfThumbnailPanel != null && nCurrentPage > 0)
					mPdfThumbnailPanel.setCurrentIndex(nCurrentPage - 1, false);
			}
		};
		mInlinePopup = new UiInlinePopup(this, mEvViewerObjectProc);
		mFindCallback = new UiPDFFindCallback(this);
		// Reloaded on every getAnnotationManager() call.
		mAnnotationManager = new EvAnnotationManager(m_oCoreInterface);
	}

	public EvViewerObjectProc getPDFObjectProc()
	{
		return mEvViewerObjectProc;
	}

	public Annotation getSelectedAnnotation()
	{
		return mSelectedAnnotation;
	}

	/** Shows the note of the annotation (to edit it when bEdit). */
	public void showAnnotation(Annotation annotation, boolean bEdit)
	{
		mSelectedAnnotation = annotation;
		// A null annotation clears the selection and hides the popup without opening a note.
		mAnnotationNoteShown = annotation != null;
		hideInlinePopup();
		if (annotation == null)
			return;
		mNoteFragment = new UiPdfAnnotationNoteFragment();
		mNoteFragment.setAnnotation(this, annotation);
		mNoteFragment.show(getSupportFragmentManager(), "annotation_note");
	}

	public void showAnnotationAttribues()
	{
		// The attributes panel opens only while an annotation is selected.
		mAnnotationAttributesShown = mSelectedAnnotation != null;
		hideInlinePopup();
		if (mAnnotationAttributesShown)
			UiNavigationController.getInstance().show(UiPdfPropertyFragment.newInstance());
	}

	public void setAnnotationListVisible(boolean bVisible)
	{
		// Dismiss is called only if this activity showed the list, so another panel is not closed.
		if (bVisible)
			UiNavigationController.getInstance().show(new UiPdfAnnotationListFragment());
		else if (mAnnotationListVisible)
			UiNavigationController.getInstance().dismiss();
		mAnnotationListVisible = bVisible;
	}

	/** @param nFunction ordinal of the inline popup's UiInlineFunction.FunctionType */
	public void onInlineMenuClick(int nFunction)
	{
		// The popup reports the function by ordinal. The engine deletes its current object; then
		// the selection and note flag are cleared and the page is redrawn.
		if (nFunction == UiInlineFunction.FunctionType.ANNOTATION_DELETE.ordinal() && mSelectedAnnotation != null)
		{
			m_oCoreInterface.setObjectDelete();
			mSelectedAnnotation = null;
			mAnnotationNoteShown = false;
			m_oSurfaceView.invalidate();
		}
	}

	private EvAnnotationManager mAnnotationManager = null;
	private UiPdfAnnotationNoteFragment mNoteFragment = null;
	private int[] mToolbarMenuPenModes = null;

	/** Pen modes of the rows of the shape, text mark-up and eraser menus. */
	private static final int[] SHAPE_PEN_MODES = { 17, 18, 15, 16 };
	private static final int[] TEXT_PEN_MODES = { 11, 12, 13 };
	/**
	 * A negative entry is the row that removes all viewer drawing instead of setting a pen.
	 */
	private static final int[] ERASE_PEN_MODES = { 10, -1 };

	public EvAnnotationManager getAnnotationManager()
	{
		// Reloaded on each call, so callers see the engine's current annotations.
		mAnnotationManager.reload();
		return mAnnotationManager;
	}

	/** Find in the PDF; a word the document does not hold gets the not-found message. */
	public void pdfFindText(String strFind, boolean bMatchCase, boolean bWholeWord, boolean bForward, boolean bKeypadClosed)
	{
		if (!m_oCoreInterface.pdfFindText(strFind, bMatchCase, bWholeWord, bForward))
			Toast.makeText(this, R.string.pdf_find_not_found, Toast.LENGTH_SHORT).show();
	}

	/** Opens an annotation tool menu (shape, text mark-up or eraser); its pick comes back to onToolbarMenuSelected. */
	public void showToolbarMenu(UiPDFToolbarMenuDialog menu)
	{
		// The table must match the menu's rows, since the picked row indexes it. Any menu other
		// than shape or text gets the eraser table.
		if (menu instanceof UiPDFToolbarMenuDialogShape)
			mToolbarMenuPenModes = SHAPE_PEN_MODES;
		else if (menu instanceof UiPDFToolbarMenuDialogText)
			mToolbarMenuPenModes = TEXT_PEN_MODES;
		else
			mToolbarMenuPenModes = ERASE_PEN_MODES;
		menu.setToolbarMenuListener(this);
		menu.show();
	}

	/** The row picked in the open tool menu becomes the engine's pen; "none" keeps the pen as it is. */
	@Override
	public void onToolbarMenuSelected(int id)
	{
		// DISMISS_NOT_SELECTED means the menu closed with nothing picked.
		if (id == UiPDFToolbarMenuDialog.DISMISS_NOT_SELECTED || mToolbarMenuPenModes == null)
			return;
		if (mToolbarMenuPenModes[id] < 0)
			m_oCoreInterface.removeAllViewerDrawing();
		else
			m_oCoreInterface.setPenMode(mToolbarMenuPenModes[id], true);
	}

	/** The document's outline as a panel. */
	public void showPdfBookmarkList()
	{
		UiNavigationController.getInstance().show(new UiPdfBookmarkListFragment());
	}

	@Override
	public void setEvListener()
	{
		// The viewer callback and this activity, as PDF listener, are the only listeners set. The
		// other slots stay null.
		m_oCoreInterface.setListener(m_oViewerCB, null, null, null, this, null);
	}

	/** The engine selected an annotation: its handles and the inline popup show. */
	@Override
	public void OnPdfAnnotationSelected(Annotation annotation, EV.EDITOR_OBJECT_POINTARRAY ptArray)
	{
		mSelectedAnnotation = annotation;
		mEvViewerObjectProc.setObjectInfo(ptArray);
		m_oSurfaceView.invalidate();
		m_oHandler.sendEmptyMessage(-1304);
	}

	/** The annotation tools are the premium ones. */
	public boolean checkUsageForAnnotation()
	{
		return isPremiumUserOrLGplan();
	}

	/** Whether the engine draws the document's annotations. */
	public boolean isShowAnnotation()
	{
		return m_oCoreInterface.isAnnotationShow();
	}

	public void showAnnotation(boolean bShow)
	{
		m_oCoreInterface.setAnnotationShow(bShow);
	}

	/** Closes the note window of the selected annotation. */
	public void hideAnnotationNote()
	{
		// The fragment is dismissed only while its dialog shows. The flag is cleared either way.
		if (mNoteFragment != null && mNoteFragment.getDialog() != null && mNoteFragment.getDialog().isShowing())
			mNoteFragment.dismiss();
		mAnnotationNoteShown = false;
	}

	private UiPdfThumbnailPanel mPdfThumbnailPanel = null;

	/** The page thumbnails: a left drawer the handle button opens, as in the other viewers. */
	@Override
	protected void onLoadCompleteFirstStep()
	{
		super.onLoadCompleteFirstStep();
		// The panel is built once; later load steps keep it.
		if (mPdfThumbnailPanel != null)
			return;
		mPdfThumbnailPanel = new UiPdfThumbnailPanel(this);
		mPdfThumbnailPanel.createView();
		mPdfThumbnailPanel.show(true);
	}

	@Override
	public void onGetThumbnail(int nPageNum, Bitmap bitmap)
	{
		// Thumbnails that arrive before the panel exists are dropped.
		if (mPdfThumbnailPanel != null)
			mPdfThumbnailPanel.setThumbnailImage(nPageNum, bitmap);
	}

	/** The selected object's kind changed: the ribbon follows it. */
	public void notifyObjectChanged()
	{
		mRibbonProvider.updateRibbonUnitState();
	}

	/** Where the note window of the selected annotation stands on the screen; null while none shows. */
	public Rect getAnnotationCurrentPopupRect()
	{
		// Null unless the note dialog is showing.
		if (mNoteFragment == null || mNoteFragment.getDialog() == null || !mNoteFragment.getDialog().isShowing())
			return null;
		View decor = mNoteFragment.getDialog().getWindow().getDecorView();
		int[] location = new int[2];
		decor.getLocationOnScreen(location);
		// Screen coordinates: a window at (40, 100) sized 300 by 200 gives Rect(40, 100, 340,
		// 300).
		return new Rect(location[0], location[1], location[0] + decor.getWidth(), location[1] + decor.getHeight());
	}
}
