package com.privenex.office.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.prilaria.office.texteditor.UiDictionaryFragment;
import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.util.CMLog;
import com.privenex.office.database.PoBookmarkDBManager;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.screenfilter.UiScreenBrightContainer;
import com.privenex.office.screenfilter.UiScreenFilterContainer;
import com.privenex.office.screenfilter.UiScreenManager;
import com.privenex.office.screenlock.UiScreenLockManager;
import com.privenex.util.PoLinkServiceUtil;
import com.sysafen.service.drive.RecentDrive;
import com.sysafen.service.launcher.LauncherDefine;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.veltazo.office.uxcontrol.uicontrol.UiEditorFindCallback;
import com.veltazo.office.uxcontrol.uicontrol.common.UiViewerThumbnailPanel;
import com.veltazo.office.uxcontrol.uicontrol.common.UiWikiDictionary;
import com.veltazo.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;

import java.io.File;
import java.util.Locale;

/**
 * @class UxDocViewerBase
 * @brief Document viewer shell: reads the launch intent, shows the document surface, opens the
 *        document in the engine and runs the load-complete steps when the engine reports back.
 */
public class UxDocViewerBase extends UxOfficeBaseActivity implements OnGestureDetectEventListener
{
	private static final String LOG_CAT = "UxDocViewerBase";

	public enum GestureStatus { Viewer, Editor, FreeDraw, Panning }

	public enum UI_VIEW_MODE { NORMAL_VIEW, READ_VIEW, MOBILE_VIEW }

	protected CoCoreFunctionInterface m_oCoreInterface = null;
	public UxSurfaceView m_oSurfaceView = null;
	protected RibbonProvider mRibbonProvider = null;
	protected UxGestureDetector m_oGestureDetector = null;
	protected EvViewerObjectProc mEvViewerObjectProc = null;
	protected ICoDocViewerCB m_oViewerCB = null;
	protected UiInlinePopup mInlinePopup = null;
	protected UiEditorFindCallback mFindCallback = null;
	protected PoBookmarkDBManager mBookmarkDBManager = null;

	protected String m_strFilePath = null;
	protected String m_sOpenSearchKey = null;
	protected String mServiceName = "";
	protected String mAccountID = "";
	protected String mRealPath = null;
	protected int mCodePage = 0;

	protected Locale m_oLocaleType = null;
	protected int m_nOrientation = 0;
	/**
	 * 1 (viewer) unless the launch intent says otherwise.
	 */
	protected int m_nViewMode = 1;

	protected boolean m_bLoadCompleted = false;
	protected boolean misFirstLoadCompleted = false;
	protected boolean m_bTotalLoadCompleted = false;
	public boolean misFirstFind = true;

	/**
	 * Made with the activity on the main thread, so messages are handled there.
	 */
	public Handler m_oHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			onHandleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registers this activity as the current editor; onDestroy clears it only if it is still
		// this one.
		CommonContext.setEditViewer(this);

		m_strFilePath = getIntent().getStringExtra(LauncherDefine.EXTRA_FILE_NAME);
		m_sOpenSearchKey = getIntent().getStringExtra(LauncherDefine.EXTRA_SEARCH_KEY);
		// the launcher's open mode: 0 opens the document for editing
		m_nViewMode = getIntent().getIntExtra("Doc_open_mode", m_nViewMode);
		// The real path starts as the launch path.
		mRealPath = m_strFilePath;
		m_nOrientation = getResources().getConfiguration().orientation;

