/*
 * Models one bookable offer parsed from JSON by Gson, with JSON keys mapped through
 * SerializedName, and derives display and booking data from it. A product may hold nested
 * relatedProducts, and many helpers read only the first of them as the other transport variant of
 * this offer, falling back to the product's own fields when that list is null or empty. Titles
 * shaped as a numeric code, a pipe and a label link these variants to transportation codes. The
 * availability helpers reread a stored JSON list on every call, blocking the caller, then filter
 * it or group it by departure city and nights, keeping the lowest price. Other helpers build image
 * URLs and map status strings to PublishedStatus for prospect or platinum users.
 */
package com.syvovan.app.models.local

import com.syvovan.app.di.apiUrl
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.syvovan.app.TransportationType
import com.syvovan.app.TransportationTypeValueFromCodeId
import com.syvovan.app.models.local.booking.NightsDurationPrice
import com.syvovan.app.models.local.product.Availability
import com.syvovan.app.models.local.product.CMSContent
import com.syvovan.app.models.local.product.ContentBlock
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.models.local.product.Location
import com.syvovan.app.models.local.product.PictoPngAddedValue
import com.syvovan.app.models.local.product.ProductBlock
import com.syvovan.app.models.local.product.ProductLocation
import com.syvovan.app.models.local.product.PublishingStatusForVipTier
import com.syvovan.app.models.local.product.RecommendedActivity
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.models.local.product.Video
import com.syvovan.app.models.local.product.VipAdvantage
import com.syvovan.app.utils.afterNow
import com.syvovan.app.utils.beforeNow
import com.syvovan.app.utils.memberStatus
import com.syvovan.app.utils.readString
import java.lang.reflect.Type
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking

/**
 * Nullable properties have no defaults, so a direct constructor call must pass each of them.
 * product_id is read from the JSON key externalId, and relatedProducts holds further Product
 * objects of this same shape.
 */
