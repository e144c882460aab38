package com.melvarel.sdk;

/**
 * The result of a call to the SDK's web service: the answer's body, or the HTTP status (0 when no
 * answer came) and the failure.
 */
public interface SMCallback {
    void onError(int responseCode, Exception exception);

    void onSuccess(String result);
}
