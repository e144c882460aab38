/*
 * Tests the older View-based code path, in which singleton API clients fetch from their servers
 * and write into Realm, and helper objects read Realm back. Each test starts the app and deletes
 * the default Realm. It then waits on callback-style client calls through await and checks both
 * the delivered objects and what the helpers find in Realm. Client addresses are set once per
 * class, before the app first creates the clients.
 */
package com.syvovan.app.old

import androidx.test.core.app.ApplicationProvider
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.Servers
import com.syvovan.app.clients.AntidotClient
import com.syvovan.app.clients.OrchestraClient
import com.syvovan.app.clients.SyvovanApiClient
import com.syvovan.app.freshApp
import com.syvovan.app.helpers.PlaceHelper
import com.syvovan.app.helpers.ProductHelper
import com.syvovan.app.helpers.ProductUpdaterHelper
import com.syvovan.app.helpers.UserHelper
import com.syvovan.app.models.AntidotSearch
import com.syvovan.app.models.Book
import com.syvovan.app.models.CityCode
import com.syvovan.app.models.MainThematic
import com.syvovan.app.models.Product
import com.syvovan.app.models.Thematic
import com.syvovan.app.models.User
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmResults
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The older View version's clients fill Realm from their servers, and its helpers read it back. */
@RunWith(RobolectricTestRunner::class)
class OldClientsTest {
    companion object {
        /** The old clients read their addresses once, when the app first creates them: point them before. */
        @BeforeClass
        @JvmStatic
        fun pointTheOldClients() {
            Servers.fresh()
        }
    }

    /**
     * Getters, so each access reads the current application and client singleton.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val api get() = SyvovanApiClient.getInstance()

    @Before
    fun setUp() {
        freshApp()
        Realm.deleteRealm(RealmConfiguration.Builder().build()) // the data a previous test's app left
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Waits until the offers callback delivers its result.
     */
    private fun loadOffers() = await { done -> api.requestPublishedOffers("en", "EUR") { done(it) } }

    /**
     * Returns Any because success delivers a User and failure an error message String; callers
     * cast or compare it.
     */
    private fun logIn(email: String, password: String): Any = await { done ->
        api.login(email, password, object : SyvovanApiClient.SyvovanLoginListener {
            override fun onUserLoggedIn(user: User) = done(user)
            override fun onUserFailedToLogin(errorMessage: String) = done(errorMessage)
        })
    }

    @Test
    fun theLauncherUpdateListsTheProductsOfAThematic() {
        val updater = ProductUpdaterHelper(app)
        // The completion listener is set before startUpdate, so completion cannot be missed.
        await<Unit> { done ->
            updater.setOnProductUpdaterCompletedListener { done(Unit) }
            updater.startUpdate()
        }

        val realm = app.realm
        // The `!!` fails the test if the update stored no PERMANENTCOLLECTION thematic.
        val collection = realm.where(MainThematic::class.java).equalTo("valueCode", "PERMANENTCOLLECTION").findFirst()!!
        // published before planned (classicSort)
        assertEquals(listOf("Oia Cliff Suites", "Atoll Blue Lagoon"), ProductHelper.getProductsFromMainThematic(collection).map { it.name })
        // City codes come back in the order given by their stored "order" field.
        assertEquals(listOf("PAR", "LYS", "MRS", "NCE", "BOD", "GVA", "BRU"), realm.where(CityCode::class.java).sort("order").findAll().map { it.code })
        assertTrue(PlaceHelper.getPopularPlaces().isNotEmpty())
    }

    @Test
    fun aSecondLoadUpdatesTheSameCriteriaByTheirKey() {
        // Loading thematics in fr and then en must update the same rows by key; the count taken
        // here must not grow.
        await { done -> api.requestThematics("fr") { done(it) } }
        val count = app.realm.where(Thematic::class.java).count()
        await { done -> api.requestThematics("en") { done(it) } }
        await { done -> api.requestDestinations("en") { done(it) } }

        assertEquals(count, app.realm.where(Thematic::class.java).count())
        val labels = ProductHelper.getThematicsWithProducts().map { it.valueLabel }
        // Equal to its sorted copy, so the helper returns labels already in order.
        assertEquals(labels.sorted(), labels)
        assertTrue("Seaside" in labels)
        val destinations = ProductHelper.getDestinationsWithProducts()
        // No FRANCE.* destination is listed, while EUROPE.ITALIE is.
        assertTrue(destinations.none { it.valueCode.startsWith("FRANCE.") } && destinations.any { it.valueCode == "EUROPE.ITALIE" })
        // Destinations are ordered by productCount, highest first.
        assertEquals(destinations.map { it.productCount }.sortedDescending(), destinations.map { it.productCount })
    }

