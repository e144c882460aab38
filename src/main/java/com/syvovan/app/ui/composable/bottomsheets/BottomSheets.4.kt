/*
 * Builds the body of a bottom sheet where the user picks the app language. Each of the two option
 * rows passes the captured context, all seven Koin-resolved view models and a fixed index to
 * languageClick when tapped. The header receives onCloseBottomSheet, and neither row calls it
 * directly.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.composable.WebViewHeader
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.ProductsViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import org.koin.androidx.compose.koinViewModel

// Language selector bottom sheet: a header followed by a clickable French option
// (index 0) and a clickable English option (index 1).
@Composable
fun BottomSheetLang(
    onCloseBottomSheet: () -> Unit,
    launchViewModel: LaunchViewModel = koinViewModel(),
    authViewModel: AuthViewModel = koinViewModel(),
    productViewModel: ProductViewModel = koinViewModel(),
    productsViewModel: ProductsViewModel = koinViewModel(),
    thematicViewModel: ThematicViewModel = koinViewModel(),
    searchViewModel: SearchViewModel = koinViewModel(),
    exploreViewModel: ExploreViewModel = koinViewModel()
) {
    // Read here during composition because a CompositionLocal cannot be read inside the
    // non-composable clickable lambda. The lambdas then capture this value.
    val context = LocalContext.current
    // The 32dp bottom padding leaves empty space under the last option row.
    Column(modifier = Modifier.padding(bottom = 32.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Passes the translated title and the close callback unchanged to the header.
        WebViewHeader(
            translation(R.string.mod_lang_selector_title),
            onCloseBottomSheet
        )
        // Modifier order matters: the first padding (16dp at the sides, 8dp at the bottom) sits
        // outside the clickable area and acts as a margin. The second padding sits inside it, so
        // the touch target is the full width minus 32dp and includes 8dp of padding above and
        // below the content.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
            .clickable { languageClick(context, authViewModel, launchViewModel, productsViewModel, productViewModel, thematicViewModel, searchViewModel, exploreViewModel, 0) }
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // No size modifier is set, so the flag is drawn at the drawable's intrinsic size.
            Image(painterResource(id = R.drawable.ic_frenchflag), "")
            // The 24dp start padding separates the text block from the flag.
            Column(modifier = Modifier.padding(start = 24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The bold 16sp label stacks above the smaller 14sp description.
                Text(translation(R.string.mod_lang_selector_fr_label), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(translation(R.string.mod_lang_selector_fr_description), fontSize = 14.sp)
            }
        }
        // Mirrors the French row exactly except for index 1 and the string and drawable resources.
        // A layout change to one row needs the same change in the other.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
            .clickable { languageClick(context, authViewModel, launchViewModel, productsViewModel, productViewModel, thematicViewModel, searchViewModel, exploreViewModel, 1) }
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Image(painterResource(id = R.drawable.ic_ukflag), "")
            Column(modifier = Modifier.padding(start = 24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(translation(R.string.mod_lang_selector_en_label), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(translation(R.string.mod_lang_selector_en_description), fontSize = 14.sp)
            }
        }
    }
}
