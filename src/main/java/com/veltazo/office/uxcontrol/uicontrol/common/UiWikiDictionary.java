package com.veltazo.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import com.veltazo.office.reader.team.R;

/**
 * Looks a word of the document up in an encyclopedia search app.
 */
public class UiWikiDictionary
{
	private Activity mActivity;

	public UiWikiDictionary(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * @param language the language to look up in, or null for the device's
	 * @param x, y where the word is on the screen; a message about it shows there
	 */
	public void operateDictionary(String word, String language, int x, int y)
	{
		// A null or blank word opens nothing and shows no message.
		if (word == null || word.trim().length() == 0)
			return;
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		// Example: word " cat " with language "en" queries "wikipedia en cat".
		intent.putExtra(SearchManager.QUERY, language == null ? "wikipedia " + word.trim() : "wikipedia " + language + " " + word.trim());
		// Starting an intent no app handles would throw ActivityNotFoundException, so a handler is
		// looked for first.
		if (mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
			mActivity.startActivity(intent);
		else
		{
			Toast toast = Toast.makeText(mActivity, R.string.po_msg_disable_app_message, Toast.LENGTH_SHORT);
			// x and y are offsets from the top left, so the message shows near the word.
			toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
			toast.show();
		}
	}
}
