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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import coil3.compose.AsyncImage
import com.syvovan.app.R
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomizableExpandableContainer
import com.syvovan.app.ui.composable.ExpandingText
import com.syvovan.app.ui.style.Blacky
import com.syvovan.app.ui.style.BlueGreenBackground
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.views.booking.productEngine.ChipProduct
import java.util.Locale

@Composable
fun TypeSelecter(tans: ArrayList<TransportationType?>, labellist: List<String>, selectedTranType: TransportationType, onSelect: (t: TransportationType) -> Unit) {
    Row(modifier = Modifier
        .wrapContentWidth()
        .padding(horizontal = 10.dp)
        .padding(bottom = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

        // An empty list falls back to the types for codes 0 and 1; null entries are skipped below.
        val transportTypes = if (tans.isEmpty()) {
            TransportationTypeFromCodeId(listOf(0, 1))
        } else {
            tans
        }
        for (type in transportTypes) {
            if(type != null) {

                // Labels are stored as "codeId|label"
                var title = labellist.firstOrNull { (it.substringBefore("|")).toIntOrNull() == type.codeId }?.substringAfter("|")
                // The chip is selected when the names match, not by identity, and its title is
                // null when no label carries its codeId.
                ChipProduct(type, title, selectedTranType.name == type.name, { onSelect(it) }, modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = 10.dp))

            }

        }
    }

}

@Composable
fun VeryFlexibleBlock(title: String, icon: String, description: String, extras: String) {
    Column(modifier = Modifier.background(BlueGreenBackground), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp).padding(start = 5.dp, end = 5.dp, bottom = 5.dp)) {

            // Uppercasing follows the device locale, so the same title can render differently on
            // different devices.
            Text(text = title.uppercase(Locale.getDefault()) , modifier = Modifier
                .padding(vertical = 20.dp)
                .fillMaxWidth(), color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.neutra_text_book)), letterSpacing = 1.1.sp)

            Row(modifier = Modifier
                .padding(top = 19.dp)
                .fillMaxWidth(), horizontalArrangement = Arrangement.Start
                , verticalAlignment = Alignment.CenterVertically) {

                // The icon sits in a fixed 71dp square, and Fit scales it so the whole image stays
                // visible.
                Box(modifier = Modifier
                    .width(71.dp)
                    .aspectRatio(1f),contentAlignment  = Alignment.TopStart) {
                    AsyncImage(model = icon, modifier = Modifier
                        .fillMaxSize() , contentScale = ContentScale.Fit, contentDescription = null)
                }

                Text(text = description, modifier = Modifier
                    .padding(start = 20.dp), fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Blacky,
                    lineHeight = 24.sp,
                    letterSpacing = 0.sp,
                    style = creato.h1)

            }

            // Tags are stripped before the check, so extras holding only markup count as blank and
            // show nothing.
            val htmlText = HtmlCompat.fromHtml(extras, HtmlCompat.FROM_HTML_MODE_COMPACT)?.toString()
            if (htmlText != null) {
                if (htmlText.isNotBlank() && extras != null) {
                    ExpandingText(
                        modifier = Modifier.padding(top = 10.dp, bottom = 0.dp),
                        text = htmlText,
                        style = creato.h1.copy(fontSize = 16.sp, fontWeight = FontWeight.Light, lineHeight = 24.sp)
                    )

                }
            }

        }

    }

}


@Composable
fun WhatWeLoveBlock(product: Product) {

    // A single entry without text leaves nothing to show
    if(product?.experience?.whatWeLove?.size == 1 && product?.experience?.whatWeLove?.getOrNull(0)?.text.isNullOrBlank()) {
        // Only a single entry with blank text hides the block; an empty or null list still draws
        // the container.
        return
    }

    Column(Modifier.padding(horizontal = 25.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {


        // No expand control is offered, so the empty onMore is never needed.
        CustomizableExpandableContainer(onMore = { }, hasExpand = false) {
            whatWeLoveItems(p = product)
        }
    }

}
