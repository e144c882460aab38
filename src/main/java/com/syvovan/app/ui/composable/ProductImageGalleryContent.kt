package com.syvovan.app.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.style.NetworkImageComponent

/**
 * The gallery as lazy items of three images each: one full width, then two side by side.
 */
fun LazyListScope.galleryItems(gallery: List<String?>, onClickImage: (String, Product) -> Unit, product: Product) {


        // Groups images into rows of up to three. One or two leftover images form a shorter last
        // row, so 7 images give 3 rows.
        val chunkedGallery:List<List<String?>> = gallery.windowed(size=3, step=3, partialWindows=true)
        val size = chunkedGallery.size
        items(
            count=size,
            key=null
        ) { index ->
            val row = chunkedGallery[index]
            Column(modifier = Modifier.fillMaxWidth(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                val firstImageUrl = row.first().orEmpty()
                NetworkImageComponent(imageUrl = firstImageUrl,
                    Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(1f)
                        .height(200.dp)
                        .clickable(onClick = ProductImageGalleryClick(onClickImage, firstImageUrl, product)))
                Row(modifier = Modifier.fillMaxWidth(1f).padding(top = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The other two share one row: the first takes half the width, the second
                    // fills the rest after a 10 dp start padding.
                    row.drop(1).forEachIndexed { i, imageUrl ->
                        NetworkImageComponent(imageUrl = imageUrl.orEmpty(),
                            Modifier
                                .fillMaxWidth(if (i == 0) 0.5f else 1f)
                                .padding(start = (10 * i).dp)
                                .height(200.dp)
                                .clickable(onClick = ProductImageGalleryClick(onClickImage, imageUrl.orEmpty(), product)))
                    }
                }
            }
        }

}
