/*
 * Runs one HTTP exchange on the AsyncTask thread pool, then posts the outcome to the main thread:
 * call builds and sends the request and sorts the status, and read drains the answer stream. Any
 * status of 300 or more, or an IOException, becomes an error.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * One call to the SDK's web service, made away from the main thread. Its address is
 * WEB_SERVICE_URL, the path, the device suffix and endUrl (WebServiceManager.getHttpURLConnection);
 * content, when there is any, goes as the JSON body. The callback gets the answer on the main
 * thread: its body, or the HTTP status (0 when none came) and the failure.
 */
public final class WebServiceCaller {
    private final String path;
    private final SMCallback callback;

    public WebServiceCaller(String path, SMCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    public void execute(String method, String content, String action, String endUrl, String deviceSuffix, Context context) {
        // THREAD_POOL_EXECUTOR lets calls overlap, unlike AsyncTask's default serial executor.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            CallReturn answer = call(method, content, endUrl, deviceSuffix);
            answer.origin = action;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Success rests only on exception being null, so a 2xx with an empty body still
                // reaches onSuccess with "".
                if (answer.exception == null) {
                    callback.onSuccess(answer.message);
                } else {
                    callback.onError(answer.responseCode, answer.exception);
                }
            });
        });
    }

    private CallReturn call(String method, String content, String endUrl, String deviceSuffix) {
        CallReturn answer = new CallReturn();
        try {
            HttpURLConnection connection = new WebServiceManager(path, callback).getHttpURLConnection(endUrl, deviceSuffix);
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // content must be non-null; "" sends no body.
            if (!content.isEmpty()) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(content.getBytes(StandardCharsets.UTF_8));
                }
            }
            answer.responseCode = connection.getResponseCode();
            // Statuses of 400 and up keep their text on the error stream, which can be null.
            InputStream input = answer.responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            answer.message = input == null ? "" : read(input);
            // Example: a 404 with body "gone" yields message "gone" and the exception "HTTP 404:
            // gone".
            if (answer.responseCode >= 300) {
                answer.exception = new IOException("HTTP " + answer.responseCode + ": " + answer.message);
            }
        } catch (IOException e) {
            // responseCode stays 0 when the failure came before getResponseCode returned.
            answer.exception = e;
        }
        return answer;
    }

    private static String read(InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read blocks until a byte arrives, so the loop ends only at the end of the stream
            // (-1).
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            // Decoding after all bytes are in keeps a UTF-8 character that is split across buffers
            // whole.
            return bytes.toString("UTF-8");
        }
    }
}
