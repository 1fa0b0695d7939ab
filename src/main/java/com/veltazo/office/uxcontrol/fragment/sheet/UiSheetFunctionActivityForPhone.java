/*
 * Shows the list of sheet function categories full-screen on a phone, with a back arrow and a
 * green action bar. The screen takes the theme of whichever document editor the navigation
 * controller currently holds. On creation it sets the theme, builds the category fragment, titles
 * the action bar from that fragment, and then places the fragment in the layout. Picking a
 * category opens UiSheetFunctionContentActivityForPhone for a result. When that activity reports
 * RESULT_OK, this one finishes too, so both screens close once a function is chosen.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.content.Intent;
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
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public class UiSheetFunctionActivityForPhone extends AccessoryActivity {
    /**
     * Created in onCreate before initActionBar, which reads its title, so it must be set before
     * the action bar is configured.
     */
    private UiSheetFunctionFragmentByFxButton showingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView so that the chosen style applies to
        // the window and to the views inflated from the layout.
        setTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p7_frame_dialog_fragment_activity);
        showingFragment = UiSheetFunctionFragmentByFxButton.newInstance(this);
        initActionBar();

        // A fragment that asks for no scroll view goes straight into fragmentDialogArea. Otherwise
        // the scroll view is shown, the fragment goes into fragmentScrollArea, and the dialog area
        // is hidden. The tag is the fragment's simple class name.
        if (showingFragment.doNotAddScrollView())
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentDialogArea, showingFragment, showingFragment.getClass().getSimpleName()).commit();
        else {
            findViewById(R.id.fragmentScrollView).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentScrollArea, showingFragment, showingFragment.getClass().getSimpleName()).commit();
            findViewById(R.id.fragmentDialogArea).setVisibility(View.GONE);
        }

    }

    private void initActionBar() {
        // 액션바 셋팅 추가
        getSupportActionBar().setTitle(showingFragment.getTitleString(this));
        // The up arrow sends android.R.id.home, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(com.facebook.R.color.actionbar_bg_green));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item does anything, but true is returned for every item, so any other item
        // counts as consumed with no action.
        switch(item.getItemId()){
            case android.R.id.home:
              /*
                    * 액션바 아이콘클릭시 finish
                    */
                finish();
        }
        return true;
    }

    /**
     * The category index travels under KEY_POSITION, and the content activity falls back to 0 if
     * it is missing. Request code 0 is not checked in onActivityResult.
     */
    public void showContentFragment(int nCategory)
    {
        Intent contentIntent = new Intent(this, UiSheetFunctionContentActivityForPhone.class);
        contentIntent.putExtra(UiSheetFunctionContentActivityForPhone.KEY_POSITION, nCategory);
        startActivityForResult(contentIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The content activity sets RESULT_OK only after a function row is clicked. A cancel, from
        // the up arrow or back, leaves this category list open.
        if (resultCode == RESULT_OK)
            finish();
    }

    /**
     * Maps the current editor's type to the matching WithActionBar style. For example, a
     * UxSheetEditorActivity selects the Sheet style. -1 means no branch matched, and the theme is
     * then left untouched.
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
        // Calls the framework's setTheme(int), not this no-argument overload.
        setTheme(appThemeId);
    }
}
