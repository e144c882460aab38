/*
 * Callback for push events: one call when a notification is shown, one with the push extras.
 */
package io.brivalix

import org.json.JSONObject

interface PushReceptionListener {
    fun onNotificationDisplayed()
    fun onPushReceived(extras: JSONObject)
}
