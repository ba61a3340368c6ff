/*
 * Tests the custom push notification through the Airship stubs. Setup serves one 4×4 PNG from a
 * loopback HTTP server and takes Airship off, which installs the provider. post hands a key/value
 * push to the push manager and returns the single notification posted, and shown inflates its
 * RemoteViews so views can be checked by id. The tests pin the short layout as content and
 * heads-up view, the alert as big text, and backgrounds fetched from background_small and
 * background_large. They also check that defaults come back when a fetch fails and that no_title,
 * no_message and no_icon hide views only when non-empty.
 */
package com.cysavex.neverlandcasino.combinedpluginsmodule.urbanairship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cysavex.neverlandcasino.combinedpluginsmodule.R;
import com.sun.net.httpserver.HttpServer;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CustomPushNotificationTest {

    /**
     * These are the views that the no_title, no_message and no_icon flags hide, so they are
     * checked together.
     */
    private static final int[] TITLE_MESSAGE_ICON = {android.R.id.title, android.R.id.message, android.R.id.icon};

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String imageUrl;
    private String missingUrl;

    /** Serves one image on 127.0.0.1 and takes Airship off, as its start-up would. */
    @Before
    public void takeOff() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, read back through getAddress; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only this context exists, so /missing.png gets the server's 404 answer. With no executor
        // set, handlers run on the server's one dispatcher thread, so the sleep below holds up
        // every other request.
        server.createContext("/image.png", exchange -> {
            if (exchange.getRequestURI().getQuery() != null) {
                // Answers "?late" after the 7 s fetch timeout.
                try {
                    // 8000 ms puts the answer a second past the fetch timeout, so the fetch gives
                    // up first.
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        imageUrl = address + "/image.png";
        missingUrl = address + "/missing.png";
        // Take-off runs for each test; the stub builds a fresh shared instance and push manager
        // each time.
        UAirship.takeOff(context);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Hands a push to Airship's push manager and returns the notification it posted. */
    private Notification post(Map<String, String> push) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Several tests post more than once, so earlier notifications are cleared to keep the size
        // check to this push alone.
        manager.cancelAll();
        // In the stub the notification is built and posted inside this call, so the shadow's list
        // is complete on return.
        UAirship.shared().getPushManager().onPushReceived(new PushMessage(push));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private View shown(RemoteViews views) {
        // The FrameLayout only serves as the parent for inflation and is never attached.
        return views.apply(context, new FrameLayout(context));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Drawable background(View view) {
        return ((ImageView) view.findViewById(R.id.background)).getDrawable();
    }

    private static void assertVisibility(int visibility, View view, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, view.findViewById(id).getVisibility());
        }
    }

    private static void assertDefaultBackgroundWithAllShown(View view) {
        // The background the layout has by default shows as a GradientDrawable, while a fetched
        // image shows as a BitmapDrawable.
        assertTrue(background(view) instanceof GradientDrawable);
        assertVisibility(View.VISIBLE, view, TITLE_MESSAGE_ICON);
    }

    @Test
    public void takeOffInstallsCustomPushNotificationWithShortLayout() {
        assertTrue(UAirship.shared().getPushManager().getNotificationProvider() instanceof CustomPushNotification);
        assertEquals(R.layout.custom_notification_short, post(Map.of("alert", "Hi")).contentView.getLayoutId());
    }

    @Test
    public void pushShowsShortLayoutAsContentAndHeadsUp() {
        // The summary key is read apart from title and alert and must reach android.R.id.summary.
        Notification notification = post(Map.of("title", "Jackpot", "alert", "Spin now", "summary", "Today only"));
        View view = shown(notification.contentView);
        assertEquals("Jackpot", text(view, android.R.id.title));
        assertEquals("Spin now", text(view, android.R.id.message));
        assertEquals("Today only", text(view, android.R.id.summary));
        assertNotNull(((ImageView) view.findViewById(android.R.id.icon)).getDrawable());
        assertDefaultBackgroundWithAllShown(view);
        assertEquals(R.layout.custom_notification_short, notification.headsUpContentView.getLayoutId());
        assertEquals("Spin now", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // Without background_large no expanded view is set.
        assertNull(notification.bigContentView);
    }

    @Test
    public void servedBackgroundSmallIsDrawnAndFlagsWithAValueHideTheirViews() {
        Map<String, String> flagged = Map.of("alert", "a", "background_small", imageUrl, "no_title", "1", "no_message", "1", "no_icon", "1");
        View hidden = shown(post(flagged).contentView);
        assertTrue(background(hidden) instanceof BitmapDrawable);
        assertVisibility(View.GONE, hidden, TITLE_MESSAGE_ICON);
        // Keys that are present but empty must not hide anything, and with no title key the title
        // falls back to the app's label.
        Map<String, String> empty = Map.of("alert", "a", "background_small", imageUrl, "no_title", "", "no_message", "", "no_icon", "");
        View kept = shown(post(empty).contentView);
        assertVisibility(View.VISIBLE, kept, TITLE_MESSAGE_ICON);
        assertEquals("Neverland Casino", text(kept, android.R.id.title));
    }

    @Test
    public void failedBackgroundSmallRestoresTheDefaults() {
        // This covers both a 404 answer and a string that is not a URL at all. In both cases the
        // flags set to "1" must be undone together with the background.
        for (String failing : List.of(missingUrl, "not a url")) {
            Map<String, String> push = Map.of("alert", "a", "no_title", "1", "no_message", "1", "no_icon", "1", "background_small", failing);
            assertDefaultBackgroundWithAllShown(shown(post(push).contentView));
        }
    }

    @Test
    public void backgroundLargeBecomesTheExpandedViewOnlyWhenServed() {
        Notification served = post(Map.of("alert", "a", "background_large", imageUrl));
        assertEquals(R.layout.custom_notification_long, served.bigContentView.getLayoutId());
        assertTrue(background(shown(served.bigContentView)) instanceof BitmapDrawable);
        // A 404 answer and an answer that comes after the timeout must both leave the expanded
        // view unset.
        assertNull(post(Map.of("alert", "a", "background_large", missingUrl)).bigContentView);
        assertNull(post(Map.of("alert", "a", "background_large", imageUrl + "?late")).bigContentView);
    }
}
