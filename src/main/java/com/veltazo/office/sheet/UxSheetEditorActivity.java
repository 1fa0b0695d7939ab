package com.veltazo.office.sheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.accessory.KeyboardHandler;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.veltazo.office.uxcontrol.uicontrol.UiSheetFindCallback;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiAutomaticFormulaDlgFragment;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiFormulaEditText;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiFunctionsHelpPopup;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiSheetBar;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiSheetBarInterface;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiSheetFxBar;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiSheetSortActivity;

import java.util.Arrays;

/**
 * The sheet editor shell (doc type 2): the document view in the holder its inline popup places
 * itself by, a formula bar over it, the sheet's toolbar state and inline popup.
 */
public class UxSheetEditorActivity extends UxDocEditorBase {
	private UiFormulaEditText mFormulaEditText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The type is set before the base onCreate runs, so the base builds with it.
		setDocType(2);
		super.onCreate(savedInstanceState);

		// The surface view moves into a RelativeLayout holder at its old index, so its siblings
		// keep their order. The holder's id is the first stop of the Ctrl+Tab cycle.
		ViewGroup parent = (ViewGroup) m_oSurfaceView.getParent();
		int nIndex = parent.indexOfChild(m_oSurfaceView);
		parent.removeView(m_oSurfaceView);
		RelativeLayout holder = new RelativeLayout(this);
		holder.setId(R.id.holder_layout_word_document_view);
		holder.addView(m_oSurfaceView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		parent.addView(holder, nIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Added at index 0 of the document area's parent, so the formula bar lies above the
		// document.
		mFormulaEditText = new UiFormulaEditText(this);
		mFormulaEditText.setSingleLine(true);
		((ViewGroup) parent.getParent()).addView(mFormulaEditText, 0);

		// Made after the base onCreate, whose fields they take.
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		m_oCoreStatusHelper = new UxSheetCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		createSheetTools();
	}

	public UiFormulaEditText getFormulaEditText()
	{
		return mFormulaEditText;
	}

	/** The formula bar takes input only where the sheet can be edited. */
	public void CheckFunctionBar()
	{
		// Off in viewer mode and on a protected sheet, even if something else enabled it.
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
		// Only a formula that starts with the function counts. "=SUM(HYPERLINK(" does not.
		return mFormulaEditText.getText().toString().trim().toUpperCase().startsWith("=HYPERLINK(");
	}

	/** The engine's sheets hold no pivot tables. */
	public boolean IsPivotTableInSheet()
	{
		return false;
	}

	private UiSheetBarInterface mSheetBar = null;
	private UiSheetFxBar mSheetFxBar = null;
	private UiFunctionsHelpPopup mFunctionsHelpPopup = null;
	private KeyboardHandler mKeyboardHandler = null;

	/**
	 * The engine callback, the open once the surface has its size, Ctrl+Tab between the document
	 * and the sheet bar, the sheet find, the sheet tab bar, the formula keypad and the function
	 * help shown while a function's arguments are typed in the formula bar.
	 */
	private void createSheetTools()
	{
		m_oViewerCB = new ICoSheetViewerCB(m_oSurfaceView, mEvViewerObjectProc, this);
		m_oSurfaceView.setOpenDocumentListener(new SheetOpenDocumentListener(this));
		// The focus cycle is the document holder, then the sheet bar scroll. Index 0 matches the
		// focus requested below.
		mKeyboardHandler = new KeyboardHandler(this, R.id.holder_layout_word_document_view, R.id.frame_sheetbar_scroll);
		mKeyboardHandler.setOnCtrlTabFocusListener(new SheetCtrlTabFocusListener(this));
		mFindCallback = new UiSheetFindCallback(this);
		// the document, not the formula bar above it, has the focus at the start
		m_oSurfaceView.requestFocus();

		mSheetBar = new UiSheetBar(this);
		mSheetBar.createView();
		mSheetFxBar = new UiSheetFxBar(this, m_oCoreInterface);
		mSheetFxBar.createView();
		mSheetFxBar.show(true);

		mFormulaEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Every change re-runs the help, including setText from checkFormulaErrInfo.
				showFunctionHelp();
			}
		});
	}

	@Override
	protected void onLoadCompleteFirstStep()
	{
		super.onLoadCompleteFirstStep();
		// The sheet tabs are built only after the first load step. The formula bar is then filled
		// for the selected cell.
		mSheetBar.constructSheetbar();
		mSheetBar.show(true);
		m_oCoreStatusHelper.update();
		checkFormulaErrInfo();
	}

	@Override
	protected void onDestroy()
	{
		// The popup is made lazily, so it may not exist.
		if (mFunctionsHelpPopup != null)
			mFunctionsHelpPopup.deleteView();
		super.onDestroy();
	}

	@Override
	protected void onHandleMessage(Message msg)
	{
		switch (msg.what)
		{
		case -521:
			// the find bar holds the keyboard: the formula keypad goes away until it closes (-520)
			mSheetFxBar.show(false);
			break;
		case -520:
			mSheetFxBar.show(true);
			break;
		case -516:
			// a function picked in the function panels: "=NAME(" goes into the formula bar
			inputFxChar(msg.getData().getString("szName"));
			break;
		default:
			break;
		}
		// Every message, handled here or not, also reaches the base handler.
		super.onHandleMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Ctrl+Tab is consumed by the handler. Every other key goes to the base.
		return mKeyboardHandler.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	/** The formula bar follows the selected cell (its formula or value) unless the cell is being edited. */
	public void checkFormulaErrInfo()
	{
		// Leaves the text alone while the user types, so the typing is not overwritten.
		if (!isEditingCell())
			mFormulaEditText.setText(m_oCoreInterface.getSheetCellText());
		mSheetBar.setSelectedSheet(m_oCoreInterface.getCurrentSheetIndex());
	}

	/** A cell is being edited while the formula bar has the focus. */
	public boolean isEditingCell()
	{
		return mFormulaEditText.isFocused();
	}

	/** After the screen changed, the function help is placed under the formula bar again. */
	public void moveCellInlineEdit()
	{
		// Only a shown popup is rebuilt, at the new position.
		if (mFunctionsHelpPopup != null && mFunctionsHelpPopup.isShowFunctionPopup())
		{
			mFunctionsHelpPopup.deleteView();
			showFunctionHelp();
		}
	}

	/** The sheet's text boxes are edited in the document view itself, so no editor of its own moves. */
	public void moveTextboxEditText()
	{
	}

	/** Shows or hides the keyboard of the formula bar. */
	public void onChangeImm(boolean bShow)
	{
		if (bShow)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mFormulaEditText, 0);
		else
			EditorUtil.hideIme(this, mFormulaEditText.getWindowToken());
	}

	/** A key of the formula keypad: its text goes into the formula bar in place of the selection. */
	public void inputFxChar(String strFx)
	{
		// Focus is taken first, so the insert starts an edit of the cell.
		if (!mFormulaEditText.isFocused())
			mFormulaEditText.requestFocus();
		// The selection may be -1 or run backwards, so it is clamped and ordered. A selection 5..2
		// replaces 2..5. With no selection, start equals end and the text is inserted.
		int nStart = Math.max(0, Math.min(mFormulaEditText.getSelectionStart(), mFormulaEditText.getSelectionEnd()));
		int nEnd = Math.max(0, Math.max(mFormulaEditText.getSelectionStart(), mFormulaEditText.getSelectionEnd()));
		mFormulaEditText.getText().replace(nStart, nEnd, strFx);
	}

	public void showSheetKeypad()
	{
		mSheetFxBar.showSheetFxBar(true);
	}

	/**
	 * While the cursor stands in the arguments of a function the help knows, e.g. after "=SUM(",
	 * its syntax shows under the formula bar with the argument being typed in bold.
	 */
	private void showFunctionHelp()
	{
		String strText = mFormulaEditText.getText().toString();
		// A missing selection (-1) counts as the start.
		int nCursor = Math.max(0, mFormulaEditText.getSelectionStart());
		int nOpen = -1, nArgument = 0, nDepth = 0;
		// Walks back from the cursor to the innermost unclosed '('. Closed pairs are skipped
		// through nDepth, and commas at depth 0 count the argument. For "=SUM(A1,MAX(B1,B2)," with
		// the cursor at the end, nOpen is 4 and nArgument is 2.
		for (int i = Math.min(nCursor, strText.length()) - 1; i >= 0 && nOpen < 0; i--)
		{
			char ch = strText.charAt(i);
			if (ch == ')')
				nDepth++;
			else if (ch == '(' && nDepth > 0)
				nDepth--;
			else if (ch == '(')
				nOpen = i;
			else if (ch == ',' && nDepth == 0)
				nArgument++;
		}
		int nNameStart = nOpen;
		// The name is the run of letters and digits before '(', e.g. "SUM" in "=A1+SUM(".
		while (nNameStart > 0 && Character.isLetterOrDigit(strText.charAt(nNameStart - 1)))
			nNameStart--;
		// function_all and function_all_format must list the same functions in the same order. The
		// index found here is used in both.
		int nFunction = nOpen < 0 ? -1 : Arrays.asList(getResources().getStringArray(R.array.function_all))
				.indexOf(strText.substring(nNameStart, nOpen).toUpperCase());
		// A cursor outside any known function closes the help.
		if (nFunction < 0)
		{
			if (mFunctionsHelpPopup != null)
				mFunctionsHelpPopup.deleteView();
			return;
		}
		String strFormat = getResources().getStringArray(R.array.function_all_format)[nFunction];
		// the argument's span in "NAME(arg1, arg2, ...)", nothing bold past the last one
		int nStart = strFormat.indexOf('(') + 1, nEnd;
		// Each pass skips one comma. When none is left, indexOf gives -1, nStart becomes 0 and the
		// loop stops.
		for (int i = 0; i < nArgument && nStart > 0; i++)
			nStart = strFormat.indexOf(',', nStart) + 1;
		// Past the last argument, nothing is bold (an empty span at the end).
		if (nStart <= 0)
			nStart = nEnd = strFormat.length();
		else
		{
			while (nStart < strFormat.length() && strFormat.charAt(nStart) == ' ')
				nStart++;
			nEnd = nStart;
			while (nEnd < strFormat.length() && strFormat.charAt(nEnd) != ',' && strFormat.charAt(nEnd) != ')')
				nEnd++;
		}
		if (mFunctionsHelpPopup == null)
			mFunctionsHelpPopup = new UiFunctionsHelpPopup(this);
		// The last index passed is inclusive. In "SUM(number1, number2, ...)" the second argument
		// gives 13 and 19.
		mFunctionsHelpPopup.drawPopup(strFormat, nStart, nEnd - 1, UiFunctionsHelpPopup.DEFAULT_MODE);
	}

	/** The editor's menu, with the automatic formula for the selection and the sort screen. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The base result is ignored, so the menu always shows.
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_sheet_editor, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.sheet_menu_automatic_formula)
		{
			UiAutomaticFormulaDlgFragment dialog = new UiAutomaticFormulaDlgFragment();
			dialog.setListener(new UiAutomaticFormulaDlgFragment.AutomaticFormulaListener()
			{
				@Override
				public void onAutomaticFormulaItemClick(int menuAuto)
				{
					// menuAuto is passed to the engine as the dialog reports it.
					m_oCoreInterface.setAutoFormula(menuAuto);
				}
			});
			dialog.show(getFragmentManager(), UiAutomaticFormulaDlgFragment.TAG);
			return true;
		}
		if (item.getItemId() == R.id.sheet_menu_sort)
		{
			startActivity(new Intent(this, UiSheetSortActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The formula bar is shut while the pen toolbar is up. */
	public void onEnableEditPanel(boolean bEnable)
	{
		mFormulaEditText.setEnabled(bEnable);
	}

	/** The auto-filter dialog is up. */
	public boolean misShownAutoFilter = false;

	/** Applies a conditional-format rule (its type and the value typed for it) to the selection. */
	public void onEditConditionalFormat(com.veltazo.office.uxcontrol.fragment.sheet.conditionalformat.CFItem item)
	{
		m_oCoreInterface.setConditionalFormat(item.nCFRuleType, item.getRuleValue());
	}

	/** The conditional-formatting panel is up. */
	public boolean misShownConditionalFormatting = false;

	public void onConditionalFormatting(boolean bShown)
	{
		// Only records the state. Nothing here opens or closes the panel.
		misShownConditionalFormatting = bShown;
	}
}
