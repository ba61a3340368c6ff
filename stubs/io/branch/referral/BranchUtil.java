// Stand-in for Branch's SDK utility (the attribution service is not rebuilt): it keeps the plugin type.
package io.branch.referral;

public class BranchUtil {

    public enum PluginType { Unity }

    private static PluginType pluginType;

    public static void setPluginType(PluginType type) {
        pluginType = type;
    }

    public static PluginType getPluginType() {
        return pluginType;
    }
}
