/*
 * Reports the on-screen keyboard's effect on the visible area to Unity. A layout listener created
 * in onCreate reads the visible display frame of the Unity player view, together with the height
 * of a soft-input dialog fetched by reflection from UnityPlayer. It then sends
 * "visibleHeight;keyboardHeight" to the Unity object MobileKeyboardHelper. The listener is
 * attached in onResume and removed in onPause, so messages flow only while the activity is
 * resumed.
 */
package com.cysavex.neverlandcasino.combinedpluginsmodule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * CombinedPluginsActivity extends UnityPlayerActivity
 */
public class CombinedPluginsActivity extends UnityPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // call UnityPlayerActivity.onCreate()
        super.onCreate(savedInstanceState);

        // Built once here so onResume and onPause add and remove the same instance; removal only
        // matches that exact object.
        _listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                mUnityPlayer.getWindowVisibleDisplayFrame(r);

                Dialog softInputDialog = TryGetSoftInputDialog();
                int softKeyboardHeight = 0;
                // The keyboard height stays 0 when the dialog cannot be found or has no window.
                if (softInputDialog != null && softInputDialog.getWindow() != null) {
                    softKeyboardHeight = softInputDialog.getWindow().getDecorView().getHeight();
                }
                // Locale.ROOT keeps the digits ASCII on any device locale, so the Unity side can
                // split and parse the text, e.g. "1500;0".
                UnityPlayer.UnitySendMessage("MobileKeyboardHelper", "OnGlobalLayoutChanged", String.format(Locale.ROOT, "%d;%d", r.height(), softKeyboardHeight));
            }
        };
    }


    private ViewTreeObserver.OnGlobalLayoutListener _listener;
    private Dialog _softInputDialog;

    /**
     * Returns the cached dialog once a non-null one has been read; otherwise it repeats the
     * reflective lookup and yields null when the field is absent or unreadable.
     */
    private Dialog TryGetSoftInputDialog() {
        if (_softInputDialog != null) {
            return _softInputDialog;
        }
        Field softInputDialogField;
        try {
            softInputDialogField = UnityPlayer.class.getDeclaredField("b");
        } catch (NoSuchFieldException e) {
            // Probe for the non-obfuscated field name; the dialog is not read in either case
            try {
                UnityPlayer.class.getDeclaredField("mSoftInputDialog");
            } catch (NoSuchFieldException nsf) {
                return null;
            }
            return null;
        }

        // Lifts Java access checks so the get below can read a non-public field.
        softInputDialogField.setAccessible(true);

        try {
            // A null result is cached as null, so the next call looks the field up again.
            _softInputDialog = (Dialog) softInputDialogField.get(mUnityPlayer);
            return _softInputDialog;
        }
        catch (IllegalAccessException ex) {
        }

        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replace the stored intent so later reads see the most recent one.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same root view tree as onResume so the removal undoes the earlier add.
        this.getWindow().getDecorView().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(_listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(_listener);
    }
}
