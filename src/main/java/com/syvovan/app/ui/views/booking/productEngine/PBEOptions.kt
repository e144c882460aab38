/*
 * Renders the booking options area of a product screen: meal plans, cancellation insurance choices
 * and an optional flexible-cancellation service, each as a selectable row. BlockOptions is the
 * entry point. It resolves the currency and the localized insurance texts, then passes lists to
 * BlockOptionsMeal, BlockOptionsInsurance and BlockOptionsVeryFlexible, which draw one item
 * composable per entry. Selections are not kept in local state: each item reads and writes
 * MutableState on the BookingViewModel from koinViewModel, which resolves to one instance per view
 * model store owner, so the parent can rebuild the total from it. Meal and insurance picks write
 * that state before calling onChangeTotal, and info icons store their item in the view model
 * before opening the details sheet.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.syvovan.app.InsuranceType
import com.syvovan.app.R
import com.syvovan.app.models.local.booking.BookingOptions
import com.syvovan.app.models.local.booking.InsuranceCalculated
import com.syvovan.app.models.local.booking.InsuranceInfoType
import com.syvovan.app.models.local.booking.InsuranceLocale
import com.syvovan.app.models.local.booking.MealPlan
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.ui.style.GrayExtraLight
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.SecondaryBlue
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.ui.style.White
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.PricingTypes
import com.syvovan.app.utils.toPriceString
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.BookingViewModel
import org.koin.androidx.compose.koinViewModel
import java.util.Currency
import java.util.Locale

/**
 * **BlockOptions**
 *
 * Display the meal plan and insurance options and let the user select his choices
 *
 * @param cancellationOptions localized insurance information, one entry per language
 * @param bookingOptions options of the product
 * @param numberNight amount used to calculate the insurance prices
 * @param onChangeTotal callback called when there is a change to recalculate the total amount
 * @param openDetailsOption callback called to open the bottom sheet with the details of an option
 *
 */

@Composable
fun BlockOptions(
    cancellationOptions: List<InsuranceLocale>?, bookingOptions : BookingOptions,numberNight : Float, service : VeryFlexibleService?, onChangeTotal: () -> Unit, openDetailsOption : (OptionDetailsType) -> Unit,
) {
    // Here the view model is only used to publish the IPID entry of the localized insurance texts.
    val bookingViewModel : BookingViewModel = koinViewModel()
    // Currency.getInstance throws if bookingOptions.currency is not an ISO 4217 code. The
    // resulting currency is used for meal and insurance prices, but not for the very flexible
    // price, which reads its own preference.
    val currency = Currency.getInstance(bookingOptions.currency)

    // The meal block is skipped entirely when getMealOptions returns null or an empty list.
    val mealOptions = bookingOptions.getMealOptions()
    if (!mealOptions.isNullOrEmpty())  {
        BlockOptionsMeal(mealOptions, onChangeTotal, { openDetailsOption(OptionDetailsType.MEAL_PLAN) }, currency)
    }

    // the insurance texts follow the language selected in the app
    val locale = cancellationOptions?.find { it.locale == PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language).uppercase() }
    // This is null when no locale matched the app language or when that locale has no IPID entry.
    val insuranceIpid = locale?.insuranceInfo?.find { insuranceInfoType -> insuranceInfoType.key == InsuranceType.IPID }
    // This runs on every recomposition, so it replaces whatever OptionInsuranceItem last stored in
    // insuranceIPID when its info icon was clicked.
    bookingViewModel.insuranceIPID.value = insuranceIpid

    // The insurance rows come from this list, computed from numberNight, rather than from
    // cancellationOptions, which only supplies the localized labels.
    val sortedCancellationOptions = bookingOptions.calculInsuranceFromPrice(numberNight)

    // Insurance rows and the very flexible card open different OptionDetailsType values through
    // the same openDetailsOption callback.
    BlockOptionsInsurance(locale, sortedCancellationOptions, service, numberNight, onChangeTotal, { openDetailsOption(OptionDetailsType.INSURANCE) }, { openDetailsOption(OptionDetailsType.VERY_FLEXIBLE) }, currency)
}

