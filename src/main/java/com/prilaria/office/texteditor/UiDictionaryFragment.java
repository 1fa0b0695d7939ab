/*
 * Shows a dictionary panel inside the activity's holder_dictionary layout. Each constructor stores
 * the activity and calls inflate, which expands the ViewStub if still present, inflates
 * dictionary_panel into the emptied holder, binds the buttons and web view, creates the result
 * handler and makes the panel visible. m_bIsTextFormat is set only by the UxTextEditorActivity
 * constructor; when it is false, showing the panel or a configuration change posts
 * setZoomFitToWidth to the holder's queue. Messages to m_DicHandler switch between the no-result
 * pane and the result pane.
 */
package com.prilaria.office.texteditor;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;

/**
 * @class UiDictionaryFragment 
 * @brief Dictionary Fragment Class
 */
public class UiDictionaryFragment implements View.OnClickListener {

	public static final String TAG = "DictionaryFragment";
	private Activity m_oActivity = null;
	private FrameLayout mPanelLayout = null;
	private FrameLayout mPaneNoResult = null;
	private TextView m_DicNoResult = null;
	private ImageButton m_setting = null;
	private ImageButton m_close = null;
	protected WebView m_webView = null;
	private Handler m_DicHandler = null;
	private CharSequence[] m_Cs = null;
	private final AlertDialog m_DictionaryDialog = null;	
	private String m_strKeyword = null;

	private LinearLayout m_oHolder;
	private CoCoreFunctionInterface m_oCoreinterface;
	private boolean m_bIsTextFormat = false;

	View m_oView;
	
	/**
	 * Constructor
	 * @param _context Activity
	 */	
	public UiDictionaryFragment(Activity _context) {
		
		m_oActivity = _context;

		inflate();
	}
	/**
	 * Chosen by overload resolution when the argument's static type is UxTextEditorActivity; the
	 * same object passed as a plain Activity lands in the first constructor and leaves
	 * m_bIsTextFormat false.
	 */
	public UiDictionaryFragment(UxTextEditorActivity _context) {
		
		m_oActivity = _context;
		m_bIsTextFormat = true;
				
		inflate();
	}

	public UiDictionaryFragment(UxPdfViewerActivity _context) {
		
		m_oActivity = _context;

		inflate();
	}

	/**
	 * inflate 
	 */	
	public void inflate()
	{
		ViewStub viewStub = (ViewStub) m_oActivity.findViewById(R.id.stub_holder_dictionary);
		// A ViewStub removes itself from the hierarchy once inflated, so on later calls
		// findViewById returns null and the stub step is skipped.
		if(viewStub != null)
			viewStub.inflate();

		onCreateDialog();
	}

	/**
	 * onCreateDialog
	 */	
	public void onCreateDialog() {
		m_oCoreinterface = CoCoreFunctionInterface.getInstance();
		
		m_oHolder = (LinearLayout) m_oActivity.findViewById(R.id.holder_dictionary);
		// Clearing the holder first stops repeated calls from stacking a second panel on top of
		// the first.
		m_oHolder.removeAllViews();
		// With a non-null root, inflate attaches the layout to m_oHolder and returns the root
		// itself, so m_oView is the holder rather than the panel.
		m_oView = LayoutInflater.from(m_oActivity).inflate(R.layout.dictionary_panel, m_oHolder);


		initTextMode(m_oView);
		
		
		showDictionary(true);
		
	}

	/**
	 * showDictionary
	 */	
	public void showDictionary(boolean show)
	{
		if(show)
		{
			m_oHolder.setVisibility(View.VISIBLE);
			
			if(!m_bIsTextFormat)
			{
				// Posting to the holder runs the zoom later on the UI thread instead of during
				// this call, so it follows the visibility change.
				m_oHolder.post(new Runnable() {
					@Override
					public void run() {
						m_oCoreinterface.setZoomFitToWidth();
					}
				});
			}			
		}
		else
		{
			m_oHolder.setVisibility(View.GONE);
		}
	}

