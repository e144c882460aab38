/*
 * Declares the Retrofit suspend endpoints for the rest of the backend traffic: favourites, viewed
 * products and tracking events under user-info/{username}, plus account login, sign-up and profile
 * calls. It also covers product search, listings and details, hotel booking options, availability,
 * payment, and paged destination and location lists. Each method maps its arguments onto path
 * segments, query keys or a request body. It returns a Response, so HTTP error codes surface as
 * unsuccessful responses instead of exceptions. Several calls take a full @Url in place of a
 * relative path, and Retrofit still appends their annotated query parameters. The interface holds
 * no state.
 */
package com.syvovan.app.data.remote.service.global

import com.google.gson.JsonObject
import com.syvovan.app.models.local.AdministrativeLocation
import com.syvovan.app.models.local.Counters
import com.syvovan.app.models.local.Destinations
import com.syvovan.app.models.local.FavoriteProduct
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.SignInData
import com.syvovan.app.models.local.SignUpData
import com.syvovan.app.models.local.Token
import com.syvovan.app.models.local.User
import com.syvovan.app.models.local.ViewedProduct
import com.syvovan.app.models.local.booking.BookingOptions
import com.syvovan.app.models.local.booking.Configuration
import com.syvovan.app.models.local.booking.PayRequest
import com.syvovan.app.models.local.product.Availability
import com.syvovan.app.models.remote.FavoriteResponse
import com.syvovan.app.models.remote.OrderSales
import com.syvovan.app.models.remote.PopularPlace
import com.syvovan.app.models.remote.RequestResult
import com.syvovan.app.models.remote.ResponseFilterCounters
import com.syvovan.app.models.remote.ResponseProduct
import com.syvovan.app.models.remote.ResponseSearchAutosuggest
import com.syvovan.app.models.remote.ResponseSearchProduct
import com.syvovan.app.models.remote.SubscribeOpeningSaleRemote
import com.syvovan.app.models.remote.trackingImageClickInformation
import com.syvovan.app.models.remote.trackingProductConfigurationInformation
import com.syvovan.app.models.remote.trackingProductSearchedInformation
import com.syvovan.app.models.remote.trackingProductViewInformation
import com.syvovan.app.models.remote.trackingSearchInformation
import com.syvovan.app.models.remote.trackingSearchResponse

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface RemoteService {

    /**
     * The path ends in a literal list.json. Every user-info call in this interface also sends
     * hashtag as a query parameter.
     */
    @GET("user-info/{username}/favourite/list.json")
    suspend fun getFavoriteProducts(
        @Path("username") username: String?,
        @Query ("hashtag") hashtag: String
    ): Response<List<FavoriteProduct>>

    @GET("user-info/{username}/viewed/list.json")
    suspend fun getViewedProducts(
        @Path("username") username: String?,
        @Query ("hashtag") hashtag: String
    ): Response<List<ViewedProduct>>

    /**
     * Retrofit matches placeholders by name, not by argument order, so idProduct fills
     * {externalId} and channel fills the last segment. For example, "src", 42, "app" gives
     * user-info/u/favourite/product/src/42/app.
     */
    @PUT("user-info/{username}/favourite/product/{source}/{externalId}/{channel}")
    suspend fun setFavoriteProduct(
        @Path("username") username: String,
        @Path("source") source: String,
        @Path("channel") channel: String,
        @Path("externalId") idProduct: Int,
        @Query("hashtag") hashtag: String
    ): Response<FavoriteResponse>

    /**
     * Uses the same resource path as setFavoriteProduct with DELETE, so it needs the same source,
     * id and channel.
     */
    @DELETE("user-info/{username}/favourite/product/{source}/{externalId}/{channel}")
    suspend fun unsetFavoriteProduct(
        @Path("username") username: String,
        @Path("source") source: String,
        @Path("channel") channel: String,
        @Path("externalId") idProduct: Int,
        @Query("hashtag") hashtag: String
    ): Response<FavoriteResponse>

    /**
     * The four tracking POSTs differ only in the last path segment and the body type. The filtered
     * and searched calls decode trackingSearchResponse, and the configured and image-click calls
     * decode RequestResult.
     */
    @POST("user-info/{username}/filtered")
    suspend fun trackingSearch(
        @Path("username") username: String,
        @Query("hashtag") hashtag: String,
        @Body trackingSearchInformation: trackingSearchInformation
    ): Response<trackingSearchResponse>

    @POST("user-info/{username}/searched")
    suspend fun trackingProductSearched(
        @Path("username") username: String,
        @Query("hashtag") hashtag: String,
        @Body trackingProductSearchedInformation: trackingProductSearchedInformation
    ): Response<trackingSearchResponse>

    @POST("user-info/{username}/configured")
    suspend fun trackingProductConfiguration(
        @Path("username") username: String,
        @Query("hashtag") hashtag: String,
        @Body trackingProductConfigurationInformation: trackingProductConfigurationInformation
    ): Response<RequestResult>

    @POST("user-info/{username}/image/click")
    suspend fun trackingImageClick(
        @Path("username") username: String,
        @Query("hashtag") hashtag: String,
        @Body trackingImageClickInformation: trackingImageClickInformation
    ): Response<RequestResult>

    /**
     * Here the product id is a String, and the view is sent with PUT plus a body under the same
     * viewed prefix that getViewedProducts reads.
     */
    @PUT("user-info/{username}/viewed/product/{source}/{externalId}/{channel}")
    suspend fun trackingProductView(
        @Path("username") username: String,
        @Path("source") source: String,
        @Path("channel") channel: String,
        @Path("externalId") idProduct: String,
        @Query("hashtag") hashtag: String,
        @Body trackingProductViewInformation: trackingProductViewInformation
    ): Response<RequestResult>

    @POST("account/login")
    suspend fun signIn(
        @Body signInData: SignInData
    ): Response<Token>

    @POST("account/create-account")
    suspend fun signUp(
        @Body signUpData: SignUpData
    ): Response<Token>

    /**
     * The caller-built map is the entire request body, so its key names have to match what the
     * server reads.
     */
    @POST("account/reset-password")
    suspend fun resetPassword(
        @Body email: HashMap<String, String>
    ): Response<RequestResult>

    @PUT("account/profile-update")
    suspend fun updateProfile(
        @Body user: User
    ): Response<User>

    /**
     * The username argument is sent under the email query key.
     */
    @GET("account/profile.json")
    suspend fun getProfile(
        @Query("hashtag") hashtag: String,
        @Query("email") username: String
    ): Response<User>


    /**
     * The caller supplies the full search address. Null location codes are left out of the URL.
     * Each element of filters or departureCityCode becomes a repeated key, e.g.
     * filters=a&filters=b. The currencyCode argument is sent under the brand key.
     */
    @GET
    suspend fun getProductsByRemoteSearch(
        @Url url: String,
        @Query("brand") currencyCode: String,
        @Query("location.regionCode") keyRegion: String?,
        @Query("location.cityCode") keyCity: String?,
        @Query("location.countryCode") keyCountryName: String?,
        @Query("filters") filters: List<String>?,
        @Query("departureCityCode") departureCityCode: List<String>?
    ): Response<ResponseSearchProduct>

    /**
     * Encodes filters and departureCityCode the same way as getProductsByRemoteSearch.
     */
    @GET
    suspend fun getFilterCounters(
        @Url url: String,
        @Query("filters") filters: List<String>?,
        @Query("departureCityCode") departureCityCode: List<String>?
    ): Response<ResponseFilterCounters>

    /**
     * The typed text goes in autosuggest, and currencyCode again fills the brand key.
     */
    @GET
    suspend fun getAutoSuggestions(
        @Url url: String,
        @Query("brand") currencyCode: String,
        @Query("autosuggest") autosuggest: String
    ): Response<ResponseSearchAutosuggest>


    /**
     * memberStatus is nullable and left out of the URL when null.
     */
    @GET("products.json")
    suspend fun getProducts(
        @Query("currency") currencyCode: String,
        @Query("language") language: String,
        @Query("publishingStatus") publishingStatus: String,
        @Query("size") size: Int,
        @Query("memberStatus") status: String?,
    ): Response<ResponseProduct>

    /**
     * Hits the same products.json path, filtered by disponibilityStartDate and without
     * publishingStatus or memberStatus.
     */
    @GET("products.json")
    suspend fun getProductsIdsByDate(
        @Query("currency") currencyCode: String,
        @Query("language") language: String,
        @Query("disponibilityStartDate") dateStart: String,
        @Query("size") size: Int,
    ): Response<ResponseProduct>

    /**
     * With encoded = true, Retrofit inserts all three path values without percent-encoding, so a
     * "/" inside endpointType or productSource adds path segments. For example, "hotel", "src", 42
     * gives hotel/src/42.json.
     */
    @GET("{endpointType}/{productSource}/{productId}.json")
    suspend fun getProductDetails(
        @Path(value = "productId", encoded = true) productId: Int,
        @Path(value = "productSource", encoded = true) productSource: String,
        @Path(value = "endpointType", encoded = true) endpointType: String,
        @Query("currency") currencyCode: String,
        @Query("language") language: String,
        @Query("publishingStatus") publishingStatus: String,
        @Query("memberStatus") status: String?,
    ): Response<Product>

    /**
     * Takes a caller-supplied URL and sends the same query parameters as getProductDetails.
     */
    @GET
    suspend fun getProductPreviewDetails(
        @Url url: String,
        @Query("currency") currencyCode: String,
        @Query("language") language: String,
        @Query("publishingStatus") publishingStatus: String,
        @Query("memberStatus") status: String?,
    ): Response<Product>

    @GET
    suspend fun getConfigurationJson(@Url url: String): Response<Configuration>

    /**
     * Null check-in or check-out dates are left out. currencyCode defaults to null, so a caller
     * that skips it sends no currency key. The guest counts are always sent, e.g.
     * adults=2&children=0&babies=0.
     */
    @GET("hotel/{source}/{externalId}/booking-options.json")
    suspend fun getBookingOptions(
        @Path("source") source: String,
        @Path("externalId") idProduct: Int,
        @Query("checkInDate") date: String?,
        @Query("checkOutDate") dateEnd: String?,
        @Query("adults") guestCount: Int,
        @Query("children") childCount: Int,
        @Query("babies") babyCount: Int,
        @Query("language") language: String,
        @Query("currency") currencyCode: String? = null,
        @Query("insuranceStrategy") insuranceStrategy: String,
    ): Response<BookingOptions>

    /**
     * Returns an untyped JsonObject, so the caller extracts the fields.
     */
    @GET
    suspend fun getInsuranceConfiguration(
        @Url url: String,
    ): Response<JsonObject>

    /**
     * Mirrors getBookingOptions, with a full URL in place of the source/externalId path.
     */
    @GET
    suspend fun getBookingOptionsPreview(
        @Url url: String,
        @Query("checkInDate") date: String?,
        @Query("checkOutDate") dateEnd: String?,
        @Query("adults") guestCount: Int,
        @Query("children") childCount: Int,
        @Query("babies") babyCount: Int,
        @Query("language") language: String,
        @Query("currency") currencyCode: String? = null,
        @Query("insuranceStrategy") insuranceStrategy: String,
    ): Response<BookingOptions>

    /**
     * Every parameter is non-null, so all keys are always sent. The preview variant below takes a
     * full URL instead of source and externalId.
     */
    @GET("product/{source}/{externalId}/checkout-disponibility.json")
    suspend fun getCheckoutDisponibilities(
        @Path("source") source: String,
        @Path("externalId") externalId: Int,
        @Query("checkInDate") date: String,
        @Query("currency") currencyCode: String,
        @Query("monthYear") monthYear: String
    ): Response<List<Availability>>

    @GET()
    suspend fun getCheckoutDisponibilitiesPreview(
        @Url url: String,
        @Query("checkInDate") date: String,
        @Query("currency") currencyCode: String,
        @Query("monthYear") monthYear: String
    ): Response<List<Availability>>

    /**
     * The PayRequest is the body, and the reply stays a raw JsonObject.
     */
    @POST("reservation/{source}/{externalId}/pay")
    suspend fun pay(
        @Path("source") source: String,
        @Path("externalId") idProduct: Int,
        @Body payRequest: PayRequest
    ): Response<JsonObject>

    /**
     * Both path values are inserted unencoded, country before language, even though the arguments
     * are declared in the opposite order. For example, country "X" and language "y" give
     * B2C_HOTEL/X/y/nonexpired.json.
     */
    @GET("products/dynamic-order/B2C_HOTEL/{country}/{language}/nonexpired.json")
    suspend fun getOrderOfProducts(
        @Path(value = "language", encoded = true) language: String,
        @Path(value = "country", encoded = true) country: String,
        @Query("hashtag") hashtag: String,
        @Query("algorithm") algorithm: String,
    ): Response<List<OrderSales>>

    @GET("criterion/counters/nonexpired")
    suspend fun getCounters(
        @Query("language") language: String
    ): Response<Counters>

    @POST("account/planned-product-subscription")
    suspend fun subscribeOpeningSale(
        @Body alert: SubscribeOpeningSaleRemote
    ): Response<RequestResult>

    /**
     * size and page are forwarded unchanged, the same paging pair that getAdministrativeLocations
     * takes.
     */
    @GET("criterion/destinations.json")
    suspend fun getDestinations(
        @Query("language") language: String,
        @Query("size") size: Int,
        @Query("page") page: Int
    ): Response<Destinations>

    @GET("stats/popular-destinations.json")
    suspend fun getPopularPlace(
        @Query("language") lang: String
    ): Response<List<PopularPlace>>

    @GET("criterion/administrative-locations.json")
    suspend fun getAdministrativeLocations(
        @Query("language") language: String,
        @Query("size") size: Int,
        @Query("page") page: Int
    ): Response<AdministrativeLocation>
}
