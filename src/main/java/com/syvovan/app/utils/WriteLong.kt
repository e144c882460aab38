/*
 * Stores a long preference by name, and animates a two-dimensional offset Animatable toward a
 * target using a spring.
 */
package com.syvovan.app.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.ui.geometry.Offset
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.syvovan.app.App
import io.brivalix.Brivalix

suspend fun writeLong(
    name: String, value: Long
) {
    val key = longPreferencesKey(
        name
    )
    App.getDataStore(
        Brivalix.context
    ).edit {
        it[key] = value
    }
}

/**
 * Suspends until the offset settles within the default displacement threshold on both x and y; a
 * newer animateTo on the same Animatable cancels this one.
 */
suspend fun Animatable<Offset, AnimationVector2D>.animateOffset(
    offset: Offset
) {
    // This uses the text magnifier's spring (foundation's internal MagnifierSpringSpec) instead of
    // animateTo's default animation spec.
    animateTo(
        offset, SpringSpec(visibilityThreshold = Offset(Spring.DefaultDisplacementThreshold, Spring.DefaultDisplacementThreshold))
    )
}
