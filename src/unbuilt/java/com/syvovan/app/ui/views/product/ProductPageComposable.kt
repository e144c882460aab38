package com.syvovan.app.ui.views.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.models.local.product.VipAdvantage
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.BlueTitle
import com.syvovan.app.ui.style.Clear
import com.syvovan.app.ui.style.Gold
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.ui.style.White
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

// Draws the advantage list of a product page: the elite advantage header, the tiered
// lines for gold, silver and platinum, the standard advantages and the "more" links.
@Composable
fun AddedValueBlock(
    galleryImages: List<String>?,
    vipAdvantage: VipAdvantage?,
    userStatus: String?,
    maxLines: Int? = null,
    onMoreClick: (() -> Unit)? = null,
    onPriceDetailsClicked: () -> Unit = {},
    authViewModel: AuthViewModel = koinViewModel(),
) {
    // The padding, background, padding order keeps the outer padding as a transparent margin,
    // while the inner padding sits on the white panel.
    Column(
        modifier = Modifier.background(Clear)
    ) {
        // Advantages Dynamique par status
        vipAdvantage?.let { advantage ->
            val platinum = advantage.platinum
            val gold = advantage.gold
            val silver = advantage.silver

            // The elite block appears only when at least one tier list has entries and userStatus
            // is neither "prospect" nor empty. A null status passes this test, but no tier branch
            // below matches it, so only the header and the "more" link are drawn.
            if (!(platinum.isNullOrEmpty() && gold.isNullOrEmpty() && silver.isNullOrEmpty()) && userStatus != "prospect" && userStatus != "") {
                Column(
                    modifier = Modifier
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp)
                        .background(White)
                        .padding(start = 5.dp, end = 5.dp, top = 0.dp, bottom = 5.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 15.dp)
                            .padding(top = 5.dp)
                            .fillMaxWidth(1f),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        CustomIcon(
                            code = "\uea13",
                            size = 27,
                            tintColor = Gold,
                            modifier = Modifier
                                .padding(12.dp)
                                .wrapContentSize(),
                            fontWeight = FontWeight.ExtraLight
                        )

                        // Uppercasing uses the device's default locale, so the result can differ
                        // between locales.
                        val privilegeText =
                            translation(R.string.product_screen_elite_advantage).uppercase(Locale.getDefault())

                        Text(
                            text = privilegeText,
                            fontSize = 15.sp,
                            letterSpacing = 0.sp,
                            style = neutra.h3.copy(color = Gold)
                        )


                        // A non-null maxLines also shows the price-details icon. The weighted Box
                        // fills the free width so the icon sits at the end of the row.
                        if(maxLines != null) {
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(1f)
                            )
                            CustomIcon(
                                code = "\uea2d",
                                tintColor = GraySemiExtraLight,
                                modifier = Modifier
                                    .padding(start = 9.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        onPriceDetailsClicked()
                                    }
                            )
                        }
                    }

                    // One counter spans every tier, so maxLines caps the total, not each list. For
                    // example, PLATINUM with maxLines = 3, two platinum items and four gold items
                    // shows both platinum lines and one gold line, and no silver.
                    var addedValueCount = 0

                    // --- Gestion dynamique des tiers selon userStatus ---
                    when (userStatus) {

                        "PLATINUM" -> {
                            platinum?.forEach { item ->
                                item?.let {
                                    // Null entries are skipped before this check, so they never
                                    // use up the cap. A maxLines of 0 or less draws no lines.
                                    if (maxLines == null || addedValueCount < maxLines) {
                                        addedValueCount++
                                        AddedValueLine(it, null)
                                    }
                                }
                            }
                            gold?.forEach { item ->
                                item?.let {
                                    if (maxLines == null || addedValueCount < maxLines) {
                                        addedValueCount++
                                        AddedValueLine(it, null)
                                    }
                                }
                            }
                            silver?.forEach { item ->
                                item?.let {
                                    if (maxLines == null || addedValueCount < maxLines) {
                                        addedValueCount++
                                        AddedValueLine(it, null)
                                    }
                                }
                            }
                        }

                        "GOLD" -> {
                            gold?.forEach { item ->
                                item?.let {
                                    if (maxLines == null || addedValueCount < maxLines) {
                                        addedValueCount++
                                        AddedValueLine(it, null)
                                    }
                                }
                            }
                            silver?.forEach { item ->
                                item?.let {
                                    if (maxLines == null || addedValueCount < maxLines) {
                                        addedValueCount++
                                        AddedValueLine(it, null)
                                    }
                                }
                            }
                        }

                        "SILVER" -> {
                            silver?.forEach { item ->
                                item?.let {
                                    if (maxLines == null || addedValueCount < maxLines) {
                                        addedValueCount++
                                        AddedValueLine(it, null)
                                    }
                                }
                            }
                        }
                    }

                    if (onMoreClick != null) {
                        val tip = translation(R.string.product_screen_more_privilege)
                        Text(
                            text = tip,
                            modifier = Modifier
                                .padding(top = 24.dp, bottom = 16.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onMoreClick() }
                                ),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            style = creato.h1.copy(color = BlueTitle)
                        )
                    }
                }
            }
        }

        // Advantages standard
        galleryImages?.let { images ->

            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .background(White)
                    .padding(start = 5.dp, end = 5.dp, top = 0.dp, bottom = 5.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 15.dp)
                        .padding(top = 5.dp)
                        .fillMaxWidth(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    val privilegeText =
                        translation(R.string.product_screen_advantage_title).uppercase(Locale.getDefault())

                    Text(
                        text = privilegeText,
                        fontSize = 15.sp,
                        letterSpacing = 0.sp,
                        style = neutra.h3
                    )
                }
                // The standard block keeps its own counter, so maxLines applies here separately
                // from the elite block. With maxLines = 2, the page can show up to two elite lines
                // plus two standard lines.
                var addedValueCount = 0
                // Unlike the tier lists, items here are non-null strings, so each one counts
                // toward the cap.
                images.forEach { item ->
                    if (maxLines == null || addedValueCount < maxLines) {
                        addedValueCount++
                        AddedValueLine(item, null)
                    }
                }

                // Both blocks use the same onMoreClick callback, so either link runs the same
                // action.
                if (onMoreClick != null) {
                    val tip = translation(R.string.product_screen_more_price_details)
                    Text(
                        text = tip,
                        modifier = Modifier
                            .padding(top = 24.dp, bottom = 16.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onMoreClick() }
                            ),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        style = creato.h1.copy(color = BlueTitle)
                    )
                }
            }

        }

        // The fixed 15 dp height limits the logo's layout height, and its 0.2 alpha makes it a
        // faint footer mark.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .height(15.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty contentDescription keeps the logo out of accessibility announcements.
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = "",
                modifier = Modifier.alpha(0.2f)
            )
        }
    }

}
