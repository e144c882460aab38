/*
 * Builds collapsible sections in Jetpack Compose: a title row toggles a body shown through
 * AnimatedVisibility, and a ripple-free click modifier drives that toggle. Each container keeps
 * its own VISIBLE/HIDDEN value in remembered state, seeded once from a parameter. The title row's
 * trailing icon and border lines are recomputed from that value on every recomposition.
 * CustomizableExpandableContainer takes a caller-supplied title and toggles only from its title
 * row. ExpandableContainer draws an uppercased text title and toggles from anywhere in its column.
 */
package com.syvovan.app.ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import java.util.Locale

/**
 * A click without the ripple indication.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // composed gives each element that uses this modifier its own remembered interaction source;
    // remember needs a composition context that a plain Modifier extension lacks.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

@Composable
fun CustomizableExpandableContainer(
    titleComposable: @Composable RowScope.() -> Unit,
    defaultState: ExpandableState = ExpandableState.VISIBLE,
    hasTopBar: Boolean,
    alwaysShowBottomBar: Boolean = true,
    titleComposableModifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // remember keeps only the first value, so a later change to defaultState from the caller does
    // not reset the section; only taps change it.
    val state = remember { mutableStateOf(defaultState) }

    Column(
        Modifier
            .fillMaxWidth(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {



        Row(modifier = titleComposableModifier
            .noRippleClickable {
                // Tapping the title row toggles the content
                state.value = if (state.value == ExpandableState.VISIBLE) ExpandableState.HIDDEN else ExpandableState.VISIBLE
            }
            .border(
                top = if (hasTopBar) Border(1.dp, Color.Gray) else null,
                bottom = if (state.value != ExpandableState.VISIBLE) Border(1.dp, Color.Gray) else null
            )
            .padding(vertical = 20.dp)
            .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
            ){
            titleComposable()
            Spacer(modifier = Modifier.weight(1f))
            // One glyph is shown while expanded and the other while collapsed, at size 17 and 6 dp
            // in from the end edge.
            CustomIcon(icon = if (state.value == ExpandableState.VISIBLE) "\uea19" else "\uea1b",
            size = 17,
            modifier = Modifier.padding(end = 6.dp))
        }

        // Once the exit animation ends, AnimatedVisibility removes the content from composition,
        // so state remembered inside content is lost each time the section collapses.
        AnimatedVisibility(visible = state.value == ExpandableState.VISIBLE) {
            Column(
                modifier = Modifier
                    ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
                // Reuses the caller's title modifier, so styling passed for the title also applies
                // to this closing line.
                Spacer(titleComposableModifier
                    .border(bottom = if (state.value == ExpandableState.VISIBLE) Border(1.dp, Color.Gray) else null)
                    .fillMaxWidth(1f)
                    .padding(vertical = 20.dp)

                )
            }
        }
    }
}



@Composable
fun ExpandableContainer(
    title: String,
    state: ExpandableState = ExpandableState.HIDDEN,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Seeded once, as above; here the default is HIDDEN, whereas the customizable variant starts
    // VISIBLE.
    val isContentVisible = remember { mutableStateOf(state) }

    Column(
        Modifier
            .padding(top = 10.dp)
            .fillMaxWidth(1f)
            .noRippleClickable {
                // Tapping anywhere in the container toggles the content
                isContentVisible.value = if (isContentVisible.value == ExpandableState.VISIBLE) ExpandableState.HIDDEN else ExpandableState.VISIBLE
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {


        Row(modifier = Modifier
            .border(
                top = Border(0.5f.dp, Color.Gray),
                bottom = if (isContentVisible.value == ExpandableState.VISIBLE) null else Border(0.5f.dp, Color.Gray)
            )
            .padding(vertical = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
            ){
            // uppercase follows the device locale, so results differ by locale: under Turkish
            // rules, "i" becomes a dotted capital I.
            androidx.compose.material.Text(text = title.uppercase(Locale.getDefault()), style = neutra.h2, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(modifier = Modifier.weight(1f))
            CustomIcon(icon = if (isContentVisible.value == ExpandableState.VISIBLE) "\uea19" else "\uea1b",
            size = 17,
            modifier = Modifier.padding(end = 6.dp))
        }

        AnimatedVisibility(visible = isContentVisible.value == ExpandableState.VISIBLE) {
            Column(
                modifier = Modifier
                    ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
            }
        }
    }
}
