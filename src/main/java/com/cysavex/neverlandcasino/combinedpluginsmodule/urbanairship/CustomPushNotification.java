/*
 * Builds custom-layout Airship push notifications whose look is driven by message extras. Airship
 * calls onExtendBuilder, which inflates a short and a long layout and uses the short one as the
 * collapsed and heads-up view. It sets the long one as the expanded view only when the
 * background_large image downloads, adds a big-text style from the alert, and calls
 * onBindContentView to fill the short view. onBindContentView sets title, alert, summary and icon,
 * applies the no_title, no_message and no_icon flags and loads the background_small image, both
 * images coming through the blocking download in fetchBigImage.
 */
package com.cysavex.neverlandcasino.combinedpluginsmodule.urbanairship;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.CustomLayoutNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.push.notifications.StyleNotificationExtender;
import com.cysavex.neverlandcasino.combinedpluginsmodule.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CustomPushNotification extends CustomLayoutNotificationProvider {

    static final String TAG = "CustomPushNotification";

    /**
     * Timeout in seconds for fetching a background bitmap.
     */
    private static final long BIG_PICTURE_TIMEOUT_SECONDS = 7;

    /**
     * A big picture URL. Use with {@link PushMessage#getExtra(String)}.
     */
    static final String EXTRA_BACKGROUND_LARGE = "background_large";

    /**
     * A small picture URL. Use with {@link PushMessage#getExtra(String)}.
     */
    static final String EXTRA_BACKGROUND_SMALL = "background_small";

    /**
     * With the next two keys, a present, non-empty value hides the matching view in
     * onBindContentView: no_title="1" hides the title, while no_title="" leaves it shown.
     */
    static final String NO_TITLE = "no_title";

    static final String NO_ICON = "no_icon";

    static final String NO_MESSAGE = "no_message";

    private static final double BIG_IMAGE_SCREEN_WIDTH_PERCENT = 1.0;
    private static final int BIG_IMAGE_HEIGHT_DP = 240;
    private final int layoutId;


    /**
     * Gates only the missing-large-bitmap log; it is assigned nowhere else, so that log stays off.
     */
    private Boolean isDebug = false;


    public CustomPushNotification(@NonNull Context context, @NonNull AirshipConfigOptions configOptions, @LayoutRes int layoutId) {
        super(context, configOptions,layoutId);
        this.layoutId = layoutId;
    }



    /**
     * Fills one RemoteViews; the order matters because the background fallbacks at the end force
     * title, message and icon visible again, undoing any no_* hiding.
     */
    @Override
    protected void onBindContentView(@NonNull RemoteViews content, @NonNull final NotificationArguments arguments) {
        System.out.println("CustomPushNotification onBindContentView");
        PushMessage message = arguments.getMessage();

        // Without a title in the push, the app name is shown instead.
        content.setTextViewText(android.R.id.title, message.getTitle() != null ? message.getTitle() : UAirship.getAppName());
        content.setTextViewText(android.R.id.message, message.getAlert());
        content.setTextViewText(android.R.id.summary, message.getSummary());

        content.setImageViewResource(android.R.id.icon, getSmallIcon());

        if (message.containsKey(NO_TITLE)){
            System.out.println("CustomPushNotification: Contains : no_title");
            if (!message.getExtra(NO_TITLE, "").isEmpty()){
                System.out.println("CustomPushNotification:NO_TITLE : "+message.getExtra(NO_TITLE, ""));
                content.setViewVisibility(android.R.id.title, View.GONE);
            }
        }
        if (message.containsKey(NO_MESSAGE)){
            System.out.println("CustomPushNotification:Contains : no_message");
            if (!message.getExtra(NO_MESSAGE, "").isEmpty()){
                System.out.println("CustomPushNotification:NO_TITLE : "+message.getExtra(NO_MESSAGE, ""));
                content.setViewVisibility(android.R.id.message, View.GONE);
            }
        }
        if (message.containsKey(NO_ICON)){
            System.out.println("CustomPushNotification:Contains : no_icon");
            if (!message.getExtra(NO_ICON, "").isEmpty()){
                System.out.println("CustomPushNotification:NO_TITLE : "+message.getExtra(NO_ICON, ""));
                content.setViewVisibility(android.R.id.icon, View.GONE);
            }
        }
        // The root layout always gets the default background first, so it stays in place whether
        // or not an image loads.
        content.setInt(R.id.layout, "setBackgroundResource", R.drawable.background_default);
        if (message.containsKey(EXTRA_BACKGROUND_SMALL)) {
            // An empty value ends processing here, leaving the default background and any no_*
            // hiding as set.
            if (!message.getExtra(EXTRA_BACKGROUND_SMALL, null).isEmpty()){
                // A malformed URL leaves url null, fetchBigImage then returns null, and the
                // default branch below runs.
                URL url = null;
                try {
                    url = new URL(message.getExtra(EXTRA_BACKGROUND_SMALL, null));
                    System.out.println("CustomPushNotification: url : "+message.getExtra(EXTRA_BACKGROUND_SMALL, ""));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    System.out.println("CustomPushNotification: "+e.getMessage());
                }
                // Blocks the calling thread for the download, which can take up to the connect
                // plus read timeouts.
                Bitmap bitmap = fetchBigImage(url);
                if (bitmap != null) {
                    System.out.println("CustomPushNotification: Bitmap not null background_small");
                    content.setImageViewBitmap(R.id.background, bitmap);
                } else {
                    // The no_* flags survive only when a small background loads or its value is
                    // empty; for example, no_title="1" with an unreachable image still shows the
                    // title.
                    System.out.println("CustomPushNotification: Showing default settings bitmap is null");
                    content.setImageViewResource(R.id.background, R.drawable.background_default);
                    content.setViewVisibility(android.R.id.title, View.VISIBLE);
                    content.setViewVisibility(android.R.id.message, View.VISIBLE);
                    content.setViewVisibility(android.R.id.icon, View.VISIBLE);
                }
            }
        }
        else {
            // Without a background_small key the flags are always overridden, so every view is
            // shown.
            System.out.println("CustomPushNotification: Showing default settings");
            content.setImageViewResource(R.id.background, R.drawable.background_default);
            content.setViewVisibility(android.R.id.title, View.VISIBLE);
            content.setViewVisibility(android.R.id.message, View.VISIBLE);
            content.setViewVisibility(android.R.id.icon, View.VISIBLE);
        }
    }



    /**
     * The short view serves as the heads-up, collapsed and bound content view; the long view only
     * gets the icon and a background and is used solely when the large image loads.
     */
    @NonNull
    @Override
    protected NotificationCompat.Builder onExtendBuilder(@NonNull Context context, @NonNull NotificationCompat.Builder builder, @NonNull NotificationArguments arguments) {
        System.out.println("CustomPushNotification onExtendBuilder");
        RemoteViews smallRemoteView = new RemoteViews(UAirship.getPackageName(), R.layout.custom_notification_short);
        RemoteViews largeRemoteView = new RemoteViews(UAirship.getPackageName(), R.layout.custom_notification_long);

        largeRemoteView.setImageViewResource(android.R.id.icon, getSmallIcon());

        builder.setCustomHeadsUpContentView(smallRemoteView);
        //Big Picture
        if (arguments.getMessage().containsKey(EXTRA_BACKGROUND_LARGE)) {
            URL url = null;
            try {
                url = new URL(arguments.getMessage().getExtra(EXTRA_BACKGROUND_LARGE, null));
                System.out.println("CustomPushNotification url : "+arguments.getMessage().getExtra(EXTRA_BACKGROUND_LARGE, ""));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = fetchBigImage(url);
            if (bitmap != null) {
                largeRemoteView.setImageViewBitmap(R.id.background, bitmap);
                builder.setCustomBigContentView(largeRemoteView);
            } else {
                if (isDebug)
                    System.out.println("CustomPushNotification Bitmap is null on "+EXTRA_BACKGROUND_LARGE);
            }
        }

        // Set the summary text with the alert
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(arguments.getMessage().getAlert());
        // The alert text is passed as the default style to Airship's StyleNotificationExtender.
        builder.extend(new StyleNotificationExtender(context, arguments.getMessage()).setDefaultStyle(style));
        // Binding runs on the same short view object already set as the heads-up view, so both
        // show the bound text and background.
        onBindContentView(smallRemoteView, arguments);
        return builder.setCustomContentView(smallRemoteView);
    }



    /**
     * Helper method to fetch remote image.
     *
     * @param url The bitmap url.
     * @return The bitmap image, or null if the url is null or the fetch fails.
     */
    @Nullable
    private Bitmap fetchBigImage(@Nullable URL url) {
        // A null URL, as left by a malformed extra, skips the network and yields null.
        if (url == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The cast applies to the seconds before multiplying: 7 becomes 7000 ms, used for both
            // connect and read.
            int timeoutMillis = (int) BIG_PICTURE_TIMEOUT_SECONDS * 1000;
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoInput(true);
            connection.connect();

            try {
                // decodeStream returns null when the data is not a decodable image, which callers
                // treat like a failed fetch.
                return BitmapFactory.decodeStream(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Any I/O failure, such as a timeout or an unreachable host, becomes null so callers
            // fall back to defaults.
            return null;
        }
    }
}
