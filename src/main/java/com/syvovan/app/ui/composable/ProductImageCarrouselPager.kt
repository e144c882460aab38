/*
 * Draws one slide of the product image carrousel. With a null or empty gallery, it logs an error
 * and centres the app logo in a full-width column 379 dp tall. Otherwise it loads one gallery URL
 * into a network image of the same height.
 */
package com.syvovan.app.ui.composable

import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.syvovan.app.R
import com.syvovan.app.ui.style.NetworkImageComponent

/**
 * One page of the product carrousel: the image at page, or the logo when the gallery is empty.
 */
@Composable
fun ImageSlide(gallery:List<String>?, page: Int) {
        // A null gallery counts as size 0, so it takes the logo branch as well.
        val size = gallery?.size ?: 0
        if(size == 0){
            Log.e("ProductImageCarrousel", "gallery is empty")
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(379.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = ""
                )
            }
        }
        else {
            // An out-of-range page falls back to the first image, so page 5 of a 3-image gallery
            // shows image 0.
            val imageURL =
                gallery?.let { imgs ->
                    if (page in 0 until imgs.size) imgs[page] else imgs.first()
                }

            if (imageURL != null) {
                NetworkImageComponent(
                    imageURL, Modifier
                        .fillMaxWidth()
                        .height(379.dp)
                )
            }
        }
}
