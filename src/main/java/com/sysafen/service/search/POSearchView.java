/*
 * A SearchView subclass that restyles its own child views once init() is called: it swaps the go
 * and close icons, replaces the edit frame background, colors the text field, zeroes its start
 * padding and sets a hint made of a faded icon plus colored text. The close button and text field
 * are kept in fields so setOnCloseButtonClickListener and clearSearchTextViewFocus can reach them
 * later. Both of those do nothing until init() has run and found the views. Hint and cursor
 * styling go through reflection, and a failure there is only logged.
 */
package com.sysafen.service.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.adfit.ads.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class POSearchView extends SearchView {

    /**
     * Set by init(); null before that, or when the layout has no search_src_text view.
     */
    AutoCompleteTextView mAutoComplete;
    ImageView mCloseButton;

    public POSearchView(Context context) {
        super(context);
    }

    public POSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public POSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public POSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is not passed on; this uses the three-argument super constructor.
        super(context, attrs, defStyleAttr);
    }

    /**
     * No constructor calls this, so the styling applies only once a caller invokes it. Each child
     * lookup is null-checked, so a missing view just skips its step.
     */
    public void init() {
        // The no-extract flag keeps the full-screen landscape editor from replacing the field, and
        // the action makes the keyboard show a search key.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);

        // Set Search Icon
        ImageView searchIcon = (ImageView) findViewById(R.id.search_go_btn);
        if(null != searchIcon) {
            searchIcon.setImageResource(com.veltazo.office.reader.team.R.drawable.cmd_navi_ico_search);
        }

        // Set Close Icon
        mCloseButton = (ImageView) findViewById(R.id.search_close_btn);
        if(null != mCloseButton) {
            mCloseButton.setImageResource(com.veltazo.office.reader.team.R.drawable.cmd_navi_ico_cancel);
            mCloseButton.setBackgroundDrawable(getResources().getDrawable(com.veltazo.office.reader.team.R.drawable.btn_action_bg));
        }

        // Search Edit Frame
        View searchEddiFrame = findViewById(R.id.search_edit_frame);
        if(null != searchEddiFrame) {
            searchEddiFrame.setBackgroundDrawable(getResources().getDrawable(com.veltazo.office.reader.team.R.drawable.cmd_navi_textfield));
        }

        // Hint Text
        mAutoComplete = (AutoCompleteTextView) findViewById(R.id.search_src_text);
        // Everything below depends on the text field, so without it the colors, padding, hint and
        // cursor steps are all skipped.
        if(null == mAutoComplete) {
            return;
        }

        // Suggest background
        mAutoComplete.setDropDownBackgroundDrawable( getContext().getResources().getDrawable(R.drawable.abc_popup_background_mtrl_mult));
        mAutoComplete.setTextColor(getResources().getColor(com.veltazo.office.reader.team.R.color.search_text));
        mAutoComplete.setHintTextColor(getResources().getColor(com.veltazo.office.reader.team.R.color.search_hint_text));
        mAutoComplete.setThreshold(0);

        // Rtl로 인해서 force Padding 처리 (API 17부터)
        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            leftPadding = mAutoComplete.getPaddingStart();
            mAutoComplete.setPaddingRelative( 0, mAutoComplete.getPaddingTop(), mAutoComplete.getPaddingRight(),mAutoComplete.getPaddingBottom());
        }

        // Reflection 으로 Hint Color 약하게 변경
        try {
            // If this class cannot be loaded, the exception skips the whole hint and cursor block.
            Class<?> searchAutoComplete = Class.forName("android.widget.SearchView$SearchAutoComplete");

            String hintText = getResources().getString(com.veltazo.office.reader.team.R.string.searchHint);
            // Hint: magnifier icon + text search, color
            SpannableStringBuilder mSpannedHint = new SpannableStringBuilder("   ");
            mSpannedHint.append(hintText);
            // add Search icon image
            Drawable db = getResources().getDrawable(com.veltazo.office.reader.team.R.drawable.cmd_navi_ico_search_n).mutate();
            // mutate() makes the alpha of 70 out of 255 apply only to this drawable, not to others
            // loaded from the same resource.
            db.setAlpha(70);
            Method mGetTextSize = searchAutoComplete.getMethod("getTextSize");
            float textSize = (Float) mGetTextSize.invoke(mAutoComplete);
            // The icon side is 1.5 times the text size in pixels; for example, a text size of 32
            // px gives a 48 by 48 icon.
            int size = (int) (textSize * 1.5);
            db.setBounds(0, 0, size, size);
            mSpannedHint.setSpan(new ImageSpan(db), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // White at alpha 178 out of 255, roughly 70% opaque, applied only to the hint text
            // after the icon.
            mSpannedHint.setSpan(new ForegroundColorSpan(Color.argb(178, 255, 255, 255)), 3, hintText.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Method mSetHint = searchAutoComplete.getMethod("setHint", CharSequence.class);
            mSetHint.invoke(mAutoComplete, mSpannedHint);

            // change search cursor color
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            //hide SDK internal Cursor in SearchView
            mCursorDrawableRes.setAccessible(true);
            // The field is private in TextView, so it is opened with setAccessible before the
            // write. If the lookup fails, the hint set above stays in place.
            mCursorDrawableRes.set(mAutoComplete, 0);
        } catch (Exception e) {
            // A failure at any step is only printed; whatever styling was applied before the
            // failing step remains.
            e.printStackTrace();
        }
    }

    public void setOnCloseButtonClickListener( View.OnClickListener listener ) {
        if( null != mCloseButton ) {
            mCloseButton.setOnClickListener(listener);
        }
    }

    /**
     * Holds the text field's start padding from before init() zeroed it. It stays 0 below API 17,
     * or when init() has not run or found no text field.
     */
    protected int leftPadding;

    public void clearSearchTextViewFocus() {
        if( null == mAutoComplete ) {
            return;
        }
        // Clearing and then re-requesting focus leaves the text field with a fresh focus request
        // rather than unfocused.
        mAutoComplete.clearFocus();
        mAutoComplete.requestFocus();
    }
}