	public void onLocale() {
		Resources res = m_oActivity.getResources();
		TextView title = (TextView)m_oView .findViewById(com.ge.firebase.R.id.title);
		title.setText(res.getString(R.string.string_contextmenu_object_dictionary));
		
		onLocaleChange();


	}
	/**
	 * initTextMode
	 */	
	// Dictionary 텍스트 설정
	public void initTextMode( View _view)
	{
		mPanelLayout = (FrameLayout)_view.findViewById(R.id.frame_dic_search);
		mPaneNoResult = (FrameLayout)_view.findViewById(R.id.no_result_frame);
		m_DicNoResult = (TextView)_view.findViewById(R.id.no_result_text);
		m_setting = (ImageButton)_view.findViewById(R.id.btn_chg_setting);
		m_webView = (WebView) mPanelLayout.findViewById(R.id.webview1);
		/*
		 * ICS WebView에서 Long click으로 텍스트 copy/paste/삭제 등이 가능한
		 * 이슈에 대한 처리
		 */
		m_webView.setLongClickable(false);
		// The listener returns true, consuming every long press so the web view starts no
		// selection of its own.
		m_webView.setOnLongClickListener(mWebViewSelectionListener);
				
		m_setting.setOnClickListener(this);
		m_close = (ImageButton)_view.findViewById(R.id.btn_chg_close);
		m_close.setOnClickListener(this);
		
		setDictionaryHandler();
		
		if(m_strKeyword != null)
		{
			m_strKeyword = null;
		}		
	}

	/**
	 * @return ( m_oHolder.getVisibility() == View.VISIBLE )
	 */
	public boolean isShown() {
		return ( m_oHolder.getVisibility() == View.VISIBLE );
	}

	/**
	 * onConfigurationChanged
	 * @param config Configuration
	 */	
	public void onConfigurationChanged(Configuration config) {
	
		// The holder check guards calls made before onCreateDialog has looked the holder up.
		if( !m_bIsTextFormat && m_oHolder != null )
		{
			m_oHolder.post(new Runnable() {
			@Override
				public void run() {
					m_oCoreinterface.setZoomFitToWidth();
				}
			});
		}
	}

	/**
	 * onLocaleChange
	 */	
    public void onLocaleChange(){
		
		
    	if(m_Cs != null)
			m_Cs = null;

		if(m_DictionaryDialog != null && m_DictionaryDialog.isShowing())
		{
			m_DictionaryDialog.dismiss();
			showDictionaryDialog();
		}
	}

	/**
	 * setDictionaryHandler
	 */	
	// Dictionary Handler
	private void setDictionaryHandler()
	{
		m_DicHandler = new Handler()
		{
			public void handleMessage(Message msg) {
				
				// -1 is ignored, 0 means failure, and every other value, positive or negative,
				// counts as a found result.
				if( msg.what == -1 )
					return;
					
				if ( msg.what == 0 )// 0:failed
				{
					showFailResult();
				}
				else
				{
					showDicResult();
				}
			}
		};
	}
	
	private void showFailResult()
	{
		mPaneNoResult.setVisibility( View.VISIBLE );
		if (!isShown())
		{
			mPanelLayout.setVisibility( View.VISIBLE );
		}
		m_webView.setVisibility(View.GONE );
	}
	
	private void showDicResult()
	{
		mPaneNoResult.setVisibility( View.GONE );
		if (!isShown())
		{
			mPanelLayout.setVisibility( View.VISIBLE );
		}
		m_DicNoResult.setText("");
	}
	
	public void onClick(View _view) {
		
		// Two separate checks rather than else-if; a view id matches at most one of them.
		if( _view.getId() == R.id.btn_chg_setting )
		{
			showDictionaryDialog();
		}
	
			
		if (_view.getId() == R.id.btn_chg_close) 
		{
			// Hides the holder directly instead of through showDictionary(false); the effect on
			// visibility is the same.
			m_oHolder.setVisibility(View.GONE);
		}
	}
	
	/**
	 * showDictionaryDialog
	 */	
	private void showDictionaryDialog()
	{
		// With m_Cs null or empty the no-dictionary toast appears; when it holds entries the
		// method returns without showing anything.
		if( m_Cs != null && m_Cs.length > 0)
		{
			return;
		}
		else
		{
			Toast.makeText(m_oActivity.getApplicationContext(), R.string.string_toast_no_installed_dictionay, Toast.LENGTH_SHORT).show();
		}	
	}
	
	
	
	View.OnLongClickListener mWebViewSelectionListener = new View.OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View arg0)
		{
			return true;
		}
	};
}
