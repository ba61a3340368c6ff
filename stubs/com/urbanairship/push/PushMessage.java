// Stand-in for the Airship SDK's push message (the SDK is not served): a push's key/values.
package com.urbanairship.push;

import java.util.HashMap;
import java.util.Map;

public class PushMessage {

    private final Map<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public String getTitle() {
        return data.get("title");
    }

    public String getAlert() {
        return data.get("alert");
    }

    public String getSummary() {
        return data.get("summary");
    }

    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    public String getExtra(String key, String defaultValue) {
        return data.getOrDefault(key, defaultValue);
    }
}
