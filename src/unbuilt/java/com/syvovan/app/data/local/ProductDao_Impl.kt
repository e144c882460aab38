package com.syvovan.app.data.local

import android.database.Cursor

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.`WorkSpecDao_Impl$2`
import androidx.work.impl.model.`WorkTagDao_Impl$1`

import coil3.network.internal.fromString
import coil3.network.internal.toAvailabilities
import coil3.network.internal.toCMSContent
import coil3.network.internal.toContentBlocks
import coil3.network.internal.toExperience
import coil3.network.internal.toLocation
import coil3.network.internal.toOpinion
import coil3.network.internal.toPictoPngAddedValues
import coil3.network.internal.toProductBlocks
import coil3.network.internal.toProductLocations
import coil3.network.internal.toProducts
import coil3.network.internal.toPublishingStatusForVipTier
import coil3.network.internal.toRecommendedActivities
import coil3.network.internal.toRooms
import coil3.network.internal.toVeryFlexibleService
import coil3.network.internal.toVideo
import coil3.network.internal.toVipAdvantage
import coil3.util.DrawableUtils

import com.airbnb.lottie.L
import com.syvovan.app.models.local.Opinion
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.models.local.product.Location
import com.syvovan.app.models.local.product.PublishingStatusForVipTier
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.models.local.product.Video
import com.syvovan.app.models.local.product.VipAdvantage

import java.util.ArrayList
import java.util.Date

/**
 * Reads and writes rows of the product table through the given database. It keeps one helper for
 * inserts and several reusable statements, all created once here and shared by every call.
 */
