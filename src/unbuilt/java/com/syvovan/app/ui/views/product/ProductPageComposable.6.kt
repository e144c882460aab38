package com.syvovan.app.ui.views.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.syvovan.app.R
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.composable.SmallTextHtmlComposable
import com.syvovan.app.ui.style.SecondaryBlue
import com.syvovan.app.ui.style.creato
import java.util.Locale

@Composable
private fun MerchandisingBlock(
    title: String,
    imageUrl: String,
    sideHtml: String,
    bottomHtml: String
) {
    // The stacked paddings add up to 25dp on each side, 10dp on top and 15dp at the bottom.
    Column(
        modifier = Modifier
            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
            .padding(start = 5.dp, end = 5.dp, bottom = 5.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uppercasing follows the device locale, so the same title can come out differently on
        // other locales.
        Text(
            text = title.uppercase(Locale.getDefault()),
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 15.dp)
                .padding(top = 5.dp)
                .fillMaxWidth(),
            color = Color.Black,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.neutra_text_book))
        )
        Row(
            modifier = Modifier
                .padding(top = 19.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image takes weight 0.45 against the side text's 1, so about 31% of the row when
            // side text is shown; with no side text it is the only weighted child and fills the
            // row. The aspect ratio keeps it square.
            Box(
                modifier = Modifier
                    .weight(0.45f)
                    .aspectRatio(1f)
            ) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            // the side text is only shown when there is some
            if (!sideHtml.isBlank()) {
                SmallTextHtmlComposable(
                    sideHtml,
                    Modifier
                        .padding(start = 20.dp)
                        .weight(1f),
                    16
                )
            }
        }
        // Unlike the side text, the bottom text is always composed, even when blank.
        SmallTextHtmlComposable(
            bottomHtml,
            Modifier.padding(top = 10.dp, bottom = 0.dp),
            16
        )
    }
}

@Composable
private fun NameAndStar(
    name: String
) {
    // Each '*' in the name becomes one star icon and is stripped from the displayed text, e.g.
    // "Hotel**" gives two stars followed by "  Hotel"; a name without '*' gives no icons and is
    // shown unchanged.
    var coName = 0 // number of * in the name
    val trimName: String = name.replace("*", "") // remove * from name
    for (char in name) {

        if (char == '*') {
            coName++ // for each of *, it requires a star, and hence counter += 1
        }
    }
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        crossAxisAlignment = FlowCrossAxisAlignment.Center
    ) {
        for (x in 0 until coName) {
            Icon(
                painter = painterResource(id = R.drawable.ic_star),
                modifier = Modifier
                    .size(18.dp),
                contentDescription = "star image",
                tint = Color(0xFF4A4390)
            )
        }
        // The two leading spaces only separate the text from the star icons, so they are left out
        // when there are none.
        if (coName > 0) {
            Text(
                text = "  $trimName",
                modifier = Modifier
                    .padding(
                        bottom = 2.dp
                    ),
                color = Color(0xFF0E0E10),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                style = creato.body1,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = trimName,
                modifier = Modifier
                    .padding(
                        bottom = 2.dp
                    ),
                color = Color(0xFF0E0E10),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                style = creato.body1,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun NoDiscountBlock(
    title: String,
    text1: String?,
    text2: String,
    buttonText: String,
    buttonClick: () -> Unit
): Unit = Column(
    modifier = Modifier
        .padding(top = 10.dp)
        .fillMaxWidth()
        .background(color = SecondaryBlue.copy(alpha = 0.19f)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {

    Column(
        modifier = Modifier
            .weight(1f)
            .background(color = SecondaryBlue),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title.uppercase(Locale.getDefault()),
            modifier = Modifier
                .padding(vertical = 15.dp),
            color = Color(0xFFFFFFFF),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.neutra_text_book)),
            letterSpacing = 2.2.sp
        )
        // The triangle is drawn from the header colour into the outer column's tinted background,
        // matching the colours used above.
        Triangle(
            SecondaryBlue,
            SecondaryBlue.copy(alpha = 0.19f)
        )
    }

    // A null text1 drops the bold line entirely, so text2 then sits directly under the header.
    if (text1 != null) {
        Text(
            text = text1,
            modifier = Modifier
                .padding(top = 15.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            style = creato.body1
        )
    }
    Text(
        text = text2,
        modifier = Modifier
            .padding(top = 15.dp),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        style = creato.body1
    )
    // The button area takes half of the block's width.
    Box(
        modifier = Modifier
            .fillMaxWidth(0.5f)
            .padding(
                bottom = 25.dp
            ),
        contentAlignment = Alignment.TopStart,

        ) {
        PrimaryButton(
            btnTitle = buttonText,
            onClickMethod = { buttonClick() }
        )
    }
}