    @Test
    fun aProductPageGetsTheProductsDetail() {
        // Loading offers first stores HTL_101, so getProduct can find it.
        loadOffers()
        val offer = ProductHelper.getProduct("HTL_101")
        val product = await<Product> { done ->
            api.requestProductDetail(offer, object : SyvovanApiClient.SyvovanProductDetailRequestListener {
                override fun onProductDetailReceived(product: Product) = done(product)
                // error() throws instead of calling done, so a failed request does not pass as a
                // result.
                override fun onProductFailedToReceive(errorCode: Int, errorMessage: String?) = error(errorMessage ?: "failed")
            })
        }

        // Read again from Realm after the request, to show the detail was written back into the
        // stored product.
        val stored = ProductHelper.getProduct("HTL_101")
        assertEquals(listOf("Classic Room", "Lavender Suite"), stored.rooms.map { it.title })
        assertEquals(412, product.opinions.opinionCount)
        // The stored general grade maps to the "exceptional" rating label.
        assertEquals(R.string.rating_label_exceptional, ProductHelper.getRatingLabelId(stored.opinions.generalGrade))
        assertEquals("Gordes", stored.location.city)
        assertEquals(3, stored.pictures.size)
        assertTrue(stored.disponibilities.isNotEmpty())
    }

    @Test
    fun aLoginStoresTheUser() {
        val user = logIn("alice@example.com", "Secret123") as User

        assertEquals("htag-alice-0001", user.hashtag)
        val stored = UserHelper.getCurrentUser()
        assertEquals("alice@example.com", stored.email)
        assertEquals("PLATINUM", stored.memberStatus)
        assertEquals("EUR", UserHelper.getUserCurrency())
    }

    @Test
    fun aRefusedLoginReachesTheErrorPath() {
        val message = logIn("alice@example.com", "wrong-password")

        // A refused login delivers the app's localized password-mismatch message as a String.
        assertEquals(app.getString(R.string.error_password_does_not_match), message)
        // The refused login leaves no current user in Realm.
        assertNull(UserHelper.getCurrentUser())
    }

    @Test
    fun aSearchSuggestsPlacesAndProducts() {
        loadOffers()
        val realm = Realm.getDefaultInstance()
        // The search must be a managed Realm object, so it is created inside a transaction.
        realm.beginTransaction()
        // The lowercase query "gordes" still yields the place labelled "Gordes".
        val search = realm.createObject(AntidotSearch::class.java).apply { searchText = "gordes" }
        realm.commitTransaction()

        val found = await<AntidotSearch> { done ->
            AntidotClient.getInstance().search(search, object : AntidotClient.AntidotSearchRequestListener {
                override fun onSearchCompleted(search: AntidotSearch) = done(search)
                override fun onSearchFailed(search: AntidotSearch) = error("search failed")
            })
        }

        assertEquals(listOf("Gordes"), found.places.map { it.label })
        // PlaceHelper finds the place's products among the offers loaded above.
        assertEquals(listOf("Lavender Bastide"), PlaceHelper.getProducts(found.places[0]).map { it.name })
        assertEquals(listOf("Lavender Bastide"), found.products.map { it.name })
    }

    @Test
    fun theOrchestraClientListsTheUsersBookings() {
        // requestBooks takes no credentials, so it depends on the signed-in state this login
        // leaves.
        logIn("alice@example.com", "Secret123")
        val books = await<RealmResults<Book>> { done ->
            OrchestraClient.getInstance().requestBooks(object : OrchestraClient.OrchestraRequestBooksListener {
                override fun onUserBooksReceived(books: RealmResults<Book>) = done(books)
                override fun onFailedToReceiveUserBooks(responseCode: Int, result: String?) = error(result ?: "failed")
            })
        }

        assertEquals(mapOf("VRC-2041" to "Villa Chianti", "VRC-1877" to "Chalet des Aiguilles"), books.associate { it.reservationNumber to it.hotelName })
        val villa = books.first { it.reservationNumber == "VRC-2041" }
        // A delta of 0.0 demands the exact amount.
        assertEquals(744.0, villa.totalAmount.toDouble(), 0.0)
        assertEquals(listOf("Chambre Deluxe, 3 nuits"), villa.addons.map { it.label })
    }
}
