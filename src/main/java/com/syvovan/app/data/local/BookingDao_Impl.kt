/*
 * Runs the booking queries against Room by hand. Each read builds a RoomSQLiteQuery, binds its
 * arguments in order, and hands it with this instance to BookingDaoQueryCallable along with a
 * different number per query: 2 for the product LiveData, 1 for the city list, 0 for the count.
 * The one write passes the list to BookingDaoThematicCallable. The product lookup is observed
 * through Room's invalidation tracker; the others are suspend calls.
 */
package com.syvovan.app.data.local

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import com.syvovan.app.models.local.DepartureCity
import com.syvovan.app.models.local.Product

/**
 * Room implementation of the booking DAO over the `departureCity` and `product` tables. The reads
 * run in BookingDaoQueryCallable, the insert in BookingDaoThematicCallable.
 */
class BookingDao_Impl(database: RoomDatabase) {
  @JvmField
  val __db: RoomDatabase = database

  @JvmField
  val __insertionAdapterOfDepartureCity: EntityInsertionAdapter<DepartureCity> =
      object : EntityInsertionAdapter<DepartureCity>(database) {
        // OR REPLACE makes a row that conflicts with a stored one overwrite it instead of failing
        // the insert.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `departureCity` (`id`,`code`,`name`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DepartureCity) {
          // Indices start at 1 and follow the column order in the statement above.
          statement.bindLong(1, entity.id.toLong())
          if (entity.code == null) statement.bindNull(2) else statement.bindString(2, entity.code)
          if (entity.name == null) statement.bindNull(3) else statement.bindString(3, entity.name)
        }
      }

  fun getLocalProductsByIdLiveData(productId: Int): LiveData<Product?> {
    // Acquired from Room's statement pool with room for one argument.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM product WHERE product_id = ?", 1)
    _statement.bindLong(1, productId.toLong())
    @Suppress("UNCHECKED_CAST")
    return __db.invalidationTracker.createLiveData(arrayOf("product"), false,
        BookingDaoQueryCallable(this, _statement, 2)) as LiveData<Product?>
  }

  @Suppress("UNCHECKED_CAST")
  suspend fun getDepartureCities(cityCodes: List<String>): List<DepartureCity> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM departureCity WHERE code IN (")
    // One placeholder per code: three codes give IN (?,?,?) and bind indices 1 to 3. An empty list
    // gives IN (), which SQLite accepts and which matches no rows.
    appendPlaceholders(_stringBuilder, cityCodes.size)
    _stringBuilder.append(")")
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), cityCodes.size)
    var _argIndex = 1
    for (_item in cityCodes) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
        BookingDaoQueryCallable(this, _statement, 1)) as List<DepartureCity>
  }

  suspend fun getCountDepartureCities(): Int? {
    // COUNT(*) returns one row even on an empty table, with 0 in it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM departureCity", 0)
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(),
        BookingDaoQueryCallable(this, _statement, 0)) as Int?
  }

  suspend fun insertDepartureCities(departureCities: List<DepartureCity>) {
    // true routes the write through Room's transaction path, unlike the reads.
    CoroutinesRoom.execute(__db, true, BookingDaoThematicCallable(0, this, departureCities))
  }
}
