/*
 * Receives Word-editor callbacks from the core engine. It turns them into status refreshes through
 * UxWordCoreStatusHelper and empty messages posted to the editor activity's handler. The
 * constructor casts the context to UxWordEditorActivity and takes its toolbar updater, which may
 * still be null then. OnObjectPoints looks the updater up again, while most mode callbacks do
 * nothing until it exists.
 */
package com.prilaria.office.word;

import android.content.Context;
import android.os.Handler;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;

public class ICoWordEditorCB extends ICoDocEditorCB implements EvListener.WordEditorListener {
    UxWordEditorActivity m_oWordEditor = null;
    UxWordCoreStatusHelper m_oToolbarUpdater = null;

    public ICoWordEditorCB(Context context, EvObjectProc objectProc, IClipboardHelper clipHelper) {
        super(context, objectProc, clipHelper);
        // Throws ClassCastException if the context is not a UxWordEditorActivity.
        m_oWordEditor = (UxWordEditorActivity) context;
        m_oToolbarUpdater = (UxWordCoreStatusHelper) m_oWordEditor.getToolBarUpdater();
    }

    ///////////////////////////////////////////////////////////////////////
    // Sheet 안심워너가 아닌 일반 에디터의 Object Point 전달 Callback
    ///////////////////////////////////////////////////////////////////////
    @Override
    public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pointarray) {
        // The activity creates its status helper only in onLoadCompleteFirstStep, after this
        // callback is built, so it is fetched again here.
        if (m_oToolbarUpdater == null) {
            m_oToolbarUpdater = (UxWordCoreStatusHelper) m_oWordEditor.getToolBarUpdater();
        }

        if (m_oToolbarUpdater == null) {
            return;
        }

        // Base point handling runs only once an updater exists.
        super.OnObjectPoints(pointarray);

        // Drag 모드가 아닐때 Inline popup 을 표시한다..
        if (m_oEditor.getGestureDetector() != null && !m_oEditor.getGestureDetector().isStatusDrag()) {
            // For object type 5, a click is performed on the surface view before the popup request
            // is posted.
            if (m_oObjectHandler.getObjectType() == 5) {
                m_oWordEditor.getSurfaceView().performClick();
            }

            // inline popup 표시정보를 E Thread 에 던진다..
            if (m_oWordEditor.getHandler().hasMessages(-1304)) {
                m_oWordEditor.getHandler().removeMessages(-1304);
            }
            m_oWordEditor.getHandler().sendEmptyMessage(-1304);
        }
    }


    @Override
    public void OnInsertTableMode() {
        if (m_oToolbarUpdater == null) {
            return;
        }
        // The status is refreshed synchronously first, so the -258 message handled later sees the
        // new state.
        m_oToolbarUpdater.update();
        m_oEditor.m_oHandler.sendEmptyMessage(-258);
    }

    @Override
    public void OnIMEInsertMode() {
        // Only the null check exists, so this callback has no effect.
        if (m_oToolbarUpdater == null) {
            return;
        }
    }

    @Override
    public void OnWordCellInsertMode() {
        if (m_oToolbarUpdater == null) {
            return;
        }

        m_oToolbarUpdater.update();
        m_oEditor.m_oHandler.sendEmptyMessage(-258);
    }

    @Override
    public void OnWordCellDeleteMode() {
        if (m_oToolbarUpdater == null) {
            return;
        }
        m_oToolbarUpdater.update();
        m_oEditor.m_oHandler.sendEmptyMessage(-258);

    }

    @Override
    public void OnWordPageLayout() {
    }

    public void OnWordCellSplitMode(int nError) {
        // Only a result of 0 posts -1024; any other value is ignored.
        if (nError == 0) // 성공
        {
            m_oEditor.m_oHandler.sendEmptyMessage(-1024);
        }
    }

    @Override
    public void OnWordInsertStringMode() {
        if (m_oToolbarUpdater == null) {
            return;
        }
        m_oToolbarUpdater.update();
    }

    @Override
    public void OnWordOneSelectCellMode() {
        if (m_oToolbarUpdater == null) {
            return;
        }
        m_oToolbarUpdater.update();
    }

    @Override
    public void OnWordMultiSelectCellMode() {
        if (m_oToolbarUpdater == null) {
            return;
        }
        m_oToolbarUpdater.update();

    }

    @Override
    public void OnWordMemoViewMode(String szMemoNo, int xPos) {
        m_oWordEditor.OnWordMemoViewMode(szMemoNo, xPos);
    }

    @Override
    public void onRefNote(int nType) {
        // Types 0 and 3 show the IME after 200 ms. The Handler binds to the calling thread's
        // Looper, so this callback must arrive on a thread that has one.
        if (nType == 0 || nType == 3) {
            // 잠시 기다린 뒤에 입력기를 띄운다.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_oWordEditor.showIme(true);
                }
            }, 200);

        }
    }

    @Override
    public void OnUndoOrRedo(boolean isDoUndo, /*EV_UNDO_REDO_FLAG*/int nFlag, int[] pnPageRange) {
        // The base undo/redo handling runs before -1312 is posted.
        super.OnUndoOrRedo(isDoUndo, nFlag, pnPageRange);

        m_oWordEditor.m_oHandler.sendEmptyMessage(-1312);
    }


    @Override
    public void OnCoreNotify2(int nLParam1, int nLParam2) {
        // Notify codes 1 and 2 post the same -1312 message as undo/redo; nLParam2 is not used.
        switch (nLParam1) {
            case 1:
            case 2:
                m_oWordEditor.m_oHandler.sendEmptyMessage(-1312);
                break;
            default:
                break;
        }

        return;
    }

    @Override
    public void OnRenewBookmarkList() {
        m_oWordEditor.m_oHandler.sendEmptyMessage(-1317);
    }

    @Override
    public void OnTrackReviewModeInfo(int nTrackViewingMode) {
        // The activity keeps the current tracking on/off state and changes only the review mode.
        m_oWordEditor.setTrackingReviewMode(nTrackViewingMode);
    }
}
