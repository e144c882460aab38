// Stand-in for Google Analytics v4's Tracker (com.google.android.gms.analytics.Tracker), which no
// registry serves (play-services-analytics-impl). Nothing is sent: each hit is kept in memory with the
// screen name current when it was sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("screenName", screenName);
        hits.add(sent);
    }

    /** The hits sent so far. */
    public List<Map<String, String>> hits() {
        return hits;
    }
}
