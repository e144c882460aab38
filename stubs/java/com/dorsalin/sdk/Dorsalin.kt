// Stand-in for the Dorsalin customer-data/push SDK's entry point (com.dorsalin.sdk.Dorsalin), which
// is not served. Only the calls the app makes; nothing is sent: the identified customer and the
// push token are kept in memory, and a flush finishes at once. A push message carrying Dorsalin's
// data (title, body, link) is posted as a notification on a channel of its own, whose tap opens the
// app's launch activity with the link as the intent's data.
package com.dorsalin.sdk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.FlushMode
import com.dorsalin.sdk.models.PropertiesList

object Dorsalin {

    var flushMode: FlushMode = FlushMode.PERIOD

    var customerIds: CustomerIds? = null
        private set
    var customerProperties: PropertiesList? = null
        private set
    var pushToken: String? = null
        private set

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = customerIds
        customerProperties = properties
    }

    fun flushData(onFlushFinished: ((Result<Unit>) -> Unit)? = null) {
        onFlushFinished?.invoke(Result.success(Unit))
    }

    fun clearLocalCustomerData() {
        customerIds = null
        customerProperties = null
        pushToken = null
    }

    fun anonymize() {
        customerIds = null
        customerProperties = null
    }

    fun handleNewToken(context: Context, token: String) {
        pushToken = token
    }

    const val CHANNEL_ID = "dorsalin_push"

    /** Returns whether the message is Dorsalin's: one with a title and a body, posted when asked. */
    fun handleRemoteMessage(
        applicationContext: Context,
        messageData: Map<String, String>?,
        manager: NotificationManager,
        showNotification: Boolean = true
    ): Boolean {
        val title = messageData?.get("title") ?: return false
        val body = messageData["body"] ?: return false
        if (!showNotification) return true
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Dorsalin", NotificationManager.IMPORTANCE_DEFAULT))
        val open = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)!!
        messageData["link"]?.let { open.data = Uri.parse(it) }
        val tap = PendingIntent.getActivity(applicationContext, title.hashCode(), open,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = Notification.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(applicationContext.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        manager.notify(title.hashCode(), notification)
        return true
    }
}
