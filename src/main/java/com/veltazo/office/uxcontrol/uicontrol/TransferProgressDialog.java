/*
 * Shows a transfer's title, item name and progress bar as a DialogFragment. The factories store
 * the title, the name and an optional size in the arguments. onCreateDialog reads them to build
 * the view through DlgFactory and chooses a determinate bar when a non-zero size is given,
 * otherwise an indeterminate one. Callers then drive the bar with setProgressSize and setPrgress.
 * The fragment forwards its cancel and destroy events to listeners set beforehand.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.veltazo.office.reader.team.R;

public class TransferProgressDialog extends DialogFragment {
    public static final String TAG = "transfer progress";
    
    private View m_oView;
    private TextView m_oNameText;
    private ProgressBar m_oProgress;
    
    private DialogInterface.OnDismissListener m_oOnDismissListener;
    private DialogInterface.OnCancelListener m_oOnCancelListener;
    
    public TransferProgressDialog() {
        
    }
    
    /**
     * The size becomes the progress bar's max when the dialog is built; a size of 0 behaves the
     * same as omitting it.
     */
    static public TransferProgressDialog newInstance( String titleStringId, String name, long size) {
        Bundle oBundle = new Bundle();
        
        oBundle.putString("title", titleStringId);
        oBundle.putString("name", name);
        oBundle.putLong("size", size);
        
        TransferProgressDialog oDialog = new TransferProgressDialog();
        oDialog.setArguments(oBundle);
        
        return oDialog;
    }
    
    /**
     * Without a "size" argument, onCreateDialog reads the default 0 and shows an indeterminate
     * bar.
     */
    static public TransferProgressDialog newInstance( String titleStringId, String name) {
        Bundle oBundle = new Bundle();
        
        oBundle.putString("title", titleStringId);
        oBundle.putString("name", name);
        
        TransferProgressDialog oDialog = new TransferProgressDialog();
        oDialog.setArguments(oBundle);
        
        return oDialog;
    }
    
    /**
     * This needs m_oProgress, so it must be called after onCreateDialog. The int cast keeps only
     * the low 32 bits, so 3,000,000,000 becomes -1,294,967,296.
     */
    public void setProgressSize(long size) {
        m_oProgress.setIndeterminate(false);
        m_oProgress.setMax((int) size);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        m_oView = LayoutInflater.from(getActivity()).inflate(R.layout.transfer_progress_layout, null, false);
        
        m_oProgress = (ProgressBar) m_oView.findViewById(R.id.progress);
        m_oNameText = (TextView) m_oView.findViewById(R.id.progress_name);
        
        // The DialogListener does nothing; the dialog shows no buttons that act, and it is closed
        // from code.
        Dialog oDialog = DlgFactory.createDefaultDialogWithView( getActivity(), getArguments().getString("title"), 0, null, null,
                null, null, m_oView, false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean bLeft, boolean bCenter, boolean bRight, int resultIndex) {}
                } );
        oDialog.setCancelable(false);
        
        m_oNameText.setText(getArguments().getString("name"));
        
        // Sizes past the int range wrap in the cast, as they do in setProgressSize.
        if(getArguments().getLong("size", 0L) != 0)
            m_oProgress.setMax((int) getArguments().getLong("size"));
        else
            m_oProgress.setIndeterminate(true);
        
        return oDialog;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (m_oOnDismissListener != null) {
            // The dismiss listener is called from onDestroy with a null DialogInterface, so the
            // listener must not use that argument.
            m_oOnDismissListener.onDismiss(null);
        }
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        if (m_oOnCancelListener != null) {
            m_oOnCancelListener.onCancel(dialog);
        }
    }
    
    /**
     * Calls made before onCreateDialog are dropped because of the null check.
     */
    public void setPrgress(int progress) {
        if(m_oProgress != null)
            m_oProgress.setProgress(progress);
    }
    
    public String getContentText() {
        // Returns the name shown in the dialog; it throws before onCreateDialog has set
        // m_oNameText.
        return m_oNameText.getText().toString();
    }
    
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismiss) {
        m_oOnDismissListener = onDismiss;
    }
    
    public void setOnCancelListener(DialogInterface.OnCancelListener onCanceledListener) {
        m_oOnCancelListener = onCanceledListener;
    }
    
}
