/*
 * Shows a folder-picking save dialog and reports the chosen folder, full file path and storage to
 * an OnSavePathDialogListener. onCreateDialog wraps the inflated layout in an alert dialog.
 * onActivityCreated then picks a file operator, binds the widgets in initUI and lists the current
 * folder. Browsing goes through the shared m_oFileOperator: storageSelect replaces it when the
 * storage changes, onItemClick moves between folders, and onEvent rebuilds m_oListItems (the
 * adapter's data) when the operator reports back. The positive button runs onPositiveBtnClick,
 * whose checks decide whether the dialog closes. The setters feed fields that initUI and the save
 * checks read, so callers set them before the dialog is shown.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatAlertDialog;
import com.veltazo.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.common.CoNotification;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceInterface.PoServiceStorageData;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.service.PoStorageSelectSpinner;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.inputfilter.FileInputFilter;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.saf.SafHelper;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.sysafen.service.fragment.FmtHomeNavigator;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.veltazo.office.uxcontrol.uicontrol.UiFolderCreateDialog;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;

import java.util.ArrayList;
import java.util.List;

/*
 * 파일 저장 다이얼로그
 * SaveMode로 다이얼로그 종류를 구분한다.
 * 1. 파일저장          SaveMode.SAVE
 * 2. PDF 내보내기      SaveMode.EXPORT_PDF
 * 3. 원본 형식 내보내기 SaveMode.EXPORT_PO_FORMAT
 * 4. 복사 저장         SaveMode.MAKE_DUPLICATE
 * 5. 이메일 보내기     SaveMode.SEND_EMAIL
 */
