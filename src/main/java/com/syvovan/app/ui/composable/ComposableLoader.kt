/*
 * Shows a looping Lottie loading animation centered in the space the caller's modifier gives it.
 * The composition is loaded from a raw resource, and animateLottieCompositionAsState advances its
 * progress without end, feeding LottieAnimation each frame.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieConstants
import com.syvovan.app.R

@Composable
fun BasicLoader(modifier: Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.material_circle_loader))

    // The animation repeats for as long as the loader is shown.
    val progress by animateLottieCompositionAsState(composition,
        iterations = LottieConstants.IterateForever
    )

    // The modifier applies only to this outer column, which sets how much room there is to center
    // within.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The inner column fixes the animation at 100 by 100 dp, independent of the outer
        // modifier, and the outer column centers that box.
        Column(
            modifier = Modifier
                .height(100.dp)
                .width(100.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LottieAnimation(
                composition = composition,
                progress = progress,
            )
        }
    }


}
