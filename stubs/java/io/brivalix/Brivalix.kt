// Stand-in for the Brivalix tracking SDK's entry point (io.brivalix.Brivalix). The embedded
// io/brivalix sources (src/unbuilt/java) are R8-merged and do not build; this keeps only what the
// app calls. Nothing is sent: saveUser() keeps the user in memory.
package io.brivalix

import android.content.Context
import io.brivalix.models.BrivalixUser
import io.brivalix.models.Segment

class Brivalix private constructor() {

    companion object {
        /** The application context; the App sets it at start. */
        lateinit var context: Context

        private val instance = Brivalix()

        @JvmStatic
        fun getInstance(): Brivalix = instance

        private fun hasContext() = ::context.isInitialized
    }

    /** The SDK counts as started once it has the application context. */
    val isStarted: Boolean
        get() = hasContext()

    val brivalixData = BrivalixData()

    /** Users saved so far, the last one last. */
    val savedUsers = mutableListOf<BrivalixUser>()

    fun saveUser() {
        synchronized(savedUsers) { savedUsers += brivalixData.defaults }
    }

    /** The user the SDK holds, which the older View version edits before saveUser(). */
    fun getCurrentUser(): BrivalixUser = brivalixData.defaults

    fun resetCurrentUser() {
        brivalixData.defaults = BrivalixUser()
    }

    /** Events recorded so far (name and segment), the last one last. */
    val recordedEvents = mutableListOf<Pair<String, Segment>>()

    fun recordEvent(name: String, segment: Segment) {
        synchronized(recordedEvents) { recordedEvents += name to segment }
    }

    class BrivalixData {
        /** The user the SDK holds; a new Builder starts from it. */
        var defaults = BrivalixUser()
    }
}
