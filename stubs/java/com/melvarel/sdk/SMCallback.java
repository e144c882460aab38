// Stand-in for the Melvarel SDK's result callback (com.melvarel.sdk.SMCallback), which the embedded
// melvarel sources (src/unbuilt/java/com/melvarel) lack.
package com.melvarel.sdk;

public interface SMCallback {
    void onError(int responseCode, Exception exception);

    void onSuccess(String result);
}
