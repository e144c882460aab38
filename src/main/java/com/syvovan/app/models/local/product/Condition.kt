/*
 * A condition made of a position and a value, filled by deserialization; outside code can read
 * both but set neither.
 */
package com.syvovan.app.models.local.product

class Condition {
    var position: Int = 0
        private set
    var value: String? = null
        private set
}
