/*
 * Holds the criteria of one search in mutable, nullable fields and derives values from them: a
 * request string and a short localized label for the date, an emptiness check, and the product ids
 * to query from the filter and date lists. Nothing here changes the fields.
 */
package com.syvovan.app.models.local

import com.google.android.gms.maps.model.LatLng
import com.syvovan.app.AutoFillType
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.convertToString
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class SearchParameter(
    var name: String? = null,
    var productsIdsFromFilters: List<Int>? = null,
    var productsIdsFromDate: List<Int>? = null,
    var admLocation: String? = null,
    var destinations: String? = null,
    var zoneRectangle: ZoneRectangle? = null,
    var zonePoint: LatLng? = null,
    var locationCountry: String? = null,
    var locationRegion: String? = null,
    var locationCity: String? = null,
    var region: String? = null,
    var type: AutoFillType? = null,
    var date: Date? = null,
    var searchBarText: String? = null,
) {
    fun dateToRequest(): String? {
        // A null date gives null; otherwise the pattern and the date go to convertToString.
        return date?.let { convertToString(format = "dd/MM/yyy", date = it) }
    }

    fun dateToString(): String? {
        if (date == null) {
            return null
        }
        val calendar: Calendar = Calendar.getInstance()
        // The stored language setting takes precedence over the device language, and any value
        // other than "fr" gives English.
        val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        val currentLanguage: Locale = if (language == "fr") Locale.FRENCH else Locale.ENGLISH
        calendar.time = date!!
        val day = SimpleDateFormat("dd", currentLanguage).format(date!!)
        var month = SimpleDateFormat("MMM", currentLanguage).format(date!!)
        // Only the length of the full month name matters below: May stays "May", while January
        // becomes "Jan.".
        val mo = SimpleDateFormat("MMMM", currentLanguage).format(date!!)
        if (currentLanguage == Locale.ENGLISH) {
            // Abbreviated English month names get a trailing dot
            if (mo.length > 3) {
                month += "."
            }
        }
        var year = ""
        // The year appears only when it differs from the current one, e.g. "05 Jan. 2023";
        // otherwise the label ends with a space.
        if (calendar.get(Calendar.YEAR) != LocalDate.now().year) {
            year = SimpleDateFormat("yyyy", currentLanguage).format(date!!)
        }
        return day + " " + month + " " + year
    }

    val isEmpty: Boolean
        get() {
            // Blank strings and empty lists count as unset; locationCountry, locationRegion,
            // locationCity and searchBarText are not checked here.
            return name.isNullOrBlank()
                    && productsIdsFromFilters.isNullOrEmpty()
                    && productsIdsFromDate.isNullOrEmpty()
                    && zoneRectangle == null
                    && zonePoint == null
                    && region.isNullOrBlank()
                    && admLocation.isNullOrBlank()
                    && date == null
                    && destinations.isNullOrBlank()
                    && type == null
        }

    fun hasLocationKey(): Boolean {
        return !locationCountry.isNullOrBlank() ||
                !locationRegion.isNullOrBlank() ||
                !locationCity.isNullOrBlank()
    }

    // Filter ids restricted to the date ids when both lists are present
    fun listIdTotake() : List<Int>? {
        if (productsIdsFromFilters == null || productsIdsFromFilters!!.isEmpty()) {
            // With no filter ids, the date ids are returned as they are, possibly null.
            return productsIdsFromDate
        } else {
            val listResult = mutableListOf<Int>()
            for (id in productsIdsFromFilters!!) {
                // A missing or empty date list keeps all filter ids; otherwise filters [1,2,3] and
                // dates [2,3,4] give [2,3].
                if (productsIdsFromDate.isNullOrEmpty() || productsIdsFromDate!!.contains(id)) {
                    listResult.add(id)
                }
            }
            return listResult
        }
    }
}
