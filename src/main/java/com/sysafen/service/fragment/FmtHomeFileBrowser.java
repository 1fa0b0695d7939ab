/*
 * Fragment for a home-screen tab that lists files from the current storage in a RecyclerView, with
 * section headers, a footer and an optional native ad row. In onActivityCreated it binds to a UI
 * controller, sets up the adapter and ad loader, and asks the controller to refresh storage; the
 * controller then pushes lists back through updateFileList. generateRecyclerListData turns a list
 * into adapter rows, and showHideList picks which panel is visible: loading, list, empty, or
 * favorite guide. Row taps, swipe menus and long-press popups go to the FileUiListener as
 * EFileCommand values. mFileAdapter exists only after onActivityCreated passes its network check,
 * so anything that uses it must run after that.
 */
package com.sysafen.service.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talralin.gdpr.ADXGDPR;
import com.daimajia.swipe.util.Attributes;
import com.facebook.R;
import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoADViewLoader;
import com.privenex.advertisement.loader.PoFileBrowserNativeADViewLoader;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.sysafen.service.component.FileMenuPopupWindow;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.HeaderSection;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.sysafen.service.adapter.FileListRecyclerAdapter;
import com.sysafen.service.adapter.recyclerdata.FileAdvertisementData;
import com.sysafen.service.adapter.recyclerdata.FileFooterData;
import com.sysafen.service.adapter.recyclerdata.FileHeaderData;
import com.sysafen.service.adapter.recyclerdata.FileItemData;
import com.sysafen.service.adapter.recyclerdata.IFileListRecyclerData;
import com.sysafen.service.inf.FileUiListener;
import com.sysafen.service.drive.PODrive;
import com.sysafen.service.inf.UIHomeControllerChannel;
import com.sysafen.service.util.DriveUtil;
import com.sysafen.service.util.FileUtil;
import com.sysafen.service.util.NewDocLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Main 화면의 Tab중 File browser Fragment.<br/>
 */
public class FmtHomeFileBrowser extends FmtPOCloudBase implements FileListRecyclerAdapter.OnFileItemEventListener
{
	/**
	 * Created in createADViewLoader only when the network check in onActivityCreated passes;
	 * otherwise it stays null, which is why requestAd, onPause and onDestroy test it first.
	 */
	private PoADViewLoader mAdViewLoader;
	/**
	 * Ad row built when an ad loads successfully. While it is non-null, generateRecyclerListData
	 * inserts it at the adapter's mTargetADPos; while it is null, updateFileList asks the adapter
	 * to choose a slot with no row list.
	 */
	FileAdvertisementData mFileADDate;

	public static final String TAG = "FmtHomeFileBrowser";
	/**
	 * Bundle key read in onActivityCreated to rebuild the list without a storage refresh when the
	 * activity is recreated.
	 */
	public static final String KEY_FILEBROWSER_LIST = "KEY_FILEBROWSER_LIST";


	RelativeLayout mRlLoading;
	RelativeLayout mRlNoExistListItem;
	RelativeLayout mRlConnectFail;
	RelativeLayout mRlFavoriteGuide;
	RecyclerView mLvList;
	FileListRecyclerAdapter mFileAdapter;
	ImageView mEmptyImageView;
	SwipeRefreshLayout mSrlLayout;
	View mView;

	/**
	 * Saved under KEY_ZIP_MODE in onActivitySavedInstanceState and restored in onCreate; while
	 * true, row swiping stays disabled.
	 */
	private boolean mIsZipMode;


	/**
	 * Maximum list widths in dp for tablets; getFileListHorizontalMargin pads the list so it is
	 * centred at this width.
	 */
	private static final int MAX_WIDTH_TABLET_7INCH_LAND   = 730;
	private static final int MAX_WIDTH_TABLET_10INCH_PORT  = 608;
	private static final int MAX_WIDTH_TABLET_10INCH_LAND  = 974;

	FileUiListener mListener;

	ActionMode mChoiceActionMode;
	/**
	 * Holds the items from the last updateFileList call, with starredTime merged in; used for
	 * new-folder naming, ad requests and refreshFileAdapter.
	 */
	ArrayList<FmFileItem> mFileData = new ArrayList<>();

	Snackbar mSnackBar;
	UIOuterAppData mOuterAppData;



	public interface FmtHomeZipFileListener {
		void onZipModeFinished();
	}

	public void setFileUiListenerListener(FileUiListener listener)
	{
		mListener = listener;
	}
	/**
	 * Uses mFileAdapter without a null check, so call it only after onActivityCreated has run
	 * initRecyclerView.
	 */
	public void setZipMode(boolean bool)
	{
		mIsZipMode = bool;
		mFileAdapter.setIsSwipeEnable(!bool); //zip mode 일때 swipe 안하게 변경
	}
	public boolean isZipMode()
	{
		return mIsZipMode;
	}

