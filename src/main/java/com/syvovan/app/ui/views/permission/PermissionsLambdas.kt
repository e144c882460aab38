/*
 * Holds the three icon slots PermissionView hands to WhyValueLine, two built from glyph strings.
 */
package com.syvovan.app.ui.views.permission

import androidx.compose.runtime.Composable

val permissionsIconLambda1 = @Composable { IconValueLine("\uea72") }
val permissionsImageLambda = @Composable { ImageValueLine() }
val permissionsIconLambda3 = @Composable { IconValueLine("\uebb3") }
