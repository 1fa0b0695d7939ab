/*
 * Shows the folders of a chosen storage so the user can pick a destination for a move, copy or zip
 * extract, and reports each choice to a host listener. After binding to the UI controller, it
 * builds a storage spinner from the controller's status. Picking a storage asks the controller to
 * build that storage's folder list. The list comes back through updateFileList, which rebuilds the
 * sectioned adapter, hides the loading view, and refreshes the path text and the Done button.
 * Tapping a folder shows loading again and hands the item to the listener, so loading stays on
 * screen until the next updateFileList call.
 */
package com.sysafen.service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.sysafen.service.adapter.FileListSectionListAdapter;
import com.sysafen.service.adapter.FmtFolderStorageSelectAdapter;
import com.sysafen.service.adapter.FolderListAdapter;
import com.sysafen.service.data.UIHomeStatus;
import com.sysafen.service.inf.UIHomeControllerChannel;
import com.sysafen.service.util.DriveUtil;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * display folders of a storage so the user can choose a target folder
 */
public class FmtHomeFolderChooser extends FmtPOCloudBase implements AdapterView.OnItemSelectedListener, FmtFolderStorageSelectAdapter.OnStorageSelectListener {
    public final static String TAG = "FmtHomeFolderChooser";
    /**
     * Argument key for the command name, an EFileCommand string, that setupToolbar compares to
     * pick the toolbar title.
     */
    public final static String KEY_FOLDER_CHOOSER_MODE = "KEY_FOLDER_CHOOSER_MODE";

    View mView;
    PinnedSectionListView mLvList;
    RelativeLayout mRlLoading;
    TextView mTvSelectPath;
    Button mBtnDone;
    Toolbar mToolbar;

    /**
     * Rows shared with the folder adapter. Item clicks index into this list with the unsectioned
     * position, so it must hold the same rows the adapter shows.
     */
    ArrayList<FmFileItem> mFileData;
    String mMode;

    /**
     * Path text shown above the list. updateFileList replaces it with the path it is given, and
     * then with the first row's path when rows exist.
     */
    private String mCurrentPath = "PATH://drive/";
    private FmtFolderStorageSelectAdapter mStorageSelectAdapter;
    private Spinner mStorageSelectSpinner;

    /**
     * Receives item, Done and add-folder events. When it is null, those taps do nothing.
     */
    FmtHomeFolderChooserListener mListener;

    public interface FmtHomeFolderChooserListener {
        void onClickFolderChooserItem(FmFileItem item);
        void onClickFolderChooserDone();

        void onClickFolderChooserAddFolder();
    }

