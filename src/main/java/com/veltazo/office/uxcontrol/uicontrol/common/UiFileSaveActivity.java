/*
 * Hosts a save-location picker: it reads the launching intent's extras into fields, themes the
 * action bar and status bar by document type, and configures the UiFileSaveDialogFragment that the
 * layout places under the tag "file_save". The fragment drives the choice, calling back
 * OnFilePathSelected or OnSaveDialogCancelDismiss; each callback packs a result Intent and
 * finishes the activity. Action bar Save and Cancel items are forwarded to the fragment by item
 * id. Permission requests (code 9) and storage access results (codes 300 and 400) come back here
 * and refresh the fragment's folder lists. initData must run before the theme and fragment setup,
 * since both read the fields it fills.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.facebook.R;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.permission.PermissionHelper;
import com.privenex.office.saf.SafHelper;

public class UiFileSaveActivity extends AppCompatActivity implements PoDocInfoInterface, UiFileSaveDialogFragment.OnSavePathDialogListener {
    public static final String TAG = "UiFileSaveActivity";

    private String mCurrentPath;
    private PoServiceInterface.PoServiceStorageData mServiceStorageData;
    private int mSaveMode;

    private String mStrFilePath;
    private String mPoFormatPath;
    private String mStrFileId;
    private long mStarredTime;

    private boolean mHideStorageSpinner;
    private UiFileSaveDialogFragment mUiFileSaveDialogFragment;
    private int mOrientation = 0;

    private int mDocExtensionType;
    private int mUserLevel;
    private PoServiceInterface mServiceInterface;
    private PoServiceStorageType mOpenStorageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must declare the "file_save" fragment, because setFileSaveDialogFragment
        // looks it up by tag rather than creating it.
        setContentView(com.veltazo.office.reader.team.R.layout.activity_file_save);
        mOrientation = getResources().getConfiguration().orientation;
        Bundle oExtra = getIntent().getExtras();


        // initData runs first so that applyTheme and setFileSaveDialogFragment see the extension
        // type, paths and storage type it reads.
        initData(oExtra);
        applyTheme();
        // The stored int is used as a SaveMode ordinal; a missing key reads as 0, the first mode,
        // and a value past the last mode throws.
        setFileSaveDialogFragment(UiFileSaveDialogFragment.SaveMode.values()[oExtra.getInt("SaveMode")]);
        CMLog.w("PDF_EXPORT",TAG +  "- onCreate() - oExtra.getInt(SaveMode) : [" + oExtra.getInt("SaveMode") + "]");
        setActionbarTitle();

        if(mHideStorageSpinner) {
            mUiFileSaveDialogFragment.setHideStorageSpinner();
        }

        // Storage data and the listener are set only after setFileSaveDialogFragment has stored
        // the fragment reference, which would otherwise still be null here.
        mUiFileSaveDialogFragment.setPoServiceStorageData(mServiceStorageData);
        mUiFileSaveDialogFragment.setOnSaveListener(this, this);


        mServiceInterface = new PoServiceExecutor(this, this);
        // Passed again because mServiceInterface was still null when setFileSaveDialogFragment
        // passed it.
        mUiFileSaveDialogFragment.setServiceInterface(mServiceInterface);


        // Set ActionBar
        initActionBar();

        PermissionHelper.checkPermission(this);
    }


    private void initData(Bundle oExtra) {
        // Kept as a raw ordinal so setActionbarTitle can compare it against SaveMode ordinals.
        mSaveMode = oExtra.getInt("SaveMode");
        mStrFileId = oExtra.getString("FileId");
        mStrFilePath = oExtra.getString("Filepath");
        mDocExtensionType = oExtra.getInt("docextensionType");
        mUserLevel = oExtra.getInt("UserLevel");

        mServiceStorageData = (PoServiceInterface.PoServiceStorageData)oExtra.getParcelable("PoServiceStorageData");
        mCurrentPath = oExtra.getString("currentPath");
        mHideStorageSpinner = oExtra.getBoolean("hideStorageSpinner");
        mPoFormatPath = oExtra.getString("POFormatPath");
        // The int is an ordinal of PoServiceStorageType; a missing key gives ordinal 0, and an
        // out-of-range value throws.
        mOpenStorageType = PoServiceStorageType.values()[oExtra.getInt("openStorage")];
    }


    private void setFileSaveDialogFragment(UiFileSaveDialogFragment.SaveMode eSaveMode) {

        mUiFileSaveDialogFragment = (UiFileSaveDialogFragment)getSupportFragmentManager().findFragmentByTag("file_save");

        mUiFileSaveDialogFragment.setSaveMode(eSaveMode);
        mUiFileSaveDialogFragment.setFileName(mStrFilePath);

        mUiFileSaveDialogFragment.setCurrentPath(mCurrentPath);
        mUiFileSaveDialogFragment.setPoFormatPath(mPoFormatPath);
        // The fragment is always told the document is not new, whatever the save mode.
        mUiFileSaveDialogFragment.setNewDoc(false);

        mUiFileSaveDialogFragment.setOpenStorageType(mOpenStorageType.ordinal());
        mUiFileSaveDialogFragment.setServiceInterface(mServiceInterface);
    }

    private void setActionbarTitle()
    {
        // Modes other than the three checked here leave the title as the theme set it.
        if(mSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal()) {
            getSupportActionBar().setTitle(com.veltazo.office.reader.team.R.string.string_word_menu_pdf_export);
        } else if(mSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal()) {
            // The extension of mStrFilePath is uppercased and inserted into the localized format
            // string; a path ending in ".docx" would supply its extension in capitals, assuming
            // the helper returns the text after the dot.
            String title = String.format(getString(com.veltazo.office.reader.team.R.string.original_format_export), FmFileUtil.getFileExtString(mStrFilePath).toUpperCase());
            getSupportActionBar().setTitle(title);
        } else if(mSaveMode == UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal()) {
            getSupportActionBar().setTitle(com.veltazo.office.reader.team.R.string.make_duplicate);
        }
    }

    private void initActionBar() {
        getSupportActionBar().show();
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor() {
        int nColor = 0;
        // setStatusBarColor exists only from Lollipop on, so older devices skip the whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status bar color follows the document type, as in applyTheme()
            if (mDocExtensionType == 2 || mDocExtensionType == 18
                    || mDocExtensionType == 3
                    || mDocExtensionType == 12) {
                nColor = getResources().getColor(com.veltazo.office.reader.team.R.color.status_bg_blue_m);
            } else if (mDocExtensionType == 5
                    || mDocExtensionType == 20) {
                nColor = getResources().getColor(com.veltazo.office.reader.team.R.color.status_bg_green_m);
            } else if (mDocExtensionType == 1
                    || mDocExtensionType == 19) {
                nColor = getResources()
                        .getColor(com.veltazo.office.reader.team.R.color.status_bg_orange_m);
            } else if (mDocExtensionType == 6) {
                nColor = getResources().getColor(com.veltazo.office.reader.team.R.color.status_bg_red_m);
            }

            try {
                getWindow().setStatusBarColor(nColor);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
    }


    private void applyTheme() {
        int theme = 0;
        int color = 0;
        // The type groups match setStatusBarColor: 2, 18, 3 and 12 blue; 5 and 20 green; 1 and 19
        // orange; 6 red. Any other value takes the plain document theme with color 0, a
        // transparent action bar background.
        if (mDocExtensionType == 2 || mDocExtensionType == 18
                || mDocExtensionType == 3
                || mDocExtensionType == 12) {
            color = getResources().getColor(R.color.actionbar_bg_blue);
            theme = com.veltazo.office.reader.team.R.style.Theme_POLink_Document_Word;
        } else if (mDocExtensionType == 5
                || mDocExtensionType == 20) {
            color = getResources().getColor(R.color.actionbar_bg_green);
            theme= com.veltazo.office.reader.team.R.style.Theme_POLink_Document_Sheet;
        } else if (mDocExtensionType == 1
                || mDocExtensionType == 19) {
            color =getResources()
                    .getColor(R.color.actionbar_bg_orange);
            theme= com.veltazo.office.reader.team.R.style.Theme_POLink_Document_Slide;
        } else if (mDocExtensionType == 6) {
            color = getResources().getColor(R.color.actionbar_bg_red);
            theme= com.veltazo.office.reader.team.R.style.Theme_POLink_Document_Pdf;
        } else {
            theme= com.veltazo.office.reader.team.R.style.Theme_POLink_Document;
        }
        // Action Bar Color & Status Bar Color Setting
        setTheme(theme);
        // The action bar must already exist, so this depends on the theme having supplied one
        // before this call.
        getSupportActionBar().setBackgroundDrawable( new ColorDrawable(color) );
        setStatusBarColor();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the orientation is tracked; the activity is not recreated for changes it handles
        // here.
        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public String getFilePath() {
        return mStrFilePath;
    }

    @Override
    public int getDocExtensionType() {
        return mDocExtensionType;
    }

    @Override
    public void OnSaveDialogDismiss() {
    }

    @Override
    public void OnSaveDialogCancelDismiss() {
        // An empty bundle is attached so callers reading extras on cancel receive a non-null
        // bundle.
        Bundle oBundle = new Bundle();
        Intent oFinishIntent = new Intent();

        oFinishIntent.putExtras(oBundle);
        setResult(Activity.RESULT_CANCELED, oFinishIntent);
        finish();
    }

    @Override
    public void OnFilePathSelected(UiFileSaveDialogFragment.SaveMode saveMode, String strUploadPath, String strLocalPath, PoServiceInterface.PoServiceStorageData storageData) {
        Bundle oBundle = new Bundle();

        // The caller reads the result under these four keys; SaveMode travels as its ordinal, as
        // the incoming extra did.
        oBundle.putString("uploadPath", strUploadPath);
        oBundle.putString("localPath", strLocalPath);
        oBundle.putInt("SaveMode", saveMode.ordinal());
        oBundle.putParcelable("storageData", storageData);

        Intent oFinishIntent = new Intent();
        oFinishIntent.putExtras(oBundle);
        setResult(Activity.RESULT_OK, oFinishIntent);
        finish();
    }

    /**
     * These PoDocInfoInterface members return fixed defaults or ignore their argument; only the
     * file path, extension type and starred time hold state in this activity.
     */
    @Override
    public String getCurrentPath() {
        return null;
    }

    @Override
    public void setCurrentPath(String currentPath) {

    }

    @Override
    public long getDocSize() {
        return 0;
    }

    @Override
    public String getEditorId() {
        return null;
    }

    @Override
    public boolean isDocModified() {
        return false;
    }

    @Override
    public boolean isExternalDownlaodDoc() {
        return false;
    }

    @Override
    public void setExternalDownloadDoc(boolean externalDownloadDoc) {

    }

    @Override
    public boolean isExcuteByOtherApp() {
        return false;
    }

    @Override
    public void setExcuteByOtherApp(boolean excuteByOtherApp) {

    }


    @Override
    public void onBackPressed() {
        // This uses the platform fragment manager, not the support manager that holds "file_save",
        // so only fragments added there are removed.
        FragmentManager FM = getFragmentManager();
        Fragment currFragment = getFragmentManager().findFragmentByTag(null);

        // A visible fragment found there is removed and the back press is consumed without
        // finishing.
        if(currFragment != null && currFragment.isVisible()) {
            FragmentTransaction mFragmentTransaction = FM.beginTransaction();
            mFragmentTransaction.remove(currFragment);
            mFragmentTransaction.commit();
            return;
        }

        Bundle oBundle = new Bundle();
        Intent oFinishIntent = new Intent();

        oFinishIntent.putExtras(oBundle);
        // The cancelled result is set before super.onBackPressed finishes the activity, so the
        // caller receives it.
        setResult(Activity.RESULT_CANCELED, oFinishIntent);

        super.onBackPressed();
    }

    @Override
    public void setFilePath(String filePath) {
        this.mStrFilePath = filePath;
    }

    @Override
    public void setStarredTime(long starredTime) {
        this.mStarredTime = starredTime;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.veltazo.office.reader.team.R.menu.btn_save_button_actionbar, menu);

        // Save button(ok)
        MenuItem btnSave = menu.findItem(com.veltazo.office.reader.team.R.id.button_ok);
        btnSave.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The fragment receives the Save item so it can act on it directly.
        mUiFileSaveDialogFragment.setSaveMenuItem(btnSave);


        // Cancel button
        MenuItem btnCancel = menu.findItem(com.veltazo.office.reader.team.R.id.button_cancel);
        btnCancel.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // click event
        mUiFileSaveDialogFragment.onClick(item.getItemId());
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 9:
                // -1 is the platform's denied value; an empty grantResults array, which a
                // cancelled request can produce, shows no dialog.
                if (grantResults.length > 0 && grantResults[0] == -1) {
                    PermissionHelper.showPermissionDialog(this);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case 9:
                CMLog.e("PERMISSION", "UiFileSaveActivity - onActivityResult()");
                // Code 9 arrives here on return from another screen, so write permission is
                // checked again and the dialog reappears while still denied.
                if ( ActivityCompat.checkSelfPermission( this, "android.permission.WRITE_EXTERNAL_STORAGE" ) == -1) {
                    PermissionHelper.showPermissionDialog(this);
                }
                break;

            case 300:
                // Code 300 carries the external SD card tree grant; if persisting it fails the
                // user is asked again, otherwise the folder list reloads so newly writable folders
                // appear.
                if(!ExtStorageUtils.takeExtSDcardUriPersistPermission(this, resultCode, data)) {
                    SafHelper.showNeedToExtSDCardWritePermission(this, true);
                } else {
                    if(mUiFileSaveDialogFragment != null) {
                        mUiFileSaveDialogFragment.refreshFolderList();
                    }
                    Toast.makeText(this, getString(com.veltazo.office.reader.team.R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
                }
                break;

            case 400:
                // Code 400 repeats the same flow for USB storage, refreshing the USB folder list.
                if(!ExtStorageUtils.takeUSBUriPersistPermission(this, resultCode, data)) {
                    SafHelper.showNeedToUSBWritePermission(this, true);
                } else {
                    if(mUiFileSaveDialogFragment != null)
                        mUiFileSaveDialogFragment.refreshFolderListForUSB();
                    Toast.makeText(this, getString(com.veltazo.office.reader.team.R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Public entry for code outside this activity to reload the drive folder list; a call made
     * before onCreate sets the fragment does nothing.
     */
    public void refreshPODriveFolderList() {
        if(mUiFileSaveDialogFragment != null)
            mUiFileSaveDialogFragment.refreshPODriveFolderList();
    }
}