/**
 * Display all differents cancellation options and manage the selection of it.
 * After choosing a option, will call onChangeTotal callback to let the parent recalculate the whole amount
 *
 * @param list list of selectable option
 * @param onChangeTotal callback when a option is selected
 */

@Composable
fun BlockOptionsInsurance(locale: InsuranceLocale?, list: List<InsuranceCalculated>?, service: VeryFlexibleService?, numberNight: Float, onChangeTotal: () -> Unit, openInsuranceInfo : () -> Unit, openInfoVeryFlexible : () -> Unit, currency: Currency) {
    val bookingViewModel : BookingViewModel = koinViewModel()
    // Because this state's value is read inside the FlowRow, the insurance rows appear or
    // disappear as soon as the view model flips isInsurancePossible.
    val popupCancellationInfo = bookingViewModel.isInsurancePossible

    FlowRow(modifier = Modifier.padding(start = 0.dp, top = 10.dp, end=0.dp, bottom=10.dp)) {
        // When insurance is not possible no insurance row is drawn, but the very flexible card
        // below can still be shown.
        if (popupCancellationInfo.value) {
            list?.forEach { cancellationOption ->
                val insuranceInfoType = locale?.insuranceInfo?.find { it.key == cancellationOption.key }
                OptionInsuranceItem(insuranceInfoType, cancellationOption, onChangeTotal, openInsuranceInfo, currency)
            }
        }

        // Shown only when the service has pricing tiers.
        if (service?.pricing != null) {
            BlockOptionsVeryFlexible(service, numberNight, openInfoVeryFlexible)
        }
    }
}

/**
 * Each meal plan becomes its own row in list order. Because every row fills the maximum width, the
 * FlowRow stacks them one per line.
 */
@Composable
fun BlockOptionsMeal(mealPlans : List<MealPlan>, onChangeTotal: () -> Unit, openMealPlanInfo : () -> Unit, currency: Currency) {

    FlowRow(modifier = Modifier.padding(start = 0.dp, top = 10.dp, end=0.dp, bottom=10.dp)) {
        mealPlans.forEach {
            OptionMealItem(it,onChangeTotal,openMealPlanInfo,currency)
        }
    }

}

/**
 * Shows the flexible-cancellation service as a card with a checkbox, a label, an optional subtitle
 * and a price. Clicking the card or the checkbox writes isVeryFlexibleSelected on the view model.
 * Unlike the meal and insurance rows, this card never calls onChangeTotal. The view model is a
 * default parameter, so a caller can pass its own instance.
 */
