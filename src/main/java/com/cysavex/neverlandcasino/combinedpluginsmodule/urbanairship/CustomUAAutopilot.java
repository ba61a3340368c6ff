/*
 * Once Airship is ready and the Unity plugin has finished its own setup, replaces the push
 * manager's notification provider with CustomPushNotification. The provider is built from the
 * application context, the plugin's config options and the short custom layout, so incoming pushes
 * render through it.
 */
package com.cysavex.neverlandcasino.combinedpluginsmodule.urbanairship;

import androidx.annotation.NonNull;

import com.urbanairship.UAirship;
import com.urbanairship.unityplugin.UnityAutopilot;
import com.cysavex.neverlandcasino.combinedpluginsmodule.R;

public class CustomUAAutopilot extends UnityAutopilot {
        @Override
    public void onAirshipReady(@NonNull UAirship airship) {
        super.onAirshipReady(airship);
        CustomPushNotification customPushNotification = new CustomPushNotification(UAirship.getApplicationContext(), super.createAirshipConfigOptions(UAirship.getApplicationContext()), R.layout.custom_notification_short);
                airship.getPushManager().setNotificationProvider(customPushNotification);
    }
}
