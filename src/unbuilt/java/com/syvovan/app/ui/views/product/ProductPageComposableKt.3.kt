package com.syvovan.app.ui.views.product

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.BlueTitle
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.viewmodels.AuthViewModel
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

// Header of the product page: destination name, grade note, round icon button,
// platinum banner and product name.
@Composable
fun HeaderProductPage(
    onIconClick: () -> Unit,
    onContentClick: () -> Unit,
    product: Product,
    model: AuthViewModel = koinViewModel(),
) {
    Column(
        modifier = Modifier.padding(horizontal = 25.dp, vertical = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Weight 1 gives this column all the width left after the note and the icon, so those
            // two stay at the row's end. The whole column is the content click target.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable {
                        onContentClick()
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = (product.destinationName ?: "").uppercase(Locale.FRENCH),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp,
                    color = BlueTitle,
                    style = neutra.h2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The grade note appears only for grades of 8 or more. A missing opinion or grade
            // shows nothing, and the note's click does nothing.
            product.opinions?.generalGrade?.toDouble()?.let {
                if (it>=8) {
                    NoteInfo(it) {}
                }
            }
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .background(color = ColorSecondary, shape = CircleShape)
                    .border(width = 1.dp, color = ColorPrimary, shape = CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                CustomIcon(
                    text = "\uea03",
                    size = 20,
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onIconClick() },
                        )
                        .padding(12.dp)
                        .align(Alignment.TopStart)
                        .wrapContentSize(),
                    weight = FontWeight.ExtraLight
                )
            }
        }

        val status =
            model
                .authRepository
                .currentUser
                ?.userStats
                ?.memberStatus
                .orEmpty()
        // The banner needs two conditions: the signed-in user's member status is PLATINUM and the
        // product's platinum status is PUBLISHED. With no user or no stats, the status is an empty
        // string, so no banner is shown.
        if (status == "PLATINUM") {
            val statusVip = product.publishingStatusVip?.platinumStatus?.status


            if (statusVip == "PUBLISHED") {
                ExclusiveBanner()

            }
        }
        // A missing product name shows empty text.
        NameAndStar(product.name.orEmpty())

    }
}
