// Stand-in for the Airship SDK's push manager (the SDK is not served): it posts the pushes handed to it.
package com.urbanairship.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.urbanairship.push.notifications.CustomLayoutNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;

public class PushManager {

    static final String CHANNEL_ID = "com.urbanairship.default";

    private final Context context;
    private final NotificationManager manager;
    private CustomLayoutNotificationProvider notificationProvider;
    private int lastNotificationId;

    public PushManager(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationProvider(CustomLayoutNotificationProvider notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    public CustomLayoutNotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    /** Takes a push as the push transport hands it on, and posts the provider's notification. */
    public void onPushReceived(PushMessage message) {
        NotificationArguments arguments = new NotificationArguments(message);
        manager.notify(++lastNotificationId, notificationProvider.createNotification(context, CHANNEL_ID, arguments));
    }
}
