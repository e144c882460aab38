package com.melvarel.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The SDK's storage: settings as strings in the "MelvarelSDK" preferences (a key never written
 * reads as ""), and the caches as serialized objects in the app's private files.
 */
public class StorageManager {

    public String read(Context context, String key) {
        return context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE).getString(key, "");
    }

    public void write(Context context, String key, String value) {
        context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The object stored under this name; throws when there is none or it can't be read.
     */
    public Object executeRead(Context context, String name) throws Exception {
        try (ObjectInputStream input = new ObjectInputStream(context.openFileInput(name))) {
            return input.readObject();
        }
    }

    /**
     * Stores an object under a name away from the main thread: execute(context, name, object).
     */
    public static class FileWriter extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            Context context = (Context) params[0];
            try (ObjectOutputStream output = new ObjectOutputStream(context.openFileOutput((String) params[1], Context.MODE_PRIVATE))) {
                output.writeObject(params[2]);
            } catch (Exception e) {
                // saving is best effort
            }
            return null;
        }
    }
}
