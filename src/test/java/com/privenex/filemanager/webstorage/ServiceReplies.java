package com.privenex.filemanager.webstorage;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.privenex.filemanager.FmWebStorageAccount;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The replies a web-storage service broadcasts, heard as the app's receiver hears them: a request
 * is started on the service and its answer waited for (progress, 4010, and pages with more to come
 * left out).
 */
public class ServiceReplies {

	private static final String EXTRA = FmWebStorageAccount.EXTRA;

	private Intent mReply;

	public ServiceReplies() {
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only a final reply is kept. A 4010 reply or a page flagged HASMORE would
				// otherwise end the wait in send early.
				if (intent.getIntExtra(EXTRA + "RESPONSE", 0) != 4010 && !intent.getBooleanExtra(EXTRA + "HASMORE", false))
					mReply = intent;
			}
		}, new IntentFilter(FmWebStorageAccount.ACTION_RESPONSE));
	}

	/** Starts the request on the service; its reply, or null when none came within some seconds. */
	public Intent send(ServiceController<? extends Service> service, Intent request) throws InterruptedException {
		// Cleared so that a reply left over from an earlier request is never returned for this
		// one.
		mReply = null;
		service.withIntent(request).startCommand(0, 1);
		// At most 400 rounds, each idling the main looper 16 ms and then sleeping 10 ms, so at
		// least 4 seconds of sleep in all. The sleep gives the service's worker time to post its
		// reply.
		for (int i = 0; i < 400 && mReply == null; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		return mReply;
	}
}
