package com.melvarel.sdk;

import java.io.Externalizable;

/**
 * Internal use only
 */
public abstract class SMMapMarker implements Externalizable {
}