@Composable
fun BlockOptionsVeryFlexible(veryFlexibleService: VeryFlexibleService, numberNight: Float, openInfoVeryFlexible: () -> Unit, bookingViewModel : BookingViewModel = koinViewModel()) {
    // Picks the tier with the largest "from" that does not exceed numberNight, and a null "from"
    // counts as 0. With tiers from 0 and 3 and numberNight 5, the 3 tier is chosen. With tiers
    // from 2 and 5 and numberNight 1, no tier matches and the result is null.
    val pricingDefault = veryFlexibleService.pricing?.sortedByDescending { it.from ?: 0 }?.firstOrNull { (it.from ?: 0) <= numberNight }
    // Keyed on numberNight, so the chosen tier is recomputed only when the night count changes and
    // otherwise survives recomposition.
    val selectedPricing = remember(numberNight) { mutableStateOf(pricingDefault) }

    // For an ABSOLUTE tier the tier value is formatted as it is. Any other type, including a null
    // tier, gives value times numberNight divided by 100. For example, value 10 over 5 nights
    // gives 10 * 5 / 100 = 0.5, and a null tier gives 0. Like the tier, the string is only
    // recomputed when numberNight changes.
    val price = remember(numberNight) {
        mutableStateOf(
            if (selectedPricing.value?.type == PricingTypes.ABSOLUTE) selectedPricing.value?.value?.toPriceString(Currency.getInstance(PrefsUtils.readString("CURRENCY", "EUR")))
            else{
                // A null tier or a null tier value counts as 0 here, so the card then shows a zero
                // price instead of hiding.
                val value: Float = (selectedPricing.value?.value ?: 0) * numberNight / 100
                // The currency comes from the "CURRENCY" preference, with "EUR" as the default,
                // not from the booking options.
                value.toPriceString(Currency.getInstance(PrefsUtils.readString("CURRENCY", "EUR"))).toString()
            }
        )
    }

    // This is the same state the parent reads for the total, so toggling here is visible outside
    // this composable without a callback.
    val selected = bookingViewModel.isVeryFlexibleSelected

    Box(
        modifier = Modifier
            .padding(bottom = 5.dp)
            .background(GrayExtraLight)
            .border(1.dp, GrayLight, RoundedCornerShape(5.dp))
            .fillMaxWidth()
            .clickable {
                // Clicking the card flips the flag. The checkbox below sets it to the value it
                // reports, which has the same effect.
                selected.value = !selected.value
            }
    ) {
        // This badge sits in the card's top-end corner. Only its bottom-start corner is rounded,
        // so it looks attached to the card's border.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clip(RoundedCornerShape(bottomStart = 3.dp))
                .background(SecondaryBlue)
                .padding(horizontal = 7.dp, vertical = 3.dp)
        ) {
            // The badge text is a literal, not a string resource, so it is not translated with the
            // app language.
            CustomText(
                text = "La garantie Voyagio",
                fontSize = 9F,
                fontFamily = FontFamily(Font(R.font.creato_display)),
                color = White,
                modifier = Modifier.align(Alignment.Center),
                letterSpacing = 0.27F,
                lineHeight = 1F
            )
        }

        Column(modifier = Modifier
            .padding(11.dp)
            .padding(bottom = 13.dp)
            .fillMaxWidth(),verticalArrangement = Arrangement.Top) {
            // After the fixed checkbox column, the 2:1 weights split the remaining width between
            // the label column and the price column.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                Column(modifier = Modifier
                    .align(Alignment.Top)
                    .padding(horizontal = 10.dp)) {
                    Checkbox(
                        checked = selected.value, onCheckedChange = { selected.value = it },
                        modifier = Modifier.width(20.dp).height(20.dp),
                        colors = CheckboxDefaults.colors(checkedColor = SecondaryBlue)
                    )
                }
                Column(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(2F)) {
                    CustomText(
                        text = veryFlexibleService.label ?: "",
                        fontSize = 14.0F,
                        fontFamily = FontFamily(Font(R.font.creato_display)),
                        color = Gray,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 1.7F,
                    )
                    // The subtitle line is drawn only for a non-blank subtitle, so a blank one
                    // takes up no space.
                    if(veryFlexibleService.subtitle.isNullOrBlank().not()) CustomText(
                        text = veryFlexibleService.subtitle ?: "",
                        fontSize = 12F,
                        fontFamily = Typography.creatoDisplayLightFont(),
                        color = GrayLight,
                        lineHeight = 1.7F,
                    )
                }
                Column(modifier = Modifier
                    .align(Alignment.Bottom)
                    .weight(1F)) {
                    Row(modifier = Modifier.align(Alignment.End), verticalAlignment = Alignment.Bottom) {
                        // A null price string, as from an ABSOLUTE tier with no value, is shown as
                        // empty text.
                        CustomText(
                            text = price.value ?: "",
                            fontSize = 14.0F,
                            fontFamily = Typography.creatoDisplayBoldFont(),
                            color = Gray,
                            modifier = Modifier
                                .align(Alignment.Bottom)
                                .padding(end = 8.dp),
                            lineHeight = 1.7F,
                        )
                        CustomIcon(
                            icon = "\uea2c",
                            size = 16,
                            color = colorResource(id = R.color.teal_700),
                            modifier = Modifier
                                .clickable {
                                    // The service is stored before the callback so the details
                                    // sheet can read it from the view model when it opens.
                                    bookingViewModel.veryFlexibleInfo.value = veryFlexibleService
                                    openInfoVeryFlexible()
                                }
                                .align(Alignment.Bottom)
                                .padding(end = 8.dp, bottom = 4.dp)
                        )
                    }
                }
            }

        }
    }
}

