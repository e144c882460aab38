/*
 * Runs the search screen's product work as coroutine bodies chosen by an integer tag, each bound
 * to one SearchViewModel. invoke asks create for a fresh instance carrying the same view model and
 * tag, then calls invokeSuspend on it once with a successful Unit result. No branch suspends, so
 * each body runs to the end on the calling thread within that one call. Product rows come from the
 * product DAO, either through a prepared statement, a hand-read cursor or the DAO's search method.
 * The results are published through the view model's _products and _searchParameter holders and
 * the repository's _allProducts holder, and loading is ended through disableProductLoading. The
 * Suppress annotation lets this file use members that Kotlin would otherwise hide from it, such as
 * the DAO implementation's __db field and its prepared delete statement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvovan.app.viewmodels

import android.database.Cursor
import android.util.Log

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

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

import com.syvovan.app.App
import com.syvovan.app.data.local.ProductDao_Impl
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.SearchParameter
import com.syvovan.app.models.local.distanceLeastAt

import java.util.ArrayList
import java.util.Date

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import unnamed.LocationHelper

// One coroutine body per classId: 0 deletes the products, 1-6 fetch the remote ids,
// 7 loads all products and 8 runs the local search.
class DeleteProductsLambda(val viewModel: SearchViewModel, completion: Continuation<Any?>?, val classId: Int) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Coroutine entry point. p1 must be a CoroutineScope and p2 a Continuation, otherwise the
     * casts throw ClassCastException. Every branch does the same thing, because create copies the
     * tag into the new instance and invokeSuspend picks the body from it. The Result.success(Unit)
     * passed in is never read by any body.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DeleteProductsLambda).invokeSuspend(Result.success(kotlin.Unit))
            1 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DeleteProductsLambda).invokeSuspend(Result.success(kotlin.Unit))
            2 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DeleteProductsLambda).invokeSuspend(Result.success(kotlin.Unit))
            3 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DeleteProductsLambda).invokeSuspend(Result.success(kotlin.Unit))
            4 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DeleteProductsLambda).invokeSuspend(Result.success(kotlin.Unit))
            5 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DeleteProductsLambda).invokeSuspend(Result.success(kotlin.Unit))
            6 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DeleteProductsLambda).invokeSuspend(Result.success(kotlin.Unit))
            7 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DeleteProductsLambda).invokeSuspend(Result.success(kotlin.Unit))
            else -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DeleteProductsLambda).invokeSuspend(Result.success(kotlin.Unit))
        }
    }

    /**
     * Picks the body from classId and returns Unit straight from each branch. The value it returns
     * is never the suspension marker, so the caller always sees a finished run. The result
     * argument is ignored, so a failed Result passed in would not stop a body from running.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (classId) {
            0 -> {
                // Branch 0 gets the DAO implementation so it can reach the Room database handle
                // and the shared delete statement directly, instead of going through a DAO method.
                var productDao: ProductDao_Impl = viewModel.searchRepository.database.productDao();
                var __db: RoomDatabase = productDao.__db;
                // Room's guard for blocking access. It throws if this thread is inside a
                // suspending Room transaction it does not own, so the delete below never runs in
                // the wrong transaction context.
                __db.assertNotSuspendingTransaction();
                var statement: SharedSQLiteStatement = productDao.__preparedStmtOfDeleteProducts;
                // acquire hands out the cached compiled statement, or a new one if the cached one
                // is in use. It must be paired with release in the outer finally, or the cached
                // statement stays marked as taken.
                var acquire: SupportSQLiteStatement = statement.acquire();
                try {
                    // The delete runs in its own transaction. If executeUpdateDelete throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls the delete back
                    // instead of committing part of it.
                    __db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                    } finally {
                        // endTransaction sits in a finally so the transaction is always closed,
                        // whether it commits or rolls back. Leaving it open would block later
                        // writes on this database.
                        __db.endTransaction();
                    }
                } finally {
                    // Released only after the transaction has ended, so the statement returns to
                    // the pool on every path, including an exception thrown by the delete.
                    statement.release(acquire);
                }
                return kotlin.Unit;
            }
            1 -> {
                // Branches 1 through 6 run identical bodies and differ only in their tag. Each
                // hands the work to the view model and returns at once without waiting on any
                // result.
                viewModel.getRemoteProductsIds();
                return kotlin.Unit;
            }
            2 -> {
                viewModel.getRemoteProductsIds();
                return kotlin.Unit;
            }
            3 -> {
                viewModel.getRemoteProductsIds();
                return kotlin.Unit;
            }
            4 -> {
                viewModel.getRemoteProductsIds();
                return kotlin.Unit;
            }
            5 -> {
                viewModel.getRemoteProductsIds();
                return kotlin.Unit;
            }
            6 -> {
                viewModel.getRemoteProductsIds();
                return kotlin.Unit;
            }
            7 -> {
                // Branch 7 first resets the search to a default SearchParameter, so the full
                // product list is not filtered by whatever search was set before.
                var value = SearchParameter();
                viewModel._searchParameter.value = value;
                // Logs the size of the cached full list. When allProducts holds null, the string
                // concatenation prints "null".
                Log.d("VC", ("getAllProducts " + viewModel.allProducts.value?.size));
                // The database is read only when the cached full list is null or has no elements.
                // A non-empty cache skips the query and goes to the else branch at the end.
                if (viewModel.allProducts.value.isNullOrEmpty()) {
                    Log.d("VC", "getAllProducts get local");
                    var productDao = viewModel.searchRepository.database.productDao();
                    // The SQL text is fixed and has no bound arguments. The WHERE clause filters
                    // rows on the transportation and subtype columns. The returned query object is
                    // released in the finally below, together with the cursor.
                    var roomQuery = LocationHelper.acquire(0, "SELECT * FROM product WHERE transportation  NOT LIKE \'OPTIONAl_FLIGHT\'\n        AND ((subtype==\'HOTEL\') || (subtype==\'TO\'))");
                    var __db = productDao.__db;
                    __db.assertNotSuspendingTransaction();
                    // Opens a plain cursor on the database with no cancellation signal. The cursor
                    // has to be closed by the caller, which the finally below does.
                    var query: Cursor = query(__db, roomQuery, false, null);
                    // list takes the value of the try block, which is the filled ArrayList. The
                    // finally runs whether reading succeeds or throws, so the cursor and query are
                    // always freed.
                    val list = try {
                        // All column indexes are looked up once before the row loop.
                        // getColumnIndexOrThrow throws IllegalArgumentException when a name is
                        // missing from the result, so a table without any of these columns fails
                        // before any row is read.
                        var productIdIndex: Int = getColumnIndexOrThrow(query, "product_id");
                        var typeIndex: Int = getColumnIndexOrThrow(query, "type");
                        var subtypeIndex: Int = getColumnIndexOrThrow(query, "subtype");
                        var sourceIndex: Int = getColumnIndexOrThrow(query, "source");
                        var nameIndex: Int = getColumnIndexOrThrow(query, "name");
                        var imageIndex: Int = getColumnIndexOrThrow(query, "image");
                        var priceIndex: Int = getColumnIndexOrThrow(query, "price");
                        var discountIndex: Int = getColumnIndexOrThrow(query, "discount");
                        var currencyIndex: Int = getColumnIndexOrThrow(query, "currency");
                        var destinationNameIndex: Int = getColumnIndexOrThrow(query, "destinationName");
                        var veryFlexibleServiceIndex: Int = getColumnIndexOrThrow(query, "veryFlexibleService");
                        var countryIndex: Int = getColumnIndexOrThrow(query, "country");
                        var shortDescIndex: Int = getColumnIndexOrThrow(query, "shortDesc");
                        var latitudeIndex: Int = getColumnIndexOrThrow(query, "latitude");
                        var longitudeIndex: Int = getColumnIndexOrThrow(query, "longitude");
                        var languageIndex: Int = getColumnIndexOrThrow(query, "language");
                        var offerStartDateIndex: Int = getColumnIndexOrThrow(query, "offerStartDate");
                        var offerEndDateIndex: Int = getColumnIndexOrThrow(query, "offerEndDate");
                        var publishingStatusIndex: Int = getColumnIndexOrThrow(query, "publishingStatus");
                        var publishingStatusVipIndex: Int = getColumnIndexOrThrow(query, "publishingStatusVip");
                        var pricePreLabelIndex: Int = getColumnIndexOrThrow(query, "pricePreLabel");
                        var pricePostLabelIndex: Int = getColumnIndexOrThrow(query, "pricePostLabel");
                        var pricePostLabelWithTransportationIndex: Int = getColumnIndexOrThrow(query, "pricePostLabelWithTransportation");
                        var exclusiveOfferIndex: Int = getColumnIndexOrThrow(query, "exclusiveOffer");
                        var thematicsIndex: Int = getColumnIndexOrThrow(query, "thematics");
                        var subtypeTagsIndex: Int = getColumnIndexOrThrow(query, "subtypeTags");
                        var galleryIndex: Int = getColumnIndexOrThrow(query, "gallery");
                        var admLocationsIndex: Int = getColumnIndexOrThrow(query, "admLocations");
                        var destinationsIndex: Int = getColumnIndexOrThrow(query, "destinations");
                        var vipAdvantagesIndex: Int = getColumnIndexOrThrow(query, "vipAdvantages");
                        var servicesIndex: Int = getColumnIndexOrThrow(query, "services");
                        var whatWeLoveIndex: Int = getColumnIndexOrThrow(query, "whatWeLove");
                        var experienceIndex: Int = getColumnIndexOrThrow(query, "experience");
                        var directionsIndex: Int = getColumnIndexOrThrow(query, "directions");
                        var locationIndex: Int = getColumnIndexOrThrow(query, "location");
                        var recommendedActivitiesIndex: Int = getColumnIndexOrThrow(query, "recommendedActivities");
                        var conditionsIndex: Int = getColumnIndexOrThrow(query, "conditions");
                        var opinionsIndex: Int = getColumnIndexOrThrow(query, "opinions");
                        var productBlocksIndex: Int = getColumnIndexOrThrow(query, "ProductBlocks");
                        var contentBlocksIndex: Int = getColumnIndexOrThrow(query, "contentBlocks");
                        var roomDetailsIndex: Int = getColumnIndexOrThrow(query, "roomDetails");
                        var maxAllowedBabiesIndex: Int = getColumnIndexOrThrow(query, "maxAllowedBabies");
                        var maxAllowedChildrenIndex: Int = getColumnIndexOrThrow(query, "maxAllowedChildren");
                        var maxBabyAgeIndex: Int = getColumnIndexOrThrow(query, "maxBabyAge");
                        var maxChildAgeIndex: Int = getColumnIndexOrThrow(query, "maxChildAge");
                        var adultsOnlyIndex: Int = getColumnIndexOrThrow(query, "adultsOnly");
                        var roomTabTitleIndex: Int = getColumnIndexOrThrow(query, "roomTabTitle");
                        var servicesTitleIndex: Int = getColumnIndexOrThrow(query, "servicesTitle");
                        var videoIndex: Int = getColumnIndexOrThrow(query, "video");
                        var recommendedActivitiesTitleIndex: Int = getColumnIndexOrThrow(query, "recommendedActivitiesTitle");
                        var advantagesIndex: Int = getColumnIndexOrThrow(query, "advantages");
                        var includedAddedValuesIndex: Int = getColumnIndexOrThrow(query, "includedAddedValues");
                        var nonIncludedAddedValuesIndex: Int = getColumnIndexOrThrow(query, "nonIncludedAddedValues");
                        var disponibilitiesIndex: Int = getColumnIndexOrThrow(query, "disponibilities");
                        var contactInfoIndex: Int = getColumnIndexOrThrow(query, "contactInfo");
                        var contactScheduleIndex: Int = getColumnIndexOrThrow(query, "contactSchedule");
                        var lastViewedAtIndex: Int = getColumnIndexOrThrow(query, "lastViewedAt");
                        var favoritedAtIndex: Int = getColumnIndexOrThrow(query, "favoritedAt");
                        var userDistanceIndex: Int = getColumnIndexOrThrow(query, "userDistance");
                        var distanceIndex: Int = getColumnIndexOrThrow(query, "distance");
                        var priceWithFlightsIndex: Int = getColumnIndexOrThrow(query, "priceWithFlights");
                        var titleWithTransportationIndex: Int = getColumnIndexOrThrow(query, "titleWithTransportation");
                        var titleWithoutTransportationIndex: Int = getColumnIndexOrThrow(query, "titleWithoutTransportation");
                        var locationDescriptionIndex: Int = getColumnIndexOrThrow(query, "locationDescription");
                        var departureCitiesIndex: Int = getColumnIndexOrThrow(query, "departureCities");
                        var durationDescriptionIndex: Int = getColumnIndexOrThrow(query, "durationDescription");
                        var hotelDurationDescriptionIndex: Int = getColumnIndexOrThrow(query, "hotelDurationDescription");
                        var weightIndex: Int = getColumnIndexOrThrow(query, "weight");
                        var relatedProductIdIndex: Int = getColumnIndexOrThrow(query, "relatedProductId");
                        var relatedProductsIndex: Int = getColumnIndexOrThrow(query, "relatedProducts");
                        var relatedProductIndex: Int = getColumnIndexOrThrow(query, "relatedProduct");
                        var transportationModeIndex: Int = getColumnIndexOrThrow(query, "transportationMode");
                        var transportationIndex: Int = getColumnIndexOrThrow(query, "transportation");
                        var amountBeforeDiscountIndex: Int = getColumnIndexOrThrow(query, "amountBeforeDiscount");
                        var salesModeIndex: Int = getColumnIndexOrThrow(query, "salesMode");
                        var isFavIndex: Int = getColumnIndexOrThrow(query, "isFav");
                        var cmsContentSectionIndex: Int = getColumnIndexOrThrow(query, "cmsContentSection");
                        var onlyEliteIndex: Int = getColumnIndexOrThrow(query, "onlyElite");
                        var flagsIndex: Int = getColumnIndexOrThrow(query, "flags");
                        var flightsIncludedIndex: Int = getColumnIndexOrThrow(query, "flightsIncluded");
                        // The list is sized from the cursor's row count up front. Getting the
                        // count makes the cursor work out how many rows match before the first row
                        // is read.
                        var arrayList: ArrayList<Product> = ArrayList<Product>(query.count);
                        // moveToNext returns false once it is past the last row. Zero matching
                        // rows leave the list empty and the loop body never runs.
                        while (query.moveToNext()) {
                            // Columns mapped to non-null Kotlin types are read with no NULL check.
                            // A NULL in productId, price, latitude, longitude, distance, weight or
                            // similar columns reads as 0 or 0.0 from Android's SQLite cursor.
                            var productId: Int = query.getInt(productIdIndex);
                            // Columns mapped to nullable types check isNull first, so SQL NULL
                            // becomes Kotlin null rather than a default value.
                            var type: String? = if (query.isNull(typeIndex)) null else query.getString(typeIndex);
                            var subtype: String? = if (query.isNull(subtypeIndex)) null else query.getString(subtypeIndex);
                            var source: String? = if (query.isNull(sourceIndex)) null else query.getString(sourceIndex);
                            var name: String? = if (query.isNull(nameIndex)) null else query.getString(nameIndex);
                            var image: String? = if (query.isNull(imageIndex)) null else query.getString(imageIndex);
                            var price: Double = query.getDouble(priceIndex);
                            // discount keeps NULL and zero apart. A NULL column gives null, while
                            // a stored 0 gives 0.0.
                            var discount: Double?
                            if (query.isNull(discountIndex)) {
                                discount = null
                            } else {
                                discount = query.getDouble(discountIndex);
                            }
                            var currency: String? = if (query.isNull(currencyIndex)) null else query.getString(currencyIndex);
                            var destinationName: String? = if (query.isNull(destinationNameIndex)) null else query.getString(destinationNameIndex);
                            // Text columns holding structured values go through the imported
                            // converters, which receive null when the column is NULL. What each
                            // converter returns for null depends on that converter.
                            var veryFlexibleService = toVeryFlexibleService(if (query.isNull(veryFlexibleServiceIndex)) null else query.getString(veryFlexibleServiceIndex));
                            var country: String? = if (query.isNull(countryIndex)) null else query.getString(countryIndex);
                            var shortDesc: String? = if (query.isNull(shortDescIndex)) null else query.getString(shortDescIndex);
                            var latitude: Double = query.getDouble(latitudeIndex);
                            var longitude: Double = query.getDouble(longitudeIndex);
                            var language: String? = if (query.isNull(languageIndex)) null else query.getString(languageIndex);
                            // Dates are stored as epoch milliseconds in a Long column. NULL gives
                            // a null Date, while a stored 0 still builds a Date at the epoch
                            // instead of null.
                            var offerStartDateValue: Long? = if (query.isNull(offerStartDateIndex)) null else query.getLong(offerStartDateIndex);
                            var offerStartDate: Date? = if (offerStartDateValue != null) Date(offerStartDateValue) else null;
                            var offerEndDateValue: Long? = if (query.isNull(offerEndDateIndex)) null else query.getLong(offerEndDateIndex);
                            var offerEndDate: Date? = if (offerEndDateValue != null) Date(offerEndDateValue) else null;
                            var publishingStatus: String? = if (query.isNull(publishingStatusIndex)) null else query.getString(publishingStatusIndex);
                            var publishingStatusForVipTier = toPublishingStatusForVipTier(if (query.isNull(publishingStatusVipIndex)) null else query.getString(publishingStatusVipIndex));
                            var pricePreLabel: String? = if (query.isNull(pricePreLabelIndex)) null else query.getString(pricePreLabelIndex);
                            var pricePostLabel: String? = if (query.isNull(pricePostLabelIndex)) null else query.getString(pricePostLabelIndex);
                            var pricePostLabelWithTransportation: String? = if (query.isNull(pricePostLabelWithTransportationIndex)) null else query.getString(pricePostLabelWithTransportationIndex);
                            // Booleans are stored as integers, and any non-zero value counts as
                            // true. For example, 1 or 2 gives true, and 0 gives false. A NULL
                            // reads as 0, so it also gives false.
                            var exclusiveOffer: Boolean
                            if (query.getInt(exclusiveOfferIndex) != 0) {
                                exclusiveOffer = true;
                            } else {
                                exclusiveOffer = false
                            }
                            // fromString is shared by every list-like text column: thematics,
                            // subtypeTags, gallery, admLocations, destinations, conditions,
                            // advantages, the added-value lists, relatedProduct and flags.
                            var thematics = fromString(if (query.isNull(thematicsIndex)) null else query.getString(thematicsIndex));
                            var subtypeTags = fromString(if (query.isNull(subtypeTagsIndex)) null else query.getString(subtypeTagsIndex));
                            var gallery = fromString(if (query.isNull(galleryIndex)) null else query.getString(galleryIndex));
                            var admLocations = fromString(if (query.isNull(admLocationsIndex)) null else query.getString(admLocationsIndex));
                            var destinations = fromString(if (query.isNull(destinationsIndex)) null else query.getString(destinationsIndex));
                            var vipAdvantage = toVipAdvantage(if (query.isNull(vipAdvantagesIndex)) null else query.getString(vipAdvantagesIndex));
                            var services = toPictoPngAddedValues(if (query.isNull(servicesIndex)) null else query.getString(servicesIndex));
                            var whatWeLove = toPictoPngAddedValues(if (query.isNull(whatWeLoveIndex)) null else query.getString(whatWeLoveIndex));
                            var experience = toExperience(if (query.isNull(experienceIndex)) null else query.getString(experienceIndex));
                            var directions = toProductLocations(if (query.isNull(directionsIndex)) null else query.getString(directionsIndex));
                            var location = toLocation(if (query.isNull(locationIndex)) null else query.getString(locationIndex));
                            var recommendedActivities = toRecommendedActivities(if (query.isNull(recommendedActivitiesIndex)) null else query.getString(recommendedActivitiesIndex));
                            var conditions = fromString(if (query.isNull(conditionsIndex)) null else query.getString(conditionsIndex));
                            var opinion = toOpinion(if (query.isNull(opinionsIndex)) null else query.getString(opinionsIndex));
                            var productBlocks = toProductBlocks(if (query.isNull(productBlocksIndex)) null else query.getString(productBlocksIndex));
                            var contentBlocks = toContentBlocks(if (query.isNull(contentBlocksIndex)) null else query.getString(contentBlocksIndex));
                            var rooms = toRooms(if (query.isNull(roomDetailsIndex)) null else query.getString(roomDetailsIndex));
                            // The capacity limits stay nullable, so a NULL limit stays distinct
                            // from a stored limit of 0.
                            var maxAllowedBabies: Int? = if (query.isNull(maxAllowedBabiesIndex)) null else query.getInt(maxAllowedBabiesIndex);
                            var maxAllowedChildren: Int? = if (query.isNull(maxAllowedChildrenIndex)) null else query.getInt(maxAllowedChildrenIndex);
                            var maxBabyAge: Int? = if (query.isNull(maxBabyAgeIndex)) null else query.getInt(maxBabyAgeIndex);
                            var maxChildAge: Int? = if (query.isNull(maxChildAgeIndex)) null else query.getInt(maxChildAgeIndex);
                            // adultsOnly follows the same non-zero rule as exclusiveOffer, so a
                            // NULL column gives false, not null.
                            var adultsOnly: Boolean
                            if (query.getInt(adultsOnlyIndex) != 0) {
                                adultsOnly = true;
                            } else {
                                adultsOnly = false
                            }
                            var roomTabTitle: String? = if (query.isNull(roomTabTitleIndex)) null else query.getString(roomTabTitleIndex);
                            var servicesTitle: String? = if (query.isNull(servicesTitleIndex)) null else query.getString(servicesTitleIndex);
                            var video = toVideo(if (query.isNull(videoIndex)) null else query.getString(videoIndex));
                            var recommendedActivitiesTitle: String? = if (query.isNull(recommendedActivitiesTitleIndex)) null else query.getString(recommendedActivitiesTitleIndex);
                            var advantages = fromString(if (query.isNull(advantagesIndex)) null else query.getString(advantagesIndex));
                            var includedAddedValues = fromString(if (query.isNull(includedAddedValuesIndex)) null else query.getString(includedAddedValuesIndex));
                            var nonIncludedAddedValues = fromString(if (query.isNull(nonIncludedAddedValuesIndex)) null else query.getString(nonIncludedAddedValuesIndex));
                            // The Product value is read from the column named disponibilities and
                            // passed to toAvailabilities, so the field and column names differ
                            // here.
                            var availabilities = toAvailabilities(if (query.isNull(disponibilitiesIndex)) null else query.getString(disponibilitiesIndex));
                            var contactInfo: String? = if (query.isNull(contactInfoIndex)) null else query.getString(contactInfoIndex);
                            var contactSchedule: String? = if (query.isNull(contactScheduleIndex)) null else query.getString(contactScheduleIndex);
                            var lastViewedAtValue: Long? = if (query.isNull(lastViewedAtIndex)) null else query.getLong(lastViewedAtIndex);
                            var lastViewedAt: Date? = if (lastViewedAtValue != null) Date(lastViewedAtValue) else null;
                            var favoritedAtValue: Long? = if (query.isNull(favoritedAtIndex)) null else query.getLong(favoritedAtIndex);
                            var favoritedAt: Date? = if (favoritedAtValue != null) Date(favoritedAtValue) else null;
                            var userDistance: Double = query.getDouble(userDistanceIndex);
                            var distance: Double = query.getDouble(distanceIndex);
                            // priceWithFlights and amountBeforeDiscount are read as Int, unlike
                            // price, which is read as a Double.
                            var priceWithFlights: Int = query.getInt(priceWithFlightsIndex);
                            var titleWithTransportation: String? = if (query.isNull(titleWithTransportationIndex)) null else query.getString(titleWithTransportationIndex);
                            var titleWithoutTransportation: String? = if (query.isNull(titleWithoutTransportationIndex)) null else query.getString(titleWithoutTransportationIndex);
                            var locationDescription: String? = if (query.isNull(locationDescriptionIndex)) null else query.getString(locationDescriptionIndex);
                            var departureCities: String? = if (query.isNull(departureCitiesIndex)) null else query.getString(departureCitiesIndex);
                            var durationDescription: String? = if (query.isNull(durationDescriptionIndex)) null else query.getString(durationDescriptionIndex);
                            var hotelDurationDescription: String? = if (query.isNull(hotelDurationDescriptionIndex)) null else query.getString(hotelDurationDescriptionIndex);
                            var weight: Int = query.getInt(weightIndex);
                            var relatedProductId: String? = if (query.isNull(relatedProductIdIndex)) null else query.getString(relatedProductIdIndex);
                            var relatedProducts = toProducts(if (query.isNull(relatedProductsIndex)) null else query.getString(relatedProductsIndex));
                            var relatedProduct = fromString(if (query.isNull(relatedProductIndex)) null else query.getString(relatedProductIndex));
                            var transportationMode: String? = if (query.isNull(transportationModeIndex)) null else query.getString(transportationModeIndex);
                            var transportation: String? = if (query.isNull(transportationIndex)) null else query.getString(transportationIndex);
                            var amountBeforeDiscount: Int = query.getInt(amountBeforeDiscountIndex);
                            var salesMode: String? = if (query.isNull(salesModeIndex)) null else query.getString(salesModeIndex);
                            // isFav is read as text, not as an integer flag, so it goes straight
                            // through as a nullable String.
                            var isFav: String? = if (query.isNull(isFavIndex)) null else query.getString(isFavIndex);
                            var cmsContent = toCMSContent(if (query.isNull(cmsContentSectionIndex)) null else query.getString(cmsContentSectionIndex));
                            // onlyElite has three states: NULL gives null, 0 gives false, and any
                            // other number gives true. For example, 5 gives true.
                            var onlyEliteValue: Int? = if (query.isNull(onlyEliteIndex)) null else query.getInt(onlyEliteIndex);
                            var onlyElite: Boolean?
                            if (onlyEliteValue == null) {
                                onlyElite = null
                            } else {
                                onlyElite = if (onlyEliteValue != 0) true else false
                            }
                            // Product is built from positional arguments, so their order must
                            // match its constructor exactly. Swapping two values of the same type,
                            // such as latitude and longitude, would compile but store them in the
                            // wrong fields. flags is converted inline as the last argument.
                            var product: Product = Product(productId, type, subtype, source, name, image, price, discount, currency, destinationName, veryFlexibleService, country, shortDesc, latitude, longitude, language, offerStartDate, offerEndDate, publishingStatus, publishingStatusForVipTier, pricePreLabel, pricePostLabel, pricePostLabelWithTransportation, exclusiveOffer, thematics, subtypeTags, gallery, admLocations, destinations, vipAdvantage, services, whatWeLove, experience, directions, location, recommendedActivities, conditions, opinion, productBlocks, contentBlocks, rooms, maxAllowedBabies, maxAllowedChildren, maxBabyAge, maxChildAge, adultsOnly, roomTabTitle, servicesTitle, video, recommendedActivitiesTitle, advantages, includedAddedValues, nonIncludedAddedValues, availabilities, contactInfo, contactSchedule, lastViewedAt, favoritedAt, userDistance, distance, priceWithFlights, titleWithTransportation, titleWithoutTransportation, locationDescription, departureCities, durationDescription, hotelDurationDescription, weight, relatedProductId, relatedProducts, relatedProduct, transportationMode, transportation, amountBeforeDiscount, salesMode, isFav, cmsContent, onlyElite, fromString(if (query.isNull(flagsIndex)) null else query.getString(flagsIndex)));
                            // flightsIncluded is set after construction rather than passed in. A
                            // NULL value reads as 0 and gives false.
                            product.flightsIncluded = query.getInt(flightsIncludedIndex) != 0;
                            arrayList.add(product);
                        }
                        // The last expression of the try block, which becomes the value of list.
                        arrayList
                    } finally {
                        query.close();
                        // The query object from acquire is handed back after the cursor closes, on
                        // both the success path and the failure path.
                        roomQuery.release();
                    }
                    Log.d("VC", ("getAllProducts " + list.size));
                    // The loaded rows are published as the visible products even when the list has
                    // no elements.
                    viewModel._products.value = list;
                    // Reads products back after the assignment above. If it is null or empty, for
                    // example when no rows matched, the search is reset again and remote ids are
                    // requested instead. Loading is not ended on this path.
                    if (viewModel.products.value.isNullOrEmpty()) {
                        viewModel._searchParameter.value = SearchParameter();
                        viewModel.getRemoteProductsIds();
                    } else {
                        // A non-empty local result is also stored as the repository's full product
                        // list before loading is ended.
                        viewModel.searchRepository._allProducts.value = list;
                        viewModel.disableProductLoading();
                    }
                } else {
                    // Cache hit: the cached full list becomes the visible products with no
                    // database access, and loading ends at once.
                    viewModel._products.value = viewModel.allProducts.value;
                    viewModel.disableProductLoading();
                }
                return kotlin.Unit;
            }
            else -> {
                // Used for tag 8 and for any tag outside 0 to 7. It reads the current search
                // parameter, whose fields drive the DAO search below.
                var value: com.syvovan.app.models.local.SearchParameter = viewModel.searchParameter.value;
                // Turns off the app-wide product loader flag before the query runs, not after it.
                App.showLoaderProduct.value = false;
                // Passes the latitude and longitude of the north-east and south-west corners of
                // the zone rectangle. If the rectangle or a point is null, the matching argument
                // is null. A null id list is replaced by a list holding only 0, so the DAO always
                // gets a non-null list.
                var liveProducts = viewModel.searchRepository.database.productDao().getLiveProductBySearch(value.zoneRectangle?.northEastPoint?.latitude, value.zoneRectangle?.northEastPoint?.longitude, value.zoneRectangle?.southWestPoint?.latitude, value.zoneRectangle?.southWestPoint?.longitude, value.listIdTotake() ?: listOf(0), value.admLocation, value.destinations);
                Log.d("VC", ("getLocalLiveProductsBySearch " + liveProducts.size));
                // The results replace the repository's full product list only when the search has
                // no criteria and something was found. A filtered search, or an empty result,
                // leaves that cache as it was.
                if (viewModel.searchParameter.value.isEmpty() && liveProducts.isNotEmpty()) {
                    viewModel.searchRepository._allProducts.value = liveProducts;
                }
                // When a zone point is set, the visible list is the result of distanceLeastAt on
                // that point. Without a zone point, the DAO results are shown as returned.
                if (viewModel.searchParameter.value.zonePoint != null) {
                    viewModel._products.value = liveProducts.distanceLeastAt(viewModel.searchParameter.value.zonePoint);
                } else {
                    viewModel._products.value = liveProducts;
                }
                // Loading is ended whichever list was published, including an empty one.
                viewModel.disableProductLoading();
                return kotlin.Unit;
            }
        }
    }

    /**
     * Builds the instance that invoke runs, using the same view model, the given completion and
     * this instance's tag. The value argument is ignored. A tag outside 0 to 7 becomes 8: an
     * instance tagged 12 creates one tagged 8, which reaches the same search body that 12 reaches
     * in invokeSuspend.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (classId) {
            0 -> return DeleteProductsLambda(viewModel, completion as Continuation<Any?>, 0)
            1 -> return DeleteProductsLambda(viewModel, completion as Continuation<Any?>, 1)
            2 -> return DeleteProductsLambda(viewModel, completion as Continuation<Any?>, 2)
            3 -> return DeleteProductsLambda(viewModel, completion as Continuation<Any?>, 3)
            4 -> return DeleteProductsLambda(viewModel, completion as Continuation<Any?>, 4)
            5 -> return DeleteProductsLambda(viewModel, completion as Continuation<Any?>, 5)
            6 -> return DeleteProductsLambda(viewModel, completion as Continuation<Any?>, 6)
            7 -> return DeleteProductsLambda(viewModel, completion as Continuation<Any?>, 7)
            else -> return DeleteProductsLambda(viewModel, completion as Continuation<Any?>, 8)
        }
    }
}
