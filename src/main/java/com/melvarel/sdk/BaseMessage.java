package com.melvarel.sdk;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * What every message of the SDK holds: a push notification, an in-app message or an in-app
 * content. Its custom data goes with the events sent about it.
 */
public abstract class BaseMessage implements Serializable {
    public enum LogicalType {
        push,
        inAppMessage,
        inAppContent
    }

    public String id = "";
    public String title = "";
    public String body = "";
    public Hashtable data;
    public LogicalType logicalType;
}