/**
 * Draws one insurance choice as a radio row. A row counts as selected when its key equals the key
 * of the view model's selectedInsurance. Since keys are compared rather than objects, a
 * recalculated list keeps showing the earlier choice. When both the selection and
 * cancellationOption are null, both keys are null and the row shows as selected. Clicking the row
 * or its radio button stores this option and then calls onChangeTotal, so the parent recomputes
 * with the new choice.
 */
@Composable
fun OptionInsuranceItem(type: InsuranceInfoType?, cancellationOption: InsuranceCalculated?, onChangeTotal: () -> Unit, openInsuranceInfo : () -> Unit, currency: Currency)  {
    val bookingViewModel : BookingViewModel = koinViewModel()

    val selectedInsurance = bookingViewModel.selectedInsurance
    // This is derived again on each recomposition, so selecting another row repaints every row
    // reading selectedInsurance.
    val selected = selectedInsurance.value?.key == cancellationOption?.key

    Box(modifier= Modifier
        .padding(bottom = 5.dp)
        .background(GrayExtraLight)
        .fillMaxWidth()
        .clickable {
            selectedInsurance.value = cancellationOption
            onChangeTotal()
        }
    ) {
        Column(modifier = Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 10.dp)) {
                    RadioButton(
                        selected = selected,
                        onClick = { selectedInsurance.value = cancellationOption; onChangeTotal() },
                        modifier = Modifier.width(20.dp).height(20.dp),
                        colors = RadioButtonDefaults.colors(selectedColor = Black)
                    )
                }
                Column(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(2F)) {
                    // When no localized text matched this option's key, this fallback label is
                    // shown.
                    CustomText(
                        text = type?.label ?: "Sans assurance",
                        fontSize = 14F,
                        fontFamily = if (selected) FontFamily(Font(R.font.creato_display_bold)) else FontFamily(Font(R.font.creato_display_light)),
                        color = Gray,
                        lineHeight = 1.7F,
                    )
                    // The "no insurance" option gets an extra explanation line instead of a price.
                    if (cancellationOption?.key == InsuranceType.NONE) {
                        CustomText(
                            text = translation(R.string.insurance_explaination),
                            fontSize = 14F,
                            fontFamily = FontFamily(Font(R.font.creato_display_light)),
                            color = GrayLight,
                            lineHeight = 1.7F,
                        )
                    }
                }
                // The price column is drawn only for a real insurance option. The null check also
                // lets the next block use cancellationOption.price without a safe call.
                if (cancellationOption?.key != InsuranceType.NONE && cancellationOption != null) {
                    Column(modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1F)) {
                        Row(modifier = Modifier.align(Alignment.End)) {
                            // The price is the raw number followed by the currency symbol, not
                            // toPriceString. For example, a price of 12.5 becomes "12.5" followed
                            // by the symbol.
                            CustomText(
                                text = cancellationOption.price.toString() + currency.getSymbol(Locale.ENGLISH),
                                fontSize = 14F,
                                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                                color = Gray,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = 8.dp),
                                lineHeight = 1.7F
                            )
                            CustomIcon(
                                icon = "\uea2c",
                                size = 16,
                                color = colorResource(id = R.color.teal_700),
                                modifier = Modifier
                                    .clickable {
                                        // The row's own info type is stored in insuranceIPID,
                                        // replacing the IPID entry BlockOptions wrote, so the
                                        // sheet shows this option's details.
                                        bookingViewModel.insuranceIPID.value = type
                                        openInsuranceInfo()
                                    }
                                    .align(Alignment.CenterVertically)
                                    .padding(top = 10.dp, end = 18.dp, bottom = 10.dp)
                            )
                        }
                    }
                }
            }
        }
    }

}

/**
 * Draws one meal plan as a checkbox row with a per-night adult price and, when positive, a child
 * price. The row is selected when the view model's selectedMeal equals this plan. Clicking the row
 * or the checkbox sets this plan and calls onChangeTotal. No path here clears the selection, so
 * checking another plan replaces the current one, much like a radio group.
 */
