package com.privenex;

import android.app.Activity;
import android.content.Context;

public class CommonContext {

	private static Activity m_oFmActivity;
	private static Context m_oApplicationContext;

	public static void setFmActivity(Activity activity) {
		m_oFmActivity = activity;
		if (activity != null)
			m_oApplicationContext = activity.getApplicationContext();
	}

	public static Activity getFmActivity() {
		return m_oFmActivity;
	}

	public static Context getApplicationContext() {
		return m_oApplicationContext;
	}
}
