package com.syvivel.lib.util.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class NotificationHelper {

    /**
     * Keeps the first context passed in for the life of the process. Later contexts are ignored.
     */
    private static NotificationHelper instance = null;
    private NotificationManager notificationManager = null;
    /**
     * cancelNotification removes only this id. The static show methods use whatever id the caller
     * passes.
     */
    private int notificationId = 111111;

    private android.content.Context context = null;

    private NotificationHelper(android.content.Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        this.context = context;
    }

    public static NotificationHelper getInstance(
            android.content.Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * show a Notification with specified parameters.
     * 
     * @param context
     * @param intent
     * @param iconId
     * @param tickerText
     * @param contentTitle
     * @param contentText
     * @param notificationId
     */
    public static void showNotification(android.content.Context context,
            Intent intent, int iconId, CharSequence tickerText,
            CharSequence contentTitle, CharSequence contentText,
            int notificationId) {
        // With FLAG_AUTO_CANCEL the notification is removed when tapped.
        showNotificationWithFlags(context, intent, iconId, tickerText,
                contentTitle, contentText, notificationId,
                Notification.FLAG_AUTO_CANCEL);
    }

    /**
     * show a Notification with specified parameters.
     * 
     * @param context
     * @param intent
     * @param iconId
     * @param tickerText
     * @param contentTitle
     * @param contentText
     * @param notificationId
     * @param flags
     *            set Notification#flags
     */
    public static void showNotificationWithFlags(
            android.content.Context context, Intent intent, int iconId,
            CharSequence tickerText, CharSequence contentTitle,
            CharSequence contentText, int notificationId, int flags) {
        showCustomNotification(context, intent, iconId, tickerText,
                contentTitle, contentText, notificationId, flags, null);
    }

    /**
     * show a Notification with specified parameters.
     * 
     * @param context
     * @param intent
     * @param iconId
     * @param tickerText
     * @param contentTitle
     * @param contentText
     * @param notificationId
     * @param flags
     *            set Notification#flags
     * @param remoteView
     *            set specifiedView if the remoteView is not null
     */
    public static void showCustomNotification(android.content.Context context,
            Intent intent, int iconId, CharSequence tickerText,
            CharSequence contentTitle, CharSequence contentText,
            int notificationId, int flags, RemoteViews remoteView) {
        try {
            // The request code is the current time cut to an int. Separate calls get separate
            // PendingIntents, so a later call does not overwrite an earlier one's extras through
            // FLAG_UPDATE_CURRENT.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new Notification(iconId, tickerText,
                    System.currentTimeMillis());
            notification.setLatestEventInfo(context, contentTitle, contentText,
                    contentIntent);
            // A non-null remoteView replaces the standard layout set just above.
            if (remoteView != null) {
                notification.contentIntent = contentIntent;
                notification.contentView = remoteView;
            }

            // Adds to the notification's default flags; does not replace them.
            notification.flags |= flags;

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Any exception is swallowed, so a failed post is silent.
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
        }
    }
}
