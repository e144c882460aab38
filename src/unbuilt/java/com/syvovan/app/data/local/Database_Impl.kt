package com.syvovan.app.data.local

import androidx.compose.runtime.Latch
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.`WorkDatabase_Impl$1`
import androidx.work.impl.model.`WorkSpecDao_Impl$2`
import androidx.work.impl.model.`WorkTagDao_Impl$1`

import com.caverock.androidsvg.SVG

import java.util.Collections

import org.koin.core.Koin

/**
 * Room implementation of [Database] over the `product`, `thematic` and `departureCity` tables.
 */
class Database_Impl : Database() {

  /**
   * Volatile lets the unlocked null check in each accessor see a fully built instance.
   */
  @Volatile
  @JvmField
  var _productDao: ProductDao_Impl? = null

  @Volatile
  @JvmField
  var _thematicDao: SVG? = null

  @Volatile
  @JvmField
  var _bookingDao: Koin? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val openHelper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(Latch(config.context, config.name, RoomOpenHelper(config, `WorkDatabase_Impl$1`(this), "d525eaf4a06920e4bb6b3bd0efe5716b", "82f4032f8f864fa95d3556db862a98c2"), false))
    return openHelper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so change tracking covers only the three named tables.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "product", "thematic", "departureCity")
  }

  override fun clearAllTables() {
    // Deleting rows and VACUUM block on disk I/O, so this is refused on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `product`")
      _db.execSQL("DELETE FROM `thematic`")
      _db.execSQL("DELETE FROM `departureCity`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The checkpoint runs after the transaction ends, so the write-ahead log is flushed before
      // space is reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each accessor type maps to an empty list, so none of them needs a type converter.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap[ProductDao_Impl::class.java] = Collections.emptyList<Class<*>>()
    _typeConvertersMap[Koin::class.java] = Collections.emptyList<Class<*>>()
    _typeConvertersMap[SVG::class.java] = Collections.emptyList<Class<*>>()
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so both the spec set and the migration list stay empty.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Double-checked locking. The fast path avoids the lock once the instance exists, and the second
   * check stops two threads from each creating one.
   */
  override fun productDao(): ProductDao_Impl {
    if (_productDao != null) {
      return _productDao!!
    } else {
      synchronized(this) {
        if (_productDao == null) {
          _productDao = ProductDao_Impl(this)
        }
        return _productDao!!
      }
    }
  }

  /**
   * The instance is assigned to the field only after all three properties are set, so readers
   * never get a half-built one.
   */
  override fun thematicDao(): SVG {
    if (_thematicDao != null) {
      return _thematicDao!!
    } else {
      synchronized(this) {
        if (_thematicDao == null) {
          val thematicDao = SVG()
          thematicDao.rootElement = this
          thematicDao.cssRules = `WorkTagDao_Impl$1`(this, 11, false)
          thematicDao.idToElementMap = `WorkSpecDao_Impl$2`(this, 18)
          _thematicDao = thematicDao
        }
        return _thematicDao!!
      }
    }
  }

  /**
   * Same pattern as above, with the shared instance published last under the lock.
   */
  override fun bookingDao(): Koin {
    if (_bookingDao != null) {
      return _bookingDao!!
    } else {
      synchronized(this) {
        if (_bookingDao == null) {
          val bookingDao = Koin()
          bookingDao.scopeRegistry = this
          `WorkTagDao_Impl$1`(this, 7, false)
          bookingDao.instanceRegistry = `WorkTagDao_Impl$1`(this, 8)
          bookingDao.logger = `WorkSpecDao_Impl$2`(this, 11)
          _bookingDao = bookingDao
        }
        return _bookingDao!!
      }
    }
  }
}
