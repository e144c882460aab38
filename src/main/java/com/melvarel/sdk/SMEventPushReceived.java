/*
 * Records that a message was received; it adds no fields to SMEventAction and only sets Action to
 * PushReceived.
 */
package com.melvarel.sdk;

import java.util.Hashtable;

public final class SMEventPushReceived extends SMEventAction {

    public SMEventPushReceived() {
        super(null, null, null);
    }

    public SMEventPushReceived(String messageID, BaseMessage.LogicalType messageType, Hashtable customData) {
        super(messageID, messageType, customData);
        this.Action = SMEventActionEnum.PushReceived;
    }
}
