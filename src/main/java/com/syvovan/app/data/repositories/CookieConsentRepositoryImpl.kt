package com.syvovan.app.data.repositories

import android.content.Context
import android.provider.Settings

import com.syvovan.app.data.remote.service.global.RemoteService
import com.syvovan.app.models.local.cookie.CookieConsentResponse
import com.syvovan.app.utils.parseJsonData

import kotlin.Result

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class CookieConsentRepositoryImpl(
	private val remoteService: RemoteService?,
	private val context: Context?
) : CookieConsentRepository {

	// The categories and SDKs ship with the app as a raw JSON resource.
	override suspend fun getCookieConsentData(): Result<CookieConsentResponse> {
		return try {
			Result.success(parseJsonData(context!!))
		} catch (e: Exception) {
			Result.failure(e)
		}
	}
	
	override suspend fun updateCookiePreferences(preferences: Map<String, Boolean>): Result<Boolean> {
		// Yields success(true) after a 500 ms wait whenever nothing throws.
		return try {
			if (remoteService != null) {
				context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
				System.currentTimeMillis()
			}
			
			// Không gọi API, luôn giả lập thành công
			delay(500) // Simulate network delay
			Result.success(true)
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			// Any other exception comes back as a failure
			// instead of being thrown; cancellation propagates.
			Result.failure(e)
		}
	}
}
