/*
 * Abstract Room database exposing product, thematic and booking DAO accessors, implemented by
 * Database_Impl.
 */
package com.syvovan.app.data.local

import androidx.room.RoomDatabase

abstract class Database: RoomDatabase() {
    abstract fun productDao(): ProductDao_Impl
    abstract fun thematicDao(): ThematicDao_Impl
    abstract fun bookingDao(): BookingDao_Impl
}