@Composable
fun OptionMealItem(
    mealPlan: MealPlan,
    onChangeTotal: () -> Unit,
    openMealPlanInfo: () -> Unit,
    currency: Currency
) {
    val bookingViewModel : BookingViewModel = koinViewModel()

    val selectedMeal = bookingViewModel.selectedMeal
    val selected = selectedMeal.value == mealPlan

    // Because padding comes before clickable, the padded margin is painted by the background but
    // does not react to clicks.
    Box(modifier = Modifier
        .background(GrayExtraLight)
        .fillMaxWidth()
        .padding(top = 10.dp, end = 17.dp, bottom = 10.dp)
        .clickable {
            selectedMeal.value = mealPlan
            onChangeTotal()
        }
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 10.dp)) {
                    Checkbox(
                        checked = selected,
                        onCheckedChange = { selectedMeal.value = mealPlan; onChangeTotal() },
                        modifier = Modifier.width(20.dp).height(20.dp),
                        colors = CheckboxDefaults.colors(checkedColor = Black)
                    )
                }
                Column(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(2F)) {
                    CustomText(
                        text = mealPlan.name,
                        fontSize = 14F,
                        color = colorResource(id = R.color.gray_darken_dark) ,
                        fontFamily = if (selected) FontFamily(Font(R.font.creato_display_bold)) else FontFamily(Font(R.font.creato_display_light)),
                        lineHeight = 1F,
                    )
                }

                // The info icon is shown only for a non-empty description, since the sheet it
                // opens shows that description.
                if (mealPlan.description.isNullOrEmpty().not()) {
                    Column(modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1F)) {
                        CustomIcon(
                            icon = "\uea2c",
                            size = 16,
                            color = colorResource(id = R.color.teal_700),
                            modifier = Modifier
                                .clickable {
                                    // The plan is stored before the callback so the details sheet
                                    // can read it from the view model.
                                    bookingViewModel.mealPlanInfo.value = mealPlan
                                    openMealPlanInfo()
                                }
                                .align(Alignment.End)
                        )
                    }
                }
            }

            // The 40dp start padding equals the checkbox column width, 10 + 20 + 10, so the price
            // lines line up under the plan name.
            Row(modifier = Modifier.padding(start = 40.dp)) {
                Column(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(2F)) {
                    CustomText(
                        text = "- ${translation(R.string.adult_price)}",
                        fontSize = 14F,
                        color = colorResource(id = R.color.gray_middle),
                        fontFamily = Typography.creatoDisplayLightFont(),
                        lineHeight = 1F,
                    )
                }
                Column(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1F)) {
                    CustomText(
                        text = mealPlan.adultPerNightPrice.toPriceString(currency),
                        fontSize = 14F,
                        color = colorResource(id = R.color.black),
                        fontFamily = Typography.creatoDisplayBoldFont(),
                        modifier = Modifier.align(Alignment.End),
                        lineHeight = 1F,
                    )
                }
            }

            // The child line is hidden when the price is null or not above 0. The null check also
            // lets the non-null call below compile.
            if (mealPlan.childPerNightPrice != null && mealPlan.childPerNightPrice > 0F) {
                Row(modifier = Modifier.padding(start = 40.dp)) {
                    Column(modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(2F)) {
                        CustomText(
                            text = "- ${translation(R.string.child_price)}",
                            fontSize = 14F,
                            color = colorResource(id = R.color.gray_middle),
                            fontFamily = Typography.creatoDisplayLightFont(),
                            lineHeight = 1F,
                        )
                    }
                    Column(modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1F)) {
                        CustomText(
                            text = mealPlan.childPerNightPrice.toPriceString(currency),
                            fontSize = 14F,
                            color = colorResource(id = R.color.black),
                            fontFamily = Typography.creatoDisplayBoldFont(),
                            modifier = Modifier.align(Alignment.End),
                            lineHeight = 1F,
                        )
                    }
                }
            }
        }
    }

}
