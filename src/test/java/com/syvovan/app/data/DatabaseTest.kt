/*
 * Checks Room DAO queries and the repository's local favourite helpers on an in-memory database,
 * seeded with the product list fetched through the same repository. setUp calls Servers.fresh()
 * before building anything. By that point GlobalContext.get() must find a started Koin context to
 * supply the repository's second dependency.
 */
package com.syvovan.app.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syvovan.app.Servers
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.repositories.ProductRepository
import com.syvovan.app.data.repositories.getProducts
import com.syvovan.app.models.local.FavoriteProduct
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The DAO queries of data/local against an in-memory Room database, filled with the stub's products. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private lateinit var database: Database
    private lateinit var repository: ProductRepository

    @Before
    fun setUp() {
        Servers.fresh()
        // allowMainThreadQueries lets the DAO calls below run synchronously on the test thread.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), Database::class.java)
            .allowMainThreadQueries().build()
        repository = ProductRepository(database, GlobalContext.get().get())
        // runBlocking waits for the suspend fetch; the `!!` makes setUp fail if it returned no
        // data.
        repository.saveLocalProducts(runBlocking { repository.getProducts("EUR", "en") }.data!!.products)
    }

    @After
    fun tearDown() {
        database.close()
        stopKoin()
    }

    @Test
    fun allProductsAreTheHotelAndTourOperatorOnesWithoutOptionalFlight() {
        val stored = database.productDao().getAllProducts()
        assertTrue(stored.isNotEmpty())
        // Every stored row must be subtype HOTEL or TO, and none may have transportation
        // OPTIONAL_FLIGHT in any case.
        assertTrue(stored.all { (it.subtype == "HOTEL" || it.subtype == "TO") && !it.transportation.equals("OPTIONAL_FLIGHT", true) })
    }

    @Test
    fun favouriteIdsFollowSetAndUnset() {
        val ids = database.productDao().getAllProducts().map { it.product_id }
        // One favourite per stored id, each with a Date at epoch zero.
        repository.saveLocalFavoriteProducts(ids.map { FavoriteProduct(it, null, "ANDROID", 1, java.sql.Date(0)) })
        assertEquals(ids.toSet(), repository.getLocalLiveFavIds().toSet())
        repository.unsetLocalFavoriteProduct(ids.first())
        // Only the first id goes away; comparing sets ignores order.
        assertEquals(ids.drop(1).toSet(), repository.getLocalLiveFavIds().toSet())
    }
}
