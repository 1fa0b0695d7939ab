/*
 * Shows the compact home navigator, made of a settings button, an add-cloud button and three rows
 * of storage icons. A FmtHomeNavigatorStorageListPresenterImpl created in onCreate supplies the
 * rows. onCreateView fills the icon controller from the presenter's primary, secondary and third
 * lists, and the presenter later replaces a single row through the onLoad callbacks. Icon taps,
 * the settings button and cloud registration are passed to the FmtHomeNavigatorMiniListener that
 * the host sets. The fragment binds to its UI controller in onActivityCreated and unbinds in
 * onDestroy, and the controller's current storage type decides which icon is shown as selected.
 */
package com.sysafen.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.R;
import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.sysafen.service.component.NavigatorMiniListViewController;
import com.sysafen.service.inf.UIHomeControllerChannel;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;

import java.util.List;

/**
 * 홈 스크린 내비게이터의 저장소 아이콘 목록을 표시하는 Fragment
 */
public class FmtHomeNavigatorMini extends FmtPOCloudBase implements FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView {
	
	public static final String TAG = "FmtHomeNavigatorMini";
	
	/**
	 * Receives the user's choices from this navigator. onClickStorage gets the storage type, the
	 * account for cloud icons (null for local, Recent and Favorite) and whether the choice came
	 * from the add-cloud dialog.
	 */
	public interface FmtHomeNavigatorMiniListener {

		void onClickSetting();		
		void onClickStorage(EStorageType storageType, Account account, boolean isCloud);
		void onClickHomeScreen();	
		
	}
	
	/**
	 * Stays null until the host calls setFmtHomeNavigatorMiniListener, and while it is unset,
	 * settings and icon taps do nothing.
	 */
	private FmtHomeNavigatorMiniListener mListener;
	
	public void setFmtHomeNavigatorMiniListener(FmtHomeNavigatorMiniListener listener) {
		mListener = listener;
	}
	
	//UI Components

	private ImageButton mIbSetting;
	private ImageButton mIbAddCloud;
	private NavigatorMiniListViewController mNaviList;
	
    /**
     * Created in onCreate, so it already exists when onCreateView reads its three lists. It
     * reports later list changes back through the onLoad methods.
     */
    private FmtHomeNavigatorStorageListPresenter mPresenter;
    
    /**
     * {@inheritDoc}
     */
    public void onCreate(Bundle savedInstance) {
    	super.onCreate(savedInstance);
    	
    	// A missing arguments bundle counts as false.
    	mRecreate = ( getArguments() != null && getArguments().getBoolean("KEY_RECREATE") );
		
    	mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(this);
	}
    
    /**
     * {@inheritDoc}
     */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		//layout inflate
		View view = inflater.inflate(R.layout.fmt_home_navigator_mini, null);
		
		mIbSetting = (ImageButton) view.findViewById(com.veltazo.office.reader.team.R.id.ibLaunchSetting);
		mIbAddCloud = (ImageButton) view.findViewById(com.veltazo.office.reader.team.R.id.ibAddCloud);
		
		LinearLayout llStorage = (LinearLayout) view.findViewById(com.veltazo.office.reader.team.R.id.llStorage);
		
		// The controller builds the icon rows inside llStorage and reports taps and long presses
		// to the two listener fields declared further down.
		mNaviList = new NavigatorMiniListViewController(mActivity, llStorage);
		mNaviList.setStorageIconClickListener(mStorageClickListener);
		mNaviList.setStorageIconLongClickListener(mStorageLongClickListener);
		
