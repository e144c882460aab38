package com.syvovan.app.ui.views.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.product.ProductLocation
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.ui.composable.CustomizableExpandableContainer
import com.syvovan.app.ui.style.White
import com.syvovan.app.ui.style.neutra
import java.util.Locale

@Composable
fun RoomsBlock(product: Product, openRoomDetails: () -> Unit, onClickImage: () -> Unit) {
    // Remembered so the expanded state survives recomposition; it starts false and is handed to
    // roomsBlockContent with both lists.
    val showMoreRooms = remember {
        mutableStateOf(false)
    }

    val roomsCount: Int = 2

    // Entries whose title mentions an offer are not listed as rooms
    val rooms: List<RoomDetails>? = product.roomDetails?.filter { !it.title.contains("offre") }
    // Filtering happens before the cut, so a filtered-out entry never takes one of the visible
    // slots. For example, 5 entries with one mentioning "offre" leave 4 rooms, of which the first
    // 2 are visible. Both lists stay null when roomDetails is null.
    val visibleRooms: List<RoomDetails>? = rooms?.take(roomsCount)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Starts collapsed.
        CustomizableExpandableContainer(
            { roomsBlockHeader(product) },
            isExpanded = false,
            modifier = Modifier.padding(horizontal = 25.dp)
        ) {
            roomsBlockContent(
                rooms,
                visibleRooms,
                showMoreRooms,
                onClickImage,
                openRoomDetails
            )
        }
    }
}

@Composable
fun ToKnowBlock(conditions: List<String>) {
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = 25.dp)
        ) {

            // Starts collapsed.
            CustomizableExpandableContainer(
                { toKnowHeader() },
                isExpanded = false
            ) {
                toKnowConditions(conditions)
            }
        }
    }
}

@Composable
fun TransportationValueLine(productLocation: ProductLocation) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        productLocation.modeOfTransport?.let {
            Text(
                text = it.uppercase(Locale.getDefault()),
                style = neutra.h2,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 16.sp,
                letterSpacing = 1.2.sp
            )
        }

        // The `!!` below depend on this check; a null or blank description or picto skips the line
        // entirely.
        if (productLocation.description.isNullOrBlank().not() &&
            productLocation.picto.isNullOrBlank().not()
        )
            PictoPngValueLine(
                associateText = productLocation.description!!,
                url = productLocation.picto!!
            )

    }

}

@Composable
fun Triangle(triangleColor: Color, backgroundColor: Color) {
    Box(
        modifier = Modifier.background(
            White
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(backgroundColor)
                .zIndex(10F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 40×16 dp box clipped to the triangle shape, centred in a full-width strip of
            // backgroundColor.
            Box(
                modifier = Modifier
                    .height(16.dp)
                    .width(40.dp)
                    .clip(customTriangleShape())
                    .background(triangleColor)
                    .zIndex(10F),
                contentAlignment = Alignment.TopStart
            ) {


            }

        }

    }

}
