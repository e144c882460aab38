package io.brivalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is essentially a HashMap paired with an
 * SharedPreferences object. Every time something has
 * been put/removed to/from it, it will store it to the 
 * Shared Preferences after a short delay
 */
class DataStorage {

	static final String TAG = "DataStorage";

	HashMap<String, String> hash;
	SharedPreferences prefs;

	String dataFile;
	
	/**
	 * Upper bound on stored entries. sync() drops entries above it before writing.
	 */
	int maxKeyCount = 25;
	
	/**
	 * True while a delayed sync is pending, so a burst of changes schedules only one timer.
	 */
	boolean willSync;

	public DataStorage(Context context, String cacheName) {

		hash = new HashMap<String, String>();
		
		dataFile = "datastorage_" + cacheName;

		prefs = context.getSharedPreferences(dataFile, Context.MODE_PRIVATE);

		// Reloads previously persisted pairs so the in-memory map starts with them.
		HashMap<String, String> prefMap = (HashMap<String, String>) prefs
				.getAll();

		/* preserve cached data */
		for (String key : prefMap.keySet()) {
			hash.put(key, prefMap.get(key));
		}

		willSync = false;
	}

	/**
	 * Empty this HashMap
	 */
	public synchronized void clear() {

		Log.w(TAG, "Clearing data stored in " + dataFile);
		hash.clear();

		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.apply();
	}

	/**
	 * Set a key/value pair to the HashMap
	 * 
	 * @param key
	 * @param value
	 * @return the replaced value if any null if not
	 */
	public synchronized String set(String key, String value) {

		// The sync is only scheduled here and runs one second later, so it still sees the value
		// put on the next line.
		onKeyChanged(key);

		// Return the old value (should be null if no value has been set yet)
		return hash.put(key, value);
	}

	/**
	 * Get the corresponding value the key is set to
	 * 
	 * @param key
	 * @return the string value or null
	 */
	public synchronized String get(String key) {
		// Simply forward to hash map
		return hash.get(key);
	}

	/**
	 * Removes the key/value pair from the HashMap
	 * 
	 * @param key
	 */
	public synchronized void delete(String key) {
		hash.remove(key);
		// The entry is removed first; the delayed sync rewrites the preferences from the map,
		// which drops this key there too.
		onKeyChanged(key);
	}

	/**
	 * Checks if the key has been set ever
	 * 
	 * @param key
	 * @return boolean
	 */
	public synchronized boolean containsKey(String key) {
		// A key mapped to a null value also counts as absent.
		return hash.get(key) != null;
	}

	
	/**
	 * Sets the maximum allowed keys in current datastorage
	 * @param max
	 */
	public void setMaximumAllowedKeys(int max)  {
		Log.w(TAG, "max allowed keys : " + max);
		maxKeyCount = max;
	}
	
	
	/**
	 * Gets the maximum allowed keys in current datastorage
	 * @return
	 */
	public int getMaximumAllowedKeys() {
		return maxKeyCount;
	}
	
	
	/**
	 * Whenever data has been stored/deleted to the Cache,
	 * this method receives the callback.
	 * 
	 * @param key
	 */
	private void onKeyChanged(String key) {

		// Only the first change starts a timer. Later changes within that second are written by
		// the same sync.
		if (!willSync) {
			willSync = true;

			// Help for the delayed writing
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					// Then sync the key/value pairs on stack
					sync();
				}

			};

			// Each pending sync gets a new Timer, and sync() runs on that timer's thread rather
			// than the caller's.
			new Timer().schedule(task, 1000); /* 1 second delay */
		}

	}

	/**
	 * commit the changes to the shared preferences
	 */
	private synchronized void sync() {

		// commit to Shared Preferences
		if (prefs != null && hash != null) {

			SharedPreferences.Editor edit = prefs.edit();
			// Preferences are wiped and rewritten from the map, so the file always mirrors the map
			// after a sync.
			edit.clear();

			if (hash.size() > maxKeyCount) {

				// HashMap iteration order is unspecified, so the dropped entries are not the
				// oldest ones. For example, 27 entries with a limit of 25 drops two arbitrary
				// keys.
				while (hash.size() > maxKeyCount) {
					// removes entries in iteration order until the limit is met
					String key = hash.keySet().iterator().next();
					hash.remove(key);
				}

			}

			for (String key : hash.keySet()) {
				edit.putString(key, hash.get(key));
			}
			// commit() writes synchronously on the timer thread; callers wait for it only while the lock is held.
			edit.commit();

			// Cleared after the write, so the next change schedules a new sync.
			willSync = false;
		}

	}

}
