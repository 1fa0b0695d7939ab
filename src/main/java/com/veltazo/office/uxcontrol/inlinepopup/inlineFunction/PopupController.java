/*
 * Routes actions picked from an inline popup menu either to a document editor or to a PDF viewer.
 * The constructor fills one of two activity references based on the runtime type and leaves the
 * other null. excute records the action and the selected inline type, then calls editorExcute or
 * viewerExcute depending on which reference is set. Editor actions mostly call the core engine
 * singleton or the activity's clipboard manager, with a paste mode chosen per action. Each editor
 * action ends with notifyObservers, but Observable only delivers when setChanged was called first,
 * which happens for INSERT and for deleting a sheet cell.
 */
package com.veltazo.office.uxcontrol.inlinepopup.inlineFunction;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.googleservice.translation.GoogleTranslationHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.uicontrol.common.UiWikiDictionary;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Observable;

/**
 * Observers are told about an editor action only when that action called setChanged before
 * editorExcute reaches notifyObservers.
 */
public class PopupController extends Observable {
    /**
     * Query prefix that baidu() appends the selected text to directly.
     */
    static final String BAIDU_SEARCH_QUERY = "http://baidu.mobi/s?vit=union&from=124l&word=";
    /**
     * Engine singleton fetched once in the constructor; sheetCellVsiable calls getInstance again
     * instead of using this field.
     */
    private final CoCoreFunctionInterface mCoreInterface;
    /**
     * The constructor sets exactly one of these two references, and excute checks which one is
     * non-null to choose the editor or viewer path.
     */
    private UxDocEditorBase mActivity;
    private UxPdfViewerActivity mViewerActivity;

    /**
     * Both are overwritten by every excute call; m_nSelectedType is an index into
     * UiInlineFunction.InlineType.values(), read by delete and isHideKeepRatioControl.
     */
    private UiInlineFunction.FunctionType m_nCurrentAction;
    private int m_nSelectedType;

    /********************* Google Translation Service *********************/
    GoogleTranslationHelper mTranslationHelper;

    /**
     * Any activity that is not a UxPdfViewerActivity must be a UxDocEditorBase, or the cast throws
     * ClassCastException; a null activity leaves both references null.
     */
    public PopupController(UxDocViewerBase activity) {
        if (activity instanceof UxPdfViewerActivity) {
            mViewerActivity = (UxPdfViewerActivity)activity;
        } else {
            mActivity = (UxDocEditorBase) activity;
        }

        mCoreInterface = CoCoreFunctionInterface.getInstance();
        mTranslationHelper = new GoogleTranslationHelper(activity);
    }

    /**
     * Returns the action from the latest excute call, or null before the first one.
     */
    public UiInlineFunction.FunctionType getAction() {
        return m_nCurrentAction;
    }

    /**
     * If both activity references are null, the call only records the action and type.
     */
    public void excute(UiInlineFunction.FunctionType nAction, int nType) {
        m_nCurrentAction = nAction;
        m_nSelectedType = nType;
        if ( mActivity != null ) {
            editorExcute();
        } else {
            if ( mViewerActivity != null )
                viewerExcute();
        }

    }

