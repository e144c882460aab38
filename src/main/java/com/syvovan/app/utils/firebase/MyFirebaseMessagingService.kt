/*
 * Forwards Firebase Cloud Messaging callbacks to the Dorsalin SDK. The data map of each incoming
 * message goes to Dorsalin together with the notification manager. Each refreshed token reaches
 * Dorsalin first, then a newly constructed Brivalix messaging service.
 */
package com.syvovan.app.utils.firebase

import android.app.NotificationManager
import android.content.Context
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.brivalix.services.BrivalixMessagingService

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * The lazy delegate fetches the system service only on the first message and reuses it
     * afterwards.
     */
    private val notificationManager by lazy {
        getSystemService(
            Context.NOTIFICATION_SERVICE,
        ) as NotificationManager
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Dorsalin.handleRemoteMessage(
            applicationContext,
            message.data,
            notificationManager,
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Dorsalin.handleNewToken(applicationContext, token)
        // Each new token is passed to both Dorsalin and Brivalix.
        BrivalixMessagingService().onNewToken(token)
    }
}
