/*
 * Handles a date picked in the search date sheet. It logs the date to tracking and may send a
 * Batch event. It then stores the date in the search view model and passes the current search date
 * back through the visibility callback.
 */
package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.utils.readBoolean

import android.util.Log
import androidx.compose.runtime.MutableState
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.App
import com.syvovan.app.models.local.SearchParameter
import com.syvovan.app.utils.TrackingUtil
import com.syvovan.app.utils.toUtcWithoutChangingDay
import com.syvovan.app.viewmodels.SearchViewModel
import java.util.Date
import kotlinx.coroutines.runBlocking

private class BottomSheetDatePicker1212(
    private val searchViewModel: SearchViewModel,
    private val setDialogVisible: (Date?) -> Unit,
    private val searchParameter: MutableState<SearchParameter>,
): (Date) -> Unit {
    override fun invoke(date: Date) {
        TrackingUtil.logEventWithAdditionalInfo("selectedDate", mapOf(Pair("date", date.toString())))
        // The stored "tracking" preference decides whether the Batch event is sent
        if (runBlocking { readBoolean("tracking") }) {
            val eventData = BatchEventData()
            eventData.put("date_de_depart_selectionnee", date.toUtcWithoutChangingDay())
            Batch.User.trackEvent("visited_date", null, eventData)
        }

        Log.e("SEARCH", "date wanted = ${date.toUtcWithoutChangingDay()}")
        // The date is stored before the callback runs, because the callback reads its value from
        // searchParameter rather than from the date argument.
        searchViewModel.setDate(date)
        // The callback receives whatever date searchParameter holds after setDate, which may be
        // null.
        setDialogVisible(searchParameter.value.date)
    }
}
