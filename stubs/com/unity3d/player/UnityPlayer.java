// Stand-in for Unity's player view (the engine is not rebuilt): it logs what Unity would receive
// and holds the soft-input dialog that Unity shows for its keyboard.
package com.unity3d.player;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private Dialog b;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }

    /** Opens the engine's keyboard: a dialog holding the text field. */
    public void showSoftInput() {
        b = new Dialog(getContext());
        b.setContentView(new EditText(getContext()));
        b.show();
    }
}
