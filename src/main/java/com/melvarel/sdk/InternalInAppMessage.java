/*
 * Abstract base for in-app messages with a type, optional buttons and map markers, and reception,
 * creation and expiration timestamps that default to zero.
 */
package com.melvarel.sdk;

import java.io.Externalizable;

public abstract class InternalInAppMessage extends BaseMessage implements Externalizable
{
    public SMMessageType type;
    public SMNotificationButton[] buttons = null;
    public long receptionDate = 0;
    public SMMapMarker[] markers = null;
    public long creation = 0;
    public long expiration = 0;

    public InternalInAppMessage()
    {
    }
}
