package com.syvovan.app.ui.views.product

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.syvovan.app.NavigatorNavigationGraphLambda
import com.syvovan.app.OrderBlock
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.views.explore.ExplorerOpenSheet
import com.syvovan.app.utils.LocaleHelper
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SetZonePointLocationLambda
import kotlin.jvm.internal.Ref

internal class ProductDetailItemLambda(
    private val orderBlock: Ref.ObjectRef<List<OrderBlock>>,
    private val value: Product?,
    private val productUsed: Product?,
    private val openSheet: ExplorerOpenSheet,
    private val navController: NavHostController,
    private val productViewModel: ProductViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Blocks render in list order, and a block listed twice renders twice. The !! throws if
        // orderBlock.element has not been set before composition.
        for (block in orderBlock.element!!) {
            // With no value nothing renders for any block, not even the linked content at the end
            // of the loop.
            value?.let { product ->
                val memberStatus = LocaleHelper.getCurrentUser()?.userStats?.memberStatus
                // Keyed on product and member status, so the CMS availability is recomputed only
                // when either changes, not on every recomposition.
                val memberStatusState = remember(product, memberStatus) {
                    mutableStateOf(
                        product.getCMSContentAvailable(LocaleHelper.getCurrentUser()?.userStats?.memberStatus)
                    )
                }
                // Most branches read product first and fall back to productUsed only when
                // product's field is null. A non-null empty list on product does not fall back, so
                // the block is hidden even if productUsed has entries.
                when (block) {
                    OrderBlock.WHAT_WE_LOVE -> {
                        val list = product.experience?.whatWeLove ?: productUsed?.experience?.whatWeLove
                        if (list != null && list.isNotEmpty()) {
                            // The list check prefers product, but the block receives productUsed
                            // whenever it is non-null.
                            WhatWeLoveBlock(productUsed ?: product)
                        }
                    }

                    // No block content here, but CustomLinkedContent below still runs for this
                    // entry.
                    OrderBlock.CRM -> {}
                    OrderBlock.GALLERY -> {
                        // The gallery uses only productUsed. With productUsed null it is skipped
                        // even when product has pictures.
                        productUsed?.let { productTemp ->
                            GalleryBlock(
                                productTemp,
                                NavigatorNavigationGraphLambda(
                                    navController,
                                    15,
                                ),
                                NavigatorNavigationGraphLambda(
                                    navController,
                                    16,
                                ),
                            )
                        }
                    }

                    OrderBlock.ADVANTAGES -> {
                        // A null productUsed gives a null list, so the block is skipped.
                        if (!productUsed?.advantages.isNullOrEmpty()) {
                            AddedValueBlock(
                                productUsed?.advantages,
                                productUsed?.vipAdvantages,
                                LocaleHelper.getCurrentUser()?.userStats?.memberStatus,
                                3,
                                onClickGetMember = remember(openSheet) {
                                    ProductDetailAddedValueLambda(
                                        openSheet,
                                        0,
                                    )
                                },
                                onClickExplore = remember(openSheet) {
                                    ProductDetailAddedValueLambda(
                                        openSheet,
                                        2,
                                    )
                                },
                            )
                        }
                    }

                    OrderBlock.EXPERIENCE -> {
                        val experience = product.experience ?: productUsed?.experience
                        // Any content block named "Expérience" suppresses this block. CUSTOM_BLOC
                        // renders that content block with containsMap set, but only if its
                        // paragraphContent is non-blank.
                        if ((product.contentBlocks ?: productUsed?.contentBlocks)
                                ?.lastOrNull { it.name.equals("Expérience") } == null) {
                            experience?.let {
                                ExperienceBlock(
                                    product,
                                    it,
                                    SetZonePointLocationLambda(productViewModel, 26, it, openSheet),
                                )
                            }
                        }
                    }

                    // Here the order is reversed: productUsed's rooms win when non-empty, else
                    // value's rooms. An empty list falls through, unlike the ?: branches.
                    OrderBlock.ROOMS ->
                        (productUsed?.roomDetails.takeIf { !it.isNullOrEmpty() }
                            ?: value?.roomDetails.takeIf { !it.isNullOrEmpty() })
                            ?.let {

                                val room =
                                    if (!productUsed?.roomDetails.isNullOrEmpty() && productUsed != null) productUsed else product
                                RoomsBlock(
                                    room, ProductDetailRoomsLambda(productViewModel, openSheet, 0),
                                    ProductDetailRoomsNavLambda(
                                        navController,
                                        0,
                                    )
                                )
                            }

                    OrderBlock.LOCATION -> {
                        // A content block named "Transport" or "Localisation" suppresses the
                        // built-in location block.
                        if ((product.contentBlocks ?: productUsed?.contentBlocks)
                                ?.lastOrNull { it.name.equals("Transport") || it.name.equals("Localisation") } == null) {
                            LocationBlock(
                                NavHostLambda(
                                    navController,
                                    8,
                                ),
                                viewModel = product,
                            )
                        }
                    }

                    OrderBlock.SERVICES -> {
                        val list = product.services ?: productUsed?.services
                        if (list != null && list.isNotEmpty()) {

                            HotelServicesBlock(
                                product,
                                list,
                                SetZonePointLocationLambda(productViewModel, 25, list, openSheet),
                                4
                            )
                        }
                    }

                    OrderBlock.ACTIVITIES -> {
                        val list = product.recommendedActivities ?: productUsed?.recommendedActivities
                        if (list != null && list.isNotEmpty()) {
                            DontMisssBlock(product, list)
                        }
                    }

                    OrderBlock.DISCOUNT_EXPLICATION -> {
                        DiscountExplicationBlock()
                    }

                    OrderBlock.MERCHANDISING -> {
                        val blocks = product.productBlocks ?: productUsed?.productBlocks
                        if (blocks != null) {
                            val merchandising =
                                blocks.filter { it.type == "MERCHANDISING" }
                            // Each MERCHANDISING entry renders separately, in list order. Entries
                            // with null or blank text are skipped.
                            merchandising?.forEach { block ->
                                if (block.text.isNullOrBlank().not()) {
                                    MerchandisingBlock(
                                        sectionTitle = block.sectionTitle,
                                        picture = block.picture,
                                        title = block.title,
                                        text = block.text,
                                    )
                                }
                            }
                        }
                    }

                    OrderBlock.RATING -> {
                        val opinions = product.opinions ?: productUsed?.opinions
                        // Opinions with a zero count render nothing.
                        if (opinions != null && opinions.opinionCount > 0) {
                            RatingBlock(opinions)
                        }
                    }

                    OrderBlock.POLICIES -> {
                        val conditionsFromProperty = product.conditions
                        val conditions = conditionsFromProperty
                            ?: productUsed?.conditions
                        if (conditions != null && conditions.isNotEmpty()) {
                            ToKnowBlock(conditions)
                        }
                    }

                    OrderBlock.FORMULA_SELECTION -> {
                        // TODO: FORMULA
                    }

                    OrderBlock.FLEXIBLE_CONDITIONS -> {
                        val blocks = product.productBlocks ?: productUsed?.productBlocks
                        if (blocks != null) {
                            val veryFlexible =
                                blocks.filter { it.type == "CONDITIONS" }
                            // Each CONDITIONS entry renders separately, in list order. Entries
                            // with null or blank text are skipped.
                            veryFlexible?.forEach { block ->
                                if (block.text.isNullOrBlank().not()) {
                                    VeryFlexibleBlock(
                                        sectionTitle = block.sectionTitle,
                                        picture = block.picture,
                                        title = block.title,
                                        text = block.text,
                                    )
                                }
                            }
                        }
                    }

                    OrderBlock.CUSTOM_BLOC -> {
                        val customBlocks = product.contentBlocks ?: productUsed?.contentBlocks
                        customBlocks?.forEach {
                            // Both name and paragraphContent must be non-blank, which the !! below
                            // rely on.
                            if (!it.name.isNullOrBlank() && it.paragraphContent.takeIf { !it.isNullOrBlank() } != null) {
                                // Blank subtitle or author and empty roomDetails are passed as
                                // null so the block omits them.
                                CustomBlock(
                                    title = it.name!!,
                                    description = it.paragraphContent!!,
                                    subTitle = it.subtitle.takeIf { !it.isNullOrBlank() },
                                    author = it.author.takeIf { !it.isNullOrBlank() },
                                    containsMap = it.name.equals("Expérience"),
                                    opensMap = it.opensMap ?: false,
                                    roomDetails = it.roomDetails.takeIf { !it.isNullOrEmpty() },
                                    detailNavigation = NavHostLambda(
                                        navController,
                                        7,
                                    ),
                                    product = product,
                                    setZonePointLocationRooms = ProductDetailRoomsLambda(
                                        productViewModel,
                                        openSheet,
                                        1,
                                    ),
                                    openFreeForm = ProductDetailRoomsNavLambda(
                                        navController,
                                        1,
                                    ),
                                )
                            }
                        }
                    }
                }

                // Runs after every block's own content, including blocks that render nothing
                // themselves, keyed by the block's name.
                CustomLinkedContent(product, memberStatusState.value, block.name, openSheet)
            }
        }
    }
}
