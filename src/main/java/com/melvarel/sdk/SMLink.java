package com.melvarel.sdk;

/**
 * Internal use only
 */
public abstract class SMLink extends SMNotificationButton {
}