    /**
     * Actions not listed here are ignored and observers are not notified; ANNOTATION_DELETE is
     * forwarded as the enum ordinal, so the viewer's handler depends on the declaration order of
     * FunctionType.
     */
    private void viewerExcute() {
        switch (m_nCurrentAction) {
            case COPY: {
                mCoreInterface.copy();
            } break;

            case ANNOTATION_ATTRIBUTES: {
                showAnnotationAttributes();
            } break;
            case ANNOTATION_DELETE:
                mViewerActivity.onInlineMenuClick(m_nCurrentAction.ordinal());
                break;

            case ANNOTATION_NOTE:
                showAnnotationNote();

                break;

            case ANNOTATION_DRAWING_PROPERTY: {
                showAnnotationAttributes();
                break;

            }
        }
    }
    /**
     * mActivity is non-null throughout this path, so the helpers it calls dereference it without
     * checks; unlisted actions reach notifyObservers with nothing changed.
     */
    private void editorExcute() {
        switch (m_nCurrentAction) {
            case COPY: { copy(); } break;
            case CUT: { cut(); } break;
            case PASTE: { paste(); } break;
            case FORMAT_COPY: { formatCopy(); } break;
            case FORMAT_PASTE: { formatPaste(); } break;
            case DELETE:
            case CELL_DEL: { delete(); } break;
            case PASTE_VALUE: { pasteValue(); } break;
            case PASTE_FORMULA: { pasteFormula(); } break;
            case INSERT: { showMorePopup(true); } break;
            case SELECT_ALL: { selectAll(); } break;
            case TRANSLATION: { translate(); } break;
            case DICTIONARY: { dictionary(); } break;
            case HYPERLINK_RUN: case RUN_HYPERLINK: { runHyperlink(); } break;
            case HYPERLINK_EDIT: case EDIT_HYPERLINK: { editHyperlink(); } break;
            case HYPERLINK_DEL: case REMOVE_HYPERLINK: { removeHyperlink(); } break;
            case ANNOTATION_NOTE: { showAnnotationNote(); } break;
            // ROW_VISIABLE passes false and ROW_HIDDEN passes true, and that value is forwarded as
            // the first argument of the visibility call.
            case ROW_VISIABLE: {
                sheetCellVsiable(false);
            } break;
            case ROW_HIDDEN: {
                sheetCellVsiable(true);
            } break;
            case MEMO: {
                showMemo();
            } break;
        }
        notifyObservers();
    }

    /**
     * When whole columns are selected, column visibility changes and recalculate runs only for
     * true; otherwise row visibility changes with no recalculate.
     */
    private void sheetCellVsiable(boolean bShow) {
        if (CoCoreFunctionInterface.getInstance().isWholeCols()) {
            CoCoreFunctionInterface.getInstance().setColumnVisiable(bShow, false);
            if (bShow)
                CoCoreFunctionInterface.getInstance().recalculate();
        } else {
            CoCoreFunctionInterface.getInstance().setRowVisiable(bShow,false);
        }

    }



    /**
     * Only marks the observable as changed, so the notifyObservers call at the end of editorExcute
     * reaches observers, who handle the insert menu.
     */
    private void showMorePopup(boolean isShow) {
        setChanged();
    }

