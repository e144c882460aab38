/*
 * Turns the rows of a prepared product query into Product objects and hands them back through the
 * Callable interface. call() uses classId to pick one of two readers: one builds at most a single
 * Product from the first row, and the other builds a list from every row. Both readers open a
 * cursor with the same statement on the DAO's database and look up every column index by name
 * first. Each column is then converted through a null check, an integer-to-Boolean or Long-to-Date
 * step, or a converter from the converters package, and all values go positionally into the
 * Product constructor. The statement is shared by all calls and released only in finalize, while
 * each cursor belongs to one call and is closed in a finally block.
 */
package com.syvovan.app.data.local

import android.database.Cursor

import androidx.room.RoomSQLiteQuery

import com.syvovan.app.data.local.converters.fromString
import com.syvovan.app.data.local.converters.toAvailabilities
import com.syvovan.app.data.local.converters.toCMSContent
import com.syvovan.app.data.local.converters.toContentBlocks
import com.syvovan.app.data.local.converters.toExperience
import com.syvovan.app.data.local.converters.toLocation
import com.syvovan.app.data.local.converters.toOpinion
import com.syvovan.app.data.local.converters.toPictoPngAddedValues
import com.syvovan.app.data.local.converters.toProductBlocks
import com.syvovan.app.data.local.converters.toProductLocations
import com.syvovan.app.data.local.converters.toProducts
import com.syvovan.app.data.local.converters.toPublishingStatusForVipTier
import com.syvovan.app.data.local.converters.toRecommendedActivities
import com.syvovan.app.data.local.converters.toRooms
import com.syvovan.app.data.local.converters.toVeryFlexibleService
import com.syvovan.app.data.local.converters.toVideo
import com.syvovan.app.data.local.converters.toVipAdvantage
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import com.syvovan.app.models.local.Opinion
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.models.local.product.Location
import com.syvovan.app.models.local.product.PublishingStatusForVipTier
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.models.local.product.Video
import com.syvovan.app.models.local.product.VipAdvantage

import java.util.Date
import java.util.concurrent.Callable

/**
 * All three constructor values are read-only and set once. productDao supplies the database,
 * statement is the query that every call re-runs, and classId chooses the result shape. Because
 * call() returns Any?, the caller gets a Product? when classId is 0 and an ArrayList<Product>
 * otherwise, and must cast to the shape it asked for. An id the caller did not mean to pass still
 * gives the list form, with no error.
 */
