package com.melvarel.sdk;

import androidx.lifecycle.LiveData;

/**
 * The SDK's events for the app to observe, each a LiveEvent made on first use: a message was
 * displayed or dismissed, a message button was clicked, a broadcast button's value.
 */
public class SMObserverManager {
    public LiveData messageDisplayedLiveData;
    public LiveData messageDismissedLiveData;
    public LiveData clickedButtonLiveData;
    public LiveData eventLiveData;

    public void callMessageDismissed() {
        if (messageDismissedLiveData == null) {
            messageDismissedLiveData = new LiveEvent();
        }
        ((LiveEvent) messageDismissedLiveData).postValue(null);
    }
}
