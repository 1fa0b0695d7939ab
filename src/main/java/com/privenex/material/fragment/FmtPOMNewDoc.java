/*
 * Shows a full-screen dialog that cannot be cancelled, listing new-document templates for one
 * document kind and starting a document from the tapped entry. The kind comes from the
 * KEY_DOC_TYPE argument in onCreate and must be set first, because loadNewDocList picks its
 * resource arrays by it and setupToolbar picks the title and colour by it. onCreate builds the
 * template list once. onCreateView wires the toolbar and hands that list to a NewDocController,
 * with a column count derived from device class, orientation and screen width. A configuration
 * change rebuilds only the controller and reuses the same list.
 */
package com.privenex.material.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.facebook.R;
import com.privenex.common.base.DialogFragmentBase;
import com.privenex.common.util.CMLog;
import com.privenex.material.adapter.NewDocController;
import com.privenex.util.DeviceUtil;
import com.sysafen.service.data.UINewDocData;
import com.sysafen.service.util.FileUtil;

import java.util.ArrayList;

public class FmtPOMNewDoc extends DialogFragmentBase {
    public static final String TAG = FmtPOMNewDoc.class.getSimpleName();
    public static final String KEY_DOC_TYPE = "KEY_DOC_TYPE";
    public static final String KEY_COL_COUNT = "KEY_COL_COUNT";

    View mView;
    /**
     * Replaced on each configuration change, after the container's old views are removed.
     */
    NewDocController mTemplateController;

    private int mColCount;
    private int mDocType;

    Toolbar mToolbar;
    MaterialMenuDrawable mToolbarMenuIcon;