class ProductQueryCallable(
    private val productDao: ProductDao_Impl,
    private val statement: RoomSQLiteQuery,
    private val classId: Int
) : Callable<Any?> {
    /**
     * Runs the query on whatever thread invokes the Callable; nothing here switches threads. Every
     * invocation opens a fresh cursor from the same statement, so calling it again later reads the
     * data as it is at that moment rather than reusing an earlier result.
     */
    override fun call(): Any? {
        // Id 0 reads a single product; every other id reads the whole result as a list.
        when (classId) {
            // Example: classId 0 returns a Product, or null when nothing matched. classId 1, 7 or
            // -3 all return an ArrayList, which may be empty but is never null.
            0 -> {
                return readFirstProduct()
            }
            else -> {
                // The list reader never looks at classId itself. A new result shape therefore
                // needs its own branch before this else; otherwise its id falls through here and
                // gets a list.
                return readProductList()
            }
        }
    }

    /**
     * Gives the statement back through RoomSQLiteQuery.release, after which its bound arguments
     * should not be relied on. This runs when the JVM finalizes this object, not when call()
     * returns, which is what lets one statement serve several call() invocations. If finalize() is
     * called directly and call() runs afterwards, the query would run on a released statement.
     */
    fun finalize() {
        statement.release()
    }

    /**
     * Builds a Product from the first row, or returns null when the cursor has no rows; any rows
     * after the first are ignored. The return type is Any? only to match call(); the value is
     * always a Product or null. The per-column mapping is the same as the loop body in
     * readProductList, so any column change must be made in both places.
     */
    private fun readFirstProduct(): Any? {
        // The false argument tells Room not to copy the cursor into memory first, and the null
        // means no CancellationSignal can stop the query. This method owns the cursor and closes
        // it in the finally block on every path, including when a column lookup or a converter
        // throws.
        val _cursor: Cursor = query(productDao.__db, statement, false, null)
        try {
            // Every index is resolved by name before any row is read. If the result set lacks one
            // of these columns, the method throws IllegalArgumentException here, even when the
            // query matches no rows at all, because the lookup uses column metadata and not row
            // data.
            val _cursorIndexOfProductId: Int = getColumnIndexOrThrow(_cursor, "product_id")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfSubtype: Int = getColumnIndexOrThrow(_cursor, "subtype")
            val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
            val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
            val _cursorIndexOfDiscount: Int = getColumnIndexOrThrow(_cursor, "discount")
            val _cursorIndexOfCurrency: Int = getColumnIndexOrThrow(_cursor, "currency")
            val _cursorIndexOfDestinationName: Int = getColumnIndexOrThrow(_cursor,
                    "destinationName")
            val _cursorIndexOfVeryFlexibleService: Int = getColumnIndexOrThrow(_cursor,
                    "veryFlexibleService")
            val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
            val _cursorIndexOfShortDesc: Int = getColumnIndexOrThrow(_cursor, "shortDesc")
            val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
            val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
            val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_cursor, "language")
            val _cursorIndexOfOfferStartDate: Int = getColumnIndexOrThrow(_cursor,
                    "offerStartDate")
            val _cursorIndexOfOfferEndDate: Int = getColumnIndexOrThrow(_cursor, "offerEndDate")
            val _cursorIndexOfPublishingStatus: Int = getColumnIndexOrThrow(_cursor,
                    "publishingStatus")
            // The value is called publishingStatusForVipTier on the Kotlin side, but the column is
            // publishingStatusVip. The string literals, not the variable names, decide which
            // column is read, so renaming a column in the schema means editing the string here and
            // in readProductList.
            val _cursorIndexOfPublishingStatusForVipTier: Int = getColumnIndexOrThrow(_cursor,
                    "publishingStatusVip")
            val _cursorIndexOfPricePreLabel: Int = getColumnIndexOrThrow(_cursor, "pricePreLabel")
            val _cursorIndexOfPricePostLabel: Int = getColumnIndexOrThrow(_cursor, "pricePostLabel")
            val _cursorIndexOfPricePostLabelWithTransportation: Int = getColumnIndexOrThrow(_cursor,
                    "pricePostLabelWithTransportation")
            val _cursorIndexOfExclusiveOffer: Int = getColumnIndexOrThrow(_cursor, "exclusiveOffer")
            val _cursorIndexOfThematics: Int = getColumnIndexOrThrow(_cursor, "thematics")
            val _cursorIndexOfSubtypeTags: Int = getColumnIndexOrThrow(_cursor, "subtypeTags")
            val _cursorIndexOfGallery: Int = getColumnIndexOrThrow(_cursor, "gallery")
            val _cursorIndexOfAdmLocations: Int = getColumnIndexOrThrow(_cursor, "admLocations")
            val _cursorIndexOfDestinations: Int = getColumnIndexOrThrow(_cursor, "destinations")
            // Several column names differ from the variables they fill: vipAdvantages, location,
            // opinions, roomDetails, and disponibilities for the availabilities. ProductBlocks is
            // the only one that starts with a capital letter. Each literal must match the table
            // exactly, or the lookup throws.
            val _cursorIndexOfVipAdvantage: Int = getColumnIndexOrThrow(_cursor, "vipAdvantages")
            val _cursorIndexOfServices: Int = getColumnIndexOrThrow(_cursor, "services")
            val _cursorIndexOfWhatWeLove: Int = getColumnIndexOrThrow(_cursor, "whatWeLove")
            val _cursorIndexOfExperience: Int = getColumnIndexOrThrow(_cursor, "experience")
            val _cursorIndexOfDirections: Int = getColumnIndexOrThrow(_cursor, "directions")
            val _cursorIndexOfLocations: Int = getColumnIndexOrThrow(_cursor, "location")
            val _cursorIndexOfRecommendedActivities: Int = getColumnIndexOrThrow(_cursor,
                    "recommendedActivities")
            val _cursorIndexOfConditions: Int = getColumnIndexOrThrow(_cursor, "conditions")
            val _cursorIndexOfOpinion: Int = getColumnIndexOrThrow(_cursor, "opinions")
            val _cursorIndexOfProductBlocks: Int = getColumnIndexOrThrow(_cursor, "ProductBlocks")
            val _cursorIndexOfContentBlocks: Int = getColumnIndexOrThrow(_cursor, "contentBlocks")
            val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "roomDetails")
            val _cursorIndexOfMaxAllowedBabies: Int = getColumnIndexOrThrow(_cursor,
                    "maxAllowedBabies")
            val _cursorIndexOfMaxAllowedChildren: Int = getColumnIndexOrThrow(_cursor,
                    "maxAllowedChildren")
            val _cursorIndexOfMaxBabyAge: Int = getColumnIndexOrThrow(_cursor, "maxBabyAge")
            val _cursorIndexOfMaxChildAge: Int = getColumnIndexOrThrow(_cursor, "maxChildAge")
            val _cursorIndexOfAdultsOnly: Int = getColumnIndexOrThrow(_cursor, "adultsOnly")
            val _cursorIndexOfRoomTabTitle: Int = getColumnIndexOrThrow(_cursor, "roomTabTitle")
            val _cursorIndexOfServicesTitle: Int = getColumnIndexOrThrow(_cursor, "servicesTitle")
            val _cursorIndexOfVideo: Int = getColumnIndexOrThrow(_cursor, "video")
            val _cursorIndexOfRecommendedActivitiesTitle: Int = getColumnIndexOrThrow(_cursor,
                    "recommendedActivitiesTitle")
            val _cursorIndexOfAdvantages: Int = getColumnIndexOrThrow(_cursor, "advantages")
            val _cursorIndexOfIncludedAddedValues: Int = getColumnIndexOrThrow(_cursor,
                    "includedAddedValues")
            val _cursorIndexOfNonIncludedAddedValues: Int = getColumnIndexOrThrow(_cursor,
                    "nonIncludedAddedValues")
            val _cursorIndexOfAvailabilities: Int = getColumnIndexOrThrow(_cursor,
                    "disponibilities")
            val _cursorIndexOfContactInfo: Int = getColumnIndexOrThrow(_cursor, "contactInfo")
            val _cursorIndexOfContactSchedule: Int = getColumnIndexOrThrow(_cursor,
                    "contactSchedule")
            val _cursorIndexOfLastViewedAt: Int = getColumnIndexOrThrow(_cursor, "lastViewedAt")
            val _cursorIndexOfFavoritedAt: Int = getColumnIndexOrThrow(_cursor, "favoritedAt")
            val _cursorIndexOfUserDistance: Int = getColumnIndexOrThrow(_cursor, "userDistance")
            val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
            val _cursorIndexOfPriceWithFlights: Int = getColumnIndexOrThrow(_cursor,
                    "priceWithFlights")
            val _cursorIndexOfTitleWithTransportation: Int = getColumnIndexOrThrow(_cursor,
                    "titleWithTransportation")
            val _cursorIndexOfTitleWithoutTransportation: Int = getColumnIndexOrThrow(_cursor,
                    "titleWithoutTransportation")
            val _cursorIndexOfLocationDescription: Int = getColumnIndexOrThrow(_cursor,
                    "locationDescription")
            val _cursorIndexOfDepartureCities: Int = getColumnIndexOrThrow(_cursor,
                    "departureCities")
            val _cursorIndexOfDurationDescription: Int = getColumnIndexOrThrow(_cursor,
                    "durationDescription")
            val _cursorIndexOfHotelDurationDescription: Int = getColumnIndexOrThrow(_cursor,
                    "hotelDurationDescription")
            val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
            val _cursorIndexOfRelatedProductId: Int = getColumnIndexOrThrow(_cursor,
                    "relatedProductId")
            val _cursorIndexOfRelatedProducts: Int = getColumnIndexOrThrow(_cursor,
                    "relatedProducts")
            val _cursorIndexOfRelatedProduct: Int = getColumnIndexOrThrow(_cursor, "relatedProduct")
            val _cursorIndexOfTransportationMode: Int = getColumnIndexOrThrow(_cursor,
                    "transportationMode")
            val _cursorIndexOfTransportation: Int = getColumnIndexOrThrow(_cursor, "transportation")
            val _cursorIndexOfAmountBeforeDiscount: Int = getColumnIndexOrThrow(_cursor,
                    "amountBeforeDiscount")
            val _cursorIndexOfSalesMode: Int = getColumnIndexOrThrow(_cursor, "salesMode")
            val _cursorIndexOfIsFav: Int = getColumnIndexOrThrow(_cursor, "isFav")
            val _cursorIndexOfCmsContentSection: Int = getColumnIndexOrThrow(_cursor,
                    "cmsContentSection")
            val _cursorIndexOfOnlyElite: Int = getColumnIndexOrThrow(_cursor, "onlyElite")
            val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flags")
            // flightsIncluded is looked up like the other columns but is not passed to the
            // constructor; it is set on the Product after construction.
            val _cursorIndexOfFlightsIncluded: Int = getColumnIndexOrThrow(_cursor,
                    "flightsIncluded")
            // Declared without a value, so each branch below must assign it exactly once. Kotlin's
            // definite-assignment check rejects the method if a new branch forgets to.
            val _result: Product?
            if (_cursor.moveToFirst()) {
                val _tmpProductId: Int
                // product_id is read without an isNull check into a non-null Int. The same holds
                // for price, latitude, longitude, userDistance, distance, priceWithFlights, weight
                // and amountBeforeDiscount, and for the exclusiveOffer and adultsOnly flags. Their
                // Kotlin types leave no way to carry a NULL through to Product.
                _tmpProductId = _cursor.getInt(_cursorIndexOfProductId)
                val _tmpType: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                }
                val _tmpSubtype: String?
                if (_cursor.isNull(_cursorIndexOfSubtype)) {
                    _tmpSubtype = null
                } else {
                    _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype)
                }
                val _tmpSource: String?
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource)
                }
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpImage: String?
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage)
                }
                val _tmpPrice: Double
                // price is a non-null Double, while discount just below is Double?. A missing
                // discount therefore reaches Product as null, not as 0.0.
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice)
                val _tmpDiscount: Double?
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                    _tmpDiscount = null
                } else {
                    _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount)
                }
                val _tmpCurrency: String?
                if (_cursor.isNull(_cursorIndexOfCurrency)) {
                    _tmpCurrency = null
                } else {
                    _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency)
                }
                val _tmpDestinationName: String?
                if (_cursor.isNull(_cursorIndexOfDestinationName)) {
                    _tmpDestinationName = null
                } else {
                    _tmpDestinationName = _cursor.getString(_cursorIndexOfDestinationName)
                }
                // The raw text is held only long enough to pass it to toVeryFlexibleService. That
                // converter receives the possibly null text itself, so how a NULL column is
                // treated is decided there. Its declared result VeryFlexibleService? lets the
                // Product field be absent.
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfVeryFlexibleService)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfVeryFlexibleService)
                }
                val _tmpVeryFlexibleService: VeryFlexibleService? = toVeryFlexibleService(_tmp)
                val _tmpCountry: String?
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                }
                val _tmpShortDesc: String?
                if (_cursor.isNull(_cursorIndexOfShortDesc)) {
                    _tmpShortDesc = null
                } else {
                    _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc)
                }
                val _tmpLatitude: Double
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                val _tmpLongitude: Double
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                val _tmpLanguage: String?
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
                }
                // Dates are stored as a Long and rebuilt with Date(long), which counts
                // milliseconds from the epoch; a stored 86400000 becomes a Date exactly one day
                // after the epoch. A NULL column skips the let block through the safe call, so the
                // Date stays null instead of becoming the epoch.
                val _tmp_1: Long?
                if (_cursor.isNull(_cursorIndexOfOfferStartDate)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfOfferStartDate)
                }
                val _tmpOfferStartDate: Date?
                _tmpOfferStartDate = _tmp_1?.let { Date(it) }
                // The end date uses the same millisecond conversion as the start date. Nothing
                // here checks how the two dates relate to each other.
                val _tmp_2: Long?
                if (_cursor.isNull(_cursorIndexOfOfferEndDate)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfOfferEndDate)
                }
                val _tmpOfferEndDate: Date?
                _tmpOfferEndDate = _tmp_2?.let { Date(it) }
                val _tmpPublishingStatus: String?
                if (_cursor.isNull(_cursorIndexOfPublishingStatus)) {
                    _tmpPublishingStatus = null
                } else {
                    _tmpPublishingStatus = _cursor.getString(_cursorIndexOfPublishingStatus)
                }
                // Only the VIP status text is sent through a converter. publishingStatus just
                // before it stays plain text, so the two statuses reach Product in different
                // forms.
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfPublishingStatusForVipTier)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfPublishingStatusForVipTier)
                }
                val _tmpPublishingStatusForVipTier: PublishingStatusForVipTier? =
                        toPublishingStatusForVipTier(_tmp_3)
                val _tmpPricePreLabel: String?
                if (_cursor.isNull(_cursorIndexOfPricePreLabel)) {
                    _tmpPricePreLabel = null
                } else {
                    _tmpPricePreLabel = _cursor.getString(_cursorIndexOfPricePreLabel)
                }
                val _tmpPricePostLabel: String?
                if (_cursor.isNull(_cursorIndexOfPricePostLabel)) {
                    _tmpPricePostLabel = null
                } else {
                    _tmpPricePostLabel = _cursor.getString(_cursorIndexOfPricePostLabel)
                }
                val _tmpPricePostLabelWithTransportation: String?
                if (_cursor.isNull(_cursorIndexOfPricePostLabelWithTransportation)) {
                    _tmpPricePostLabelWithTransportation = null
                } else {
                    _tmpPricePostLabelWithTransportation = _cursor.getString(_cursorIndexOfPricePostLabelWithTransportation)
                }
                // SQLite has no Boolean type, so the flag is stored as an integer. Any non-zero
                // value counts as true: 1 and 2 both give true, and 0 gives false. With no isNull
                // check, the field is always a definite true or false.
                val _tmpExclusiveOffer: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfExclusiveOffer)
                _tmpExclusiveOffer = _tmp_4 != 0
                // The declared type List<String> is non-null even though the column text may be
                // null, so fromString must turn null or any stored text into a list. The same
                // converter fills subtypeTags, gallery, admLocations, destinations, conditions,
                // advantages, both added-value lists, relatedProduct and flags. Changing its
                // storage format therefore affects all of them at once.
                val _tmpThematics: List<String>
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfThematics)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfThematics)
                }
                _tmpThematics = fromString(_tmp_5)
                val _tmpSubtypeTags: List<String>
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfSubtypeTags)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfSubtypeTags)
                }
                _tmpSubtypeTags = fromString(_tmp_6)
                val _tmpGallery: List<String>
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfGallery)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfGallery)
                }
                _tmpGallery = fromString(_tmp_7)
                val _tmpAdmLocations: List<String>
                val _tmp_8: String?
                if (_cursor.isNull(_cursorIndexOfAdmLocations)) {
                    _tmp_8 = null
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfAdmLocations)
                }
                _tmpAdmLocations = fromString(_tmp_8)
                val _tmpDestinations: List<String>
                val _tmp_9: String?
                if (_cursor.isNull(_cursorIndexOfDestinations)) {
                    _tmp_9 = null
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfDestinations)
                }
                _tmpDestinations = fromString(_tmp_9)
                // The vipAdvantages column is decoded by toVipAdvantage into a single nullable
                // VipAdvantage, not a list.
                val _tmp_10: String?
                if (_cursor.isNull(_cursorIndexOfVipAdvantage)) {
                    _tmp_10 = null
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfVipAdvantage)
                }
                val _tmpVipAdvantage: VipAdvantage? = toVipAdvantage(_tmp_10)
                val _tmp_11: String?
                if (_cursor.isNull(_cursorIndexOfServices)) {
                    _tmp_11 = null
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfServices)
                }
                // services and whatWeLove both go through toPictoPngAddedValues, so the two
                // columns must hold text in the same format. Their result types come from that
                // converter and are inferred here, not declared.
                val _tmpServices = toPictoPngAddedValues(_tmp_11)
                val _tmp_12: String?
                if (_cursor.isNull(_cursorIndexOfWhatWeLove)) {
                    _tmp_12 = null
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfWhatWeLove)
                }
                val _tmpWhatWeLove = toPictoPngAddedValues(_tmp_12)
                val _tmp_13: String?
                if (_cursor.isNull(_cursorIndexOfExperience)) {
                    _tmp_13 = null
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfExperience)
                }
                val _tmpExperience: Experience? = toExperience(_tmp_13)
                val _tmp_14: String?
                if (_cursor.isNull(_cursorIndexOfDirections)) {
                    _tmp_14 = null
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfDirections)
                }
                // directions goes through toProductLocations, while the location column goes
                // through toLocation and yields a single Location?. The two converters produce
                // different types, so these columns cannot stand in for each other.
                val _tmpDirections = toProductLocations(_tmp_14)
                val _tmp_15: String?
                if (_cursor.isNull(_cursorIndexOfLocations)) {
                    _tmp_15 = null
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfLocations)
                }
                val _tmpLocation: Location? = toLocation(_tmp_15)
                val _tmp_16: String?
                if (_cursor.isNull(_cursorIndexOfRecommendedActivities)) {
                    _tmp_16 = null
                } else {
                    _tmp_16 = _cursor.getString(_cursorIndexOfRecommendedActivities)
                }
                val _tmpRecommendedActivities = toRecommendedActivities(_tmp_16)
                val _tmpConditions: List<String>
                val _tmp_17: String?
                if (_cursor.isNull(_cursorIndexOfConditions)) {
                    _tmp_17 = null
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfConditions)
                }
                _tmpConditions = fromString(_tmp_17)
                val _tmp_18: String?
                if (_cursor.isNull(_cursorIndexOfOpinion)) {
                    _tmp_18 = null
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfOpinion)
                }
                // The opinions column becomes one nullable Opinion object, decoded by toOpinion
                // from the row's text.
                val _tmpOpinions: Opinion? = toOpinion(_tmp_18)
                val _tmp_19: String?
                if (_cursor.isNull(_cursorIndexOfProductBlocks)) {
                    _tmp_19 = null
                } else {
                    _tmp_19 = _cursor.getString(_cursorIndexOfProductBlocks)
                }
                val _tmpProductBlocks = toProductBlocks(_tmp_19)
                val _tmp_20: String?
                if (_cursor.isNull(_cursorIndexOfContentBlocks)) {
                    _tmp_20 = null
                } else {
                    _tmp_20 = _cursor.getString(_cursorIndexOfContentBlocks)
                }
                // ProductBlocks and contentBlocks each have their own converter. Their result
                // types are inferred from toProductBlocks and toContentBlocks, so changing a
                // converter's return type changes what reaches Product without any edit here.
                val _tmpContentBlocks = toContentBlocks(_tmp_20)
                val _tmp_21: String?
                if (_cursor.isNull(_cursorIndexOfRooms)) {
                    _tmp_21 = null
                } else {
                    _tmp_21 = _cursor.getString(_cursorIndexOfRooms)
                }
                val _tmpRooms = toRooms(_tmp_21)
                // The four occupancy limits are nullable Ints. A NULL means no limit was stored
                // and reaches Product as null, which is distinct from a stored limit of 0.
                val _tmpMaxAllowedBabies: Int?
                if (_cursor.isNull(_cursorIndexOfMaxAllowedBabies)) {
                    _tmpMaxAllowedBabies = null
                } else {
                    _tmpMaxAllowedBabies = _cursor.getInt(_cursorIndexOfMaxAllowedBabies)
                }
                val _tmpMaxAllowedChildren: Int?
                if (_cursor.isNull(_cursorIndexOfMaxAllowedChildren)) {
                    _tmpMaxAllowedChildren = null
                } else {
                    _tmpMaxAllowedChildren = _cursor.getInt(_cursorIndexOfMaxAllowedChildren)
                }
                val _tmpMaxBabyAge: Int?
                if (_cursor.isNull(_cursorIndexOfMaxBabyAge)) {
                    _tmpMaxBabyAge = null
                } else {
                    _tmpMaxBabyAge = _cursor.getInt(_cursorIndexOfMaxBabyAge)
                }
                val _tmpMaxChildAge: Int?
                if (_cursor.isNull(_cursorIndexOfMaxChildAge)) {
                    _tmpMaxChildAge = null
                } else {
                    _tmpMaxChildAge = _cursor.getInt(_cursorIndexOfMaxChildAge)
                }
                val _tmpAdultsOnly: Boolean
                val _tmp_22: Int
                // adultsOnly follows the same integer-to-Boolean rule as exclusiveOffer: 0 gives
                // false, and any other value, such as 1 or 5, gives true.
                _tmp_22 = _cursor.getInt(_cursorIndexOfAdultsOnly)
                _tmpAdultsOnly = _tmp_22 != 0
                val _tmpRoomTabTitle: String?
                if (_cursor.isNull(_cursorIndexOfRoomTabTitle)) {
                    _tmpRoomTabTitle = null
                } else {
                    _tmpRoomTabTitle = _cursor.getString(_cursorIndexOfRoomTabTitle)
                }
                val _tmpServicesTitle: String?
                if (_cursor.isNull(_cursorIndexOfServicesTitle)) {
                    _tmpServicesTitle = null
                } else {
                    _tmpServicesTitle = _cursor.getString(_cursorIndexOfServicesTitle)
                }
                val _tmp_23: String?
                if (_cursor.isNull(_cursorIndexOfVideo)) {
                    _tmp_23 = null
                } else {
                    _tmp_23 = _cursor.getString(_cursorIndexOfVideo)
                }
                // The video column is decoded by toVideo into a nullable Video, so a row without
                // video data gives a Product whose video is absent.
                val _tmpVideo: Video? = toVideo(_tmp_23)
                val _tmpRecommendedActivitiesTitle: String?
                if (_cursor.isNull(_cursorIndexOfRecommendedActivitiesTitle)) {
                    _tmpRecommendedActivitiesTitle = null
                } else {
                    _tmpRecommendedActivitiesTitle =
                            _cursor.getString(_cursorIndexOfRecommendedActivitiesTitle)
                }
                val _tmpAdvantages: List<String>
                val _tmp_24: String?
                if (_cursor.isNull(_cursorIndexOfAdvantages)) {
                    _tmp_24 = null
                } else {
                    _tmp_24 = _cursor.getString(_cursorIndexOfAdvantages)
                }
                _tmpAdvantages = fromString(_tmp_24)
                val _tmpIncludedAddedValues: List<String>
                val _tmp_25: String?
                if (_cursor.isNull(_cursorIndexOfIncludedAddedValues)) {
                    _tmp_25 = null
                } else {
                    _tmp_25 = _cursor.getString(_cursorIndexOfIncludedAddedValues)
                }
                _tmpIncludedAddedValues = fromString(_tmp_25)
                val _tmpNonIncludedAddedValues: List<String>
                val _tmp_26: String?
                if (_cursor.isNull(_cursorIndexOfNonIncludedAddedValues)) {
                    _tmp_26 = null
                } else {
                    _tmp_26 = _cursor.getString(_cursorIndexOfNonIncludedAddedValues)
                }
                _tmpNonIncludedAddedValues = fromString(_tmp_26)
                val _tmp_27: String?
                if (_cursor.isNull(_cursorIndexOfAvailabilities)) {
                    _tmp_27 = null
                } else {
                    _tmp_27 = _cursor.getString(_cursorIndexOfAvailabilities)
                }
                // The availabilities come from the column named disponibilities, decoded by
                // toAvailabilities; the result type is inferred from that converter.
                val _tmpAvailabilities = toAvailabilities(_tmp_27)
                val _tmpContactInfo: String?
                if (_cursor.isNull(_cursorIndexOfContactInfo)) {
                    _tmpContactInfo = null
                } else {
                    _tmpContactInfo = _cursor.getString(_cursorIndexOfContactInfo)
                }
                val _tmpContactSchedule: String?
                if (_cursor.isNull(_cursorIndexOfContactSchedule)) {
                    _tmpContactSchedule = null
                } else {
                    _tmpContactSchedule = _cursor.getString(_cursorIndexOfContactSchedule)
                }
                // lastViewedAt and favoritedAt use the same millisecond-to-Date conversion as the
                // offer dates, so a NULL column leaves them null rather than setting a time.
                val _tmp_28: Long?
                if (_cursor.isNull(_cursorIndexOfLastViewedAt)) {
                    _tmp_28 = null
                } else {
                    _tmp_28 = _cursor.getLong(_cursorIndexOfLastViewedAt)
                }
                val _tmpLastViewedAt: Date?
                _tmpLastViewedAt = _tmp_28?.let { Date(it) }
                val _tmp_29: Long?
                if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
                    _tmp_29 = null
                } else {
                    _tmp_29 = _cursor.getLong(_cursorIndexOfFavoritedAt)
                }
                val _tmpFavoritedAt: Date?
                _tmpFavoritedAt = _tmp_29?.let { Date(it) }
                // userDistance and distance are separate non-null Doubles read straight from their
                // columns. Nothing here derives one from the other or from latitude and longitude.
                val _tmpUserDistance: Double
                _tmpUserDistance = _cursor.getDouble(_cursorIndexOfUserDistance)
                val _tmpDistance: Double
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
                // priceWithFlights is read with getInt even though price is a Double. A fractional
                // value stored in this column is therefore not kept as a fraction; the same
                // applies to amountBeforeDiscount.
                val _tmpPriceWithFlights: Int
                _tmpPriceWithFlights = _cursor.getInt(_cursorIndexOfPriceWithFlights)
                val _tmpTitleWithTransportation: String?
                if (_cursor.isNull(_cursorIndexOfTitleWithTransportation)) {
                    _tmpTitleWithTransportation = null
                } else {
                    _tmpTitleWithTransportation = _cursor.getString(_cursorIndexOfTitleWithTransportation)
                }
                val _tmpTitleWithoutTransportation: String?
                if (_cursor.isNull(_cursorIndexOfTitleWithoutTransportation)) {
                    _tmpTitleWithoutTransportation = null
                } else {
                    _tmpTitleWithoutTransportation =
                            _cursor.getString(_cursorIndexOfTitleWithoutTransportation)
                }
                val _tmpLocationDescription: String?
                if (_cursor.isNull(_cursorIndexOfLocationDescription)) {
                    _tmpLocationDescription = null
                } else {
                    _tmpLocationDescription = _cursor.getString(_cursorIndexOfLocationDescription)
                }
                val _tmpDepartureCities: String?
                if (_cursor.isNull(_cursorIndexOfDepartureCities)) {
                    _tmpDepartureCities = null
                } else {
                    _tmpDepartureCities = _cursor.getString(_cursorIndexOfDepartureCities)
                }
                val _tmpDurationDescription: String?
                if (_cursor.isNull(_cursorIndexOfDurationDescription)) {
                    _tmpDurationDescription = null
                } else {
                    _tmpDurationDescription = _cursor.getString(_cursorIndexOfDurationDescription)
                }
                val _tmpHotelDurationDescription: String?
                if (_cursor.isNull(_cursorIndexOfHotelDurationDescription)) {
                    _tmpHotelDurationDescription = null
                } else {
                    _tmpHotelDurationDescription =
                            _cursor.getString(_cursorIndexOfHotelDurationDescription)
                }
                val _tmpWeight: Int
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight)
                // relatedProductId is text, unlike product_id, which is an Int. It is passed
                // through as a String and is not matched against any id here.
                val _tmpRelatedProductId: String?
                if (_cursor.isNull(_cursorIndexOfRelatedProductId)) {
                    _tmpRelatedProductId = null
                } else {
                    _tmpRelatedProductId = _cursor.getString(_cursorIndexOfRelatedProductId)
                }
                // toProducts decodes whole Product objects from this single text column, typed
                // List<Product>?. These nested products are built by that converter, not from
                // other rows of this cursor, so the column handling in this method, including the
                // flightsIncluded assignment, does not apply to them.
                val _tmp_30: String?
                if (_cursor.isNull(_cursorIndexOfRelatedProducts)) {
                    _tmp_30 = null
                } else {
                    _tmp_30 = _cursor.getString(_cursorIndexOfRelatedProducts)
                }
                val _tmpRelatedProducts: List<Product>? = toProducts(_tmp_30)
                // relatedProduct, singular, is a plain string list decoded by fromString, separate
                // from the decoded Product objects in relatedProducts.
                val _tmpRelatedProduct: List<String>
                val _tmp_31: String?
                if (_cursor.isNull(_cursorIndexOfRelatedProduct)) {
                    _tmp_31 = null
                } else {
                    _tmp_31 = _cursor.getString(_cursorIndexOfRelatedProduct)
                }
                _tmpRelatedProduct = fromString(_tmp_31)
                val _tmpTransportationMode: String?
                if (_cursor.isNull(_cursorIndexOfTransportationMode)) {
                    _tmpTransportationMode = null
                } else {
                    _tmpTransportationMode = _cursor.getString(_cursorIndexOfTransportationMode)
                }
                val _tmpTransportation: String?
                if (_cursor.isNull(_cursorIndexOfTransportation)) {
                    _tmpTransportation = null
                } else {
                    _tmpTransportation = _cursor.getString(_cursorIndexOfTransportation)
                }
                val _tmpAmountBeforeDiscount: Int
                _tmpAmountBeforeDiscount = _cursor.getInt(_cursorIndexOfAmountBeforeDiscount)
                val _tmpSalesMode: String?
                if (_cursor.isNull(_cursorIndexOfSalesMode)) {
                    _tmpSalesMode = null
                } else {
                    _tmpSalesMode = _cursor.getString(_cursorIndexOfSalesMode)
                }
                // isFav is kept as nullable text and is not turned into a Boolean, unlike the
                // integer flags read with getInt.
                val _tmpIsFav: String?
                if (_cursor.isNull(_cursorIndexOfIsFav)) {
                    _tmpIsFav = null
                } else {
                    _tmpIsFav = _cursor.getString(_cursorIndexOfIsFav)
                }
                val _tmp_32: String?
                if (_cursor.isNull(_cursorIndexOfCmsContentSection)) {
                    _tmp_32 = null
                } else {
                    _tmp_32 = _cursor.getString(_cursorIndexOfCmsContentSection)
                }
                // cmsContentSection is decoded by toCMSContent; its result type is inferred from
                // that converter.
                val _tmpCmsContentSection = toCMSContent(_tmp_32)
                // onlyElite is the only three-state flag: NULL stays null, 0 gives false, and any
                // other integer, such as 3, gives true. The isNull test must come before getInt,
                // because an Int value alone cannot show that the column was missing.
                val _tmpOnlyElite: Boolean?
                val _tmp_33: Int?
                if (_cursor.isNull(_cursorIndexOfOnlyElite)) {
                    _tmp_33 = null
                } else {
                    _tmp_33 = _cursor.getInt(_cursorIndexOfOnlyElite)
                }
                _tmpOnlyElite = _tmp_33?.let { it != 0 }
                val _tmpFlags: List<String>
                val _tmp_34: String?
                if (_cursor.isNull(_cursorIndexOfFlags)) {
                    _tmp_34 = null
                } else {
                    _tmp_34 = _cursor.getString(_cursorIndexOfFlags)
                }
                _tmpFlags = fromString(_tmp_34)
                // Arguments are positional and must follow the order of Product's primary
                // constructor. Many neighbours share the type String? or List<String>, so swapping
                // two of them still compiles but puts the data in the wrong field. The order here
                // matches the column lookups, one argument per column except flightsIncluded.
                _result = Product(_tmpProductId,_tmpType,_tmpSubtype,_tmpSource,_tmpName,_tmpImage,_tmpPrice,_tmpDiscount,_tmpCurrency,_tmpDestinationName,_tmpVeryFlexibleService,_tmpCountry,_tmpShortDesc,_tmpLatitude,_tmpLongitude,_tmpLanguage,_tmpOfferStartDate,_tmpOfferEndDate,_tmpPublishingStatus,_tmpPublishingStatusForVipTier,_tmpPricePreLabel,_tmpPricePostLabel,_tmpPricePostLabelWithTransportation,_tmpExclusiveOffer,_tmpThematics,_tmpSubtypeTags,_tmpGallery,_tmpAdmLocations,_tmpDestinations,_tmpVipAdvantage,_tmpServices,_tmpWhatWeLove,_tmpExperience,_tmpDirections,_tmpLocation,_tmpRecommendedActivities,_tmpConditions,_tmpOpinions,_tmpProductBlocks,_tmpContentBlocks,_tmpRooms,_tmpMaxAllowedBabies,_tmpMaxAllowedChildren,_tmpMaxBabyAge,_tmpMaxChildAge,_tmpAdultsOnly,_tmpRoomTabTitle,_tmpServicesTitle,_tmpVideo,_tmpRecommendedActivitiesTitle,_tmpAdvantages,_tmpIncludedAddedValues,_tmpNonIncludedAddedValues,_tmpAvailabilities,_tmpContactInfo,_tmpContactSchedule,_tmpLastViewedAt,_tmpFavoritedAt,_tmpUserDistance,_tmpDistance,_tmpPriceWithFlights,_tmpTitleWithTransportation,_tmpTitleWithoutTransportation,_tmpLocationDescription,_tmpDepartureCities,_tmpDurationDescription,_tmpHotelDurationDescription,_tmpWeight,_tmpRelatedProductId,_tmpRelatedProducts,_tmpRelatedProduct,_tmpTransportationMode,_tmpTransportation,_tmpAmountBeforeDiscount,_tmpSalesMode,_tmpIsFav,_tmpCmsContentSection,_tmpOnlyElite,_tmpFlags)
                // flightsIncluded is assigned after construction, so it has to be a mutable
                // property. Any value set during construction is replaced by the column value,
                // with any non-zero integer becoming true.
                _result.flightsIncluded = _cursor.getInt(_cursorIndexOfFlightsIncluded) != 0
            } else {
                // No row matched, so the method returns null instead of throwing, and callers must
                // handle the missing product.
                _result = null
            }
            return _result
        } finally {
            // Closing in finally releases the cursor after a normal return, after the null result
            // and after any exception from a lookup or converter. The statement is not released
            // here, so it stays usable for later call() invocations.
            _cursor.close()
        }
    }

    /**
     * Maps every row into a Product and returns them in cursor order, as a mutable ArrayList. An
     * empty result gives an empty list, never null. The row mapping repeats readFirstProduct field
     * by field, with the same column names, null checks and converters, so both must be kept
     * identical whenever Product or the table changes.
     */
    private fun readProductList(): ArrayList<Product> {
        // Same cursor setup as readFirstProduct: the result is not copied into memory first and
        // there is no cancellation signal, so once started the read runs to the end or to an
        // exception.
        val _cursor: Cursor = query(productDao.__db, statement, false, null)
        try {
            // Indices are resolved once before the loop and reused for every row. A result of 1000
            // rows therefore does these 80 name lookups once instead of 80000 times, and a missing
            // column throws before any Product is built.
            val _cursorIndexOfProductId: Int = getColumnIndexOrThrow(_cursor, "product_id")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfSubtype: Int = getColumnIndexOrThrow(_cursor, "subtype")
            val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
            val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
            val _cursorIndexOfDiscount: Int = getColumnIndexOrThrow(_cursor, "discount")
            val _cursorIndexOfCurrency: Int = getColumnIndexOrThrow(_cursor, "currency")
            val _cursorIndexOfDestinationName: Int = getColumnIndexOrThrow(_cursor,
                    "destinationName")
            val _cursorIndexOfVeryFlexibleService: Int = getColumnIndexOrThrow(_cursor,
                    "veryFlexibleService")
            val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
            val _cursorIndexOfShortDesc: Int = getColumnIndexOrThrow(_cursor, "shortDesc")
            val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
            val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
            val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_cursor, "language")
            val _cursorIndexOfOfferStartDate: Int = getColumnIndexOrThrow(_cursor,
                    "offerStartDate")
            val _cursorIndexOfOfferEndDate: Int = getColumnIndexOrThrow(_cursor, "offerEndDate")
            val _cursorIndexOfPublishingStatus: Int = getColumnIndexOrThrow(_cursor,
                    "publishingStatus")
            // The mismatched names appear again here: publishingStatusVip, vipAdvantages,
            // location, opinions, ProductBlocks, roomDetails and disponibilities. If they drift
            // from the literals in readFirstProduct, the two readers will read different columns
            // for the same field or one of them will throw.
            val _cursorIndexOfPublishingStatusForVipTier: Int = getColumnIndexOrThrow(_cursor,
                    "publishingStatusVip")
            val _cursorIndexOfPricePreLabel: Int = getColumnIndexOrThrow(_cursor, "pricePreLabel")
            val _cursorIndexOfPricePostLabel: Int = getColumnIndexOrThrow(_cursor, "pricePostLabel")
            val _cursorIndexOfPricePostLabelWithTransportation: Int = getColumnIndexOrThrow(_cursor,
                    "pricePostLabelWithTransportation")
            val _cursorIndexOfExclusiveOffer: Int = getColumnIndexOrThrow(_cursor, "exclusiveOffer")
            val _cursorIndexOfThematics: Int = getColumnIndexOrThrow(_cursor, "thematics")
            val _cursorIndexOfSubtypeTags: Int = getColumnIndexOrThrow(_cursor, "subtypeTags")
            val _cursorIndexOfGallery: Int = getColumnIndexOrThrow(_cursor, "gallery")
            val _cursorIndexOfAdmLocations: Int = getColumnIndexOrThrow(_cursor, "admLocations")
            val _cursorIndexOfDestinations: Int = getColumnIndexOrThrow(_cursor, "destinations")
            val _cursorIndexOfVipAdvantage: Int = getColumnIndexOrThrow(_cursor, "vipAdvantages")
            val _cursorIndexOfServices: Int = getColumnIndexOrThrow(_cursor, "services")
            val _cursorIndexOfWhatWeLove: Int = getColumnIndexOrThrow(_cursor, "whatWeLove")
            val _cursorIndexOfExperience: Int = getColumnIndexOrThrow(_cursor, "experience")
            val _cursorIndexOfDirections: Int = getColumnIndexOrThrow(_cursor, "directions")
            val _cursorIndexOfLocations: Int = getColumnIndexOrThrow(_cursor, "location")
            val _cursorIndexOfRecommendedActivities: Int = getColumnIndexOrThrow(_cursor,
                    "recommendedActivities")
            val _cursorIndexOfConditions: Int = getColumnIndexOrThrow(_cursor, "conditions")
            val _cursorIndexOfOpinion: Int = getColumnIndexOrThrow(_cursor, "opinions")
            val _cursorIndexOfProductBlocks: Int = getColumnIndexOrThrow(_cursor, "ProductBlocks")
            val _cursorIndexOfContentBlocks: Int = getColumnIndexOrThrow(_cursor, "contentBlocks")
            val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "roomDetails")
            val _cursorIndexOfMaxAllowedBabies: Int = getColumnIndexOrThrow(_cursor,
                    "maxAllowedBabies")
            val _cursorIndexOfMaxAllowedChildren: Int = getColumnIndexOrThrow(_cursor,
                    "maxAllowedChildren")
            val _cursorIndexOfMaxBabyAge: Int = getColumnIndexOrThrow(_cursor, "maxBabyAge")
            val _cursorIndexOfMaxChildAge: Int = getColumnIndexOrThrow(_cursor, "maxChildAge")
            val _cursorIndexOfAdultsOnly: Int = getColumnIndexOrThrow(_cursor, "adultsOnly")
            val _cursorIndexOfRoomTabTitle: Int = getColumnIndexOrThrow(_cursor, "roomTabTitle")
            val _cursorIndexOfServicesTitle: Int = getColumnIndexOrThrow(_cursor, "servicesTitle")
            val _cursorIndexOfVideo: Int = getColumnIndexOrThrow(_cursor, "video")
            val _cursorIndexOfRecommendedActivitiesTitle: Int = getColumnIndexOrThrow(_cursor,
                    "recommendedActivitiesTitle")
            val _cursorIndexOfAdvantages: Int = getColumnIndexOrThrow(_cursor, "advantages")
            val _cursorIndexOfIncludedAddedValues: Int = getColumnIndexOrThrow(_cursor,
                    "includedAddedValues")
            val _cursorIndexOfNonIncludedAddedValues: Int = getColumnIndexOrThrow(_cursor,
                    "nonIncludedAddedValues")
            val _cursorIndexOfAvailabilities: Int = getColumnIndexOrThrow(_cursor,
                    "disponibilities")
            val _cursorIndexOfContactInfo: Int = getColumnIndexOrThrow(_cursor, "contactInfo")
            val _cursorIndexOfContactSchedule: Int = getColumnIndexOrThrow(_cursor,
                    "contactSchedule")
            val _cursorIndexOfLastViewedAt: Int = getColumnIndexOrThrow(_cursor, "lastViewedAt")
            val _cursorIndexOfFavoritedAt: Int = getColumnIndexOrThrow(_cursor, "favoritedAt")
            val _cursorIndexOfUserDistance: Int = getColumnIndexOrThrow(_cursor, "userDistance")
            val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
            val _cursorIndexOfPriceWithFlights: Int = getColumnIndexOrThrow(_cursor,
                    "priceWithFlights")
            val _cursorIndexOfTitleWithTransportation: Int = getColumnIndexOrThrow(_cursor,
                    "titleWithTransportation")
            val _cursorIndexOfTitleWithoutTransportation: Int = getColumnIndexOrThrow(_cursor,
                    "titleWithoutTransportation")
            val _cursorIndexOfLocationDescription: Int = getColumnIndexOrThrow(_cursor,
                    "locationDescription")
            val _cursorIndexOfDepartureCities: Int = getColumnIndexOrThrow(_cursor,
                    "departureCities")
            val _cursorIndexOfDurationDescription: Int = getColumnIndexOrThrow(_cursor,
                    "durationDescription")
            val _cursorIndexOfHotelDurationDescription: Int = getColumnIndexOrThrow(_cursor,
                    "hotelDurationDescription")
            val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
            val _cursorIndexOfRelatedProductId: Int = getColumnIndexOrThrow(_cursor,
                    "relatedProductId")
            val _cursorIndexOfRelatedProducts: Int = getColumnIndexOrThrow(_cursor,
                    "relatedProducts")
            val _cursorIndexOfRelatedProduct: Int = getColumnIndexOrThrow(_cursor, "relatedProduct")
            val _cursorIndexOfTransportationMode: Int = getColumnIndexOrThrow(_cursor,
                    "transportationMode")
            val _cursorIndexOfTransportation: Int = getColumnIndexOrThrow(_cursor, "transportation")
            val _cursorIndexOfAmountBeforeDiscount: Int = getColumnIndexOrThrow(_cursor,
                    "amountBeforeDiscount")
            val _cursorIndexOfSalesMode: Int = getColumnIndexOrThrow(_cursor, "salesMode")
            val _cursorIndexOfIsFav: Int = getColumnIndexOrThrow(_cursor, "isFav")
            val _cursorIndexOfCmsContentSection: Int = getColumnIndexOrThrow(_cursor,
                    "cmsContentSection")
            val _cursorIndexOfOnlyElite: Int = getColumnIndexOrThrow(_cursor, "onlyElite")
            val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flags")
            // As in the single reader, flightsIncluded is resolved here but applied to each item
            // only after construction.
            val _cursorIndexOfFlightsIncluded: Int = getColumnIndexOrThrow(_cursor,
                    "flightsIncluded")
            // The list is presized with getCount(); for example, a query returning 25 rows gets
            // room for 25 entries, so appending does not make it regrow. A count of 0 still gives
            // an empty, usable list.
            val _result: ArrayList<Product> = ArrayList<Product>(_cursor.getCount())
            // A fresh cursor starts before the first row, so the first moveToNext lands on row
            // one. The loop ends when moveToNext returns false after the last row, so no row is
            // skipped or read twice.
            while (_cursor.moveToNext()) {
                // Declared without a value and assigned once by the constructor call at the end of
                // the iteration, so every row produces its own new Product.
                val _item: Product
                val _tmpProductId: Int
                // As in readFirstProduct, product_id and the other numeric columns read without an
                // isNull check become non-null values for this row.
                _tmpProductId = _cursor.getInt(_cursorIndexOfProductId)
                val _tmpType: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                }
                val _tmpSubtype: String?
                if (_cursor.isNull(_cursorIndexOfSubtype)) {
                    _tmpSubtype = null
                } else {
                    _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype)
                }
                val _tmpSource: String?
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource)
                }
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpImage: String?
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage)
                }
                val _tmpPrice: Double
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice)
                val _tmpDiscount: Double?
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                    _tmpDiscount = null
                } else {
                    _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount)
                }
                val _tmpCurrency: String?
                if (_cursor.isNull(_cursorIndexOfCurrency)) {
                    _tmpCurrency = null
                } else {
                    _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency)
                }
                val _tmpDestinationName: String?
                if (_cursor.isNull(_cursorIndexOfDestinationName)) {
                    _tmpDestinationName = null
                } else {
                    _tmpDestinationName = _cursor.getString(_cursorIndexOfDestinationName)
                }
                // This _tmp and the numbered _tmp_N variables hold the raw column values only
                // until they are converted. Each is declared inside the loop body, so nothing
                // carries over from the previous row; a NULL in this row cannot inherit the last
                // row's value.
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfVeryFlexibleService)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfVeryFlexibleService)
                }
                val _tmpVeryFlexibleService: VeryFlexibleService? = toVeryFlexibleService(_tmp)
                val _tmpCountry: String?
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                }
                val _tmpShortDesc: String?
                if (_cursor.isNull(_cursorIndexOfShortDesc)) {
                    _tmpShortDesc = null
                } else {
                    _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc)
                }
                val _tmpLatitude: Double
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                val _tmpLongitude: Double
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                val _tmpLanguage: String?
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
                }
                // A NULL start or end date stays null for this row only. For example, a row with
                // offerEndDate 0 gets a Date at the epoch, while a row whose offerEndDate is NULL
                // gets null.
                val _tmp_1: Long?
                if (_cursor.isNull(_cursorIndexOfOfferStartDate)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfOfferStartDate)
                }
                val _tmpOfferStartDate: Date?
                _tmpOfferStartDate = _tmp_1?.let { Date(it) }
                val _tmp_2: Long?
                if (_cursor.isNull(_cursorIndexOfOfferEndDate)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfOfferEndDate)
                }
                val _tmpOfferEndDate: Date?
                _tmpOfferEndDate = _tmp_2?.let { Date(it) }
                val _tmpPublishingStatus: String?
                if (_cursor.isNull(_cursorIndexOfPublishingStatus)) {
                    _tmpPublishingStatus = null
                } else {
                    _tmpPublishingStatus = _cursor.getString(_cursorIndexOfPublishingStatus)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfPublishingStatusForVipTier)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfPublishingStatusForVipTier)
                }
                // Each row's VIP status text goes through toPublishingStatusForVipTier on its own,
                // while the general publishingStatus stays plain text.
                val _tmpPublishingStatusForVipTier: PublishingStatusForVipTier? =
                        toPublishingStatusForVipTier(_tmp_3)
                val _tmpPricePreLabel: String?
                if (_cursor.isNull(_cursorIndexOfPricePreLabel)) {
                    _tmpPricePreLabel = null
                } else {
                    _tmpPricePreLabel = _cursor.getString(_cursorIndexOfPricePreLabel)
                }
                val _tmpPricePostLabel: String?
                if (_cursor.isNull(_cursorIndexOfPricePostLabel)) {
                    _tmpPricePostLabel = null
                } else {
                    _tmpPricePostLabel = _cursor.getString(_cursorIndexOfPricePostLabel)
                }
                val _tmpPricePostLabelWithTransportation: String?
                if (_cursor.isNull(_cursorIndexOfPricePostLabelWithTransportation)) {
                    _tmpPricePostLabelWithTransportation = null
                } else {
                    _tmpPricePostLabelWithTransportation = _cursor.getString(_cursorIndexOfPricePostLabelWithTransportation)
                }
                // Per row, 0 gives false and any non-zero integer gives true, with no null state.
                val _tmpExclusiveOffer: Boolean
                val _tmp_4: Int
                _tmp_4 = _cursor.getInt(_cursorIndexOfExclusiveOffer)
                _tmpExclusiveOffer = _tmp_4 != 0
                // Each list-valued field is rebuilt per row from that row's text. How a NULL or
                // empty text is represented is decided by fromString; its non-null return type
                // means the field itself is never null.
                val _tmpThematics: List<String>
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfThematics)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfThematics)
                }
                _tmpThematics = fromString(_tmp_5)
                val _tmpSubtypeTags: List<String>
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfSubtypeTags)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfSubtypeTags)
                }
                _tmpSubtypeTags = fromString(_tmp_6)
                val _tmpGallery: List<String>
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfGallery)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfGallery)
                }
                _tmpGallery = fromString(_tmp_7)
                val _tmpAdmLocations: List<String>
                val _tmp_8: String?
                if (_cursor.isNull(_cursorIndexOfAdmLocations)) {
                    _tmp_8 = null
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfAdmLocations)
                }
                _tmpAdmLocations = fromString(_tmp_8)
                val _tmpDestinations: List<String>
                val _tmp_9: String?
                if (_cursor.isNull(_cursorIndexOfDestinations)) {
                    _tmp_9 = null
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfDestinations)
                }
                _tmpDestinations = fromString(_tmp_9)
                val _tmp_10: String?
                if (_cursor.isNull(_cursorIndexOfVipAdvantage)) {
                    _tmp_10 = null
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfVipAdvantage)
                }
                val _tmpVipAdvantage: VipAdvantage? = toVipAdvantage(_tmp_10)
                val _tmp_11: String?
                if (_cursor.isNull(_cursorIndexOfServices)) {
                    _tmp_11 = null
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfServices)
                }
                // services and whatWeLove share toPictoPngAddedValues here too, so a format change
                // in either column affects both readers equally.
                val _tmpServices = toPictoPngAddedValues(_tmp_11)
                val _tmp_12: String?
                if (_cursor.isNull(_cursorIndexOfWhatWeLove)) {
                    _tmp_12 = null
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfWhatWeLove)
                }
                val _tmpWhatWeLove = toPictoPngAddedValues(_tmp_12)
                val _tmp_13: String?
                if (_cursor.isNull(_cursorIndexOfExperience)) {
                    _tmp_13 = null
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfExperience)
                }
                val _tmpExperience: Experience? = toExperience(_tmp_13)
                val _tmp_14: String?
                if (_cursor.isNull(_cursorIndexOfDirections)) {
                    _tmp_14 = null
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfDirections)
                }
                // directions and location keep their separate converters in this loop as well; the
                // two columns yield different types.
                val _tmpDirections = toProductLocations(_tmp_14)
                val _tmp_15: String?
                if (_cursor.isNull(_cursorIndexOfLocations)) {
                    _tmp_15 = null
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfLocations)
                }
                val _tmpLocation: Location? = toLocation(_tmp_15)
                val _tmp_16: String?
                if (_cursor.isNull(_cursorIndexOfRecommendedActivities)) {
                    _tmp_16 = null
                } else {
                    _tmp_16 = _cursor.getString(_cursorIndexOfRecommendedActivities)
                }
                val _tmpRecommendedActivities = toRecommendedActivities(_tmp_16)
                val _tmpConditions: List<String>
                val _tmp_17: String?
                if (_cursor.isNull(_cursorIndexOfConditions)) {
                    _tmp_17 = null
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfConditions)
                }
                _tmpConditions = fromString(_tmp_17)
                val _tmp_18: String?
                if (_cursor.isNull(_cursorIndexOfOpinion)) {
                    _tmp_18 = null
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfOpinion)
                }
                // The opinions column becomes one nullable Opinion for each item.
                val _tmpOpinions: Opinion? = toOpinion(_tmp_18)
                val _tmp_19: String?
                if (_cursor.isNull(_cursorIndexOfProductBlocks)) {
                    _tmp_19 = null
                } else {
                    _tmp_19 = _cursor.getString(_cursorIndexOfProductBlocks)
                }
                val _tmpProductBlocks = toProductBlocks(_tmp_19)
                val _tmp_20: String?
                if (_cursor.isNull(_cursorIndexOfContentBlocks)) {
                    _tmp_20 = null
                } else {
                    _tmp_20 = _cursor.getString(_cursorIndexOfContentBlocks)
                }
                val _tmpContentBlocks = toContentBlocks(_tmp_20)
                val _tmp_21: String?
                if (_cursor.isNull(_cursorIndexOfRooms)) {
                    _tmp_21 = null
                } else {
                    _tmp_21 = _cursor.getString(_cursorIndexOfRooms)
                }
                val _tmpRooms = toRooms(_tmp_21)
                // The occupancy limits again stay null when their column is NULL, so a list can
                // mix products with and without limits.
                val _tmpMaxAllowedBabies: Int?
                if (_cursor.isNull(_cursorIndexOfMaxAllowedBabies)) {
                    _tmpMaxAllowedBabies = null
                } else {
                    _tmpMaxAllowedBabies = _cursor.getInt(_cursorIndexOfMaxAllowedBabies)
                }
                val _tmpMaxAllowedChildren: Int?
                if (_cursor.isNull(_cursorIndexOfMaxAllowedChildren)) {
                    _tmpMaxAllowedChildren = null
                } else {
                    _tmpMaxAllowedChildren = _cursor.getInt(_cursorIndexOfMaxAllowedChildren)
                }
                val _tmpMaxBabyAge: Int?
                if (_cursor.isNull(_cursorIndexOfMaxBabyAge)) {
                    _tmpMaxBabyAge = null
                } else {
                    _tmpMaxBabyAge = _cursor.getInt(_cursorIndexOfMaxBabyAge)
                }
                val _tmpMaxChildAge: Int?
                if (_cursor.isNull(_cursorIndexOfMaxChildAge)) {
                    _tmpMaxChildAge = null
                } else {
                    _tmpMaxChildAge = _cursor.getInt(_cursorIndexOfMaxChildAge)
                }
                // adultsOnly uses the same rule per row: 0 gives false and anything else gives
                // true.
                val _tmpAdultsOnly: Boolean
                val _tmp_22: Int
                _tmp_22 = _cursor.getInt(_cursorIndexOfAdultsOnly)
                _tmpAdultsOnly = _tmp_22 != 0
                val _tmpRoomTabTitle: String?
                if (_cursor.isNull(_cursorIndexOfRoomTabTitle)) {
                    _tmpRoomTabTitle = null
                } else {
                    _tmpRoomTabTitle = _cursor.getString(_cursorIndexOfRoomTabTitle)
                }
                val _tmpServicesTitle: String?
                if (_cursor.isNull(_cursorIndexOfServicesTitle)) {
                    _tmpServicesTitle = null
                } else {
                    _tmpServicesTitle = _cursor.getString(_cursorIndexOfServicesTitle)
                }
                val _tmp_23: String?
                if (_cursor.isNull(_cursorIndexOfVideo)) {
                    _tmp_23 = null
                } else {
                    _tmp_23 = _cursor.getString(_cursorIndexOfVideo)
                }
                val _tmpVideo: Video? = toVideo(_tmp_23)
                val _tmpRecommendedActivitiesTitle: String?
                if (_cursor.isNull(_cursorIndexOfRecommendedActivitiesTitle)) {
                    _tmpRecommendedActivitiesTitle = null
                } else {
                    _tmpRecommendedActivitiesTitle =
                            _cursor.getString(_cursorIndexOfRecommendedActivitiesTitle)
                }
                val _tmpAdvantages: List<String>
                val _tmp_24: String?
                if (_cursor.isNull(_cursorIndexOfAdvantages)) {
                    _tmp_24 = null
                } else {
                    _tmp_24 = _cursor.getString(_cursorIndexOfAdvantages)
                }
                _tmpAdvantages = fromString(_tmp_24)
                val _tmpIncludedAddedValues: List<String>
                val _tmp_25: String?
                if (_cursor.isNull(_cursorIndexOfIncludedAddedValues)) {
                    _tmp_25 = null
                } else {
                    _tmp_25 = _cursor.getString(_cursorIndexOfIncludedAddedValues)
                }
                _tmpIncludedAddedValues = fromString(_tmp_25)
                val _tmpNonIncludedAddedValues: List<String>
                val _tmp_26: String?
                if (_cursor.isNull(_cursorIndexOfNonIncludedAddedValues)) {
                    _tmp_26 = null
                } else {
                    _tmp_26 = _cursor.getString(_cursorIndexOfNonIncludedAddedValues)
                }
                _tmpNonIncludedAddedValues = fromString(_tmp_26)
                val _tmp_27: String?
                if (_cursor.isNull(_cursorIndexOfAvailabilities)) {
                    _tmp_27 = null
                } else {
                    _tmp_27 = _cursor.getString(_cursorIndexOfAvailabilities)
                }
                val _tmpAvailabilities = toAvailabilities(_tmp_27)
                val _tmpContactInfo: String?
                if (_cursor.isNull(_cursorIndexOfContactInfo)) {
                    _tmpContactInfo = null
                } else {
                    _tmpContactInfo = _cursor.getString(_cursorIndexOfContactInfo)
                }
                val _tmpContactSchedule: String?
                if (_cursor.isNull(_cursorIndexOfContactSchedule)) {
                    _tmpContactSchedule = null
                } else {
                    _tmpContactSchedule = _cursor.getString(_cursorIndexOfContactSchedule)
                }
                // Per row, a NULL timestamp leaves lastViewedAt null and favoritedAt null;
                // otherwise the stored milliseconds become a Date.
                val _tmp_28: Long?
                if (_cursor.isNull(_cursorIndexOfLastViewedAt)) {
                    _tmp_28 = null
                } else {
                    _tmp_28 = _cursor.getLong(_cursorIndexOfLastViewedAt)
                }
                val _tmpLastViewedAt: Date?
                _tmpLastViewedAt = _tmp_28?.let { Date(it) }
                val _tmp_29: Long?
                if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
                    _tmp_29 = null
                } else {
                    _tmp_29 = _cursor.getLong(_cursorIndexOfFavoritedAt)
                }
                val _tmpFavoritedAt: Date?
                _tmpFavoritedAt = _tmp_29?.let { Date(it) }
                val _tmpUserDistance: Double
                _tmpUserDistance = _cursor.getDouble(_cursorIndexOfUserDistance)
                val _tmpDistance: Double
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
                // Read as an Int, like amountBeforeDiscount, while price is a Double.
                val _tmpPriceWithFlights: Int
                _tmpPriceWithFlights = _cursor.getInt(_cursorIndexOfPriceWithFlights)
                val _tmpTitleWithTransportation: String?
                if (_cursor.isNull(_cursorIndexOfTitleWithTransportation)) {
                    _tmpTitleWithTransportation = null
                } else {
                    _tmpTitleWithTransportation = _cursor.getString(_cursorIndexOfTitleWithTransportation)
                }
                val _tmpTitleWithoutTransportation: String?
                if (_cursor.isNull(_cursorIndexOfTitleWithoutTransportation)) {
                    _tmpTitleWithoutTransportation = null
                } else {
                    _tmpTitleWithoutTransportation =
                            _cursor.getString(_cursorIndexOfTitleWithoutTransportation)
                }
                val _tmpLocationDescription: String?
                if (_cursor.isNull(_cursorIndexOfLocationDescription)) {
                    _tmpLocationDescription = null
                } else {
                    _tmpLocationDescription = _cursor.getString(_cursorIndexOfLocationDescription)
                }
                val _tmpDepartureCities: String?
                if (_cursor.isNull(_cursorIndexOfDepartureCities)) {
                    _tmpDepartureCities = null
                } else {
                    _tmpDepartureCities = _cursor.getString(_cursorIndexOfDepartureCities)
                }
                val _tmpDurationDescription: String?
                if (_cursor.isNull(_cursorIndexOfDurationDescription)) {
                    _tmpDurationDescription = null
                } else {
                    _tmpDurationDescription = _cursor.getString(_cursorIndexOfDurationDescription)
                }
                val _tmpHotelDurationDescription: String?
                if (_cursor.isNull(_cursorIndexOfHotelDurationDescription)) {
                    _tmpHotelDurationDescription = null
                } else {
                    _tmpHotelDurationDescription =
                            _cursor.getString(_cursorIndexOfHotelDurationDescription)
                }
                val _tmpWeight: Int
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight)
                val _tmpRelatedProductId: String?
                if (_cursor.isNull(_cursorIndexOfRelatedProductId)) {
                    _tmpRelatedProductId = null
                } else {
                    _tmpRelatedProductId = _cursor.getString(_cursorIndexOfRelatedProductId)
                }
                val _tmp_30: String?
                if (_cursor.isNull(_cursorIndexOfRelatedProducts)) {
                    _tmp_30 = null
                } else {
                    _tmp_30 = _cursor.getString(_cursorIndexOfRelatedProducts)
                }
                // The nested products come from toProducts, not from this loop. flightsIncluded is
                // set only on the outer item below, never on these related products.
                val _tmpRelatedProducts: List<Product>? = toProducts(_tmp_30)
                val _tmpRelatedProduct: List<String>
                val _tmp_31: String?
                if (_cursor.isNull(_cursorIndexOfRelatedProduct)) {
                    _tmp_31 = null
                } else {
                    _tmp_31 = _cursor.getString(_cursorIndexOfRelatedProduct)
                }
                _tmpRelatedProduct = fromString(_tmp_31)
                val _tmpTransportationMode: String?
                if (_cursor.isNull(_cursorIndexOfTransportationMode)) {
                    _tmpTransportationMode = null
                } else {
                    _tmpTransportationMode = _cursor.getString(_cursorIndexOfTransportationMode)
                }
                val _tmpTransportation: String?
                if (_cursor.isNull(_cursorIndexOfTransportation)) {
                    _tmpTransportation = null
                } else {
                    _tmpTransportation = _cursor.getString(_cursorIndexOfTransportation)
                }
                val _tmpAmountBeforeDiscount: Int
                _tmpAmountBeforeDiscount = _cursor.getInt(_cursorIndexOfAmountBeforeDiscount)
                val _tmpSalesMode: String?
                if (_cursor.isNull(_cursorIndexOfSalesMode)) {
                    _tmpSalesMode = null
                } else {
                    _tmpSalesMode = _cursor.getString(_cursorIndexOfSalesMode)
                }
                val _tmpIsFav: String?
                if (_cursor.isNull(_cursorIndexOfIsFav)) {
                    _tmpIsFav = null
                } else {
                    _tmpIsFav = _cursor.getString(_cursorIndexOfIsFav)
                }
                val _tmp_32: String?
                if (_cursor.isNull(_cursorIndexOfCmsContentSection)) {
                    _tmp_32 = null
                } else {
                    _tmp_32 = _cursor.getString(_cursorIndexOfCmsContentSection)
                }
                val _tmpCmsContentSection = toCMSContent(_tmp_32)
                // Three states per row: NULL stays null, 0 gives false, and any other integer
                // gives true. The isNull test has to come before getInt.
                val _tmpOnlyElite: Boolean?
                val _tmp_33: Int?
                if (_cursor.isNull(_cursorIndexOfOnlyElite)) {
                    _tmp_33 = null
                } else {
                    _tmp_33 = _cursor.getInt(_cursorIndexOfOnlyElite)
                }
                _tmpOnlyElite = _tmp_33?.let { it != 0 }
                val _tmpFlags: List<String>
                val _tmp_34: String?
                if (_cursor.isNull(_cursorIndexOfFlags)) {
                    _tmp_34 = null
                } else {
                    _tmp_34 = _cursor.getString(_cursorIndexOfFlags)
                }
                _tmpFlags = fromString(_tmp_34)
                // Same positional order as in readFirstProduct; a change to Product's constructor
                // must be applied to both calls, or the two readers will fill fields differently.
                _item = Product(_tmpProductId,_tmpType,_tmpSubtype,_tmpSource,_tmpName,_tmpImage,_tmpPrice,_tmpDiscount,_tmpCurrency,_tmpDestinationName,_tmpVeryFlexibleService,_tmpCountry,_tmpShortDesc,_tmpLatitude,_tmpLongitude,_tmpLanguage,_tmpOfferStartDate,_tmpOfferEndDate,_tmpPublishingStatus,_tmpPublishingStatusForVipTier,_tmpPricePreLabel,_tmpPricePostLabel,_tmpPricePostLabelWithTransportation,_tmpExclusiveOffer,_tmpThematics,_tmpSubtypeTags,_tmpGallery,_tmpAdmLocations,_tmpDestinations,_tmpVipAdvantage,_tmpServices,_tmpWhatWeLove,_tmpExperience,_tmpDirections,_tmpLocation,_tmpRecommendedActivities,_tmpConditions,_tmpOpinions,_tmpProductBlocks,_tmpContentBlocks,_tmpRooms,_tmpMaxAllowedBabies,_tmpMaxAllowedChildren,_tmpMaxBabyAge,_tmpMaxChildAge,_tmpAdultsOnly,_tmpRoomTabTitle,_tmpServicesTitle,_tmpVideo,_tmpRecommendedActivitiesTitle,_tmpAdvantages,_tmpIncludedAddedValues,_tmpNonIncludedAddedValues,_tmpAvailabilities,_tmpContactInfo,_tmpContactSchedule,_tmpLastViewedAt,_tmpFavoritedAt,_tmpUserDistance,_tmpDistance,_tmpPriceWithFlights,_tmpTitleWithTransportation,_tmpTitleWithoutTransportation,_tmpLocationDescription,_tmpDepartureCities,_tmpDurationDescription,_tmpHotelDurationDescription,_tmpWeight,_tmpRelatedProductId,_tmpRelatedProducts,_tmpRelatedProduct,_tmpTransportationMode,_tmpTransportation,_tmpAmountBeforeDiscount,_tmpSalesMode,_tmpIsFav,_tmpCmsContentSection,_tmpOnlyElite,_tmpFlags)
                // Set after construction for each item, with any non-zero integer meaning true, in
                // the same way as the single reader.
                _item.flightsIncluded = _cursor.getInt(_cursorIndexOfFlightsIncluded) != 0
                // Items are appended in cursor order, so the list keeps whatever ordering the
                // statement's SQL produces.
                _result.add(_item)
            }
            // Returned only after every row has been read. If any row throws, no partial list
            // escapes, and the finally block still closes the cursor.
            return _result
        } finally {
            // Closes this call's cursor on every path but leaves the statement open for later
            // calls; only finalize releases it.
            _cursor.close()
        }
    }
}
