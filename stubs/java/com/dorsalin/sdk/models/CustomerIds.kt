// Stand-in for the Dorsalin SDK's customer identifiers (com.dorsalin.sdk.models.CustomerIds),
// which is not served.
package com.dorsalin.sdk.models

class CustomerIds {
    val ids = HashMap<String, Any?>()

    fun withId(key: String, value: Any?): CustomerIds {
        ids[key] = value
        return this
    }
}