class ProductDao_Impl(
  database: Database,
) {
  @JvmField
  val __db: RoomDatabase

  @JvmField
  val __insertionAdapterOfProduct: `WorkTagDao_Impl$1`

  @JvmField
  val __preparedStmtOfDeleteProducts: `WorkSpecDao_Impl$2`

  @JvmField
  val __preparedStmtOfUpdateFav: `WorkSpecDao_Impl$2`

  @JvmField
  val __preparedStmtOfUpdateViewed: `WorkSpecDao_Impl$2`

  @JvmField
  val __preparedStmtOfUnsetLocalFavoriteProduct: `WorkSpecDao_Impl$2`

  @JvmField
  val __preparedStmtOfUpdateWeight: `WorkSpecDao_Impl$2`

  /**
   * Each statement helper is built eagerly, so the instance is ready before its first query. The
   * numeric arguments choose which statement each helper carries. Keep each number paired with the
   * field that uses it.
   */
  init {
    this.__db = database
    this.__insertionAdapterOfProduct = `WorkTagDao_Impl$1`(database, 9, false)
    // Constructed but never kept or used
    `WorkTagDao_Impl$1`(database, 10)
    this.__preparedStmtOfDeleteProducts = `WorkSpecDao_Impl$2`(database, 12)
    this.__preparedStmtOfUpdateFav = `WorkSpecDao_Impl$2`(database, 13)
    this.__preparedStmtOfUpdateViewed = `WorkSpecDao_Impl$2`(database, 14)
    this.__preparedStmtOfUnsetLocalFavoriteProduct = `WorkSpecDao_Impl$2`(database, 15)
    // Constructed but never kept or used
    `WorkSpecDao_Impl$2`(database, 16)
    this.__preparedStmtOfUpdateWeight = `WorkSpecDao_Impl$2`(database, 17)
  }

  /**
   * Builds the search SQL at run time because the departure-id list sets how many placeholders
   * there are. The statement always has 19 fixed placeholders plus two copies of the id list. Bind
   * positions below are counted against exactly this text, so any change to the appended fragments
   * must be matched in the binding indexes and in the argument count.
   */
  fun getLiveProductBySearch(
    latitudeMin: Double?,
    latitudeMax: Double?,
    longitudeMonMax: Double?,
    longitudeMax: Double?,
    departureDateListId: List<Int?>?,
    query: String?,
    transportation: String?,
  ): ArrayList<Product> {
    val _stringBuilder: StringBuilder = L.newStringBuilder()
    _stringBuilder.append("SELECT * FROM product ")
    _stringBuilder.append("\n")
    // The name filter sits inside a SQL comment, so its :name markers are neither placeholders nor
    // counted. The leading AND of the next group is commented out for the same reason, which makes
    // that group the first condition after WHERE.
    _stringBuilder.append("        WHERE /*(:name IS NULL OR name LIKE '%' || :name || '%' OR country LIKE '%' || :name || '%' OR destinationName LIKE '%' ||:name|| '%' OR destinations LIKE '%' ||:name|| '%' )*/")
    _stringBuilder.append("\n")
    _stringBuilder.append("        /*AND*/ (")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL OR latitude <= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND (")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL OR latitude >= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND (")
    _stringBuilder.append("\n")
    // This branch applies when the two bounds do not wrap. A longitude passes only if it lies
    // between them.
    _stringBuilder.append("        -- Cas où on ne traverse pas le méridien de 180°")
    _stringBuilder.append("\n")
    _stringBuilder.append("        (")
    _stringBuilder.append("?")
    _stringBuilder.append(" > ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND longitude <= ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND longitude >= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        OR")
    _stringBuilder.append("\n")
    // This branch handles a range that wraps past 180°. A longitude passes if it sits on either
    // side of the break. For bounds 170 and -170, both 175 and -175 match but 0 does not.
    _stringBuilder.append("        -- Cas où on traverse le méridien de 180°")
    _stringBuilder.append("\n")
    _stringBuilder.append("        (")
    _stringBuilder.append("?")
    _stringBuilder.append(" < ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND (longitude <= ")
    _stringBuilder.append("?")
    _stringBuilder.append(" OR longitude >= ")
    _stringBuilder.append("?")
    _stringBuilder.append("))")
    _stringBuilder.append("\n")
    _stringBuilder.append("        OR ")
    _stringBuilder.append("\n")
    // If either of these two placeholders is bound NULL, the whole longitude group is true and no
    // row is dropped for its longitude.
    _stringBuilder.append("        -- Cas où on ne connait pas les coordonnées")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL OR ")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL")
    _stringBuilder.append("\n")
    _stringBuilder.append("        )")
    _stringBuilder.append("\n")
    _stringBuilder.append("\n")
    // Every id in the list also fills the first IN. Passing 0 among the ids therefore makes that
    // IN true for every row and switches the departure filter off. Otherwise only rows whose
    // product_id is in the list pass.
    _stringBuilder.append("        AND (/*:departureDateListId IS NULL*/ 0 IN (")
    // A null list still gets one placeholder, so the IN stays syntactically valid. That
    // placeholder is bound NULL below.
    val _stringBuilder_size: Int = if (departureDateListId == null) 1 else departureDateListId.size
    L.appendPlaceholders(_stringBuilder, _stringBuilder_size)
    _stringBuilder.append(") OR product_id IN (")
    val _stringBuilder_size_1: Int = if (departureDateListId == null) 1 else departureDateListId.size
    L.appendPlaceholders(_stringBuilder, _stringBuilder_size_1)
    _stringBuilder.append("))")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND (")
    _stringBuilder.append("?")
    // The value is wrapped in double quotes inside the pattern. It matches only where it appears
    // as a whole quoted element of the stored text, not as part of a longer word. The
    // destinationName test that follows is a plain substring match.
    _stringBuilder.append(" IS NULL OR  admLocations LIKE '%\"' || ")
    _stringBuilder.append("?")
    _stringBuilder.append(" || '\"%' OR  destinationName LIKE '%' || ")
    _stringBuilder.append("?")
    _stringBuilder.append(" || '%' )")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND (")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL OR  destinations LIKE '%\"' || ")
    _stringBuilder.append("?")
    _stringBuilder.append(" || '\"%' )")
    _stringBuilder.append("\n")
    // LIKE without wildcards compares the whole value, and SQLite's default LIKE ignores ASCII
    // case. Rows whose transportation spells this word in any letter case are excluded.
    _stringBuilder.append("        AND transportation  NOT LIKE 'OPTIONAl_FLIGHT'")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND ((subtype=='HOTEL') || (subtype=='TO'))")
    val _sql: String = _stringBuilder.toString()
    // 19 is the count of fixed placeholders: 14 before the lists and 5 after them. With three ids
    // the total is 19 + 3 + 3 = 25.
    val _argCount: Int = 19 + _stringBuilder_size + _stringBuilder_size_1
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    // Positions are 1-based, as SQLite binding requires. Every placeholder gets either a value or
    // an explicit NULL, so none is left unbound from an earlier use of the pooled query.
    var _argIndex: Int = 1
    if (latitudeMin == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, latitudeMin)
    }
    _argIndex = 2
    if (latitudeMin == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, latitudeMin)
    }
    _argIndex = 3
    if (longitudeMonMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, longitudeMonMax)
    }
    _argIndex = 4
    if (longitudeMonMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, longitudeMonMax)
    }
    _argIndex = 5
    if (latitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, latitudeMax)
    }
    _argIndex = 6
    if (longitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, longitudeMax)
    }
    _argIndex = 7
    if (latitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, latitudeMax)
    }
    _argIndex = 8
    if (longitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, longitudeMax)
    }
    _argIndex = 9
    if (latitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, latitudeMax)
    }
    _argIndex = 10
    if (longitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, longitudeMax)
    }
    _argIndex = 11
    if (latitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, latitudeMax)
    }
    _argIndex = 12
    if (longitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, longitudeMax)
    }
    _argIndex = 13
    if (latitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, latitudeMax)
    }
    _argIndex = 14
    if (longitudeMax == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindDouble(_argIndex, longitudeMax)
    }
    _argIndex = 15
    // A null list binds a single NULL, matching the single placeholder reserved for it above.
    if (departureDateListId == null) {
      _statement.bindNull(_argIndex)
    } else {
      // Null entries inside the list are bound as NULL. A NULL never equals any product_id, so it
      // matches no row.
      for (_item: Int? in departureDateListId) {
        if (_item == null) {
          _statement.bindNull(_argIndex)
        } else {
          _statement.bindLong(_argIndex, _item.toLong())
        }
        _argIndex++
      }
    }
    // The index is recomputed rather than taken from the loop. It stays correct when the list was
    // null and only one slot was filled. With three ids the second list starts at 18.
    _argIndex = 15 + _stringBuilder_size
    if (departureDateListId == null) {
      _statement.bindNull(_argIndex)
    } else {
      for (_item_1: Int? in departureDateListId) {
        if (_item_1 == null) {
          _statement.bindNull(_argIndex)
        } else {
          _statement.bindLong(_argIndex, _item_1.toLong())
        }
        _argIndex++
      }
    }
    // The query text fills the three placeholders of the admLocations/destinationName group, at 15
    // + n + m, 16 + n + m and 17 + n + m. A null query makes the leading IS NULL true and disables
    // that group.
    _argIndex = 15 + _stringBuilder_size + _stringBuilder_size_1
    if (query == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, query)
    }
    _argIndex = 16 + _stringBuilder_size_1 + _stringBuilder_size
    if (query == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, query)
    }
    _argIndex = 17 + _stringBuilder_size_1 + _stringBuilder_size
    if (query == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, query)
    }
    _argIndex = 18 + _stringBuilder_size_1 + _stringBuilder_size
    if (transportation == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, transportation)
    }
    _argIndex = 19 + _stringBuilder_size_1 + _stringBuilder_size
    if (transportation == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, transportation)
    }
    // Room refuses this blocking read when it is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = coil3.util.query(__db, _statement)
    try {
      // Each index points at the column named in its string, not the one its variable name
      // suggests. For example, _cursorIndexOfId reads "type" and _cursorIndexOfFlags reads
      // "flightsIncluded". The reads below pair variables by these indexes. Renaming a variable or
      // a column must keep each string matched to the value it feeds.
      val _cursorIndexOfProductId: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "product_id")
      val _cursorIndexOfId: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfType: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "subtype")
      val _cursorIndexOfSource: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "source")
      val _cursorIndexOfName: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfImage: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "image")
      val _cursorIndexOfPrice: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfDiscount: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "discount")
      val _cursorIndexOfCurrency: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "currency")
      val _cursorIndexOfDestinationId: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "destinationName")
      val _cursorIndexOfDestinationTag: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "veryFlexibleService")
      val _cursorIndexOfDestinationTitle: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "country")
      val _cursorIndexOfDestinationDescription: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "shortDesc")
      val _cursorIndexOfDestinationLatitude: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "latitude")
      val _cursorIndexOfDestinationLongitude: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "longitude")
      val _cursorIndexOfDestinationLocation: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "language")
      val _cursorIndexOfPublishingStatus: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "offerStartDate")
      val _cursorIndexOfPublishingStatusVip: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "offerEndDate")
      val _cursorIndexOfPricePreLabel: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "publishingStatus")
      val _cursorIndexOfPricePostLabel: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "publishingStatusVip")
      val _cursorIndexOfPricePostLabelWithTransportation: Int =
          DrawableUtils.getColumnIndexOrThrow(_cursor, "pricePreLabel")
      val _cursorIndexOfEperienceTag: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "pricePostLabel")
      val _cursorIndexOfEperienceTitle: Int =
          DrawableUtils.getColumnIndexOrThrow(_cursor, "pricePostLabelWithTransportation")
      val _cursorIndexOfEperienceDescription: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "exclusiveOffer")
      val _cursorIndexOfEperienceImage: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "thematics")
      val _cursorIndexOfThematics: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "subtypeTags")
      val _cursorIndexOfSubtypeTags: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "gallery")
      val _cursorIndexOfGallery: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "admLocations")
      val _cursorIndexOfAdmLocations: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "destinations")
      val _cursorIndexOfDestinations: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "vipAdvantages")
      val _cursorIndexOfVipAdvantages: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "services")
      val _cursorIndexOfServices: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "whatWeLove")
      val _cursorIndexOfWhatWeLove: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "experience")
      val _cursorIndexOfExperience: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "directions")
      val _cursorIndexOfDirections: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "location")
      val _cursorIndexOfLocation: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "recommendedActivities")
      val _cursorIndexOfRecommendedActivities: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "conditions")
      val _cursorIndexOfConditions: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "opinions")
      val _cursorIndexOfOpinions: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "ProductBlocks")
      val _cursorIndexOfProductBlocks: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "contentBlocks")
      val _cursorIndexOfContentBlocks: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "roomDetails")
      val _cursorIndexOfRoomDetails: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "maxAllowedBabies")
      val _cursorIndexOfMaxAllowedBabies: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "maxAllowedChildren")
      val _cursorIndexOfMaxAllowedChildren: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "maxBabyAge")
      val _cursorIndexOfMaxBabyAge: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "maxChildAge")
      val _cursorIndexOfMaxChildAge: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "adultsOnly")
      val _cursorIndexOfAdultsOnly: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "roomTabTitle")
      val _cursorIndexOfRoomTabTitle: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "servicesTitle")
      val _cursorIndexOfServicesTitle: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "video")
      val _cursorIndexOfVideo: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "recommendedActivitiesTitle")
      val _cursorIndexOfRecommendedActivitiesTitle: Int = DrawableUtils.getColumnIndexOrThrow(_cursor,
          "advantages")
      val _cursorIndexOfAdvantages: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "includedAddedValues")
      val _cursorIndexOfIncludedAddedValues: Int = DrawableUtils.getColumnIndexOrThrow(_cursor,
          "nonIncludedAddedValues")
      val _cursorIndexOfNonIncludedAddedValues: Int = DrawableUtils.getColumnIndexOrThrow(_cursor,
          "disponibilities")
      val _cursorIndexOfDisponibilities: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "contactInfo")
      val _cursorIndexOfContactInfo: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "contactSchedule")
      val _cursorIndexOfContactSchedule: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "lastViewedAt")
      val _cursorIndexOfLastViewedAt: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "favoritedAt")
      val _cursorIndexOfFavoritedAt: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "userDistance")
      val _cursorIndexOfUserDistance: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "distance")
      val _cursorIndexOfDistance: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "priceWithFlights")
      val _cursorIndexOfPriceWithFlights: Int = DrawableUtils.getColumnIndexOrThrow(_cursor,
          "titleWithTransportation")
      val _cursorIndexOfTitleWithTransportation: Int = DrawableUtils.getColumnIndexOrThrow(_cursor,
          "titleWithoutTransportation")
      val _cursorIndexOfTitleWithoutTransportation: Int = DrawableUtils.getColumnIndexOrThrow(_cursor,
          "locationDescription")
      val _cursorIndexOfLocationDescription: Int = DrawableUtils.getColumnIndexOrThrow(_cursor,
          "departureCities")
      val _cursorIndexOfDepartureCities: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "durationDescription")
      val _cursorIndexOfDurationDescription: Int = DrawableUtils.getColumnIndexOrThrow(_cursor,
          "hotelDurationDescription")
      val _cursorIndexOfHotelDurationDescription: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "weight")
      val _cursorIndexOfWeight: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "relatedProductId")
      val _cursorIndexOfRelatedProductId: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "relatedProducts")
      val _cursorIndexOfRelatedProducts: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "relatedProduct")
      val _cursorIndexOfRelatedProduct: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "transportationMode")
      val _cursorIndexOfTransportationMode: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "transportation")
      val _cursorIndexOfTransportation: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "amountBeforeDiscount")
      val _cursorIndexOfAmountBeforeDiscount: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "salesMode")
      val _cursorIndexOfSalesMode: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "isFav")
      val _cursorIndexOfIsFav: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "cmsContentSection")
      val _cursorIndexOfCmsContentSection: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "onlyElite")
      val _cursorIndexOfOnlyElite: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "flags")
      val _cursorIndexOfFlags: Int = DrawableUtils.getColumnIndexOrThrow(_cursor, "flightsIncluded")
      // The row count is only a capacity hint. The list still grows with each moveToNext.
      val _result: ArrayList<Product> = ArrayList<Product>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item_2: Product
        val _tmpProductId: Int
        // Columns mapped to non-null Int, Double or Boolean are read without an isNull check. They
        // rely on the column holding a value.
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId)
        val _tmpType: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpSubtype: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpSubtype = null
        } else {
          _tmpSubtype = _cursor.getString(_cursorIndexOfType)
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
        val _tmpDestinationId: String?
        if (_cursor.isNull(_cursorIndexOfDestinationId)) {
          _tmpDestinationId = null
        } else {
          _tmpDestinationId = _cursor.getString(_cursorIndexOfDestinationId)
        }
        val _tmpVeryFlexibleService: String?
        if (_cursor.isNull(_cursorIndexOfDestinationTag)) {
          _tmpVeryFlexibleService = null
        } else {
          _tmpVeryFlexibleService = _cursor.getString(_cursorIndexOfDestinationTag)
        }
        // Text columns that carry structured values go through converters. The raw string,
        // possibly null, is handed over unchanged.
        val _tmpVeryFlexibleService_1: VeryFlexibleService? = toVeryFlexibleService(_tmpVeryFlexibleService)
        val _tmpCountry: String?
        if (_cursor.isNull(_cursorIndexOfDestinationTitle)) {
          _tmpCountry = null
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfDestinationTitle)
        }
        val _tmpShortDesc: String?
        if (_cursor.isNull(_cursorIndexOfDestinationDescription)) {
          _tmpShortDesc = null
        } else {
          _tmpShortDesc = _cursor.getString(_cursorIndexOfDestinationDescription)
        }
        val _tmpLatitude: Double
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfDestinationLatitude)
        val _tmpLongitude: Double
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfDestinationLongitude)
        val _tmpLanguage: String?
        if (_cursor.isNull(_cursorIndexOfDestinationLocation)) {
          _tmpLanguage = null
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfDestinationLocation)
        }
        val _tmpOfferStartDate: Long?
        if (_cursor.isNull(_cursorIndexOfPublishingStatus)) {
          _tmpOfferStartDate = null
        } else {
          _tmpOfferStartDate = _cursor.getLong(_cursorIndexOfPublishingStatus)
        }
        // Dates are stored as epoch milliseconds. A NULL column stays a null Date instead of
        // becoming the epoch.
        val _tmpOfferStartDate_1: Date?
        _tmpOfferStartDate_1 = if (_tmpOfferStartDate == null) null else Date(_tmpOfferStartDate)
        val _tmpOfferEndDate: Long?
        if (_cursor.isNull(_cursorIndexOfPublishingStatusVip)) {
          _tmpOfferEndDate = null
        } else {
          _tmpOfferEndDate = _cursor.getLong(_cursorIndexOfPublishingStatusVip)
        }
        val _tmpOfferEndDate_1: Date?
        _tmpOfferEndDate_1 = if (_tmpOfferEndDate == null) null else Date(_tmpOfferEndDate)
        val _tmpPublishingStatus: String?
        if (_cursor.isNull(_cursorIndexOfPricePreLabel)) {
          _tmpPublishingStatus = null
        } else {
          _tmpPublishingStatus = _cursor.getString(_cursorIndexOfPricePreLabel)
        }
        val _tmpPublishingStatusForVipTier: String?
        if (_cursor.isNull(_cursorIndexOfPricePostLabel)) {
          _tmpPublishingStatusForVipTier = null
        } else {
          _tmpPublishingStatusForVipTier = _cursor.getString(_cursorIndexOfPricePostLabel)
        }
        val _tmpPublishingStatusForVipTier_1: PublishingStatusForVipTier? =
            toPublishingStatusForVipTier(_tmpPublishingStatusForVipTier)
        val _tmpPricePreLabel: String?
        if (_cursor.isNull(_cursorIndexOfPricePostLabelWithTransportation)) {
          _tmpPricePreLabel = null
        } else {
          _tmpPricePreLabel = _cursor.getString(_cursorIndexOfPricePostLabelWithTransportation)
        }
        val _tmpPricePostLabel: String?
        if (_cursor.isNull(_cursorIndexOfEperienceTag)) {
          _tmpPricePostLabel = null
        } else {
          _tmpPricePostLabel = _cursor.getString(_cursorIndexOfEperienceTag)
        }
        val _tmpPricePostLabelWithTransportation: String?
        if (_cursor.isNull(_cursorIndexOfEperienceTitle)) {
          _tmpPricePostLabelWithTransportation = null
        } else {
          _tmpPricePostLabelWithTransportation = _cursor.getString(_cursorIndexOfEperienceTitle)
        }
        val _tmpExclusiveOffer: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfEperienceDescription)
        // Booleans are stored as integers, and any non-zero value reads as true.
        _tmpExclusiveOffer = _tmp_1 != 0
        val _tmpThematics: String?
        if (_cursor.isNull(_cursorIndexOfEperienceImage)) {
          _tmpThematics = null
        } else {
          _tmpThematics = _cursor.getString(_cursorIndexOfEperienceImage)
        }
        val _tmpThematics_1 = fromString(_tmpThematics)
        val _tmpSubtypeTags: String?
        if (_cursor.isNull(_cursorIndexOfThematics)) {
          _tmpSubtypeTags = null
        } else {
          _tmpSubtypeTags = _cursor.getString(_cursorIndexOfThematics)
        }
        val _tmpSubtypeTags_1 = fromString(_tmpSubtypeTags)
        val _tmpGallery: String?
        if (_cursor.isNull(_cursorIndexOfSubtypeTags)) {
          _tmpGallery = null
        } else {
          _tmpGallery = _cursor.getString(_cursorIndexOfSubtypeTags)
        }
        val _tmpGallery_1 = fromString(_tmpGallery)
        val _tmpAdmLocations: String?
        if (_cursor.isNull(_cursorIndexOfGallery)) {
          _tmpAdmLocations = null
        } else {
          _tmpAdmLocations = _cursor.getString(_cursorIndexOfGallery)
        }
        val _tmpAdmLocations_1 = fromString(_tmpAdmLocations)
        val _tmpDestinations: String?
        if (_cursor.isNull(_cursorIndexOfAdmLocations)) {
          _tmpDestinations = null
        } else {
          _tmpDestinations = _cursor.getString(_cursorIndexOfAdmLocations)
        }
        val _tmpDestinations_1 = fromString(_tmpDestinations)
        val _tmpVipAdvantage: String?
        if (_cursor.isNull(_cursorIndexOfDestinations)) {
          _tmpVipAdvantage = null
        } else {
          _tmpVipAdvantage = _cursor.getString(_cursorIndexOfDestinations)
        }
        val _tmpVipAdvantage_1: VipAdvantage? = toVipAdvantage(_tmpVipAdvantage)
        val _tmpServices: String?
        if (_cursor.isNull(_cursorIndexOfVipAdvantages)) {
          _tmpServices = null
        } else {
          _tmpServices = _cursor.getString(_cursorIndexOfVipAdvantages)
        }
        val _tmpServices_1 = toPictoPngAddedValues(_tmpServices)
        val _tmpWhatWeLove: String?
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmpWhatWeLove = null
        } else {
          _tmpWhatWeLove = _cursor.getString(_cursorIndexOfServices)
        }
        val _tmpWhatWeLove_1 = toPictoPngAddedValues(_tmpWhatWeLove)
        val _tmpExperience: String?
        if (_cursor.isNull(_cursorIndexOfWhatWeLove)) {
          _tmpExperience = null
        } else {
          _tmpExperience = _cursor.getString(_cursorIndexOfWhatWeLove)
        }
        val _tmpExperience_1: Experience? = toExperience(_tmpExperience)
        val _tmpDirections: String?
        if (_cursor.isNull(_cursorIndexOfExperience)) {
          _tmpDirections = null
        } else {
          _tmpDirections = _cursor.getString(_cursorIndexOfExperience)
        }
        val _tmpDirections_1 = toProductLocations(_tmpDirections)
        val _tmpLocation: String?
        if (_cursor.isNull(_cursorIndexOfDirections)) {
          _tmpLocation = null
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfDirections)
        }
        val _tmpLocation_1: Location? = toLocation(_tmpLocation)
        val _tmpRecommendedActivities: String?
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpRecommendedActivities = null
        } else {
          _tmpRecommendedActivities = _cursor.getString(_cursorIndexOfLocation)
        }
        val _tmpRecommendedActivities_1 = toRecommendedActivities(_tmpRecommendedActivities)
        val _tmpConditions: String?
        if (_cursor.isNull(_cursorIndexOfRecommendedActivities)) {
          _tmpConditions = null
        } else {
          _tmpConditions = _cursor.getString(_cursorIndexOfRecommendedActivities)
        }
        val _tmpConditions_1 = fromString(_tmpConditions)
        val _tmpOpinions: String?
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmpOpinions = null
        } else {
          _tmpOpinions = _cursor.getString(_cursorIndexOfConditions)
        }
        val _tmpOpinions_1: Opinion? = toOpinion(_tmpOpinions)
        val _tmpProductBlocks: String?
        if (_cursor.isNull(_cursorIndexOfOpinions)) {
          _tmpProductBlocks = null
        } else {
          _tmpProductBlocks = _cursor.getString(_cursorIndexOfOpinions)
        }
        val _tmpProductBlocks_1 = toProductBlocks(_tmpProductBlocks)
        val _tmpContentBlocks: String?
        if (_cursor.isNull(_cursorIndexOfProductBlocks)) {
          _tmpContentBlocks = null
        } else {
          _tmpContentBlocks = _cursor.getString(_cursorIndexOfProductBlocks)
        }
        val _tmpContentBlocks_1 = toContentBlocks(_tmpContentBlocks)
        val _tmpRoomDetails: String?
        if (_cursor.isNull(_cursorIndexOfContentBlocks)) {
          _tmpRoomDetails = null
        } else {
          _tmpRoomDetails = _cursor.getString(_cursorIndexOfContentBlocks)
        }
        val _tmpRoomDetails_1 = toRooms(_tmpRoomDetails)
        val _tmpMaxAllowedBabies: Int?
        if (_cursor.isNull(_cursorIndexOfRoomDetails)) {
          _tmpMaxAllowedBabies = null
        } else {
          _tmpMaxAllowedBabies = _cursor.getInt(_cursorIndexOfRoomDetails)
        }
        val _tmpMaxAllowedChildren: Int?
        if (_cursor.isNull(_cursorIndexOfMaxAllowedBabies)) {
          _tmpMaxAllowedChildren = null
        } else {
          _tmpMaxAllowedChildren = _cursor.getInt(_cursorIndexOfMaxAllowedBabies)
        }
        val _tmpMaxBabyAge: Int?
        if (_cursor.isNull(_cursorIndexOfMaxAllowedChildren)) {
          _tmpMaxBabyAge = null
        } else {
          _tmpMaxBabyAge = _cursor.getInt(_cursorIndexOfMaxAllowedChildren)
        }
        val _tmpMaxChildAge: Int?
        if (_cursor.isNull(_cursorIndexOfMaxBabyAge)) {
          _tmpMaxChildAge = null
        } else {
          _tmpMaxChildAge = _cursor.getInt(_cursorIndexOfMaxBabyAge)
        }
        val _tmpAdultsOnly: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_cursorIndexOfMaxChildAge)
        _tmpAdultsOnly = _tmp_2 != 0
        val _tmpRoomTabTitle: String?
        if (_cursor.isNull(_cursorIndexOfAdultsOnly)) {
          _tmpRoomTabTitle = null
        } else {
          _tmpRoomTabTitle = _cursor.getString(_cursorIndexOfAdultsOnly)
        }
        val _tmpServicesTitle: String?
        if (_cursor.isNull(_cursorIndexOfRoomTabTitle)) {
          _tmpServicesTitle = null
        } else {
          _tmpServicesTitle = _cursor.getString(_cursorIndexOfRoomTabTitle)
        }
        val _tmpVideo: String?
        if (_cursor.isNull(_cursorIndexOfServicesTitle)) {
          _tmpVideo = null
        } else {
          _tmpVideo = _cursor.getString(_cursorIndexOfServicesTitle)
        }
        val _tmpVideo_1: Video? = toVideo(_tmpVideo)
        val _tmpRecommendedActivitiesTitle: String?
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpRecommendedActivitiesTitle = null
        } else {
          _tmpRecommendedActivitiesTitle = _cursor.getString(_cursorIndexOfVideo)
        }
        val _tmpAdvantages: String?
        if (_cursor.isNull(_cursorIndexOfRecommendedActivitiesTitle)) {
          _tmpAdvantages = null
        } else {
          _tmpAdvantages = _cursor.getString(_cursorIndexOfRecommendedActivitiesTitle)
        }
        val _tmpAdvantages_1 = fromString(_tmpAdvantages)
        val _tmpIncludedAddedValues: String?
        if (_cursor.isNull(_cursorIndexOfAdvantages)) {
          _tmpIncludedAddedValues = null
        } else {
          _tmpIncludedAddedValues = _cursor.getString(_cursorIndexOfAdvantages)
        }
        val _tmpIncludedAddedValues_1 = fromString(_tmpIncludedAddedValues)
        val _tmpNonIncludedAddedValues: String?
        if (_cursor.isNull(_cursorIndexOfIncludedAddedValues)) {
          _tmpNonIncludedAddedValues = null
        } else {
          _tmpNonIncludedAddedValues = _cursor.getString(_cursorIndexOfIncludedAddedValues)
        }
        val _tmpNonIncludedAddedValues_1 =
            fromString(_tmpNonIncludedAddedValues)
        val _tmpDisponibilities: String?
        if (_cursor.isNull(_cursorIndexOfNonIncludedAddedValues)) {
          _tmpDisponibilities = null
        } else {
          _tmpDisponibilities = _cursor.getString(_cursorIndexOfNonIncludedAddedValues)
        }
        val _tmpDisponibilities_1 = toAvailabilities(_tmpDisponibilities)
        val _tmpContactInfo: String?
        if (_cursor.isNull(_cursorIndexOfDisponibilities)) {
          _tmpContactInfo = null
        } else {
          _tmpContactInfo = _cursor.getString(_cursorIndexOfDisponibilities)
        }
        val _tmpContactSchedule: String?
        if (_cursor.isNull(_cursorIndexOfContactInfo)) {
          _tmpContactSchedule = null
        } else {
          _tmpContactSchedule = _cursor.getString(_cursorIndexOfContactInfo)
        }
        val _tmpLastViewedAt: Long?
        if (_cursor.isNull(_cursorIndexOfContactSchedule)) {
          _tmpLastViewedAt = null
        } else {
          _tmpLastViewedAt = _cursor.getLong(_cursorIndexOfContactSchedule)
        }
        val _tmpLastViewedAt_1: java.util.Date?
        _tmpLastViewedAt_1 = if (_tmpLastViewedAt == null) null else Date(_tmpLastViewedAt)
        val _tmpFavoritedAt: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewedAt)) {
          _tmpFavoritedAt = null
        } else {
          _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfLastViewedAt)
        }
        val _tmpFavoritedAt_1: java.util.Date?
        _tmpFavoritedAt_1 = if (_tmpFavoritedAt == null) null else Date(_tmpFavoritedAt)
        val _tmpUserDistance: Double
        _tmpUserDistance = _cursor.getDouble(_cursorIndexOfFavoritedAt)
        val _tmpDistance: Double
        _tmpDistance = _cursor.getDouble(_cursorIndexOfUserDistance)
        val _tmpPriceWithFlights: Int
        _tmpPriceWithFlights = _cursor.getInt(_cursorIndexOfDistance)
        val _tmpTitleWithTransportation: String?
        if (_cursor.isNull(_cursorIndexOfPriceWithFlights)) {
          _tmpTitleWithTransportation = null
        } else {
          _tmpTitleWithTransportation = _cursor.getString(_cursorIndexOfPriceWithFlights)
        }
        val _tmpTitleWithoutTransportation: String?
        if (_cursor.isNull(_cursorIndexOfTitleWithTransportation)) {
          _tmpTitleWithoutTransportation = null
        } else {
          _tmpTitleWithoutTransportation = _cursor.getString(_cursorIndexOfTitleWithTransportation)
        }
        val _tmpLocationDescription: String?
        if (_cursor.isNull(_cursorIndexOfTitleWithoutTransportation)) {
          _tmpLocationDescription = null
        } else {
          _tmpLocationDescription = _cursor.getString(_cursorIndexOfTitleWithoutTransportation)
        }
        val _tmpDepartureCities: String?
        if (_cursor.isNull(_cursorIndexOfLocationDescription)) {
          _tmpDepartureCities = null
        } else {
          _tmpDepartureCities = _cursor.getString(_cursorIndexOfLocationDescription)
        }
        val _tmpDurationDescription: String?
        if (_cursor.isNull(_cursorIndexOfDepartureCities)) {
          _tmpDurationDescription = null
        } else {
          _tmpDurationDescription = _cursor.getString(_cursorIndexOfDepartureCities)
        }
        val _tmpHotelDurationDescription: String?
        if (_cursor.isNull(_cursorIndexOfDurationDescription)) {
          _tmpHotelDurationDescription = null
        } else {
          _tmpHotelDurationDescription = _cursor.getString(_cursorIndexOfDurationDescription)
        }
        val _tmpWeight: Int
        _tmpWeight = _cursor.getInt(_cursorIndexOfHotelDurationDescription)
        val _tmpRelatedProductId: String?
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpRelatedProductId = null
        } else {
          _tmpRelatedProductId = _cursor.getString(_cursorIndexOfWeight)
        }
        val _tmpRelatedProducts: String?
        if (_cursor.isNull(_cursorIndexOfRelatedProductId)) {
          _tmpRelatedProducts = null
        } else {
          _tmpRelatedProducts = _cursor.getString(_cursorIndexOfRelatedProductId)
        }
        val _tmpRelatedProducts_1 = toProducts(_tmpRelatedProducts)
        val _tmpRelatedProduct: String?
        if (_cursor.isNull(_cursorIndexOfRelatedProducts)) {
          _tmpRelatedProduct = null
        } else {
          _tmpRelatedProduct = _cursor.getString(_cursorIndexOfRelatedProducts)
        }
        val _tmpRelatedProduct_1 = fromString(_tmpRelatedProduct)
        val _tmpTransportationMode: String?
        if (_cursor.isNull(_cursorIndexOfRelatedProduct)) {
          _tmpTransportationMode = null
        } else {
          _tmpTransportationMode = _cursor.getString(_cursorIndexOfRelatedProduct)
        }
        val _tmpTransportation: String?
        if (_cursor.isNull(_cursorIndexOfTransportationMode)) {
          _tmpTransportation = null
        } else {
          _tmpTransportation = _cursor.getString(_cursorIndexOfTransportationMode)
        }
        val _tmpAmountBeforeDiscount: Int
        _tmpAmountBeforeDiscount = _cursor.getInt(_cursorIndexOfTransportation)
        val _tmpSalesMode: String?
        if (_cursor.isNull(_cursorIndexOfAmountBeforeDiscount)) {
          _tmpSalesMode = null
        } else {
          _tmpSalesMode = _cursor.getString(_cursorIndexOfAmountBeforeDiscount)
        }
        val _tmpIsFav: String?
        if (_cursor.isNull(_cursorIndexOfSalesMode)) {
          _tmpIsFav = null
        } else {
          _tmpIsFav = _cursor.getString(_cursorIndexOfSalesMode)
        }
        val _tmpCmsContentSection: String?
        if (_cursor.isNull(_cursorIndexOfIsFav)) {
          _tmpCmsContentSection = null
        } else {
          _tmpCmsContentSection = _cursor.getString(_cursorIndexOfIsFav)
        }
        val _tmpCmsContentSection_1 = toCMSContent(_tmpCmsContentSection)
        // onlyElite is read as a nullable Int first, so a NULL column gives a null Boolean rather
        // than false. That keeps three states: unset, false and true.
        val _tmp_3: Int?
        if (_cursor.isNull(_cursorIndexOfCmsContentSection)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfCmsContentSection)
        }
        val _tmpOnlyElite: Boolean?
        if (_tmp_3 == null) {
          _tmpOnlyElite = null
        } else {
          _tmpOnlyElite = _tmp_3 != 0
        }
        val _tmpFlags: String?
        if (_cursor.isNull(_cursorIndexOfOnlyElite)) {
          _tmpFlags = null
        } else {
          _tmpFlags = _cursor.getString(_cursorIndexOfOnlyElite)
        }
        val _tmpFlags_1 = fromString(_tmpFlags)
        _item_2 =
            Product(_tmpProductId,_tmpType,_tmpSubtype,_tmpSource,_tmpName,_tmpImage,_tmpPrice,_tmpDiscount,_tmpCurrency,_tmpDestinationId,_tmpVeryFlexibleService_1,_tmpCountry,_tmpShortDesc,_tmpLatitude,_tmpLongitude,_tmpLanguage,_tmpOfferStartDate_1,_tmpOfferEndDate_1,_tmpPublishingStatus,_tmpPublishingStatusForVipTier_1,_tmpPricePreLabel,_tmpPricePostLabel,_tmpPricePostLabelWithTransportation,_tmpExclusiveOffer,_tmpThematics_1,_tmpSubtypeTags_1,_tmpGallery_1,_tmpAdmLocations_1,_tmpDestinations_1,_tmpVipAdvantage_1,_tmpServices_1,_tmpWhatWeLove_1,_tmpExperience_1,_tmpDirections_1,_tmpLocation_1,_tmpRecommendedActivities_1,_tmpConditions_1,_tmpOpinions_1,_tmpProductBlocks_1,_tmpContentBlocks_1,_tmpRoomDetails_1,_tmpMaxAllowedBabies,_tmpMaxAllowedChildren,_tmpMaxBabyAge,_tmpMaxChildAge,_tmpAdultsOnly,_tmpRoomTabTitle,_tmpServicesTitle,_tmpVideo_1,_tmpRecommendedActivitiesTitle,_tmpAdvantages_1,_tmpIncludedAddedValues_1,_tmpNonIncludedAddedValues_1,_tmpDisponibilities_1,_tmpContactInfo,_tmpContactSchedule,_tmpLastViewedAt_1,_tmpFavoritedAt_1,_tmpUserDistance,_tmpDistance,_tmpPriceWithFlights,_tmpTitleWithTransportation,_tmpTitleWithoutTransportation,_tmpLocationDescription,_tmpDepartureCities,_tmpDurationDescription,_tmpHotelDurationDescription,_tmpWeight,_tmpRelatedProductId,_tmpRelatedProducts_1,_tmpRelatedProduct_1, _tmpTransportationMode,_tmpTransportation,_tmpAmountBeforeDiscount,_tmpSalesMode,_tmpIsFav,_tmpCmsContentSection_1,_tmpOnlyElite,_tmpFlags_1)
        // flightsIncluded is not a constructor argument, so it is set on the built object before
        // the object joins the result.
        _item_2.flightsIncluded = _cursor.getInt(_cursorIndexOfFlags) != 0
        _result.add(_item_2)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Wraps the insert in a transaction. Only setTransactionSuccessful makes endTransaction commit.
   * If the insert throws, that call is skipped and the write is rolled back.
   */
  fun insert(product: Product) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfProduct.insert(product)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Binds the timestamp to the first placeholder and the id to the second. A null timestamp is
   * bound as NULL.
   */
  fun updateFav(id: Int, timestamp: Date?) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateFav.acquire()
    var _argIndex: Int = 1
    val _tmp: Long?
    val __dateConverter_timestamp: Date? = timestamp
    // The Date becomes epoch milliseconds, the same form the read path turns back into a Date.
    _tmp = __dateConverter_timestamp?.time
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp)
    }
    _argIndex = 2
    _stmt.bindLong(_argIndex, id.toLong())
    // Binding happens before the transaction opens. The inner finally always ends the transaction,
    // and the outer finally always returns the shared statement, even when the update throws.
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // The statement is shared by all callers of updateFav. It must be released after each use so
      // the next call can acquire it.
      __preparedStmtOfUpdateFav.release(_stmt)
    }
  }
}
