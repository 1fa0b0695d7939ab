/*
 * Runs text-to-speech for a document viewer by wrapping EvTextToSpeechHelper and listening to the
 * commands it sends back. The first stop-button command starts a contextual action mode with
 * backward, play, pause and forward items. mPlaying decides whether play or pause is visible each
 * time the mode is invalidated. Creating the mode acquires a screen-dim wake lock and turns TTS
 * mode on; destroying it releases the lock, finalizes the helper and turns TTS mode off. onPause
 * stops speech when the screen is on, and onResume restarts it.
 */
package com.veltazo.office.uxcontrol.uicontrol.word;

import android.os.PowerManager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.common.helpers.EvTextToSpeechHelper;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.E;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;

public class UiTextToSpeechPanel implements E.EV_DOCEXTENSION_TYPE, UiUnitView.OnCommandListener
{
	UxDocViewerBase 		mActivity	= null;
	EvTextToSpeechHelper	mTTSHelper	= null;
	
	final int eTTSStatus_Play_Auto		= 0;		
	final int eTTSStatus_Pause			= 1;
	final int eTTSStatus_Play_UserPrev	= 2;
	final int eTTSStatus_Play_UserNext	= 3;
	final int eTTSStatus_Play_AutoCur	= 4;		
	
	boolean	m_bEnablePrevNext	= false;	
	
	boolean m_bShow = false;
	/**
	 * Selects the action mode title and is passed to the helper in initialize.
	 */
	boolean m_bFromCursor = false;
	
	protected Menu 	m_oMenu;
	
	private PowerManager.WakeLock mWakeLock;
	
	public UiTextToSpeechPanel(UxDocViewerBase a_oActivity, boolean _bFromCursor)
	{
		mActivity 	= a_oActivity;
		m_bFromCursor = _bFromCursor;
		mTTSHelper 	= new EvTextToSpeechHelper( mActivity );
		// The listener is registered in the constructor, so commands can arrive before initialize
		// is called.
		setEventHandler();
	}
	
	public void changeOrientation()
	{
		
	}
	
	public void setTTSMode(boolean bTTS)
	{
	    m_bTTSMode = bTTS;
	}
	
	public boolean isTTSMode()
	{
	    return m_bTTSMode;
	}
	
	/**
	 * Showing only sets the flag; hiding also stops speech.
	 */
	public void show(boolean bShow)
	{
 		if(bShow)
		{
		 	m_bShow = true;
		}
		else
		{
			m_bShow = false;
			mTTSHelper.DoTTSStop();
		}

	}
	
	private void setEventHandler()
	{
	    mTTSHelper.registerCommandListener(this);
	}
	
	public boolean isVisible()
	{
		// Returns false before the first stop-button command creates the callback, and again after
		// a completion or focus-loss command clears it.
		if( m_oTTSActionModeCallback != null )
			return m_oTTSActionModeCallback.isVisible();
		else
			return false;
	}
	
	public void initialize()
	{
		mTTSHelper.initialize(m_bFromCursor);
	}
	
	@Override
	public void finalize()
	{
		mTTSHelper.finalize();
	}
	private boolean m_bTTSMode = false;
	/**
	 * Records that onPause stopped speech, so that onResume knows to restart it.
	 */
	boolean m_bTTSStop = false;
	public void onPause() 
	{
		PowerManager pm = (PowerManager)mActivity.getSystemService(mActivity.POWER_SERVICE);
		// With the screen on, speech is stopped; if the pause comes while the screen is off,
		// speech keeps running and onResume does not restart it.
		if (pm.isScreenOn()) {
		    m_bTTSStop = true;
		    if(mTTSHelper != null)
		        mTTSHelper.DoTTSStop();
		    
		    if(m_oTTSActionModeCallback != null)
		    {
		    	// Switches the menu to show play directly, without changing mPlaying.
		    	m_oTTSActionModeCallback.stopButtonUpdate();
		    }
		}
		else {
	        m_bTTSStop = false;
		}
	}
	
	public void onResume() 
	{
	    if(m_bTTSStop)
        {
            m_bTTSStop = false;
            if(mTTSHelper != null)
                mTTSHelper.DoTTSPlay();
        }
	}
	
	/**
	 * Non-null from the first stop-button command until a completion or focus-loss command; this
	 * keeps a second action mode from starting.
	 */
	private TTSActionModeCallback m_oTTSActionModeCallback;
	
	public void speechString(String word)
	{
		mTTSHelper.speechString(word);
	}
	private class TTSActionModeCallback implements ActionMode.Callback
	{
		private ActionMode m_oMode;
		private boolean m_bVisible;
		
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu)
		{
			// Stored so that onLocale and onCommand can retitle, invalidate or finish the mode
			// later.
			m_oMode = mode;
			mode.getMenuInflater().inflate(R.menu.menu_tts_actionmode, menu);
			
			if ( !m_bFromCursor )
				mode.setTitle( R.string.string_contextmenu_object_tts_full );
			else
				mode.setTitle( R.string.string_contextmenu_object_tts_here );
			
	        PowerManager pm = (PowerManager)mActivity.getSystemService(mActivity.POWER_SERVICE);
	        // Keeps the screen on, dimmed, while the mode is active; onDestroyActionMode releases
	        // it.
	        mWakeLock = pm.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK, "TTS" );
	        mWakeLock.acquire();
	        setTTSMode(true);
	        
	        // Kept in the outer class so that stopButtonUpdate and onLocale can reach the menu
	        // items.
	        m_oMenu = menu;
	        initMenuItemIcon();
	        