	@Override
	public void onCreate(Bundle saveInstanceBundle) {
		super.onCreate(saveInstanceBundle);
		mRecreate = mActivitySavedInstanceState != null && mActivitySavedInstanceState.getBoolean("KEY_RECREATE");

		if( !mRecreate && mActivitySavedInstanceState != null )
		{
			mOuterAppData = mActivitySavedInstanceState.getParcelable("KEY_OUTER_APP_DATA");
		}

		if(  mActivitySavedInstanceState != null ) {
			mIsZipMode = mActivitySavedInstanceState.getBoolean("KEY_ZIP_MODE", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(com.veltazo.office.reader.team.R.layout.fmt_home_file_browser, null);
		mSrlLayout = (SwipeRefreshLayout)mView.findViewById(com.veltazo.office.reader.team.R.id.ptrLayout);
		mLvList = (RecyclerView)mView.findViewById(com.veltazo.office.reader.team.R.id.lvList);
		mRlLoading = (RelativeLayout)mView.findViewById(com.veltazo.office.reader.team.R.id.rlLoading);
		mRlConnectFail = (RelativeLayout)mView.findViewById(com.veltazo.office.reader.team.R.id.rlConnectfail);
		mRlNoExistListItem = (RelativeLayout)mView.findViewById(com.veltazo.office.reader.team.R.id.rlnoexistlistitem);
		mRlFavoriteGuide = (RelativeLayout)mView.findViewById(com.veltazo.office.reader.team.R.id.rlFavoriteGuide);
		mEmptyImageView = (ImageView)mView.findViewById(com.veltazo.office.reader.team.R.id.ivEmpty);


		mSrlLayout.setColorSchemeColors(
				getActivity().getResources().getColor(R.color.actionbar_bg_blue),
				getActivity().getResources().getColor(R.color.actionbar_bg_green),
				getActivity().getResources().getColor(R.color.actionbar_bg_orange),
				getActivity().getResources().getColor(R.color.actionbar_bg_red)
		);
		// Pull to refresh ends any action mode, then refreshes only if the network is up or the
		// storage type is usable offline. When it is not, the spinner is stopped here, because no
		// list will arrive to stop it. Otherwise updateFileList clears the spinner once the
		// listener's refresh delivers a list.
		mSrlLayout.setOnRefreshListener(()-> {

				if( mUIController == null )
					return;

				if( mChoiceActionMode != null )
					mChoiceActionMode.finish();

				// mUIController must implement UIHomeControllerChannel; every storage-type lookup
				// in this class depends on that cast.
				final EStorageType eStorageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();


				boolean bNetWorkConnected = DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) || DriveUtil.IsAccessableOnNetworkNotAvailable(eStorageType);

				if( bNetWorkConnected == false )
				{
					Toast.makeText(mActivity, mActivity.getString(com.veltazo.office.reader.team.R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
					mSrlLayout.setRefreshing(false);
				}
				else
				{
					if( mListener != null )
						mListener.onSwipeRefresh();
				}

		});


		return mView;
	}


	@Override
	public void onActivityCreated(Bundle saveInstanceBundle) {
		super.onActivityCreated(saveInstanceBundle);

		// Binding must come first: initListViewWidth returns 0 padding, and every storage-type
		// lookup fails, while mUIController is null.
		mUIController = onFragmentBinded(TAG,this);

		initListViewWidth();
		EStorageType eStorageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
		boolean bAllowOfflineOnMyAccount = DriveUtil.IsAccessableOnNetworkNotAvailable(eStorageType);
		boolean bNetWorkConnected = DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) || bAllowOfflineOnMyAccount;

		// When offline, this returns before initRecyclerView and createADViewLoader, so
		// mFileAdapter and mAdViewLoader stay null for the fragment's lifetime.
		if (bNetWorkConnected == false) {
			// network connect 확인
			hideLoading();
			Toast.makeText(mActivity, mActivity.getString(com.veltazo.office.reader.team.R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
			return;
		}
		initRecyclerView();

		createADViewLoader();

		// On recreate, the list saved in the bundle is shown directly. Headers are rebuilt from
		// it, and the controller is asked to refresh only when no list was saved.
		if (mRecreate) // 재생성 요청..
		{
			Bundle bundle = mActivitySavedInstanceState;

			hideLoading();

			ArrayList<FmFileItem> list = bundle.getParcelableArrayList(KEY_FILEBROWSER_LIST);
			if (list != null && list.size() > 0) {

				HeaderSection[] sections = FileUtil.getHeaderSections(list, eStorageType, true);
				updateFileList(list, sections);
			} else {
				showLoading();
				((UIHomeControllerChannel) mUIController).refreshCurrentStorage(false);
			}

			// Pending outer app data is replayed once and then cleared, so a later updateFileList
			// does not send it again.
			mOuterAppData = bundle.getParcelable("KEY_OUTER_APP_DATA");
			if (mOuterAppData != null) {
				sendOuterAppData(mOuterAppData);
				mOuterAppData = null;
			}
		} else {
			showLoading();

			boolean bReload = false;

			// A pending outer action with a non-zero action code makes the refresh a reload.
			if (mOuterAppData != null && mOuterAppData.getAction() != 0) {
				bReload = true;
			}

			Bundle savedInstanceData = mActivitySavedInstanceState;
			if (savedInstanceData != null) {
				// When the saved state has KEY_CLOUDLOGIN set, no refresh is requested here, and
				// the loading panel stays up until a list arrives.
				boolean isCloudLogin = savedInstanceData.getBoolean("KEY_CLOUDLOGIN", false);
				if (!isCloudLogin) {
					((UIHomeControllerChannel) mUIController).refreshCurrentStorage(bReload);
				}
			} else {
				((UIHomeControllerChannel) mUIController).refreshCurrentStorage(bReload);
			}
		}
		updateStatusBar();

		// The empty-state icon depends only on whether the storage is Recent.
		mEmptyImageView.setImageResource(eStorageType.equals(EStorageType.Recent) ? com.veltazo.office.reader.team.R.drawable.vi_ico_empty_recent : com.veltazo.office.reader.team.R.drawable.vi_ico_empty_docs);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 프래그먼트가 attach된 Activity가  onSaveInstanceState 호출시 Fragment도 onSaveInstanceState를 부르게 한다.
	 */
	@Override
	public void onActivitySavedInstanceState(Bundle outState) {
		// Stores the pending outer data and zip mode in the activity's bundle; onCreate and
		// onActivityCreated read them back.
		super.onActivitySavedInstanceState(outState);

		if( mOuterAppData != null )
		{
			outState.putParcelable("KEY_OUTER_APP_DATA", mOuterAppData);
		}
		outState.putBoolean("KEY_ZIP_MODE", mIsZipMode); // zip mode 유지

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Ads are requested 400 ms later on the main thread when the user is outside the
		// EEA-or-unknown region. Inside that region, they are requested only if the consent dialog
		// has already been shown; otherwise no request is made.
		ADXGDPR.checkInEEAorUnknown(locate-> {
			if (locate != ADXGDPR.ADXLocate.ADXLocateInEEAorUnknown) {
				Observable.timer(400, TimeUnit.MILLISECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(aLong -> {
							requestAd();
						});
			} else if (locate == ADXGDPR.ADXLocate.ADXLocateInEEAorUnknown) {
				if (ADXGDPR.wasConsentShowing(mActivity)) {
					Observable.timer(400, TimeUnit.MILLISECONDS)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(aLong -> {
								requestAd();
							});
				}
			}
		});

	}

	@Override
	public void onPause()
	{
		// Ends selection mode and stops ad auto-refresh while the fragment is not visible;
		// onResume requests a new ad.
		if( mChoiceActionMode != null )
			mChoiceActionMode.finish();

		if( mAdViewLoader != null )
			mAdViewLoader.cancelRefresh();

		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		if( mChoiceActionMode != null )
			mChoiceActionMode.finish();

		if( mAdViewLoader != null )
			mAdViewLoader.onDestroy();

		// Unbinds from the controller before the superclass teardown, mirroring onFragmentBinded
		// in onActivityCreated.
		onFragmentUnbinded(TAG, this);

		super.onDestroy();
	}

	@Override
	public boolean onBackPressed()
	{
		// Back is handled in this order: collapse the expanded floating button, then end the
		// action mode, then defer to the superclass. mListener must be set, since it is called
		// without a null check.
		if( mListener.isExpandedFloating() )
		{
			mListener.collapseFloatingBtn();
			return true;
		}
		if( mChoiceActionMode != null )
		{
			mChoiceActionMode.finish();
			return true;
		}

		return super.onBackPressed();
	}

	@Override
	public void onNavigatorOpened()
	{
		if( mChoiceActionMode != null )
			mChoiceActionMode.finish();

		mListener.collapseFloatingBtn();

		if( mFileAdapter != null )
		{
			// If any swipe row is open, it is closed first, and swiping is turned off after a 400
			// ms timer. If none is open, swipe is set to the zip-mode rule instead.
			if( mFileAdapter.getOpenLayouts().size() > 0) {

				mFileAdapter.closeAllItems();
				Observable.timer(400, TimeUnit.MILLISECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(aLong -> {
							mFileAdapter.setIsSwipeEnable(false);
						});
			} else {
				mFileAdapter.setIsSwipeEnable(!isZipMode());
			}
		}

		super.onNavigatorOpened();
	}
	@Override
	public void onNavigatorClosed()
	{
		super.onNavigatorClosed();

		mListener.collapseFloatingBtn();

		if( mFileAdapter != null )
		{
			// Same close-then-wait pattern as onNavigatorOpened, but here swiping is restored
			// unless zip mode is on.
			if( mFileAdapter.getOpenLayouts().size() > 0) {

				mFileAdapter.closeAllItems();
				Observable.timer(400, TimeUnit.MILLISECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(aLong -> {
							mFileAdapter.setIsSwipeEnable(!isZipMode());
						});
			} else {
				mFileAdapter.setIsSwipeEnable(!isZipMode());
			}
		}
	}

	/**
	 * When an ad group is configured, the adapter gets the group's ad position and the maximum
	 * position for the current orientation; otherwise it is built without ad parameters.
	 */
	private void initRecyclerView()
	{
		PoAdvertisementGroupInfo poAdvertisementGroupInfo = getAdGroupInfo();

		if( poAdvertisementGroupInfo == null )
		{
			mFileAdapter = new FileListRecyclerAdapter(getContext(), ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType());
		}
		else
		{
			mFileAdapter = new FileListRecyclerAdapter(getContext(), ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType(),
					poAdvertisementGroupInfo.position,
					DeviceUtil.isLandscapeMode(mActivity) ? poAdvertisementGroupInfo.maxPositionLandscape: poAdvertisementGroupInfo.maxPositionPortrait );
		}

		mFileAdapter.setOnFileItemEventListener(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		mFileAdapter.setIsSwipeEnable(!isZipMode()); // swipe 설정
		// Single mode lets only one row's swipe menu be open at a time.
		mFileAdapter.setMode(Attributes.Mode.Single);
		mLvList.setLayoutManager(linearLayoutManager);
		mLvList.setAdapter(mFileAdapter);
	}

	private void initListViewWidth() {

		if (getActivity() == null)
			return;

		int horizontalPadding = getFileListHorizontalMargin();
		mLvList.setPadding(horizontalPadding, 0, horizontalPadding, 0);
	}

	/**
	 * Phones, and tablets under 10 inches in portrait, get no margin. Otherwise the margin is half
	 * the screen width minus the maximum width converted to px, clamped at 0. Example: a 10-inch
	 * landscape screen 1280 px wide at 1 px per dp gives (1280 - 974) / 2 = 153 px on each side.
	 */
	private int getFileListHorizontalMargin() {

		// Returns no padding until the fragment is bound to a controller.
		if (mUIController == null)
			return 0;

		int maxWidth = 0;

		if (DeviceUtil.isPhone(getActivity())) {
			// 폰이면.
			return 0;
		} else {
			// 테블릿이면
			int deviceInches = DeviceUtil.getDeviceInches(getActivity());
			if (deviceInches >= 10) {
				// 10인치 이상
				if (DeviceUtil.isPortrait(getActivity())) {
					maxWidth = MAX_WIDTH_TABLET_10INCH_PORT;
				} else {
					maxWidth = MAX_WIDTH_TABLET_10INCH_LAND;
				}
			} else if (DeviceUtil.isPortrait(getActivity())) {
				// 10인치 미만 세로 모드는 여백 없음
			} else {
				maxWidth = MAX_WIDTH_TABLET_7INCH_LAND;
			}
		}

		if (maxWidth == 0)
			return 0;

		int iSpacing = DeviceUtil.getScreenSize(getActivity(), false).x - (int)DeviceUtil.convertDpToPixel(maxWidth);
		iSpacing = iSpacing / 2;
		return iSpacing > 0 ? iSpacing : 0;
	}


	public boolean isLoading()
	{
		// The loading panel's visibility is the only loading state kept here.
		return mRlLoading.getVisibility() == View.VISIBLE;
	}
	public void showLoading()
	{
		// Recent storage never shows the loading panel; the current panels stay as they are.
		if( ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType().equals(EStorageType.Recent) ){
			return;
		}

		mSrlLayout.setVisibility(View.GONE);
		mLvList.setVisibility(View.GONE);
		mRlNoExistListItem.setVisibility(View.GONE);
		mRlConnectFail.setVisibility(View.GONE);
		mRlFavoriteGuide.setVisibility(View.GONE);
		mRlLoading.setVisibility(View.VISIBLE);
	}

	public void hideLoading()
	{
		mSrlLayout.setVisibility(View.VISIBLE);
		mLvList.setVisibility(View.VISIBLE);
		mRlLoading.setVisibility(View.GONE);
		// After the spinner is hidden, showHideList decides between the list, empty and guide
		// panels.
		showHideList();
	}

	private void showHideList()
	{
		EStorageType eStorageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

		// An empty adapter means no rows at all. generateRecyclerListData adds the footer only
		// when there is at least one file row, so a footer alone never makes the list count as
		// non-empty.
		if( mFileAdapter == null || mFileAdapter.getItemCount() == 0 )
		{
			EStorageType eService = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

			// Offline with an empty list shows the list area unless the storage is Zip. Zip, or an
			// online empty list, shows the favorite guide for Favorite storage and the no-items
			// panel for any other storage.
			if( DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) == false && eService != EStorageType.Zip )
			{
				checkNetworkConnect(false);
			}
			else
			{
				if (eStorageType.equals(EStorageType.Favorite)) {
					favoriteEmpty();
				} else {
					noExistListItem(eService);
				}
			}
		}
		else
		{
			existListItem();
		}

		((UIHomeControllerChannel)mUIController).onFloatingMenu();
	}


	public void checkNetworkConnect(boolean checkCache)
	{
		// Hides the connect-fail panel and shows the list area; the checkCache argument is not
		// read.
		mRlConnectFail.setVisibility(View.GONE);
		mLvList.setVisibility(View.VISIBLE);
		mSrlLayout.setVisibility(View.VISIBLE);
	}

	private void noExistListItem(EStorageType storageType)
	{
		mRlNoExistListItem.setVisibility(View.VISIBLE);
	}

	private void existListItem()
	{
		mSrlLayout.setVisibility(View.VISIBLE);
		mLvList.setVisibility(View.VISIBLE);
		// no list image list
		mRlNoExistListItem.setVisibility(View.GONE);
		// network connected fail image
		mRlConnectFail.setVisibility(View.GONE);
		// favorite guide image
		mRlFavoriteGuide.setVisibility(View.GONE);

		// A non-empty list also shows the floating menu through mListener, which must be set.
		mListener.showFloatingMenu();
	}

	private void favoriteEmpty()
	{
		mRlFavoriteGuide.setVisibility(View.VISIBLE);

		// The favorite guide replaces the list and the no-items panel entirely.
		mSrlLayout.setVisibility(View.GONE);
		mLvList.setVisibility(View.GONE);
		mRlNoExistListItem.setVisibility(View.GONE);
	}


    /**
     * Returns the localized new-folder name, adding "(n)" until no folder in mFileData has that
     * name. The scan restarts after each rename because the new candidate may match an earlier
     * item. Example, with N as the string: for folders N and N(1), pass one turns N into N(1),
     * pass two turns it into N(2), and pass three finds no match, so the result is N(2). Files
     * with the same name are ignored.
     */
    public String getNewFolderName()
    {
        String strFolderResult = getString(com.veltazo.office.reader.team.R.string.newFolder);

        if( mFileData.size() > 0 ) {

            boolean bFind = true;
            int iCount = 1;
            while( bFind )
            {
                bFind = false;

                final int nCount =  mFileData.size();
                for( int i=0; i< nCount; i++)
                {
                    FmFileItem item = mFileData.get(i);
                    if( item.isFolder() )
                    {
                        if( item.getFileName().equals(strFolderResult) == true )
                        {
                            bFind = true;
                            strFolderResult = getString(com.veltazo.office.reader.team.R.string.newFolder) + "(" + iCount + ")";
                            iCount++;
                            break;
                        }
                    }
                }
            }
        }
        return strFolderResult;
    }

    public int getFileDataSize(){
        return mFileData.size();
    }

	/**
	 * Ends any action mode, stores the list in mFileData, copies starred times from the favorites
	 * database, and rebuilds the adapter rows. The spinner is always stopped, and any pending
	 * outer app data is replayed once.
	 */
	public void updateFileList( final ArrayList<FmFileItem> list, final HeaderSection[] sectionList)
	{
		final EStorageType eStorageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
		((UIHomeControllerChannel)mUIController).getUIStatus().getSortType();

		if( mChoiceActionMode != null )
			mChoiceActionMode.finish();

		final ArrayList<FmFileItem> resultList = list;



		// The list passed in must not be mFileData itself, since clear() would empty it before
		// addAll.
		mFileData.clear();
		mFileData.addAll(resultList);

		if( eStorageType != EStorageType.Favorite ) {
			final PoFavoriteDBManager favoriteDBManager = new PoFavoriteDBManager(mActivity);
			//즐겨찾기 DB에서 체크하자.
			final HashMap<String, FmFileItem> dbMap = favoriteDBManager.loadMapItems();
			// Starred times are merged only outside Favorite storage. Items with no database entry
			// keep their current starredTime, and a null map changes nothing.
			for (FmFileItem fileItem : mFileData) {
				if (dbMap != null) {
					// Favorites are matched by service type, account id and absolute path joined
					// together.
					final String key = fileItem.serviceType + fileItem.m_strAccountId + fileItem.getAbsolutePath();
					if (dbMap.containsKey(key)) {
						fileItem.starredTime = dbMap.get(key).starredTime;
					}
				}
			}
		}


		// If a swipe row is open, it is closed and the row update waits 400 ms. The update is
		// skipped if the fragment has detached by then.
		if( mFileAdapter.getOpenLayouts().size() > 0) {

			mFileAdapter.closeAllItems();
			Observable.timer(400, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(aLong -> {
						if( getContext() == null )
							return;

						mFileAdapter.updateFileList( generateRecyclerListData(list, sectionList) );
						hideLoading();
					});
		} else {
			mFileAdapter.updateFileList( generateRecyclerListData(list, sectionList) );
			hideLoading();
		}

		// Runs before a deferred update applies, and only when the list is non-empty and no ad row
		// has been built yet.
		if( list.size() > 0 && mFileADDate == null )
			mFileAdapter.specifyTargetADPosition(null);

		mSrlLayout.setRefreshing(false);

		if( mOuterAppData != null )
		{
			sendOuterAppData(mOuterAppData);
			mOuterAppData = null;
		}

		updateStatusBar();
	}

	public void requestAd()
	{
		// No ad is requested for an empty list, without a loader, or when no ad group is
		// configured for this location; the scheduler is initialised before each request.
		if( mFileData == null || mFileData.size() <= 0 )
			return;

		if( mAdViewLoader == null )
			return;

		if( getAdGroupInfo() == null )
			return;

		mAdViewLoader.initScheduler();
		mAdViewLoader.requestAd();
	}
    /**
     * Rebuilds the rows from mFileData with freshly computed headers, keeping the same list. It is
     * used after an ad loads so the ad row can be inserted.
     */
    public void refreshFileAdapter(){
        EStorageType eStorageType = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
        HeaderSection[] sectionList = FileUtil.getHeaderSections(mFileData, eStorageType, true);
        mFileAdapter.updateFileList(generateRecyclerListData(mFileData, sectionList));
        showHideList();
    }


	/**
	 * Sorts the array in place by firstPosition, then sets each sectionedPosition to firstPosition
	 * plus the number of headers before it. This leaves room for those header rows. Example: first
	 * positions 0, 3, 5 become 0, 4, 7. The input array is changed.
	 */
	private HeaderSection[] trimHeaderSection(HeaderSection[] listOfHeaderSection)
	{
		// 첫 위치 순으로 정렬 후, 앞선 헤더 수만큼 위치를 밀어 준다.
		Arrays.sort( listOfHeaderSection, (t1, t2) -> {
			if (t1.firstPosition == t2.firstPosition)
				return 0;
			return t1.firstPosition < t2.firstPosition ? -1 : 1;
		} );

		int index = 0;
		for( HeaderSection section : listOfHeaderSection )
		{
			section.sectionedPosition = section.firstPosition + index;
			index++;
		}

		return listOfHeaderSection;
	}

	private ArrayList<IFileListRecyclerData> insertADRecyclerListData( ArrayList<FmFileItem> list, HeaderSection[] sectionList, ViewGroup view)
	{
		// Builds rows like generateRecyclerListData, but for a non-empty list it always asks the
		// adapter for a fresh ad slot and inserts an ad wrapping the given view, and it adds no
		// footer.
		HeaderSection[] trimHeaderSection =  trimHeaderSection(sectionList);
		ArrayList<IFileListRecyclerData> result = new ArrayList<>();
		for( int i = 0 ; i < list.size(); i++ )
		{
			FmFileItem item = list.get(i);
			if( checkFilteringFile(item) == false )
				continue;

			for( HeaderSection section : trimHeaderSection )
			{
				// A header goes in just before the item whose row index equals its
				// sectionedPosition; the break allows at most one header per item.
				if( result.size() == section.sectionedPosition )
				{
					result.add( new FileHeaderData(section) );
					break;
				}
			}
			FileItemData data = new FileItemData(item);
			result.add(data);
		}





		// 아이템이 없을땐 광고 시전 안함.
		if( list.size() > 0 )
		{
			mFileAdapter.specifyTargetADPosition(result);
			result.add( mFileAdapter.mTargetADPos,new FileAdvertisementData(view) );
		}
		return result;
	}

	/**
	 * Walks the list, skipping and counting filtered items, and inserts each header when the row
	 * count reaches its sectionedPosition. Example: sections starting at items 0 and 2 get
	 * sectionedPosition 0 and 3, so items a, b, c become rows H, a, b, H, c. The ad row and footer
	 * are added afterwards.
	 */
	private ArrayList<IFileListRecyclerData> generateRecyclerListData(ArrayList<FmFileItem> list, HeaderSection[] origianlHeaderSection)
	{
		HeaderSection[] listOfHeaderSection =  trimHeaderSection(origianlHeaderSection);
		ArrayList<IFileListRecyclerData> result = new ArrayList<>();
		int filterdCount = 0;
		for( int i = 0 ; i < list.size(); i++ )
		{
			FmFileItem item = list.get(i);
			if( checkFilteringFile(item) == false ) {
				filterdCount++;
				continue;
			}

			for( HeaderSection section : listOfHeaderSection )
			{
				if( result.size() == section.sectionedPosition )
				{
					result.add( new FileHeaderData(section) );
					break;
				}
			}
			FileItemData data = new FileItemData(item);
			result.add(data);
		}


		if( result.size() > 0 )
		{

			if( !PoLinkServiceUtil.isAdFreeUser(mActivity) )
			{
				//폴더 하나만 있는경우.
				boolean bFolderPass = list.size() == 1 && list.get(0).isFolder();

				// 폴더 하나만있는 경우 광고 영역 안붙인다.
				if( bFolderPass == false )
				{
					boolean exist = mFileAdapter.isExistAdItem();
					boolean footerItem = mFileAdapter.isExistFooterItem();

					//아이템 수가 달라지면 광고 위치를 다시 지정한다.
					if( list.size() != (mFileAdapter.getItemCount() - (listOfHeaderSection.length+(exist?1:0)+(footerItem?1:0)) + filterdCount) )
					{
						mFileAdapter.specifyTargetADPosition(result);
					}

					if( mFileAdapter.isADVisible(result) && mFileADDate != null )
					{
						// Inserting at mTargetADPos shifts the following rows down by one, so the
						// ad goes in before the footer is appended.
						result.add(mFileAdapter.mTargetADPos, mFileADDate);
					}


				}
			}

			//목록 끝에 footer 추가
			result.add(new FileFooterData());
		}
		return result;
	}

	private boolean checkFilteringFile(FmFileItem item)
	{
		// Returns false for items the current filtering type hides; callers then leave them out of
		// the rows.
		return PODrive.checkFilteringFile(item, ((UIHomeControllerChannel)mUIController).getUIStatus().getFilteringType());
	}

	public void updateStatusBar()
	{
		// Only writes a debug log line.
		NewDocLog.d("NEWDOC", "updateStatusBar()");
	}

	public boolean isActionMode()
	{
	    return mChoiceActionMode != null;
    }


    /**
     * Each row callback looks up the item by adapter index, records that index on the item, and
     * forwards it to mListener. Nothing happens when no listener is set.
     */
    @Override
    public void onFileItemClicked(int index) {
        if( mListener != null ){
            FmFileItem fmItem = mFileAdapter.getFileItemAtIndex(index);
            fmItem.m_nListIndex = index;
            mListener.onClickFileItem(fmItem);
        }
    }

	/**
	 * Swipe-menu share maps to SHARE; the info, delete and favorite handlers below follow the same
	 * pattern with their own commands.
	 */
	@Override
	public void onFileShareMenuClicked(int index) {
		if( mListener != null ){
			FmFileItem fmItem = mFileAdapter.getFileItemAtIndex(index);
			fmItem.m_nListIndex = index;
			mListener.onClickCmd(fmItem, EFileCommand.SHARE);
		}
	}

	@Override
	public void onFileInfoMenuClicked(int index) {
		if( mListener != null ){
			FmFileItem fmItem = mFileAdapter.getFileItemAtIndex(index);
			fmItem.m_nListIndex = index;
			mListener.onClickCmd(fmItem, EFileCommand.INFO);

		}
	}

    @Override
    public void onFileDeleteMenuClicked(int index) {
        if( mListener != null ){
            FmFileItem fmItem = mFileAdapter.getFileItemAtIndex(index);
            fmItem.m_nListIndex = index;
            mListener.onClickCmd(fmItem, EFileCommand.DELETE);
        }
    }

	@Override
	public void onFileFavoriteMenuClicked(int index) {
		if( mListener != null ){
			FmFileItem fmItem = mFileAdapter.getFileItemAtIndex(index);
			fmItem.m_nListIndex = index;
			mListener.onClickCmd(fmItem, EFileCommand.SET_FAVORITE);
		}
	}

	/**
	 * The row's command popup; its commands run as those of the swipe menu.
	 */
	@Override
	public boolean onFileItemLongClicked(int index, View view) {
		if( mListener == null )
			return false;
		final FmFileItem fmItem = mFileAdapter.getFileItemAtIndex(index);
		fmItem.m_nListIndex = index;
		FileMenuPopupWindow popup = new FileMenuPopupWindow(view);
		popup.makeMenuItem(((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType(), fmItem);
		// Maps the popup constants to commands; any other value falls back to INFO.
		popup.setFileMenuListener(menu -> {
			EFileCommand command;
			switch (menu) {
				case FileMenuPopupWindow.POP_ITEM_DELETE: command = EFileCommand.DELETE; break;
				case FileMenuPopupWindow.POP_ITEM_RENAME: command = EFileCommand.RENAME; break;
				case FileMenuPopupWindow.POP_ITEM_MOVE: command = EFileCommand.MOVE; break;
				case FileMenuPopupWindow.POP_ITEM_COPY: command = EFileCommand.COPY; break;
				case FileMenuPopupWindow.POP_ITEM_SET_FAVORITE: command = EFileCommand.SET_FAVORITE; break;
				default: command = EFileCommand.INFO; break;
			}
			mListener.onClickCmd(fmItem, command);
		});
		popup.show();
		// Returns true so the long press is consumed after the popup opens.
		return true;
	}

	/**
	 * In Favorite storage, an item whose starredTime is below 1 is removed from mFileData and from
	 * the adapter, and the panels are re-chosen, which can bring up the favorite guide. Items that
	 * are still starred are left alone. In other storages, the row is just rebound.
	 */
	public void updateListItemAtIndex(int position) {
		final FmFileItem fileItem = mFileAdapter.getFileItemAtIndex(position);
		if( ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType() == EStorageType.Favorite ){
			if (fileItem.starredTime < 1){
				mFileData.remove(fileItem);
				mFileAdapter.onRemovedFileItem(position);
				showHideList();
			}
		} else{
			mFileAdapter.notifyItemChanged(position);
		}
	}

	//서로다른 스토리지가 포함되어있을때.

	private boolean includeAnotherStorage(List<FmFileItem> fileItems)
	{
		// Returns true when any item's storage type differs from the first item's; an empty list
		// gives false.
		if( fileItems.size() == 0 )
			return false;

		FmFileItem guide = fileItems.get(0);
		for (FmFileItem fmFileItem : fileItems) {
			if( !guide.mStorageType.equals(fmFileItem.mStorageType))
				return true;
		}
		return false;
	}

	//region 광고 관련.


	private void createADViewLoader()
	{
		// The loader is tied to one fixed show location. Load failures, clicks and closes are
		// ignored here; only a successful load changes the list.
		mAdViewLoader = new PoFileBrowserNativeADViewLoader(getActivity(), getCurrentAdShowLocation());

		mAdViewLoader.setAdViewLoadListener(new POAdvertisementInterface.NativeAdViewLoadResultListener(){

			@Override
			public void onSuccessLoadAd( POAdvertisementInterface adInterface, View adview)
			{
				// Ignores the ad if no ad group is configured or the fragment has detached.
				if( getAdGroupInfo() == null )
					return;

				if( getContext() == null )
					return;

				mFileAdapter.setADView(adview);
				// With an empty list, the view is passed to the adapter but no ad row is built; a
				// new ad row replaces any earlier one, and refreshFileAdapter rebuilds the rows to
				// show it.
				if( mFileData != null && mFileData.size() > 0 )
				{
					if( mFileADDate != null )
						mFileADDate = null;

					mFileADDate = new FileAdvertisementData((ViewGroup) adview);
					refreshFileAdapter();
				}
			}

			@Override
			public void onFailLoadNativeAd( POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorCode)
			{

			}

			@Override
			public void onAdClicked()
			{

			}

			@Override
			public void onAdClosed() {

			}
		});
	}

	// 광고 가이드를 가져옵니다.
	private PoAdvertisementGroupInfo getAdGroupInfo()
	{
		// Null means no ad configuration for this location. The adapter is then built without ad
		// parameters, requestAd does nothing, and loaded ads are ignored.
		return POAdvertisementGroupUtil.getADGroupByLocaltion(getCurrentAdShowLocation());
	}

	// Current Ad show 광고형식을 리턴함.
	private PoAdvertisementGroupInfo.PoAdShowLocation getCurrentAdShowLocation() {
		return PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE;
	}



	//endregion


	public void hideSnackBar()
	{
		// Dismisses and clears the snackbar only while it is shown; a hidden snackbar keeps its
		// reference.
		if( mSnackBar != null && mSnackBar.isShown() ){
			mSnackBar.dismiss();
			mSnackBar = null;
		}
	}

	/**
	 * Has an empty body, so replaying outer app data in onActivityCreated and updateFileList only
	 * clears mOuterAppData.
	 */
	public void sendOuterAppData(UIOuterAppData outerAppData)
	{
	}
}
