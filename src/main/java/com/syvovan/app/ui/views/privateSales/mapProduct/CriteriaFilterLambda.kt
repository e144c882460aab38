/*
 * Turns a criteria checkbox toggle into a change to the search view model's temporary filters:
 * checking adds the criterion, unchecking removes it.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import com.syvovan.app.models.remote.Criteria
import com.syvovan.app.viewmodels.SearchViewModel

class CriteriaFilterLambda(private val parentSearchViewModel: SearchViewModel) :
    (Criteria, Boolean) -> Unit {
    override fun invoke(criteria: Criteria, checked: Boolean): Unit =
        if (checked) parentSearchViewModel.addFilterTemporary(criteria) else parentSearchViewModel.removeFilterTemporary(
            criteria
        )
}
