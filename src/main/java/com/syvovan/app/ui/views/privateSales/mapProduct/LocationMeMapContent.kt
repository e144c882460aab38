/*
 * Wraps the location-me map composable as a composable function object bound to one search view
 * model.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import androidx.compose.runtime.Composable
import com.syvovan.app.viewmodels.SearchViewModel

class LocationMeMapContent(private val parentSearchViewModel: SearchViewModel) :
    @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = LocationMeMap(parentSearchViewModel)
}
