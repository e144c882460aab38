/*
 * Maps rows of the product table to and from Product objects by hand, through one RoomDatabase
 * handle and statement helpers that init builds once and the methods then reuse. Writes go through
 * an insertion adapter that binds all 80 columns of a Product, with nested values turned into text
 * by converter functions, or through small update and delete statements that are acquired, bound,
 * run and released. The search read builds its SQL text at call time, binds every placeholder in
 * text order, then walks the cursor and rebuilds each row column by column, parsing text columns
 * back with the matching converters. Most methods first assert that no suspending transaction is
 * open on the thread. insert, updateFav and deleteProducts open their own transaction, while
 * updateWeight, upsertProduct and updateViewedProduct do not.
 */
package com.syvovan.app.data.local

import android.database.Cursor

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement

import com.syvovan.app.data.local.converters.fromString
import com.syvovan.app.data.local.converters.toAvailabilities
import com.syvovan.app.data.local.converters.toCMSContent
import com.syvovan.app.data.local.converters.toJson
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
import com.syvovan.app.models.local.ViewedProduct
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.models.local.product.Location
import com.syvovan.app.models.local.product.PublishingStatusForVipTier
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.models.local.product.Video
import com.syvovan.app.models.local.product.VipAdvantage

import java.util.ArrayList
import java.util.Date

/**
 * Holds the database handle and the reusable statements built from it. Every helper is tied to the
 * database passed in, so an instance serves only that database. The argument is assigned to a
 * RoomDatabase field, so its type must be a RoomDatabase.
 */
