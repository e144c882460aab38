/*
 * Binds the text pieces, booking type and click handler of a CMSCustomBlock into deferred
 * composable content.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.runtime.Composable
import com.syvovan.app.ui.views.product.CMSCustomBlock

/**
 * The function itself is not composable, so the lambda can be built outside composition and drawn
 * later.
 */
internal fun welcomeScreenCmsBlock(

    prefix: String,
    label: String,
    blockInfos: String,
    suffix: String,
    bookingType: String,
    onClick: () -> Unit

): @Composable () -> Unit = @Composable {

        CMSCustomBlock(
            prefix,
            label,
            blockInfos,
            suffix,
            bookingType,
        onClick
        )
}
