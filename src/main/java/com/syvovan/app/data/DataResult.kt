package com.syvovan.app.data

import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * REST API status response wrapper class
 *
 * Generate output:
 * - status: Status: Success | Error | Loading | NoContent,
 * - data: Any?: the data response
 * - message: String?: message displayed when needed to user
 * - headers: Map<*,*>: The response headers
 * - code: Int: the http status code
 */
data class DataResult<out T>(
	val status: Status,
	val data: T?,
	val message: String?,
	val headers: Map<*,*>,
	val code: Int
) {
	/**
	 * Four outcomes. data and message may be null under any status, and headers and code are
	 * always carried.
	 */
	enum class Status {
		SUCCESS,
		ERROR,
		LOADING,
		NO_CONTENT
	}
}

/**
 * Runs one Retrofit call and wraps its outcome: a 204 or an empty body is NO_CONTENT, another 2xx
 * is SUCCESS with the body, any other code is ERROR with the error body as message. A failure to
 * reach the server is ERROR with code 0 and the exception's message.
 */
suspend fun <T> getResult(call: suspend () -> Response<T>): DataResult<T> = try {
	val response = call()
	val headers = response.headers().toMultimap()
	when {
		response.isSuccessful && (response.code() == 204 || response.body() == null) ->
			DataResult(DataResult.Status.NO_CONTENT, null, null, headers, response.code())
		response.isSuccessful -> DataResult(DataResult.Status.SUCCESS, response.body(), null, headers, response.code())
		else -> DataResult(DataResult.Status.ERROR, null, response.errorBody()?.string() ?: response.message(), headers, response.code())
	}
} catch (e: CancellationException) {
	throw e
} catch (e: Exception) {
	DataResult(DataResult.Status.ERROR, null, e.message, emptyMap<String, List<String>>(), 0)
}
