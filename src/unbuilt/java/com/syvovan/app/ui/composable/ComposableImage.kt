package com.syvovan.app.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Matches the SubcomposeAsyncImage loading slot; no modifier is given, so the spinner keeps its
 * default size.
 */
val imageLoadingLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    CircularProgressIndicator(
        color = Color.Gray
    )
}

/**
 * On failure, a fixed 48 dp light-gray square centred in the image box keeps the slot from
 * collapsing to nothing.
 */
val imageErrorLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
    {
        Box(
            modifier = Modifier
                .background(Color.LightGray)
                .align(Alignment.Center)
                .size(48.dp)
        )
    }
