/*
 * Koin module that builds the app's object graph: two Retrofit clients, one Room database,
 * repositories that take the database plus one or both clients, and view models that take
 * repositories. Koin matches each get() by type, so the two clients are told apart only by their
 * interface types. A single definition yields one shared instance per Koin container, and a
 * factory yields a new instance on every injection. androidContext() needs the Android context to
 * be registered when Koin starts, or building the database and the cookie consent repository
 * fails.
 */
package com.syvovan.app.di

import androidx.room.Room
import com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
import com.google.gson.GsonBuilder
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.explore.RemoteServiceExplore
import com.syvovan.app.data.remote.service.global.RemoteService
import com.syvovan.app.data.repositories.AuthRepository
import com.syvovan.app.data.repositories.BookingRepository
import com.syvovan.app.data.repositories.CookieConsentRepository
import com.syvovan.app.data.repositories.CookieConsentRepositoryImpl
import com.syvovan.app.data.repositories.ExploreRepository
import com.syvovan.app.data.repositories.LaunchRepository
import com.syvovan.app.data.repositories.ProductRepository
import com.syvovan.app.data.repositories.SearchRepository
import com.syvovan.app.data.repositories.ThematicRepository
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.ProductsViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level.BODY
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {
    single {
        // Main client: its base URL comes from the syvovan.api.url system property when set, else
        // the built-in default, and Retrofit rejects a base URL that does not end in a slash. Gson
        // maps JSON names like trip_id to fields like tripId and parses dates carrying
        // milliseconds and a zone offset.
        Retrofit
            .Builder()
            .baseUrl(System.getProperty("syvovan.api.url", "https://api.travel-deals.example/deals-endpoints/v1/")!!)
            .client(
                OkHttpClient
                    .Builder()
                    .addInterceptor(
                        HttpLoggingInterceptor()
                            .apply {
                                // BODY logs the request and response lines, headers and bodies of
                                // every call made through this client.
                                level = BODY
                            }
                    )
                    .connectTimeout(30, SECONDS)
                    .readTimeout(30, SECONDS)
                    .build()
            )
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .setLenient()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                        .setFieldNamingPolicy(LOWER_CASE_WITH_UNDERSCORES)
                        .create()
                )
            )
            .build()
            .create(
                RemoteService::class.java
            )
    }
    single {
        // Content client, built like the main one except that it reads syvovan.content.url and
        // parses dates with minute precision and no seconds.
        Retrofit
            .Builder()
            .baseUrl(System.getProperty("syvovan.content.url", "https://content.travel-deals.example/api/")!!)
            .client(
                OkHttpClient
                    .Builder()
                    .addInterceptor(
                        HttpLoggingInterceptor()
                            .apply {
                                level = BODY
                            }
                    )
                    .connectTimeout(30, SECONDS)
                    .readTimeout(30, SECONDS)
                    .build()
            )
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .setLenient()
                        .setDateFormat("yyyy-MM-dd'T'HH:mmZ")
                        .setFieldNamingPolicy(LOWER_CASE_WITH_UNDERSCORES)
                        .create()
                )
            )
            .build()
            .create(
                RemoteServiceExplore::class.java
            )
    }
    single {
        // When the schema version changes and no migration is given,
        // fallbackToDestructiveMigration drops and recreates the tables, so locally stored rows
        // are lost.
        Room.databaseBuilder(
            androidContext(),
            Database::class.java,
            "syvovan.db"
        ).fallbackToDestructiveMigration()
            .build()
    }
    // Product
    single {
        ProductRepository(
            database = get(),
            remoteService = get()
        )
    }
    single {
        // As a single, one ProductViewModel and its state are shared by every screen that injects
        // it.
        ProductViewModel(
            productRepository = get(),
            bookingRepository = get(),
            authRepository = get(),
            exploreRepository = get(),
            searchRepository = get()
        )
    }
    single {
        // Also a single, so its state outlives any one screen that injects it.
        ProductsViewModel(
            productRepository = get(),
            searchRepository = get(),
            authRepository = get()
        )
    }
    // Thematic
    single {
        ThematicRepository(
            database = get(),
            remoteService = get()
        )
    }
    factory {
        // As a factory, each injection gets a fresh ThematicViewModel with no state carried over
        // from earlier ones.
        ThematicViewModel(
            thematicRepository = get()
        )
    }
    // Auth
    single {
        AuthRepository(
            database = get(),
            remoteService = get()
        )
    }
    factory {
        // Factory, so each injection gets its own AuthViewModel over the shared AuthRepository.
        AuthViewModel(
            authRepository = get()
        )
    }
    // Search
    single {
        SearchRepository(
            database = get(),
            remoteService = get()
        )
    }
    single {
        // Single, so one SearchViewModel and its state are shared by every screen that injects it.
        SearchViewModel(
            searchRepository = get(),
            authRepository = get()
        )
    }
    single {
        BookingRepository(
            database = get(),
            remoteService = get()
        )
    }
    factory {
        // Factory, so each injection gets a fresh BookingViewModel.
        BookingViewModel(
            bookingRepository = get()
        )
    }
    single {
        // The only repository here fed by the content client alone.
        ExploreRepository(
            database = get(),
            remoteServiceExplore = get()
        )
    }
    single {
        ExploreViewModel(
            exploreRepository = get()
        )
    }
    single {
        // Needs both clients, because its parameters are declared with both service types.
        LaunchRepository(
            database = get(),
            remoteService = get(),
            remoteServiceExplore = get()
        )
    }
    single {
        LaunchViewModel(
            launchRepository = get()
        )
    }
    // Bound under the interface type, so callers must request CookieConsentRepository. A get() for
    // CookieConsentRepositoryImpl does not resolve.
    single<CookieConsentRepository> {
        CookieConsentRepositoryImpl(
            remoteService = get(),
            context = androidContext()
        )
    }
}

// An absolute address the app builds (search, autosuggest, previews, configuration, images) keeps its
// path but goes to the host of the syvovan.api.url setting when that is set.
fun apiUrl(url: String): String =
    System.getProperty("syvovan.api.url")?.let { url.replaceFirst(Regex("^https?://[^/]+/"), it.toHttpUrl().resolve("/").toString()) } ?: url
