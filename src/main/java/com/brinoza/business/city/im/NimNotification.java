/*
 * Turns each IM custom notification into one status-bar notification titled with the app's label
 * and showing the notification's content; every one goes to the same channel under the same id.
 */
package com.brinoza.business.city.im;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * Shows IM custom notifications in the status bar. A newer notification replaces the one shown,
 * and tapping it opens the app.
 */
public class NimNotification {

    private static final String CHANNEL_ID = "nim_message";
    private static final int NOTIFICATION_ID = 1;

    private final Context mContext;

    public NimNotification(Context context) {
        mContext = context.getApplicationContext();
    }

    public void sendNotification(CustomNotification customNotification) {
        NotificationManager manager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        CharSequence appName = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager());
        // Channels exist only from Android O; creating one with the same id on every send does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // An app without an icon gives 0 here, so the system chat icon is used instead.
        int icon = mContext.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(appName)
                .setContentText(customNotification.getContent())
                .setAutoCancel(true);
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        // With no launch intent the notification still shows, but tapping it only dismisses it.
        if (launch != null) {
            // Recent Android versions require a mutability flag on PendingIntents;
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one for request code 0.
            builder.setContentIntent(PendingIntent.getActivity(mContext, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
