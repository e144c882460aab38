/*
 * Builds a clickable modifier that shows no ripple or other indication, and passes the click
 * callback through one of two helpers chosen by kind.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.syvovan.app.ui.views.login.loginSocial3
import com.syvovan.app.ui.views.register.registerSocialRegister3

internal class NoteInfoNoRippleClickable(private val kind: Int, private val onClickInfo: () -> Unit) : Function3<Modifier, Composer, Int, Modifier> {
    @Composable
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        // remember keeps one interaction source across recompositions instead of creating a new
        // one each time.
        val interactionSource = remember { MutableInteractionSource() }
        val onClickInfo = this.onClickInfo
        val kind = this.kind

        // Kind 0 goes to registerSocialRegister3 with 3, and any kind outside 0 to 2 goes to it
        // with 2; kinds 1 and 2 go to loginSocial3 with 28 and 29.
        val onClickIMPL = when(kind) {
            0 -> registerSocialRegister3(3, onClickInfo)
            1 -> loginSocial3(28, onClickInfo)
            2 -> loginSocial3(29, onClickInfo)
            else -> registerSocialRegister3(2, onClickInfo)
        }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClickIMPL
        )
    }
}
