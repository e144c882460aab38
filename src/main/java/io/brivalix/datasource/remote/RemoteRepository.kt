/*
 * Sends user, session, segment and tracking requests through RemoteService and writes the results
 * to LocalRepository and the shared Brivalix data. Each request runs on the IO scheduler and
 * delivers its result on the Android main thread, so callbacks and listeners run there. Only
 * syncUser reports failure to its caller; session and segment calls just log. fetchAdvertisingId
 * reads the advertising id off the main thread, stores it, then calls checkFingerprinting, which
 * starts fingerprinting unless stored tracking data already has a non-empty campaign identifier.
 */
package io.brivalix.datasource.remote

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.JsonElement

import io.brivalix.Constants
import io.brivalix.Brivalix
import io.brivalix.OnBrivalixFingerprintListener
import io.brivalix.datasource.local.LocalRepository
import io.brivalix.models.BrivalixUser
import io.brivalix.models.requests.EventData
import io.brivalix.models.requests.SessionData
import io.brivalix.models.requests.TrackingData
import io.brivalix.models.requests.UserData
import io.brivalix.models.responses.TrackingResponse
import io.brivalix.models.responses.UserResponse
import io.brivalix.utils.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Both collaborators come from the constructor; apart from the log tag the repository keeps no
 * state of its own.
 */
internal class RemoteRepository(private val remoteService: RemoteService,
                                private val localRepository: LocalRepository) {

    private val TAG = "BrivalixRequest"

    // -------------------------------------------------------------------------------
    // User Sync
    // -------------------------------------------------------------------------------

    fun syncUser(userData: UserData, callback: BrivalixUser.Callback?) {
        // The in-memory user is saved before the request goes out, so the local copy is written
        // even if the request fails or returns no trid.
        this.localRepository.saveUser(Brivalix.getInstance().brivalixData.user)

        // subscribeOn moves the network call to the IO pool and observeOn brings both consumers
        // back to the main thread, so callback code may touch the UI.
        remoteService.syncUser(userData)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object: Consumer<UserResponse> {
            override fun accept(userResponse: UserResponse) {
                Logger.logDebug(TAG, userResponse.toString())
                // Only a non-empty trid counts as success. It is then stored and copied into
                // brivalixData before the callback runs, so the callback already sees it.
                if (userResponse.trid != null && userResponse.trid!!.isNotEmpty()) {
                    localRepository.saveValue(Constants.TRID, userResponse.trid!!)
                    Brivalix.getInstance().brivalixData.trid = userResponse.trid
                    callback?.onResponse(true)
                } else {
                    callback?.onResponse(false)
                }
            }
        }, object: Consumer<Throwable> {
            override fun accept(t: Throwable) {
                Logger.logError(TAG, "syncUser " + t.toString())
                // A failed request is reported as false, the same as an empty trid, so the caller
                // cannot tell the two apart.
                callback?.onResponse(false)
            }
        })
    }

    // -------------------------------------------------------------------------------
    // Session Data
    // -------------------------------------------------------------------------------

    fun sendSession(sessionData: SessionData) {
        // Fire-and-forget: the response is only logged, and nothing is stored or returned.
        remoteService.sendPingRequest(sessionData)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object: Consumer<JsonElement> {
            override fun accept(res: JsonElement) {
                Logger.logDebug(TAG, res.toString())
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                Logger.logError(TAG, "sendSession " + t.toString())
            }
        })
    }

    // -------------------------------------------------------------------------------
    // Segment Data
    // -------------------------------------------------------------------------------

    fun sendSegment(eventData: EventData) {
        // Same pattern as sendSession; the caller gets no signal of success or failure.
        remoteService.sendSegment(eventData)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object: Consumer<JsonElement> {
            override fun accept(res: JsonElement) {
                Logger.logDebug(TAG, "(SegmentData) Success : " + res.toString())
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                Logger.logError(TAG, "sendSegment " + t.toString())
            }
        })
    }

    // -------------------------------------------------------------------------------
    // Fingerprinting
    // -------------------------------------------------------------------------------

    fun startFingerprinting(trackingData: TrackingData,
                            listener: OnBrivalixFingerprintListener?) {
        Logger.logDebug(TAG, "startFingerprinting")

        remoteService.startFingerprinting(trackingData)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object: Consumer<TrackingResponse> {
            override fun accept(response: TrackingResponse) {
                Logger.logDebug(TAG, response.toString())

                if (response != null) {
                    // The response is stored before the listener is called, and the listener gets
                    // the same response flattened by toMap().
                    localRepository.saveTrackingData(response)
                    listener?.onBrivalixFingerprintCompleted(response.toMap())
                }
            }
        }, object: Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // On failure nothing is saved and the listener is never called, so a caller must
                // not wait on it.
                Logger.logError(TAG, "startFingerprinting " + t.toString())
            }
        })
    }

    // -------------------------------------------------------------------------------
    // AdvertisingId
    // -------------------------------------------------------------------------------

    fun fetchAdvertisingId(context: Context) {
        // fromCallable defers the blocking AdvertisingIdClient lookup until subscription, so it
        // runs on the IO thread set below rather than on the caller's thread.
        val info = Observable.fromCallable {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        }
        info.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Consumer<String?> {
                override fun accept(id: String?) {
                    Logger.logDebug(TAG, id!!)
                    localRepository.saveValue(Constants.UDID, id)
                    Brivalix.getInstance().brivalixData.udid = id

                    // The id is already in brivalixData here, so the TrackingData built from it
                    // carries the new udid.
                    checkFingerprinting()
                }
            }, object: Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // If the lookup fails, no id is stored and checkFingerprinting does not run,
                    // so fingerprinting is not started from here.
                    Logger.logError(TAG, "fetchAdvertisingId " + t.toString())
                }
            })
    }

    /**
     * A request is sent when no tracking data is stored or when the stored campaign identifier is
     * empty; a stored identifier such as "abc" means nothing is sent. Either request uses the
     * global trackListener.
     */
    private fun checkFingerprinting() {
        val tData = localRepository.getTrackingData()

        if (tData != null) {
            // A non-empty identifier counts as already fingerprinted, so this branch does nothing.
            if (!tData!!.campaign.identifier.equals("")) {

            } else {
                startFingerprinting(TrackingData(Brivalix.getInstance().brivalixData),
                    Brivalix.getInstance().trackListener)
            }
        } else {
            // The same request as above, for the case where nothing is stored yet.
            startFingerprinting(TrackingData(Brivalix.getInstance().brivalixData),
                Brivalix.getInstance().trackListener)
        }
    }
}
