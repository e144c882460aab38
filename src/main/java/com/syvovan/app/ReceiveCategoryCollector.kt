/*
 * Turns collected cookie-category choices into the tracking flag: true only when an ad_storage
 * entry exists and is enabled, otherwise false, including on empty input.
 */
package com.syvovan.app

import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.cookie.CategoryPreference
import kotlinx.coroutines.flow.FlowCollector

object ReceiveCategoryCollector : FlowCollector<List<CategoryPreference>> {

    val CATEGORY_KEY = "C0004";
    override suspend fun emit(value: List<CategoryPreference>) {
        val isAdStorageEnable = value.firstOrNull { it.categoryId == "ad_storage" }?.isEnabled ?: false
        PrefsUtils.writeBoolean("tracking", isAdStorageEnable)
    }

}
