package com.syvovan.app.ui.views.product

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.syvovan.app.models.local.Opinion
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomizableExpandableContainer
import com.syvovan.app.ui.composable.SmallTextHtmlComposableInline
import com.syvovan.app.ui.style.BlueTitle
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra

@Composable
fun NoteInfo(rating : Double, onClick : () -> Unit) {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(horizontal = 10.dp)
            .noRippleClickable { onClick() }
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomIcon(text = "\uea2f", size = 14, modifier = Modifier.padding(end = 6.dp))
        // The Double is printed with its own toString, so a whole score such as 8.0 reads
        // "8.0/10", not "8/10".
        Text(
            text = "$rating" + "/10",
            style = creato.h1,
            fontSize = 14.sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}

@Composable
fun NoteInfoBubble(rating: Double) {
    // The first padding is a margin outside the border; the second is space inside it.
    // RoundedCornerShape(50) is 50 percent, which gives pill-shaped ends.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(horizontal = 10.dp)
            .border(1.dp, GrayLight, RoundedCornerShape(50))
            .padding(horizontal = 4.dp, vertical = 3.dp)
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = "$rating",
            color = BlueTitle,
            style = neutra.h2,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold
        )
        Text(
            text = "/10",
            style = neutra.h2,
            fontSize = 13.sp,
            fontWeight = FontWeight.ExtraLight
        )
    }
}

@Composable
fun NoteValueLine(text : String, rating: Double) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 11.dp)
        ,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(
            text = text,
            style = neutra.h2,
            fontSize = 16.sp,
            letterSpacing = 1.2.sp,
            fontWeight = FontWeight.Normal,
        )
        // The weighted spacer takes all free width, pushing the bar and the score to the row's
        // right end whatever the label length.
        Spacer(modifier = Modifier.weight(1f))
        // The progress bar takes a fraction from 0 to 1, so the rating is read as a score out of
        // 10: 7.5 fills 0.75 of the 79dp bar.
        LinearProgressIndicator(
            progress = (rating / 10).toFloat(),
            modifier = Modifier
                .width(79.dp)
                .height(7.dp),
            color = Color.Black,
            backgroundColor = Color.LightGray
        )
        Row(
            modifier = Modifier
                .padding(start = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = "$rating",
                style = neutra.h2,
                fontSize = 16.sp,
                letterSpacing = 1.2.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Text(
                text = "/10",
                style = neutra.h2,
                fontSize = 13.sp,
                letterSpacing = 1.2.sp,
                fontWeight = FontWeight.ExtraLight
            )
        }
    }
}

@Composable
fun PictoPngValueLine(text: String, icon: String, useIcon : Boolean = false) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // With useIcon, icon is shown as glyph text by CustomIcon. Otherwise it is passed to
        // AsyncImage as the image to load.
        if (useIcon){
            CustomIcon(
                text = icon,
                size = 23,
                modifier = Modifier
                    .padding(8.dp)
                    .wrapContentSize(),
                color = Black,
                fontWeight = FontWeight.ExtraLight
            )
        } else {
            AsyncImage(
                model = icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .width(14.dp),
                contentScale = ContentScale.FillWidth,
            )
        }
        SmallTextHtmlComposableInline(
            htmlText = text,
            modifier = Modifier.padding(start = 2.dp)
        )

    }
}

@Composable
fun RatingBlock(productOpinion: Opinion) {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CustomizableExpandableContainer(
            header = { ratingBlockHeader(productOpinion) },
            isExpanded = false,
            content = { ratingBlockContent(productOpinion) }
        )
    }
}
