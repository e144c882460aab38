/*
 * Keeps one lazily created manager that sends a customer's uuid to the Dorsalin SDK and then
 * flushes at once. The isIdentified flag stops repeat calls, but only while it stays true.
 */
package com.syvovan.app.utils.bloomreach

import android.util.Log
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.FlushMode
import com.dorsalin.sdk.models.PropertiesList
import com.syvovan.app.models.local.User
import java.util.HashMap

class BloomReachManager private constructor() {

    var isIdentified = false

    fun identifyCustomer(user: User) {
        if (isIdentified)
            return

        Log.i("[BLOOMREACH]", "Identifying BloomReach customer with UUID: ${user.uuid}")
        Dorsalin.identifyCustomer(customerIds = CustomerIds().withId("uuid", user.uuid), properties = PropertiesList(HashMap()))
        // Immediate flush mode is set before flushData is requested, so the identify event is sent
        // right away.
        Dorsalin.flushMode = FlushMode.IMMEDIATE
        Dorsalin.flushData{result ->
            Log.i("[BLOOMREACH]", "Flush Dorsalin data: $result")
        }

        // The flag is set once the flush has been requested, without waiting for its callback
        // result.
        isIdentified = true
    }

    companion object {
        val instance: BloomReachManager by lazy { BloomReachManager()}
    }
}
