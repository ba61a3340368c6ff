// Stand-in for the Airship SDK's notification arguments (the SDK is not served): the push being shown.
package com.urbanairship.push.notifications;

import com.urbanairship.push.PushMessage;

public class NotificationArguments {

    private final PushMessage message;

    public NotificationArguments(PushMessage message) {
        this.message = message;
    }

    public PushMessage getMessage() {
        return message;
    }
}
