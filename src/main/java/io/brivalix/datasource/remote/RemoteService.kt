package io.brivalix.datasource.remote

import io.brivalix.models.requests.UserData
import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * This is the Retrofit API. syncUser posts the given UserData as the JSON body to the subscriber
 * endpoint.
 */
interface RemoteService {

    //set user
    @POST("subscriber")
    fun syncUser(@Body user: UserData): Flowable<Any>

}
