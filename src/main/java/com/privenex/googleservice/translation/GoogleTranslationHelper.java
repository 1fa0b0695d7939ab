package com.privenex.googleservice.translation;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.privenex.office.common.UxDocViewerBase;

import java.util.List;

/**
 * Hands selected text to a translation app through the system's process-text action.
 */
public class GoogleTranslationHelper
{
	private static final String TRANSLATE_PACKAGE = "com.google.android.apps.translate";

	private UxDocViewerBase mActivity;

	public GoogleTranslationHelper(UxDocViewerBase activity)
	{
		mActivity = activity;
	}

	/**
	 * @return the process-text intent aimed at the translation app when it is installed, else a
	 *         chooser among the apps that take the text (the chooser says so when there is none)
	 */
	public Intent createProcessTextIntentForResolveInfo(String text, boolean readOnly)
	{
		Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_PROCESS_TEXT, text);
		// Read-only tells the receiving app it may not send back replaced text.
		intent.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);

		// Only apps that take the process-text action for plain text are listed.
		List<ResolveInfo> infos = mActivity.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : infos)
		{
			if (TRANSLATE_PACKAGE.equals(info.activityInfo.packageName))
			{
				// Aimed at that one activity, so no chooser is shown.
				intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				return intent;
			}
		}
		// A chooser with no title, over the same intent.
		return Intent.createChooser(intent, null);
	}
}
