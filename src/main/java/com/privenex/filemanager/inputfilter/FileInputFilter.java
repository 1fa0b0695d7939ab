package com.privenex.filemanager.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.veltazo.office.reader.team.R;

/**
 * Input filters for a file or folder name: characters a file name can't hold are dropped (with a
 * toast), then the length is capped.
 */
public class FileInputFilter {
	private Context mContext;
	private boolean mFirstLastSpaceAllFilter;
	/**
	 * LengthFilter takes this value when getFilters runs, so setMaxLength must be called before
	 * that.
	 */
	private int mMaxLength = 255;

	public FileInputFilter(Context context, boolean firstLastSpaceAllFilter) {
		mContext = context;
		mFirstLastSpaceAllFilter = firstLastSpaceAllFilter;
	}

	public void setMaxLength(int maxLength) {
		mMaxLength = maxLength;
	}

	private boolean isValidChar(char ch) {
		// These are the characters FmFileUtil.isAvailableFilename rejects, so any non-empty name
		// typed through this filter passes that check.
		if (ch == '\\' || ch == '/' || ch == ':' || ch == '*' || ch == '?' || ch == '<' || ch == '>' || ch == '|' || ch == '"')
			return false;
		return !Character.isISOControl(ch);
	}

	public InputFilter[] getFilters() {
		InputFilter charFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder ret = new StringBuilder();
				boolean bInvalid = false;
				for (int i = start; i < end; i++) {
					char ch = source.charAt(i);
					if (!isValidChar(ch)) {
						bInvalid = true;
						continue;
					}
					// With firstLastSpaceAllFilter, a name can't begin with a space.
					if (mFirstLastSpaceAllFilter && ch == ' ' && dstart == 0 && ret.length() == 0)
						continue;
					ret.append(ch);
				}
				if (bInvalid)
					Toast.makeText(mContext, R.string.file_name_invalid_char, Toast.LENGTH_SHORT).show();
				// Null keeps the typed text as it is, spans included. Otherwise the filtered text
				// replaces it, so pasting "a/b" inserts "ab" and shows the toast.
				return ret.length() == end - start ? null : ret;
			}
		};
		// Characters are dropped first, then LengthFilter caps what remains.
		return new InputFilter[] { charFilter, new InputFilter.LengthFilter(mMaxLength) };
	}
}
