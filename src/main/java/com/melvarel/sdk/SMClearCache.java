package com.melvarel.sdk;

/**
 * How long an in-app message without an expiration date is kept (CacheManager.clearInAppMessageCache).
 */
public enum SMClearCache {
    Day,
    Week,
    Month,
    Quarter
}
