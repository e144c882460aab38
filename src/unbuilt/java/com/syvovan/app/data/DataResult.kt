package com.syvovan.app.data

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
data class DataResult(
	val status: Status,
	val data: Any?,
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
