/*
 * Draws a product opinion's grades as a column. A shaded header row shows a label chosen from the
 * general grade, with that grade in CircleNote at its end, and below it comes one labelled
 * NoteValueLine per sub-grade. Every grade is optional, and each part is drawn only when its grade
 * is non-null, so an opinion with no grades leaves an empty Column. Grades are turned into Double
 * before drawing, and the header label is picked by thresholds and then read in the language
 * stored in preferences.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syvovan.app.GradeType
import com.syvovan.app.models.local.Opinion
import com.syvovan.app.R
import com.syvovan.app.ui.style.GrayExtraLight
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.readString
import com.syvovan.app.utils.translation

import java.util.Locale

import kotlinx.coroutines.runBlocking

/**
 * The content does not use the receiver scope; it lays out its own Column with the default
 * modifier, top arrangement and start alignment.
 */
@Composable
fun ColumnScope.ratingBlockContent(productOpinion: Opinion) {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            val generalGrade = productOpinion.generalGrade
            // A null general grade drops the whole shaded header, background included.
            if (generalGrade != null) {
                val grade: Double = generalGrade.toDouble()
                // Padding comes before background, so the gray fill sits inside 24 dp of space
                // above and 16 dp below.
                Column(
                    Modifier.padding(
                        0.dp,
                        24.dp,
                        0.dp,
                        16.dp
                    ).background(GrayExtraLight),
                    Arrangement.spacedBy(5.dp),
                    Alignment.CenterHorizontally
                ) {
                    // Inner padding is 12 dp top and bottom, 21 dp at the start and 13 dp at the
                    // end; fillMaxWidth lets the Spacer below push the circle to the far edge.
                    Row(
                        Modifier.padding(vertical = 12.dp).padding(
                            start = 21.dp,
                            end = 13.dp
                        ).fillMaxWidth(1f),
                        Arrangement.Start,
                        Alignment.CenterVertically
                    ) {
                        // Comparisons are strict and checked top-down. Exactly 8.0 gives
                        // SEVEN_HALF_HIGHER, and 7.5 or below gives CUSTOMER_REVIEWS. For example,
                        // 8.7 gives EIGHT_HALF_HIGHER and 8.0 gives SEVEN_HALF_HIGHER.
                        val typeGrade: String = when {
                            // 9.0 itself is not above 9.0, so it falls to EIGHT_HALF_HIGHER, while
                            // 9.1 gives NINE_HIGHER.
                            grade > 9.0 -> GradeType.NINE_HIGHER
                            grade > 8.5 -> GradeType.EIGHT_HALF_HIGHER
                            grade > 8.0 -> GradeType.EIGHT_HIGHER
                            grade > 7.5 -> GradeType.SEVEN_HALF_HIGHER
                            else -> GradeType.CUSTOMER_REVIEWS
                        }.let { gradeType ->
                            // Selected app language, "en" when none is stored
                            val language = runBlocking {
                                // runBlocking holds composition until the stored value is read,
                                // and this happens again on each recomposition of the row. Any
                                // value other than "fr" selects the English label, and uppercase
                                // uses the device locale rather than the stored language.
                                readString(
                                    "Locale.Helper.Selected.Language",
                                    "en"
                                )
                            } as String
                            (if (language == "fr") gradeType.fr else gradeType.en).uppercase(
                                Locale.getDefault()
                            )
                        }
                        Text(
                            typeGrade,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            style = creato.h1
                        )
                        // Weight 1f takes all the width left over after the label and the circle.
                        Spacer(Modifier.weight(1f))
                        CircleNote(grade)
                    }
                }
            }
            // Sub-grades follow in a fixed order (location, public area, room, service, then
            // food), and each is skipped when null. The names generalGrade2 to generalGrade6 hold
            // these raw sub-grades, not the general grade.
            val generalGrade2 = productOpinion.locationGrade
            if (generalGrade2 != null) {
                val locationGrade = generalGrade2.toDouble()
                // Each line pairs a translated resource label with the grade as a Double.
                NoteValueLine(
                    translation(R.string.product_scree_grade_localisation),
                    locationGrade
                )
            }
            val generalGrade3 = productOpinion.publicAreaGrade
            if (generalGrade3 != null) {
                val publicAreaGrade = generalGrade3.toDouble()
                NoteValueLine(
                    translation(R.string.product_screen_grade_public_area),
                    publicAreaGrade
                )
            }
            val generalGrade4 = productOpinion.roomGrade
            if (generalGrade4 != null) {
                val roomGrade = generalGrade4.toDouble()
                NoteValueLine(
                    translation(R.string.product_screen_grade_room),
                    roomGrade
                )
            }
            val generalGrade5 = productOpinion.serviceGrade
            if (generalGrade5 != null) {
                val serviceGrade = generalGrade5.toDouble()
                NoteValueLine(
                    translation(R.string.product_screen_grade_service),
                    serviceGrade
                )
            }
            val generalGrade6 = productOpinion.foodGrade
            if (generalGrade6 != null) {
                val foodGrade = generalGrade6.toDouble()
                NoteValueLine(
                    translation(R.string.product_food_grade),
                    foodGrade
                )
            }
        }
    }
