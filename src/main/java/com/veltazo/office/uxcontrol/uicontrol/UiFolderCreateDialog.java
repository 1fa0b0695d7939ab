/*
 * Runs a folder-name prompt. createView inflates a simple edit layout and builds a themed
 * AlertDialog. It prefills a name that is free in the current operator's folder and attaches a
 * text watcher that checks each edit. On confirm, the typed name goes to the registered command
 * listener as a new-folder command, unless the web-storage trailing-dot rule refuses it. The
 * watcher, the pre-edit snapshot and the rollback flag share state so a rejected edit can be
 * undone in place. createView must run before show, onLocale or getEditView, because they use the
 * dialog and edit it creates.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltazo.office.reader.team.R;
import com.privenex.common.CoNotification;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_Edit;

import java.util.TimerTask;

public class UiFolderCreateDialog 
{
	private Activity 					m_oActivity;
	private AlertDialog 				mDialog;
	private UiUnitView.OnCommandListener m_oCommandListener;
	private UiUnit_Edit 				m_oNameEdit;

	private TextView					m_oErrorView;
	private Toast 						m_oToast;
	private FmOperationMode 			m_nCurrentOperatorMode;

	/**
	 * Set while the watcher itself rewrites the text, so the nested beforeTextChanged calls fired
	 * by that rewrite do not overwrite the snapshot of the last good text.
	 */
	private boolean						m_bRollBackString = false;
	/**
	 * Text as it stood before the current edit; restored when an edit produces a name that the
	 * folder-name check rejects.
	 */
	private String 						m_oChangingText;
	
	private final int MAX_INPUT_LENGTH = 85;
	
	public UiFolderCreateDialog ( Activity oActivity, FmOperationMode nMode )
	{
		m_oActivity = oActivity;
		m_nCurrentOperatorMode = nMode;
		// One toast is made up front and reused by setErrormessage for every error message.
		m_oToast = Toast.makeText(m_oActivity, "", Toast.LENGTH_SHORT);
	}
	
	public void createView()
	{
		LayoutInflater oldLayoutInflater = (LayoutInflater) m_oActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View layout = oldLayoutInflater.inflate( R.layout.dialog_simple_edit, null );

		// The theme follows the activity's document type; see getDefaultThemeStyle.
		final AlertDialog.Builder builder = new AlertDialog.Builder( m_oActivity, getDefaultThemeStyle(m_oActivity));
		builder.setTitle( R.string.string_filemanager_foldercreate );
		builder.setView( layout );
		builder.setPositiveButton( R.string.confirm,
									new OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											String szResult = m_oNameEdit.getNativeView().getText().toString();
											// In web-storage mode a name ending in a dot is
											// refused: for "abc." lastIndexOf gives 3 and length-1
											// is also 3. An empty name matches too, since both
											// sides are then -1.
											if( FmFileDomain.instance().getCurrentOperator() != null &&
												FmFileDomain.instance().getCurrentOperator().getOperationMode() == FmOperationMode.WebStorage && 
												szResult.lastIndexOf(".") == szResult.length() - 1 )
											{
												CoNotification.Error(m_oActivity, R.string.string_filemanager_context_rename, R.string.filemanager_file_fine_name_error);
											}
											else
											{
												// With no listener registered, the confirm press
												// only closes the dialog.
												if( m_oCommandListener != null )
													m_oCommandListener.onCommand( null, UiEnum.EUnitCommand.eUC_File_NewFolder, szResult );
											}
										}
									}
		);
		
		builder.setNegativeButton( R.string.string_common_button_cancel,
									new OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											dialog.dismiss();
										}
									}
		);
		
		// The dialog is created before the edit and its watcher because the watcher's handlers
		// reach the dialog's positive button.
		mDialog = builder.create();
		
		m_oNameEdit = new UiUnit_Edit( m_oActivity, 0 );
		// The prefilled name is set before the watcher is attached, so it is neither checked nor
		// snapshotted.
		m_oNameEdit.setText( getNewFolderName() );
		m_oNameEdit.setSelectionAll();
		m_oNameEdit.getNativeView().setInputType( InputType.TYPE_TEXT_FLAG_CAP_SENTENCES );
		m_oNameEdit.getNativeView().setImeOptions( EditorInfo.IME_ACTION_DONE );

		m_oNameEdit.getNativeView().addTextChangedListener( new TextWatcher()
		{
			String folderName=null;
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// Snapshot the pre-edit text for rollback, except while the watcher is restoring
				// text itself.
				if(!m_bRollBackString)
				{
					m_oChangingText = m_oNameEdit.getNativeView().getText().toString();
				}
			}
						
			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count)
			{
				final Editable oString = m_oNameEdit.getNativeView().getText();
				
				// A rejected character rolls the whole text back to the snapshot; clear and append
				// fire the watcher again, and the flag guards against that.
				boolean isAvailableString = FmFileUtil.isAvailableFoldername( oString.toString() );
				if( isAvailableString == false )
				{
					m_bRollBackString = true;
					oString.clear();
					oString.append( m_oChangingText );
					m_bRollBackString = false;
					setErrormessage( R.string.string_accountlist_keyboard_error_invalid_char ); 
				}
				else
				{
					// Empty text disables confirm.
					if( m_oNameEdit.getNativeView().getText().length() < 1 )
					{
						mDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
					}
					else if( m_oNameEdit.getNativeView().getText().toString().equals(" ") || 
							 m_oNameEdit.getNativeView().getText().toString().equals("  ") )
					{
						// A name of exactly one or two spaces is wiped to empty and confirm is
						// disabled; three spaces are not caught here and reach the final branch,
						// which enables confirm.
						m_oNameEdit.getNativeView().setText("");
						mDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
					}
					else if( m_oNameEdit.getNativeView().getText().length() > 85 )
					{
						// Past 85 characters the text is replaced by the last accepted name and
						// the cursor moves to its end. For example, typing an 86th character
						// restores the 85-character text.
						Toast.makeText( m_oActivity,
								m_oActivity.getResources().getString( R.string.filemanager_foldername_limit_msg ), Toast.LENGTH_SHORT).show();
						m_oNameEdit.getNativeView().setText(folderName);
						m_oNameEdit.setSelectionAtEnd();
					}
					else
					{
						// Only a name that passed every check is remembered as the target for the
						// length rollback.
						mDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(true);
						folderName = m_oNameEdit.getNativeView().getText().toString();
					}
				}
			}
						
			@Override
			public void afterTextChanged( Editable s )
			{
			}
		});

		m_oNameEdit.getNativeView().setOnFocusChangeListener( new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Keeps the keyboard open whenever the name field gains focus; the show listener
				// below requests that focus.
				if ( hasFocus )
				{
					mDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
				}
			}
		});
		
		mDialog.setOnShowListener( new OnShowListener()
		{
			@Override
			public void onShow(DialogInterface dialog)
			{
				m_oNameEdit.getNativeView().requestFocus();
			}
		});
		
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

		// The edit is added to the layout's holder in code rather than declared in the layout.
		ViewGroup holder = (ViewGroup)layout.findViewById(R.id.holder_edit_common_simpleedit_edit);
		holder.addView( m_oNameEdit.getNativeView(), param );
		
		LinearLayout errorHolder = (LinearLayout)layout.findViewById(R.id.holder_edit_common_simpleedit_error); 
		// The error label starts hidden with the invalid-character text; rejected input itself is
		// reported by toast.
		m_oErrorView = new TextView(m_oActivity);
		
		m_oErrorView.setText(R.string.string_accountlist_keyboard_error_invalid_char);
		m_oErrorView.setVisibility(View.INVISIBLE);
		m_oErrorView.setTextColor(Color.RED);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		errorHolder.addView(m_oErrorView, params);
	}
	
	public void initialize()
	{
		// Does nothing before createView has made the edit; after that, the cleared text goes
		// through the watcher like any other edit.
		if( m_oNameEdit != null )
		{
			m_oNameEdit.getNativeView().setText( "" );
		}
	}
	
	public void show( boolean bShow )
	{
		// Requires createView first, since mDialog is only created there.
		mDialog.show();
	}
	
	private void setErrormessage( int nResId )
	{
		// A zero resource id is ignored.
		if( nResId == 0 )
			return;
		
		final String szMsg = m_oActivity.getString( nResId );
		setErrormessage( szMsg );
	}
	
	private void setErrormessage( final String szMsg )
	{
		if( m_oToast == null )
		{
			m_oToast = Toast.makeText(m_oActivity, "", Toast.LENGTH_SHORT);
		}
		
		m_oToast.setText( szMsg );
	
		// A toast already on screen is cancelled first so the new message shows afresh.
		if( m_oToast.getView().isShown() == true )			
			m_oToast.cancel();
		
		m_oToast.show();
	}
	
	public void registerCommandListener( UiUnitView.OnCommandListener oCommandListener )
	{
		m_oCommandListener = oCommandListener;
	}
	
	public boolean isShow()
	{
		// Also false before createView has run.
		return mDialog != null && mDialog.isShowing();
	}
	
	public void onLocale()
	{
		// Reloads the locale-dependent strings and regenerates the default name, which replaces
		// whatever the user had typed. The positive button is relabelled with the OK string.
		mDialog.setTitle( R.string.string_filemanager_foldercreate );
		m_oNameEdit.setText( getNewFolderName() );
		m_oNameEdit.setSelectionAll();
		mDialog.getButton(Dialog.BUTTON_POSITIVE).setText( R.string.string_common_button_ok );
		mDialog.getButton(Dialog.BUTTON_NEGATIVE).setText( R.string.string_common_button_cancel );
		((InputMethodManager)m_oActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput( m_oNameEdit.getNativeView(), 0 );
	}
	
	private String getNewFolderName()
	{
		// Returns the localized base name if it is free, otherwise the first free name from
		// base(1) to base(99). For example, if base and base(1) are taken, it returns base(2). If
		// all 99 suffixed names are taken, the base name is returned unchanged even though it
		// exists.
		String szNewFolderName = (String) m_oActivity.getText( R.string.string_localfilelist_mainmenu_newfolder );
		
		// The operator of the folder view the dialog is shown over, so existence is checked in
		// the folder it shows.
		final FmFileOperator oFileOperator = FmFileDomain.instance().getCurrentOperator();
		// Requires a current operator. Candidates are checked as full paths, but only the name
		// with its suffix is returned.
		String szPath = FmFileUtil.addPathDelemeter( oFileOperator.getCurrentPath() ) + szNewFolderName;
		
		boolean bExist = oFileOperator.isExist(szPath, true);
		
		if( bExist == false )
			return szNewFolderName;
		
		for( int i = 1; i < 100; ++i )
		{
			bExist = oFileOperator.isExist(szPath+"("+String.valueOf(i)+")", true);
			
			if( bExist == false )
			{
				szNewFolderName += "("+String.valueOf(i)+")"; 
				return szNewFolderName;
			}
		}
		
		return szNewFolderName;
	}
	
	
	/**
	 * Shows the soft keyboard for the name field when run, and does nothing until createView has
	 * made the edit.
	 */
	TimerTask oVKShowTask = new TimerTask() 
	{
		@Override
		public void run()
		{
			InputMethodManager v = (InputMethodManager) m_oActivity.getSystemService( Context.INPUT_METHOD_SERVICE );
			if (m_oNameEdit != null && m_oNameEdit.getNativeView() != null ) 
				v.showSoftInput( m_oNameEdit.getNativeView(), 0 );
		}
	};
	
	/**
	 * Null until createView.
	 */
	public UiUnitView getEditView()
	{
		return m_oNameEdit;
	}
	
	/**
	 *	Picks the dialog theme from the document type of the activity
	 */
	public int getDefaultThemeStyle( Activity activity )
	{
		// 255 is kept when the activity is neither type and falls through to the blue default, as
		// does any value other than 5, 20, 1, 19 or 6.
		int nIdx = 255;
		
		if( activity instanceof UiFileSaveActivity )
		{
			nIdx = ((UiFileSaveActivity)activity).getDocExtensionType();
		}
		else if( activity instanceof UxOfficeBaseActivity )
		{
			nIdx = ((UxOfficeBaseActivity)activity).getDocExtensionType();
		}

		int nTheme = R.style.Theme_AlertDialog_Blue;
		switch( nIdx )
		{
			case 5 :
			case 20 :
				nTheme = R.style.Theme_AlertDialog_Green;
				break;
			case 1 :
			case 19 :
				nTheme = R.style.Theme_AlertDialog_Orange;
				break;
			case 6 :
				nTheme = R.style.Theme_AlertDialog_Red;					
				break;
		}
		return nTheme;
	}
}
