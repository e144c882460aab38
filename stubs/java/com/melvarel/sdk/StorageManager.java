// Stand-in for the Melvarel SDK's key-value storage (com.melvarel.sdk.StorageManager), which the
// embedded melvarel sources lack. Values are kept in memory; a key never written reads as null.
package com.melvarel.sdk;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class StorageManager {
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public String read(Context context, String key) {
        return values.get(key);
    }

    public void write(Context context, String key, String value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }
}
