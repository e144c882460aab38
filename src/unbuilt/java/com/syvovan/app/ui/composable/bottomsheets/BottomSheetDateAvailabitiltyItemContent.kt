/*
 * Renders the date column of an availability row as a centred column, 60 dp wide, that stacks the
 * weekday, day number and month strings. Each string is read from a shared ref at composition
 * time. A missing value shows as a dash, so a row with unparsed dates still keeps its three-line
 * shape. The day number is larger, bold and letter-spaced, and sits between two light lines of
 * size 12, all in the same teal colour.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomText
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BottomSheetDateAvailabitiltyItemContent(
    val departureDateStrDayWeek: Ref.ObjectRef<String?>,
    val departureDateStrDay: Ref.ObjectRef<String?>,
    val departureDateStrMonth: Ref.ObjectRef<String?>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(c: Composer, changed: Int) {
        // When the masked change flags equal 0x2 and the composer reports that it may skip,
        // skipToGroupEnd keeps the previous output and nothing below runs. Otherwise the column is
        // composed again.
        if (changed and 0xb == 0x2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            Column(
                modifier = Modifier.width(60.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The refs are read here and not copied at construction, so the text follows each
                // ref's element at every composition.
                CustomText(
                    departureDateStrDayWeek.element ?: "-",
                    fontSize = 12f,
                    fontFamily = FontFamily(Font(R.font.creato_display_light)),
                    color = colorResource(id = R.color.teal_700),
                    textAlign = TextAlign.Center
                )
                CustomText(
                    departureDateStrDay.element ?: "-",
                    fontSize = 18f,
                    fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                    color = colorResource(id = R.color.teal_700),
                    letterSpacing = 0.5f,
                    textAlign = TextAlign.Center
                )
                CustomText(
                    departureDateStrMonth.element ?: "-",
                    fontSize = 12f,
                    fontFamily = FontFamily(Font(R.font.creato_display_light)),
                    color = colorResource(id = R.color.teal_700),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
