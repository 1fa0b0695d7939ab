/*
 * Shows a non-cancelable error dialog for a failed document open or save. Callers store the error
 * code, save flag, file id and path with createDialog and the button listener with
 * setDialogListener, then call show. show builds the dialog on first use and reuses it afterward.
 * Because build reads those fields only once, changes made after the first show never reach the
 * dialog.
 */
package com.privenex.common.service;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.veltazo.office.reader.team.R;

public class PoDocErrorReportDialog {

	private Context 		mContext;
	private Dialog			mNativeDialog;
	
	private DialogListener	mListener;
	private int mErrorCode;
	private String mFileId;
	private boolean mIsSaveError;
	private String mFilePath;
	
	/**
	 * Maps open error codes to title string resources. All six listed codes map to the same
	 * generic message.
	 */
	private static final SparseArray<Integer> ERROR_STRING_MAP			= new SparseArray<Integer>();
	
	static
	{
		ERROR_STRING_MAP.append( 0, 	R.string.open_error_doc);
		ERROR_STRING_MAP.append( -1, 	R.string.open_error_doc);
		ERROR_STRING_MAP.append( -2, 	R.string.open_error_doc);
		ERROR_STRING_MAP.append( -3, 	R.string.open_error_doc);
		ERROR_STRING_MAP.append( -4, 	R.string.open_error_doc);
		ERROR_STRING_MAP.append( -6, 	R.string.open_error_doc);
	}
	
	public PoDocErrorReportDialog( Context context )
	{		
		mContext = context;
	}
	
	public void createDialog( int errorCode, boolean isSaveError, String fileId, String filePath )
	{
		mErrorCode = errorCode;
		mFileId = fileId;
		mIsSaveError = isSaveError;
		mFilePath = filePath;
	}
	
	public void setDialogListener( DialogListener listener )
	{
		mListener = listener;
	}
	
	private Dialog build()
	{
		String title			= getTitleString();
		Dialog dialog = DlgFactory.createCustomDialog( 
				mContext,
				title,
				0,
				mContext.getString(R.string.report_cs_doc_open_error),
				mContext.getString(R.string.po_menu_title_send),
				mContext.getString(R.string.close), 
				mContext.getString(R.string.error_code_detail), 
				false,
				mListener);
		dialog.setCancelable( false );

		return dialog;
	}
	
	private String getTitleString()
	{		
		String title = null;
		
		// For error code -4, this formats R.string.open_doc_error_code with "-4", and the result
		// becomes the second line of the title.
		String errCodeStr = mContext.getString(R.string.open_doc_error_code, String.valueOf(mErrorCode));
		
		if ( mIsSaveError )
		{
			switch ( mErrorCode )
			{
			// Only save codes -1 and 0 get a title. Any other save code leaves the title null.
			case -1:
			case 0:
				title = mContext.getString( R.string.doc_error_save ) + "\n" + errCodeStr;
				break;	
			}
		}
		else
		{
			// Open errors look the code up in ERROR_STRING_MAP; an unlisted code gets the generic
			// message.
			title = mContext.getString( ERROR_STRING_MAP.get(mErrorCode, R.string.open_error_doc) ) + "\n" + errCodeStr;
		}		
		
		return title;
	}
	
	public void show()
	{
		if ( mNativeDialog == null )
		{
			mNativeDialog = build();
		}		
		mNativeDialog.show();		
	}
}
