/*
 * Builds the Android notifications the app posts: plain titled messages, push messages titled with
 * the app name, notices with an optional picture, auto-sync progress and result messages, and
 * ongoing notifications with a custom layout. Every public method first calls
 * createNotificationBuilder, which sets the channel, the default title and the icons. Each method
 * then adds its own text, style, alerts, tap intent and wearable background. All but one return a
 * finished Notification. createAutoSyncUploadProgressNotification returns the builder itself, so
 * the caller can keep changing the progress and build again. Only static defaults are shared
 * between methods, so calls can come in any order.
 */
package com.privenex.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.util.DeviceUtil;
import com.microsoft.onedrivesdk.R;

public class NotiFactory {

    /**
     * String resource used as the expanded (big text) title by the two cowork methods; their
     * collapsed title stays the app name set by createNotificationBuilder.
     */
    private static int DEFAULT_CONTENT_TITLE = R.string.app_name;

    private static int DEFAULT_LARGE_ICON = com.veltazo.office.reader.team.R.drawable.ico_notification_logo;
    private static int DEFAULT_SMALL_ICON = com.veltazo.office.reader.team.R.drawable.ico_indicator_logo;
    /**
     * Accent color applied by createNotificationBuilder only on Lollipop and later.
     */
    private static int DEFAULT_COLOR = Color.rgb(60, 125, 240);
    /**
     * Vibration pattern in milliseconds, alternating wait and vibrate: wait 200, vibrate 300, then
     * 100 off.
     */
    private static long[] DEFAULT_VIBRATION = { 200, 300, 100 };
    /**
     * LED blink timing used with every setLights call here: 400 ms on, 100 ms off.
     */
    private static int DEFAULT_LIGHT_ON_MS = 400;
    private static int DEFAULT_LIGHT_OFF_MS = 100;

    private String DEFAULT_NOTIFIACTION_PICTURE_PATH = FmFileDefine.PO_LINK_NOTIFICATION_PATH;

    /**
     *  커스텀 레이아웃 아닌 노티
     */
    public static Notification createMessageNotification(Context context, String title, String msg, String ticker, int count, PendingIntent pending) {

        // The builder already carries the app name as its title; setContentTitle below replaces it
        // with the caller's title.
        NotificationCompat.Builder builder = createNotificationBuilder(context);

        // BigTextStyle repeats title and msg so the full message shows when expanded.
        // DEFAULT_SOUND enables only the default sound, which is why vibration and lights are set
        // on their own. PRIORITY_MAX applies before Android O; from O on, the channel importance
        // set in createNotificationBuilder governs instead.
        builder.setContentTitle(title)                                                                                              // 컨텐츠 타이틀
                    .setContentText(msg)                                                                                            // 컨텐츠 내용
                    .setTicker(ticker)                                                                                              // ticker : 타이틀, 컨텐트 안나오고 티커만 출력됨
                    .setNumber(count)                                                                                               // 뱃지 카운트
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(msg))                         // 확장된 알림 스타일 지정

