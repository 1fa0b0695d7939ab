/*
 * Drives the home screen's toolbar-backed action bar. Menu item visibility, the custom title view,
 * the navigation icon and the folder path strip follow the storage type and panel state read from
 * the UIHomeControllerChannel. Taps on menu items, the title popup, folder paths and the zip
 * encoding spinner are forwarded to the ActNHomeActionBarListener. The menu items exist only after
 * onCreateOptionsMenu or onPrepareOptionsMenu has run; until then mIsSetup is false and
 * updateActionBar does nothing.
 */
package com.sysafen.service.mgr;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.component.FileSortDialogFragment;
import com.sysafen.service.component.FolderPathContainer;
import com.sysafen.service.component.FolderPathPopupWindow;
import com.sysafen.service.data.UIHomeStatus;
import com.sysafen.service.inf.UIHomeControllerChannel;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

public class ActNHomeActionBarMgr
{

	/**
	 * Receives the user actions the bar passes on; onZipEncodingChanged gets the spinner position,
	 * an index into zip_encoding_type_array.
	 */
	public interface ActNHomeActionBarListener
	{
		//Actionabr
		void onClickZipExtract();
		void onClickPremium();
		void onClickAddFolder();
		void onClickCommunication();
		void onClickSearch();
		void onClickAdOptionSetting();
		void onClickSortType(ESortType type);
		//folder Path
		void onClickFolder(FmFileItem item);
		//zip
		void onClickHome();
		void onZipEncodingChanged(int position);
	}

	/**
	 * Guards the menu item fields, which stay null until setupMenu has run.
	 */
	private boolean mIsSetup = false;

	private final AppCompatActivity mActivity;
	private final ActionBar mActionBar;
	private final UIHomeControllerChannel mUIController;
	private final ActNHomeActionBarListener mListener;

	private MenuItem mZipExtract;
	private MenuItem mTextSearch;
	private MenuItem mSetAdInfo;
	private MenuItem mSort;

	private View mZipCustomView;
	private Spinner mZipSpinner;
	private ImageView mIvLogoTitle;
	private Button mBtnTitle;


	//HomeFolder Naviagtion
	private FolderPathContainer mFolderPathContainer;

	/**
	 * setSupportActionBar must come before getSupportActionBar so the returned bar wraps the given
	 * toolbar, and initialize then relies on mActionBar.
	 */
	public ActNHomeActionBarMgr(AppCompatActivity activity, Toolbar toolbar, UIHomeControllerChannel uiController, ActNHomeActionBarListener listener)
	{
		mActivity = activity;
		mActivity.setSupportActionBar(toolbar);
		mActionBar = activity.getSupportActionBar();
		mUIController = uiController;
		mListener = listener;

		initialize();
	}

