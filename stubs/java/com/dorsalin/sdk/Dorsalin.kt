// Stand-in for the Dorsalin customer-data/push SDK's entry point (com.dorsalin.sdk.Dorsalin), which
// is not served. Only the calls the app makes; nothing is sent: the identified customer and the
// push token are kept in memory, and a flush finishes at once.
package com.dorsalin.sdk

import android.app.NotificationManager
import android.content.Context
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

    /** Returns whether the message came from Dorsalin; without its servers none does. */
    fun handleRemoteMessage(
        applicationContext: Context,
        messageData: Map<String, String>?,
        manager: NotificationManager,
        showNotification: Boolean = true
    ): Boolean = false
}
