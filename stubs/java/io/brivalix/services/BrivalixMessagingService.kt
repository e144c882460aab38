// Stand-in for the Brivalix SDK's push service (io.brivalix.services.BrivalixMessagingService); the
// embedded source (src/unbuilt/java) is R8-merged and does not build. The app only hands it new
// push tokens, which are kept in memory.
package io.brivalix.services

class BrivalixMessagingService {

    companion object {
        /** The last token received, or null. */
        var token: String? = null
            private set
    }

    fun onNewToken(token: String) {
        BrivalixMessagingService.token = token
    }
}