data class Product(
    @field:SerializedName("externalId") val product_id: Int,
    val type: String?,
    val subtype: String?,
    val source: String?,
    val name: String?,
    val image: String?,
    val price: Double,
    val discount: Double?,
    val currency: String?,
    @field:SerializedName("destinationName") val destinationName: String?,
    @field:SerializedName("VeryFlexibleService") val veryFlexibleService: VeryFlexibleService?,
    val country: String?,
    val shortDesc: String?,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val language: String?,

    @field:SerializedName("offerStartDate") val offerStartDate: Date?,
    @field:SerializedName("offerEndDate") val offerEndDate: Date?,

    @field:SerializedName("publishingStatus") val publishingStatus: String?,

    @field:SerializedName("publishingStatusForVipTier") val publishingStatusVip: PublishingStatusForVipTier?,



    @field:SerializedName("pricePreLabel")val pricePreLabel:String?,
    @field:SerializedName("pricePostLabel") val pricePostLabel: String?,
    @field:SerializedName("pricePostLabelWithTransportation") val pricePostLabelWithTransportation: String?,
    @field:SerializedName("exclusiveOffer") val exclusiveOffer: Boolean = false,
    val thematics: List<String>?,
    @field:SerializedName("subTypeTags") val subtypeTags: List<String>?,
    val gallery: List<String>?,
    @field:SerializedName("admLocations") val admLocations: List<String>?,
    @field:SerializedName("destinations") val destinations: List<String>?,
    @field:SerializedName("vipAdvantages") var vipAdvantages: VipAdvantage?,
    val services: List<PictoPngAddedValue>?,
    val whatWeLove: List<PictoPngAddedValue>?,
    val experience: Experience?,
    @field:SerializedName("directions") val directions: List<ProductLocation>?,
    val location: Location?,
    @field:SerializedName("recommendedActivities") val recommendedActivities: List<RecommendedActivity>?,
    val conditions: List<String>?,
    @field:SerializedName("opinions") val opinions: Opinion?,
    @field:SerializedName("productBlocks") val ProductBlocks: List<ProductBlock>?,
    @field:SerializedName("contentBlocks") val contentBlocks: List<ContentBlock>?,
    @field:SerializedName("rooms") val roomDetails: List<RoomDetails>?,
    @field:SerializedName("maxAllowedBabies") val maxAllowedBabies: Int?,
    @field:SerializedName("maxAllowedChildren") val maxAllowedChildren: Int?,
    val maxBabyAge: Int?,
    val maxChildAge: Int?,
    @field:SerializedName("adultsOnly") val adultsOnly: Boolean = false,
    @field:SerializedName("roomTabTitle") val roomTabTitle: String?,
    @field:SerializedName("servicesTitle") val servicesTitle: String?,
    @field:SerializedName("video") val video: Video? = null,
    @field:SerializedName("recommendedActivitiesTitle") val recommendedActivitiesTitle: String?,
    @field:SerializedName("advantages") val advantages: List<String>?,
    @field:SerializedName("includedAddedValues") val includedAddedValues: List<String>?,
    @field:SerializedName("nonIncludedAddedValues") val nonIncludedAddedValues: List<String>?,
    @field:SerializedName("disponibilities") val disponibilities: List<Availability>?,
    val contactInfo: String?,
    val contactSchedule: String?,


    val lastViewedAt: Date?,
    val favoritedAt: Date?,
    val userDistance: Double = 0.0,
    val distance: Double = 0.0,
    val priceWithFlights: Int = 0,


    @field:SerializedName("titleWithTransportation") val titleWithTransportation: String?,
    @field:SerializedName("titleWithoutTransportation") val titleWithoutTransportation: String?,


    val locationDescription: String?,

    @field:SerializedName("departureCities") val departureCities: String?,

    @field:SerializedName("durationDescription") val durationDescription: String?,
    val hotelDurationDescription: String?,
    var weight: Int = 0,

    // related product
    @field:SerializedName("relatedProductId") val relatedProductId: String?,
    @field:SerializedName("relatedProducts") var relatedProducts: List<Product>?,
    @field:SerializedName("relatedProduct") var relatedProduct: List<String>?,



    @field:SerializedName("transportationMode") val transportationMode: String?,
    val transportation: String?,
    @field:SerializedName("amountBeforeDiscount") val amountBeforeDiscount: Int = 0,
    @field:SerializedName("salesMode") val salesMode: String?,
    val isFav: String?,
    @field:SerializedName("cmsContentSections") val cmsContentSection: List<CMSContent>?,


    var onlyElite: Boolean? = null,
    @field:SerializedName("flags") var flags: List<String>? = null
) {

    // Stored once from the literal "FLIGHT_INCLUDED" and writable afterwards, whereas
    // isFlightIncluded compares transportation with the TransportationType code on every read.
    var flightsIncluded: Boolean = transportation == "FLIGHT_INCLUDED"

    // Collects the numeric codes that prefix titles before the first "|". For example, "1|With
    // flight" gives 1, while a title without a pipe parses as a whole and is skipped. The result
    // is rebuilt on each read and may hold duplicates.
    val optionRelatedProductTitle: List<Int>
        get() = mutableListOf<Int>().apply {
            // Only the first related product adds its without-transport code; every related
            // product adds its with-transport code, so list order follows relatedProducts.
            relatedProducts?.forEachIndexed { index, product ->
                if (index == 0) {
                    product.titleWithoutTransportation?.let { s ->
                        val valueFromCodeId: Int? = s.substringBefore("|").toIntOrNull()
                        if (valueFromCodeId != null) add(valueFromCodeId)
                    }
                }
                product.titleWithTransportation?.let { s ->
                    val valueFromCodeId: Int? = s.substringBefore("|").toIntOrNull()
                    if (valueFromCodeId != null) add(valueFromCodeId)
                }
            }
            // The product's own titles are used both when there are no related products and when
            // none of their titles yields a numeric code.
            if (isEmpty()) {
                titleWithoutTransportation?.let { s ->
                    val valueFromCodeId: Int? = s.substringBefore("|").toIntOrNull()
                    if (valueFromCodeId != null) add(valueFromCodeId)
                }
                titleWithTransportation?.let { s ->
                    val valueFromCodeId: Int? = s.substringBefore("|").toIntOrNull()
                    if (valueFromCodeId != null) add(valueFromCodeId)
                }
            }
        }.toList()

    // Matches the start of the name, case-insensitively in the default locale. Queries of 0 or 1
    // characters never match, and neither does a null name; "pa" matches "Paris Hotel".
    fun filter(query : String):Boolean {
        if (query.length < 2) return false
        return name?.lowercase(Locale.getDefault())?.startsWith(query.lowercase(Locale.getDefault()))?:false
    }


    // The first related product's transportationMode takes precedence, even when it is null. The
    // product's own transportation is returned only when relatedProducts is null or empty.
    val realTransportation: String?
        get() {
            relatedProducts?.let {
                if (it.isNotEmpty()) {
                    return it[0].transportationMode
                }
            }
            return transportation
        }



    // Keeps the CMS sections the given member status may see, in their original order.
    fun getCMSContentAvailable(status: String?): List<CMSContent> {
        val response: MutableList<CMSContent> = mutableListOf()
        // A null status ranks as 0, the lowest tier, so only sections whose tier number is 0 or
        // below, plus untiered ones, pass.
        val userTier = if (status == null) 0 else memberStatus.valueOf(status).number
        this.cmsContentSection?.forEach {
            // Sections without eliteTier are always shown. Otherwise a section passes when its
            // tier number is at most the user's; with a user number of 2, a section ranked 3 is
            // dropped.
            if (it.eliteTier == null || memberStatus.valueOf(
                    it.eliteTier ?: "PROSPECT"
                ).number <= userTier
            ) {
                response.add(it)
            }
        }
        return response
    }



    // Reads availabilities from stored preferences rather than from the disponibilities field.
    // isOriginal picks the key for this product or for its related variant.
    fun getCustomDisponibilities(isOriginal: Boolean=true):List<Availability>?{
        val response: List<Availability>? = null
        // runBlocking holds the calling thread until readString returns, so calling this on the
        // main thread blocks the UI.
        val value = if (isOriginal) runBlocking{
            readString(
                "disponibilities_preferences_original",
                ""
            )
        } else runBlocking{
            readString(
                "disponibilities_preferences_related",
                ""
            )
        }
        // An empty stored string means nothing was saved and gives null; otherwise the JSON is
        // parsed as a list of Availability.
        if (value != ""){
            val type: Type = object : TypeToken<List<Availability>>() {}.type
                return Gson().fromJson<List<Availability>?>(value, type)
        }
        return response
    }


    // Lists each departure city once, in order of first appearance, with the lowest price seen for
    // it. For example, PAR 500, PAR 450 and LYS 600 give PAR 450 and LYS 600. Entries without a
    // city code are ignored.
    fun getDepartureCityCodes(isOriginal: Boolean=true):List<DepartureCityPrice> {

        val response = mutableListOf<DepartureCityPrice>()
        getCustomDisponibilities(isOriginal)?.forEach {availability->
            availability.departureCityCode?.let { code->
                val item = response.firstOrNull { it.code == code }
                if (item == null) {
                    response.add(DepartureCityPrice(code =  code, price = availability.price))
                } else {
                    // A city first recorded with a null price keeps it, and a null price never
                    // replaces a known one.
                    if (item.price != null && availability.price != null) {
                        if (item.price!! > availability.price!!) {
                            val itemIndex = response.indexOf(item)
                            // The existing entry is changed in place; writing it back at its index
                            // stores that same object again.
                            item.price= availability.price
                            response[itemIndex] = item
                        }
                    }
                }
            }
        }
        return response


    }

    // Builds one entry per night count for the given departure city, keeping the lowest price per
    // count, using the same null-price rules as getDepartureCityCodes. For example, 7 nights at
    // 900, 7 at 850 and 3 at 400 give 3 at 400 and 7 at 850.
    fun getNightDurationByCode(code: String, isOriginal: Boolean=true): List<NightsDurationPrice> {
        val response = mutableListOf<NightsDurationPrice>()
        getCustomDisponibilities(isOriginal)?.forEach { availability ->
            if (availability.departureCityCode == code && availability.nights != null) {
                val item = response.firstOrNull {
                    it.duration == availability.nights?.toInt()
                }
                if (item == null) {
                    response.add(
                        NightsDurationPrice(
                            duration = availability.nights!!.toInt(),
                            price = availability.price
                        )
                    )
                } else {
                    if (item.price != null && availability.price != null) {
                        if (item.price!! > availability.price!!) {
                            val itemIndex = response.indexOf(item)
                            item.price = availability.price
                            response[itemIndex] = item
                        }
                    }
                }
            }

        }
        // Sorted by duration ascending, whatever the stored order was.
        return response.sortedBy { it.duration }
    }



    // Returns every stored availability matching both night count and city, without merging
    // duplicates. Entries with null nights never match.
    fun getAvailabilitiesByDurationAndCityCode(duration:Int,code:String,isOriginal: Boolean=true):List<Availability>{
        Log.d("VC","get avai")
        val response = mutableListOf<Availability>()
        getCustomDisponibilities(isOriginal)?.forEach {
            if (it.nights !=null && it.nights!!.toInt() == duration && it.departureCityCode == code){
                response.add(it)
            }
        }
        return response
    }


    // These three checks compare only the product's own transportation, not that of a related
    // product; use realTransportation for that.
    val isFlightIncluded: Boolean
        get() {
            return this.transportation == TransportationType.FLIGHT_INCLUDED.code
        }

    val isOptionalFlight: Boolean
        get() {
            return this.transportation == TransportationType.OPTIONAL_FLIGHT.code
        }
    val isTransportationNone: Boolean
        get() {
            return this.transportation == TransportationType.HOTEL_ONLY.code
        }

    // Returns the first related product's id only when that product's mode is the optional-flight
    // code. Null covers both a different mode and a missing or empty list.
    fun haveOptionalFlight(): Int? {
        return this.relatedProducts?.let {
            if (it.isNotEmpty() && it[0].transportationMode == TransportationType.OPTIONAL_FLIGHT.code) {
                it[0].product_id
            } else null
        }
    }

    fun haveFlightIncluded(): Int? {
        return this.relatedProducts?.let {
            if (it.isNotEmpty() && it[0].transportationMode == TransportationType.FLIGHT_INCLUDED.code) {
                it[0].product_id
            } else null
        }
    }

    // platinum chooses which status source decides publication: the VIP platinum status or the
    // general publishingStatus.
    fun getPublishedStatus(platinum:Boolean):PublishedStatus{
        return if (platinum) platinumPublishedStatus else prospectPublishedStatus
    }

    // The result rests on the platinum status string alone.
    val platinumPublishedStatus:PublishedStatus
    get() {
        if (publishingStatusVip?.platinumStatus?.endDate != null) {
            if (publishingStatusVip?.platinumStatus?.endDate!!.afterNow()) {
            }
        }
        if (publishingStatusVip?.platinumStatus?.startDate != null) {
            if (publishingStatusVip?.platinumStatus?.startDate!!.beforeNow()) {
            }
        }
        // Exactly "PUBLISHED" or "PLANNED" maps to the matching value; anything else, including a
        // missing VIP block, gives UNAVAILABLE.
        val offerPublished = publishingStatusVip?.platinumStatus?.status
        if (offerPublished != null && offerPublished == "PUBLISHED") {
            return PublishedStatus.PUBLISHED
        }
        if (offerPublished != null && offerPublished == "PLANNED") {
            return PublishedStatus.PLANNED
        }
        return PublishedStatus.UNAVAILABLE
    }

    // Same mapping as platinumPublishedStatus, applied to the top-level publishingStatus string.
    val prospectPublishedStatus:PublishedStatus
    get() {
        if (offerEndDate != null) {
            if (offerEndDate!!.afterNow()) {
            }
        }
        if (offerStartDate != null) {
            if (offerStartDate!!.beforeNow()) {
            }
        }
        return if (publishingStatus != null && publishingStatus == "PUBLISHED") {
            PublishedStatus.PUBLISHED
        } else if (publishingStatus != null && publishingStatus == "PLANNED") {
            PublishedStatus.PLANNED
        } else {
            PublishedStatus.UNAVAILABLE
        }
    }



    // Elite-only offers read the platinum status, and other offers read publishingStatus. A null
    // onlyElite counts as not elite-only.
    val isPlanned: Boolean
        get() {
            val isValideOffer: Boolean
            val isPlannedOffer: Boolean
            val advantage: String?
            if (onlyElite==true){
                val offerPublished = publishingStatusVip?.platinumStatus?.endDate
                isValideOffer = if (offerPublished != null) offerPublished.afterNow() else false
                val offerStart = publishingStatusVip?.platinumStatus?.startDate
                isPlannedOffer = if (offerStart != null) offerStart.beforeNow() else false
                advantage = publishingStatusVip?.platinumStatus?.status
            }else{
                val offerPublished = offerEndDate
                isValideOffer = if (offerPublished != null) offerPublished.afterNow() else false
                val offerStart = offerStartDate
                isPlannedOffer = if (offerStart != null) offerStart.beforeNow() else false
                advantage = publishingStatus
            }
            // Only the status string decides the result, true just for an exact "PLANNED".
            return advantage == "PLANNED"
        }

    // True only for a non-null, non-empty list; null gives false.
    fun haveRelatedProduct(): Boolean {
        return relatedProducts?.let {
            it.isNotEmpty()
        } == true
    }

    // The first related product's id, or null when the list is null or empty.
    fun firstRelatedProductId(): Int? {
        return relatedProducts?.let {
            if (it.isNotEmpty()) {
                it[0].product_id
            } else null
        }
    }

    // Finds the related product whose with-transport title code equals codeId. With titles "1|…"
    // and codeId 1 that product is returned.
    fun getRelatedProductFromTransportationTypeCodeId(codeId: Int): Product? {
        val firstItem = relatedProducts?.firstOrNull {
            it.titleWithTransportation != null && it.titleWithTransportation?.substringBefore(
                "|"
            )?.toIntOrNull() == codeId
        }
        // Without a match, code 0 means this product itself, and any other code falls back to the
        // first related product, or null when there is none.
        return if (firstItem == null) {
            if (codeId == 0) this
            else relatedProducts?.firstOrNull()
        } else {
            firstItem
        }
    }


    // Null flags give false; otherwise the list must contain the exact string
    // "PERMANENTCOLLECTION".
    val isPermanentCollection: Boolean
        get() = flags?.let {
            flags!!.contains("PERMANENTCOLLECTION")
        } ?: false

    // Like optionRelatedProductTitle but keeps whole "code|label" strings for display. Titles
    // already holding a pipe pass unchanged; others gain the prefix 0 for without-transport or 1
    // for with-transport. The same first-item rule and the same fallback to the product's own
    // titles apply.
    val optionRelatedFullProductTitle: List<String>
        get() = mutableListOf<String>().apply {
            relatedProducts?.forEachIndexed { index, product ->
                if (index == 0) {
                    product.titleWithoutTransportation?.let {
                        if (it.contains("|")) {
                            add(it)
                        } else {
                            // A blank title keeps only the prefix and takes its label from
                            // TransportationTypeValueFromCodeId with the same code. For example,
                            // "" becomes "0|" followed by that label.
                            add(
                                "0|${it.takeIf { value -> value.isNotBlank() }
                                    ?: TransportationTypeValueFromCodeId(0)}"
                            )
                        }
                    }
                }
                product.titleWithTransportation?.let {
                    if (it.contains("|")) {
                        add(it)
                    } else {
                        add(
                            "1|${it.takeIf { value -> value.isNotBlank() }
                                ?: TransportationTypeValueFromCodeId(1)}"
                        )
                    }
                }
            }
            if (isEmpty()) {
                titleWithoutTransportation?.let {
                    if (it.contains("|")) {
                        add(it)
                    } else {
                        add("0|${it.takeIf { value -> value.isNotBlank() }
                            ?: TransportationTypeValueFromCodeId(0)}")
                    }
                }
                titleWithTransportation?.let {
                    if (it.contains("|")) {
                        add(it)
                    } else {
                        add("1|${it.takeIf { value -> value.isNotBlank() }
                            ?: TransportationTypeValueFromCodeId(1)}")
                    }
                }
            }
        }.toList()

    // Keeps only the last path segment of image and strips its extension but not the dot:
    // "a/b/photo.jpg" gives "photo.". A segment without a dot is kept whole. An empty segment,
    // such as a path ending in "/", or a null image gives null.
    val imageWithCorrectUrl: String?
        get() {
            // The URL on the static image host is built from product_id and language. ORCHESTRA_TO
            // sources get the "OrchTO_" id prefix and the "desktop" folder, others the "original"
            // folder. The result goes through apiUrl.
            val file = image?.substringAfterLast("/")?.replaceAfterLast(".", "")
            return if (file != null && file.isNotEmpty()) {
                apiUrl("https://static-ng.syvovan.com/prod_img/${if (source == "ORCHESTRA_TO") "OrchTO_" else ""}$product_id/$language/${if (source == "ORCHESTRA_TO") "desktop" else "original"}/$file")
            } else null
        }

    // Each gallery entry is turned into a URL as imageWithCorrectUrl does, but non-ORCHESTRA_TO
    // sources use the "l" folder. Entries whose last segment is empty become null, so the list
    // keeps its length.
    val galleryWithCorrectUrl: List<String?>
        get() = if (gallery != null && gallery.isNotEmpty()) {
            gallery.map {
                val item = it.substringAfterLast("/").replaceAfterLast(".", "")
                if (item.isNotEmpty()) {
                    apiUrl("https://static-ng.syvovan.com/prod_img/${if (source == "ORCHESTRA_TO") "OrchTO_" else ""}$product_id/$language/${if (source == "ORCHESTRA_TO") "desktop" else "l"}/${item}")
                } else null
            }
        }
        else {
            // A null or empty gallery yields a one-item list holding the main image URL, which may
            // itself be null.
            listOf(imageWithCorrectUrl)
        }

    // A product without coordinates maps to 0.0, 0.0 through the constructor defaults.
    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    // HTL and PCK are the only type codes tested here; any other type, or null, makes both checks
    // false.
    fun isTypeHotel(): Boolean {
        return type == "HTL"
    }

    fun isTypePackage(): Boolean {
        return type == "PCK"
    }

}
