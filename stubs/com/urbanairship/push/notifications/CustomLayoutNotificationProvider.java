// Stand-in for the Airship SDK's custom-layout notification provider (the SDK is not served).
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;

public class CustomLayoutNotificationProvider {

    private final AirshipConfigOptions configOptions;
    private final int layoutId;

    public CustomLayoutNotificationProvider(@NonNull Context context, @NonNull AirshipConfigOptions configOptions, @LayoutRes int layoutId) {
        this.configOptions = configOptions;
        this.layoutId = layoutId;
    }

    public int getSmallIcon() {
        return configOptions.notificationIcon;
    }

    /** Builds the push's notification: icon, title, alert and the bound layout, then the extensions. */
    public Notification createNotification(@NonNull Context context, @NonNull String channelId, @NonNull NotificationArguments arguments) {
        PushMessage message = arguments.getMessage();
        RemoteViews content = new RemoteViews(context.getPackageName(), layoutId);
        onBindContentView(content, arguments);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(getSmallIcon())
                .setContentTitle(message.getTitle())
                .setContentText(message.getAlert())
                .setCustomContentView(content);
        return onExtendBuilder(context, builder, arguments).build();
    }

    /**
     * The body is empty in this stub. Airship's default binds the title, falling back to the app
     * name, as well as the alert, summary and small icon into the layout.
     */
    protected void onBindContentView(@NonNull RemoteViews content, @NonNull NotificationArguments arguments) {
    }

    @NonNull
    protected NotificationCompat.Builder onExtendBuilder(@NonNull Context context, @NonNull NotificationCompat.Builder builder, @NonNull NotificationArguments arguments) {
        return builder;
    }
}
