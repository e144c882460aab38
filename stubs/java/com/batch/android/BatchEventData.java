// Stand-in for the Batch SDK's event attributes (com.batch.android.BatchEventData), which Maven
// Central does not serve. The attributes are only kept in memory.
package com.batch.android;

import java.net.URI;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class BatchEventData {

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private BatchEventData putValue(String key, Object value) {
        attributes.put(key, value);
        return this;
    }

    public BatchEventData put(String key, String value) {
        return putValue(key, value);
    }

    public BatchEventData put(String key, boolean value) {
        return putValue(key, value);
    }

    public BatchEventData put(String key, int value) {
        return putValue(key, value);
    }

    public BatchEventData put(String key, long value) {
        return putValue(key, value);
    }

    public BatchEventData put(String key, float value) {
        return putValue(key, value);
    }

    public BatchEventData put(String key, double value) {
        return putValue(key, value);
    }

    public BatchEventData put(String key, Date value) {
        return putValue(key, value);
    }

    public BatchEventData put(String key, URI value) {
        return putValue(key, value);
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
