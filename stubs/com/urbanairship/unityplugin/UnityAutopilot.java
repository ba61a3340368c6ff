// Stand-in for Airship's Unity plugin autopilot (not served): its options come from the plugin's config resource.
package com.urbanairship.unityplugin;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.annotation.NonNull;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.unityresources.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class UnityAutopilot {

    @NonNull
    public AirshipConfigOptions createAirshipConfigOptions(@NonNull Context context) {
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.airship_config)) {
            int event;
            do {
                event = parser.next();
            } while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT);
            return new AirshipConfigOptions(parser.getAttributeResourceValue(null, "notificationIcon", 0));
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Unreadable airship_config", e);
        }
    }

    /**
     * The body is empty in this stub, whereas the Airship Unity plugin's autopilot uses this
     * callback to set up the plugin once Airship is ready.
     */
    public void onAirshipReady(@NonNull UAirship airship) {
    }
}