	/**
	 * Builds the three views that later take turns as the bar's custom view: the logo image, the
	 * title button that opens the folder path popup, and the zip view with its encoding spinner.
	 * The folder path container is looked up in the activity, so the activity's content view must
	 * already be set.
	 */
	public void initialize()
	{
		mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_menu));
		mActionBar.setDisplayHomeAsUpEnabled(true);

		mIvLogoTitle = new ImageView(mActivity);
		mIvLogoTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mIvLogoTitle.setImageResource(R.drawable.cmd_navi_ico_logo);
		mIvLogoTitle.setBackgroundResource(R.drawable.translucent);


		mBtnTitle = new Button(mActivity);
		mBtnTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mBtnTitle.setBackgroundResource(R.drawable.btn_action_bg);
		mBtnTitle.setSingleLine();
		mBtnTitle.setEllipsize(TextUtils.TruncateAt.END);
		mBtnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.titleTextSize));
		mBtnTitle.setTextColor(Color.WHITE);
		mBtnTitle.setOnClickListener((v) -> showFolderPathPopup());

		mZipCustomView = LayoutInflater.from(mActivity).inflate(R.layout.actionbar_zip, null);
		mZipSpinner = (Spinner)mZipCustomView.findViewById(R.id.encoding_spinner);

		String[] encodingArray = mActivity.getResources().getStringArray(R.array.zip_encoding_type_array);
		ArrayList<CharSequence> encodingList = new ArrayList<CharSequence>();
		for(String encoding : encodingArray)
			encodingList.add(encoding);

		mZipSpinner.setAdapter(new ZipExtractAdapter(mActivity, encodingList));
		mZipSpinner.setSelection(7);

		mZipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				if(mListener != null)
					mListener.onZipEncodingChanged(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		mFolderPathContainer = (FolderPathContainer)mActivity.findViewById(R.id.folderPathContainer);
	}

	/**
	 * Caches the four items that the update methods toggle; findItem gives null for an id the
	 * inflated menu lacks.
	 */
	private void setupMenu(Menu menu)
	{
		mZipExtract = menu.findItem(R.id.zipExtract);
		mTextSearch = menu.findItem(R.id.text_search);
		mSort = menu.findItem(R.id.sort);
		mSetAdInfo = menu.findItem(R.id.adInfo);
	}

	//-------------------------------------------------------------------------//
	// Event
	//-------------------------------------------------------------------------//
	public void onDestroy()
	{

	}

	public void onPause()
	{

	}

	public void onResume()
	{
	}

	/**
	 * Opening or closing the navigator changes which title and menu items apply, so both refresh
	 * the whole bar.
	 */
	public void onNavigatorOpened()
	{
		updateActionBar();
	}

	public void onNavigatorClosed()
	{
		updateActionBar();
	}

	//-------------------------------------------------------------------------//
	// API
	//-------------------------------------------------------------------------//

	public void updateActionBar()
	{
		if( !mIsSetup )
		{
			return;
		}

		if( mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip) )
		{
			mZipExtract.setVisible(true);
			mZipExtract.setEnabled(true);
			mTextSearch.setVisible(false);
			mSort.setVisible(false);
			mSetAdInfo.setVisible(false);

			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mZipCustomView, params);

			updateNavigateIcon();
		}
		else
		{
			updateActionBarMenu();
			updateActionBarTitle();
			updateNavigateIcon();
		}

	}

	/**
	 * Hides the path strip for storage without folders. Otherwise it clears the strip, rebuilds it
	 * from the storage stack and sets a new listener: a folder tap goes to the listener, and back
	 * goes through the activity's back handling.
	 */
	public void updateFolderPath()
	{
		EStorageType storageType = mUIController.getUIStatus().getStorageType();
		if( storageType.isHasFolderStorage() == false )
		{
			mFolderPathContainer.setVisibility(View.GONE);
			return;
		}
		else
		{
			mFolderPathContainer.setVisibility(View.VISIBLE);
		}
		ArrayList<FmFileItem> folderStack = mUIController.getUIStatus().getStorageStack();
		mFolderPathContainer.clearFolderPath();
		mFolderPathContainer.makeFolderList(storageType , folderStack);

		mFolderPathContainer.setFolderPathClickListener(new FolderPathPopupWindow.FolderPathPopupWindowListener()
		{

			@Override
			public void onClickFolder(FmFileItem item)
			{
				mListener.onClickFolder(item);
			}

			@Override
			public void onClickBack()
			{
				mActivity.onBackPressed();
			}

		});
	}

	/**
	 * The title button opens the folder path as a popup, with a back button that goes up.
	 */
	private void showFolderPathPopup()
	{
		ArrayList<FmFileItem> folderStack = mUIController.getUIStatus().getStorageStack();
		FolderPathPopupWindow popup = new FolderPathPopupWindow(mBtnTitle);
		popup.makeFolderList(mUIController.getUIStatus().getStorageType(), folderStack);
		// Going up needs a parent, so back is enabled only with at least two stack entries, e.g. a
		// root and one subfolder.
		popup.setBackButtonEnable(folderStack.size() >= 2);
		popup.setFolderPathClickListener(new FolderPathPopupWindow.FolderPathPopupWindowListener()
		{
			@Override
			public void onClickFolder(FmFileItem item)
			{
				mListener.onClickFolder(item);
			}

			@Override
			public void onClickBack()
			{
				mActivity.onBackPressed();
			}
		});
		popup.show();
	}

	/**
	 * Inflates the menu, caches its items and only then marks setup done, so the following
	 * updateActionBar can use them.
	 */
	public void onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = mActivity.getMenuInflater();
		menuInflater.inflate(R.menu.act_n_home, menu);
		setupMenu(menu);
		mIsSetup = true;
		updateActionBar();
	}


	/**
	 * Does the setup here when onCreateOptionsMenu did not. On every prepare the sort item's
	 * visibility is set from the storage type alone: hidden for Recent, shown otherwise.
	 */
	public void onPrepareOptionsMenu(Menu menu)
	{
		if( !mIsSetup )
		{
			setupMenu(menu);
			mIsSetup = true;
			updateActionBar();
		}
		EStorageType eStorage = mUIController.getUIStatus().getStorageType();
		mSort.setVisible(eStorage != EStorageType.Recent);
	}

	/**
	 * Returns true for every item, known or not. While action mode is on, taps are consumed
	 * without any action. android.R.id.home is the navigation icon, drawn as menu or back by
	 * updateNavigateIcon.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if( mUIController.isActionMode() == true )
			return true;
		if( item.getItemId() == R.id.sort)
		{
			FileSortDialogFragment dialog = new FileSortDialogFragment();
			final EStorageType eStorageType = mUIController.getUIStatus().getStorageType();
			dialog.setEStorageType(eStorageType);
			dialog.setESortType(mUIController.getUIStatus().getSortType());
			dialog.show(mActivity.getSupportFragmentManager(), FileSortDialogFragment.TAG);
			// The dialog reports the chosen sort type straight to the listener.
			dialog.setOnSelectSortTypeListener(mListener::onClickSortType);
		}
		else if (item.getItemId() == R.id.premium)
		{
			mListener.onClickPremium();
		}
		else if(item.getItemId() == R.id.addFolder)
		{
			mListener.onClickAddFolder();
		}
		else if (item.getItemId() == R.id.share)
		{
			mListener.onClickCommunication();
		}
		else if(item.getItemId() == R.id.text_search)
		{
			mListener.onClickSearch();
		}
		else if(item.getItemId() == android.R.id.home)
		{
			mListener.onClickHome();
		}
		else if(item.getItemId() == R.id.zipExtract)
		{
			mListener.onClickZipExtract();
		}
		else if(item.getItemId() == R.id.adInfo)
		{
			mListener.onClickAdOptionSetting();
		}
		return true;
	}

	//-------------------------------------------------------------------------//
	// Private Api
	//-------------------------------------------------------------------------//

	private void updateActionBarMenu()
	{
		final UIHomeStatus uiStatus = mUIController.getUIStatus();

		mZipExtract.setVisible(false);

		if(mUIController.isNavigationShow() == true)
			mTextSearch.setVisible(false);
		else if(mUIController.isRightPanelShow() == true)
			mTextSearch.setVisible(false);
		else
			mTextSearch.setVisible(!(uiStatus.getStorageType().isExtStorageType() || uiStatus.getStorageType().isCloudDriveType()));

		mActionBar.setDisplayHomeAsUpEnabled(true);

		mSetAdInfo.setVisible(false);

		updateActionBarMenuSort();
	}

	/**
	 * Sort needs both panels closed and a storage other than Recent.
	 */
	private void updateActionBarMenuSort()
	{
		if (!mUIController.isNavigationShow() && !mUIController.isRightPanelShow()
				&& !mUIController.getUIStatus().getStorageType().equals(EStorageType.Recent))
		{
			mSort.setVisible(true);
		}
		else
		{
			mSort.setVisible(false);
		}
	}

	/**
	 * With the navigation open the logo replaces the title and home stays enabled. With the right
	 * panel open the logo shows but home is disabled. Otherwise the title button shows.
	 */
	private void updateActionBarTitle()
	{
		if( mUIController.isNavigationShow() == true )
		{
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mIvLogoTitle, params);

		}
		else if( mUIController.isRightPanelShow() == true )
		{
			mActionBar.setHomeButtonEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mIvLogoTitle, params);
		}
		else
		{
			mActionBar.setHomeButtonEnabled(true);
			updateActionBarTitleButton();
		}
	}

	/**
	 * The title button is disabled for Recent and Favorite, so its path popup cannot open there.
	 * With two or more stack entries it shows the current storage item's file name, and keeps its
	 * old text if that item is null. With fewer entries it shows the storage type's label
	 * resource.
	 */
	private void updateActionBarTitleButton()
	{
		final EStorageType storageType = mUIController.getUIStatus().getStorageType();
		final ArrayList<FmFileItem> storageStack = mUIController.getUIStatus().getStorageStack();
		mBtnTitle.setEnabled(!(storageType.equals(EStorageType.Recent) || storageType.equals(EStorageType.Favorite)));

		boolean  bNotTwoDepth = storageStack.size() >= 2 ? true : false;
		if( bNotTwoDepth )
		{
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mBtnTitle, params);

			FmFileItem storageItem = mUIController.getUIStatus().getCurrentStorage();
			if( storageItem != null )
				mBtnTitle.setText(storageItem.getFileName());
		}
		else
		{
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mBtnTitle, params);

			mBtnTitle.setText(storageType.getResId());
		}
	}

	/**
	 * Sets the menu drawable first so leaving zip storage restores it; zip storage then swaps in
	 * the back drawable.
	 */
	private void updateNavigateIcon()
	{
		mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_menu));

		if( mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip) )
		{
			mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_back));
		}
	}

	/**
	 * Non-static so getDropDownView can read mZipSpinner's selection to mark the checked row.
	 */
	public class ZipExtractAdapter extends ArrayAdapter<CharSequence>
	{
		private LayoutInflater mInflater;
		private int mLayoutId;

		public ZipExtractAdapter(Context context, ArrayList<CharSequence> objects)
		{
			super(context, android.R.layout.simple_spinner_item, objects);
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mLayoutId = R.layout.zip_spinner_dropdown_item;
		}

		/**
		 * Styles the collapsed spinner with white text on a spinner background drawable taken from
		 * another library's R class.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = super.getView(position, convertView, parent);
			TextView tv = (TextView)v.findViewById(android.R.id.text1);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(com.kakao.adfit.ads.R.drawable.abc_spinner_mtrl_am_alpha);
			return v;
		}

		/**
		 * Reuses convertView when given and recomputes the checked state on every bind, so a
		 * recycled row does not keep a stale check. The row layout must be a
		 * CheckableRelativeLayout for the casts to hold.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			int selectedPos = mZipSpinner.getSelectedItemPosition();
			CheckableRelativeLayout view = null;
			if( convertView == null )
				view = (CheckableRelativeLayout)mInflater.inflate(mLayoutId, parent, false);
			else
				view = (CheckableRelativeLayout)convertView;

			TextView text1 = (TextView)view.findViewById(android.R.id.text1);
			text1.setText(getItem(position));

			boolean isChecked = (selectedPos == position);
			view.setChecked(isChecked);
			return view;
		}
	}

	public void onWebSearchResult(ArrayList<FmFileItem> arSearchItem)
	{
		if( !mIsSetup )
			return;
	}

	/**
	 * Dereferences the menu items directly, so the menu must already be set up;
	 * onActionModeDetached restores them through updateActionBar.
	 */
	public void onActionModeAttached()
	{
		mZipExtract.setVisible(false);
		mTextSearch.setVisible(false);
		mSort.setVisible(false);
	}

	public void onActionModeDetached()
	{
		updateActionBar();
	}
}
