/*
 * Shows the full home navigator list: storage rows from three presenter lists, a footer that asks
 * to add a cloud, and a settings entry. A FmtHomeNavigatorStorageListPresenterImpl made in
 * onCreate supplies the lists. onCreateView fills the NavigatorListViewController with them, and
 * the presenter's onLoad callbacks replace single rows afterwards. Taps are passed to the
 * FmtHomeNavigatorStorageListListener, and a long press on a cloud row can delete that account
 * after confirmation, which also sends the host back to SD card storage. Selection highlighting
 * follows the storage type of the UI controller bound in onActivityCreated.
 */
package com.sysafen.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.login.FmLoginManager;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.sysafen.service.component.NavigatorListViewController;
import com.sysafen.service.inf.UIHomeControllerChannel;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;

import java.util.List;

public class FmtHomeNavigatorStorageList extends FmtPOCloudBase implements FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView {
	public static final String TAG = "FmtHomeNavigatorStorageList";

	/**
	 * Adding a cloud is handed entirely to the host through onClickAddCloud, unlike the mini
	 * navigator, which runs its own dialog.
	 */
	public interface FmtHomeNavigatorStorageListListener {
		void onClickStorage(EStorageType storageType, Account account, boolean isCloudReg);
		void onClickHomeScreen();
		void onClickSetting();
		void onClickAddCloud();
	}
	private FmtHomeNavigatorStorageListListener mListener;
	public void setListener(FmtHomeNavigatorStorageListListener listener){
		mListener = listener;
	}
	
	private NavigatorListViewController mNaviList;
    private FmtHomeNavigatorStorageListPresenter mPresenter;
    
	@Override
	public void onLoadPrimaryStorageList() {
		// mUIController is bound only in onActivityCreated, so a callback that arrives earlier
		// leaves the row filled in onCreateView.
		if (mUIController != null) {
			mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
			updateSelectState();
		}
	}
	
	@Override
	public void onLoadSecondaryStorageList() {
		if (mUIController != null) {
			mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
			updateSelectState();
		}
	}
	
