/*
 * Reads and writes the local product table by calling the product DAO implementation's database,
 * insertion adapter and prepared statement directly, and forwards two calls to RemoteService. The
 * live queries build a RoomSQLiteQuery and register it with the invalidation tracker for the
 * "product" table. The LiveData therefore re-runs the query after each change to that table.
 * getLocalLiveFavIds instead runs once, synchronously, and returns a plain list. Every write runs
 * between beginTransaction and endTransaction, so an exception before setTransactionSuccessful
 * rolls the whole batch back.
 */
package com.syvovan.app.data.repositories

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import com.syvovan.app.data.getResult
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.local.ProductQueryCallable
import com.syvovan.app.data.local.ProductDao_Impl
import com.syvovan.app.data.remote.service.global.RemoteService
import com.syvovan.app.models.local.FavoriteProduct
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.remote.SubscribeOpeningSaleRemote

class ProductRepository(
    val database: Database,
    val remoteService: RemoteService
) {

    suspend fun subscribeOpeningSale(body: SubscribeOpeningSaleRemote) = remoteService.subscribeOpeningSale(body)

    // IDs of favorited products, optional-flight offers excluded
    fun getLocalLiveFavIds(): ArrayList<Int?> {
        val impl: ProductDao_Impl = database.productDao()
        val sqlQuery: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT product_id FROM product WHERE favoritedAt NOT null AND transportation  NOT LIKE  'OPTIONAl_FLIGHT'",
            0
        )
        val db: RoomDatabase = impl.__db
        db.assertNotSuspendingTransaction()
        // This is a one-off synchronous read: the rows are copied into a list, and no LiveData is
        // involved, whatever the method name suggests.
        val cursor: Cursor = query(db, sqlQuery, false, null)
        return try {
            val list = ArrayList<Int?>(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL product_id is kept as a null entry rather than skipped.
                list.add(if (cursor.isNull(0)) null else cursor.getInt(0))
            }
            list
        } finally {
            // Closing the cursor and releasing the query in finally puts the RoomSQLiteQuery back
            // into Room's shared pool, even when reading throws.
            cursor.close()
            sqlQuery.release()
        }
    }

    fun getLocalLiveProductsById(productId: Int) = run {
        val impl: ProductDao_Impl = database.productDao()
        val sqlQuery: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM product\n            WHERE product.product_id = ? ",
            1
        )
        // Bind positions are 1-based, matching the single placeholder.
        sqlQuery.bindLong(1, productId.toLong())
        @Suppress("UNCHECKED_CAST")
        impl.__db.invalidationTracker
            .createLiveData(arrayOf("product"), false, ProductQueryCallable(impl, sqlQuery, 0)) as LiveData<Product>
    }

    // Rows of these product ids, re-emitted after any write to the product table
    fun getLocalLiveRelatedProducts(productIds: List<Int>): LiveData<List<Product>> {
        val stringBuilder: StringBuilder = newStringBuilder()
        stringBuilder.append("SELECT * FROM product WHERE product_id IN (")
        // For ids [3, 7] this builds "SELECT * FROM product WHERE product_id IN (?,?)", and both
        // ids are later bound as longs. An empty list gives "IN ()".
        appendPlaceholders(stringBuilder, productIds.size)
        stringBuilder.append(")")
        return getLocalLiveProductList(stringBuilder.toString(), *productIds.toTypedArray())
    }

    // Favourite rows, most recently favourited first, re-emitted after any write to the product table
    fun getLocalLiveFavoriteProducts(): LiveData<List<Product>> = getLocalLiveProductList(
        "SELECT * FROM product WHERE favoritedAt NOT null AND transportation NOT LIKE ? ORDER BY favoritedAt DESC", "OPTIONAl_FLIGHT")

    // Viewed rows, most recently viewed first
    fun getLocalLiveViewedProducts(): LiveData<List<Product>> = getLocalLiveProductList(
        "SELECT * FROM product WHERE lastViewedAt NOT null ORDER BY lastViewedAt DESC")

    @Suppress("UNCHECKED_CAST")
    private fun getLocalLiveProductList(sql: String, vararg args: Any): LiveData<List<Product>> {
        val impl: ProductDao_Impl = database.productDao()
        // The query gets one slot for each vararg, so args must match the placeholders in sql, in
        // count and in order.
        val sqlQuery: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, arg ->
            if (arg is Int) sqlQuery.bindLong(index + 1, arg.toLong()) else sqlQuery.bindString(index + 1, arg.toString())
        }
        return impl.__db.invalidationTracker
            .createLiveData(arrayOf("product"), false, ProductQueryCallable(impl, sqlQuery, 1)) as LiveData<List<Product>>
    }

    // Sales order of the products for this language and country; null when the call fails
    suspend fun getOrders(language: String, country: String, hashtag: String, algorithm: String) =
        getResult { remoteService.getOrderOfProducts(language, country, hashtag, algorithm) }.data

    // Each product replaces the stored row with its id, all in one transaction.
    fun saveLocalProducts(products: List<Product>) {
        val impl: ProductDao_Impl = database.productDao()
        val db: RoomDatabase = impl.__db
        db.beginTransaction()
        try {
            impl.__insertionAdapterOfProduct.insert(products)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun saveLocalFavoriteProducts(products: List<FavoriteProduct>) {
        val impl: ProductDao_Impl = database.productDao()
        val db: RoomDatabase = impl.__db
        db.beginTransaction()
        try {
            Log.d("VC", "get products updateFavoriteProduct")
            // Each product's favourite date is set through updateFav one at a time, but all of the
            // updates commit together or not at all.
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
            // products is untyped and is passed as it is to updateViewedProduct.
            impl.updateViewedProduct(products)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun unsetLocalFavoriteProduct(productId: Int) {
        val impl: ProductDao_Impl = database.productDao()
        val db: RoomDatabase = impl.__db
        db.assertNotSuspendingTransaction()
        val sharedStatement: SharedSQLiteStatement = impl.__preparedStmtOfUnsetLocalFavoriteProduct
        // The prepared statement is shared across calls. It is bound before the transaction
        // starts, and it is released in the outer finally, even when the update throws.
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
        db.beginTransaction()
        try {
            // The upsert runs in its own transaction, so a failure leaves the stored row
            // unchanged.
            impl.upsertProduct(product)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
