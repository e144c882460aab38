// Stand-in for the Melvarel SDK's event sender (com.melvarel.sdk.WebServiceManager). The embedded
// WebServiceManager.kt (src/unbuilt/java) is an R8-merged class that does not build. No request is
// made: sent events are kept in memory, and no answer reaches their callbacks.
package com.melvarel.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WebServiceManager {
    public final List<SMEvent> sentEvents = new ArrayList<>();

    public void sendEvent(Context context, SMEvent smEvent, boolean isRetry) {
        synchronized (sentEvents) {
            sentEvents.add(smEvent);
        }
    }
}
