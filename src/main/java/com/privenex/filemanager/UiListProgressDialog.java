/*
 * Shows a modal progress dialog for one file transfer at a time. createView inflates the content
 * views, addFileItem records the current file and resets the bar, setProgress switches between a
 * determinate bar and a spinner, and show builds and displays the dialog or dismisses it. The
 * inflated view, the ProgressItem and the counters are state shared across these calls. createView
 * must run before addFileItem, setMax, setProgress or setModeAsDownload, because those write
 * straight to the cached views. A press on the negative button goes through onCommand and is
 * forwarded to the registered listener as a progress-cancel command.
 */
package com.privenex.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;

public class UiListProgressDialog implements UiUnitView.OnCommandListener {

    /**
     * Lifecycle of the current item; from this state setProgress picks which bar is visible and
     * what value it holds.
     */
    public enum ProgressStatus
    {
        PROGRESS_WAITING,
        PROGRESS_CANCELLED,
        PROGRESSING,
        PROGRESS_COMPLETED
    }

    /**
     * Receives eUC_ProgressCancel when the cancel button is pressed; while it is null, onCommand
     * forwards nothing.
     */
    protected UiUnitView.OnCommandListener m_oCommandListener;

    protected Context mContext = null;

    private String mNegativeButtonText;
    private String mTitleText;
    private ProgressBar mHorizontalProgress;
    private ProgressBar mItemIndeterminateProgress;
    private TextView m_oCountText;
    private TextView m_oItemNameText;
    private Dialog mNativeDialog;
    /**
     * Holds just the latest file added, since addFileItem replaces it; setProgress does nothing
     * while it is null.
     */
    ProgressItem mProgressItem = null;

    /**
     * Zero-based index of the file being processed; updateProgressCount shows it plus one.
     * show(false) resets it, the total and the title mode.
     */
    int m_nCurrentProcessing = -1;
    int m_nTotalProccessCount = 0;
    boolean m_bDownloadTitle = true;
    private boolean mSetCanceledOnTouchOutside = false;

    private View mInnerView = null;

    /**
     * A max below 1 makes PROGRESSING fall back to the spinner, and an nFileSize of -1 leaves the
     * bar untouched while progressing.
     */
    class ProgressItem
    {
        String szFilename = null;
        int nType = -1;
        int nProgress = -1;
        String szFilePath = null;
        int nFileSize = -1;
        int max;
        ProgressStatus progressStatus;
    }

    public UiListProgressDialog(Context context) {
        mContext = context;
    }

    public void createView(CharSequence title) {
        // String.valueOf turns a null title into the text "null".
        mTitleText = String.valueOf(title);
        rebuildInnerView();
    }

