package com.prilaria.office.word;

import android.view.textservice.SpellCheckerSession;

/**
 * @class UxSpellChecker
 * @brief The word editors' spell-check session; it is closed while the activity is paused.
 */
public class UxSpellChecker
{
	private SpellCheckerSession mSession = null;

	public void onActivityPause()
	{
		// A closed session is set to null, so a second pause does nothing.
		if (mSession != null)
		{
			mSession.close();
			mSession = null;
		}
	}
}
