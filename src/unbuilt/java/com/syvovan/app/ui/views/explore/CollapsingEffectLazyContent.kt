/*
 * Fills a lazy list for the explore screen with an optional header row first, then one row per
 * element of the list held in the shared reference. The reference is read each time the content is
 * built, so a list swapped into it after construction is the one that gets shown.
 */
package com.syvovan.app.ui.views.explore

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavHostController
import com.syvovan.app.ui.views.favorites.ConsultedListItems3
import com.syvovan.app.ui.views.favorites.ConsultedListItems4
import com.syvovan.app.ui.views.welcome.WelcomeHeader
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class CollapsingEffectLazyContent(
    private val items: Ref.ObjectRef<List<Prediction<CategoriesModel>>>,
    private val lazyListState: LazyListState,
    private val openSheet: ExplorerOpenSheet,
    private val context: Context,
    private val navController: NavHostController
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope){
        // The header item is only shown once a header image is available
        imageHeader?.let {
            // This item is added before the list rows, so the header sits at index 0 above them.
            lazyListScope.item {
                lazyListState.WelcomeHeader(openSheet, imageHeader = it)
            }
        }

        (items.element as List<*>).let {
            val contentTypeFunction = SheetLayoutExplore11
            val subContentTypeBuilder = ConsultedListItems3(it, 9, contentTypeFunction)
            val itemContent = ConsultedListItems4(it, context, navController, openSheet, 2)
            // The count is the list size, so an empty list adds no rows. The null key leaves rows
            // keyed by position, and both builders receive the same list.
            lazyListScope.items(
                it.size,
                null,
                subContentTypeBuilder,
                itemContent
            )
        }
    }
}