	@Override
	public void onLoadThirdStorageList() {
		if (mUIController != null) {
			mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());
			updateSelectState();
		}
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Built here so it exists before onCreateView asks it for the three lists.
		mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(FmtHomeNavigatorStorageList.this);
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	// Binding here gives mUIController a value, which updateSelectState and the load callbacks
    	// both require.
    	mUIController = onFragmentBinded(TAG, this);
    	updateSelectState();
    }
    
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		//layout inflate
		View view = inflater.inflate(R.layout.fmt_home_navigator_storage_list, null);

		LinearLayout llStorage = (LinearLayout) view.findViewById(R.id.llStorage);
		mNaviList = new NavigatorListViewController(mActivity, llStorage);
		// The footer starts the add-cloud path, and the settings entry goes straight to the host.
		mNaviList.getFooterView().setOnClickListener(mAddStorageListener);
		mNaviList.getSettingView().setOnClickListener((v) -> { mListener.onClickSetting(); });
		
		
		mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
		mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
		mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());
		
		// Taps and long presses on rows reach the two listener fields declared below.
		mNaviList.setStorageClickListener(mStorageClickListener);
		mNaviList.setStorageLongClickListener(mStorageLongClickListener);

		return view;
	}
	
	@Override
	public void onDestroy() {
		onFragmentUnbinded(TAG, this);
		
		super.onDestroy();
	}
    
    public void updateUI() {
    	mPresenter.updateUI();
	}
    
    public void checkConnect(){
    	if (FmWebStorageAccount.m_bConnected) {
        	
        	List<UIStorageInfo> thirdStorageInfoList = mPresenter.getThirdStorageList();
        	
            for (UIStorageInfo storageInfo : thirdStorageInfoList) {
                Account account = storageInfo.getAccount();
                if (account == null) {
                    continue;
                }

            }
        }
    }
    
	/**
	 * 아이템에 선택효과를 보여준다.
	 */
	public void updateSelectState() {
		// Does nothing until the fragment is bound, so it is safe to call from the load callbacks
		// at any point.
		if(mUIController != null){
			EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
			mNaviList.updateSelectState(storageType);
		}
	}
	
	private boolean isCloudReg = false;
	private final View.OnClickListener mAddStorageListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Without a network, the footer only shows a not-connected toast. Otherwise the host
			// handles adding a cloud.
			if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
				Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
				return;
			} 
			
			if ( mListener != null) {
				mListener.onClickAddCloud();
			}
		}
	};
	
	private final NavigatorListViewController.OnStorageClickListener mStorageClickListener = new NavigatorListViewController.OnStorageClickListener() {
		
		@Override
		public void onStorageClick(UIStorageInfo storageInfo) {
			
			// A row tap is not a registration, so false is passed to the host.
			isCloudReg = false;
			final EStorageType clickedStorageType = storageInfo.getType();
        	if (mListener != null) {
        		boolean isLocal = storageInfo.getType().isLocalStorageType();
        		// Recent and Favorite carry no account. Opening Favorite stores true under
        		// KEY_FAVORITE_GUIDE_SHOW, which isFirstFavorite then returns, and it also clears
        		// the new badge and refreshes the selection.
        		if( clickedStorageType.equals(EStorageType.Recent) || clickedStorageType.equals(EStorageType.Favorite))
        		{
        			mListener.onClickStorage(clickedStorageType, null, isCloudReg);
        			if( storageInfo.getType().equals(EStorageType.Favorite) )
        			{
        				if( storageInfo.getType().equals(EStorageType.Favorite) )
        				{
        					String prefName = "PoLink_COMMON_pref";
        					PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), prefName, "KEY_FAVORITE_GUIDE_SHOW", true);
        				}
        				storageInfo.setHasNew(false);
        				updateSelectState();
        			}
        		}
        		else{
	                // Local rows pass no account, and cloud rows pass the row's own account.
	                if (isLocal) {
	                    mListener.onClickStorage(clickedStorageType, null, isCloudReg);
	                } else {
	                    Account account = storageInfo.getAccount();
	                    mListener.onClickStorage(clickedStorageType, account, isCloudReg);
	                }
        		}
            }
		}
	};
	
	private final NavigatorListViewController.OnStorageLongClickListener mStorageLongClickListener = new NavigatorListViewController.OnStorageLongClickListener() {
		
		@Override
		public boolean onStorageLongClick(UIStorageInfo storageInfo) {
			// A long press on a local row is not consumed. GoogleDrive rows show an error toast
			// and are not consumed either. Other cloud rows open the delete dialog when they have
			// an account and consume the press in both cases.
			if (storageInfo.getType().isLocalStorageType()) 
				return false;
			
			if ( storageInfo.getType() == EStorageType.GoogleDrive ){
				Toast.makeText(mActivity, getString(R.string.po_err_delete_device_config_account), Toast.LENGTH_SHORT).show();
				return false;
			}
			
            Account account = storageInfo.getAccount();
            if (account != null) {
            	showDeleteCloud(storageInfo, account);
            }
            
            return true;
		}
	};
	
	/**
	 * Asks for confirmation before removing the pressed account, and only the Yes button acts.
	 */
	private void showDeleteCloud(final UIStorageInfo storageInfo, final Account deleteAccount) 
	{
		DlgFactory.createCustomDialog( mActivity
									  ,mActivity.getResources().getString(R.string.delete)  
									  ,R.drawable.popup_ico_warning
									  ,mActivity.getResources().getString(R.string.deletemessage)
									  ,mActivity.getResources().getString(R.string.cm_btn_yes)
									  ,mActivity.getResources().getString(R.string.cm_btn_no)
									  ,null
									  ,true
									  ,new DialogListener(){
	
										  @Override
										  public void onClickDialogItem(boolean isPositiveBtn, boolean isEdited, boolean isCheck, int nPosition) 
										  {
											  if (isPositiveBtn) {
												  // Reloads the regenerated accounts. Each stored
												  // account whose service type pairs with the row's
												  // storage type, for example WS_WEBDAV with WebDAV,
												  // causes deleteAccount to be logged out under that
												  // service type, removed from the database, and the
												  // connected flag to be cleared.
												  List<Account> List = loadAccount();
												  
												  int nSize = List.size();
												  for (int i = 0; i < nSize; i++) {
													  Account account = List.get(i);
													  if (account.getType() == WSDefine.ServiceType.WS_DROPBOX && storageInfo.getType() == EStorageType.DropBox
															  || account.getType() == WSDefine.ServiceType.WS_BOXNET && storageInfo.getType() == EStorageType.Box
															  || account.getType() == WSDefine.ServiceType.WS_WEBDAV && storageInfo.getType() == EStorageType.WebDAV
															  || account.getType() == WSDefine.ServiceType.WS_UCLOUD && storageInfo.getType() == EStorageType.ucloud
															  || account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && storageInfo.getType() == EStorageType.OneDrive
															  || account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && storageInfo.getType() == EStorageType.SugarSync
															  || account.getType() == WSDefine.ServiceType.WS_FRONTIA && storageInfo.getType() == EStorageType.Frontia
															  || account.getType() == WSDefine.ServiceType.WS_VDISK && storageInfo.getType() == EStorageType.Vdisk
															  || account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && storageInfo.getType() == EStorageType.AmazonCloud)
													  {
														  FmLoginManager.getInstance().logOut(account.getType(), deleteAccount.getId(), deleteAccount.getPassword());
														  UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).deleteAccount(deleteAccount);
														  FmWebStorageAccount.m_bConnected = false;
													  }
												  }
												  
												  // Whether or not any pair matched, the lists are
												  // refreshed, the host is sent to SD card storage
												  // with isCloudReg false, and a completion toast is
												  // shown.
												  updateUI();
												  mListener.onClickStorage(EStorageType.SDCard, null, isCloudReg);

												  Toast.makeText(mActivity, getString(R.string.deletecomplete), Toast.LENGTH_SHORT).show();
											 }
										 }
									  }
								).show();

	}
	
	/**
	 *	클라우드 계정을 불러온다.
	 */
	@Override
	public List<Account> loadAccount() {
		
		// Regenerates the account cache before reading it, so the delete loop sees the stored
		// accounts.
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
		List<Account> accountList = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
		return accountList;		
	}
	
	@Override
	public boolean isFirstFavorite() {
		// Reads the same preference that the Favorite tap writes, so it returns true once Favorite
		// has been opened.
		String prefName = "PoLink_COMMON_pref";
		boolean isCheck = PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), prefName, "KEY_FAVORITE_GUIDE_SHOW");
		return isCheck;
	}
}
