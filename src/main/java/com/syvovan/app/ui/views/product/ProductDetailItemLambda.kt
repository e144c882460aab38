/*
 * Renders the product detail sections inside a lazy list item, in the order given by orderBlock.
 * The invoke operator walks that list and emits the matching composable for each block. For most
 * sections it reads data from value first and falls back to productUsed, though some sections
 * prefer productUsed. After each block it also emits CustomLinkedContent under the same block
 * name. Nothing renders when value is null, and clicks become navController routes, openSheet
 * calls, or writes to productViewModel followed by a sheet.
 */
package com.syvovan.app.ui.views.product

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.syvovan.app.OrderBlock
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.product.CMSContent
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.utils.LocaleHelper
import com.syvovan.app.viewmodels.ProductViewModel

/**
 * Holds everything the item needs. value is the product that must be present for anything to show,
 * and productUsed is a second product that serves as a fallback or, for some blocks, the preferred
 * source.
 */
internal class ProductDetailItemLambda(
    private val orderBlock: List<OrderBlock>,
    private val value: Product?,
    private val productUsed: Product?,
    private val openSheet: (Any?) -> Unit,
    private val navController: NavHostController,
    private val productViewModel: ProductViewModel,
) {
    /**
     * For each block, emits the section first and then CustomLinkedContent, so the linked content
     * still appears under the block's name when the section itself is skipped.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Blocks render in list order, and a block listed twice renders twice.
        for (block in orderBlock) {
            value?.let { product ->
                val memberStatus = LocaleHelper.getCurrentUser()?.userStats?.memberStatus
                // Keyed on the product and member status, so the CMS content is recomputed only
                // when either changes and is otherwise kept across recompositions.
                val memberStatusState = remember(product, memberStatus) {
                    mutableStateOf(
                        product.getCMSContentAvailable(LocaleHelper.getCurrentUser()?.userStats?.memberStatus)
                    )
                }
                when (block) {
                    OrderBlock.STRENGTHS -> {
                        // The emptiness check reads value first, but the block is then drawn from
                        // productUsed whenever it is non-null.
                        val list = product.experience?.whatWeLove ?: productUsed?.experience?.whatWeLove
                        if (list != null && list.isNotEmpty()) {
                            WhatWeLoveBlock(productUsed ?: product)
                        }
                    }

                    OrderBlock.VIDEO -> {
                        // Only shown when productUsed exists. Image clicks open the zoom gallery
                        // with the URL-encoded image and that product's id, and video clicks
                        // ignore the product argument.
                        productUsed?.let { productTemp ->
                            GalleryBlock(
                                productTemp,
                                { url, p -> navController.navigate("zoomgallery?imageUrl=${Uri.encode(url)}&productId=${p.product_id}") },
                                { url, _ -> navController.navigate("video?videoUrl=${Uri.encode(url)}") },
                            )
                        }
                    }

                    OrderBlock.TOP -> {
                        // The header is always shown for this block, while the advantages row
                        // below depends only on productUsed.
                        HeaderProductPage(
                            onIconClick = { openSheet(BottomSheetScreen.ScreenAddAsk) },
                            onContentClick = {},
                            product = product
                        )
                        if (!productUsed?.advantages.isNullOrEmpty()) {
                            AddedValueBlock(
                                productUsed?.advantages,
                                productUsed?.vipAdvantages,
                                LocaleHelper.getCurrentUser()?.userStats?.memberStatus,
                                3,
                                onMoreClick = remember(openSheet) { ProductSheetActions(openSheet, 0) },
                            )
                        }
                    }

                    OrderBlock.EXPERIENCE -> {
                        val experience = product.experience ?: productUsed?.experience
                        // The section is skipped when the content blocks contain one named
                        // "Expérience". Because ?: only replaces null, an empty contentBlocks list
                        // on value stops productUsed's list from being consulted.
                        if ((product.contentBlocks ?: productUsed?.contentBlocks)
                                ?.lastOrNull { it.name.equals("Expérience") } == null) {
                            experience?.let {
                                ExperienceBlock(
                                    product,
                                    it,
                                    { productViewModel.customShowMoreTitle.value = it.subtitle
                                        productViewModel.customShowMore.value = it.body
                                        openSheet(CMSContent()) },
                                )
                            }
                        }
                    }

                    // Shown when either product has non-empty roomDetails. For example, if
                    // productUsed has no rooms and value has two, the block still renders.
                    OrderBlock.ROOMS ->
                        (productUsed?.roomDetails.takeIf { !it.isNullOrEmpty() }
                            ?: value?.roomDetails.takeIf { !it.isNullOrEmpty() })
                            ?.let {

                                // productUsed is chosen only when its own roomDetails are
                                // non-empty; otherwise the non-null product is used, which is why
                                // the !! cannot fail here.
                                val room =
                                    if (!productUsed?.roomDetails.isNullOrEmpty() && productUsed != null) productUsed else product
                                RoomsBlock(
                                    room!!, { openSheet(BottomSheetScreen.SheetRoomsDetails) },
                                    { navController.navigate("gallery_picture?productId=${room.product_id}") }
                                )
                            }

                    OrderBlock.LOCATION -> {
                        // Hidden when a content block named "Transport" or "Localisation" exists,
                        // using the same null-only fallback between the two products.
                        if ((product.contentBlocks ?: productUsed?.contentBlocks)
                                ?.lastOrNull { it.name.equals("Transport") || it.name.equals("Localisation") } == null) {
                            LocationBlock(
                                { navController.navigate("product_map") },
                                product = product,
                            )
                        }
                    }

                    OrderBlock.SERVICES -> {
                        // An empty list on value hides the section even if productUsed has
                        // services, because the fallback only triggers on null.
                        val list = product.services ?: productUsed?.services
                        if (list != null && list.isNotEmpty()) {

                            HotelServicesBlock(
                                product,
                                list,
                                { openSheet(BottomSheetScreen.ScreenHelpActionPackEdit) },
                                4
                            )
                        }
                    }

                    OrderBlock.DONT_MISS -> {
                        val list = product.recommendedActivities ?: productUsed?.recommendedActivities
                        if (list != null && list.isNotEmpty()) {
                            DontMisssBlock(product, list)
                        }
                    }

                    OrderBlock.DISCOUNTEXPLANATION -> {
                        DiscountExplicationBlock()
                    }

                    OrderBlock.MERCHANDISING -> {
                        // Emits one MerchandisingBlock per entry of type "MERCHANDISING", in list
                        // order, skipping entries whose text is null or blank.
                        val blocks = product.ProductBlocks ?: productUsed?.ProductBlocks
                        if (blocks != null) {
                            val merchandising =
                                blocks.filter { it.type == "MERCHANDISING" }
                            merchandising?.forEach { block ->
                                if (block.text.isNullOrBlank().not()) {
                                    MerchandisingBlock(
                                        title = block.sectionTitle,
                                        imageUrl = block.picture,
                                        sideHtml = block.title,
                                        bottomHtml = block.text,
                                    )
                                }
                            }
                        }
                    }

                    OrderBlock.OPINION -> {
                        val opinions = product.opinions ?: productUsed?.opinions
                        // Hidden when the opinion count is zero, even though an opinions object
                        // exists.
                        if (opinions != null && opinions.opinionCount > 0) {
                            RatingBlock(opinions)
                        }
                    }

                    OrderBlock.TO_KNOW -> {
                        val conditionsFromProperty = product.conditions
                        // ?: replaces only a null list, so an empty conditions list on value hides
                        // the block rather than falling back to productUsed.
                        val conditions = conditionsFromProperty
                            ?: productUsed?.conditions
                        if (conditions != null && conditions.isNotEmpty()) {
                            ToKnowBlock(conditions)
                        }
                    }

                    OrderBlock.CONDITIONS -> {
                        // Same filtering as merchandising, but for entries of type "CONDITIONS".
                        val blocks = product.ProductBlocks ?: productUsed?.ProductBlocks
                        if (blocks != null) {
                            val veryFlexible =
                                blocks.filter { it.type == "CONDITIONS" }
                            veryFlexible?.forEach { block ->
                                if (block.text.isNullOrBlank().not()) {
                                    VeryFlexibleBlock(
                                        title = block.sectionTitle,
                                        icon = block.picture,
                                        description = block.title,
                                        extras = block.text,
                                    )
                                }
                            }
                        }
                    }

                    else -> {}
                }

                // block.name passes the enum constant's name, so the linked content is matched by
                // that string together with the remembered CMS content.
                CustomLinkedContent(product, memberStatusState.value, block.name, openSheet)
            }
        }
    }
}