    LinearLayout mLlTemplateContainer;
    /**
     * Built once in onCreate with the blank entry at index 0, then handed to every controller
     * built afterwards.
     */
    private ArrayList<UINewDocData> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null){
            // Stays 0 when no arguments are supplied, so the word set is used; becomes -1 when
            // arguments lack the key, which falls to the default branches in setupToolbar and
            // loadNewDocList.
            mDocType = args.getInt(KEY_DOC_TYPE, -1);
        }

        // Runs after mDocType is read because it selects resources by it; it also calls
        // getActivity(), which is attached by the time onCreate runs.
        loadNewDocList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so no container layout params are applied to the layout's
        // root view.
        mView = inflater.inflate(com.veltazo.office.reader.team.R.layout.fmt_new_doc, null);

        mToolbar = (Toolbar) mView.findViewById(com.veltazo.office.reader.team.R.id.toolbar_newdoc);
        // mToolbar must be assigned before this call, because setupToolbar sets the navigation
        // icon and click listener on the field rather than on its parameter.
        setupToolbar(mToolbar);

        mLlTemplateContainer = (LinearLayout) mView.findViewById(com.veltazo.office.reader.team.R.id.llTemplateContainer);
        // Needs mData from onCreate, since the controller fills this container from it.
        setupTemplateController(mLlTemplateContainer);

        return mView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before any content is added, otherwise the window
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the inflated layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside( false );
        // Because the dialog cannot be cancelled, Back would do nothing by default, so the key
        // listener below routes it to onBackPressed.
        dialog.setCancelable(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Only key-up is acted on, so one press gives a single onBackPressed call;
                // returning true consumes it, while Back key-down and all other keys return false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            onBackPressed();
                            return true;
                    }
                }

                return false;
            }
        });

        return dialog;
    }

    @Override
    public boolean onBackPressed(){
        return super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the flag is in the saved bundle; this class never reads it back
        // itself.
        outState.putBoolean("KEY_RECREATE", true);
        super.onSaveInstanceState(outState);
        Log.d("KJS", "[FmtPOMNewDoc] onSaveInstanceState");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing first means the container holds only the rebuilt controller's views; the column
        // count is recomputed for the new orientation and mData is not reloaded. This needs
        // onCreateView to have run so the container exists.
        mLlTemplateContainer.removeAllViews();
        setupTemplateController(mLlTemplateContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void setupToolbar(Toolbar toolbar) {
        toolbar.setTitleTextColor(Color.WHITE);
        // doc type 0: word, 1: sheet, 2: slide
        if (mDocType == 0) {
            toolbar.setTitle(com.veltazo.office.reader.team.R.string.newFileWord);
            toolbar.setBackgroundResource(R.color.actionbar_bg_blue);
        } else if (mDocType == 1) {
            toolbar.setTitle(com.veltazo.office.reader.team.R.string.newFileSheet);
            toolbar.setBackgroundResource(R.color.actionbar_bg_green);
        } else if (mDocType == 2) {
            toolbar.setTitle(com.veltazo.office.reader.team.R.string.newFileSlide);
            toolbar.setBackgroundResource(R.color.actionbar_bg_orange);

        } else {
            // Any other value, such as -1 from a missing key, gets the generic title on the same
            // blue bar as word.
            toolbar.setTitle(com.veltazo.office.reader.team.R.string.newFileCreate);
            toolbar.setBackgroundResource(R.color.actionbar_bg_blue);
        }

        mToolbarMenuIcon = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
        // The icon is shown in its X state; tapping it goes to the activity's onBackPressed, not
        // this fragment's.
        mToolbarMenuIcon.setIconState(MaterialMenuDrawable.IconState.X);
        mToolbar.setNavigationIcon(mToolbarMenuIcon);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped when the fragment is no longer attached.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    private void setupTemplateController(LinearLayout llTemplateContainer) {
        // Tablets keep two columns with no width check; only phones are recalculated.
        boolean isTablet = DeviceUtil.isTablet(getActivity());
        boolean isSlide = mDocType == 2 ? true : false;
        boolean isLandScape = !DeviceUtil.isPortrait(getActivity());

        // Portrait defaults are two columns. Slides use wider thumbnails (150) with tighter row
        // gaps (16), and other types use 118 and 40.
        int colCount = 2;
        int colDummySize = 18;

        int thumbSize = 118;
        int rowDummySize = 40;
        if(isSlide){
            thumbSize = 150;
            rowDummySize = 16;
        }

        if(!isTablet){
            if(isLandScape){
                // Phone landscape starts with four columns (three for slides), and
                // recalcColumCount trims that to what fits.
                colCount = isSlide ? 3 : 4;
                rowDummySize = isSlide ? 47 : 36;
                colDummySize = 18;
            }

            // Example: portrait word on a phone, where two columns need 2*118 + 1*40 = 276; a
            // screen 276 wide or narrower drops to one column.
            colCount = recalcColumCount(colCount, thumbSize, rowDummySize);
        }

        // Created with the final count; gap sizes and the data list are set before the click
        // listener.
        mTemplateController = new NewDocController(getActivity(), llTemplateContainer, colCount, isSlide);
        mTemplateController.setColDummySize(colDummySize);
        mTemplateController.setRowDummySize(rowDummySize);
        mTemplateController.setupTemplateList(mData);
        mTemplateController.setOnNewDocClickListener(new NewDocController.OnNewDocClickListener() {

            @Override
            public void onClickTemplateItem(UINewDocData uiData) {
                if(!checkUsage()) return;
                // A null item is ignored.
                if(uiData == null) return;

                FileUtil.startNewDocument(getActivity(), uiData);
                // The activity is finished with RESULT_OK 500 ms after startNewDocument; the null
                // check covers a fragment detached during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                }, 500);
            }
        });
    }

    private boolean checkUsage(){
        CMLog.f("BANNER");
        return false;
    }

    /**
     * Recursively drops one column at a time until colCount thumbnails plus colCount-1 gaps fit
     * within the screen width, never going below 1. Example: phone landscape sheet, 4*118 + 3*36 =
     * 580; on a 560-wide screen the check fails, then 3*118 + 2*36 = 426 fits, so 3 is returned.
     */
    private int recalcColumCount(int colCount, int thumbSize, int rowDummySize){
        if(colCount == 1) return 1;

        Point screenSize = DeviceUtil.getScreenSize(getActivity(), true);
        int usage = ((colCount) * thumbSize) + ((colCount - 1) * rowDummySize);
        Log.d("KJS", "[Template] screen width = "+ screenSize.x + ", need width : "+usage);
        // The comparison is strict, so a width exactly equal to the need also drops a column.
        if(screenSize.x > usage ) {
            return colCount;
        }
        return recalcColumCount(--colCount, thumbSize, rowDummySize);
    }


    private void loadNewDocList() {
        // Recreated on each call, so the list never keeps entries from an earlier load.
        mData = new ArrayList<UINewDocData>();
        int imageRes = com.veltazo.office.reader.team.R.array.template_doc_images;
        int stringRes = com.veltazo.office.reader.team.R.array.template_doc_strings;
        int stringForLocaleRes = com.veltazo.office.reader.team.R.array.template_doc_strings_for_locale;
        int defIconRes = com.veltazo.office.reader.team.R.drawable.newdoc_thumb_p_bg;
        // Initial values are the word set, so an unrecognised type in the default branch lists
        // word templates with .docx names.
        String type = ".docx";

        switch (mDocType) {
            case 0:
                imageRes = com.veltazo.office.reader.team.R.array.template_doc_images;
                stringRes = com.veltazo.office.reader.team.R.array.template_doc_strings;
                stringForLocaleRes = com.veltazo.office.reader.team.R.array.template_doc_strings_for_locale;
                defIconRes = com.veltazo.office.reader.team.R.drawable.newdoc_thumb_p_bg;
                type = ".docx";
                break;
            case 1:
                imageRes = com.veltazo.office.reader.team.R.array.template_xls_images;
                stringRes = com.veltazo.office.reader.team.R.array.template_xls_strings;
                stringForLocaleRes = com.veltazo.office.reader.team.R.array.template_xls_strings_for_locale;
                defIconRes = com.veltazo.office.reader.team.R.drawable.newdoc_thumb_sheet_new;
                type = ".xlsx";
                break;
            case 2:
                imageRes = com.veltazo.office.reader.team.R.array.template_ppt_images;
                stringRes = com.veltazo.office.reader.team.R.array.template_ppt_strings;
                stringForLocaleRes = com.veltazo.office.reader.team.R.array.template_ppt_strings_for_locale;
                defIconRes = com.veltazo.office.reader.team.R.drawable.newdoc_thumb_l_bg;
                type = ".pptx";
                break;
            default:
                break;
        }

        // The blank entry always comes first, with id -1 and the same placeholder path given below
        // to entries that have no file name.
        UINewDocData blank = new UINewDocData();
        blank.setType(mDocType);
        blank.setTemplateId(-1L);
        blank.setTemplateDisplayName(getActivity().getString(com.veltazo.office.reader.team.R.string.newfile));
        blank.setTemplateFilePath("NeedToCreateNewFile");
        blank.setIconRes(defIconRes);
        mData.add(blank);

        // The three arrays are read in parallel by index; the file-name and localized-title arrays
        // need at least as many entries as the icon array, which sets the loop length.
        TypedArray iconList = getActivity().getResources().obtainTypedArray(imageRes);
        String[] fileNameList = getActivity().getResources().getStringArray(stringRes);
        TypedArray titleList = getActivity().getResources().obtainTypedArray(stringForLocaleRes);

        int length = iconList.length();
        for(int i = 0; i < length; i++){
            UINewDocData docTemplate = new UINewDocData();
            docTemplate.setType(mDocType);
            // Yields 0 when the icon entry is not a resource reference.
            int iconRes = iconList.getResourceId(i, 0);
            docTemplate.setIconRes(iconRes);
            String tempTitle = "";
            String fileName = "NeedToCreateNewFile";

            tempTitle = titleList.getString(i);
            String tempFileName = fileNameList[i];
            // An empty file name blanks the title and keeps the placeholder path; otherwise the
            // type's extension is appended, e.g. "Resume" for a sheet becomes "Resume.xlsx".
            if(TextUtils.isEmpty(tempFileName)) {
                tempTitle = "";
            }else{
                fileName = tempFileName + type;
            }
            docTemplate.setTemplateDisplayName(tempTitle);
            docTemplate.setTemplateFilePath(fileName);
            mData.add(docTemplate);
        }
    }
}
