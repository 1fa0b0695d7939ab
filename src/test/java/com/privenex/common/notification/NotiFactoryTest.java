/*
 * Builds one notification with each of eight NotiFactory builders, covering message, cowork,
 * notice, auto-sync, cast and recorder notifications, and posts each through the system
 * notification manager under Robolectric. Each must use channel "2342", which must be registered
 * by the time the builders have run, and the same small icon resource. Posting them under distinct
 * ids must leave one notification per builder in the shadow manager.
 */
package com.privenex.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotiFactoryTest {

    // every builder makes a notification on the registered channel "2342", with the app's small icon, that posts
    @Test
    public void eachBuilderMakesAPostableNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_IMMUTABLE is passed because recent platform levels reject a PendingIntent that
        // gives no mutability flag.
        PendingIntent pending = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // Any app layout serves as the custom view for the cast and recorder builders here.
        RemoteViews view = new RemoteViews(app.getPackageName(), R.layout.act_n_home);
        Notification[] notifications = {
                NotiFactory.createMessageNotification(app, "Title", "Message", "Ticker", 2, pending),
                NotiFactory.createCoworkNotification(app, "Message", "Ticker", 1, pending),
                NotiFactory.createCoworkNotificationWithWearable(app, "Message", "Ticker", 1, pending, pending),
                NotiFactory.createNoticeNotification(app, "Notice", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), pending),
                NotiFactory.createAutoSyncUploadProgressNotification(app, "Uploading", "Ticker", 10).build(),
                NotiFactory.createAutoSyncMessageNotification(app, "Sync", "Done", "Ticker", pending, true),
                NotiFactory.createChromeCastNotification(app, view, pending),
                NotiFactory.createDocRecorderNotification(app, view, pending),
        };

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test creates no channel itself, so its presence must come from the builders.
        assertNotNull(manager.getNotificationChannel("2342"));
        for (int i = 0; i < notifications.length; i++) {
            assertEquals("2342", notifications[i].getChannelId());
            assertEquals(R.drawable.ico_indicator_logo, notifications[i].getSmallIcon().getResId());
            // Ids 0 to 7 are distinct, so no post replaces another, and the manager must end up
            // holding eight.
            manager.notify(i, notifications[i]);
        }
        ShadowNotificationManager shadow = shadowOf(manager);
        assertEquals(notifications.length, shadow.size());
        // Id 0 is the message notification, whose content text is the message argument.
        assertEquals("Message", shadowOf(shadow.getNotification(0)).getContentText());
    }
}
