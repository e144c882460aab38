package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composable
import com.google.gson.GsonBuilder
import com.syvovan.app.AppPreferences
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.User
import kotlinx.coroutines.runBlocking

class WhatWeLoveBlockLambda1_1(
    private val product: Product,
    private val classId: Int
) {
    @Composable
    operator fun invoke(scope: Any) {
        // 0 lists whatWeLove, 1 shows added values with member status, and anything else shows
        // included and non-included values.
        when (classId) {
            0 -> for (advantage in product.experience?.whatWeLove.orEmpty()) {
                val picto = advantage.picto
                // Entries with a missing or blank picto or text are skipped.
                if (!picto.isNullOrBlank()) {
                    val text = advantage.text
                    if (!text.isNullOrBlank()) {
                        PictoPngValueLine(advantage.text!!, advantage.picto!!)
                    }
                }
            }
            1 -> {
                val advantages = product.advantages
                val vipAdvantages = product.vipAdvantages
                // runBlocking blocks the composing thread until the stored user is read.
                val userData = runBlocking(block = AppPreferences.read("user", "key", "user", null, null))
                // "user" is the stored default, meaning no user has been saved
                val user = if (userData == "user") {
                    null
                } else {
                    // Unparseable stored JSON gives no user, leaving memberStatus null.
                    try {
                        GsonBuilder().create().fromJson(userData, User::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                val memberStatus = user?.userStats?.memberStatus
                AddedValueBlock(advantages, vipAdvantages, memberStatus)
            }
            else -> AdvantageIncludedBlock(product.includedAddedValues, product.nonIncludedAddedValues)
        }
    }


}
