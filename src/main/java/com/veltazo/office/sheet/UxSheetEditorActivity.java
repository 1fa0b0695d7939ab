package com.veltazo.office.sheet;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.privenex.office.common.UxDocEditorBase;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;

/**
 * The sheet editor shell (doc type 2): the document view in the holder its inline popup places
 * itself by, a formula bar over it, the sheet's toolbar state and inline popup.
 */
public class UxSheetEditorActivity extends UxDocEditorBase {
	private EditText mFormulaEditText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setDocType(2);
		super.onCreate(savedInstanceState);

		ViewGroup parent = (ViewGroup) m_oSurfaceView.getParent();
		int nIndex = parent.indexOfChild(m_oSurfaceView);
		parent.removeView(m_oSurfaceView);
		RelativeLayout holder = new RelativeLayout(this);
		holder.setId(R.id.holder_layout_word_document_view);
		holder.addView(m_oSurfaceView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		parent.addView(holder, nIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mFormulaEditText = new EditText(this);
		mFormulaEditText.setSingleLine(true);
		((ViewGroup) parent.getParent()).addView(mFormulaEditText, 0);

		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		m_oCoreStatusHelper = new UxSheetCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
	}

	public EditText getFormulaEditText()
	{
		return mFormulaEditText;
	}

	/** The formula bar takes input only where the sheet can be edited. */
	public void CheckFunctionBar()
	{
		mFormulaEditText.setEnabled(!isViewerMode() && !m_oCoreInterface.isCurrentSheetProtected());
	}

	public boolean getbCanPasteCell()
	{
		return m_bCanPasteCell;
	}

	public boolean getbCanPasteFormatCell()
	{
		return m_bCanPasteFormatCell;
	}

	@Override
	public boolean getbHyperLink()
	{
		return ((UxSheetCoreStatusHelper) m_oCoreStatusHelper).hasHyperlinkInCell();
	}

	/** A link the sheet made by itself from an address typed in the cell. */
	public boolean getbAutoHyperLink()
	{
		return getbHyperLink() && mFormulaEditText.getText().toString().trim().matches("(?i)(https?://|www\\.|mailto:).*");
	}

	public boolean isBookmarkHyperLink()
	{
		return ((UxSheetCoreStatusHelper) m_oCoreStatusHelper).isBookmarkHyperlink();
	}

	/** A link made by the cell's HYPERLINK formula. */
	public boolean isHeyperLinkFunction()
	{
		return mFormulaEditText.getText().toString().trim().toUpperCase().startsWith("=HYPERLINK(");
	}

	/** The engine's sheets hold no pivot tables. */
	public boolean IsPivotTableInSheet()
	{
		return false;
	}

	/** The formula bar is shut while the pen toolbar is up. */
	public void onEnableEditPanel(boolean bEnable)
	{
		mFormulaEditText.setEnabled(bEnable);
	}
}
