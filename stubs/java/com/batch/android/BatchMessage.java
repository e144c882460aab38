// Stand-in for the Batch SDK's in-app message (com.batch.android.BatchMessage), which Maven Central
// does not serve. The app only passes it from Batch.Messaging.popPendingMessage() to show().
package com.batch.android;

public class BatchMessage {
}
