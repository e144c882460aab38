// Stand-in for Google Analytics v4's HitBuilders (com.google.android.gms.analytics.HitBuilders): see
// Tracker.java. A hit is the map of its parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders keep hit parameters under plain keys such as "category" and "type", where the Analytics
 * library uses "&"-prefixed ones; each build returns a new map.
 */
public class HitBuilders {
    public static class ScreenViewBuilder {
        private final Map<String, String> hit = new HashMap<>();

        /** Keeps the link's utm_* campaign parameters (utm_source as "campaignSource", ...). */
        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            android.net.Uri uri = android.net.Uri.parse(url);
            for (String name : new String[] {"source", "medium", "campaign", "term", "content"}) {
                String value = uri.getQueryParameter("utm_" + name);
                if (value != null) hit.put("campaign" + Character.toUpperCase(name.charAt(0)) + name.substring(1), value);
            }
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> out = new HashMap<>(hit);
            out.put("type", "screenview");
            return out;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> out = new HashMap<>(hit);
            out.put("type", "event");
            return out;
        }
    }
}
