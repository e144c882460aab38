package com.syvovan.app.data.local

import androidx.room.RoomDatabase

/**
 * Room implementation of the thematic DAO: its query runs in BookingDaoThematicCallable against
 * this database.
 */
class ThematicDao_Impl(database: RoomDatabase) {
  @JvmField
  val __db: RoomDatabase = database
}
