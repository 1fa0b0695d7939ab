/*
 * Fills the ribbon view pool and drawable cache off the main thread when run as an AsyncTask,
 * using the given activity's layout inflater, and logs how many milliseconds the work took; the
 * pre and post hooks only log.
 */
package com.sysafen.service.launcher;

import android.app.Activity;
import android.os.AsyncTask;

import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.ribbon.resourcepool.RibbonResourcePoolManager;

public class RibbonViewPoolTask extends AsyncTask<Void, Void, Void>
{
	private Activity	mActivity;

	public RibbonViewPoolTask(Activity activity)
	{
		mActivity = activity;

	}

	@Override
	protected void onPreExecute()
	{
		CMLog.i("LC", "ActLauncher - RibbonViewPoolTask - onPreExecute()");
		super.onPreExecute();
	}


	@Override
	protected Void doInBackground(Void... arg0)
	{
		// Locking on the RibbonViewPoolManager class makes overlapping tasks, and any other code
		// locking that class, run the preparation one at a time.
		synchronized( RibbonViewPoolManager.class )
		{
			CMLog.i("LC", "ActLauncher - RibbonViewPoolTask - doInBackground()");

			long startTime = System.currentTimeMillis();

			RibbonViewPoolManager.PrePareViewPool(mActivity.getLayoutInflater());

			RibbonResourcePoolManager.prepareDrawableCache(mActivity);

			long tick = System.currentTimeMillis() - startTime;

			CMLog.i("LC", "RibbonView inflate time - " + tick);
		}
		return null;
	}


	@Override
	protected void onPostExecute(Void v)
	{
		CMLog.i("LC", "ActLauncher - RibbonViewPoolTask - onPostExecute()");
	}
}
