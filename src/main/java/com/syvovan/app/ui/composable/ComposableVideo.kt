/*
 * Shows YouTube videos in Compose: a tappable thumbnail card, a looping Lottie loader and a full
 * player screen. YoutubeScreen inflates one YouTubePlayerView, starts it on the given video id and
 * hosts it in an AndroidView. A hidden FrameLayout, created by initialiseFullscreen from a
 * LaunchedEffect, receives the player's view while fullscreen is active. Player state changes set
 * a saveable loader flag that both overlays LoaderVideoView and blocks back navigation. The player
 * observes the screen's lifecycle and is released when the screen leaves composition.
 */
package com.syvovan.app.ui.composable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import coil3.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.syvovan.app.R
import com.syvovan.app.ui.style.NetworkImageComponent
import com.syvovan.app.ui.style.White

/**
 * Centres a fixed 100dp square with the looping loader animation inside whatever area the caller's
 * modifier gives it.
 */
@Composable
fun LoaderVideoView(modifier: Modifier) {
    // Lottie repeats the composition for as long as the loader is shown.
    val loaderComp by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))
    val loaderProgress by animateLottieCompositionAsState(
        loaderComp,
        iterations = LottieConstants.IterateForever
    )
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Column(
            modifier = Modifier
                .height(100.dp)
                .width(100.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LottieAnimation(loaderComp, loaderProgress)
        }
    }
}

@Composable
fun VideoComposable(videoUri: String, onClick: () -> Unit) {
    val context = LocalContext.current
    // Created with a null model, and only used by the small centred Image below.
    val painter = rememberAsyncImagePainter(null)
    Box(
        modifier = Modifier
            .fillMaxWidth().clickable(onClick = {
                try {
                    // Any exception thrown by the caller's click handler is caught here and shown
                    // as a short toast, so a failing handler does not crash the screen.
                    onClick()
                } catch (e: Exception) {
                    Toast.makeText(context, "Error reading the video", Toast.LENGTH_SHORT).show()
                }
            }),
        contentAlignment = Alignment.TopStart
    ) {
        // The id is placed directly into the thumbnail path, so videoUri must be a bare video id
        // rather than a full address.
        NetworkImageComponent(imageUrl = "https://img.youtube.com/vi/$videoUri/0.jpg", modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .height(200.dp))
        Image(
            painter = painter,
            contentDescription = "info",
            modifier = Modifier
                .width(50.dp)
                .aspectRatio(1f).align(Alignment.Center),
            contentScale = ContentScale.None
        )
    }
}

@Composable
fun YoutubeScreen(videoId: String, modifier: Modifier, navController: NavController) {
    val context = LocalContext.current
    val fullscreenContainer = remember { mutableStateOf<FrameLayout?>(null) }
    // Saveable, so a configuration change such as rotation keeps the loading flag.
    val loader = rememberSaveable { mutableStateOf(false) }
    BackHandler {
        // While the loader is shown, back presses are consumed and do nothing.
        if (loader.value) return@BackHandler
        navController.popBackStack()
    }
    val currentLifecycle = LocalLifecycleOwner.current
    val lifecycle by rememberUpdatedState(currentLifecycle)
    // zIndex 2 keeps the loader above the fullscreen container at 1 and the player at the default
    // 0.
    if (loader.value) LoaderVideoView(Modifier.zIndex(2f).fillMaxSize().background(White).padding(horizontal = 30.dp))
    // The constant key runs this once while the screen stays in composition; setting the container
    // triggers a recomposition that adds the fullscreen AndroidView below.
    LaunchedEffect(key1 = "initialise fullscreen", block = {
        initialiseFullscreen(context, fullscreenContainer)
    })
    val ytPlayer = remember {
        // Inflated without a parent; the cast requires the layout's root to be a
        // YouTubePlayerView, otherwise it throws.
        val youtubeLayoutView = LayoutInflater.from(context).inflate(R.layout.youtube_player_xml, null, false)
        mutableStateOf(youtubeLayoutView as YouTubePlayerView)
    }
    // The block returns ytPlayer.value, so playerView and ytPlayer hold the same view instance.
    val playerView = remember(videoId) {
        val options = IFramePlayerOptions.Builder()
            .controls(1)
            .fullscreen(1)
            .build()

        ytPlayer.value.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Starts playback from 0 seconds once the player is ready.
                youTubePlayer.loadVideo(videoId, 0f)
            }
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                // UNSTARTED hides the loader and UNKNOWN shows it; every other state leaves the
                // flag as it is.
                if (state == PlayerConstants.PlayerState.UNSTARTED) loader.value = false
                else if (state == PlayerConstants.PlayerState.UNKNOWN) loader.value = true
                super.onStateChange(youTubePlayer, state)
            }
        }, options)
        ytPlayer.value.addFullscreenListener(object : FullscreenListener {
            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                // the video will continue playing in fullscreenView
                ytPlayer.value.visibility = View.GONE
                // If the container has not been created yet, the fullscreen view is not attached
                // anywhere.
                fullscreenContainer.value?.apply {
                    visibility = View.VISIBLE
                    addView(fullscreenView)
                }
            }

            override fun onExitFullscreen() {
                // the video will continue playing in the player
                ytPlayer.value.visibility = View.VISIBLE
                fullscreenContainer.value?.apply {
                    visibility = View.GONE
                    // Clearing the container lets the next fullscreen entry add its view again.
                    removeAllViews()
                }
            }
        })
        ytPlayer.value
    }
    // The Unit key runs this once; the owner is captured so the same lifecycle that received the
    // observer is the one it is removed from.
    DisposableEffect(Unit) {
        val owner = lifecycle
        owner.lifecycle.addObserver(ytPlayer.value)
        onDispose {
            owner.lifecycle.removeObserver(ytPlayer.value)
            // Called after removing the observer; the player view is not used again afterwards.
            ytPlayer.value.release()
        }
    }
    // In the factory, the container is detached from any earlier parent before being returned; a
    // fresh FrameLayout is used only if the container is null.
    if (fullscreenContainer.value != null) AndroidView(
        factory = {
            // Detach the container from any previous parent and let it fill the screen
            val temp = fullscreenContainer.value
            if (fullscreenContainer.value?.parent != null) {
                (fullscreenContainer.value?.parent as ViewGroup).removeView(fullscreenContainer.value)
            }
            fullscreenContainer.value?.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            temp ?: FrameLayout(context)
        },
        modifier = modifier.fillMaxSize().zIndex(1f)
    )

    // The factory runs once per AndroidView instance and hands over the prepared player view.
    AndroidView(
        factory = { playerView },
        modifier = Modifier.fillMaxSize()
    )

}

/**
 * Creates the hidden container that receives the player's view while it is in fullscreen.
 */
fun initialiseFullscreen(context: Context, fullscreenContainer: MutableState<FrameLayout?>) {
    // Starts hidden; only onEnterFullscreen makes it visible.
    fullscreenContainer.value = FrameLayout(context).apply { visibility = View.GONE }
}
