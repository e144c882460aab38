/*
 * Wraps one of two button composables in a single composable lambda and keeps the arguments of
 * either one in shared fields typed Any. Each public constructor fixes kind together with the real
 * types placed in shape and content. invoke casts them back according to kind. The casts hold
 * because the private constructor is reachable only through these two constructors, which always
 * pair a kind with matching types.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontFamily

// kind 0 renders DefaultButton, any other kind renders TransparentButton;
// shape and content hold the text and font family in the latter case
class DefaultButton1 private constructor(
    private val shape: Any,
    private val onClick: () -> Unit,
    private val enable: Boolean,
    private val content: Any,
    private val backgroundColor: Color,
    private val borderColor: Color,
    private val modifier: Modifier,
    private val fontSize: Int,
    private val kind: Int
): @Composable () -> Unit {

    /**
     * Transparent variant: the String is stored in shape and the FontFamily in content, and invoke
     * later passes both to TransparentButton by position.
     */
    constructor(shape: String,
                onClick: () -> Unit,
                enable: Boolean,
                content: FontFamily,
                backgroundColor: Color,
                borderColor: Color,
                modifier: Modifier,
                fontSize: Int
    ): this(
        shape = shape,
        onClick = onClick,
        enable = enable,
        content = content,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        modifier = modifier,
        fontSize = fontSize,
        kind = 1)

    /**
     * Default variant: fontSize is set to 0 only to fill the field, since the DefaultButton branch
     * never reads it.
     */
    constructor(onClick: () -> Unit,
                enable: Boolean,
                backgroundColor: Color,
                borderColor: Color,
                shape: Shape,
                modifier: Modifier,
                content: @Composable RowScope.() -> Unit
    ): this(
        shape = shape,
        onClick = onClick,
        enable = enable,
        content = content,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        modifier = modifier,
        fontSize = 0,
        kind = 0)

    @Composable
    override fun invoke() {
        if (kind == 0) {
            DefaultButton(
                onClick = onClick,
                enabled = enable,
                backgroundColor = backgroundColor,
                borderColor = borderColor,
                shape = shape as Shape,
                modifier = modifier,
                content = content as @Composable RowScope.() -> Unit
            )
        }
        else{
            // Arguments are passed by position, so their order here must match TransparentButton's
            // parameter order.
            TransparentButton(
                shape as String,
                onClick,
                enable,
                content as FontFamily,
                backgroundColor,
                borderColor,
                modifier,
                fontSize
            )
        }
    }
}
