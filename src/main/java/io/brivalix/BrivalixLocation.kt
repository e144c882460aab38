/*
 * Uses the fused location provider to get one high-accuracy fix and then save the user. The
 * constructor builds the client, request and callback, and catches any exception, so some fields
 * may stay null. startLocationUpdates registers the callback. The first result that has a last
 * location triggers saveUser and then unregisters the callback through stopLocationUpdates.
 */
package io.brivalix

import android.os.Looper
import android.util.Log

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import io.brivalix.utils.Logger

/**
 * BrivalixLocation requests high-accuracy location updates and saves the user once a location arrives.
 */
internal class BrivalixLocation {

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var mLocationRequest: LocationRequest? = null
    private var mLocationCallback: LocationCallback? = null

    init {
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(Brivalix.context)
            mLocationRequest = LocationRequest()
            // Both intervals are in milliseconds: updates are asked for about every 15 seconds,
            // but may come as often as every 5.
            mLocationRequest?.interval = 15000
            mLocationRequest?.fastestInterval = 5000
            mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            mLocationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    if (Logger.showLogs) Log.d("BrivalixLocation",locationResult.toString())
                    if (locationResult.lastLocation != null) {
                        Brivalix.getInstance().brivalixData
                        Brivalix.getInstance().saveUser()
                        // Removing the callback right after saving makes this a one-shot fetch, so
                        // later fixes do not save the user again.
                        stopLocationUpdates()
                    }
                }
            }
        } catch (e:Exception){
            if (Logger.showLogs) Log.d("BrivalixLocation",e.toString())
        }
    }

    fun startLocationUpdates() {
        try {
            // Copying the nullable fields to locals lets the null check smart-cast them, and
            // nothing is requested if init failed.
            val request = mLocationRequest
            val callback = mLocationCallback
            if (request != null && callback != null)
                // Callbacks run on the looper of the thread that calls this method.
                fusedLocationClient?.requestLocationUpdates(
                    request,
                    callback, Looper.myLooper()
                )
        } catch (e:Exception){
            if (Logger.showLogs) Log.d("BrivalixLocation",e.toString())
        }
    }

    internal fun stopLocationUpdates() {
        val callback = mLocationCallback
        if (callback != null)
            fusedLocationClient?.removeLocationUpdates(callback)
    }
}
