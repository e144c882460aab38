/*
 * Room database over three tables. The helper built in createOpenHelper hands create, open and
 * migration events to OpenDelegate, which builds or drops the `product`, `thematic` and
 * `departureCity` tables and, on open, attaches the connection and starts an invalidation tracker
 * over those three names. clearAllTables empties all three in one transaction and then compacts
 * the file. Each DAO is created lazily, at most once per instance, behind double-checked locking
 * on this object.
 */
package com.syvovan.app.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.dropFtsSyncTriggers

import java.util.Collections

/**
 * Room implementation of [Database] over the `product`, `thematic` and `departureCity` tables.
 */
class Database_Impl : Database() {

  /**
   * Cached DAO, null until first requested; volatile so the write made under the lock is seen by
   * unlocked reads on other threads.
   */
  @Volatile
  @JvmField
  var _productDao: ProductDao_Impl? = null

  @Volatile
  @JvmField
  var _thematicDao: ThematicDao_Impl? = null

  @Volatile
  @JvmField
  var _bookingDao: BookingDao_Impl? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper receives OpenDelegate, schema version 1, plus two fixed strings passed
    // through unchanged.
    val openHelper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration(config.context, config.name, RoomOpenHelper(config, OpenDelegate(), "d525eaf4a06920e4bb6b3bd0efe5716b", "82f4032f8f864fa95d3556db862a98c2"), false))
    return openHelper
  }

  /**
   * Creates and drops the three tables and attaches the opened database to this instance.
   */
  private inner class OpenDelegate : RoomOpenHelper.Delegate(1) {
    /**
     * IF NOT EXISTS leaves an existing table and its rows untouched; only the NOT NULL columns,
     * such as price, latitude and flightsIncluded, reject nulls.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
      db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`product_id` INTEGER NOT NULL, `type` TEXT, `subtype` TEXT, `source` TEXT, `name` TEXT, `image` TEXT, `price` REAL NOT NULL, `discount` REAL, `currency` TEXT, `destinationName` TEXT, `veryFlexibleService` TEXT, `country` TEXT, `shortDesc` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `language` TEXT, `offerStartDate` INTEGER, `offerEndDate` INTEGER, `publishingStatus` TEXT, `publishingStatusVip` TEXT, `pricePreLabel` TEXT, `pricePostLabel` TEXT, `pricePostLabelWithTransportation` TEXT, `exclusiveOffer` INTEGER NOT NULL, `thematics` TEXT, `subtypeTags` TEXT, `gallery` TEXT, `admLocations` TEXT, `destinations` TEXT, `vipAdvantages` TEXT, `services` TEXT, `whatWeLove` TEXT, `experience` TEXT, `directions` TEXT, `location` TEXT, `recommendedActivities` TEXT, `conditions` TEXT, `opinions` TEXT, `ProductBlocks` TEXT, `contentBlocks` TEXT, `roomDetails` TEXT, `maxAllowedBabies` INTEGER, `maxAllowedChildren` INTEGER, `maxBabyAge` INTEGER, `maxChildAge` INTEGER, `adultsOnly` INTEGER NOT NULL, `roomTabTitle` TEXT, `servicesTitle` TEXT, `video` TEXT, `recommendedActivitiesTitle` TEXT, `advantages` TEXT, `includedAddedValues` TEXT, `nonIncludedAddedValues` TEXT, `disponibilities` TEXT, `contactInfo` TEXT, `contactSchedule` TEXT, `lastViewedAt` INTEGER, `favoritedAt` INTEGER, `userDistance` REAL NOT NULL, `distance` REAL NOT NULL, `priceWithFlights` INTEGER NOT NULL, `titleWithTransportation` TEXT, `titleWithoutTransportation` TEXT, `locationDescription` TEXT, `departureCities` TEXT, `durationDescription` TEXT, `hotelDurationDescription` TEXT, `weight` INTEGER NOT NULL, `relatedProductId` TEXT, `relatedProducts` TEXT, `relatedProduct` TEXT, `transportationMode` TEXT, `transportation` TEXT, `amountBeforeDiscount` INTEGER NOT NULL, `salesMode` TEXT, `isFav` TEXT, `cmsContentSection` TEXT, `onlyElite` INTEGER, `flags` TEXT, `flightsIncluded` INTEGER NOT NULL, PRIMARY KEY(`product_id`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `thematic` (`id` INTEGER NOT NULL, `attributes` TEXT, PRIMARY KEY(`id`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `departureCity` (`id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, PRIMARY KEY(`id`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
      db.execSQL("DROP TABLE IF EXISTS `product`")
      db.execSQL("DROP TABLE IF EXISTS `thematic`")
      db.execSQL("DROP TABLE IF EXISTS `departureCity`")
      // Callbacks are notified only after all three tables are gone; the safe call skips them when
      // mCallbacks is null.
      mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
      mCallbacks?.forEach { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
      // The connection is stored before the tracker starts and before callbacks run, so both see
      // an attached database.
      mDatabase = db
      internalInitInvalidationTracker(db)
      mCallbacks?.forEach { it.onOpen(db) }
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
      dropFtsSyncTriggers(db)
    }
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty, so no shadow tables or views feed into tracking; only the three named
    // tables are watched.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "product", "thematic", "departureCity")
  }

  override fun clearAllTables() {
    // Fails fast on the main thread, because the deletes and VACUUM block on disk.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // One transaction covers all three deletes, so a throwing statement leaves every table as it
      // was.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `product`")
      _db.execSQL("DELETE FROM `thematic`")
      _db.execSQL("DELETE FROM `departureCity`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even after a failure; changes commit only if setTransactionSuccessful was reached.
      super.endTransaction()
      // A full checkpoint moves the write-ahead log into the main file; the cursor is closed at
      // once because only its side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so when a caller's outer transaction is still
      // open, compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    // Each DAO maps to an empty list: no type converter instances are required.
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap[ProductDao_Impl::class.java] = Collections.emptyList<Class<*>>()
    _typeConvertersMap[BookingDao_Impl::class.java] = Collections.emptyList<Class<*>>()
    _typeConvertersMap[ThematicDao_Impl::class.java] = Collections.emptyList<Class<*>>()
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so Room adds no automatic migration steps.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  override fun productDao(): ProductDao_Impl {
    // Lock-free fast path once the field is set.
    if (_productDao != null) {
      return _productDao!!
    } else {
      synchronized(this) {
        // Rechecked under the lock because another thread may have created the DAO in between;
        // this keeps a single instance.
        if (_productDao == null) {
          _productDao = ProductDao_Impl(this)
        }
        return _productDao!!
      }
    }
  }

  override fun thematicDao(): ThematicDao_Impl {
    if (_thematicDao != null) {
      return _thematicDao!!
    } else {
      synchronized(this) {
        if (_thematicDao == null) {
          _thematicDao = ThematicDao_Impl(this)
        }
        return _thematicDao!!
      }
    }
  }

  override fun bookingDao(): BookingDao_Impl {
    if (_bookingDao != null) {
      return _bookingDao!!
    } else {
      synchronized(this) {
        if (_bookingDao == null) {
          _bookingDao = BookingDao_Impl(this)
        }
        return _bookingDao!!
      }
    }
  }
}
