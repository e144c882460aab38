/*
 * Describes selected search filters for Gson; only hashtag is required, and unset filters default
 * to null and are omitted by default.
 */
package com.syvovan.app.models.remote

class trackingSearchInformation (

    var hashtag: String,
    var id: Int? = null,
    var language: String? = null,
    var selectedAccommodation: String? = null,
    var selectedCountry: String? = null,
    var selectedDate: String? = null,
    var selectedRegion: String? = null,
    var selectedThematic: String? = null

) {

}
