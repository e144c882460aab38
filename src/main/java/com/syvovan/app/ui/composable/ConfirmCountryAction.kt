/*
 * Binds one country to a confirm callback as a no-argument action, used per list row.
 */
package com.syvovan.app.ui.composable

import com.hbb20.CCPCountry

class ConfirmCountryAction(private val onConfirmClicked: (CCPCountry) -> Unit, private val item: CCPCountry): () -> Unit{
    override fun invoke() {
        this.onConfirmClicked.invoke(item)
    }
}
