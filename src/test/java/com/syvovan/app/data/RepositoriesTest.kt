/*
 * Exercises the repositories and AuthViewModel that the global Koin context supplies, against the
 * server that Servers.fresh() sets up before each test. Tests call the suspend functions inside
 * runBlocking and check DataResult statuses, LiveData values or Retrofit responses. tearDown stops
 * Koin after every test.
 */
package com.syvovan.app.data

import com.syvovan.app.Servers
import com.syvovan.app.data.repositories.AuthRepository
import com.syvovan.app.data.repositories.BookingRepository
import com.syvovan.app.data.repositories.ProductRepository
import com.syvovan.app.data.repositories.SearchRepository
import com.syvovan.app.data.repositories.getConfiguration
import com.syvovan.app.data.repositories.getFavoriteProducts
import com.syvovan.app.data.repositories.getProducts
import com.syvovan.app.data.repositories.setFavoriteProduct
import com.syvovan.app.data.repositories.unsetFavoriteProduct
import com.syvovan.app.models.local.SignInData
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.executeSignIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The repositories, as Koin wires them in App, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * The reified type picks the Koin binding at the call site, so koin<ProductRepository>()
     * returns the instance registered for that type.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Before
    fun setUp() {
        Servers.fresh()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun wrongPasswordFailsTheSignInAndStoresNoToken() = runBlocking {
        val viewModel = koin<AuthViewModel>()
        var failed = false
        // The last lambda runs on failure, so `failed` records that the error path was taken.
        executeSignIn(viewModel, SignInData("alice@example.com", "wrong"), {}, { failed = true })
        assertTrue(failed)
        assertTrue(viewModel.isErrorLogin)
        // The 401 status code is exposed through the dataResulToken LiveData.
        assertEquals(401, viewModel.dataResulToken.value?.code)
        assertEquals("token", PrefsUtils.readString("token", "token"))
    }

    @Test
    fun productsComeOnePageOfTheAskedSize() = runBlocking {
        // size = 3 asks for a single page of three products.
        val page = koin<ProductRepository>().getProducts("EUR", "en", size = 3).data!!
        assertEquals(3, page.products.size)
        // first set, last unset and more than three elements in total show the server paged the
        // list instead of returning it whole.
        assertTrue(page.first && !page.last && page.totalElements > 3)
    }

    @Test
    fun favouriteIsSetThenUnset() = runBlocking {
        // The access token from sign-in is passed as the hashtag argument of the favourite calls.
        val hashtag = koin<AuthRepository>().signIn(SignInData("alice@example.com", "Secret123")).data!!.accessToken
        val products = koin<ProductRepository>()
        val product = products.getProducts("EUR", "en").data!!.products.first()
        // A lambda, so each call re-fetches and reflects the server's state at that moment.
        val favourites = { runBlocking { products.getFavoriteProducts("alice@example.com", hashtag).data.orEmpty().map { it.product_id } } }

        // Setting a favourite answers NO_CONTENT, not SUCCESS.
        assertEquals(DataResult.Status.NO_CONTENT, products.setFavoriteProduct("alice@example.com", product.source!!, product.product_id, hashtag).status)
        assertTrue(product.product_id in favourites())
        assertEquals(DataResult.Status.NO_CONTENT, products.unsetFavoriteProduct("alice@example.com", product.source!!, product.product_id, hashtag).status)
        assertFalse(product.product_id in favourites())
    }

    @Test
    fun absoluteAddressesReachTheStubServer() = runBlocking {
        val search = koin<SearchRepository>()
        // Every optional search argument is null here.
        assertEquals(DataResult.Status.SUCCESS, search.getProductsByRemoteSearch("en", null, null, null, null, null).status)
        assertTrue(search.getFilterCounters("en", null, null).isSuccessful)
        assertTrue(search.getAutoSuggest("fr", "par").isSuccessful)
        // The return value is cast to a Retrofit Response so isSuccessful can be checked.
        assertTrue((koin<BookingRepository>().getConfiguration() as Response<*>).isSuccessful)
    }
}