    /**
     * Calling this again replaces the cached bar and text references, so values set earlier on the
     * old views are not carried over.
     */
    private void rebuildInnerView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInnerView = inflater.inflate(R.layout.dialog_list_progress, null);
        mHorizontalProgress = (ProgressBar) mInnerView.findViewById(com.veltazo.office.reader.team.R.id.item_progress);
        m_oCountText = (TextView)mInnerView.findViewById(com.veltazo.office.reader.team.R.id.progress_count);
        m_oItemNameText = (TextView)mInnerView.findViewById(com.veltazo.office.reader.team.R.id.progress_name);
        mItemIndeterminateProgress = (ProgressBar) mInnerView.findViewById(com.veltazo.office.reader.team.R.id.item_indeterminated_progress);
        mNegativeButtonText = mContext.getString(com.veltazo.office.reader.team.R.string.string_common_button_cancel);
    }

    private Dialog build() {
        // Each build reuses the views from createView, so the progress bars and texts set before
        // show(true) are kept.
        if (mInnerView == null)
            rebuildInnerView();
        else if (mInnerView.getParent() != null)
            ((ViewGroup)mInnerView.getParent()).removeView(mInnerView);

        Dialog dialog = DlgFactory.createDefaultDialogWithView(mContext,
                                                        mTitleText,
                                                        0,
                                                        null,
                                                        null,
                                                        mNegativeButtonText,
                                                        null,
                                                        mInnerView,
                                                        mSetCanceledOnTouchOutside,
                                                        new DialogListener() {

                                                    @Override
                                                    public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int checkedPosition) {
                                                        // Only the negative click is acted on; positive and
                                                        // neutral clicks are ignored.
                                                        if(negative)								// negative
                                                            onCommand(null, UiEnum.EUnitCommand.eUC_DialogNegativeDismiss);
                                                    }
                                                }
        );
        // The back key does not cancel the dialog, so the cancel button is how the user stops it
        // through this class.
        dialog.setCancelable(false);

        return  dialog;
    }

    public void show(boolean bShow) {
        if (bShow) {

            // A second show(true) while the dialog is visible does nothing, so the inner view is
            // not attached to two dialogs.
            if (!isShow())
            {
                mNativeDialog = build();

                if(mNativeDialog != null)
                {
                    try
                    {
                        // BadTokenException is swallowed; mNativeDialog stays set but isShow()
                        // returns false, so a later show(true) builds the dialog again.
                        mNativeDialog.show();
                    } catch (WindowManager.BadTokenException e) { }
                }
            }
        } else if (mNativeDialog != null) {

            // Resets the counters and the download title mode for the next batch, and detaches the
            // inner view so a later build can attach it again.
            m_nCurrentProcessing = -1;
            m_bDownloadTitle = true;
            m_nTotalProccessCount = 0;
            ((ViewGroup)mInnerView.getParent()).removeView(mInnerView);
            mNativeDialog.dismiss();
            mNativeDialog = null;
        }
    }

    public void setTitle(int nResId)
    {
        // Stored so that a later build uses it, and also pushed to a dialog that already exists.
        mTitleText = mContext.getString(nResId);

        if(mNativeDialog != null)
            mNativeDialog.setTitle(mTitleText);
    }

    public boolean isShow() {
        // A dialog that was built but failed to show counts as not shown.
        return (mNativeDialog != null && mNativeDialog.isShowing());
    }

    public void registerCommandListener(UiUnitView.OnCommandListener cmdListener) {
        m_oCommandListener = cmdListener;
    }

    /**
     * Makes the file the current item, refreshes the count and name texts, and resets the bar to
     * zero with the file's size as its maximum.
     */
    public void addFileItem(FmFileItem pFileItem) {

        if(pFileItem == null)
            return;

        ProgressItem item = new ProgressItem();
        item.nType = FmFileUtil.getResID(pFileItem.getFileExtType());
        // The int cast keeps only the low 32 bits, so a size above Integer.MAX_VALUE becomes a
        // different value, possibly below 1, which shows the spinner while progressing.
        item.nFileSize = (int)pFileItem.getSize();
        item.szFilename = pFileItem.getFullFileName();
        item.szFilePath = pFileItem.getAbsolutePath();
        item.max = (int)pFileItem.m_nSize;
        mProgressItem = item;

        updateProgressText();
        setMax(item.max);
        setProgress(ProgressStatus.PROGRESS_WAITING, 0);
    }

    /**
     * Only stores the counters; the count text changes on the next addFileItem or
     * setModeAsDownload.
     */
    public void setCurrentProgressCount(int nCurrent, int nTotal) {
        m_nCurrentProcessing = nCurrent;
        m_nTotalProccessCount = nTotal;
    }

    public void setCanceledOnTouchOutside( boolean cancel )
    {
        mSetCanceledOnTouchOutside = cancel;
    }

    /**
     * The new title is only stored in mTitleText, so it reaches the window when the dialog is next
     * built.
     */
    public void setModeAsDownload(boolean bDownload) {
        m_bDownloadTitle = bDownload;
        updateWebTitle();
    }

    public void setProgress(int value) {
        // Any positive value counts as progressing; zero or a negative value resets the bar to
        // zero as waiting.
        setProgress(value > 0 ? ProgressStatus.PROGRESSING : ProgressStatus.PROGRESS_WAITING, value);
    }

    public void setMax(int max) {
        mHorizontalProgress.setMax(max);
    }

    public void setProgress(ProgressStatus progressStatus, int nProgress) {
        if(mProgressItem == null)
            return;
        mProgressItem.progressStatus = progressStatus;
        mProgressItem.nProgress = nProgress;

        // Example: with max 500 and nFileSize 500, setProgress(PROGRESSING, 200) shows the bar at
        // 200 of 500, while with max 0 the same call shows the spinner.
        switch(mProgressItem.progressStatus) {
            case PROGRESSING:
                if (mProgressItem.max < 1) {
                    showIndeterminateProgress();
                    break;
                }
                if(mProgressItem.nFileSize > -1) {
                    showHorizontalProgress();
                    // The value is compared first, so repeated identical updates do not set the
                    // bar again.
                    if (mHorizontalProgress.getProgress() != mProgressItem.nProgress)
                        mHorizontalProgress.setProgress(mProgressItem.nProgress);
                }
                break;
            case PROGRESS_WAITING:
                showHorizontalProgress();
                mHorizontalProgress.setProgress(0);
                break;
            // Cancelling keeps the last value and switches back to the bar.
            case PROGRESS_CANCELLED:
                showHorizontalProgress();
                break;
            case PROGRESS_COMPLETED:
                showHorizontalProgress();
                // Completion fills the bar to its maximum, whatever nProgress holds.
                mHorizontalProgress.setProgress(mHorizontalProgress.getMax());
                break;
        }
    }

    public void setIndeterminateProgress(boolean indeterminate) {
        if (indeterminate)
            showIndeterminateProgress();
        else
            showHorizontalProgress();
    }

    private void updateWebTitle() {

        String downloadTitle = mContext.getString(com.veltazo.office.reader.team.R.string.string_filemanager_web_downloading_files);

        String title = m_bDownloadTitle ? downloadTitle : mContext.getString(com.veltazo.office.reader.team.R.string.string_filemanager_web_uploading_files);

        updateProgressCount();

        mTitleText = title;
    }

    private void updateProgressText() {
        updateProgressCount();
        updateProgressItemName();
    }

    private void updateProgressCount() {

        // Example: current 2 and total 5 give " (3/5)", while totals of 0 or 1 hide the text.
        int index = m_nCurrentProcessing + 1;

        if(m_nTotalProccessCount <= 1) {
            m_oCountText.setVisibility(View.GONE);
        } else {
            m_oCountText.setVisibility(View.VISIBLE);
            String text = " (" + index + "/" + m_nTotalProccessCount + ")";
            m_oCountText.setText(text);
        }
    }

    private void updateProgressItemName() {
        // A null name leaves the previous file's name on screen.
        if(mProgressItem != null && mProgressItem.szFilename != null) {
            m_oItemNameText.setText(mProgressItem.szFilename);
        }
    }

    private void showIndeterminateProgress() {
        mHorizontalProgress.setVisibility(View.GONE);
        mItemIndeterminateProgress.setVisibility(View.VISIBLE);
    }

    private void showHorizontalProgress() {
        mHorizontalProgress.setVisibility(View.VISIBLE);
        mItemIndeterminateProgress.setVisibility(View.GONE);
    }

    @Override
    public void onCommand(UiUnitView oSource, UiEnum.EUnitCommand eUnitCommand, Object... values) {

        // Only the negative-dismiss command is translated; the source and values are passed on,
        // and other commands are dropped.
        switch(eUnitCommand) {
            case eUC_DialogNegativeDismiss:
                if(m_oCommandListener != null)
                    m_oCommandListener.onCommand(oSource, UiEnum.EUnitCommand.eUC_ProgressCancel, values);
                break;
        }
    }
}
