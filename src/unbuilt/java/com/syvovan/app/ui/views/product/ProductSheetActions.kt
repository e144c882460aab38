package com.syvovan.app.ui.views.product

import android.util.Log
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.utils.mFirebaseAnalytics
import kotlinx.coroutines.runBlocking

/**
 * Returns a click handler. Action 0 opens pack edit, 1 opens ask, and any other value opens the
 * elite sheet.
 */
fun ProductSheetActions(openSheet : (openScreenEvent: BottomSheetScreen) -> Unit?,
                        action : Int
): () -> Unit =
{
    when(action) {
        0 -> {
            // runBlocking blocks the caller until the tracking setting is read. The analytics
            // event is sent only when tracking is enabled.
            if(runBlocking {readString("tracking") == TRACKING_ENABLED.toString()}) mFirebaseAnalytics.logEvent("moreContent", null)
            Log.d("PRODUCTPAGE", "openAddedValue")
            openSheet.invoke(BottomSheetScreen.ScreenHelp.ScreenHelpActionPackEdit)
        }
        1 -> {
            Log.d("PRODUCTPAGE", "openAsk")
            openSheet.invoke(BottomSheetScreen.ScreenHelp.ScreenAddAsk)
        }

        else -> {
            if(runBlocking {readString("tracking") == TRACKING_ENABLED.toString()}) mFirebaseAnalytics.logEvent("moreContent", null)
            Log.d("PRODUCTPAGE", "SheetAddedValueElite")
            openSheet.invoke(BottomSheetScreen.ScreenHelp.ScreenHelpActionPackElite)
        }
    }
}
