/*
 * Shows an image loaded from a URL with Coil's SubcomposeAsyncImage. It logs each URL to
 * Crashlytics first and shows a centered spinner while the image loads.
 */
package com.syvovan.app.ui.style

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.SubcomposeAsyncImage
import com.syvovan.app.utils.firebaseCrashlytics

@Composable
fun NetworkImageComponent(imageUrl: String, modifier: Modifier = Modifier.fillMaxWidth(), contentScale: ContentScale = ContentScale.Crop) {
    // This runs on every recomposition, not only on the first load, so the same URL can be logged
    // many times.
    firebaseCrashlytics.log("load_image: $imageUrl")

    // contentDescription is null, so accessibility services treat the image as decorative.
    SubcomposeAsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier,
        loading = {
            Box(modifier = Modifier.matchParentSize(), 
            contentAlignment = Alignment.TopStart){
                // align(Center) on the spinner overrides the box's TopStart alignment, so it sits
                // in the middle of the image bounds.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        },
        contentScale = contentScale
    )
}
