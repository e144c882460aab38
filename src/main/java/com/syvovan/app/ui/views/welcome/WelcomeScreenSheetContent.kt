/*
 * Supplies the ColumnScope content that welcomeScreenContent puts in its bottom sheet. It reads
 * currentBottomSheet and draws WelcomeSheetLayout for the chosen screen, passing closeSheet on to
 * it.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen

@ExperimentalMaterialApi
@Composable
internal fun welcomeScreenSheetContent(
    currentBottomSheet: MutableState<BottomSheetScreen?>,
    closeSheet: () -> Unit

    ): @Composable ColumnScope.() -> Unit = @Composable {

            Box(
                modifier = Modifier
                    .defaultMinSize(minWidth = 1.dp)// min width, real size from content
                    .wrapContentSize(),

                contentAlignment = Alignment.TopStart
            ) {
                // Reading the state's value here subscribes this lambda, so setting
                // currentBottomSheet swaps the sheet body. A null value leaves only the empty box,
                // which is at least 1dp wide.
                currentBottomSheet.value?.let {
                    WelcomeSheetLayout(
                        it, closeSheet
                    )
                }

            }
    }
