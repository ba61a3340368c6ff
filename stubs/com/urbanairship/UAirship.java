// Stand-in for the Airship SDK's core (the SDK is not served): its take-off and the shared instance.
package com.urbanairship;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.urbanairship.push.PushManager;
import com.urbanairship.unityplugin.UnityAutopilot;

public class UAirship {

    private static Context applicationContext;
    private static UAirship sharedAirship;

    private final PushManager pushManager;

    private UAirship() {
        this.pushManager = new PushManager(applicationContext);
    }

    /**
     * Airship's start-up: creates the autopilot that the manifest's com.urbanairship.autopilot
     * names and tells it when Airship is ready.
     */
    public static void takeOff(Context context) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        applicationContext = context.getApplicationContext();
        ApplicationInfo info = applicationContext.getPackageManager()
                .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        UnityAutopilot autopilot = (UnityAutopilot) Class.forName(info.metaData.getString("com.urbanairship.autopilot"))
                .getDeclaredConstructor().newInstance();
        sharedAirship = new UAirship();
        autopilot.onAirshipReady(sharedAirship);
    }

    /**
     * Before takeOff this stub returns null, whereas Airship's shared() blocks until take-off has
     * finished.
     */
    public static UAirship shared() {
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getAppName() {
        PackageManager packageManager = applicationContext.getPackageManager();
        return packageManager.getApplicationLabel(applicationContext.getApplicationInfo()).toString();
    }

    public static String getPackageName() {
        return applicationContext.getPackageName();
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
