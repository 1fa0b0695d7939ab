/*
 * Wraps a dialog from DlgFactory with a title, a message and up to three buttons whose labels
 * follow the button style given at construction. Each show(true) builds a new native dialog from
 * the current fields, so the setters for message, labels and outside-touch cancelling take effect
 * from the next show. Button presses come back through onCommand, which dismisses the dialog. It
 * then forwards to the registered listener either a preset replacement command with its action
 * index, or the original dismiss command. Presets are cleared after use on the positive and
 * negative paths but kept on the neutral one.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitStyle;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_Dialog;

public class UiMessageDialog implements UiUnitView.OnCommandListener
{
	private final Context 		m_oContext;
	private CharSequence 		m_szTitle;
	private CharSequence		m_szMessage;
	private final EUnitStyle 	m_usButton;
	
	private boolean m_bDuplication = false;
    
    private Dialog mNativeDialog;
    private String mPositiveButtonText;
    private String mNeutralButtonText;
    private String mNegativeButtonText;
	private final boolean mUsingCustomDialog;
	private boolean mSetCanceledOnTouchOutside;
    
	public UiMessageDialog( final Context oContext, CharSequence szTitle,
								CharSequence szMessage, EUnitStyle usButton )
	{
		mUsingCustomDialog = false;
		mSetCanceledOnTouchOutside = false;
		// The cancel preset is assigned here although it is declared further down; null means
		// cancelling falls back to a negative dismiss.
		m_eCancelCommand = null;
		
		m_oContext = oContext;
		m_szTitle = szTitle;
		m_szMessage = szMessage;
		m_usButton = usButton;

		setButtonText();
	}

	private void setButtonText()
	{
		// A style not listed here leaves all three labels null; the spinner style gets only a
		// neutral label.
		switch( m_usButton )
		{
			case eUS_DialogSpinnerButton:
				mNeutralButtonText = m_oContext.getString( R.string.string_common_button_more );
			break;
			case eUS_Dialog3Button:
				mPositiveButtonText = m_oContext.getString( R.string.string_common_button_ok );
				mNeutralButtonText = m_oContext.getString( R.string.string_common_button_no );
				mNegativeButtonText = m_oContext.getString( R.string.string_common_button_cancel );
			break;
			case eUS_Dialog2Button:
				mPositiveButtonText = m_oContext.getString( R.string.string_common_button_ok );
				mNegativeButtonText = m_oContext.getString( R.string.string_common_button_cancel );
			break;
			case eUS_Dialog1Button:
				mPositiveButtonText = m_oContext.getString( R.string.string_common_button_ok );
			break;
			case eUS_Dialog1CancelButton:
				mNegativeButtonText = m_oContext.getString( R.string.string_common_button_cancel );
			break;
			case eUS_DialogContextMenuButton:
				mPositiveButtonText = m_oContext.getString( R.string.string_common_button_select );
			break;
		}
	}

	
    private Dialog build()
    {
        Dialog nativeDialog;
    	// String.valueOf turns a null title or message into the text "null".
    	nativeDialog = DlgFactory.createDefaultDialog( m_oContext,
						String.valueOf( m_szTitle ),
						0,
						String.valueOf( m_szMessage ),
						mPositiveButtonText,
						mNegativeButtonText,
						mNeutralButtonText,
						mSetCanceledOnTouchOutside,
						new DialogListener() {
							@Override
							public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int checkBoxIdx)
							{								
								// Each flag is tested separately, so every flag that is set
								// produces its own dismiss command.
								if( positive == true )	UiMessageDialog.this.onCommand( null, EUnitCommand.eUC_DialogPositiveDismiss );
								if( negative == true )	UiMessageDialog.this.onCommand( null, EUnitCommand.eUC_DialogNegativeDismiss );
								if( neutral == true )		UiMessageDialog.this.onCommand( null, EUnitCommand.eUC_DialogNeutralDismiss );
							}
						});
        
        nativeDialog.setOnCancelListener( new OnCancelListener()
		{
			@Override
			public void onCancel( DialogInterface dialog )
			{
				// Cancelling, for example with the back key, sends the cancel preset straight to
				// the listener without clearing it; otherwise it runs a negative dismiss with the
				// argument true. With no listener, cancelling only closes the dialog.
				if(m_oCommandListener != null)
				{
					if(m_eCancelCommand != null)
                        m_oCommandListener.onCommand( null, m_eCancelCommand, m_nCancelActionIndex );
					else
						UiMessageDialog.this.onCommand( null, EUnitCommand.eUC_DialogNegativeDismiss, true );
				}
			}
        });
        
        return nativeDialog;
    }
	
	public void createView()
	{
		
	}
	
	public void show(boolean bShow )
	{
    	try
    	{
    		// A freshly built dialog replaces the previous reference each time; any exception from
    		// building or showing is printed and swallowed.
    		if( bShow == true )
    		{
    	        mNativeDialog = build();
    			if( mNativeDialog != null )
    				mNativeDialog.show();
    		}
    		else if( bShow == false && mNativeDialog != null )
    		{
    			// Hiding dismisses the last built dialog but keeps the reference, so isVisiable
    			// then reports false.
    			mNativeDialog.dismiss();
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

	public void showInsertSheetNameDialog()
	{
		if(mNativeDialog != null)
		{
			mNativeDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED );
		}
		
		show(true);
	}
    
	public void clearDuplication()
	{
    	m_bDuplication = false;
	}
    
	public void setPositiveText( int nResId )
	{
		mPositiveButtonText = m_oContext.getString(nResId);
	}
	
	public void setNeutralText( int nResId )
	{
		mNeutralButtonText = m_oContext.getString(nResId);
	}
	
	public void setNegativeText( int nResId )
	{
		mNegativeButtonText = m_oContext.getString(nResId);
	}
    
	/**
	 * Preset sent instead of a plain positive dismiss, with its action index as the only argument.
	 */
	private EUnitCommand m_ePositiveCommand;
	private int m_nPositiveActionIndex;
    public void setPositiveDismissCommand( EUnitCommand ePositiveCommand, int nActionIndex )
	{
		m_ePositiveCommand = ePositiveCommand;
		m_nPositiveActionIndex = nActionIndex;
	}
    
	private EUnitCommand m_eNeutralCommand;
	private int m_nNeutralActionIndex;
    public void setNeutralDismissCommand( EUnitCommand eNeutralCommand, int nActionIndex )
	{
		m_eNeutralCommand = eNeutralCommand;
		m_nNeutralActionIndex = nActionIndex;
	}
    
	private EUnitCommand m_eNegativeCommand;
	private int m_nNegativeActionIndex;
    public void setNegativeDismissCommand( EUnitCommand eNegativeCommand, int nActionIndex )
	{
		m_eNegativeCommand = eNegativeCommand;
		m_nNegativeActionIndex = nActionIndex;
	}
    
	private EUnitCommand m_eCancelCommand;
	private int m_nCancelActionIndex;
    public void setCancelDismissCommand( EUnitCommand eCancelCommand, int nActionIndex )
	{
		m_eCancelCommand = eCancelCommand;
		m_nCancelActionIndex = nActionIndex;
	}

	public void setTextMessage( CharSequence szMessage )
	{
		m_szMessage = szMessage;
	}
	
	private UiUnit_Dialog			m_oDialog;

	
	private TextView 				m_oTextMessage;
	
	UiUnitView.OnCommandListener 	m_oCommandListener;
	
	@Override
	public void onCommand( UiUnitView oUnit, EUnitCommand nCommand, Object... args )
	{
		// Each branch hides the dialog first, then forwards. For example, after
		// setPositiveDismissCommand(C, 2), pressing OK sends C with 2 and clears both the positive
		// and the negative preset. A later show with no new presets therefore sends plain dismiss
		// commands.
		switch( nCommand )
		{
			case eUC_DialogPositiveDismiss:
			{
				show(false);
				
				if(m_oCommandListener != null)
				{
					if(m_ePositiveCommand != null) 
					{
						m_oCommandListener.onCommand( oUnit, m_ePositiveCommand, m_nPositiveActionIndex );
						m_nPositiveActionIndex = 0;
						m_ePositiveCommand = null;
						
						if(m_eNegativeCommand != null)
							m_eNegativeCommand = null;
					}
					else
					{
						// Without a positive preset, the original command and its arguments go
						// through, and any pending negative preset is dropped.
						m_oCommandListener.onCommand( oUnit, nCommand, args );
						if(m_eNegativeCommand != null)
						{
							m_nNegativeActionIndex = 0;
							m_eNegativeCommand = null;
						}
					}
				}
			}
			break;
			case eUC_DialogNeutralDismiss:
			{
				show(false);
				
				if( m_oCommandListener != null )
				{
					// The neutral preset is never cleared, so it is reused on every later neutral
					// press.
					if(m_eNeutralCommand != null) 
						m_oCommandListener.onCommand( oUnit, m_eNeutralCommand, m_nNeutralActionIndex );
					else
						m_oCommandListener.onCommand( oUnit, nCommand, args );
				}
			}
			break;
			case eUC_DialogNegativeDismiss:
			{
				show(false);

				if(m_oCommandListener != null)
				{
					if(m_eNegativeCommand != null) 
					{
						// Using the negative preset also drops any positive preset.
						m_oCommandListener.onCommand( oUnit, m_eNegativeCommand, m_nNegativeActionIndex );
						m_nNegativeActionIndex = 0;
						m_eNegativeCommand = null;
						
						if(m_ePositiveCommand != null)
						{
							m_nPositiveActionIndex = 0;
							m_ePositiveCommand = null;
						}
					}
					else
					{
						m_oCommandListener.onCommand( oUnit, nCommand, args );
					}
				}
			}
			break;
		}
	}
	
	public void registerCommandListener( UiUnitView.OnCommandListener oCommandListener )
	{
		m_oCommandListener = oCommandListener;
	}
	
	public boolean isVisiable()
	{		
		// False before the first show(true) and after show(false).
		return mNativeDialog != null && mNativeDialog.isShowing();
	}
	
	public void setTitle( CharSequence title )
	{
		m_szTitle = title;
		// Updates a dialog that was already built; otherwise the title is used on the next show.
		if( mNativeDialog != null )
			mNativeDialog.setTitle( m_szTitle );
	}
	
	public void setCanceledOnTouchOutside( boolean set )
	{
		mSetCanceledOnTouchOutside = set;
	}
}