			return true;
		}
		
		private void initMenuItemIcon() {
        	m_oMenu.findItem(R.id.tts_play).setIcon(RibbonUtils.getDrawableStateList(mActivity, R.drawable.p7_ab_ico_ttsplay));
        	m_oMenu.findItem(R.id.tts_pause).setIcon(RibbonUtils.getDrawableStateList(mActivity, R.drawable.p7_ab_ico_ttspause));
        	m_oMenu.findItem(R.id.tts_backward).setIcon(RibbonUtils.getDrawableStateList(mActivity, R.drawable.p7_ab_ico_ttsprev));
        	m_oMenu.findItem(R.id.tts_forward).setIcon(RibbonUtils.getDrawableStateList(mActivity, R.drawable.p7_ab_ico_ttsnext));
        }

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu)
		{
		    // Runs on every invalidate, so toggling mPlaying and calling invalidate swaps play and
		    // pause.
		    if ( mPlaying )
            {
                menu.findItem(R.id.tts_play).setVisible(false);
                menu.findItem(R.id.tts_pause).setVisible(true);
            }
            else
            {
                menu.findItem(R.id.tts_pause).setVisible(false);
                menu.findItem(R.id.tts_play).setVisible(true);
            }
			// Item clicks are handled only after this has run once.
			m_bVisible = true;
			return true;
		}
	    
        @Override
        public void onDestroyActionMode(ActionMode mode)
        {
            mPlaying = false;
            m_bVisible = false;
            mTTSHelper.finalize();
            setTTSMode(false);
            // Pairs with the acquire in onCreateActionMode.
            mWakeLock.release();
        }
        
        public boolean isVisible()
        {
        	return m_bVisible;
        }
        
        public void onLocale()
        {
        	if ( !m_bFromCursor ){
				m_oMode.setTitle( R.string.string_contextmenu_object_tts_full );
        	}
			else{
				m_oMode.setTitle( R.string.string_contextmenu_object_tts_here );
        	}
		
            // Titles are refreshed only if a menu has already been created.
            if( m_oMenu != null )
            {
    			m_oMenu.findItem(R.id.tts_backward).setTitle(mActivity.getResources().getString( R.string.string_tts_backward));
    			m_oMenu.findItem(R.id.tts_play).setTitle( mActivity.getResources().getString( R.string.string_tts_start));
    			m_oMenu.findItem(R.id.tts_pause).setTitle( mActivity.getResources().getString( R.string.string_tts_pause));
    			m_oMenu.findItem(R.id.tts_forward).setTitle( mActivity.getResources().getString( R.string.string_tts_forward));    			
    		}
        }
        
        public void stopButtonUpdate()
        {
        	m_oMenu.findItem(R.id.tts_play).setVisible(true);
			m_oMenu.findItem(R.id.tts_pause).setVisible(false);

        }

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item)
		{
		    if ( m_bVisible )
            {
		    	// Backward and forward fall through to return false after acting, while play and
		    	// pause return true.
		    	if(item.getItemId() == R.id.tts_backward)
		    	{
		            mTTSHelper.DoTTSPrev();
		            mPlaying = true;
		            if (m_oTTSActionModeCallback!=null)
		                mode.invalidate();
		    	}
		    	else if ( item.getItemId() == R.id.tts_play )
		    	{
		            mTTSHelper.DoTTSPlay();
		            mPlaying = true;
		            if (m_oTTSActionModeCallback!=null)
		                mode.invalidate();
		            return true;
		    	}
		    	else if ( item.getItemId() == R.id.tts_pause )
		    	{
		            mTTSHelper.DoTTSStop();
		            mPlaying = false;
		            if (m_oTTSActionModeCallback!=null)
		                mode.invalidate();
		            return true;
		    	}
		    	else if ( item.getItemId() == R.id.tts_forward )
		    	{
		            mTTSHelper.DoTTSNext();
		            mPlaying = true;
		            if (m_oTTSActionModeCallback!=null)
		                mode.invalidate();
		    	}

            }
		    
			return false;
		}
	}	
	
	private boolean mPlaying = false;
	
	@Override
	public void onCommand( UiUnitView oView, UiEnum.EUnitCommand eCmd, Object... params )
	{
		switch( eCmd )
		{
			// Marks speech as not playing and invalidates the mode so that onPrepareActionMode
			// shows the play button.
			case eUC_TTS_Show_Play_Button:
		        mPlaying = false;
		        if (m_oTTSActionModeCallback != null && m_oTTSActionModeCallback.m_oMode != null)
		            m_oTTSActionModeCallback.m_oMode.invalidate();
				break;
				
			case eUC_TTS_Show_Stop_Button:
				// Only the first stop-button command starts the action mode; later ones change
				// nothing, not even mPlaying.
				if(m_oTTSActionModeCallback == null )
				{
					// Text marking is cleared before the action mode starts.
					mActivity.cancelTextMark();
					mPlaying = true;
					m_oTTSActionModeCallback = new TTSActionModeCallback();
					mActivity.getSurfaceView().startActionMode(m_oTTSActionModeCallback);
				}
				break;
				
			case eUC_TTS_Select_Play_Complete:
			case eUC_TTS_Audis_Focus_Loss:
			    if(m_oTTSActionModeCallback != null )
                {
			    	// finish triggers onDestroyActionMode, which releases the wake lock; clearing
			    	// the field lets the next stop-button command start a new mode.
			    	m_oTTSActionModeCallback.m_oMode.finish();
			        m_oTTSActionModeCallback = null;
                }
				break;
				
			default:
				break;
		}
	}

	public void onLocale( )
	{
		// Retitles the mode and its items only while an action mode is active.
		if(m_oTTSActionModeCallback!=null)
			m_oTTSActionModeCallback.onLocale();
	}
}