                    .setDefaults(Notification.DEFAULT_SOUND)                                                                        // 사운드 설정
                    .setVibrate(DEFAULT_VIBRATION)                                                                                   // 진동 설정
                    .setLights(context.getResources().getColor(com.veltazo.office.reader.team.R.color.noti_blue_circle), DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)//   LED 설정
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pending)
                    .extend(new NotificationCompat.WearableExtender()
                            .setBackground(BitmapFactory.decodeResource(context.getResources(), com.veltazo.office.reader.team.R.drawable.bg_square)));   // 웨어러블 배경 이미지

        // build() copies the builder's settings into a new Notification; the caller posts it.
        return builder.build();
    }

    /**
     *  당사 PO 링크 서비스의 푸시 메세지
     */
    public static Notification createCoworkNotification(final Context context, final String msg, final String ticker, int count, final PendingIntent pending) {

        // No setContentTitle call, so the collapsed title is the app name from
        // createNotificationBuilder and the expanded title comes from DEFAULT_CONTENT_TITLE.
        NotificationCompat.Builder builder = createNotificationBuilder(context);
        // Unlike createMessageNotification, the LED uses the fixed Color.BLUE and not a color
        // resource.
        builder.setContentText(msg)                                                                                             // 컨텐츠 내용
                    .setTicker(ticker)                                                                                              // ticker : 타이틀, 컨텐트 안나오고 티커만 출력됨
                    .setNumber(count)
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(DEFAULT_CONTENT_TITLE)).bigText(msg))    // 확장된 알림 스타일 지정

                    .setDefaults(Notification.DEFAULT_SOUND)                                                                        // 사운드 설정
                    .setVibrate(DEFAULT_VIBRATION)                                                                                   // 진동 설정
                    .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)                                               // LED 설정
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pending)
                    .extend(new NotificationCompat.WearableExtender()
                            .setBackground(BitmapFactory.decodeResource(context.getResources(), com.veltazo.office.reader.team.R.drawable.bg_square)));   // 웨어러블 배경 이미지
        return builder.build();
    }

    /**
     * Same content and alerts as createCoworkNotification, plus a watch-only action that fires the
     * separate wearable intent.
     */
    public static Notification createCoworkNotificationWithWearable(final Context context, final String msg, final String ticker, int count, final PendingIntent pending, PendingIntent wearable) {

        // The action is added only to the WearableExtender, so it appears on a paired wearable and
        // not as a button on the phone.
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(com.veltazo.office.reader.team.R.drawable.icon_open_document, context.getString(com.veltazo.office.reader.team.R.string.open_document), wearable).build();

        NotificationCompat.Builder builder = createNotificationBuilder(context);
        builder.setContentText(msg)
                .setTicker(ticker)
                .setNumber(count)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(DEFAULT_CONTENT_TITLE)).bigText(msg))

                .setDefaults(Notification.DEFAULT_SOUND)
                .setVibrate(DEFAULT_VIBRATION)
                .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pending)
                .extend(new NotificationCompat.WearableExtender()
                        .setBackground(BitmapFactory.decodeResource(context.getResources(), com.veltazo.office.reader.team.R.drawable.bg_square))
                        .addAction(action));
        return builder.build();
    }

    /**
     *  일반 알림
     */
    public static Notification createNoticeNotification(final Context context, final String msg, Bitmap picture, final PendingIntent pending) {
        // No title is set here, so the notice shows the app name as title and uses msg for both
        // the text and the ticker.
        NotificationCompat.Builder builder = createNotificationBuilder(context);
        builder.setContentText(msg)                                                                                             // 컨텐츠 내용
                .setTicker(msg)                                                                                                 // ticker : 타이틀, 컨텐트 안나오고 티커만 출력됨
                .setDefaults(Notification.DEFAULT_SOUND)                                                                        // 사운드 설정
                .setVibrate(DEFAULT_VIBRATION)                                                                                   // 진동 설정
                .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)                                               // LED 설정
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pending)
                .extend(new NotificationCompat.WearableExtender()
                        .setBackground(BitmapFactory.decodeResource(context.getResources(), com.veltazo.office.reader.team.R.drawable.bg_square)));           // 웨어러블 배경 이미지

        // With no picture, the standard text layout is kept; with one, BigPictureStyle shows the
        // image when expanded, with msg as the summary line under it.
        if(picture != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setSummaryText(msg);                                                                                // bigPictureStyle 에서 보여지는 텍스트
            bigPictureStyle.bigPicture(picture);                                                                                // 이미지 첨부
            builder.setStyle(bigPictureStyle);
         }
        return builder.build();

    }

    /**
     * Returns the unbuilt builder so the caller can call setProgress again for each step and
     * rebuild; it sets no sound, vibration, lights or tap intent. Example: maxProgress 5 starts a
     * determinate bar at 0 of 5.
     */
    public static NotificationCompat.Builder createAutoSyncUploadProgressNotification(final Context context, final String msg, final String ticker, final int maxProgress) {
        NotificationCompat.Builder builder = createNotificationBuilder(context);
        builder.setContentText(msg)                                                                                             // 컨텐츠 내용
                    .setTicker(ticker)                                                                                              // ticker : 타이틀, 컨텐트 안나오고 티커만 출력됨
                    .setAutoCancel(false)
                    .setProgress(maxProgress, 0, false)
                    .extend(new NotificationCompat.WearableExtender().setBackground(BitmapFactory.decodeResource(context.getResources(), com.veltazo.office.reader.team.R.drawable.bg_square))
        ); // 웨어러블 배경 이미지
        return builder;

    }

    /**
     * AutoSync용 String을 파라미터로 받는 메시지
     */

    public static Notification createAutoSyncMessageNotification(final Context context, final String title, final String message, final String ticker, final PendingIntent pending, boolean isCancel) {
        // isCancel decides whether a tap removes the notification; no priority is set, so the
        // builder's default is used.
        NotificationCompat.Builder builder = createNotificationBuilder(context);
        // The style is set last, after extend(); each setter only stores its value, so the order
        // of the chain does not change the result.
        builder.setContentTitle(title)                                                                               // 컨텐츠 타이틀
                .setContentText(message)                                                                                                // 컨텐츠 내용
                .setTicker(ticker)                                                                                              // ticker : 타이틀, 컨텐트 안나오고 티커만 출력됨
                .setDefaults(Notification.DEFAULT_SOUND)                                                                        // 사운드 설정
                .setVibrate(DEFAULT_VIBRATION)                                                                                   // 진동 설정
                .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)                                               // LED 설정
                .setAutoCancel(isCancel)
                .setContentIntent(pending)
                .extend(new NotificationCompat.WearableExtender()
                        .setBackground(BitmapFactory.decodeResource(context.getResources(), com.veltazo.office.reader.team.R.drawable.bg_square)))                                                                                            // 웨어러블 배경 이미지

                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message));                    // 확장된 알림 스타일 지정

        return builder.build();
    }

    /**
     * Shared first step of every public method: it picks the channel, registers that channel on
     * Android O and later, and sets the default title and icons that callers may override.
     */
    private static NotificationCompat.Builder createNotificationBuilder(final Context context) {

        // The channel id given to the builder must match the id registered below; on Android O and
        // later a notification whose channel is not registered is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "2342");
        // Registering a channel that exists already changes nothing, so it is registered here each time.
        if (DeviceUtil.checkEnableVersion(android.os.Build.VERSION_CODES.O)) {
            // NotificationChannel and createNotificationChannel exist only from API 26, which is
            // why this block is version-gated.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_HIGH lets these notifications make sound and pop up; once the channel
            // exists, the app can no longer change its importance this way.
            manager.createNotificationChannel(new NotificationChannel("2342", context.getString(com.veltazo.office.reader.team.R.string.noti_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }

        // Default title for methods that set none; createMessageNotification and
        // createAutoSyncMessageNotification overwrite it.
        builder.setContentTitle(context.getString(R.string.app_name));
        // From Lollipop on, the small icon is tinted with DEFAULT_COLOR; before that, a large logo
        // bitmap is decoded on each call instead.
        if (DeviceUtil.checkEnableVersion(android.os.Build.VERSION_CODES.LOLLIPOP)) {
            builder.setColor(DEFAULT_COLOR);
            builder.setSmallIcon(DEFAULT_SMALL_ICON);
        } else {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DEFAULT_LARGE_ICON));
            builder.setSmallIcon(DEFAULT_SMALL_ICON);
        }

        return builder;
    }

    /** ----------------------------------------------------------------------------------------
     * ChromeCast noti 생성
     ------------------------------------------------------------------------------------------ */
    public static Notification createChromeCastNotification(final Context context, final RemoteViews customView, final PendingIntent pending) {

        // setContent replaces the standard layout with customView. setOngoing(true) stops the user
        // from swiping it away, while the sound, vibration and lights still fire each time it is
        // posted.
        NotificationCompat.Builder builder = createNotificationBuilder(context);
        builder.setDefaults(Notification.DEFAULT_SOUND)                                                       // 사운드 설정
                .setVibrate(DEFAULT_VIBRATION)                                                                       // 진동 설정
                .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)                               // LED 설정
                .setAutoCancel(false)
                .setContentIntent(pending)
                .setContent(customView)
                .setOngoing(true);
        return builder.build();
    }

    /** ----------------------------------------------------------------------------------------
     * 오디오 리코딩 커스텀 노티
     ------------------------------------------------------------------------------------------ */
    public static Notification createDocRecorderNotification(final Context context, final RemoteViews customView, final PendingIntent pending) {

        // Same ongoing custom layout as the ChromeCast one, but with no sound, vibration or lights
        // set on the builder; from Android O on, the channel's own settings apply.
        NotificationCompat.Builder builder = createNotificationBuilder(context);
        builder.setAutoCancel(false)
                .setContentIntent(pending)
                .setContent(customView)
                .setOngoing(true);
        return builder.build();
   }
}
