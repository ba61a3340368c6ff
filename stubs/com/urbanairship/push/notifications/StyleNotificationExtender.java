// Stand-in for the Airship SDK's style extender (the SDK is not served): it applies the default style.
package com.urbanairship.push.notifications;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.urbanairship.push.PushMessage;

public class StyleNotificationExtender implements NotificationCompat.Extender {

    private NotificationCompat.Style defaultStyle;

    public StyleNotificationExtender(Context context, PushMessage message) {
    }

    public StyleNotificationExtender setDefaultStyle(NotificationCompat.Style style) {
        defaultStyle = style;
        return this;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        return builder.setStyle(defaultStyle);
    }
}
