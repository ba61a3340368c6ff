/*
 * Initializes libraries before any activity starts: it tags Branch as running under the Unity
 * plugin, creates its auto instance from the application context and disables instant deep
 * linking.
 */
package com.cysavex.neverlandcasino.combinedpluginsmodule;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import io.branch.referral.Branch;
import io.branch.referral.BranchUtil;

/**
 * For initializing libraries from Application.
 */
public class CombinedPluginsApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        BranchUtil.setPluginType(BranchUtil.PluginType.Unity);

        // Branch object initialization
        Branch.getAutoInstance(getApplicationContext());
        Branch.disableInstantDeepLinking(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so below API 21 MultiDex is installed before any
        // class from a secondary dex is needed.
        if (Build.VERSION.SDK_INT < 21) {
            MultiDex.install(this);
        }
    }
}
