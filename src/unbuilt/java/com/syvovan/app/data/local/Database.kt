package com.syvovan.app.data.local

import androidx.room.RoomDatabase

import com.caverock.androidsvg.SVG

import org.koin.core.Koin

/**
 * Each accessor is backed by a single lazily created instance in Database_Impl.
 */
abstract class Database: RoomDatabase() {
    abstract fun productDao(): ProductDao_Impl
    abstract fun thematicDao(): SVG
    abstract fun bookingDao(): Koin
}
