/*
 * Builds a click handler that, when invoked, opens one of three bottom sheets chosen by the action
 * code and writes a debug log line.
 */
package com.syvovan.app.ui.views.product

import android.util.Log
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.PrefsUtils

fun ProductSheetActions(openSheet : (openScreenEvent: BottomSheetScreen) -> Unit?,
                        action : Int
): () -> Unit =
{
    when(action) {
        0 -> {
            // The analytics event is sent only when the stored tracking preference reads true; the
            // sheet opens either way.
            if(PrefsUtils.readBoolean("tracking")) mFirebaseAnalytics.logEvent("moreContent", null)
            Log.d("PRODUCTPAGE", "openAddedValue")
            openSheet.invoke(BottomSheetScreen.ScreenHelpActionPackEdit)
        }
        1 -> {
            Log.d("PRODUCTPAGE", "openAsk")
            openSheet.invoke(BottomSheetScreen.ScreenAddAsk)
        }

        else -> {
            // Any code other than 0 or 1 lands here.
            if(PrefsUtils.readBoolean("tracking")) mFirebaseAnalytics.logEvent("moreContent", null)
            Log.d("PRODUCTPAGE", "SheetAddedValueElite")
            openSheet.invoke(BottomSheetScreen.ScreenHelpActionPackElite)
        }
    }
}