    public void setFmtHomeFolderChooserListener(FmtHomeFolderChooserListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMode = bundle.getString(KEY_FOLDER_CHOOSER_MODE);
        }
        // The recreate flag comes from the fragment arguments here, not from the saved-state
        // bundle.
        mRecreate = getArguments() != null && getArguments().getBoolean("KEY_RECREATE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** create layout. but not use savedInstanceState. */
        mView = inflater.inflate(R.layout.fmt_home_folder_chooser, null);

        mToolbar = (Toolbar) mView.findViewById(com.veltazo.office.reader.team.R.id.folderChooserToolbar);

        mLvList = (PinnedSectionListView) mView.findViewById(com.veltazo.office.reader.team.R.id.lvList);
        mRlLoading = (RelativeLayout) mView.findViewById(com.veltazo.office.reader.team.R.id.rlLoading);

        mTvSelectPath = (TextView) mView.findViewById(com.veltazo.office.reader.team.R.id.tvSetPath);

        mBtnDone = (Button) mView.findViewById(com.veltazo.office.reader.team.R.id.btnDone);
        // Stays disabled until the first updateFileList call runs updateDoneButton.
        mBtnDone.setEnabled(false);

        mStorageSelectSpinner = (Spinner) mView.findViewById(com.veltazo.office.reader.team.R.id.spStorageSelect);

        mLvList.setOnItemClickListener(mItemClickListener);

        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickFolderChooserDone();
                }
            }
        });


        // Runs after onCreate, so mMode has already been read from the arguments for the title
        // choice.
        setupToolbar();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come first, because every later step reads the controller's UIHomeStatus.
        mUIController = onFragmentBinded(TAG, this);
        showLoading();

        //Set up the spinner
        UIHomeStatus status = ((UIHomeControllerChannel) mUIController).getUIStatus();
        // The adapter lists the storages offered for the current storage type, command type and
        // selected files.
        mStorageSelectAdapter = new FmtFolderStorageSelectAdapter(status.getStorageType(), status.getCmdType(), status.getSelectedFileList());
        mStorageSelectSpinner.setAdapter(mStorageSelectAdapter);
        mStorageSelectSpinner.setOnItemSelectedListener(this);

        // With more than one storage, the spinner is shown and the open storage is preselected,
        // and the selection callback loads its folders. With exactly one, that storage is loaded
        // directly. With none, the loading view stays up.
        if (mStorageSelectAdapter.getAvailableStorageTypes().size() > 1) {
            //Need to see more than one storage to show the spinner
            mStorageSelectSpinner.setVisibility(View.VISIBLE);
            selectStorageSpinner();
        } else if (mStorageSelectAdapter.getAvailableStorageTypes().size() > 0) {
            //Just display content of the storage
            onStorageSelect(mStorageSelectAdapter.getAvailableStorageTypes().get(0));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    //==================================================================================================

    /**
     * init actionbar
     */
    private void setupToolbar() {
        mToolbar.setNavigationIcon(getResources().getDrawable(com.veltazo.office.reader.team.R.drawable.appbar_ico_back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mToolbar.setTitleTextColor(Color.WHITE);

        // The move text is the default title, and it is also used for any mode not matched below.
        int textId = com.veltazo.office.reader.team.R.string.chooseFolderToMove;
        //Set up the title based on which command mode we are in.
        if (mMode.equals(EFileCommand.MOVE.toString())) {
            textId = com.veltazo.office.reader.team.R.string.chooseFolderToMove;
        } else if (mMode.equals(EFileCommand.COPY.toString())) {
            textId = com.veltazo.office.reader.team.R.string.chooseFolderToCopy;
        } else if ((mMode.equals(EFileCommand.ZIPEXTRACT.toString()))) {
            textId = com.veltazo.office.reader.team.R.string.zip_file_extract;
        }
        mToolbar.setTitle(textId);

        mToolbar.inflateMenu(com.veltazo.office.reader.team.R.menu.action_mode_copy);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == com.veltazo.office.reader.team.R.id.addFolder) {
                    if (mListener != null) {
                        mListener.onClickFolderChooserAddFolder();
                    }
                }
                // Returning false reports the menu item as not consumed.
                return false;
            }
        });
    }

    private void selectStorageSpinner() {
        ArrayList<PoServiceInterface.PoServiceStorageData> list = mStorageSelectAdapter.getAvailableStorageTypes();

        //Need to set the current view to be the current storage that is open.
        for (int i = 0; i < list.size(); i++) {
            PoServiceInterface.PoServiceStorageData item = list.get(i);
            EStorageType itemType = DriveUtil.convertStorageDataToEstorageType(item);
            // Converts each offered storage and compares it with the controller's current storage
            // type. The first match becomes the selection.
            if (((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType().equals(itemType)) {
                mStorageSelectSpinner.setSelection(i);
                return;
            }
        }
        // With no match, the spinner falls back to the first entry.
        mStorageSelectSpinner.setSelection(0);
    }

    private void showLoading() {
        mLvList.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLvList.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
    }

    //==================================================================================================

    private void updateDoneButton() {
        UIHomeStatus status = ((UIHomeControllerChannel) mUIController).getUIStatus();
        List<FmFileItem> files = status.getSelectedFileList();
        FmFileItem src = null;
        FmFileItem tar = null;
        if (files != null && files.size() > 0) {
            src = files.get(0);
            tar = status.getCurrentTargetStorage();
        }

        // Only a move is restricted. Done is disabled when the first selected item's m_strPath,
        // minus a trailing separator, equals the target's absolute path, e.g. "/a/b/" against
        // "/a/b" disables it. Copy, extract, an empty selection or a missing target all leave it
        // enabled.
        if (status.getCmdType() == EFileCommand.MOVE) {
            if (src != null && tar != null) {
                String strSrc = FmFileUtil.getRidOfLastPathSeperator(src.m_strPath);
                String strTar = tar.getAbsolutePath();
                mBtnDone.setEnabled(!strSrc.equals(strTar));
                return;
            }
        }

        mBtnDone.setEnabled(true);
    }

    private void updatePathArea() {
        if (mFileData != null && mFileData.size() > 0) {
            if (mFileData.get(0) != null) {
                // The first row's path overrides the path passed to updateFileList. With no rows,
                // the passed path stays.
                mCurrentPath = mFileData.get(0).getPath();
            }
        }

        mTvSelectPath.setText(mCurrentPath);
    }

    //==================================================================================================

    /**
     * update file list event handler
     *
     * @param array data
     */
    public void updateFileList(ArrayList<FmFileItem> array, String path) {
        if (mFileData == null) {
            mFileData = new ArrayList<FmFileItem>();
        }

        // The same list object is reused and refilled, then handed to a freshly built adapter.
        mFileData.clear();
        mFileData.addAll(array);

        FolderListAdapter folderListAdapter = new FolderListAdapter(mActivity, R.layout.folder_list_item, mFileData);
        // Rows are set up for the status's target storage type.
        folderListAdapter.setStorageType(((UIHomeControllerChannel) mUIController).getUIStatus().getTargetStorageType());

        FileListSectionListAdapter sectionListAdapter = new FileListSectionListAdapter(mActivity, folderListAdapter);

        mLvList.setAdapter(sectionListAdapter);

        hideLoading();

        mCurrentPath = path;

        // The Done state is recomputed on each list load, after the rows and path are in place.
        updateDoneButton();

        updatePathArea();
    }

    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mListener != null) {
                FileListSectionListAdapter ad = (FileListSectionListAdapter) mLvList.getAdapter();
                // Maps the list position, which counts section headers, to an index in mFileData.
                // A result of -1 means no data row, so the tap is ignored.
                int realPosition = ad.sectionedPositionToPosition(position);

                if(realPosition == -1) {
                    return;
                }

                // This loading view stays up until the next updateFileList call hides it.
                showLoading();

                FmFileItem item = mFileData.get(realPosition);
                mListener.onClickFolderChooserItem(item);


            }

        }
    };

    //==================================================================================================


    public String getNewFolderName() {
        // Returns the base newFolder name, or appends (1), (2) and so on until no folder in
        // mFileData has that exact name. Each match restarts the scan from the first row, so row
        // order doesn't matter. For example, with folders base and base(1), the first pass moves
        // to base(1), the second to base(2), and the third finds no match. Non-folder rows with
        // those names are not counted.
        String newFolderRootPath = getString(com.veltazo.office.reader.team.R.string.newFolder);
        if (mFileData != null && mFileData.size() > 0) {
            boolean isLoop = false;
            int extIndex = 1;
            do {
                for (int i = 0, cnt = mFileData.size(); i < cnt; i++) {
                    FmFileItem item = mFileData.get(i);
                    if (item.isFolder() && item.getFileName().equals(newFolderRootPath)) {
                        newFolderRootPath = getString(com.veltazo.office.reader.team.R.string.newFolder) + "(" + extIndex++ + ")";
                        isLoop = true;
                        break;
                    }
                    // Cleared on each non-matching row, so a full pass without a match ends the
                    // do-while.
                    isLoop = false;
                }
            } while (isLoop);
        }

        return newFolderRootPath;
    }


    // SPINNER **************************************************************************************************
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner positions line up one to one with the storage adapter's items.
        PoServiceInterface.PoServiceStorageData item = mStorageSelectAdapter.getItem(position);
        onStorageSelect(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onStorageSelect(PoServiceInterface.PoServiceStorageData item) {
        // Uses the folder-specific conversion, unlike the plain one used in selectStorageSpinner.
        EStorageType itemType = DriveUtil.convertStorageDataToFolderEstorageType(item);

        // Shows loading before asking the controller to build the chosen storage's folder list.
        showLoading();
        ((UIHomeControllerChannel) mUIController).makeFolderChooserList(itemType);
    }
}
