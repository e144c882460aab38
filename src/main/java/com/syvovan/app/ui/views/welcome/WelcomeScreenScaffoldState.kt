/*
 * Predicate that is false only for the HalfExpanded sheet value.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.material.ModalBottomSheetValue

internal val welcomeScreenScaffoldStateLambda: (ModalBottomSheetValue) -> Boolean = { it != ModalBottomSheetValue.HalfExpanded }
