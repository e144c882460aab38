package com.melvarel.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image away from the main thread and hands it to the listener, null when it could
 * not be had.
 */
public final class DownloadAsyncTask extends AsyncTask<String, Void, Bitmap> {
    private final AfterDownload listener;

    public DownloadAsyncTask(AfterDownload listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream input = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        listener.onAfterDownload(bitmap);
    }
}