class ProductDao_Impl(
  database: Database,
) {
  /**
   * The handle each method uses for transactions, for the suspending-transaction check and for
   * cursor queries. The statement helpers below are built on the same database.
   */
  @JvmField
  val __db: RoomDatabase

  /**
   * Binds a whole Product into the 80-slot INSERT OR REPLACE. insert wraps it in a transaction,
   * and upsertProduct calls it bare.
   */
  @JvmField
  val __insertionAdapterOfProduct: EntityInsertionAdapter<Product>

  /**
   * A shared DELETE with no arguments. deleteProducts acquires it, runs it once and releases it.
   */
  @JvmField
  val __preparedStmtOfDeleteProducts: SharedSQLiteStatement

  /**
   * Has two slots: the favorite time in epoch milliseconds, or NULL, and then the product id.
   */
  @JvmField
  val __preparedStmtOfUpdateFav: SharedSQLiteStatement

  /**
   * Has two slots: the view time in epoch milliseconds, then the product id. updateViewedProduct
   * rebinds it for each item of a batch.
   */
  @JvmField
  val __preparedStmtOfUpdateViewed: SharedSQLiteStatement

  /**
   * Has one slot, the product id. It clears favoritedAt and leaves every other column as stored.
   */
  @JvmField
  val __preparedStmtOfUnsetLocalFavoriteProduct: SharedSQLiteStatement

  /**
   * Has two slots: the new weight, then the product id.
   */
  @JvmField
  val __preparedStmtOfUpdateWeight: SharedSQLiteStatement

  /**
   * Each statement helper is built eagerly, so the instance is ready before its first query.
   */
  init {
    // The handle is stored first. Each helper below also receives database directly, so their
    // creation does not depend on this field.
    this.__db = database
    // The adapter pairs createQuery with bind, and bind must fill exactly the slots the column
    // list declares, in the same order.
    this.__insertionAdapterOfProduct = object : EntityInsertionAdapter<Product>(database) {
        // Under INSERT OR REPLACE, a row that clashes on a unique key is deleted and the new one
        // inserted, so every column takes the entity's value. For example, a Product whose
        // favoritedAt is null clears a favorite time stored earlier for that row. The list names
        // 80 columns, matched by 80 placeholders.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `product` (`product_id`,`type`,`subtype`,`source`,`name`,`image`,`price`,`discount`,`currency`,`destinationName`,`veryFlexibleService`,`country`,`shortDesc`,`latitude`,`longitude`,`language`,`offerStartDate`,`offerEndDate`,`publishingStatus`,`publishingStatusVip`,`pricePreLabel`,`pricePostLabel`,`pricePostLabelWithTransportation`,`exclusiveOffer`,`thematics`,`subtypeTags`,`gallery`,`admLocations`,`destinations`,`vipAdvantages`,`services`,`whatWeLove`,`experience`,`directions`,`location`,`recommendedActivities`,`conditions`,`opinions`,`ProductBlocks`,`contentBlocks`,`roomDetails`,`maxAllowedBabies`,`maxAllowedChildren`,`maxBabyAge`,`maxChildAge`,`adultsOnly`,`roomTabTitle`,`servicesTitle`,`video`,`recommendedActivitiesTitle`,`advantages`,`includedAddedValues`,`nonIncludedAddedValues`,`disponibilities`,`contactInfo`,`contactSchedule`,`lastViewedAt`,`favoritedAt`,`userDistance`,`distance`,`priceWithFlights`,`titleWithTransportation`,`titleWithoutTransportation`,`locationDescription`,`departureCities`,`durationDescription`,`hotelDurationDescription`,`weight`,`relatedProductId`,`relatedProducts`,`relatedProduct`,`transportationMode`,`transportation`,`amountBeforeDiscount`,`salesMode`,`isFav`,`cmsContentSection`,`onlyElite`,`flags`,`flightsIncluded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Slot n holds the nth column of the list above. A null value becomes SQL NULL, a Boolean
        // becomes 1 or 0, a Date becomes its epoch milliseconds, and a nested object becomes text
        // through toJson. The read code turns each text column back with a matching converter.
        override fun bind(statement: SupportSQLiteStatement, entity: Product) {
          // product_id is a non-null Int, widened to Long because SQLite integers are bound as
          // Long.
          statement.bindLong(1, entity.product_id.toLong())
          if (entity.type == null) statement.bindNull(2) else statement.bindString(2, entity.type)
          if (entity.subtype == null) statement.bindNull(3) else statement.bindString(3, entity.subtype)
          if (entity.source == null) statement.bindNull(4) else statement.bindString(4, entity.source)
          if (entity.name == null) statement.bindNull(5) else statement.bindString(5, entity.name)
          if (entity.image == null) statement.bindNull(6) else statement.bindString(6, entity.image)
          // price, latitude, longitude, userDistance and distance are non-null Doubles, so they
          // are bound as values and never as NULL.
          statement.bindDouble(7, entity.price)
          // Nullable numbers use let with an elvis fallback. A present value is bound inside let,
          // whose Unit result is non-null and so skips the fallback. A null skips let and reaches
          // bindNull.
          entity.discount?.let { statement.bindDouble(8, it) } ?: statement.bindNull(8)
          if (entity.currency == null) statement.bindNull(9) else statement.bindString(9, entity.currency)
          if (entity.destinationName == null) statement.bindNull(10) else statement.bindString(10, entity.destinationName)
          // When toJson gives null the slot stores NULL, and on reading, the isNull check hands
          // null to toVeryFlexibleService.
          val _tmp11: String? = toJson(entity.veryFlexibleService)
          if (_tmp11 == null) statement.bindNull(11) else statement.bindString(11, _tmp11)
          if (entity.country == null) statement.bindNull(12) else statement.bindString(12, entity.country)
          if (entity.shortDesc == null) statement.bindNull(13) else statement.bindString(13, entity.shortDesc)
          statement.bindDouble(14, entity.latitude)
          statement.bindDouble(15, entity.longitude)
          if (entity.language == null) statement.bindNull(16) else statement.bindString(16, entity.language)
          // Dates are stored as Date.time, milliseconds since the Unix epoch. Reading wraps the
          // same Long in a new Date, so the round trip keeps millisecond precision and NULL stays
          // null.
          entity.offerStartDate?.let { statement.bindLong(17, it.time) } ?: statement.bindNull(17)
          entity.offerEndDate?.let { statement.bindLong(18, it.time) } ?: statement.bindNull(18)
          if (entity.publishingStatus == null) statement.bindNull(19) else statement.bindString(19, entity.publishingStatus)
          val _tmp20: String? = toJson(entity.publishingStatusVip)
          if (_tmp20 == null) statement.bindNull(20) else statement.bindString(20, _tmp20)
          if (entity.pricePreLabel == null) statement.bindNull(21) else statement.bindString(21, entity.pricePreLabel)
          if (entity.pricePostLabel == null) statement.bindNull(22) else statement.bindString(22, entity.pricePostLabel)
          if (entity.pricePostLabelWithTransportation == null) statement.bindNull(23) else statement.bindString(23, entity.pricePostLabelWithTransportation)
          // Non-null Booleans are stored as 1 or 0, and the read code treats any non-zero integer
          // as true.
          statement.bindLong(24, if (entity.exclusiveOffer) 1L else 0L)
          val _tmp25: String? = toJson(entity.thematics)
          if (_tmp25 == null) statement.bindNull(25) else statement.bindString(25, _tmp25)
          val _tmp26: String? = toJson(entity.subtypeTags)
          if (_tmp26 == null) statement.bindNull(26) else statement.bindString(26, _tmp26)
          val _tmp27: String? = toJson(entity.gallery)
          if (_tmp27 == null) statement.bindNull(27) else statement.bindString(27, _tmp27)
          val _tmp28: String? = toJson(entity.admLocations)
          if (_tmp28 == null) statement.bindNull(28) else statement.bindString(28, _tmp28)
          val _tmp29: String? = toJson(entity.destinations)
          if (_tmp29 == null) statement.bindNull(29) else statement.bindString(29, _tmp29)
          val _tmp30: String? = toJson(entity.vipAdvantages)
          if (_tmp30 == null) statement.bindNull(30) else statement.bindString(30, _tmp30)
          val _tmp31: String? = toJson(entity.services)
          if (_tmp31 == null) statement.bindNull(31) else statement.bindString(31, _tmp31)
          val _tmp32: String? = toJson(entity.whatWeLove)
          if (_tmp32 == null) statement.bindNull(32) else statement.bindString(32, _tmp32)
          val _tmp33: String? = toJson(entity.experience)
          if (_tmp33 == null) statement.bindNull(33) else statement.bindString(33, _tmp33)
          val _tmp34: String? = toJson(entity.directions)
          if (_tmp34 == null) statement.bindNull(34) else statement.bindString(34, _tmp34)
          val _tmp35: String? = toJson(entity.location)
          if (_tmp35 == null) statement.bindNull(35) else statement.bindString(35, _tmp35)
          val _tmp36: String? = toJson(entity.recommendedActivities)
          if (_tmp36 == null) statement.bindNull(36) else statement.bindString(36, _tmp36)
          val _tmp37: String? = toJson(entity.conditions)
          if (_tmp37 == null) statement.bindNull(37) else statement.bindString(37, _tmp37)
          val _tmp38: String? = toJson(entity.opinions)
          if (_tmp38 == null) statement.bindNull(38) else statement.bindString(38, _tmp38)
          val _tmp39: String? = toJson(entity.ProductBlocks)
          if (_tmp39 == null) statement.bindNull(39) else statement.bindString(39, _tmp39)
          val _tmp40: String? = toJson(entity.contentBlocks)
          if (_tmp40 == null) statement.bindNull(40) else statement.bindString(40, _tmp40)
          val _tmp41: String? = toJson(entity.roomDetails)
          if (_tmp41 == null) statement.bindNull(41) else statement.bindString(41, _tmp41)
          // Nullable counts and ages keep NULL apart from 0, unlike non-null Int columns such as
          // weight.
          entity.maxAllowedBabies?.let { statement.bindLong(42, it.toLong()) } ?: statement.bindNull(42)
          entity.maxAllowedChildren?.let { statement.bindLong(43, it.toLong()) } ?: statement.bindNull(43)
          entity.maxBabyAge?.let { statement.bindLong(44, it.toLong()) } ?: statement.bindNull(44)
          entity.maxChildAge?.let { statement.bindLong(45, it.toLong()) } ?: statement.bindNull(45)
          statement.bindLong(46, if (entity.adultsOnly) 1L else 0L)
          if (entity.roomTabTitle == null) statement.bindNull(47) else statement.bindString(47, entity.roomTabTitle)
          if (entity.servicesTitle == null) statement.bindNull(48) else statement.bindString(48, entity.servicesTitle)
          val _tmp49: String? = toJson(entity.video)
          if (_tmp49 == null) statement.bindNull(49) else statement.bindString(49, _tmp49)
          if (entity.recommendedActivitiesTitle == null) statement.bindNull(50) else statement.bindString(50, entity.recommendedActivitiesTitle)
          val _tmp51: String? = toJson(entity.advantages)
          if (_tmp51 == null) statement.bindNull(51) else statement.bindString(51, _tmp51)
          val _tmp52: String? = toJson(entity.includedAddedValues)
          if (_tmp52 == null) statement.bindNull(52) else statement.bindString(52, _tmp52)
          val _tmp53: String? = toJson(entity.nonIncludedAddedValues)
          if (_tmp53 == null) statement.bindNull(53) else statement.bindString(53, _tmp53)
          val _tmp54: String? = toJson(entity.disponibilities)
          if (_tmp54 == null) statement.bindNull(54) else statement.bindString(54, _tmp54)
          if (entity.contactInfo == null) statement.bindNull(55) else statement.bindString(55, entity.contactInfo)
          if (entity.contactSchedule == null) statement.bindNull(56) else statement.bindString(56, entity.contactSchedule)
          entity.lastViewedAt?.let { statement.bindLong(57, it.time) } ?: statement.bindNull(57)
          entity.favoritedAt?.let { statement.bindLong(58, it.time) } ?: statement.bindNull(58)
          statement.bindDouble(59, entity.userDistance)
          statement.bindDouble(60, entity.distance)
          // priceWithFlights, weight and amountBeforeDiscount are non-null Ints and are bound as
          // integers without a NULL branch.
          statement.bindLong(61, entity.priceWithFlights.toLong())
          if (entity.titleWithTransportation == null) statement.bindNull(62) else statement.bindString(62, entity.titleWithTransportation)
          if (entity.titleWithoutTransportation == null) statement.bindNull(63) else statement.bindString(63, entity.titleWithoutTransportation)
          if (entity.locationDescription == null) statement.bindNull(64) else statement.bindString(64, entity.locationDescription)
          if (entity.departureCities == null) statement.bindNull(65) else statement.bindString(65, entity.departureCities)
          if (entity.durationDescription == null) statement.bindNull(66) else statement.bindString(66, entity.durationDescription)
          if (entity.hotelDurationDescription == null) statement.bindNull(67) else statement.bindString(67, entity.hotelDurationDescription)
          statement.bindLong(68, entity.weight.toLong())
          if (entity.relatedProductId == null) statement.bindNull(69) else statement.bindString(69, entity.relatedProductId)
          val _tmp70: String? = toJson(entity.relatedProducts)
          if (_tmp70 == null) statement.bindNull(70) else statement.bindString(70, _tmp70)
          val _tmp71: String? = toJson(entity.relatedProduct)
          if (_tmp71 == null) statement.bindNull(71) else statement.bindString(71, _tmp71)
          if (entity.transportationMode == null) statement.bindNull(72) else statement.bindString(72, entity.transportationMode)
          if (entity.transportation == null) statement.bindNull(73) else statement.bindString(73, entity.transportation)
          statement.bindLong(74, entity.amountBeforeDiscount.toLong())
          if (entity.salesMode == null) statement.bindNull(75) else statement.bindString(75, entity.salesMode)
          if (entity.isFav == null) statement.bindNull(76) else statement.bindString(76, entity.isFav)
          val _tmp77: String? = toJson(entity.cmsContentSection)
          if (_tmp77 == null) statement.bindNull(77) else statement.bindString(77, _tmp77)
          // onlyElite is a nullable Boolean, so its column has three states: 1, 0 or NULL. The
          // read code restores all three.
          entity.onlyElite?.let { statement.bindLong(78, if (it) 1L else 0L) } ?: statement.bindNull(78)
          val _tmp79: String? = toJson(entity.flags)
          if (_tmp79 == null) statement.bindNull(79) else statement.bindString(79, _tmp79)
          // The last slot is 80, equal to the column count. Adding a column means extending the
          // column list, the VALUES marks, this method, the cursor lookups and the constructor
          // call together.
          statement.bindLong(80, if (entity.flightsIncluded) 1L else 0L)
        }
      }
    // Has no WHERE clause, so each run removes every row of the table.
    this.__preparedStmtOfDeleteProducts = object : SharedSQLiteStatement(database) {
      override fun createQuery(): String = "DELETE FROM product"
    }
    // Binding NULL as the timestamp clears favoritedAt, which leaves the row just as the unset
    // statement below does.
    this.__preparedStmtOfUpdateFav = object : SharedSQLiteStatement(database) {
      override fun createQuery(): String = "UPDATE product SET favoritedAt = ? WHERE product_id = ?"
    }
    // Touches only lastViewedAt, so a favorite time or weight on the same row is kept.
    this.__preparedStmtOfUpdateViewed = object : SharedSQLiteStatement(database) {
      override fun createQuery(): String = "UPDATE product SET lastViewedAt = ? WHERE product_id = ?"
    }
    this.__preparedStmtOfUnsetLocalFavoriteProduct = object : SharedSQLiteStatement(database) {
      override fun createQuery(): String = "UPDATE product SET favoritedAt = NULL WHERE product_id = ?"
    }
    this.__preparedStmtOfUpdateWeight = object : SharedSQLiteStatement(database) {
      // Changes only weight. Products with no row for the id are not created.
      override fun createQuery(): String = "UPDATE product SET weight = ? WHERE product_id = ?"
    }
  }

  /**
   * Builds its SQL at each call because the placeholder count depends on the size of
   * departureDateListId. It binds 19 fixed slots plus two copies of that list and runs the query
   * on the calling thread. It returns the matching Products in no set order, since the SQL has no
   * ORDER BY.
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
    // The text is appended in pieces so the two variable-length placeholder lists can be written
    // at their exact positions.
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM product ")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE /*(:name IS NULL OR name LIKE '%' || :name || '%' OR country LIKE '%' || :name || '%' OR destinationName LIKE '%' ||:name|| '%' OR destinations LIKE '%' ||:name|| '%' )*/")
    _stringBuilder.append("\n")
    _stringBuilder.append("        /*AND*/ (")
    // Each ? written here is one positional slot. Slots are numbered in the order they appear in
    // the finished text, and the binding code below follows that order.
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
    // A -- comment runs only to the end of its line, so the newline appended right after it keeps
    // the next condition live. Without that newline the rest of the query would become part of the
    // comment.
    _stringBuilder.append("        -- Cas où on ne traverse pas le méridien de 180°")
    _stringBuilder.append("\n")
    // This branch holds when the first bound value is greater than the second, and it then needs
    // longitude to lie between the third and fourth values. With 10, -10, 10, -10, a longitude of
    // 5 passes and 20 fails.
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
    _stringBuilder.append("        -- Cas où on traverse le méridien de 180°")
    _stringBuilder.append("\n")
    // This branch holds when the first value is below the second, and it keeps longitudes at most
    // the third value or at least the fourth. With -170, 170, -170, 170, a longitude of 175 passes
    // and 0 fails.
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
    _stringBuilder.append("        -- Cas où on ne connait pas les coordonnées")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    // A NULL in either of these two slots makes the whole longitude group true, so this criterion
    // then keeps every row.
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL OR ")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL")
    _stringBuilder.append("\n")
    _stringBuilder.append("        )")
    _stringBuilder.append("\n")
    _stringBuilder.append("\n")
    // The test reads 0 IN (list) OR product_id IN (list), with the same list bound into both. A
    // list holding 0 lets every row pass, and any other list keeps only the ids it holds. For
    // example, [0] keeps all rows, while [12, 40] keeps ids 12 and 40. An empty list writes IN (),
    // which SQLite treats as false for every row.
    _stringBuilder.append("        AND (/*:departureDateListId IS NULL*/ 0 IN (")
    // A null list still gets one placeholder, so the IN list text is never empty. The binding code
    // gives that slot NULL.
    val _stringBuilder_size: Int = if (departureDateListId == null) 1 else departureDateListId.size
    // appendPlaceholders writes size comma-separated marks, for example ?,?,? for three ids.
    appendPlaceholders(_stringBuilder, _stringBuilder_size)
    _stringBuilder.append(") OR product_id IN (")
    // This size is computed the same way as the first, so both IN lists have equal length and the
    // offsets below stay in step.
    val _stringBuilder_size_1: Int = if (departureDateListId == null) 1 else departureDateListId.size
    appendPlaceholders(_stringBuilder, _stringBuilder_size_1)
    _stringBuilder.append("))")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND (")
    _stringBuilder.append("?")
    // The text slot is wrapped in %" and "%, so it must appear with double quotes around it inside
    // the stored admLocations text. A query of Lyon matches "Lyon" but not "Lyons". The
    // destinationName test instead accepts the query anywhere in the name. LIKE ignores ASCII
    // case, and any % or _ in the query acts as a wildcard.
    _stringBuilder.append(" IS NULL OR  admLocations LIKE '%\"' || ")
    _stringBuilder.append("?")
    _stringBuilder.append(" || '\"%' OR  destinationName LIKE '%' || ")
    _stringBuilder.append("?")
    _stringBuilder.append(" || '%' )")
    _stringBuilder.append("\n")
    _stringBuilder.append("        AND (")
    _stringBuilder.append("?")
    // This is the same quoted match, run against the destinations text. A NULL in its first slot
    // turns the clause off.
    _stringBuilder.append(" IS NULL OR  destinations LIKE '%\"' || ")
    _stringBuilder.append("?")
    _stringBuilder.append(" || '\"%' )")
    _stringBuilder.append("\n")
    // With no % in it, NOT LIKE compares the whole value, ignoring ASCII case, and the _ in the
    // pattern matches any one character. For a row whose transportation is NULL, NOT LIKE yields
    // NULL, so such rows are left out here.
    _stringBuilder.append("        AND transportation  NOT LIKE 'OPTIONAl_FLIGHT'")
    _stringBuilder.append("\n")
    // In SQLite, || joins the two 0-or-1 comparison results as text, for example '10' for a HOTEL
    // row and '01' for a TO row. WHERE reads that text as a number, so '10' and '01' pass and '00'
    // fails. A NULL subtype makes the whole term NULL, and the row is dropped.
    _stringBuilder.append("        AND ((subtype=='HOTEL') || (subtype=='TO'))")
    val _sql: String = _stringBuilder.toString()
    // There are 19 fixed slots (14 geographic, 3 for query, 2 for the destinations clause) plus
    // one per entry in each IN list. A list of three ids gives 19 + 3 + 3 = 25, and a null list
    // gives 19 + 1 + 1 = 21.
    val _argCount: Int = 19 + _stringBuilder_size + _stringBuilder_size_1
    // acquire hands out a pooled query object with room for _argCount arguments. The finally block
    // at the end returns it with release.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Slots 1 to 14 fill the geographic groups in the order their ? marks appear in the text. A
    // null argument binds NULL.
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
    // Slot 15 starts the first IN list. A null list binds the single NULL that its one placeholder
    // needs. Otherwise each entry takes the next slot, and a null entry binds NULL.
    if (departureDateListId == null) {
      _statement.bindNull(_argIndex)
    } else {
      for (_item: Int? in departureDateListId) {
        if (_item == null) {
          _statement.bindNull(_argIndex)
        } else {
          _statement.bindLong(_argIndex, _item.toLong())
        }
        _argIndex++
      }
    }
    // The second IN list starts right after the first, at slot 18 for three ids, and receives the
    // same values.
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
    // The three query slots follow both lists, so with three ids they are 21, 22 and 23. All three
    // receive the same text or NULL.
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
    // The transportation argument fills both slots of the destinations clause, at 24 and 25 with
    // three ids. A NULL there turns that clause off.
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
    // Room's check that the thread is not inside a suspending transaction. It throws if one is
    // open.
    __db.assertNotSuspendingTransaction()
    // Runs the statement on the calling thread. The false flag asks Room not to copy the cursor,
    // and null means no cancellation signal.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Each index is found by column name, so the order of SELECT * columns does not matter, and
      // a missing column throws. The variable names are shifted against the columns they look up;
      // for instance, the one named ...OfId holds type. Each is read below for the column string
      // it was looked up with, so go by the string.
      val _cursorIndexOfProductId: Int = getColumnIndexOrThrow(_cursor, "product_id")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "subtype")
      val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfDiscount: Int = getColumnIndexOrThrow(_cursor, "discount")
      val _cursorIndexOfCurrency: Int = getColumnIndexOrThrow(_cursor, "currency")
      val _cursorIndexOfDestinationId: Int = getColumnIndexOrThrow(_cursor, "destinationName")
      val _cursorIndexOfDestinationTag: Int = getColumnIndexOrThrow(_cursor, "veryFlexibleService")
      val _cursorIndexOfDestinationTitle: Int = getColumnIndexOrThrow(_cursor, "country")
      val _cursorIndexOfDestinationDescription: Int = getColumnIndexOrThrow(_cursor, "shortDesc")
      val _cursorIndexOfDestinationLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
      val _cursorIndexOfDestinationLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
      val _cursorIndexOfDestinationLocation: Int = getColumnIndexOrThrow(_cursor, "language")
      val _cursorIndexOfPublishingStatus: Int = getColumnIndexOrThrow(_cursor, "offerStartDate")
      val _cursorIndexOfPublishingStatusVip: Int = getColumnIndexOrThrow(_cursor, "offerEndDate")
      val _cursorIndexOfPricePreLabel: Int = getColumnIndexOrThrow(_cursor, "publishingStatus")
      val _cursorIndexOfPricePostLabel: Int = getColumnIndexOrThrow(_cursor, "publishingStatusVip")
      val _cursorIndexOfPricePostLabelWithTransportation: Int =
          getColumnIndexOrThrow(_cursor, "pricePreLabel")
      val _cursorIndexOfEperienceTag: Int = getColumnIndexOrThrow(_cursor, "pricePostLabel")
      val _cursorIndexOfEperienceTitle: Int =
          getColumnIndexOrThrow(_cursor, "pricePostLabelWithTransportation")
      val _cursorIndexOfEperienceDescription: Int = getColumnIndexOrThrow(_cursor, "exclusiveOffer")
      val _cursorIndexOfEperienceImage: Int = getColumnIndexOrThrow(_cursor, "thematics")
      val _cursorIndexOfThematics: Int = getColumnIndexOrThrow(_cursor, "subtypeTags")
      val _cursorIndexOfSubtypeTags: Int = getColumnIndexOrThrow(_cursor, "gallery")
      val _cursorIndexOfGallery: Int = getColumnIndexOrThrow(_cursor, "admLocations")
      val _cursorIndexOfAdmLocations: Int = getColumnIndexOrThrow(_cursor, "destinations")
      val _cursorIndexOfDestinations: Int = getColumnIndexOrThrow(_cursor, "vipAdvantages")
      val _cursorIndexOfVipAdvantages: Int = getColumnIndexOrThrow(_cursor, "services")
      val _cursorIndexOfServices: Int = getColumnIndexOrThrow(_cursor, "whatWeLove")
      val _cursorIndexOfWhatWeLove: Int = getColumnIndexOrThrow(_cursor, "experience")
      val _cursorIndexOfExperience: Int = getColumnIndexOrThrow(_cursor, "directions")
      val _cursorIndexOfDirections: Int = getColumnIndexOrThrow(_cursor, "location")
      val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "recommendedActivities")
      val _cursorIndexOfRecommendedActivities: Int = getColumnIndexOrThrow(_cursor, "conditions")
      val _cursorIndexOfConditions: Int = getColumnIndexOrThrow(_cursor, "opinions")
      val _cursorIndexOfOpinions: Int = getColumnIndexOrThrow(_cursor, "ProductBlocks")
      val _cursorIndexOfProductBlocks: Int = getColumnIndexOrThrow(_cursor, "contentBlocks")
      val _cursorIndexOfContentBlocks: Int = getColumnIndexOrThrow(_cursor, "roomDetails")
      val _cursorIndexOfRoomDetails: Int = getColumnIndexOrThrow(_cursor, "maxAllowedBabies")
      val _cursorIndexOfMaxAllowedBabies: Int = getColumnIndexOrThrow(_cursor, "maxAllowedChildren")
      val _cursorIndexOfMaxAllowedChildren: Int = getColumnIndexOrThrow(_cursor, "maxBabyAge")
      val _cursorIndexOfMaxBabyAge: Int = getColumnIndexOrThrow(_cursor, "maxChildAge")
      val _cursorIndexOfMaxChildAge: Int = getColumnIndexOrThrow(_cursor, "adultsOnly")
      val _cursorIndexOfAdultsOnly: Int = getColumnIndexOrThrow(_cursor, "roomTabTitle")
      val _cursorIndexOfRoomTabTitle: Int = getColumnIndexOrThrow(_cursor, "servicesTitle")
      val _cursorIndexOfServicesTitle: Int = getColumnIndexOrThrow(_cursor, "video")
      val _cursorIndexOfVideo: Int = getColumnIndexOrThrow(_cursor, "recommendedActivitiesTitle")
      val _cursorIndexOfRecommendedActivitiesTitle: Int = getColumnIndexOrThrow(_cursor,
          "advantages")
      val _cursorIndexOfAdvantages: Int = getColumnIndexOrThrow(_cursor, "includedAddedValues")
      val _cursorIndexOfIncludedAddedValues: Int = getColumnIndexOrThrow(_cursor,
          "nonIncludedAddedValues")
      val _cursorIndexOfNonIncludedAddedValues: Int = getColumnIndexOrThrow(_cursor,
          "disponibilities")
      val _cursorIndexOfDisponibilities: Int = getColumnIndexOrThrow(_cursor, "contactInfo")
      val _cursorIndexOfContactInfo: Int = getColumnIndexOrThrow(_cursor, "contactSchedule")
      val _cursorIndexOfContactSchedule: Int = getColumnIndexOrThrow(_cursor, "lastViewedAt")
      val _cursorIndexOfLastViewedAt: Int = getColumnIndexOrThrow(_cursor, "favoritedAt")
      val _cursorIndexOfFavoritedAt: Int = getColumnIndexOrThrow(_cursor, "userDistance")
      val _cursorIndexOfUserDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
      val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "priceWithFlights")
      val _cursorIndexOfPriceWithFlights: Int = getColumnIndexOrThrow(_cursor,
          "titleWithTransportation")
      val _cursorIndexOfTitleWithTransportation: Int = getColumnIndexOrThrow(_cursor,
          "titleWithoutTransportation")
      val _cursorIndexOfTitleWithoutTransportation: Int = getColumnIndexOrThrow(_cursor,
          "locationDescription")
      val _cursorIndexOfLocationDescription: Int = getColumnIndexOrThrow(_cursor,
          "departureCities")
      val _cursorIndexOfDepartureCities: Int = getColumnIndexOrThrow(_cursor, "durationDescription")
      val _cursorIndexOfDurationDescription: Int = getColumnIndexOrThrow(_cursor,
          "hotelDurationDescription")
      val _cursorIndexOfHotelDurationDescription: Int = getColumnIndexOrThrow(_cursor, "weight")
      val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "relatedProductId")
      val _cursorIndexOfRelatedProductId: Int = getColumnIndexOrThrow(_cursor, "relatedProducts")
      val _cursorIndexOfRelatedProducts: Int = getColumnIndexOrThrow(_cursor, "relatedProduct")
      val _cursorIndexOfRelatedProduct: Int = getColumnIndexOrThrow(_cursor, "transportationMode")
      val _cursorIndexOfTransportationMode: Int = getColumnIndexOrThrow(_cursor, "transportation")
      val _cursorIndexOfTransportation: Int = getColumnIndexOrThrow(_cursor, "amountBeforeDiscount")
      val _cursorIndexOfAmountBeforeDiscount: Int = getColumnIndexOrThrow(_cursor, "salesMode")
      val _cursorIndexOfSalesMode: Int = getColumnIndexOrThrow(_cursor, "isFav")
      val _cursorIndexOfIsFav: Int = getColumnIndexOrThrow(_cursor, "cmsContentSection")
      val _cursorIndexOfCmsContentSection: Int = getColumnIndexOrThrow(_cursor, "onlyElite")
      val _cursorIndexOfOnlyElite: Int = getColumnIndexOrThrow(_cursor, "flags")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flightsIncluded")
      // Sized to the cursor's row count up front, so adding rows does not resize the list.
      val _result: ArrayList<Product> = ArrayList<Product>(_cursor.getCount())
      // Builds one Product per row. Each nullable column is tested with isNull before reading, so
      // NULL stays null instead of being read as 0.
      while (_cursor.moveToNext()) {
        val _item_2: Product
        val _tmpProductId: Int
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
        // Read with no NULL check, because the entity field is a non-null Double.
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
        // The raw text is parsed back into an object by the converter that pairs with the toJson
        // call used in bind.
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
        // Latitude and longitude are non-null Doubles, read directly, like the values the
        // geographic clauses compare.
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
        // Rebuilds the Date from the stored milliseconds, and NULL stays null.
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
        // Any non-zero integer reads as true, which matches the 1 or 0 written by bind.
        _tmpExclusiveOffer = _tmp_1 != 0
        val _tmpThematics: String?
        if (_cursor.isNull(_cursorIndexOfEperienceImage)) {
          _tmpThematics = null
        } else {
          _tmpThematics = _cursor.getString(_cursorIndexOfEperienceImage)
        }
        // Several list-like text columns share this one fromString converter: thematics, subtype
        // tags, gallery, adm locations, destinations, conditions, the added-value lists,
        // relatedProduct and flags.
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
        // services and whatWeLove both go through toPictoPngAddedValues, so they share one stored
        // text format.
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
        // directions is parsed with toProductLocations, a different converter from the single
        // location column below.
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
          // Nullable integers such as this one stay null when the column is NULL, so a missing
          // limit is not confused with 0.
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
        // adultsOnly follows the same non-zero-is-true rule as exclusiveOffer.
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
        // The disponibilities column is read back through toAvailabilities.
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
        // userDistance and distance are non-null Doubles, read with no NULL check.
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
        // weight is read as a plain Int, the value updateWeight writes.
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
        // relatedProducts is parsed with toProducts, while the singular relatedProduct below uses
        // fromString.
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
        // The CMS section text is parsed by toCMSContent.
        val _tmpCmsContentSection_1 = toCMSContent(_tmpCmsContentSection)
        // onlyElite is read as a nullable Int first, so NULL, 0 and non-zero map to null, false
        // and true.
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
        // Arguments are passed by position, so their order must follow the Product constructor.
        // flightsIncluded is not among them.
        _item_2 =
            Product(_tmpProductId,_tmpType,_tmpSubtype,_tmpSource,_tmpName,_tmpImage,_tmpPrice,_tmpDiscount,_tmpCurrency,_tmpDestinationId,_tmpVeryFlexibleService_1,_tmpCountry,_tmpShortDesc,_tmpLatitude,_tmpLongitude,_tmpLanguage,_tmpOfferStartDate_1,_tmpOfferEndDate_1,_tmpPublishingStatus,_tmpPublishingStatusForVipTier_1,_tmpPricePreLabel,_tmpPricePostLabel,_tmpPricePostLabelWithTransportation,_tmpExclusiveOffer,_tmpThematics_1,_tmpSubtypeTags_1,_tmpGallery_1,_tmpAdmLocations_1,_tmpDestinations_1,_tmpVipAdvantage_1,_tmpServices_1,_tmpWhatWeLove_1,_tmpExperience_1,_tmpDirections_1,_tmpLocation_1,_tmpRecommendedActivities_1,_tmpConditions_1,_tmpOpinions_1,_tmpProductBlocks_1,_tmpContentBlocks_1,_tmpRoomDetails_1,_tmpMaxAllowedBabies,_tmpMaxAllowedChildren,_tmpMaxBabyAge,_tmpMaxChildAge,_tmpAdultsOnly,_tmpRoomTabTitle,_tmpServicesTitle,_tmpVideo_1,_tmpRecommendedActivitiesTitle,_tmpAdvantages_1,_tmpIncludedAddedValues_1,_tmpNonIncludedAddedValues_1,_tmpDisponibilities_1,_tmpContactInfo,_tmpContactSchedule,_tmpLastViewedAt_1,_tmpFavoritedAt_1,_tmpUserDistance,_tmpDistance,_tmpPriceWithFlights,_tmpTitleWithTransportation,_tmpTitleWithoutTransportation,_tmpLocationDescription,_tmpDepartureCities,_tmpDurationDescription,_tmpHotelDurationDescription,_tmpWeight,_tmpRelatedProductId,_tmpRelatedProducts_1,_tmpRelatedProduct_1, _tmpTransportationMode,_tmpTransportation,_tmpAmountBeforeDiscount,_tmpSalesMode,_tmpIsFav,_tmpCmsContentSection_1,_tmpOnlyElite,_tmpFlags_1)
        // flightsIncluded is assigned after construction from the last column, with no NULL check.
        _item_2.flightsIncluded = _cursor.getInt(_cursorIndexOfFlags) != 0
        _result.add(_item_2)
      }
      // An empty result gives an empty list. The finally block closes the cursor and releases the
      // statement before the caller gets the list.
      return _result
    } finally {
      // Runs both on success and when a converter throws mid-row, so the cursor is closed and the
      // query object goes back to the pool.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Writes one product through the adapter inside its own transaction. A clashing row is replaced
   * whole.
   */
  fun insert(product: Product) {
    __db.assertNotSuspendingTransaction()
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction()
    try {
      __insertionAdapterOfProduct.insert(product)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Sets favoritedAt for one id, and a null timestamp binds NULL, which clears it. An id with no
   * row changes nothing and raises no error.
   */
  fun updateFav(id: Int, timestamp: Date?) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateFav.acquire()
    var _argIndex: Int = 1
    val _tmp: Long?
    val __dateConverter_timestamp: Date? = timestamp
    // The Date becomes epoch milliseconds, the same form bind uses for favoritedAt.
    _tmp = __dateConverter_timestamp?.time
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp)
    }
    _argIndex = 2
    // The id fills slot 2 to match the WHERE clause.
    _stmt.bindLong(_argIndex, id.toLong())
    // The statement is bound before the transaction opens. The outer finally returns it even when
    // the update or the transaction throws.
    try {
      __db.beginTransaction()
      try {
        // The count of changed rows is ignored, so callers cannot tell whether the id existed.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateFav.release(_stmt)
    }
  }

  /**
   * Sets weight for one id. Unlike updateFav it opens no transaction, so the statement commits on
   * its own unless the caller has one open.
   */
  fun updateWeight(id: Int, weight: Int) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateWeight.acquire()
    _stmt.bindLong(1, weight.toLong())
    _stmt.bindLong(2, id.toLong())
    try {
      // As in updateFav, the result count is discarded, and the finally releases the shared
      // statement even on failure.
      _stmt.executeUpdateDelete()
    } finally {
      __preparedStmtOfUpdateWeight.release(_stmt)
    }
  }

  /**
   * Every stored hotel and tour-operator product, optional flights excluded.
   */
  @Suppress("UNCHECKED_CAST")
  fun getAllProducts(): ArrayList<Product> {
    // Fixed SQL with no arguments, hence size 0. The IS NULL branch keeps rows with no
    // transportation, which NOT LIKE alone would drop, because it yields NULL for them. The
    // subtype test joins two 0-or-1 results with || as in getLiveProductBySearch.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM product WHERE (transportation IS NULL OR transportation  NOT LIKE 'OPTIONAl_FLIGHT')\n        AND ((subtype=='HOTEL') || (subtype=='TO'))", 0)
    __db.assertNotSuspendingTransaction()
    // ProductQueryCallable receives this DAO, the statement and the value 1. Its result is cast
    // without a check, which the Suppress annotation above covers.
    return ProductQueryCallable(this, _statement, 1).call() as ArrayList<Product>
  }

  /**
   * Empties the product table in one transaction.
   */
  fun deleteProducts() {
    __db.assertNotSuspendingTransaction()
    // Acquired before the transaction opens and released in the outer finally, so the shared
    // statement goes back even if the delete fails.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteProducts.acquire()
    try {
      __db.beginTransaction()
      try {
        // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // leaving every row in place.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteProducts.release(_stmt)
    }
  }

  /**
   * Inserts or replaces the row of this product id. Runs inside the caller's transaction.
   */
  fun upsertProduct(product: Product) {
    __insertionAdapterOfProduct.insert(product)
  }

  /**
   * Sets lastViewedAt of each viewed product to its lastUpdated. Runs inside the caller's
   * transaction.
   */
  fun updateViewedProduct(products: List<*>) {
    // One shared statement serves the whole batch. It is rebound and run once per item, then
    // released once at the end.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateViewed.acquire()
    try {
      for (product in products) {
        // Each element must be a ViewedProduct, and any other element throws ClassCastException
        // here. Items before it are already updated unless the caller's transaction rolls them
        // back.
        val viewed = product as ViewedProduct
        // Binding slots 1 and 2 anew on each pass overwrites the previous item's values, so no
        // clearing is needed between runs.
        _stmt.bindLong(1, viewed.lastUpdated.time)
        _stmt.bindLong(2, viewed.product_id.toLong())
        // An id with no matching row updates nothing, and the loop moves on to the next item.
        _stmt.executeUpdateDelete()
      }
    } finally {
      // Runs after the last item or after a failed cast or update, so the statement goes back to
      // its helper either way.
      __preparedStmtOfUpdateViewed.release(_stmt)
    }
  }
}
