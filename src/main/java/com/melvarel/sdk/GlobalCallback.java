/*
 * One-method callback that hands back an untyped result when work finishes.
 */
package com.melvarel.sdk;

public interface GlobalCallback {
    void onAfterProcess(Object returnValue);
}
