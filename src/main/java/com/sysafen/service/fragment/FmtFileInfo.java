/*
 * Shows a details panel for one file or folder item passed in through the fragment arguments, with
 * its type, name, path, size, date, icon and command buttons for delete, rename, copy and move.
 * onCreate reads the item, onCreateView finds the views and wires the toolbar and click handlers,
 * and onActivityCreated binds the home UI controller and fills the layout. Each button hands the
 * item, wrapped in a one-element list, to the registered listener with the matching command. The
 * controller later pushes folder totals through setPropertyData and new listings through
 * fileListUpdated, which either rebinds a matching item or closes the right panel.
 */
package com.sysafen.service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.util.DeviceUtil;
import com.privenex.util.StringUtil;
import com.sysafen.service.inf.UIHomeControllerChannel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FmtFileInfo extends FmtPOCloudBase
{
	public final static String TAG = "FmtFileInfo";

	/**
	 * Key under which the item arrives in the fragment arguments, and also the key used when the
	 * activity saves state.
	 */
	public final static String	KEY_FILEINFO_FILE_ITEM = "KEY_FILEINFO_FILE_ITEM";
	public final static String	PO_LINK_ROOT_DRIVE_PATH = "PATH://drive";

	private View mView;
	private Toolbar mToolbar;

	private ImageView mlvFileIcon;
	private LinearLayout mbRename, mbDelete, mbCopy, mbMove, mLlBtnArea, mLlFolderArea;

	private TextView mTvDetailInfo, mTvFileType, mTvFileName, mTvFilePath,
			mTvFileSize, mTvShareCreated, mTvFilelastModified;

	/**
	 * Must be set from the arguments before onCreateView, because setupToolbar and
	 * initGeneralLayout dereference it with no null check.
	 */
	private FmFileItem 				mFileItem;
	/**
	 * When no listener is registered, every button click does nothing.
	 */
	private FmtFileInfoListener		mListener;

	/**
	 * Captured once in onActivityCreated, whereas initGeneralLayout and
	 * isAvailableRequestCoWorkAPI ask the controller for the current storage type each time.
	 */
	private EStorageType mCurrentStorageType;

	/**
	 * Only the list form of onClickCmd is called from this class.
	 */
	public interface FmtFileInfoListener
	{
		public void onClickCmd(FmFileItem fileInfo, EFileCommand command);

		public void onClickCmd(ArrayList<FmFileItem> arrSelectedItem, EFileCommand command);

		public void onClickAddCowork(ArrayList<FmFileItem> arrFileItems, int tabValue);
	}

	public void setFmtFileInfoListener(FmtFileInfoListener listener)
	{
		mListener = listener;
	}

	public FmFileItem getFileItem()
	{
		return mFileItem;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// False when there are no arguments or the recreate key is absent.
		mRecreate = getArguments() != null && getArguments().getBoolean("KEY_RECREATE");

		Bundle bundle = getArguments();
		if (bundle != null)
		{
			mFileItem = bundle.getParcelable(KEY_FILEINFO_FILE_ITEM);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fmt_file_info, null);

		mToolbar = mView.findViewById(com.veltazo.office.reader.team.R.id.fileInfoToolbar);

		mlvFileIcon = mView.findViewById(com.veltazo.office.reader.team.R.id.ivfileicon);

		mLlBtnArea = mView.findViewById(com.veltazo.office.reader.team.R.id.llbtn_area);
		mbDelete = mView.findViewById(com.veltazo.office.reader.team.R.id.ibDelete);
		mbRename = mView.findViewById(com.veltazo.office.reader.team.R.id.ibRename);
		mbCopy = mView.findViewById(com.veltazo.office.reader.team.R.id.ibCopy);
		mbMove = mView.findViewById(com.veltazo.office.reader.team.R.id.ibMove);

		mLlFolderArea = mView.findViewById(com.veltazo.office.reader.team.R.id.llfolderarea);

		mTvDetailInfo = mView.findViewById(com.veltazo.office.reader.team.R.id.detail_info);
		mTvFileType = mView.findViewById(com.veltazo.office.reader.team.R.id.tvfile_type);
		mTvFileName = mView.findViewById(com.veltazo.office.reader.team.R.id.tvFilename);
		mTvFilePath = mView.findViewById(com.veltazo.office.reader.team.R.id.tvfile_path);
		mTvFileSize = mView.findViewById(com.veltazo.office.reader.team.R.id.tvfile_size);
		mTvShareCreated = mView.findViewById(com.veltazo.office.reader.team.R.id.tvfile_createTime);
		mTvFilelastModified = mView.findViewById(com.veltazo.office.reader.team.R.id.tvfile_date);

		initFavoriteBtn();

		// Runs after all views are found, since it writes to mToolbar and reads mFileItem.
		setupToolbar();

		setupCmdBtn();

		return mView;
	}

	private void setupCmdBtn() {
		// Each handler builds a fresh list holding only the shown item, so the listener always
		// receives the list form of onClickCmd.
		mbDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
				{
					((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
					ArrayList<FmFileItem> arrSelectedItem = new ArrayList<FmFileItem>();
					arrSelectedItem.add(mFileItem);
					mListener.onClickCmd(arrSelectedItem, EFileCommand.DELETE);
				}
			}
		});

		mbRename.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
				{
					ArrayList<FmFileItem> arrSelectedItem = new ArrayList<FmFileItem>();
					arrSelectedItem.add(mFileItem);
					mListener.onClickCmd(arrSelectedItem, EFileCommand.RENAME);
				}
			}
		});

		mbCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
				{
					ArrayList<FmFileItem> arrSelectedItem = new ArrayList<FmFileItem>();
					arrSelectedItem.add(mFileItem);
					mListener.onClickCmd(arrSelectedItem, EFileCommand.COPY);
				}
			}
		});

		mbMove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
				{
					ArrayList<FmFileItem> arrSelectedItem = new ArrayList<FmFileItem>();
					arrSelectedItem.add(mFileItem);
					mListener.onClickCmd(arrSelectedItem, EFileCommand.MOVE);
				}
			}
		});
	}

	private void setupToolbar() {
		mToolbar.setNavigationIcon(getResources().getDrawable(com.veltazo.office.reader.team.R.drawable.appbar_ico_back));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow defers to the activity's back handling, and it is skipped once
				// the fragment is detached.
				if (getActivity() != null)
					getActivity().onBackPressed();
			}
		});
		mToolbar.setTitleTextColor(Color.WHITE);

		// Three-way title choice: folder, extension type 23, or anything else; initGeneralLayout
		// uses the same split for the detail label.
		if (mFileItem.isFolder()) {
			mToolbar.setTitle(com.veltazo.office.reader.team.R.string.folderinfo);
		} else if (mFileItem.getFileExtType() == 23) {
			mToolbar.setTitle(com.veltazo.office.reader.team.R.string.fileinfo);
		} else {
			mToolbar.setTitle(com.veltazo.office.reader.team.R.string.file_info_doc_info);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Binding must come before initLayout, because initGeneralLayout casts and queries
		// mUIController; a controller that is not a UIHomeControllerChannel makes the cast throw.
		mUIController = onFragmentBinded(TAG, this);
		mCurrentStorageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

		initLayout(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivitySavedInstanceState(Bundle outState)
	{
		super.onActivitySavedInstanceState(outState);
		outState.putParcelable(KEY_FILEINFO_FILE_ITEM, mFileItem);
	}

	@Override
	public void onDestroy()
	{
		// Unbinds under the same tag used when binding in onActivityCreated.
		onFragmentUnbinded(TAG, this);
		super.onDestroy();
	}

	private void initLayout(boolean bFirst)
	{
		// Also reruns from fileListUpdated when a refreshed copy of the item is found, so each
		// step sets its views from the current mFileItem.
		initGeneralLayout();
		initBtnSetting();
		initInfoAreaSetting();
	}

	private void initGeneralLayout()
	{
		if (mFileItem.isFolder())
		{
			mTvFileType.setText(getResources().getString(com.veltazo.office.reader.team.R.string.folder));
		}
		else
		{
			// Three special extension names are compared without regard to case; any other
			// extension falls back to getFileExtName for the type label.
			if(mFileItem.m_strExt.equalsIgnoreCase("word")){
				mTvFileType.setText(getString(com.veltazo.office.reader.team.R.string.fileTypePolarisWord));
			} else if(mFileItem.m_strExt.equalsIgnoreCase("sheet")){
				mTvFileType.setText(getString(com.veltazo.office.reader.team.R.string.fileTypePolarisSheet));
			} else if(mFileItem.m_strExt.equalsIgnoreCase("slide")){
				mTvFileType.setText(getString(com.veltazo.office.reader.team.R.string.fileTypePolarisSlide));
			} else {
				mTvFileType.setText(mFileItem.getFileExtName());
			}
		}

		if (mFileItem.isFolder()) {
			mTvDetailInfo.setText(com.veltazo.office.reader.team.R.string.file_info_folder_detail);
		} else if (mFileItem.getFileExtType() == 23) {
			mTvDetailInfo.setText(com.veltazo.office.reader.team.R.string.file_info_file_detail);
		} else {
			mTvDetailInfo.setText(com.veltazo.office.reader.team.R.string.info_detail);
		}

		if (! TextUtils.isEmpty(mFileItem.getFullFileName()) )
		{
			mTvFileName.setText(mFileItem.getFullFileName());
		}

		if (!TextUtils.isEmpty(mFileItem.getPath()))
		{
			String strPath = mFileItem.getPath();
			strPath = checkFilePath(strPath);

			mTvFilePath.setText(strPath);

			EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

			// For cloud drive storage, a path containing a slash is shown prefixed by the
			// storage's label string, for example "/docs/a.txt" becomes the label followed by
			// "/docs/a.txt".
			if (storageType.isCloudDriveType() && mFileItem.getPath().contains("/"))
			{
				mTvFilePath.setText(getString(storageType.getResId()) + mFileItem.getPath());
			}
		}
		else
		{
			// An empty path hides the whole path row, not just its text.
			setGeneralChildVisible(com.veltazo.office.reader.team.R.id.llpatharea, View.GONE);
		}

		// A size of zero or less hides the size row; setPropertyData can show it again with a
		// folder total.
		if (mFileItem.getSize() > 0)
		{
			mTvFileSize.setText(mFileItem.getSizeString());
		}
		else
		{
			setGeneralChildVisible(com.veltazo.office.reader.team.R.id.llsizearea, View.GONE);
		}

		// A resource id of -1 or less leaves the layout's default icon in place.
		if (mFileItem.getFileResID() > -1)
		{
			mlvFileIcon.setImageResource(mFileItem.getFileResID());
		}
	}

	private void initBtnSetting()
	{
		// Only VISIBLE is set inside this switch, so buttons it does not touch keep whatever
		// visibility the layout gave them.
		switch (mFileItem.mStorageType)
		{
		case LOCAL:
		case LOCAL_SHORTCUT:
		case EXT_SDCARD_SHORTCUT:
		case USB_SHORTCUT:
		{
			// On external SD card storage, or for an SD card shortcut, when DeviceUtil.isKitkat()
			// holds, only copy is offered, for files and folders alike.
			if ((mCurrentStorageType.equals(EStorageType.ExtSdcard) || mFileItem.mStorageType == FmStorageType.EXT_SDCARD_SHORTCUT) && DeviceUtil.isKitkat()) {
				mbCopy.setVisibility(View.VISIBLE);
			} else if (!mFileItem.isFolder()){
				mbMove.setVisibility(View.VISIBLE);
				mbCopy.setVisibility(View.VISIBLE);
				mbDelete.setVisibility(View.VISIBLE);
				mbRename.setVisibility(View.VISIBLE);
			} else {
				mbDelete.setVisibility(View.VISIBLE);
				mbRename.setVisibility(View.VISIBLE);
			}
		}
		break;
		// For these types, rename, copy and move are enabled, yet only delete, plus rename for
		// folders, is made visible here.
		case NEW_SHARE:
		case SHARE:
		case FAVORITE:
		case RECENT:
		case POLINK:
            if (mFileItem.isFolder()){
                mbRename.setVisibility(View.VISIBLE);
                mbDelete.setVisibility(View.VISIBLE);
            } else {
                mbDelete.setVisibility(View.VISIBLE);
            }
			mbRename.setEnabled(true);
			mbCopy.setEnabled(true);
			mbMove.setEnabled(true);
			break;
		case WEBSTORAGE:
			if (!mFileItem.isFolder())
				mbCopy.setVisibility(View.VISIBLE);
			mbDelete.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// Runs after the switch, so for extension type 50 it overrides any storage case and leaves
		// delete as the only visible command.
		if (mFileItem.getFileExtType() == 50){
			mbDelete.setVisibility(View.VISIBLE);
			mbMove.setVisibility(View.GONE);
			mbCopy.setVisibility(View.GONE);
			mbRename.setVisibility(View.GONE);
		}

		checkAllBtnGone();

		initBtnFavorite();
	}

	private void checkAllBtnGone()
	{
		boolean bIsAllGone = true;
		// Only copy and delete are checked: the button area is hidden when both are GONE,
		// regardless of rename and move.
		if (mbCopy.getVisibility() != View.GONE || mbDelete.getVisibility() != View.GONE)
			bIsAllGone = false;

		if (bIsAllGone)
		{
			mLlBtnArea.setVisibility(View.GONE);
		}
	}

	private void initInfoAreaSetting()
	{
		// The folder count area is always hidden here, and setPropertyData fills its counts
		// without changing that visibility.
		mLlFolderArea.setVisibility(View.GONE);
		if (mFileItem.isFolder())
		{
			setGeneralChildVisible(com.veltazo.office.reader.team.R.id.llcreateTimearea, View.GONE);
			setGeneralChildVisible(com.veltazo.office.reader.team.R.id.lldatearea, View.GONE);
		}
		else
		{
			// The creation time row is hidden for files as well as folders, so only the
			// modification date can appear.
			setGeneralChildVisible(com.veltazo.office.reader.team.R.id.llcreateTimearea, View.GONE);

			if (!TextUtils.isEmpty(mFileItem.getDateString(CommonContext.getApplicationContext())))
			{
				mTvFilelastModified.setText(mFileItem.getDateString(CommonContext.getApplicationContext()));
			}
			else
			{
				setGeneralChildVisible(com.veltazo.office.reader.team.R.id.lldatearea, View.GONE);
			}
		}
	}

	private boolean isAvailableRequestCoWorkAPI(FmFileItem fileItem)
	{
		EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
		// The current UI storage is checked first: cloud drive or local storage rules the item out
		// before any item field is read.
		if (storageType.isCloudDriveType() || storageType.isLocalStorageType())
			return false;

		if (fileItem.mStorageType == FmStorageType.LOCAL ||
				fileItem.mStorageType == FmStorageType.WEBSTORAGE )
			return false;

		if (fileItem.isFolder())
			return false;

		if (TextUtils.isEmpty(fileItem.m_strFileId))
			return false;

		// A non-empty id that is not a valid long makes parseLong throw NumberFormatException out
		// of this method.
		long id = Long.parseLong(fileItem.m_strFileId);
		if (id < 0)
			return false;

		return true;
	}

	/**
	 * A null or empty list leaves the panel unchanged; otherwise the first matching item replaces
	 * mFileItem and the layout is rebuilt.
	 */
	public void fileListUpdated(ArrayList<FmFileItem> arrFileItem)
	{
		if (arrFileItem != null && arrFileItem.size() > 0)
		{
            for (FmFileItem fileItem : arrFileItem){
                // Local items match on equal update time and size, not on path; web storage items
                // match on equal file id.
                if ((fileItem.mStorageType.isLocalStorageType() && fileItem.m_nUpdateTime == mFileItem.m_nUpdateTime && fileItem.m_nSize == mFileItem.m_nSize) ||
                        (fileItem.mStorageType == FmStorageType.WEBSTORAGE && fileItem.m_strFileId.equals(mFileItem.m_strFileId)))
                {
                    mFileItem = fileItem;

                    // initLayout only sets texts, visibility and enabled state, so running it
                    // again over the previous state cannot undo rows hidden earlier, for example
                    // the path row.
                    initLayout(false);
                    return;
                }
            }

            // 이전 선택한 파일이 삭제되었을 때
            ((UIHomeControllerChannel)mUIController).closeRightPanel();
		}
	}

	public void refreshShareInfo()
	{
        ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
	}

	private void initFavoriteBtn()
	{

	}

	private void initBtnFavorite()
	{

	}

	private void setGeneralChildVisible(int id, int visible)
	{
		LinearLayout childLayout = mView.findViewById(id);
		if (childLayout != null)
		{
			childLayout.setVisibility(visible);
		}
	}

	public void setPropertyData(int dir, int count, long size, boolean isRoot)
	{
		// A null folder area means onCreateView has not run yet, so the totals are dropped.
		if (mLlFolderArea == null)
		{
			return;
		}

		NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());

		TextView tvDirCount = mView.findViewById(com.veltazo.office.reader.team.R.id.tvfolder_count);
		TextView tvFileCount = mView.findViewById(com.veltazo.office.reader.team.R.id.tvfile_count);
		// The folder count shown is one less than dir, so dir 4 shows 3, formatted with the
		// default locale's grouping, e.g. 1,234 in an English locale.
		tvDirCount.setText(nf.format(dir - 1));
		tvFileCount.setText(nf.format(count));

		// A positive total reveals the size row and formats it with StringUtil.convertFilesize;
		// zero hides the row.
		if (size > 0)
		{
			setGeneralChildVisible(com.veltazo.office.reader.team.R.id.llsizearea, View.VISIBLE);
			mTvFileSize.setText(StringUtil.convertFilesize(size));
		}
		else
		{
			setGeneralChildVisible(com.veltazo.office.reader.team.R.id.llsizearea, View.GONE);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Share info is requested only for items that pass isAvailableRequestCoWorkAPI while the
		// network is available; refreshShareInfo makes the same request with neither check.
		if (isAvailableRequestCoWorkAPI(mFileItem) && DeviceUtil.isNetworkEnable(getContext()))
		{
			((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
		}
	}

	/**
	 * Returns the path to display; currently unchanged.
	 */
	private String checkFilePath(String strPath)
	{
		return strPath;
	}
}
