/*
 * Shows a country picker inside a surface. A search field filters the library's master country
 * list by name or phone code, a lazy list shows each match as a selectable row, and a trailing
 * button dismisses. The search text lives in remembered state, so typing recomposes the surface
 * and rebuilds the filtered list from scratch. Choosing a row calls onConfirmClicked with that
 * country through ConfirmCountryAction, and the button calls onDismiss.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker.Language
import com.syvovan.app.utils.PrefsUtils
import java.util.Locale

@Composable
fun CustomDialogScrollableContent(
    onConfirmClicked: (CCPCountry) -> Unit,
    onDismiss: () -> Unit

) {

    Surface(
        modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colors.surface

        ) {
        val language = Locale.getDefault().language
        val mActivity = LocalContext.current
        val countryNameCode = remember { mutableStateOf("") }
        // The stored language falls back to the device locale's language; only "fr" gives French
        // country names, and any other value gives English.
        val selectLang = PrefsUtils.readString("Locale.Helper.Selected.Language", language)
        // The master list is fetched again on every recomposition, including each keystroke in the
        // search field.
        val ccpCountryList = CCPCountry.getLibraryMasterCountryList(
            mActivity,
            if (selectLang == "fr") Language.FRENCH else Language.ENGLISH
        )
        val searchResult = ArrayList<CCPCountry>()
        for (c in ccpCountryList) {
            // An empty query keeps every country. Otherwise matching is a case-insensitive
            // substring test on the name or the phone code, so the query "33" keeps any country
            // whose phone code contains 33.
            if (countryNameCode.value != "") {
                if (!(c!!.name.lowercase(Locale.ROOT).contains(countryNameCode.value.lowercase(Locale.ROOT))
                            || c.phoneCode.lowercase(Locale.ROOT).contains(countryNameCode.value.lowercase(Locale.ROOT))))  continue
            }
            searchResult.add(c)
        }

        Column (
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weight with fill = false lets the search field and list take at most the remaining
            // height, so the dismiss row below stays on screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BasicCustomTextField(
                    filteredValue = countryNameCode.value,
                    placeHolder = "Recherche",
                    onValueChange = {
                        countryNameCode.value = it
                    }
                )
                LazyColumn(modifier = Modifier.fillMaxSize()){
                    // windowed(1, 1) turns the results into single-element rows, so each lazy item
                    // renders exactly one country.
                    items(items = searchResult.windowed(1, 1)){ row ->
                        row.forEach { item ->
                            BasicPhoneSelectItem(item, ConfirmCountryAction(onConfirmClicked, item))
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                TextButton(
                    onClick = onDismiss

                    ) { dismissButton() }
            }
        }

    }
}
