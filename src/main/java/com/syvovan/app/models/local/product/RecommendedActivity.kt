/*
 * An activity point holding coordinates as strings and a description, readable but not settable
 * from outside.
 */
package com.syvovan.app.models.local.product

class RecommendedActivity {
    var latitude: String? = null
        private set
    var longitude: String? = null
        private set
    var description: String? = null
        private set
}
