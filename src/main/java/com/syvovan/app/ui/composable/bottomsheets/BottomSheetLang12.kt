/*
 * Switches the app language and refreshes everything tied to it. Id 0 picks French and any other
 * id picks English. The locale is applied to the given context and the app-wide language state is
 * updated. If a user is signed in, their profile is updated with the new language code. Finally
 * reloadData runs across all view models.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.content.Context
import com.syvovan.app.App
import com.syvovan.app.Languages
import com.syvovan.app.ui.views.loginLoader.reloadData
import com.syvovan.app.utils.LocaleHelper
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.ProductsViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel

internal fun languageClick(
    context: Context,
    authViewModel: AuthViewModel,
    launchViewModel: LaunchViewModel,
    productsViewModel: ProductsViewModel,
    productViewModel: ProductViewModel,
    thematicViewModel: ThematicViewModel,
    searchViewModel: SearchViewModel,
    exploreViewModel: ExploreViewModel,
    classId: Int,
) {
    val newLanguage = when (classId) {
        0 -> {
            Languages.FRENCH
        }
        else -> {
            Languages.ENGLISH
        }
    }

    LocaleHelper.setLocale(context, newLanguage.code, true)
    // App.appLang is updated right after the locale, so composables observing it pick up the same
    // language.
    App.appLang.value = newLanguage

    val userLanguage = newLanguage.code

    // With no current user the profile update is skipped, but the reload below still runs.
    authViewModel.authRepository.getCurrentUser()?.let {
        it.language = userLanguage
        authViewModel.updateProfile(it, true)
    }

    // Runs after the locale and profile changes, so the fetched data uses the new language.
    reloadData(
        true,
        authViewModel,
        launchViewModel,
        productsViewModel,
        productViewModel,
        thematicViewModel,
        searchViewModel,
        exploreViewModel
    )
}
