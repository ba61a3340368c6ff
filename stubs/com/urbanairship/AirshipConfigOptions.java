// Stand-in for the Airship SDK's config options (the SDK is not served): the notification icon.
package com.urbanairship;

public class AirshipConfigOptions {

    public final int notificationIcon;

    public AirshipConfigOptions(int notificationIcon) {
        this.notificationIcon = notificationIcon;
    }
}
