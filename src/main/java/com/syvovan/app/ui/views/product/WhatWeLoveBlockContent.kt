/*
 * Draws one of three advantage blocks picked by index. Index 0 lists the experience's whatWeLove
 * entries as pictogram lines. Index 1 passes the product's advantages and VIP advantages, with the
 * stored user's member status, to AddedValueBlock. Any other index draws the included and
 * non-included added values.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composable
import com.google.gson.GsonBuilder
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.User


@Composable
fun whatWeLoveBlock(
    product: Product,
    index: Int
) {
        when (index) {
            // A null experience or list draws nothing; an entry is drawn only when both picto and
            // text are non-blank.
            0 -> for (advantage in product.experience?.whatWeLove.orEmpty()) {
                val picto = advantage.picto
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
                // The read blocks the composing thread until the stored user is read.
                val userData = PrefsUtils.readString("user", "user")
                // "user" is the stored default, meaning no user has been saved
                val user = if (userData == "user") {
                    null
                } else {
                    // Stored text that Gson cannot parse into a User gives a null user, handled
                    // like no saved user.
                    try {
                        GsonBuilder().create().fromJson(userData, User::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                // Null when there is no user or the user has no stats.
                val memberStatus = user?.userStats?.memberStatus
                AddedValueBlock(advantages, vipAdvantages, memberStatus)
            }
            else -> AdvantageIncludedBlock(product.includedAddedValues, product.nonIncludedAddedValues)
        }
}
