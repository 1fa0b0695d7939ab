/*
 * Second phone screen: shows the function list for one category chosen on
 * UiSheetFunctionActivityForPhone. It reads the category index from the launching intent, asks
 * UiSheetFunctionFragmentByFxButton for the matching fragment, and hosts it with the same theme,
 * layout and action bar rules as the first screen. It reports RESULT_OK when a function row is
 * clicked and RESULT_CANCELED when the user goes up, which tells the caller whether to close as
 * well.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.prilaria.office.hwp.UxHwpEditorActivity;
import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.prilaria.office.word.UxWordEditBaseActivity;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.accessory.AccessoryActivity;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public class UiSheetFunctionContentActivityForPhone extends AccessoryActivity {

    /**
     * Intent extra key for the category index, written by
     * UiSheetFunctionActivityForPhone.showContentFragment.
     */
    public static final String KEY_POSITION = "position";
    private UiCommonBaseFragment showingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p7_frame_dialog_fragment_activity);
        // With no KEY_POSITION extra, category 0 is used. The fragment must exist before
        // initActionBar, which takes its title from it.
        showingFragment = UiSheetFunctionFragmentByFxButton.getSheetContentFragment(this, getIntent().getIntExtra(KEY_POSITION, 0));
        initActionBar();

        // Same placement rule as the category screen: either the dialog area directly, or the
        // scroll area with the dialog area hidden.
        if (showingFragment.doNotAddScrollView())
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentDialogArea, showingFragment, showingFragment.getClass().getSimpleName()).commit();
        else
        {
            findViewById(R.id.fragmentScrollView).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentScrollArea, showingFragment, showingFragment.getClass().getSimpleName()).commit();
            findViewById(R.id.fragmentDialogArea).setVisibility(View.GONE);
        }
    }

    private void initActionBar() {
        // 액션바 셋팅 추가
        getSupportActionBar().setTitle(showingFragment.getTitleString(this));
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(com.facebook.R.color.actionbar_bg_green));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // An explicit cancel keeps the calling category screen open, since it finishes only on
            // RESULT_OK.
            case android.R.id.home:
              /*
             * 액션바 아이콘클릭시 finish
             */
                setResult(RESULT_CANCELED);
                finish();
        }
        return true;
    }

    /**
     * Called by UiSheetFunctionFragment.onItemClick with the clicked row position; the argument is
     * not read here. The result is set before finishing so that the caller's onActivityResult sees
     * RESULT_OK and closes too.
     */
    public void onItemClicked(int nCategory)
    {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Chooses the style from the type of the navigation controller's current editor, exactly as
     * the category screen does. -1 keeps the existing theme.
     */
    private void setTheme()
    {

        final UxOfficeBaseActivity currentActivity = UiNavigationController.getInstance().getActivity();
        int appThemeId = -1;
        if ( currentActivity instanceof UxTextEditorActivity )
            appThemeId = R.style.Theme_POLink_Document_Text_WithActionBar;
        else if ( currentActivity instanceof UxWordEditBaseActivity )
            appThemeId = R.style.Theme_POLink_Document_Word_WithActionBar;
        else if ( currentActivity instanceof UxSheetEditorActivity )
            appThemeId = R.style.Theme_POLink_Document_Sheet_WithActionBar;
        else if ( currentActivity instanceof UxSlideEditorActivity || currentActivity instanceof UxSlideEditorActivity )
            appThemeId = R.style.Theme_POLink_Document_Slide_WithActionBar;
        else if ( currentActivity instanceof UxPdfViewerActivity )
            appThemeId = R.style.Theme_POLink_Document_Pdf_WithActionBar;
        else if ( currentActivity instanceof UxHwpEditorActivity)
            appThemeId = R.style.Theme_POLink_Document_Hwp_WithActionBar;
        if (appThemeId == -1)
            return;
        setTheme(appThemeId);
    }
}