public class UiFileSaveDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PoStorageSelectSpinner.OnStorageSelectListener,
		FmFileOperator.IEventListener, CloudLoginManager.OnLoginNotifyListener, UiUnitView.OnCommandListener, FmtHomeNavigator.FmtHomeNavigatorListener {
	public static final String TAG = "file_save";
	public static final int REQUEST_SAVEAS_UPGRADEACCOUNT = 1;
	// file save할 때 마지막 작업 장소 OPERATOR를 기억한다
	public static FmOperationMode INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalStorage;
	/**
	 * Being static, this outlives each dialog: onDestroy writes the operator mode that was in use
	 * when this instance was destroyed.
	 */
	public static FmOperationMode LAST_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalStorage;
	public static boolean SAVE_PATH_INITIALIZED = false;
	/**
	 * Each constant pairs a title string resource with a button string resource, and
	 * onCreateDialog uses titleResId for the dialog title. newInstance stores the ordinal, so
	 * reordering the constants changes which mode stored arguments map back to.
	 */
	public enum SaveMode {
		SAVE(R.string.string_common_contextmenu_saveas ,R.string.string_wordeditor_mainmenu_save),
		EXPORT_PDF(R.string.string_word_menu_pdf_export, R.string.string_wordeditor_mainmenu_save),
		EXPORT_PO_FORMAT (R.string.original_format_export, R.string.string_filesave_button_export),
		MAKE_DUPLICATE(R.string.make_duplicate, R.string.string_filesave_button_export),
		SEND_EMAIL(R.string.string_filesave_button_export, R.string.string_filesave_button_export),
		;

		int titleResId;
		int buttonResId;

		SaveMode(int title_resid, int button_resid){
			titleResId = title_resid;
			buttonResId = button_resid;
		}
	}

	/**
	 * Inflated in onCreateDialog, so by the time onCreateView runs it is normally non-null and the
	 * layout lives inside the dialog.
	 */
	private View m_oView;
	private EditText m_oFileNameEditText;
	private TextView m_oExtTextView;
	private LinearLayout m_oStorageSelectBackground;
	private PoStorageSelectSpinner m_oStorageSelectSpinner;
	private TextView m_oCurrentPathTextView;
	private ListView m_oFolderListView;
	private FolderListAdapter m_oFolderPathListAdapter;
	private ImageButton m_oNewFolderButton;
	private ImageButton m_ibAddCloud;
	/**
	 * Shown by checkNetworkConnect(false) in place of the folder list.
	 */
	RelativeLayout mRlConnectfail;

	/**
	 * Filled from an ordinal in setOpenStorageType.
	 */
	private PoServiceStorageType mOpenStorageType;

	/**
	 * Seeds the name box: initUI strips the extension and, for names that fail validation,
	 * everything up to the first colon.
	 */
	private String m_szFullFileName;  // "D:\\folder\file.docx"
	/**
	 * Extension without the dot. It is shown after the name box and appended when the target path
	 * is built. It is forced to "pdf" in EXPORT_PDF mode by both setFileName and onCreateDialog.
	 */
	private String m_strExtName;   //"docx"
	/**
	 * Only its extension is used, by checkFileExist in MAKE_DUPLICATE mode.
	 */
	private String mPoFormatPath;    //"D:\\folder\file.po" or "D:\\folder\file.poc"
	/**
	 * Folder to save into. When it is empty, adjustInitPath replaces it with the operator's path.
	 * After browsing it holds the path relative to ROOT_FILE_MANAGER_PATH.
	 */
	private String mCurrentPath = "";
   
	private OnSavePathDialogListener m_oOnSavePathDialogListener;
	/**
	 * Overwritten in onCreateDialog by the mode stored in the arguments, so a value set through
	 * setSaveMode only survives when there are no arguments.
	 */
	private SaveMode m_oSaveMode = SaveMode.SAVE;
	private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	private PoDocInfoInterface m_oPoLinkDocInfoInterface;

	// file path data
	private PoServiceStorageData mSelectedStorageData;
	/**
	 * Target storage. initSpinnerSelection and storageSelect replace it, and the save, new-folder
	 * and network code branch on whether its type is cloud.
	 */
	private PoServiceStorageData mServiceStorage = new PoServiceStorageData(PoServiceStorageType.LocalStorage);
	private boolean mIsNewDoc;
	private PoServiceInterface mServiceInterface;
	/**
	 * FolderListAdapter reads this field directly, so each reassignment or clear is followed by
	 * notifyDataSetChanged.
	 */
	private List<FmFileItem> m_oListItems = new ArrayList<FmFileItem>();
	/**
	 * Replaced whenever the storage changes, so each new operator needs setEventListener and
	 * initFileOperatorThreadEvent again.
	 */
	private FmFileOperator m_oFileOperator;

	// cloud
	private CloudLoginManager mCloudLoginManager;
	private boolean mHideStorageSpinner = false;
	private Dialog mAddCloudDialog;
   
	// ProgressDialog
	private ProgressBar mFileListProgress;
	private MenuItem m_oSaveMenuItem;

	// save message.
	private ImageView m_IbBannerClose;
	private TextView  m_TvBannerText;
	private RelativeLayout m_RlPremiumBanner;
	private ImageButton m_ibPremiumService;

    private USBStorageScanner mUSBStorageScanner;


	/**
	 * Stores the mode's ordinal under "mode"; onCreateDialog maps it back with SaveMode.values().
	 */
	public static UiFileSaveDialogFragment newInstance(SaveMode mode) {
		UiFileSaveDialogFragment fragment = new UiFileSaveDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode.ordinal());
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On recreation this notifies a UxOfficeBaseActivity host and restores the plain fields.
		// The operator and widget state are restored later, in onActivityCreated, once the views
		// exist.
		super.onCreate(savedInstanceState);
		mCloudLoginManager = new CloudLoginManager(getActivity(), this);
		mUSBStorageScanner = new USBStorageScanner();
		if(savedInstanceState != null) {
			if(getActivity() instanceof UxOfficeBaseActivity){
				((UxOfficeBaseActivity) getActivity()).notifyRestoreSaveDialog(this);
			}

			mIsNewDoc = savedInstanceState.getBoolean("file_save_new_doc");
			m_szFullFileName = savedInstanceState.getString("file_save_file_name");
			mCurrentPath = savedInstanceState.getString("file_save_current_path");
			m_strExtName = savedInstanceState.getString("file_save_ext_name");
			mPoFormatPath = savedInstanceState.getString("file_save_po_format_path");
			m_oSaveMode = (SaveMode) savedInstanceState.getSerializable("file_save_save_mode");
		}
	}
	
	/**
	 * Besides the fields, this saves the widget text and selection, the storage, and the
	 * operator's mode and path for onActivityCreated. It dereferences the views and the operator,
	 * so it relies on onActivityCreated having already run.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("file_save_new_doc", mIsNewDoc);
		outState.putString("file_save_file_name", m_szFullFileName);
		outState.putString("file_save_current_path", mCurrentPath);
		outState.putString("file_save_ext_name", m_strExtName);
		outState.putString("file_save_po_format_path", mPoFormatPath);

		outState.putSerializable("file_save_save_mode", m_oSaveMode);
		outState.putString("file_save_po_path_view_text", m_oCurrentPathTextView.getText().toString());
		outState.putString("file_save_edit_text", m_oFileNameEditText.getText().toString());
		outState.putInt("file_save_selection_start", m_oFileNameEditText.getSelectionStart());
		outState.putInt("file_save_selection_end", m_oFileNameEditText.getSelectionEnd());
		outState.putParcelable("file_save_service_storage", mServiceStorage);
		outState.putSerializable("file_save_operator", m_oFileOperator.getOperationMode());
		outState.putString("file_save_operator_current_path", m_oFileOperator.getCurrentPath());

		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflate branch below only runs if onCreateDialog has not already set m_oView.
		if(m_oView != null){
			/* UiFileSaveDialogFragment는 실직적으로 DialogFragment이고
			   뷰는 onCreateDialog에서 이미 생성했기 때문에
			   onCreateView에서는 super.onCreateView만 호출한다.
			*/
			this.setCancelable(true);
			this.setStyle( STYLE_NO_FRAME, 0 );
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		m_oView = inflater.inflate(R.layout.dialog_file_save, container);

		return m_oView;
	}

	/**
	 * m_oView is null until onCreateDialog or onCreateView has inflated the layout.
	 */
	public boolean isShow(){
		return m_oView.isShown();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// set dialog layout
		m_oView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_file_save, null,false);
		Bundle args = getArguments();
		String automaticExtName = m_strExtName;
		if (args != null) {
			m_oSaveMode = SaveMode.values()[args.getInt("mode")];
			CMLog.w("PDF_EXPORT","UiFileSaveDialogFragment - onCreateDialog() - m_oSaveMode : ["+m_oSaveMode+"]");

			if(m_oSaveMode == SaveMode.EXPORT_PDF){
				m_strExtName = "pdf";
			}
		}
		
		String title;
		if(m_oSaveMode == SaveMode.EXPORT_PO_FORMAT){
			title = String.format(getString(m_oSaveMode.titleResId), m_strExtName).toUpperCase();//original format으로 확장자가 변경된다.
		}else{
			title = getString(m_oSaveMode.titleResId);
		}

		// The listener dismisses after every click except a positive click that onPositiveBtnClick
		// rejects, so a failed check leaves the dialog open for correction. Cancel notifies
		// OnSaveDialogCancelDismiss before dismissing.
		AppCompatAlertDialog dialog = (AppCompatAlertDialog)DlgFactory.createDefaultDialogWithView(
					getActivity(),
					title,
					0,
					null,
					getString(R.string.string_filesave_save),
					getString(android.R.string.cancel), null, m_oView,
					false,
					false,
					new DialogListener() {
		                @Override
		                public void onClickDialogItem(boolean positiveClicked, boolean negativeClicked, boolean neutralClicked, int checkedItem) {
		                	if (positiveClicked && !onPositiveBtnClick()) {
								return;
							}
		                    if (negativeClicked) {
		                    	if(m_oOnSavePathDialogListener!=null){
		                    		m_oOnSavePathDialogListener.OnSaveDialogCancelDismiss();
		                    	}
		                    }
		                    dismiss();
		                }
		            }
		);

		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(savedInstanceState != null) {
			FmOperationMode operator = (FmOperationMode) savedInstanceState.getSerializable("file_save_operator");
			m_oFileOperator = getFileOperator(operator);
		}else {
			adjustInitPath();
		}

		initUI();

		if(savedInstanceState == null) {
			setCurrentFolderText(mCurrentPath);
		} else {
			mServiceStorage = savedInstanceState.getParcelable("file_save_service_storage");
			m_oCurrentPathTextView.setText(savedInstanceState.getString("file_save_po_path_view_text"));
			m_oFileNameEditText.setText(savedInstanceState.getString("file_save_edit_text"));
			m_oFileNameEditText.setSelection(savedInstanceState.getInt("file_save_selection_start"), savedInstanceState.getInt("file_save_selection_end"));

			String savedOperatorCurrentPath = savedInstanceState.getString("file_save_operator_current_path");
			// On restore, the list is rebuilt from the operator path saved in onSaveInstanceState.
			// That path is then turned into a path relative to the file manager root and shown
			// with a trailing "/".
			m_oListItems = makeFileList(m_oFileOperator, savedOperatorCurrentPath);

			m_oFolderPathListAdapter.notifyDataSetChanged();

			String releativePath = FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, savedOperatorCurrentPath);
			mCurrentPath = releativePath;

			setCurrentFolderText(mCurrentPath + "/");
			setListProgress(false);
		}

		// The text watcher is attached after the name has been filled in, so checkButtonEnable is
		// called explicitly to set the initial button state.
		setListeners();
		checkButtonEnable();
		// The operator's reload results come back through onEvent, which setListeners registered
		// as its event listener.
		m_oFileOperator.refresh();
		// Removed again in onDestroy.
		CommonContext.addNetworkStatusListener(mNetworkStatusListener);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if(m_oOnSavePathDialogListener!=null){
			m_oOnSavePathDialogListener.OnSaveDialogDismiss();
		}
	}

	/**
	 * Starts from the static INIT_ACCESS_OPERATOR_ADAPTER. A path given through setCurrentPath is
	 * kept; only a null or empty one is replaced by the operator's current path, which is logged
	 * as an error when it is null.
	 */
	private void adjustInitPath() {
		m_oFileOperator = getFileOperator(INIT_ACCESS_OPERATOR_ADAPTER);
		if(TextUtils.isEmpty(mCurrentPath)) {
			mCurrentPath = m_oFileOperator.getCurrentPath();
			if(mCurrentPath == null){
				CMLog.e("ssy79","UiFileSaveDialogFragment - adjustInitPath() - mCurrentPath == null - m_oFileOperator : ["+m_oFileOperator+"]");
			}else{
				CMLog.i("ssy79","UiFileSaveDialogFragment - adjustInitPath() - mCurrentPath : ["+mCurrentPath+"]");
			}
		}
	}

	/**
	 * initSpinnerSelection runs here. For LocalStorageFolder and WebStorageFolder operators it
	 * replaces mServiceStorage, including any value set through setPoServiceStorageData.
	 */
	private void initUI() {
		// Banner
		m_RlPremiumBanner = (RelativeLayout)m_oView.findViewById(R.id.premiumbanner);
		m_TvBannerText = (TextView)m_oView.findViewById(R.id.tvBanner);
		m_IbBannerClose = (ImageView)m_oView.findViewById(R.id.ivBanner_close);

		// Only ever hides the banner, and only when the fragment is already visible.
		setPremiumBannerVisibility();

		m_oFileNameEditText = (EditText)m_oView.findViewById(R.id.holder_edit_common_filesave_filename);
		m_oExtTextView = (TextView)m_oView.findViewById(R.id.ext_name);
		m_oStorageSelectBackground = (LinearLayout)m_oView.findViewById(R.id.select_storage_bg);
		m_oStorageSelectSpinner = (PoStorageSelectSpinner)m_oView.findViewById(R.id.select_storage);
		// Passes true only for MAKE_DUPLICATE.
		m_oStorageSelectSpinner.setSaveMode(m_oSaveMode == SaveMode.MAKE_DUPLICATE);

		m_oStorageSelectSpinner.initSaveAsAvailableStorageTypes();

		if(mHideStorageSpinner){
			m_oStorageSelectSpinner.setVisibility(View.GONE);
		}

		initSpinnerSelection(m_oFileOperator.getOperationMode(), mCurrentPath); //스피너 초기화
		m_oCurrentPathTextView = (TextView)m_oView.findViewById(R.id.current_path);
		m_oNewFolderButton = (ImageButton)m_oView.findViewById(R.id.new_folder_button);
		m_oFolderListView = (ListView)m_oView.findViewById(R.id.folder_list);
		mRlConnectfail = (RelativeLayout) m_oView.findViewById(R.id.rlConnectfail);

		m_ibAddCloud = (ImageButton)m_oView.findViewById(R.id.ibAddCloud);
		// 저장 다이얼로그에서는 클라우드 추가 버튼을 숨긴다.
		m_ibAddCloud.setVisibility(View.GONE);

		String savedFileName = EditorUtil.getFileNameWithoutExtension(m_szFullFileName);

		// Example: if "a:report" fails isAvailableFilename, everything through the first colon is
		// dropped, giving "report". An invalid name with no colon is kept unchanged.
		if(!FmFileUtil.isAvailableFilename(savedFileName)){
			if(savedFileName.contains(":")){
				savedFileName = savedFileName.substring((savedFileName.indexOf(":") + 1),savedFileName.length());
			}
		}

		if (m_oSaveMode == SaveMode.MAKE_DUPLICATE) {
			// The duplicate-name string resource is formatted with the original name.
			savedFileName = String.format(getString(R.string.make_duplicate_filename), savedFileName);
		}

		m_oFileNameEditText.setFocusableInTouchMode(true);
		FileInputFilter filter = new FileInputFilter(getActivity(), false);
		// The input filters limit the name to 80 characters.
		filter.setMaxLength(80); // 최대 길이 제한
		m_oFileNameEditText.setFilters(filter.getFilters());
		m_oFileNameEditText.setText(savedFileName);
		m_oFileNameEditText.setSelection(m_oFileNameEditText.getText().length());
		// On tablets, tapping the box forces TYPE_CLASS_TEXT and asks for the soft keyboard.
		// onEvent also resets the input type after a load.
		if(DeviceUtil.isTablet(getActivity())){
			m_oFileNameEditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
	    			if(m_oFileNameEditText.getInputType() != InputType.TYPE_CLASS_TEXT){
	    				m_oFileNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
	    			}

	    			InputMethodManager lManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    			lManager.showSoftInput(m_oFileNameEditText,InputMethodManager.SHOW_IMPLICIT);
				}
			});
		}
		// Shows the extension with its dot, for example ".pdf".
		m_oExtTextView.setText("." + m_strExtName);
		// The list is built before the adapter is created; the adapter reads m_oListItems once it
		// is attached.
		m_oListItems = makeFileList(m_oFileOperator, mCurrentPath);
		m_oFolderPathListAdapter = new FolderListAdapter(getActivity());
		m_oFolderListView.setAdapter(m_oFolderPathListAdapter);
		mFileListProgress = (ProgressBar) m_oView.findViewById(R.id.pbStorageLoading);

	}
	
	@Override
	public void onResume() {
		// On phones the soft keyboard starts hidden.
		if(DeviceUtil.isPhone(getActivity())){
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		// Records the mode of the operator in use into the static field, which later instances can
		// read.
		if(m_oFileOperator != null) {
			LAST_ACCESS_OPERATOR_ADAPTER = m_oFileOperator.getOperationMode();
		}

		CommonContext.removeNetworkStatusListener(mNetworkStatusListener);

		super.onDestroy();
	}

	/**
	 * Also binds the current operator's events to this fragment. storageSelect and the refresh
	 * methods repeat the last two calls for each operator they create.
	 */
	private void setListeners() {
		m_oFileNameEditText.addTextChangedListener(new CustumedTextWatcher());
		m_oStorageSelectSpinner.setOnStorageSelectListener(this);
		m_oNewFolderButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// 클라우드 저장소가 오프라인 상태이면 새 폴더 생성을 막는다.
				if (mServiceStorage.getServiceStorageType().isCloudStorage()
						&& !DeviceUtil.isNetworkEnable(CommonContext.getFmActivity())) {
					Toast.makeText(getActivity(), getString(R.string.string_info_Offline), Toast.LENGTH_SHORT).show();
					return;
				}

				// The folder dialog reports the chosen name back through onCommand with
				// eUC_File_NewFolder.
				UiFolderCreateDialog dialog = new UiFolderCreateDialog(getActivity(), m_oFileOperator.getOperationMode());
				dialog.createView();
				dialog.registerCommandListener(UiFileSaveDialogFragment.this);
				dialog.show(true);
			}
		});
		
		m_oFolderListView.setOnItemClickListener(this);
		m_oFileOperator.setEventListener(this);
		m_oFileOperator.initFileOperatorThreadEvent();
	}

	/**
	 * The call is ignored once the current storage type is Other. The field starts as
	 * LocalStorage, so the first call replaces it.
	 */
	public void setPoServiceStorageData(PoServiceStorageData storage){
		if(mServiceStorage.getServiceStorageType() != PoServiceStorageType.Other){
			mServiceStorage = storage;
		}
	}

	public void setSaveMenuItem(MenuItem item) {
		m_oSaveMenuItem = item;
	}

	/**
	 * Maps storage-level modes to their folder-browsing variants, for example LocalStorage to
	 * LocalStorageFolder and WebStorage to WebStorageFolder. Any other mode is passed through
	 * unchanged.
	 */
	private FmFileOperator getFileOperator(FmOperationMode mode) {
		if(mode == FmOperationMode.WebStorage) {
			mode = FmOperationMode.WebStorageFolder;

		} else if(mode == FmOperationMode.LocalStorage) {
			mode = FmOperationMode.LocalStorageFolder;

		} else if(mode == FmOperationMode.LocalExtSDcard) {
			mode = FmOperationMode.LocalExtSDCardFolder;
		} else if(mode == FmOperationMode.LocalUSB) {
			mode = FmOperationMode.LocalUSBFolder;
		}

		return FmFileDomain.instance().createOperator(getActivity(), mode);
	}
   
	private List<FmFileItem> makeFileList(FmFileOperator operator, String path) {
		// Returns null when there is no operator and an empty list when the operator yields no list data; callers
		// assign the result to m_oListItems directly.
		if(operator == null){
			return null;
		}
		List<FmFileItem>list = new ArrayList<FmFileItem>();
		// Stale entries are cleared first. A non-empty path is also set on the list data before
		// the operator lists it.
		operator.clearFileList();
		if(path != null && path.length() > 0) {
			FmFileListData loData = operator.getFileListData();
			loData.setCurrentPath(path);
		}
		operator.makeFileList(path);
      
		FmFileListData oListData = operator.getFileListData();
    	 
    	if(oListData == null) {
    		Toast.makeText(getActivity(), getResources().getString(R.string.string_common_filesave_errmsg_create_folder),Toast.LENGTH_SHORT).show();
    		return list;
    	}
      
    	// The items are copied into a new ArrayList, so a later m_oListItems.clear() in
    	// onItemClick or storageSelect leaves the operator's own list alone.
    	list.clear();
	    List<FmFileItem> fileList = oListData.m_oFileAdapter.getFileList();
      
	    for(int i=0; i < fileList.size(); i++) {
	    	list.add(fileList.get(i));
	    }
      
	    return list;
	}
      
	// 파일매니저로 부터 select된 결과를 처리한다.
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		int status = m_oFileOperator.onSelect(m_oListItems.get(position));
		switch(status) {
			case 0:
			case 3:
				// 클라우드 폴더가 선택된 경우일 때, LOADING 이미지를 보이도록 한다.
				if(m_oFileOperator.getOperationMode() == FmOperationMode.WebStorageFolder 
							&& status == 3) {
					setListProgress(true);
				}
				break;
				
			case 12:
		        if(FmFileUtil.isAirplaneModeOn(getActivity())) {
		        	CoNotification.Error(getActivity(), R.string.cm_error_title, R.string.string_network_airplane_mode);
		        	
		        } else {
		        	CoNotification.Error(getActivity(), R.string.cm_error_title, R.string.string_network_not_connect);
		        }
				return;
		}
		
		FmFileListData oListData = m_oFileOperator.getFileListData();
      
		if(oListData == null) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_common_filesave_errmsg_create_folder), Toast.LENGTH_SHORT).show();
		} else {
			// The operator's absolute path is stored relative to ROOT_FILE_MANAGER_PATH and shown
			// with a trailing "/".
			mCurrentPath = FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, m_oFileOperator.getCurrentPath());
			setCurrentFolderText(mCurrentPath + "/");
        
			// getting file and folder list based on current path
			if(status == 0) {
				m_oListItems = makeFileList(m_oFileOperator, mCurrentPath);
			} else {
				m_oListItems.clear();
			}
        
			m_oFolderPathListAdapter.notifyDataSetChanged();
			checkButtonEnable();
		}
	}
	
	private void setCurrentFolderText(String curPath) {
		// Skips the update when the fragment is detached or initUI has not yet bound the text
		// view.
		if(getActivity() == null) {
			return;
		}
		
		if(m_oCurrentPathTextView != null) {
			m_oCurrentPathTextView.setText(curPath);
		}
	}

	/**
	 * Example: "D:\folder\file.docx" gives the extension "docx", while EXPORT_PDF mode always
	 * gives "pdf". setSaveMode therefore has to come first for the PDF case to apply here.
	 */
	public void setFileName(String filename) {
		m_szFullFileName = filename; // "D:\\folder\file.docx"

		if(m_oSaveMode!=SaveMode.EXPORT_PDF){
			m_strExtName = FmFileUtil.getFileExtFromPath(m_szFullFileName);
		}else{
			m_strExtName = "pdf";
		}
	}
	
	/**
	 * Converts an ordinal to the enum; a value outside the range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setOpenStorageType(int type) {
		mOpenStorageType = PoServiceStorageType.values()[type];
	}
	
	public void setPoFormatPath(String filename) {
		mPoFormatPath = filename; // "D:\\folder\file.po" or "D:\\folder\file.poc"
	}
	
	public void setCurrentPath(String path) {
		mCurrentPath = path;
	}
	
	public void setSaveMode(final SaveMode saveMode) {
		m_oSaveMode = saveMode;
	}
	public void setNewDoc(final boolean isNewDoc) {
		mIsNewDoc = isNewDoc;
	}
	/**
	 * The document info interface is dereferenced by checkEnablePenSave on every save attempt that
	 * reaches that check.
	 */
	public void setOnSaveListener(PoDocInfoInterface documentInfoListener, OnSavePathDialogListener listener) {
		m_oPoLinkDocInfoInterface = documentInfoListener;
		m_oOnSavePathDialogListener = listener;
	}

	public void setServiceInterface(PoServiceInterface serviceInterface) {
		mServiceInterface = serviceInterface;
	}

	public void setHideStorageSpinner(){
		mHideStorageSpinner = true;
	}

	/**
	 * Converts the document's extension type through the core interface. Returns true only for
	 * converted types 1, 2 or 3, when the mode is not EXPORT_PDF and isDocType2003 is false.
	 */
	private boolean checkEnablePenSave() {
		int docType = m_oPoLinkDocInfoInterface.getDocExtensionType();
		int evDocType = m_oCoreInterface.convetToEvDocType(docType);
		if((evDocType == 3
					|| evDocType == 2
					|| evDocType == 1) && m_oSaveMode != SaveMode.EXPORT_PDF
					&& !m_oCoreInterface.isDocType2003()) {
			return true;
		}
		return false;
	}
 
	/**
	 * The checks run in this order: mark a cloud storage selection, block an offline cloud save,
	 * reject an existing file, set pen save, validate the name, build the path. Example: local
	 * folder "/docs", name "memo" and extension "docx" give "/docs/memo.docx". A cloud target gets
	 * a temporary path from makeCloudTempPath instead. Returning false keeps the dialog open.
	 */
	private boolean onPositiveBtnClick() { // onSaveClick
		CMLog.d("PDF_EXPORT","UiFileSaveDialogFragment - onPositiveBtnClick()");
		if(mServiceStorage.getServiceStorageType().isCloudStorage()){
			FmWebStorageAccount.m_isStorageTypeSelect = true;
		}

		// 오프라인 상태에서 cloud 저장을 시도하면 막는다.
		if(mServiceStorage.getServiceStorageType().isCloudStorage() && !DeviceUtil.isNetworkEnable(CommonContext.getFmActivity())){
			Toast.makeText(getActivity(), getString(R.string.string_info_Offline), Toast.LENGTH_SHORT).show();
			return false;
		}

		if(checkFileExist()){
			if(getActivity() != null){
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_filesave_file_exist_error_msg), Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		if(checkEnablePenSave()) {
			m_oCoreInterface.setPenSave(true);
		}

		String full_filename = m_oFileNameEditText.getText().toString() + "." + m_strExtName;

		// check invalid characters.
		if(!FmFileUtil.isAvailableFilename(full_filename)) {
			CoNotification.Error(getActivity(), R.string.string_common_contextmenu_saveas, R.string.filemanager_file_fine_name_error);
			return false;
		}

		String fullPath;
		if(mServiceStorage.getServiceStorageType().isCloudStorage()){
			fullPath = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, full_filename);
		}else{
			fullPath = mCurrentPath + "/" + full_filename;
		}

		if(m_oOnSavePathDialogListener!=null){
			// The folder path is passed as the second argument, followed by the full file path and
			// the storage data.
			m_oOnSavePathDialogListener.OnFilePathSelected(m_oSaveMode,mCurrentPath, fullPath, mServiceStorage);
		}
		return true;
	}

	/**
	 * Builds addPathDelemeter(mCurrentPath) plus the typed name, then adds an extension that
	 * depends on the mode. Example: name "memo" in EXPORT_PDF mode ends in "memo.pdf".
	 * MAKE_DUPLICATE takes its extension from mPoFormatPath, and every other mode uses
	 * m_strExtName. The existence check itself is done by the current operator.
	 */
	private boolean checkFileExist() {
		String fileName = FmFileUtil.addPathDelemeter(mCurrentPath) + m_oFileNameEditText.getText().toString();
		String filePath;
		if (m_oSaveMode == SaveMode.MAKE_DUPLICATE){
			filePath = fileName + "." + FmFileUtil.getFileExtString(mPoFormatPath);

		} else if(m_oSaveMode == SaveMode.EXPORT_PDF){
			filePath = fileName + ".pdf";

		} else {
			filePath = fileName + "." + m_strExtName;
		}
		return m_oFileOperator.isExist(filePath);
	}
	
	/**
	 * Saving is enabled only when the name is non-empty and no folder list is loading. Example: an
	 * empty box or a visible spinner disables both the menu item and the positive button.
	 */
	private void checkButtonEnable() {
		boolean enable = true;
		if(m_oFileNameEditText.getText().length() < 1 || mFileListProgress.getVisibility() == View.VISIBLE) {
			enable = false;
		}
		// inside UiFileSaveActivity the Save menu item stands for the dialog's button
		if (m_oSaveMenuItem != null)
			m_oSaveMenuItem.setEnabled(enable);

		// The positive button can be null before the dialog is shown, hence this guard.
		if (getDialog() != null&&((AppCompatAlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null) {
			((AppCompatAlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enable); // 확인 버튼
			((AppCompatAlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(enable);
		}
	}
 
	public void onClick(View v) {
		onClick(v.getId());
	}
	
	/**
	 * Hides the keyboard first. A rejected OK and the add-cloud id return without dismissing.
	 * Cancel notifies the listener, and every other id falls through to dismiss.
	 */
	public void onClick(int id) {
		
		if(getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null ) {
			InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(inputManager != null)
				inputManager.hideSoftInputFromWindow(m_oFileNameEditText.getWindowToken(), 0);
		}
		if(id == R.id.button_ok) {
			if(!onPositiveBtnClick()){
				return;
			}
		} else if(id == R.id.button_cancel) {
			if(m_oOnSavePathDialogListener!=null){
				m_oOnSavePathDialogListener.OnSaveDialogCancelDismiss();
			}

		} else if(id == R.id.ibAddCloud) {
			return;
		}
		dismiss();
	}

	/**
	 * OnFilePathSelected receives the mode, the folder path, the full file path and the storage;
	 * the other two methods report a cancel and any dismissal.
	 */
	public interface OnSavePathDialogListener {
		void OnFilePathSelected(SaveMode oSaveMode, String serverStorageType, String output_filename, final PoServiceStorageData mSelectedStorageData);
		void OnSaveDialogCancelDismiss();
		void OnSaveDialogDismiss();
	}
	
	/**
	 * Reads the outer m_oListItems on every call, so it always shows whichever list is currently
	 * assigned to that field.
	 */
	public class FolderListAdapter extends BaseAdapter {

    private final Context m_oContext;

    public FolderListAdapter(Context context) {
        this.m_oContext = context;
    }

    public int getCount() {
        return m_oListItems.size();
    }

    public Object getItem(int position) {
        return m_oListItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {      
        final FmFileItem oItem = (FmFileItem) getItem(position);
		FmFileItem item = m_oListItems.get(position);

        // Recycles convertView when one is given, inflating a row only when it is null.
        if(convertView == null) {
            LayoutInflater vi = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = vi.inflate(R.layout.file_save_folder_item, null);
        }
        
		//기본 아이템보기
        ImageView folder_icon_view = (ImageView) convertView.findViewById(R.id.folder_icon);
        TextView folder_name_view = (TextView) convertView.findViewById(R.id.folder_name);
        ImageView share_icon_view = (ImageView) convertView.findViewById(R.id.share_icon);
        
        convertView.findViewById(R.id.folder_info).setVisibility(View.GONE);
        TextView folder_modified_view = (TextView) convertView.findViewById(R.id.folder_modified);
        TextView size_view = (TextView) convertView.findViewById(R.id.size);

		// Reads the "fm_setting_file_extension" flag from the "FmSetting" preferences, defaulting
		// to true. When the flag is false, files (but not folders) are shown without their
		// extension.
		SharedPreferences setting = m_oContext.getSharedPreferences("FmSetting", 0);
		boolean isShow = setting.getBoolean("fm_setting_file_extension", true);

		// ext
		String fileName = FmFileUtil.getFileName(item.getFullFileName());
		String name = FmFileUtil.getFilenameWithoutExt(fileName);

		if(!isShow && !item.m_bIsFolder){
			folder_name_view.setText(name);
		}else {
			folder_name_view.setText(fileName);
		}
       
        // The ".." entry gets the upper-folder icon and no date or size. Folders show a date, and
        // files show a date, a type icon and a size.
        if(oItem.m_strName.compareTo("..") == 0) {
        	folder_modified_view.setText("");
        	folder_icon_view.setBackgroundResource(R.drawable.cmd_list_ico_file_folder_upper);
        	size_view.setText("");
        } else if(oItem.m_bIsFolder) {
        	folder_modified_view.setText(oItem.getDateString(m_oContext));
        	folder_icon_view.setBackgroundResource(R.drawable.cmd_list_ico_file_folder);
        	size_view.setText("");
        } else {
        	folder_modified_view.setText(oItem.getDateString(m_oContext));
        	folder_icon_view.setBackgroundResource(oItem.getFileResID());
        	size_view.setText(oItem.getSizeString());
        }

        return convertView;
    }
}

	@Override
	public void onClickStorage(EStorageType type, Account account, boolean isMulti) {
		// 파일 리스트 받아오고 있을땐 클라우드 계정 선택을 막아준다!
		if(type.isCloudDriveType() && mFileListProgress.getVisibility() == View.VISIBLE){
			Toast.makeText(getActivity(), getActivity().getString(R.string.string_progress_pleasewait), Toast.LENGTH_SHORT).show();
			return;
		}

		if(type.isCloudDriveType()){
			//클라우드 계정 선택 시 계정 관리
			mCloudLoginManager.checkAccount(type.toString(), account, isMulti);
			type.setCloudAccount(account);
		}
	}

	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args) {
		switch(command) {
			case eUC_File_NewFolder: {
				// The folder dialog's first argument is the new folder's name.
				String folderName = (String)args[0];
				this.makeNewFolder(folderName);
			} break;

			default:
				break;
		}
	}
	
	/**
	 * Returns 1 for a duplicate name, a missing current folder or a finishing activity. Otherwise
	 * it returns 0, whatever the operator's result. An operator result of 0 refreshes the list at
	 * once; any other result shows the spinner until onEvent rebuilds the list.
	 */
	private int makeNewFolder(String folderName) {
		if(m_oFileOperator.getFileListData().existFolderName(folderName) == true) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_filemanager_file_errmsg_duplication),Toast.LENGTH_SHORT).show();
			return 1;
		}
		
		if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true) == false) {
			return 1;
		}
		
		if(getActivity().isFinishing()== true) {
			return 1;
		}
		
		int nResult = m_oFileOperator.makeNewFolder(m_oFileOperator.getCurrentPath(), folderName);
		m_oListItems = makeFileList(m_oFileOperator, m_oFileOperator.getCurrentPath());

		if( nResult == 0){
			m_oFolderPathListAdapter.notifyDataSetChanged();
		} else {
			setListProgress(true);
		}
		return 0;
		
	}
	
	@Override
	public void onEvent(FmOperationMode oType, int nEvent, int nResult, Object arg) {
		if(getActivity() == null) {
			return;
		}
		
		switch(nEvent) {
			case 1:
			case 256: {
				if(mFileListProgress.getVisibility() == View.VISIBLE) {
					setListProgress(false);

					if(m_oSaveMenuItem != null && !m_oSaveMenuItem.isEnabled()){
						m_oSaveMenuItem.setEnabled(true);
					}

					FragmentActivity acitvity = getActivity();
					if (acitvity == null) return;

					if(DeviceUtil.isTablet(acitvity)) {
						if(m_oFileNameEditText != null){
							m_oFileNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
						}
					}
				}
				
				// cloud : must refresh to get a list of cloud contents
				// local : maybe new folder made.
				m_oListItems = makeFileList(m_oFileOperator, m_oFileOperator.getCurrentPath());
				m_oFolderPathListAdapter.notifyDataSetChanged();
				
				mCurrentPath = FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, m_oFileOperator.getCurrentPath());
				setCurrentFolderText(mCurrentPath + "/");
				checkButtonEnable();
			}
			break;
			
			default: {
				if(nEvent == 2097171) {
					if (nResult == -47 || nResult == -42) {
						Toast.makeText(getActivity(), getResources().getString(R.string.noAuthority), Toast.LENGTH_SHORT).show();
	        		} else {   
	        			if(getActivity() == null || getActivity().isFinishing()|| getResources() == null) {
	        				return;
	        			}
	        			
	    				Toast.makeText(getActivity(), getResources().getString(R.string.string_common_msg_dialog_message_error), Toast.LENGTH_SHORT).show();
	        		}
				}
			}
			break;
		}
	}
	
	/**
	 * Rechecks the button state after each edit of the name.
	 */
	class CustumedTextWatcher implements TextWatcher {
		public void afterTextChanged (Editable s) {
			checkButtonEnable();				
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			//nothing to do
		}
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			//nothing to do
		}
			
	}
	
	@Override
	public void onStorageSelect(PoServiceStorageData storageData) {
		if(mServiceStorage.equals(storageData)) {
			if (DeviceUtil.isOverLollipop() && mServiceStorage.getServiceStorageType() == PoServiceStorageType.SDCard){
				boolean hasPermissionExtsdcard = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
				boolean isWritableExtsdcard = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());
				if (hasPermissionExtsdcard && !isWritableExtsdcard) {
					SafHelper.showNeedToExtSDCardWritePermission(getActivity(), false);
				}
			}
			return;
		} else {
			storageSelect(storageData);
		}
	}

	private void storageSelect(PoServiceStorageData storageData) {
		// When switching from one cloud account to another, the previous account's index is
		// remembered before the new one is made current.
		if(this.mServiceStorage.getServiceStorageType().isCloudStorage() && storageData.getServiceStorageType().isCloudStorage()) {
			int index = FmWebStorageAccount.findAccountIndex(getActivity(), this.mServiceStorage.getStorageAccountId()
				, CloudFileUtil.convertWSStorageType(this.mServiceStorage.getServiceStorageType()));
			FmWebStorageAccount.setPrevCurrentAccount(getActivity(), index);
		}
		if (m_oNewFolderButton != null) {
			m_oNewFolderButton.setEnabled(true);
			m_oNewFolderButton.setAlpha(1f);
		}


		// Set before the per-type checks below, which may return early.
		mServiceStorage = storageData;

		// 클라우드 저장소인데 network가 연결되어 있지 않다면 connected error로 처리한다.
		if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) && mServiceStorage.getServiceStorageType().isCloudStorage()){
			checkNetworkConnect(false);
		} else {
			checkNetworkConnect(true);
		}
    	
		if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.LocalStorage) {
			m_oFileOperator = getFileOperator(FmOperationMode.LocalStorageFolder);
			m_oFileOperator.setRootPath(FmFileDefine.ROOT_FILE_MANAGER_PATH);
        
		} else if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.SDCard) {
			// KitKat shows a limitation notice and moves the spinner back to LocalStorage instead
			// of opening the card; Lollipop and later may stop to request write permission.
			if(DeviceUtil.isKitkat()){
				PoLinkServiceUtil.showKitkatLimitationInformDialog(getActivity(), null);
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
				return;
			}else if(DeviceUtil.isOverLollipop()){
				boolean hasPermissionExtsdcard = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
				boolean isWritableExtsdcard = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());
				if (hasPermissionExtsdcard && !isWritableExtsdcard) {
	        		SafHelper.showNeedToExtSDCardWritePermission(getActivity(), false);
	        		return;
	        	}
			}
			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
			m_oFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());

		} else if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.USB) {
			// From API 23 on, USB is refused in the same way and the spinner goes back to
			// LocalStorage.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				PoLinkServiceUtil.showKitkatLimitationInformDialog(getActivity(), null);
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
				return;
			}else {
				m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
				m_oFileOperator.setRootPath(FmFileDefine.USB_PATH());
			}
        	
        } else if(mServiceStorage.getServiceStorageType().isCloudStorage()) {
        	// A cloud choice shows the spinner and disables the save item only when the network is
        	// up. The list is emptied either way until the operator reports back.
        	if(DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
        		setListProgress(true);

				if (m_oSaveMenuItem != null && m_oSaveMenuItem.isEnabled()) {
					m_oSaveMenuItem.setEnabled(false);
				}
        	}

			m_oListItems.clear();
			m_oFolderPathListAdapter.notifyDataSetChanged();

        	int index = FmWebStorageAccount.findAccountIndex(getActivity(), this.mServiceStorage.getStorageAccountId()
				, CloudFileUtil.convertWSStorageType(this.mServiceStorage.getServiceStorageType()));
			FmWebStorageAccount.setCurrentAccount(getActivity(), index);
			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.WebStorageFolder);
			m_oFileOperator.initializePath();
		}

		if(m_oFileOperator != null) {
			m_oFileOperator.setEventListener(this);
			m_oFileOperator.initFileOperatorThreadEvent();

			if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true)) {
				mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());	
			} else {
				mCurrentPath = "PATH://drive/";
			}

			m_oFileOperator.refresh();
		}

	}

    /**
     * Rebuilds a local operator rooted at the SD card path. Unlike storageSelect, mCurrentPath is
     * left unchanged when the operator's folder does not exist.
     */
    public void refreshFolderList() {
    	m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
    	m_oFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());
    	
    	m_oFileOperator.setEventListener(this);
    	m_oFileOperator.initFileOperatorThreadEvent();
		
		if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true)) {
			mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
		}

		m_oFileOperator.refresh();
	}

	/**
	 * Same as refreshFolderList, but rooted at the USB path.
	 */
	public void refreshFolderListForUSB() {
		m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
		m_oFileOperator.setRootPath(FmFileDefine.USB_PATH());
		m_oFileOperator.setEventListener(this);
		m_oFileOperator.initFileOperatorThreadEvent();

		if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true)) {
			mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
		}

		m_oFileOperator.refresh();
	}

	public void refreshPODriveFolderList() {
		// Moving the spinner back to LocalStorage; the null check covers calls made before initUI
		// has run.
		if (m_oStorageSelectSpinner != null) {
			m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
    	}
	}
    
	/**
	 * Every visibility change re-evaluates the save button, because checkButtonEnable reads this
	 * progress bar.
	 */
	private void setListProgress(boolean enable) {
		if(enable) {
			mFileListProgress.setVisibility(View.VISIBLE);
		} else {
			mFileListProgress.setVisibility(View.GONE);
		}
		checkButtonEnable();
	}

	/**
	 * For local folders, the USB prefix is checked before the SD card prefix, and anything else
	 * counts as internal storage. Example: a path starting with USB_PATH() selects USB. Web
	 * folders use the statically stored current service type and account id. Other modes leave
	 * both the spinner and mServiceStorage unchanged.
	 */
	private void initSpinnerSelection(FmOperationMode operator, String currentPath) {
		if (operator == FmOperationMode.LocalStorageFolder) {
			// 저장하려는 경로로 스피너를 초기화한다.
			String ext_sdcard_path = FmFileDefine.SD_CARD_PATH();
			String usb_path = FmFileDefine.USB_PATH();
            
			if (usb_path != null &&currentPath!=null&& currentPath.startsWith(usb_path)) {
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.USB);
				mServiceStorage = new PoServiceStorageData(PoServiceStorageType.USB);

			} else if (ext_sdcard_path != null && currentPath != null && currentPath.startsWith(ext_sdcard_path)) {
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.SDCard);
				mServiceStorage = new PoServiceStorageData(PoServiceStorageType.SDCard);
			} else {
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
				mServiceStorage = new PoServiceStorageData(PoServiceStorageType.LocalStorage);
			}
		} else if (operator == FmOperationMode.WebStorageFolder) {
			m_oStorageSelectSpinner.setSelection(CloudFileUtil.convertPoServiceStorageType(FmWebStorageAccount.m_nCurrentServiceType), FmWebStorageAccount.m_strCurrentID);
			mServiceStorage = new PoServiceStorageData(CloudFileUtil.convertPoServiceStorageType(FmWebStorageAccount.m_nCurrentServiceType), FmWebStorageAccount.m_strCurrentID);
		}
	}

	private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener = new NetworkStatusReceiver.NetworkStatusListener() {
		@Override
		public void onNetworkStatusChangeReceived(boolean isConnected, int i, int i1) {
			// 저장 스토리지가 Cloud인 경우에만 Network Error 처리
			if(mServiceStorage.getServiceStorageType().isCloudStorage()) {
				checkNetworkConnect(isConnected);
			}
		}
	};

	/**
	 * On false, the list and spinner are hidden and the fail panel shown. On true, the list is
	 * shown again but the spinner is left as it is.
	 */
	public void checkNetworkConnect(boolean enable) {
		if (enable) {
			mRlConnectfail.setVisibility(View.GONE);
			m_oFolderListView.setVisibility(View.VISIBLE);
		} else {
			mRlConnectfail.setVisibility(View.VISIBLE);
			mFileListProgress.setVisibility(View.GONE);
			m_oFolderListView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean OnLoginNotify(String cloudName, int serviceType, String accountId) {
		EStorageType eStorageType = null;
		Account account = new Account(serviceType, accountId, null);
		if(!mCloudLoginManager.checkAccount(cloudName, account, false)) {
			return false;
		}

		if(cloudName.equals("Dropbox")) {
			eStorageType = EStorageType.DropBox;
		} else if(cloudName.equals("Box")) {
			eStorageType = EStorageType.Box;
		} else if(cloudName.equals("ucloud")) {
			eStorageType = EStorageType.ucloud;
		} else if(cloudName.equals("OneDrive")) {
			eStorageType = EStorageType.OneDrive;
		} else if(cloudName.equals("SugarSync")) {
			eStorageType = EStorageType.SugarSync;
		} else if(cloudName.equals("WebDAV")) {
			eStorageType = EStorageType.WebDAV;
		}else if(cloudName.equals("\u767e\u5ea6\u4e91\u76d8")) {
			eStorageType = EStorageType.Frontia;
		}else if(cloudName.equals("\u5fae\u76d8")) {
			eStorageType = EStorageType.Vdisk;
		}else if(cloudName.equals("Amazon Drive")) {
			eStorageType = EStorageType.AmazonCloud;
		}

		if(eStorageType != null) {
			eStorageType.setCloudAccount(account);
		}

		m_oStorageSelectSpinner.initAvailableStorageTypes();
		m_oStorageSelectSpinner.setSelection(CloudFileUtil.convertPoServiceStorageType(serviceType), accountId);
		m_oStorageSelectSpinner.invalidate();

		return false;
	}

	/**
	 * Regenerates the stored accounts, fetches the adapter instance again, and returns its account
	 * list.
	 */
	private List<Account> loadAccount() {
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter accountDatabase = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getActivity());
		accountDatabase.regenerateAccounts();
		accountDatabase = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getActivity());

		return accountDatabase.getAccounts();
	}

	@Override
	public boolean OnGoogleLoginNotify(String Email) {
		int Index = -1;
		List<String> storageTypeList = WebStorageAPI.getInstance().WSNameList;
		final int size = storageTypeList.size();
		for(int i=0; i<size; i++){
			if(storageTypeList.get(i).equals("Google Drive")){
				Index = i;
				break;
			}
		}

		if(Index < 0 ) return false;

		Account account = new Account(Index, Email, null);

		if(!mCloudLoginManager.checkAccount("Google Drive", account, false)) {
			return false;
		}

		EStorageType.GoogleDrive.setCloudAccount(account);
		m_oStorageSelectSpinner.initSaveAsAvailableStorageTypes();
		m_oStorageSelectSpinner.setSelection(PoServiceStorageType.Google, Email);
		m_oStorageSelectSpinner.invalidate();

		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-applies the banner rule after each configuration change.
		super.onConfigurationChanged(newConfig);
		setPremiumBannerVisibility();
	}
	
	private void setPremiumBannerVisibility(){

		if(isVisible()){
			m_RlPremiumBanner.setVisibility(View.GONE);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == 11000){
			Uri uri = data.getData();
			String scheme = uri.getScheme();
            String filePath = mUSBStorageScanner.getFilePathFromUri(getActivity(), uri);
            String ext = FmFileUtil.getFileExtFromPath(uri.getPath());

            m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
            m_oFileOperator.setRootPath(filePath);
		}

	}

	/**
	 * These navigator and login callbacks, down to onLoginFail, take no action in this dialog.
	 */
	@Override
	public void onClickAdFreeBanner() {

	}

	@Override
	public void onClickSetting() {

	}

	@Override
	public void onClickAddCloud() {

	}

	@Override
	public void onClickHomeScreen() {

	}

	@Override
	public void onLoginFail() {

	}
}
