/*
 * Posts one system notification for each incoming push message. onMessageReceived first builds the
 * tap intent, then the notification with the app name as title and the message's "message" data
 * value as text. On Android O and later it registers the channel before posting. A tap brings
 * SplashActivity up with the "Noti" extra set.
 */
package com.renrivel.bahubalitwohindi.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrivel.bahubalitwohindi.Activity.SplashActivity;
import com.renrivel.bahubalitwohindi.R;

/**
 * Turns a push message into a notification that opens the splash with the "Noti" extra, so that
 * the splash fetches the data again.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Channel id shared by the channel registered on Android O and later and by every notification
     * posted here.
     */
    static final String CHANNEL_ID = "messages";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("Noti", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets a tap fire the intent only once, and FLAG_IMMUTABLE keeps whoever
        // sends it from changing its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(remoteMessage.getData().get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Android O and later show nothing without a channel. Registering an id that already
        // exists does not add a second channel, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        // The fixed id 0 makes each new message replace the previous notification rather than add
        // another.
        manager.notify(0, builder.build());
    }
}
