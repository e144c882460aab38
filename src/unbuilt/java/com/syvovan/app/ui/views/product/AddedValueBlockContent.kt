/*
 * Wraps a call to AddedValueBlock as a function of a Composer and an Int, so the block's seven
 * inputs are captured once at construction and passed on unchanged at each invocation.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.syvovan.app.models.local.product.VipAdvantage
import com.syvovan.app.viewmodels.AuthViewModel

/**
 * Every input except the two callbacks may be null, and this class forwards nulls without checking
 * them.
 */
internal class AddedValueBlockContent(private val addedValue: List<AddedValue?>?,
                                      private val vipAdvantage: VipAdvantage?,
                                      private val memberStatus: String?,
                                      private val limitShowPerBlock: Int?,
                                      private val openAddedValue: () -> Unit,
                                      private val questionMark: () -> Unit,
                                      private val authViewModel: AuthViewModel?
                                      ):Function2<Composer?, Int, Unit>{
    @Composable
    override fun invoke(p1: Composer?, p2: Int) {
        // Neither p1 nor p2 is read, so only the captured fields reach AddedValueBlock.
        AddedValueBlock(
            addedValue,
            vipAdvantage,
            memberStatus,
            limitShowPerBlock,
            openAddedValue,
            questionMark,
            authViewModel
        )
    }
}
