/*
 * Hosts the bookmark fragment in its own screen. It reads a view mode and document type from the
 * launching intent and hands them to the fragment through a listener that also lets the fragment
 * close the screen. The fragment is reused when the system has restored it; otherwise a new one is
 * added. The action bar's up arrow finishes the activity.
 */
package com.veltazo.office.uxcontrol.uicontrol.word;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.facebook.R;

public class UiWordBookmarkActivity extends AppCompatActivity {
    private UiWordBookmarkFragment mBookmarkFragment;
    private int mViewMode;
    private int mDocType;
    /**
     * Lets the fragment reach the activity without a direct reference: close finishes the
     * activity, and the two getters return the values read from the intent in onCreate.
     */
    private UiWordBookmarkFragment.UiWordBookmarkListener mListener = new UiWordBookmarkFragment.UiWordBookmarkListener() {

        @Override
        public void close() {
            finish();
        }

        @Override
        public int getViewMode() {
            return mViewMode;
        }

        @Override
        public int getDocTypd() {
            return mDocType;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.veltazo.office.reader.team.R.layout.word_bookmark_activity);
        // Both extras default to 0 when the launching intent omits them.
        mViewMode = getIntent().getIntExtra("viewMode", 0);
        mDocType = getIntent().getIntExtra("docType", 0);
        // After recreation the fragment manager has already restored the fragment into
        // bookmark_layout, so it is found here instead of created.
        mBookmarkFragment = (UiWordBookmarkFragment) getFragmentManager().findFragmentById(com.veltazo.office.reader.team.R.id.bookmark_layout);
        boolean restored = mBookmarkFragment != null;
        if (!restored) {
            mBookmarkFragment = new UiWordBookmarkFragment();
        }
        // Set on both paths, so a restored fragment is also given the listener belonging to this
        // activity instance.
        mBookmarkFragment.setListener(mListener);

        if (!restored) {
            FragmentTransaction transaction   = getFragmentManager().beginTransaction();
            // A fresh fragment is added only when none was restored after recreation.
            transaction.add(com.veltazo.office.reader.team.R.id.bookmark_layout, mBookmarkFragment);
            transaction.commit();
        }
        initActionBar();
    }

    private void initActionBar() {
        getSupportActionBar().setTitle(com.veltazo.office.reader.team.R.string.string_word_contextmenu_insert_bookmark);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setDisplayUseLogoEnabled(false);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in initActionBar closes the screen; the call still falls
            // through to super, whose result is returned.
            case android.R.id.home:
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }
}
