/*
 * Builds two InputFilters for a search text field. The first drops characters not allowed in file
 * names and non-graphic characters, cuts input at a line break, and shows a toast when anything
 * was removed. The second caps the field's total UTF-8 size at MAX_BYTE bytes. The array keeps the
 * character filter first, so the byte cap sees already-cleaned text when the filters are applied
 * in order.
 */
package com.sysafen.service.search;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.privenex.filemanager.FmFileUtil;
import com.veltazo.office.reader.team.R;

/** 입력제한 필터 */
public class SearchInputFilter {
    /**
     * A byte limit on the whole field in UTF-8, not a character count.
     */
    private final int MAX_BYTE = 100;
    private Context mParent = null;
    private InputFilter[] filters = new InputFilter[2];
    // 파일명에 쓸 수 없는 특수문자 및 비표시 문자 제한
    private boolean isValidChar( char ch ) {
        if( ch == '\\' || ch == '/' || ch == ':' || ch == '*' || ch == '?' || ch == '<' || ch == '>' || ch == '|' || ch == '"' ) {
            return false;
        } else if( ch == ' ' ) {
            return true;
        } else
        if( ! FmFileUtil.isGraphic( ch )) {
            return false;
        }
        return true;
    }
    public SearchInputFilter(Context mParent) {
        this.mParent    = mParent;

        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int length = end - start;
                if (length > 0) {
                    String ret = "";
                    for (int i = 0; i < length; i++) {
                        if (isValidChar(source.charAt(start + i))) {
                            ret += source.charAt(start + i);
                        }
                        // Checked after the append, so a line break ends the result right there.
                        // Any characters after it are dropped and no toast is shown.
                        if ( isCarriageReturn(source.charAt(start + i))) {
                            return ret;
                        }
                    }
                    // Returning null keeps the source as typed; the toast and trimmed result
                    // appear only when something was removed.
                    if( !ret.equals(source.subSequence(start, end).toString() ) ) {
                        Toast.makeText( mParent, mParent.getString(R.string.string_err_regist_email_value), Toast.LENGTH_SHORT ).show();
                        return ret;
                    }
                }
                return null;
            }
        };

        filters[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // keep original
                    int keep = MAX_BYTE - ( ( dest.toString().getBytes("utf-8").length ) - ( dest.subSequence(dstart, dend).toString().getBytes("utf-8").length ) );
                    if (keep <= 0) {
                        return "";
                    }
                    int length = end - start;
                    if (length > 0) {
                        String ret = "";
                        // The result grows one char at a time, and the first char that passes keep
                        // is cut along with everything after it. For example, with keep at 1, a
                        // 3-byte character already exceeds it at i = 0, so an empty prefix is
                        // returned.
                        for (int i = 0; i < length; i++ ) {
                            ret += source.charAt(start + i);
                            if( ret.getBytes("utf-8").length > keep ) {
                                return source.subSequence(start, start + i);
                            }
                        }
                    }
                    return null;
                } catch(Exception e){
                    e.printStackTrace();
                }
                // On any exception the insertion is rejected entirely.
                return "";
            }
        };
    }

    public InputFilter[] getFilters() {
        return filters;
    }

    private boolean isCarriageReturn(char charAt) {
        return ( charAt == '\n' || charAt == '\r' );
    }
}
