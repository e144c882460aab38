package com.syvovan.app.data.repositories

import android.database.Cursor
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import coil3.util.query
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.local.ProductByIdCallable
import com.syvovan.app.data.local.ProductDao_Impl
import com.syvovan.app.data.remote.service.global.RemoteService
import com.syvovan.app.models.local.FavoriteProduct
import com.syvovan.app.models.local.Product
import okhttp3.Cache
import unnamed.LocationHelper

/**
 * Local methods drive the product DAO directly through its Room database on the caller's thread.
 * Remote calls are extension functions in the sibling files.
 */
class ProductRepository(
    val database: Database,
    val remoteService: RemoteService
) {

    // IDs of favorited products, optional-flight offers excluded
    fun getLocalLiveFavIds(): ArrayList<Int?> {
        val impl: ProductDao_Impl = database.productDao()
        val sqlQuery: RoomSQLiteQuery = LocationHelper.acquire(
            0,
            "SELECT product_id FROM product WHERE favoritedAt NOT null AND transportation  NOT LIKE  'OPTIONAl_FLIGHT'"
        )
        val db: RoomDatabase = impl.__db
        // Fails fast if called inside a suspending Room transaction, where this blocking read must
        // not run.
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = query(db, sqlQuery)
        return try {
            // Presized to the row count. A null product_id is kept as a null entry rather than
            // dropped.
            val list = ArrayList<Int?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getInt(0))
            }
            list
        } finally {
            // Both run even when reading throws, so the cursor is closed and the query goes back
            // to Room's pool.
            cursor.close()
            sqlQuery.release()
        }
    }

    fun getLocalLiveProductsById(productId: Int) = run {
        val impl: ProductDao_Impl = database.productDao()
        val sqlQuery: RoomSQLiteQuery = LocationHelper.acquire(
            1,
            "SELECT * FROM product\n            WHERE product.product_id = ? "
        )
        // Binds the single placeholder. Indexes are 1-based.
        sqlQuery.bindLong(1, productId.toLong())
        // Re-runs the query whenever the "product" table is invalidated, so it emits after any
        // write to that table, not only to this row.
        impl.__db.invalidationTracker
            .createLiveData(arrayOf("product"), ProductByIdCallable(impl, sqlQuery, 0))
    }

    fun saveLocalFavoriteProducts(products: List<FavoriteProduct>) {
        val impl: ProductDao_Impl = database.productDao()
        val db: RoomDatabase = impl.__db
        // All updates commit together. If one updateFav throws, none persist. An empty list
        // commits an empty transaction.
        db.beginTransaction()
        try {
            Log.d("VC", "get products updateFavoriteProduct")
            for (product in products) {
                val lastUpdated = product.lastUpdated
                impl.updateFav(product.product_id, lastUpdated)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun saveLocalViewedProducts(products: List<*>) {
        val impl: ProductDao_Impl = database.productDao()
        val db: RoomDatabase = impl.__db
        db.beginTransaction()
        try {
            Cache.updateViewedProduct(impl, products)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun unsetLocalFavoriteProduct(productId: Int) {
        val impl: ProductDao_Impl = database.productDao()
        val db: RoomDatabase = impl.__db
        db.assertNotSuspendingTransaction()
        // The statement is shared across calls. It is bound before the transaction and always
        // released in the outer finally, even if the update throws.
        val sharedStatement: SharedSQLiteStatement = impl.__preparedStmtOfUnsetLocalFavoriteProduct
        val statement: SupportSQLiteStatement = sharedStatement.acquire()
        statement.bindLong(1, productId.toLong())
        try {
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            sharedStatement.release(statement)
        }
    }

    fun updateLocalProduct(product: Product) {
        val impl: ProductDao_Impl = database.productDao()
        val db: RoomDatabase = impl.__db
        // The upsert and any failure from it stay inside one transaction.
        db.beginTransaction()
        try {
            Cache.upsertProduct(impl, product)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
