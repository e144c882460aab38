/*
 * Declares the Retrofit calls to the backend: each one POSTs its request model as the JSON body to
 * a path relative to the base URL and returns a Flowable of the parsed reply.
 */
package io.brivalix.datasource.remote

import com.google.gson.JsonElement

import io.brivalix.models.requests.EventData
import io.brivalix.models.requests.SessionData
import io.brivalix.models.requests.TrackingData
import io.brivalix.models.requests.UserData
import io.brivalix.models.responses.TrackingResponse
import io.brivalix.models.responses.UserResponse
import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface RemoteService {

    //set user
    @POST("subscriber")
    fun syncUser(@Body user: UserData): Flowable<UserResponse>

    @POST("user_session")
    fun sendPingRequest(@Body session: SessionData): Flowable<JsonElement>

    /**
     * The session and event calls return a raw JsonElement rather than a response model.
     */
    @POST("user_event")
    fun sendSegment(@Body event: EventData): Flowable<JsonElement>

    @POST("fingerprinting")
    fun startFingerprinting(@Body tracking: TrackingData): Flowable<TrackingResponse>

}
