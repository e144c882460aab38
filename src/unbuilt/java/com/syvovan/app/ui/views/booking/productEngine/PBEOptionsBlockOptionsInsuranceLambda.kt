/*
 * Renders the insurance part of a booking options screen. It shows a bordered heading, an optional
 * very-flexible service block and an "insured" heading with an optional insurer logo. Below that
 * it shows either one selectable row per calculated insurance plus a decline row, or a fixed
 * message when the list is null or empty. During composition it writes two shared states: whether
 * insurance can be chosen, and the layout coordinates of the options column. Selection changes
 * leave the block only through the onChangeTotal handler given to each row.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.syvovan.app.InsuranceType
import com.syvovan.app.R
import com.syvovan.app.models.local.booking.InsuranceCalculated
import com.syvovan.app.models.local.booking.InsuranceLocale
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.style.NetworkImageComponent
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation

import java.util.Currency

/**
 * Holds every input at construction so the block can be called like a composable function.
 * optionPosition is typed Any but receives the options column's layout coordinates, and
 * isInsurancePossible is overwritten on every composition.
 */
internal class PBEOptionsBlockOptionsInsuranceLambda(
    private val veryFlexibleService: VeryFlexibleService?,
    private val insuranceList: List<InsuranceCalculated>?,
    private val optionPosition: MutableState<Any>,
    private val total: Float,
    private val openInfoVeryFlexible: () -> Unit,
    private val insuranceLocale: InsuranceLocale?,
    private val isInsurancePossible: MutableState<Boolean>,
    private val onChangeTotal: ProductEngineScreenChangeTotal,
    private val openInsuranceInfo: () -> Unit,
    private val currency: Currency
) {
    /**
     * The operator lets callers write block() inside composition. Having no layout receiver, it
     * emits its columns as separate children of whatever layout the caller places it in. They
     * stack vertically only if that parent stacks them.
     */
    @Composable
    operator fun invoke() {
        // The light gray top border draws a separator line above the section heading.
        Column(
            modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp).border(
                topBorder = Border(width = 1.dp, color = Color.LightGray)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(start = 25.dp, top = 5.dp, end = 25.dp,
                        bottom = 15.dp).fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 3 is the only weighted child in this row, so the heading takes the full
                // width left after the 25dp side padding.
                CustomText(
                    text = translation(R.string.leave_insured).uppercase(),
                    textSize = 19.0f,
                    font = FontFamily(Font(R.font.neutra_text_book)),
                    textColor = colorResource(R.color.gray_darken),
                    textAlign = 0,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 20.dp).weight(3.0f),
                    lineHeight = 1.4f,
                    letterSpacing = 2.7f
                )
            }
        }
        // The very-flexible block appears only when a service is supplied. It receives the same
        // total used elsewhere on the screen and null as its fourth argument.
        if (veryFlexibleService != null) {
            Column(
                modifier = Modifier.padding(horizontal = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BlockOptionsVeryFlexible(
                        veryFlexibleService  ,
                        total ,
                        openInfoVeryFlexible,
                        null,
                )
            }
        }
        Column(
            modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp,
                    bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(start = 25.dp, top = 5.dp, end = 25.dp,
                        bottom = 15.dp).fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When the logo column is present, weights 3 and 1 split the row 3:1. For example,
                // 300dp of inner width gives 225dp for this text and 75dp for the logo.
                CustomText(
                    text = translation(R.string.insured).uppercase(),
                    textSize = 16.0f,
                    font = FontFamily(Font(R.font.neutra_text_book)),
                    textColor = colorResource(R.color.gray_darken),
                    textAlign = 0,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 20.dp).weight(3.0f),
                    lineHeight = 1.4f,
                    letterSpacing = 2.7f
                )
                // A null or blank logo skips the logo column entirely. The !! follows a non-null
                // check on the same private value, so it is applied only to a logo that was just
                // seen as non-null.
                if (insuranceLocale?.logo != null && !insuranceLocale?.logo?.isBlank()!!) {
                    Column(
                        modifier = Modifier.weight(1.0f).height(50.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // Because of the guard above, the url passed here is a non-blank logo.
                        // FillHeight scales the image to the 50dp column height.
                        NetworkImageComponent(
                                url = insuranceLocale?.logo ?: "",
                                modifier = Modifier.align(Alignment.End),
                                contentScale = ContentScale.FillHeight
                        )
                    }
                }
            }
        }
        // A null list and an empty list both take the else branch, so no decline row is shown when
        // there is nothing to decline.
        if (insuranceList != null && !insuranceList.isEmpty()) {
            // The flag is written on each composition of this branch, so it follows the current
            // list rather than keeping an earlier result.
            isInsurancePossible.value = true
            Column(
                modifier = Modifier.padding(horizontal = 25.dp).onGloballyPositioned {
                    // Runs whenever the column's position or size changes, replacing the stored
                    // value with the latest coordinates.
                    optionPosition.value = it
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each row's descriptive data is the insuranceInfo entry whose key equals the
                // row's key. It is null when no entry matches or when insuranceLocale or its list
                // is null, and the row is still drawn.
                insuranceList!!.forEach { insurance ->
                    OptionInsuranceItem(
                        insuranceData = insuranceLocale?.insuranceInfo?.find { insuranceInfo ->
                            insuranceInfo?.key == insurance.key
                        },
                        insuranceCalculate = insurance,
                        onChangeTotal = onChangeTotal,
                        openInsuranceInfo = {
                            openInsuranceInfo()
                        },
                        currency = currency,
                    )
                }
                // Extra option for declining the insurance
                OptionInsuranceItem(
                    insuranceData = insuranceLocale?.insuranceInfo?.find { insuranceInfo ->
                        insuranceInfo?.key == InsuranceType.NONE
                    },
                    insuranceCalculate = InsuranceCalculated(
                        key = InsuranceType.NONE, tax = 0.0F, name = "Sans assurance"
                    ),
                    onChangeTotal = onChangeTotal,
                    openInsuranceInfo = {
                        openInsuranceInfo()
                    },
                    currency = currency
                )
            }
        } else {
            // Marks insurance as unavailable so code sharing this state can tell that no option
            // can be picked.
            isInsurancePossible.value = false
            Column(
                modifier = Modifier.padding(horizontal = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This single message replaces both the option rows and the decline row.
                CustomText(
                    text = translation(R.string.insurance_max_price),
                    textSize = 14.0f,
                    font = FontFamily(Font(R.font.creato_display_light)),
                    textColor = colorResource(R.color.gray_darken_dark),
                    letterSpacing = 1.0f
                )
            }
        }
    }
}
