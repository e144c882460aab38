/*
 * Key strings shared in the package; RemoteRepository uses TRID and UDID to save values locally.
 */
package io.brivalix

internal class Constants {
    companion object {
        val USER = "brivalix_user"
        val TRID = "trid"
        val UDID = "advertising_id"
        val PUSH_TOKEN = "push_token"
        val TRACKING_DATA = "tracking_data"
    }
}
