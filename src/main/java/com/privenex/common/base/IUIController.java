package com.privenex.common.base;

import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.base.UIFragmentBinder;
import com.sysafen.service.component.CustomDrawerLayout;
import com.sysafen.service.data.UIHomeStatus;
import com.sysafen.service.drive.PODrive;
import com.sysafen.service.drive.PODriveHelper;
import com.sysafen.service.inf.FileUiListener;
import com.sysafen.service.inf.UIHomeControllerChannel;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

/**
 * What the home and search controllers share: the status, the drives, the bound fragments, the
 * right panel, and the drive callbacks.
 */
public abstract class IUIController implements UIControllerChannel, UIHomeControllerChannel, FileUiListener {

	private static final String TAG = "IUIController";

	protected AppCompatActivity mActivity;
	protected UIHomeStatus mStatus;
	protected PODriveHelper mHelper;
	protected UIFragmentBinder mFragmentBinder;
	protected CustomDrawerLayout mDrawerLayout;
	protected FrameLayout mRightPanel;

	public IUIController(AppCompatActivity activity) {
		mActivity = activity;
		mStatus = new UIHomeStatus();
		mHelper = new PODriveHelper(this);
		mFragmentBinder = new UIFragmentBinder();
		setupLayout();
	}

	public AppCompatActivity getActivity() {
		return mActivity;
	}

	protected void setupLayout() {
		mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
		mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
	}

	public abstract UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment);

	public abstract void onFragmentUnbinded(String tag, FmtPOCloudBase fragment);

	/**
	 * A drive's list of the folder it was asked for.
	 */
	public abstract void sendFileList(PODrive drive, ArrayList<FmFileItem> list);

	public void sendDriveMsg(PODrive drive, int command, Object data) {
		CMLog.d(TAG, "sendDriveMsg() - " + command);
	}

	/**
	 * Opens a folder: it goes on the storage stack and its list is read.
	 */
	@Override
	public void excuteFileItem(Object drive, FmFileItem fmfileitem) {
		if (fmfileitem.isFolder()) {
			mStatus.getStorageStack().add(fmfileitem);
			refreshCurrentStorage(false);
		}
	}

	@Override
	public void closeRightPanel() {
		mDrawerLayout.closeDrawer(GravityCompat.END);
	}

	@Override
	public boolean isRightPanelShow() {
		return mDrawerLayout.isDrawerOpen(GravityCompat.END);
	}
}
