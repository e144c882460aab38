/*
 * Builds a product-page block by putting a CustomizableExpandableContainer inside a Column. The
 * title goes to CustomBlockTitleContent, and every other argument, including the two product
 * callbacks, is forwarded to CustomBlockBodyContent.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomizableExpandableContainer

// Lays out a titled, expandable block in a column and fills it with its title and body content.
@Composable
fun CustomBlock(
    title: String,
    Text: String,
    subtitle: String?,
    caption: String?,
    isExpanded: Boolean,
    showDetails: Boolean,
    items: List<Any?>?,
    onClick: (() -> Unit)?,
    product: Product,
    openRoomDetails: ProductDetailViewRoomDetails,
    onClickImage: ProductDetailViewImageClick
) {
    // Top arrangement and start alignment are Column's defaults, so the column just stacks the
    // container with no extra spacing.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The container always starts collapsed, because initialExpanded is fixed to false;
        // isExpanded only reaches the body content. The body arguments are positional, in a
        // different order from this function's own parameters, so they must follow
        // CustomBlockBodyContent's parameter order.
        CustomizableExpandableContainer(
            titleContent = {
                CustomBlockTitleContent(title = title)
            },
            initialExpanded = false,
            clickable = false,
            modifier = Modifier.padding(horizontal = 25.dp),
            bodyContent = {
                CustomBlockBodyContent(
                    showDetails,
                    isExpanded,
                    product,
                    onClick,
                    Text,
                    caption,
                    subtitle,
                    items,
                    onClickImage,
                    openRoomDetails
                )
            }

        )
    }
}