		// The layout must be set before the views below are looked up.
		setContentView(R.layout.doc_editor);
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oSurfaceView = (UxSurfaceView) findViewById(R.id.surface_view);
		// Mode 0 marks the viewer's handler.
		mEvViewerObjectProc = new EvViewerObjectProc(this, m_oSurfaceView, 0);
		// Needs the surface and the handler made just above.
		m_oViewerCB = new ICoDocViewerCB(m_oSurfaceView, mEvViewerObjectProc, this);
		mRibbonProvider = new RibbonProvider(this);
		mScreenLockManager = new UiScreenLockManager(this);
		FloatingActionButton lockButton = (FloatingActionButton) findViewById(R.id.screen_lock_button);
		mScreenLockManager.registerScreenLockButton(lockButton);
		lockButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// as the ribbon's rotation lock; the button shows again with the new state's icon
				mRibbonProvider.runCommand(RibbonCommandEvent.SCREEN_ORIENTATION);
				mScreenLockManager.onChangeOrientation();
			}
		});
		mBookmarkDBManager = new PoBookmarkDBManager(this);
		buildEditorAds();
	}

	@Override
	protected void onDestroy()
	{
		// A newer editor registered before this one is destroyed keeps its registration.
		if (CommonContext.getEditViewer() == this)
			CommonContext.setEditViewer(null);
		mBookmarkDBManager.close();
		if (mTTSPanel != null)
			mTTSPanel.finalize();
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// The subclasses make their engine callbacks after super.onCreate, so the listeners are
		// registered and the document opened once onCreate has run through.
		setEvListener();
		// an editor that waits for its surface's size opens from the surface's OpenDocumentListener
		if (!m_oSurfaceView.hasOpenDocumentListener())
			openDocument(false);
	}

	public void setEvListener()
	{
		m_oCoreInterface.setListener(m_oViewerCB, null, null, null, null, null);
	}

	public void openDocument(boolean bReload)
	{
		CMLog.i(LOG_CAT, "openDocument " + m_strFilePath);
		// The progress shows after the open call; onLoadComplete hides it.
		m_oCoreInterface.open(m_strFilePath, getDocType(), mCodePage);
		showOpenProgress(true);
	}

	/** Called by the viewer callback when the engine has opened (or failed to open) the document. */
	public void onLoadComplete(int bResult)
	{
		showOpenProgress(false);
		// Password results return here, before the failure check; the dialog opens the document
		// again.
		if (askPassword(bResult))
			return;
		// A result of 0 means the open failed: toast, then the activity closes.
		if (bResult == 0)
		{
			CMLog.e(LOG_CAT, "document open failed: " + m_strFilePath);
			Toast.makeText(this, R.string.editor_open_failed, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Set before the screen manager saves its data, so a manager made later also saves on
		// creation.
		m_bLoadCompleted = true;
		RecentDrive.insertRecentFile(this, m_strFilePath);
		if (mScreenManager != null)
			mScreenManager.saveOriginalData();
		// The first step still sees misFirstLoadCompleted false; the legacy and final steps see it
		// true.
		onLoadCompleteFirstStep();
		misFirstLoadCompleted = true;
		onLoadCompleteLegacyStep();
		onLoadCompleteFinalStep();
		// Set before onTotalLoadComplete, so isEngineInProgress is already false inside it.
		m_bTotalLoadCompleted = true;
		onTotalLoadComplete();
	}

	protected void onLoadCompleteFirstStep()
	{
		// Editing gestures only in view mode 0.
		setGestureDetector(getViewMode() == 0 ? GestureStatus.Editor : GestureStatus.Viewer);
		initRibbonTabNavigationBarEvent();
	}

	protected void onLoadCompleteLegacyStep()
	{
	}

	protected void onLoadCompleteFinalStep()
	{
		mRibbonProvider.updateRibbonUnitState();
	}

	public void onTotalLoadComplete()
	{
		m_oSurfaceView.invalidate();
	}

	/** Called by the viewer callback when the engine has closed the document. */
	public void onClosedDocument()
	{
		finish();
	}

	public void setGestureDetector(GestureStatus gestureStatus)
	{
		// Each call makes a new detector and drops the old one; free-draw gets its own detector
		// class.
		if (gestureStatus == GestureStatus.FreeDraw)
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
		else
			m_oGestureDetector = new UxGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	protected void initRibbonTabNavigationBarEvent()
	{
	}

	protected void onHandleMessage(Message msg)
	{
		switch (msg.what)
		{
		// The popup is shown only if create succeeds.
		case -1304:
			// inline popup at the caret or the object the engine reported
			if (mInlinePopup != null && mInlinePopup.create(UiInlineFunction.InlineType.NONE.ordinal()))
				mInlinePopup.show(true);
			break;
		// These messages all just update the ribbon; other messages are ignored here.
		case -258:
		case -1024:
		case -1312:
		case -1317:
			mRibbonProvider.updateRibbonUnitState();
			break;
		default:
			break;
		}
	}

	public UxSurfaceView getSurfaceView()
	{
		return m_oSurfaceView;
	}

	public UxGestureDetector getGestureDetector()
	{
		return m_oGestureDetector;
	}

	public RibbonProvider getRibbonProvider()
	{
		return mRibbonProvider;
	}

	public EvObjectProc getObjectHandler()
	{
		return mEvViewerObjectProc;
	}

	/** 0: edit view, 1: viewer. */
	public int getViewMode()
	{
		return m_nViewMode;
	}

	public void hideInlinePopup()
	{
		if (mInlinePopup != null)
			mInlinePopup.hide();
	}

	public void setSearchMode(boolean bSearch)
	{
		if (m_oGestureDetector != null)
			m_oGestureDetector.setSearchMode(bSearch);
	}

	public void startFindMode()
	{
		if (mFindCallback != null)
			startActionMode(mFindCallback);
	}

	public boolean hasContentPanelView()
	{
		return getSupportFragmentManager().findFragmentById(R.id.content_panel) != null;
	}

	public void hideContentPanelFragment()
	{
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_panel);
		if (fragment != null)
			getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
	}

	protected void onChangeOrientation(int orientation)
	{
		mScreenLockManager.onChangeOrientation();
		m_oSurfaceView.requestLayout();
	}

	protected void onChangeLocale()
	{
		mRibbonProvider.updateRibbonUnitState();
	}

	protected EvVideoPlayerHelper.VideoStatus mVideoStatus = EvVideoPlayerHelper.VideoStatus.VIDEO_STOPPED;
	private UiWikiDictionary mWikiDictionary = null;

	/** Whether the selection or the caret is on a hyperlink. */
	public boolean getbHyperLink()
	{
		EV.HYPER_LINK_EDITOR hyperLink = m_oCoreInterface.getHyperLinkInfo();
		// A null answer or a link type of 0 means no hyperlink.
		return hyperLink != null && hyperLink.nLinkType != 0;
	}

	/** The document can't be written back to its file. */
	public boolean isReadOnly()
	{
		// A null path counts as writable; a path with no file counts as read-only, since canWrite
		// is false for it.
		return m_strFilePath != null && !new File(m_strFilePath).canWrite();
	}

	public EvVideoPlayerHelper.VideoStatus getPlayVideoStatus()
	{
		return mVideoStatus;
	}

	public UiWikiDictionary getWikiDictionary()
	{
		if (mWikiDictionary == null)
			mWikiDictionary = new UiWikiDictionary(this);
		return mWikiDictionary;
	}

	protected UiScreenLockManager mScreenLockManager = null;
	private boolean mIsFullMode = false;

	/** Full mode (read mode): the document alone on the screen, the ribbon and its bars hidden. */
	public void onFullMode()
	{
		mIsFullMode = true;
		// The ribbon is hidden before the engine switches to read mode.
		setRibbonHoldersVisibility(View.GONE);
		m_oCoreInterface.setReadMode(true);
		mScreenLockManager.onFullMode();
	}

	public void onNormalMode()
	{
		mIsFullMode = false;
		setRibbonHoldersVisibility(View.VISIBLE);
		m_oCoreInterface.setReadMode(false);
		mScreenLockManager.onNormalMode();
	}

	public boolean isFullMode()
	{
		return mIsFullMode;
	}

	private void setRibbonHoldersVisibility(int nVisibility)
	{
		findViewById(R.id.holder_ribbon_tab).setVisibility(nVisibility);
		findViewById(R.id.holder_ribbon).setVisibility(nVisibility);
	}

	/** Back leaves full mode, or closes the top page of an open ribbon panel, before it leaves the editor. */
	@Override
	public void onBackPressed()
	{
		// Full mode is left first; otherwise the navigation controller may take the press; only if
		// neither applies does the activity go back.
		if (mIsFullMode)
			onNormalMode();
		else if (!UiNavigationController.getInstance().onBackPressed())
			super.onBackPressed();
	}

	private UiScreenManager mScreenManager = null;

	/** The brightness bar and reading filters of this viewer, made on first use. */
	public UiScreenManager getScreenManager()
	{
		// Made on first use; a manager made before the load saves its data in onLoadComplete
		// instead.
		if (mScreenManager == null)
		{
			mScreenManager = new UiScreenManager(this);
			// "no filter" puts back the page colours the document was loaded with
			if (m_bLoadCompleted)
				mScreenManager.saveOriginalData();
		}
		return mScreenManager;
	}

	public UiScreenBrightContainer getScreenBrightContainer()
	{
		return getScreenManager().getScreenBrightContainer();
	}

	public UiScreenFilterContainer getScreenFilterContainer()
	{
		return getScreenManager().getScreenFilterContainer();
	}

	private UiTextToSpeechPanel mTTSPanel = null;

	/** Reads the document aloud from its start. */
	public void startTTS()
	{
		speakDocument(false);
	}

	/** Reads the document aloud from the caret. */
	public void onContextMenuTTSSelect()
	{
		speakDocument(true);
	}

	/** Reading aloud runs in the read-aloud panel (an action mode with play, pause, previous and next). */
	private void speakDocument(final boolean bFromCaret)
	{
		// The previous panel is finalized first, so only one read-aloud runs at a time.
		if (mTTSPanel != null)
			mTTSPanel.finalize();
		mTTSPanel = new UiTextToSpeechPanel(this, bFromCaret);
		mTTSPanel.initialize();
	}

	/** Takes the selection's marks and its inline popup off the document. */
	public void cancelTextMark()
	{
		if (mInlinePopup != null)
			mInlinePopup.hide();
		// The popup is hidden before the engine releases the selection.
		m_oCoreInterface.releaseAllSelectedObject();
	}

	private UiDictionaryFragment mDictionaryPanel = null;

	/** Shows the dictionary panel under the document, made on first use. */
	public void showDictionary()
	{
		// The first call only makes the panel; later calls show it. The text editor activity gets
		// its own constructor.
		if (mDictionaryPanel == null)
			mDictionaryPanel = this instanceof UxTextEditorActivity ? new UiDictionaryFragment((UxTextEditorActivity) this) : new UiDictionaryFragment(this);
		else
			mDictionaryPanel.showDictionary(true);
	}

	private boolean mPostResumeRedraw = false;

	/** Premium pen and annotation tools: open to users who bought the app's (ad-free) purchase. */
	public boolean isPremiumUserOrLGplan()
	{
		// Premium access here is only the ad-free purchase.
		return PoLinkServiceUtil.isAdFreeUser(this);
	}

	/** The document is drawn again when the editor comes back from a window that covered it. */
	public void setPostResumeRedraw()
	{
		mPostResumeRedraw = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mPostResumeRedraw)
		{
			// The flag is cleared first, so each set gives exactly one redraw.
			mPostResumeRedraw = false;
			m_oSurfaceView.invalidate();
		}
	}

	public void showTitleProgress(boolean bShow)
	{
		setProgressBarIndeterminateVisibility(bShow);
	}

	/** Puts the document's name back as the title. */
	public void setTitle()
	{
		// The file name only, without folders; a null path gives an empty title.
		setTitle(m_strFilePath == null ? "" : new File(m_strFilePath).getName());
	}

	protected UiViewerThumbnailPanel m_oThumbnailPanel = null;

	/** The page thumbnails of a viewer: a left drawer the handle button opens. */
	protected void initThumbnailPanel(UiEnum.EUnitStyle eStyle)
	{
		// Made once; later calls leave the panel as it is.
		if (m_oThumbnailPanel != null)
			return;
		m_oThumbnailPanel = new UiViewerThumbnailPanel(this, eStyle);
		m_oThumbnailPanel.createView();
		m_oThumbnailPanel.showDrawer(true);
	}

	/** The engine drew the thumbnail of a page (1-based). */
	public void onGetThumbnail(int nPageNum, Bitmap bitmap)
	{
		if (m_oThumbnailPanel != null)
			m_oThumbnailPanel.setThumbnailImage(nPageNum, bitmap);
	}

	private static final int REQ_FILE_SAVE = 2001;
	private com.veltazo.office.uxcontrol.progress.DocumentOpenProgress mOpenProgress = null;

	/**
	 * The loading dialog shows while the engine opens the document (shown after the open is asked
	 * for, so the engine's answer comes before the dialog's first frame).
	 */
	protected void showOpenProgress(boolean bShow)
	{
		// At most one dialog: a second show request while one is up does nothing, as when the
		// password retry shows it again.
		if (bShow && mOpenProgress == null)
		{
			mOpenProgress = new com.veltazo.office.uxcontrol.progress.DocumentOpenProgress(this);
			mOpenProgress.show();
		}
		else if (!bShow && mOpenProgress != null)
		{
			// the bars' looping fill stops with the dialog
			int[] bars = { R.id.progress1, R.id.progress2, R.id.progress3, R.id.progress4 };
			// The looping animations are cleared before dismiss.
			for (int bar : bars)
				mOpenProgress.findViewById(bar).clearAnimation();
			mOpenProgress.dismiss();
			mOpenProgress = null;
		}
	}

	public com.veltazo.office.uxcontrol.progress.DocumentOpenProgress getOpenProgress()
	{
		return mOpenProgress;
	}

	/**
	 * A document that opens only with a password asks for it (again, with the retry message, after
	 * a wrong one); the password goes to the engine's open, cancel closes the document.
	 */
	private boolean askPassword(int bResult)
	{
		// Any other result returns false, so onLoadComplete goes on.
		if (bResult != CoCoreFunctionInterface.OPEN_RESULT_PASSWORD && bResult != CoCoreFunctionInterface.OPEN_RESULT_WRONG_PASSWORD)
			return false;
		com.veltazo.office.uxcontrol.uicontrol.UiPasswordProtectedDialog dialog =
				new com.veltazo.office.uxcontrol.uicontrol.UiPasswordProtectedDialog(this, bResult == CoCoreFunctionInterface.OPEN_RESULT_WRONG_PASSWORD);
		dialog.setOnPasswordEnterListener(new com.veltazo.office.uxcontrol.uicontrol.UiPasswordProtectedDialog.OnPasswordAskedDialogListener()
		{
			@Override
			public void onPasswordEntered(String password)
			{
				// Opens again with the same path, type and code page; the result comes back
				// through onLoadComplete, which may ask again.
				m_oCoreInterface.open(m_strFilePath, getDocType(), mCodePage, password);
				showOpenProgress(true);
			}

			@Override
			public void onCanceled()
			{
				// Cancel closes the editor; the document stays unopened.
				finish();
			}
		});
		dialog.show();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu)
	{
		getMenuInflater().inflate(R.menu.editor_main_menu, menu);
		return true;
	}

	/** The main menu: save as and export start the save screen, document info its screen. */
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.editor_menu_save_as)
			startFileSave(com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.SaveMode.SAVE);
		else if (id == R.id.editor_menu_export_pdf)
			startFileSave(com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.SaveMode.EXPORT_PDF);
		else if (id == R.id.editor_menu_document_info)
			startFileInfo();
		else
			return super.onOptionsItemSelected(item);
		// Handled items return true; others go to the base class.
		return true;
	}

	protected void startFileSave(com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.SaveMode saveMode)
	{
		android.content.Intent intent = new android.content.Intent(this, com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveActivity.class);
		intent.putExtra("SaveMode", saveMode.ordinal());
		intent.putExtra("Filepath", m_strFilePath);
		intent.putExtra("docextensionType", getDocExtensionType());
		// The save screen starts in the document's folder.
		intent.putExtra("currentPath", new File(m_strFilePath).getParent());
		startActivityForResult(intent, REQ_FILE_SAVE);
	}

	protected void startFileInfo()
	{
		android.content.Intent intent = new android.content.Intent(this, com.veltazo.office.uxcontrol.uicontrol.common.UiFileInfoActivity.class);
		intent.putExtra("fileItem", new com.privenex.filemanager.FmFileItem(new File(m_strFilePath)));
		intent.putExtra("docExtensionType", getDocExtensionType());
		startActivity(intent);
	}

	/** The save screen hands back the path to write: the engine saves (or exports) the document there. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK answer from the save screen, with data, goes on.
		if (requestCode != REQ_FILE_SAVE || resultCode != RESULT_OK || data == null)
			return;
		String localPath = data.getStringExtra("localPath");
		// The mode comes back as the ordinal startFileSave put in; a missing extra reads as 0.
		if (data.getIntExtra("SaveMode", 0) == com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal())
			exportPdf(localPath);
		else
		{
			m_oCoreInterface.save(localPath);
			// After a save the editor follows the new file; an export leaves the path as it was.
			m_strFilePath = localPath;
		}
	}

	/**
	 * The wait limit handed to requestAd.
	 */
	private static final long PDF_EXPORT_AD_TIMEOUT = 10000;
	private com.privenex.office.advertisement.PdfExportRewardedAdController mPdfExportRewardedAd = null;

	/**
	 * An ad-free user exports at once; anyone else is offered a rewarded ad, and the export runs
	 * once it has given its reward. With no ad to show, the export stays a premium feature.
	 */
	protected void exportPdf(final String localPath)
	{
		if (com.privenex.util.PoLinkServiceUtil.isAdFreeUser(this))
		{
			m_oCoreInterface.exportPDF(localPath);
			return;
		}
		// A new controller for each export, replacing any earlier one.
		mPdfExportRewardedAd = new com.privenex.office.advertisement.PdfExportRewardedAdController(this);
		mPdfExportRewardedAd.setListener(new com.privenex.office.advertisement.PdfExportRewardedAdController.OnPdfExportRewardedAdListener()
		{
			@Override
			public void OnPdfExportRewardedLoad()
			{
				// The ad is shown as soon as it has loaded.
				mPdfExportRewardedAd.showAd();
			}

			@Override
			public void OnPdfExportRewardedLoadFail(com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult errorCode)
			{
				// Without an ad nothing is exported; the user gets the premium message.
				Toast.makeText(UxDocViewerBase.this, R.string.string_premium_update_dialog_pdf_export, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnPdfExportRewardedSuccess()
			{
				// The export runs only after the reward, to the path chosen on the save screen.
				m_oCoreInterface.exportPDF(localPath);
			}
		});
		com.privenex.common.dialog.DlgFactory.createDefaultDialog(this, getString(R.string.pdf_export_rewarded_title), 0,
				getString(R.string.pdf_export_rewarded_message), getString(R.string.pdf_export_rewarded_watch), getString(R.string.ad_close_cancel), null, true,
				(isPositive, isChecked, isOption, which) -> {
					// Only the positive button asks for the ad; cancel leaves the export undone.
					if (isPositive)
						mPdfExportRewardedAd.requestAd(PDF_EXPORT_AD_TIMEOUT);
				}).show();
	}

	/** The engine is still opening the document. */
	public boolean isEngineInProgress()
	{
		// Stays true until every load step has run; after a failed open it stays true until the
		// activity closes.
		return !m_bTotalLoadCompleted;
	}

	/** A press of the mouse's right button on the view goes to the listener. */
	public void setOnMouseRightButtonClickListener(View view, final com.veltazo.office.uxcontrol.accessory.MouseHandler.OnMouseRightButtonClickListener listener)
	{
		view.setOnGenericMotionListener(new View.OnGenericMotionListener()
		{
			@Override
			public boolean onGenericMotion(View v, android.view.MotionEvent event)
			{
				// Only a press of the secondary button goes to the listener, whose answer says
				// whether it is consumed; other motion returns false so the view handles it.
				if (event.getActionMasked() == android.view.MotionEvent.ACTION_BUTTON_PRESS && event.isButtonPressed(android.view.MotionEvent.BUTTON_SECONDARY))
					return listener.onMouseRightButtonClick(v, event.getX(), event.getY());
				return false;
			}
		});
	}
}
