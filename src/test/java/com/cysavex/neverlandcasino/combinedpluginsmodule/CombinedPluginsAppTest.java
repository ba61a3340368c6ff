/*
 * Checks that the Robolectric application is CombinedPluginsApp and that its start-up registered
 * Branch as the Unity plugin, created the Branch instance and disabled instant deep linking, read
 * back through the Branch stubs' static state.
 */
package com.cysavex.neverlandcasino.combinedpluginsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.branch.referral.Branch;
import io.branch.referral.BranchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CombinedPluginsAppTest {

    @Test
    public void startSetsUpBranchAsTheUnityPlugin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CombinedPluginsApp);
        assertEquals(BranchUtil.PluginType.Unity, BranchUtil.getPluginType());
        assertNotNull(Branch.getInstance());
        assertTrue(Branch.isInstantDeepLinkingDisabled());
    }
}
