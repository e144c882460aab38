package com.melvarel.sdk;

/**
 * Information about the response of a webservice call.
 */
public final class CallReturn {
    /**
     * Fields start at their defaults: null, and 0 for responseCode.
     */
    public String origin;
    public int responseCode;
    public String message;
    public Exception exception;
}
