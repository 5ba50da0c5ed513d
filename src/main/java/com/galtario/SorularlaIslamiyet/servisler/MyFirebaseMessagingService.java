/*
 * Turns incoming push messages whose data carries a title or body into a local notification that
 * opens CerceveActivity, then plays a ringtone. The data map drives each step: "islem" and "nid"
 * decide what the tapped notification opens, and "title" and "body" fill its text. On Android 8
 * and later, the channel with the id given to the builder is created before notify, so both must
 * use the same string resource.
 */
package com.galtario.SorularlaIslamiyet.servisler;

import app.shared.core.config.AppHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.aktiviteler.CerceveActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppHelper helper = AppHelper.instance;
        Map<String, String> data = remoteMessage.getData();
        // Messages with an empty data map are ignored here, so a push without data fields shows
        // nothing from this method.
        if (data.size() > 0) {
            // Data with neither "title" nor "body" is dropped entirely: no notification and no
            // sound.
            if (data.get("title") != null || data.get("body") != null) {
                Intent intent = new Intent(helper.context, CerceveActivity.class);
                String islem = data.get("islem");
                // "nodeac" messages open the given node in the activity
                if (islem != null && islem.equals("nodeac")) {
                    // The "nid" extra is only set for "nodeac". For any other or missing "islem",
                    // the activity starts without it.
                    intent.putExtra("nid", data.get("nid"));
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(helper.context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(helper.context, helper.context.getString(R.string.default_notification_channel_id));
                builder.setAutoCancel(true);
                builder.setContentIntent(pendingIntent);
                builder.setColor(Color.RED);
                builder.setLights(Color.RED, 1000, 300);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setSmallIcon(R.drawable.ic_notification);
                if (data.get("title") != null) {
                    builder.setContentTitle(data.get("title"));
                    builder.setTicker(data.get("title"));
                }
                if (data.get("body") != null) {
                    builder.setContentText(data.get("body"));
                }
                NotificationManager notificationManager = (NotificationManager) helper.context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is recreated on every message, and creating it again with the same
                // id does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(helper.context.getString(R.string.default_notification_channel_id),
                            helper.context.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription("channel description");
                    channel.setShowBadge(true);
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L});
                    notificationManager.createNotificationChannel(channel);
                }
                // The fixed id 0 makes each new message replace the previous notification, so only
                // the latest one is ever shown.
                notificationManager.notify(0, builder.build());
                // A failure to get or play the ringtone is only printed, so the notification
                // already posted stays in place.
                try {
                    RingtoneManager.getRingtone(helper.context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