		// Fills all three rows from what the presenter holds now, and later changes arrive through
		// onLoadPrimaryStorageList and its two siblings.
		mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
		mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
		mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());
		
		mIbSetting.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onClickSetting(v);
			}
		});
		
		mIbAddCloud.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onClickAddCloud(v);
			}
		});

		return view;
	}
	
	public void onClickSetting(View v) {
		if(mListener != null) 
			mListener.onClickSetting();
	}

	public void onClickAddCloud(View v) {
		
		// There are two checks before the add-cloud dialog opens. When DeviceUtil's installed-app
		// check returns true, a notice toast is shown instead. Without a network connection, a
		// not-connected toast is shown. showCloudDialog runs only when both checks pass.
		if(DeviceUtil.isExistMegaStudyApp(getContext())){
			Toast.makeText(mActivity, mActivity.getString(com.veltazo.office.reader.team.R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
			return;
		}
		else if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
			Toast.makeText(mActivity, mActivity.getString(com.veltazo.office.reader.team.R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
			return;
		} 
		
		showCloudDialog();
        	
	}
	

	/**
	 * 컨트롤러에 바인딩하고 선택 상태를 갱신한다.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mUIController is assigned here, after the views exist, so updateSelectState can cast it
		// to UIHomeControllerChannel and mark the current storage icon.
		mUIController = onFragmentBinded(TAG, this);
		updateSelectState();
	}
	
	@Override
	public void onSaveInstanceState(Bundle arg0) {
		super.onSaveInstanceState(arg0);
	}
	
	@Override
	public void onActivitySavedInstanceState(Bundle arg0) {
		super.onActivitySavedInstanceState(arg0);
	}
	
	@Override
	public void onDestroy()
	{
		onFragmentUnbinded(TAG, this);
		super.onDestroy();
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter to refresh. If a web storage session is marked connected, the code
        // then looks in the third list for an account whose id equals
        // FmWebStorageAccount.m_strCurrentID.
        mPresenter.updateUI();
        if (FmWebStorageAccount.m_bConnected) {
        	
        	boolean isLogin = false;
        	List<UIStorageInfo> thirdStorageInfoList = mPresenter.getThirdStorageList();
        	
            // Entries without an account are skipped, and one matching id is enough to keep the
            // session.
            for (UIStorageInfo storageInfo : thirdStorageInfoList) {
                Account account = storageInfo.getAccount();
                if (account == null) {
                    continue;
                }

                if (account.getId().equals(FmWebStorageAccount.m_strCurrentID)) {
                	isLogin = true;
                }
            }
            // When no entry matches, for example because the current account's id no longer
            // appears in the list, the host is sent to SDCard storage. The connected flag is then
            // cleared, so the next resume skips this check.
            if (isLogin == false) {
            	mListener.onClickStorage(EStorageType.SDCard, null, false);
            	FmWebStorageAccount.m_bConnected = false;
            }
        }
    }

    @Override
    public void onNavigatorOpened() {
        // Opening and closing the full navigator both refresh the presenter, so the icon rows
        // follow the latest storage state.
        super.onNavigatorOpened();
        mPresenter.updateUI();
    }

    @Override
    public void onNavigatorClosed() {
        super.onNavigatorClosed();
        mPresenter.updateUI();
    }
    
	/**
	 *	클라우드 계정을 불러온다.
	 */
	@Override
	public List<Account> loadAccount() {
		
		// Regenerates the account cache in the database adapter before reading it, so the
		// duplicate check in showCloudDialog compares against the stored accounts.
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
		List<Account> accountList = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
		return accountList;		
	}
	
	
	@Override
	public boolean isFirstFavorite() {
		// Returns the stored KEY_FAVORITE_GUIDE_SHOW flag. A Favorite tap in either navigator sets
		// it to true.
		String prefName = "PoLink_COMMON_pref";
		boolean isCheck = PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), prefName, "KEY_FAVORITE_GUIDE_SHOW");
		return isCheck;
	}
	
	private final NavigatorMiniListViewController.OnStorageIconClickListener mStorageClickListener = new NavigatorMiniListViewController.OnStorageIconClickListener() {
		
		@Override
		public void onStorageIconClick(UIStorageInfo storageInfo) {
			
			// A plain icon tap is not a registration, so the flag given to the host is reset to
			// false on every tap.
			mIsCloudReg = false;
			
        	// Taps are ignored while the controller reports that the full navigation is shown.
        	if(((UIHomeControllerChannel)mUIController).isNavigationShow()){
        		return;
        	}

			final EStorageType clickedStorageType = storageInfo.getType();
        	if (mListener != null) {
        		
        		// Recent and Favorite carry no account. Tapping Favorite also saves the guide flag
        		// as true, clears the icon's new badge and refreshes the selection.
        		if( clickedStorageType.equals(EStorageType.Recent) || clickedStorageType.equals(EStorageType.Favorite))
        		{
        			mListener.onClickStorage(clickedStorageType, null, mIsCloudReg);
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
	                // Other local types are sent without an account, and cloud types pass the
	                // icon's account, which may be null.
	                if (storageInfo.getType().isLocalStorageType()) {
	                	
	                    mListener.onClickStorage(clickedStorageType, null, mIsCloudReg);
	                } else {
	                    Account account = storageInfo.getAccount();
	                    mListener.onClickStorage(clickedStorageType, account, mIsCloudReg);
	                }
        		}
            }
		}
	};
	
	private final NavigatorMiniListViewController.OnStorageIconLongClickListener mStorageLongClickListener = new NavigatorMiniListViewController.OnStorageIconLongClickListener() {
		
		@Override
		public boolean onStorageIconLongClick(UIStorageInfo storageInfo) {
			// A long press on a local icon returns false and is not consumed. A cloud icon shows
			// its account id as a toast and consumes the press even when it has no account.
			if (storageInfo.getType().isLocalStorageType()) {
                return false;
            }
            
            Account account = storageInfo.getAccount();
            
            if (account != null) {
            	Toast.makeText(getActivity(), account.getId(), Toast.LENGTH_SHORT).show();
            } 
            return true;
		}
	};
	
    
	@Override
	public void onLoadPrimaryStorageList() {
		// mUIController is set in onActivityCreated, so a load callback that arrives earlier skips
		// the update and leaves the row filled in onCreateView.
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
	
	/**
	 * 아이템에 선택효과를 보여준다.
	 */
	public void updateSelectState() {
		// Casts mUIController without a null check, so this must run only after onActivityCreated
		// has bound it.
		EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
		mNaviList.updateSelectState(storageType);
	}

	public void updateUI() {
		mPresenter.updateUI();
	}
	
	/**
	 * Passed as the registration flag on icon taps, while the add-cloud dialog passes true
	 * directly.
	 */
	private boolean mIsCloudReg = false;
	private void showCloudDialog() {
		DlgFactory.createAddCloudDialog(mActivity, new DialogListener() {
			
			@Override
			public void onClickDialogItem(boolean isPositiveBtn, boolean isEdited, boolean isCheck, int nPosition) 
			{	
				// The network is checked again when an item is picked, because it can drop while
				// the dialog is open.
				if(!DeviceUtil.isNetworkEnable(mActivity)){
					Toast.makeText(mActivity, mActivity.getResources().getString(com.veltazo.office.reader.team.R.string.err_network_connect), Toast.LENGTH_SHORT).show();
					return ;
				}

				// The dialog position indexes WSCloudType, and that value is used as an ordinal
				// into EStorageType. If WSCloudType holds k at nPosition, the k-th declared
				// constant is chosen, and Unknown is rejected with a warning.
				int nTypeNumber = WebStorageAPI.getInstance().WSCloudType.get(nPosition);
				EStorageType clickedStorageType = EStorageType.values()[nTypeNumber];
				
				if(clickedStorageType == EStorageType.Unknown)
				{
					Log.w("", "Unknown StorageType, see position : " + nPosition);
					return;
				}
				
				// 클라우드 계정이 중복 되었는지 검사
				List<Account> account = loadAccount();
				boolean isOverlap = false;
				for (Account acc : account) {
					if (acc.getType() == WSDefine.ServiceType.WS_DROPBOX && clickedStorageType == EStorageType.DropBox
							|| acc.getType() == WSDefine.ServiceType.WS_BOXNET
									&& clickedStorageType == EStorageType.Box
							|| acc.getType() == WSDefine.ServiceType.WS_UCLOUD
									&& clickedStorageType == EStorageType.ucloud
							|| acc.getType() == WSDefine.ServiceType.WS_ONEDRIVE
									&& clickedStorageType == EStorageType.OneDrive
							|| acc.getType() == WSDefine.ServiceType.WS_SUGARSYNC
									&& clickedStorageType == EStorageType.SugarSync
							|| acc.getType() == WSDefine.ServiceType.WS_FRONTIA
									&& clickedStorageType == EStorageType.Frontia
							|| acc.getType() == WSDefine.ServiceType.WS_VDISK
									&& clickedStorageType == EStorageType.Vdisk
							|| acc.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD
									&& clickedStorageType == EStorageType.AmazonCloud)
						isOverlap = true;
				}

				// When there is no duplicate, the host gets the chosen type with no account and
				// true as the registration flag.
				if (isOverlap == false) {
					mListener.onClickStorage(clickedStorageType, null, true);
				} else {
					Toast.makeText(mActivity,
							mActivity.getString(com.veltazo.office.reader.team.R.string.err_overlap_cloud_connect), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}).show();
	}

}
