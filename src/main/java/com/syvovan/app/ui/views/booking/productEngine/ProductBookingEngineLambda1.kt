package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Empty lazy list item content.
val ProductBookingEngineLambda1: @Composable LazyItemScope.() -> Unit = {  }
