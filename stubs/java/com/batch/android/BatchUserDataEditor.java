// Stand-in for the Batch SDK's user profile editor (com.batch.android.BatchUserDataEditor), which
// Maven Central does not serve. save() keeps the identifier and attributes in memory.
package com.batch.android;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class BatchUserDataEditor {

    /** What the last save() stored. */
    public static String savedIdentifier;
    public static final Map<String, Object> savedAttributes = new LinkedHashMap<>();

    private String identifier;
    private boolean identifierSet;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifier = identifier;
        this.identifierSet = true;
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, long value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, double value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, Date value) {
        attributes.put(key, value);
        return this;
    }

    public void save() {
        synchronized (savedAttributes) {
            if (identifierSet) savedIdentifier = identifier;
            savedAttributes.putAll(attributes);
        }
    }
}
