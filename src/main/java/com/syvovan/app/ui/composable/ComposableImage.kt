/*
 * Provides Coil slot content for an image's loading and error states, plus a composable that shows
 * an image from a URL with optional pinch-zoom and pan. In ZoomableImage the gesture handler
 * writes two remembered states, scale and offset. graphicsLayer reads them during composition, so
 * each gesture step recomposes the image with its new transform while its layout size stays the
 * same.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

val imageLoadingLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    CircularProgressIndicator(
        color = Color.Gray
    )
}

/**
 * The receiver scope is a box scope, so align(Alignment.Center) centres this 48 dp light gray
 * square inside the error slot.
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

/**
 * Shows the image at imageUrl centred in a box. When isZoomable is set, pinching zooms it (1x to
 * 3x) and dragging pans it while zoomed.
 */
@Composable
fun ZoomableImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    isZoomable: Boolean = true,
    modifierImage: Modifier = Modifier
) {
    val scale = remember { mutableStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    Box(
        modifier = if (isZoomable) modifier.pointerInput(Unit) {
            // Keyed on Unit, the detector is installed once and still sees current values because
            // it reads them through the state objects. Rotation and centroid are ignored.
            detectTransformGestures { _, pan, zoom, _ ->
                scale.value = (scale.value * zoom).coerceIn(1f, 3f)
                // The clamped scale is written first, so pinching back to 1x also clears the pan.
                // Example: scale 2.5 times zoom 1.5 is 3.75, clamped to 3. Scale 1.2 times zoom
                // 0.5 is 0.6, clamped to 1, and the offset goes back to zero.
                offset.value = if (scale.value == 1f) Offset.Zero else offset.value + pan
            }
        } else modifier,
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = modifierImage.graphicsLayer(
                scaleX = scale.value,
                scaleY = scale.value,
                translationX = offset.value.x,
                translationY = offset.value.y
            )
        )
    }
}
