/*
 * Shows a bottom sheet with a header and two tappable rows for choosing between the "EUR" and
 * "GBP" codes. A local state value, seeded from authViewModel, decides which row shows the marker
 * glyph. A tap goes through the local click function: it updates that state, stores the code via
 * authViewModel.setCurrency, and then calls reloadData with the injected view models. The sheet
 * closes only through the header's close action.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import com.syvovan.app.R
import com.syvovan.app.ui.composable.WebViewHeader
import com.syvovan.app.ui.style.AnotherNewColor2
import com.syvovan.app.utils.translation
import com.syvovan.app.ui.views.loginLoader.reloadData
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.ProductsViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Bottom sheet that lets the user pick the display currency (euro or pound).
 */
@Composable
fun BottomSheetCurrency(
    onCloseBottomSheet: () -> Unit,
    authViewModel: AuthViewModel = koinViewModel(),
    launchViewModel: LaunchViewModel = koinViewModel(),
    productViewModel: ProductViewModel = koinViewModel(),
    productsViewModel: ProductsViewModel = koinViewModel(),
    thematicViewModel: ThematicViewModel = koinViewModel(),
    searchViewModel: SearchViewModel = koinViewModel(),
    exploreViewModel: ExploreViewModel = koinViewModel()
) {
    // Needed by translation for the sheet title and both row labels.
    val context = LocalContext.current
    // Seeded once from authViewModel.getCurrency() and kept across recompositions; only the click
    // below changes it.
    val currency = remember { mutableStateOf(authViewModel.getCurrency()) }

    // Index 0 selects "EUR" and any other index "GBP". The marker and the stored currency take the
    // same code before reloadData, which is handed that same authViewModel.
    fun BottomSheetCurrencyClick(index: Int) {
        // Only index 0 maps to "EUR"; 1, or any other value such as 5, falls through to "GBP".
        val code = if (index == 0) "EUR" else "GBP"
        currency.value = code
        authViewModel.setCurrency(code)
        // The view models are passed positionally, with productsViewModel before productViewModel,
        // so this order must keep matching reloadData's parameter list.
        reloadData(
            false,
            authViewModel,
            launchViewModel,
            productsViewModel,
            productViewModel,
            thematicViewModel,
            searchViewModel,
            exploreViewModel
        )
    }

    // The outer column stacks the header above the padded list of options.
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Choosing a currency never calls onCloseBottomSheet, so the sheet stays open until
            // the header's close action fires.
            WebViewHeader(
                title = translation(context, R.string.mod_curr_title),
                onClose = onCloseBottomSheet,
            )
        }
        Column(
            modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The first option row routes taps to index 0. Because clickable comes before padding,
            // the 5dp and 16dp padding is part of the tap target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { BottomSheetCurrencyClick(0) }
                    .padding(horizontal = 5.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights 1 and 11 split the row's width into 1/12 for the marker and 11/12 for
                // the icon and label. The empty marker text still keeps its share, so the labels
                // line up across both rows.
                Row(
                    modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top
                ) {
                    // The marker appears only on an exact "EUR" match. If getCurrency returns any
                    // other value, neither row shows it until the user taps a row.
                    Text(
                        text = if(currency.value == "EUR") "\ueabc" else "",
                        modifier  = Modifier.padding(end = 10.dp),
                        color = Color.Black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraLight,
                        fontFamily = FontFamily(Font(R.font.very_chic_icons))
                    )
                }
                Row(
                    modifier = Modifier.weight(11f), verticalAlignment = Alignment.Top
                ) {
                    // This is a fixed glyph from the same icon font, drawn before the euro label
                    // whatever the selection.
                    Text(
                        text = "\uea5e",
                        color = Color.Black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraLight,
                        fontFamily = FontFamily(Font(R.font.very_chic_icons))
                    )
                    Column(
                        modifier = Modifier.padding(start = 13.dp),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        // The label is looked up through translation rather than hard-coded, so it
                        // follows the app's language.
                        Text(
                            text = translation(context, R.string.mod_curr_selector_euro),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(
                                Font(R.font.creato_display, FontWeight.Light)
                            )
                        )
                    }
                }
            }
            // A 1dp full-width rule in AnotherNewColor2 separates the two options.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AnotherNewColor2)
            )
            // The second row mirrors the first but sends index 1, which the click function turns
            // into "GBP".
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { BottomSheetCurrencyClick(1) }
                    .padding(horizontal = 5.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top
                ) {
                    // The marker here is tied to an exact "GBP" match, so at most one of the two
                    // rows shows it at a time.
                    Text(
                        text = if(currency.value == "GBP") "\ueabc" else "",
                        modifier  = Modifier.padding(end = 10.dp),
                        color = Color.Black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraLight,
                        fontFamily = FontFamily(Font(R.font.very_chic_icons))
                    )
                }
                Row(
                    modifier = Modifier.weight(11f), verticalAlignment = Alignment.Top
                ) {
                    // This is a fixed icon glyph for the pound row, paired with the translated
                    // pound label beside it.
                    Text(
                        text = "\uea5d",
                        color = Color.Black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraLight,
                        fontFamily = FontFamily(Font(R.font.very_chic_icons))
                    )
                    Column(
                        modifier = Modifier.padding(start = 13.dp),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = translation(context, R.string.mod_curr_selector_pound),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(
                                Font(R.font.creato_display, FontWeight.Light)
                            )
                        )
                    }
                }
            }
            // A trailing divider closes the list, and the 32dp bottom padding of the enclosing
            // column sits below it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AnotherNewColor2)
            )
        }
    }
}
