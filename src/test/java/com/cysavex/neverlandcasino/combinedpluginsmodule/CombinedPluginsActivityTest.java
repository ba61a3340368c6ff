/*
 * Launches the app's launcher activity under Robolectric and checks the messages its layout
 * handling sends to Unity, which the UnityPlayer stub logs under the tag Unity. launch brings the
 * activity to resumed and drains the main looper. layoutPass then clears the log, asks the decor
 * view for a layout, idles the looper and returns the Unity lines. The tests expect one message
 * per pass with the visible frame height and the keyboard height, none while paused, and
 * getIntent() to return the intent passed in as a new intent.
 */
package com.cysavex.neverlandcasino.combinedpluginsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CombinedPluginsActivityTest {

    private ActivityController<? extends Activity> controller;

    /** Launches the manifest's launcher activity, as Android would. */
    @Before
    public void launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The test follows whatever activity the manifest marks as launcher; with none,
        // getLaunchIntentForPackage gives null and this line throws.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs one layout pass and returns what it sent Unity. */
    private List<String> layoutPass() {
        ShadowLog.clear();
        controller.get().getWindow().getDecorView().requestLayout();
        // The layout pass, and any global-layout callback it triggers, runs only once the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void launchedActivityReportsEachLayoutPassOnce() {
        Rect frame = new Rect();
        controller.get().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // With no keyboard the second value is 0, so a frame 800 px high must give exactly
        // OnGlobalLayoutChanged(800;0).
        assertEquals(List.of("MobileKeyboardHelper.OnGlobalLayoutChanged(" + frame.height() + ";0)"), layoutPass());
    }

    @Test
    public void reportCarriesTheKeyboardHeight() {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        ((UnityPlayer) content.getChildAt(0)).showSoftInput();
        List<String> sent = layoutPass();
        assertEquals(1, sent.size());
        // The greedy pattern keeps the digits after the last semicolon, so "(640;320)" yields 320;
        // the raw message serves as the failure text.
        assertTrue(sent.get(0), Integer.parseInt(sent.get(0).replaceAll(".*;(\\d+)\\)", "$1")) > 0);
    }

    @Test
    public void pausedActivitySendsNothingUntilResumed() {
        controller.pause();
        assertEquals(List.of(), layoutPass());
        controller.resume();
        assertEquals(1, layoutPass().size());
    }

    @Test
    public void newIntentBecomesTheActivityIntent() {
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("neverlandcasino://lobby"));
        controller.newIntent(deepLink);
        assertSame(deepLink, controller.get().getIntent());
    }
}
