package com.syvovan.app.ui.views.product

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import coil3.compose.AsyncImage
import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.composable.SmallTextHtmlComposable
import com.syvovan.app.ui.style.BlueTitle
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.utils.translation
import java.util.Locale

// CMS content block: optional icon and title, optional image beside a short HTML text,
// a longer HTML text, an optional button and a bottom separator.
@Composable
fun CMSCustomBlock(iconName: String, typeTitle: String, imgUrl: String, contentSmall: String, contentLarge: String, onClick: (() -> Unit)?) {
    Column(
        modifier = Modifier
            .padding(
                start = 25.dp,
                top = 10.dp,
                end = 25.dp,
                bottom = 15.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
                // The icon is drawn only when the map holds a non-blank glyph for iconName, so
                // unknown names show just the title.
                if (IconConstants.mapIconSyvovan[iconName].isNullOrBlank().not()){
                    CustomIcon(
                        text = IconConstants.mapIconSyvovan[iconName] ?: "",
                        fontSize = 27,
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                                top = 12.dp,
                                end = 12.dp,
                                bottom = 12.dp,
                            )
                            .wrapContentSize(),
                        fontWeight = FontWeight.ExtraLight
                    )
                }
            Text(
                text = typeTitle.uppercase(Locale.getDefault()),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                letterSpacing = 1.1.sp,
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        Row(
            modifier = Modifier
                .padding(top = 19.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            if(imgUrl.isNotBlank()){
                Box(
                    modifier = Modifier
                        .width(160.dp)
                        .aspectRatio(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    AsyncImage(
                        model =  imgUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            if (contentSmall.isNotBlank()) {
                // The 20dp start gap separates the text from the image and is dropped when there
                // is no image. weight(1f) gives the text whatever width is left.
                SmallTextHtmlComposable(
                    contentSmall,
                    modifier = Modifier
                        .padding(
                            start = if (imgUrl.isBlank()) 0.dp else 20.dp
                        )
                        .weight(1f),
                    16
                )
            }
        }
        // Unlike the short text, the long text is always composed, even when blank.
        SmallTextHtmlComposable(
            contentLarge,
            modifier = Modifier
                .padding(top = 10.dp, bottom = 0.dp),
            16
        )
        // The button appears only when a click handler is supplied.
        if (onClick != null) {
            Box(modifier = Modifier.padding(horizontal = 30.dp), contentAlignment = Alignment.TopStart) {
                SecondaryButton(translation(R.string.product_screen_more_experience), onClick = onClick)
            }
        }
        // This separator's height comes only from its 20dp vertical padding, with the 1dp gray
        // line drawn along its bottom edge.
        Spacer(
            modifier = Modifier
                .border(
                    bottom = Border(1.dp, Color.Gray)
                )
                .fillMaxWidth()
                .padding(
                    vertical = 20.dp
                )
        )
    }
}

@Composable
fun CircleNote(value: Double) {
    // The score is out of 10 and the arc takes a 0..1 fraction, so 7.5 becomes 0.75.
    val progress = remember { mutableStateOf((value / 10).toFloat()) }
    Box(modifier = Modifier.wrapContentSize()) {
        Canvas(
            modifier = Modifier
                .padding(8.dp)
                .size(75.dp),
            onDraw = remember { circleNoteCanvas(progress) }
        )

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Double.toString always uses a dot, so this shows a decimal comma: 8.5 becomes "8,5",
            // and 8.0 becomes "8,0".
            Text(value.toString().replace(".", ","), fontSize = 24.sp, fontWeight = FontWeight.ExtraLight, style = neutra.h2.copy(color = BlueTitle))
            // This fixed scale matches the divide by 10 that produces progress.
            Text("/10", fontSize = 12.sp, fontWeight = FontWeight.ExtraLight, style = neutra.h2.copy(color = Gray))
        }
    }
}
