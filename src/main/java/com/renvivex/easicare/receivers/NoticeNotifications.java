package com.renvivex.easicare.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.notice.CareReceivedNoticeDetailActivity;

/**
 * Intents and notifications for pushed notices, scores, join requests and notice reminders.
 */
public class NoticeNotifications {

    private static final String CHANNEL_ID = "notices";

    /**
     * Brings the main screen to the front, or starts it when the app is not running.
     */
    public static Intent createMainIntent(Context context) {
        Intent intent = new Intent(context, CareMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createDetailIntent(Context context, ReceivedInfoBO receivedInfoBO) {
        Intent intent = new Intent(context, CareReceivedNoticeDetailActivity.class);
        intent.putExtra("data", receivedInfoBO);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Titled after the message type (3 score, 5 join request, other types the app name); a tap opens
     * the intent and clears the notification.
     */
    public static Notification buildNotification(Context context, int messageType, String content, PendingIntent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        int title = messageType == 3 ? R.string.main_msg_score : messageType == 5 ? R.string.main_msg_verity : R.string.app_name;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(title))
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
    }
}
