/*
 * Coroutine body that fetches a product ordering for the given language, country and algorithm,
 * using a token read from preferences. On success, it passes the data to
 * SearchViewModelGetOrderOfProducts1Job on the IO dispatcher.
 */
package com.syvovan.app.viewmodels

import android.util.Log
import com.syvovan.app.AppHelpers
import com.syvovan.app.data.DataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class SearchViewModelGetOrderOfProducts1(
    private val model: SearchViewModel,
    private val lang: String,
    private val country: String,
    private val algorithm: String,
    private val action: (() -> Unit)?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runBlocking blocks the current thread until the preference read returns the token.
        val token: String = runBlocking(block = AppHelpers.preferenceReader("token", "key", "token", "token", null))
        model.searchRepository.getOrderOfProducts(lang, country, token, algorithm)
            .apply {
                when (status) {
                    DataResult.Status.SUCCESS -> {
                        data?.let {
                            withContext(Dispatchers.IO, SearchViewModelGetOrderOfProducts1Job(it, model))
                        }
                        // withContext suspends until the job finishes, so the callback runs
                        // afterwards, even when data is null.
                        action?.invoke()
                    }
                    // Errors are only logged, and the callback is skipped for any status other
                    // than success.
                    DataResult.Status.ERROR -> Log.d("VC", "error")
                    else -> Unit
                }
            }

    }
}
