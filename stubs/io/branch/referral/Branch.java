// Stand-in for Branch's SDK (the attribution service is not rebuilt): it keeps what it is told.
package io.branch.referral;

import android.content.Context;

public class Branch {

    private static Branch instance;
    private static boolean instantDeepLinkingDisabled;

    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    public static void disableInstantDeepLinking(boolean disable) {
        instantDeepLinkingDisabled = disable;
    }

    public static boolean isInstantDeepLinkingDisabled() {
        return instantDeepLinkingDisabled;
    }
}