    /**
     * An m_nSelectedType outside the InlineType range throws ArrayIndexOutOfBoundsException here.
     */
    private void delete() {
        UiInlineFunction.InlineType type = UiInlineFunction.InlineType.values()[m_nSelectedType];
        switch (type) {
            case SHEET_CELL:
                // Sheet cell deletion is left to observers, which run because of this setChanged
                // call.
                setChanged();
                break;

            case TABLE_CELL:
                mCoreInterface.charInsert(2, 46, 1);
                break;

            // The video view is removed before the engine deletes the object.
            case VIDEO:
                mActivity.removeVideoView();
                mCoreInterface.setObjectDelete();
                break;
            // After the object is deleted in a word document, the caret is refreshed if a caret
            // task exists.
            default: {
                mCoreInterface.setObjectDelete();
                // doc type 1: word document
                if ( mActivity != null && (mActivity.getDocType() == 1) ) {
                    if ( mActivity.getCaretTask() !=null ) {
                        mActivity.getCaretTask().updateCaret();
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns true for sheet and table cells and false for every other inline type.
     */
    private boolean isHideKeepRatioControl() {
        UiInlineFunction.InlineType type = UiInlineFunction.InlineType.values()[m_nSelectedType];
        switch (type) {
            case SHEET_CELL:
            case TABLE_CELL:
                return true;
            default:
                return false;
        }
    }

    public void onConfigurationChanged() {}

    /**
     * For sheets the text comes from the formula edit box, not the engine selection, and the cast
     * assumes doc type 2 means a UxSheetEditorActivity; request code 111 is what the activity's
     * result handler must match.
     */
    private void translate() {
        UxDocViewerBase activity = (mActivity !=null)?mActivity:mViewerActivity;

        // doc type 2: sheet document
        String translateText = (activity.getDocType() == 2) ? ((UxSheetEditorActivity)activity).getFormulaEditText().getText().toString() : mCoreInterface.getSelectedString();

        mActivity.startActivityForResult(mTranslationHelper.createProcessTextIntentForResolveInfo(translateText, mActivity.isViewerMode()), 111);
    }

    /**
     * For non-sheet documents the engine's memo activation is set from the activity's memo id
     * before the memo is shown; sheets skip that step.
     */
    private void showMemo() {
        if ( mActivity != null ) {
            if ( mActivity.getDocType() != 2)
                mCoreInterface.setMemoActivated(mActivity.getHasMemoId());
            mActivity.showMemo();
        }
    }

    /**
     * Search text comes from the formula box for sheets, the plain selection for the PDF viewer
     * and the separated selection otherwise; the dictionary opens at the touch position with 63
     * added to y.
     */
    private void wikipedia() {
        UxDocViewerBase activity = (mActivity !=null)?mActivity:mViewerActivity;

        String strSearch;

        if(activity.getDocType() == 2)
            strSearch = ((UxSheetEditorActivity) activity).getFormulaEditText().getText().toString();
		else if (activity instanceof UxPdfViewerActivity) {
			strSearch = mCoreInterface.getSelectedString();
		} else {
            strSearch = mCoreInterface.getSelectedSeparateString();
        }

        UiWikiDictionary wd = activity.getWikiDictionary();

        if(activity instanceof UxDocEditorBase) {
            UxDocEditorBase ev = (UxDocEditorBase)activity;
            wd.operateDictionary(strSearch, null, ev.getObjectHandler().getTouchPosition().x, ev.getObjectHandler().getTouchPosition().y + 63);
        } else if ( activity instanceof UxPdfViewerActivity) {
            UxPdfViewerActivity actpop = (UxPdfViewerActivity)activity;
            wd.operateDictionary(strSearch, null, actpop.getPDFObjectProc().getTouchPosition().x, actpop.getPDFObjectProc().getTouchPosition().y + 63);

        }
        else {
            wd.operateDictionary(strSearch, null, activity.getObjectHandler().getTouchPosition().x, activity.getObjectHandler().getTouchPosition().y + 63);
        }
    }

    /**
     * Before the dictionary opens, panels that could overlap it are hidden: the annotation list in
     * the PDF viewer, and bookmarks and memo in the word editor.
     */
    private void dictionary() {
        UxDocViewerBase activity = (mActivity !=null)?mActivity:mViewerActivity;
        String strSearch;

        // doc type 5: pdf document
        if ( activity.getDocType() == 5 && activity instanceof UxPdfViewerActivity) {
            ((UxPdfViewerActivity)activity).setAnnotationListVisible(false);
        }

        if ( activity.getDocType() == 1 ) {
            if ( activity instanceof UxWordEditorActivity ) {
				UxWordEditorActivity act = (UxWordEditorActivity)activity;
				act.showBookmark(false);
				act.hideMemo();
            }
        }

        if(activity.getDocType() == 2 &&
                activity instanceof UxSheetEditorActivity)
            strSearch = ((UxSheetEditorActivity) activity).getFormulaEditText().getText().toString();
		else
            strSearch = mCoreInterface.getSelectedString();
        activity.showDictionary();
    }

    /**
     * Empty text does nothing; the web search intent is resolved through the package manager
     * first, and a toast is shown if no app can handle it.
     */
    private void google() {
        UxDocViewerBase activity = (mActivity !=null)?mActivity:mViewerActivity;
        String strSearch;

        if(activity.getDocType() == 2)
            strSearch = ((UxSheetEditorActivity) activity).getFormulaEditText().getText().toString();
        else
            strSearch = mCoreInterface.getSelectedString();
        if (strSearch.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, strSearch);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if ( activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0 ) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, R.string.po_msg_disable_app_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns early on a null or empty selection. When the default charset is not UTF-8, the URL
     * is encoded with the default charset and its bytes are decoded again as UTF-8.
     */
    private void baidu() {
        String strSearch = mCoreInterface.getSelectedString();
        
        if( strSearch == null || strSearch.length() < 1 ) {
            return;
        }
        String url = BAIDU_SEARCH_QUERY + strSearch;
        if( !Charset.defaultCharset().displayName().equals("UTF-8")) {
            try {
                url = new String(url.getBytes(Charset.defaultCharset()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                url = null;
            }
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mActivity.startActivity(i);
    }

    /**
     * Sheets use a dedicated engine call; other documents fetch the current hyperlink info and
     * pass it back to the engine for removal.
     */
    private void removeHyperlink() {
        if ( mActivity.getDocType() == 2 ) {
            mCoreInterface.sheetRemoveHyperlink();
        } else {
            EV.HYPER_LINK_EDITOR hle = mCoreInterface.getHyperLinkInfo();
            mCoreInterface.removeHyperlink(hle);
        }
    }

    private void editHyperlink() {
    }

    private void runHyperlink() {
        mActivity.runHyperlink();
    }

    /**
     * Non-sheet documents use the engine's own format paste instead of the clipboard manager.
     */
    private void formatPaste() {
        if ( mActivity.getDocType() == 2 ) {
            // paste mode 4: format only
            mActivity.getClipboardManager().doPaste(4);
        } else {
            mCoreInterface.setFormatPaste();
        }
    }

    /**
     * On sheets, format copy is a normal copy plus the format-cell paste flag; cut and copy reset
     * that flag to false.
     */
    private void formatCopy() {
        if ( mActivity.getDocType() == 2 ) {
            mCoreInterface.copy();
            mActivity.setbCanPasteFormatCell(true);
        } else {
            mCoreInterface.setFormatCopy();
        }
    }

    /**
     * paste, pasteFormula and pasteValue differ only in the mode number given to the clipboard
     * manager.
     */
    private void paste() {
        // paste mode 2: normal paste
        mActivity.getClipboardManager().doPaste(2);
    }

    private void pasteFormula() {
        // paste mode 6: formula only
        mActivity.getClipboardManager().doPaste(6);
    }

    private void pasteValue() {
        // paste mode 3: value only
        mActivity.getClipboardManager().doPaste(3);
    }

    /**
     * After the engine cut, cell paste is enabled only for object types 1, 12 and 11, and
     * format-cell paste is always disabled.
     */
    private void cut() {
        mCoreInterface.cut();
        // object types 1, 12 and 11 allow pasting a cell
        if (mActivity.getObjectHandler().getObjectType() != 1
                && mActivity.getObjectHandler().getObjectType() != 12
                && mActivity.getObjectHandler().getObjectType() != 11) {
            mActivity.setbCanPasteCell(false);
        } else {
            mActivity.setbCanPasteCell(true);
        }
        mActivity.setbCanPasteFormatCell(false);
    }

    /**
     * Same flag handling as cut, applied after the engine copy.
     */
    private void copy() {
        mCoreInterface.copy();
        // object types 1, 12 and 11 allow pasting a cell
        if (mActivity.getObjectHandler().getObjectType() != 1
                && mActivity.getObjectHandler().getObjectType() != 12
                && mActivity.getObjectHandler().getObjectType() != 11) {
            mActivity.setbCanPasteCell(false);
        } else {
            mActivity.setbCanPasteCell(true);
        }
        mActivity.setbCanPasteFormatCell(false);

    }

    /**
     * The caret position is updated before the long click is performed on the surface view.
     */
    private void selectAll() {
        mCoreInterface.selectAll();
        mActivity.getSurfaceView().updateCaretPos();
        mActivity.getSurfaceView().performLongClick();
    }

    /**
     * Returns at once when there is no PDF viewer, so ANNOTATION_NOTE does nothing on the editor
     * path.
     */
    private void showAnnotationNote() {
        if ( mViewerActivity == null )
            return;
        mViewerActivity.showAnnotation(mViewerActivity.getSelectedAnnotation(), false);
    }

    /**
     * Dereferences mViewerActivity without a check; it is reached only from viewerExcute, where
     * that reference is non-null.
     */
    private void showAnnotationAttributes() {
        mViewerActivity.showAnnotationAttribues();
    }
}
