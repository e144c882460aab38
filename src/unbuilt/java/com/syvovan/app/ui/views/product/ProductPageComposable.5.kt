package com.syvovan.app.ui.views.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.syvovan.app.R
import com.syvovan.app.VideoPlateform
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.VideoComposable
import com.syvovan.app.ui.style.NetworkImageComponent
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation
import java.util.Locale

// Gallery block of the product page: title row, optional video, up to three images and a closing divider.
@Composable
fun GalleryBlock(product: Product, onClickImage: (String, Product) -> Unit, onClickVideo: (String, Product) -> Unit){
    val horizontal = 25.dp
    // Keyed on product, so the video state resets when a different product is shown.
    val video = remember(product){
        mutableStateOf(product.video)
    }
    val image = rememberAsyncImagePainter()
    // This Column closes after the title row, so its 25 dp horizontal padding applies only to the
    // title. The video and images below it are not padded.
    Column(modifier = Modifier.padding(horizontal = horizontal), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        Row(modifier = Modifier
            .padding(vertical = 15.dp)
            .padding(top = 5.dp)
            .fillMaxWidth(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){

            CustomIcon(
                "\ueef3",
                27,
                Modifier.padding(0.dp, 12.dp, 12.dp, 12.dp).wrapContentSize(),
                fontWeight = FontWeight.ExtraLight
            )

            Text(
                fontSize = (18).sp,
                text = translation(R.string.product_screen_gallery).uppercase(Locale.getDefault()),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                letterSpacing = 1.1.sp
            )
        }
    }
    // A SYVOVAN video shows a clickable thumbnail with an overlay. A YOUTUBE video uses
    // VideoComposable. A null video, any other platform or a blank reference shows nothing.
    if(video.value?.platform == VideoPlateform.SYVOVAN){
        video.value?.videoRef?.let {
            if(it.isNotBlank()){
            Box(modifier = Modifier
                .fillMaxWidth(1f)
                .clickable {
                    onClickVideo(it, product)
                }, contentAlignment = Alignment.TopStart){
                // The video reference itself is loaded as the thumbnail URL.
                NetworkImageComponent(
                    imageUrl = it,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(1f)
                        .height(200.dp)
                    )
                // This is centred over the thumbnail. ContentScale.None keeps the painter at its
                // own size inside the 50 dp square.
                Image(painter = image, contentDescription = "info", modifier = Modifier
                    .width(50.dp)
                    .aspectRatio(1f)
                    .align(Alignment.Center), contentScale = ContentScale.None)
                }

            }


        }

    }
    else if(video.value?.platform == VideoPlateform.YOUTUBE){
        video.value?.videoRef?.let {
            if(it.isNotBlank()){
                VideoComposable(it){
                    onClickVideo(it, product)
                }
            }
        }
    }
    // Only a full group of three renders, because windowed drops partial windows. With 5 URLs,
    // take(3) keeps 3 and makes one window; with 2 URLs, nothing is drawn.
    product.galleryWithCorrectUrl?.take(3)?.windowed(3, 3)?.forEach {

        Column(modifier = Modifier.fillMaxWidth(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            val firstImageUrl = it.first()
            NetworkImageComponent(imageUrl = firstImageUrl,
                Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(1f)
                    .height(200.dp).clickable {
                        onClickImage(firstImageUrl, product)
                    })
            Row(modifier = Modifier.fillMaxWidth(1f).padding(top = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                // The remaining two images share one row. The first (i = 0) takes half the width,
                // and the second fills what is left after a 10 dp start padding.
                it.drop(1).forEachIndexed { i, imageUrl ->
                    NetworkImageComponent(imageUrl = imageUrl,
                        Modifier
                            .fillMaxWidth(if (i == 0) 0.5f else 1f)
                            .padding(start = (10 * i).dp)
                            .height(200.dp)
                            .clickable {
                                onClickImage(imageUrl, product)
                            })

                }
            }
        }


    }

    // The horizontal padding comes before the border, so the grey divider is inset by 25 dp on
    // each side.
    Spacer(modifier = Modifier
        .padding(horizontal = horizontal)
        .border(bottom = Border(1.dp, Color.Gray))
        .fillMaxWidth(1f)
        .padding(vertical = horizontal))



}
