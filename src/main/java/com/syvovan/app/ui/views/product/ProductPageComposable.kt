/*
 * Renders the building blocks of a product page with Jetpack Compose: advantage lists, included
 * and excluded price items, CMS and merchandising sections, the gallery, a name with stars, a
 * discount banner, several score widgets and a room details section. Each composable draws only
 * from the values and callbacks passed in. Taps are reported only through the lambdas it is given,
 * and no state is shared between the functions. AddedValueBlock and AdvantageIncludedBlock build
 * their bullet rows with AddedValueLine. The score widgets show a rating out of 10, either as a
 * 0..1 fraction for a bar or drawing, or next to a "/10" label. Remembered state is limited to a
 * few keyed values, such as the gallery video and the circle progress, so a new product or score
 * resets it.
 */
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
import com.syvovan.app.ui.composable.ExpandableState
import com.syvovan.app.ui.composable.noRippleClickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.syvovan.app.ui.style.Black
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.composable.SmallTextHtmlComposable
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomizableExpandableContainer
import coil3.compose.rememberAsyncImagePainter
import com.syvovan.app.VideoPlateform
import com.syvovan.app.ui.composable.VideoComposable
import com.syvovan.app.ui.style.NetworkImageComponent
import androidx.compose.material.Icon
import androidx.compose.ui.text.style.TextAlign
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.style.SecondaryBlue
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import com.syvovan.app.models.local.Opinion
import com.syvovan.app.ui.composable.SmallTextHtmlComposableInline
import com.syvovan.app.ui.style.GrayLight
import androidx.compose.ui.zIndex
import androidx.core.text.HtmlCompat
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.ui.composable.CroppedText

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
    // The Clear background keeps the caller's backdrop visible between the elite card, the
    // standard card and the logo at the bottom.
    Column(
        modifier = Modifier.background(Clear)
    ) {
        // Advantages Dynamique par status
        vipAdvantage?.let { advantage ->
            val platinum = advantage.platinum
            val gold = advantage.gold
            val silver = advantage.silver

            // The elite card appears only when at least one tier list has items and userStatus is
            // neither "prospect" nor empty. A null userStatus also passes this test, so the header
            // is drawn, but no branch of the when below matches null and no tier lines follow.
            if (!(platinum.isNullOrEmpty() && gold.isNullOrEmpty() && silver.isNullOrEmpty()) && userStatus != "prospect" && userStatus != "") {
                // Modifier order matters here: the first padding is a 24dp margin outside the
                // white area (none at the bottom), and the second adds 5dp inside the white area.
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
                            icon = "\uea13",
                            size = 27,
                            color = Gold,
                            modifier = Modifier
                                .padding(12.dp)
                                .wrapContentSize(),
                            fontWeight = FontWeight.ExtraLight
                        )

                        // The heading is upper-cased with the device's default locale, so its
                        // casing follows the phone's language settings.
                        val privilegeText =
                            translation(R.string.product_screen_elite_advantage).uppercase(Locale.getDefault())

                        Text(
                            text = privilegeText,
                            fontSize = 15.sp,
                            letterSpacing = 0.sp,
                            style = neutra.h3.copy(color = Gold)
                        )


                        // A non-null maxLines marks the shortened preview. Only then does the
                        // weighted Box push the details icon to the row's end. Tapping the icon
                        // calls onPriceDetailsClicked with no visual indication, because
                        // indication is null.
                        if(maxLines != null) {
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(1f)
                            )
                            CustomIcon(
                                icon = "\uea2d",
                                color = GraySemiExtraLight,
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

                    // One counter serves every tier of this card, so maxLines caps the total
                    // number of lines, not the lines per tier. It is a plain local that restarts
                    // at zero on each recomposition, which is enough because it is only read while
                    // composing.
                    var addedValueCount = 0

                    // --- Gestion dynamique des tiers selon userStatus ---
                    when (userStatus) {

                        "PLATINUM" -> {
                            // A platinum status lists the platinum items, then gold, then silver.
                            // Example with maxLines = 3, two platinum items and two gold items:
                            // both platinum lines, then one gold line, and no silver. Null entries
                            // are skipped without using up a slot.
                            platinum?.forEach { item ->
                                item?.let {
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
                            // A gold status shows gold lines and then silver lines. Platinum items
                            // stay hidden, and the shared counter still caps the total.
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
                            // A silver status shows only silver lines. Status matching is exact
                            // and case-sensitive, so any other value, such as "gold" in lower
                            // case, leaves only the header and the optional link.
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

                    // The link appears whenever a callback is given, even when the tier lists
                    // produced no line for this status.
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
                // The standard card's header has only its title text, with no leading icon and no
                // details icon.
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
                // This counter starts again at zero, so the standard card gets its own maxLines
                // budget, separate from the elite card. Example: maxLines = 2 with four strings
                // shows only the first two.
                var addedValueCount = 0
                // Each string in galleryImages becomes one bullet row. An empty list still draws
                // the title, and the link if a callback is given.
                images.forEach { item ->
                    if (maxLines == null || addedValueCount < maxLines) {
                        addedValueCount++
                        AddedValueLine(item, null)
                    }
                }

                // This link uses the same onMoreClick callback as the elite link, but is labelled
                // with the price-details text.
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

        // A faded logo at 20% opacity closes the block in every case, even when both cards are
        // absent. The column is fixed at 15dp high, with 24dp of padding below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .height(15.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = "",
                modifier = Modifier.alpha(0.2f)
            )
        }
    }

}

// One included-value row: a leading icon followed by the trimmed text.
@Composable
fun AddedValueLine(
    info: String,
    icon: String?
) {
    // Top alignment keeps the bullet level with the first line of text when a long entry wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Positional arguments are the glyph, size 16, the modifier, Black and ExtraLight. The two
        // end paddings add up to 10dp between the glyph and the text.
        CustomIcon(
            "\ueabb",
            16,
            Modifier
                .padding(start = 8.dp, top = 0.dp, end = 8.dp)
                .padding(end = 2.dp)
                .wrapContentSize(),
            Black,
            FontWeight.ExtraLight
        )
        // Trimming removes leading and trailing whitespace from the source string, so stray spaces
        // or line breaks do not indent or pad the row.
        Text(
            text = info.trim(),
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraLight,
            letterSpacing = 1.2.sp,
            style = creato.h1.copy(color = Black)
        )
    }
}

// Lists what the price includes and what it does not include.
@Composable
fun AdvantageIncludedBlock(
    value: List<String>?,
    price: List<String>?
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list hides its whole section, heading included. An empty list keeps the heading
        // with no rows under it.
        if(value != null) {
            Column (
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 24.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .padding(bottom = 5.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This heading sets Color.Black explicitly. The excluded heading below sets no
                    // color and takes the Text default.
                    Text(
                        text = translation(R.string.product_screen_price_include).uppercase(Locale.getDefault()),
                        color = Color.Black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                        letterSpacing = 1.2.sp
                    )
                }
                value.forEach { info ->
                    AddedValueLine(info, null)
                }
            }
        }
        // Excluded items are drawn by InfoValueLine instead of AddedValueLine, so the two lists
        // can look different. A null price list hides this section entirely.
        if(price != null) {
            Column(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 24.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .padding(bottom = 5.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = translation(R.string.product_screen_price_not_include).uppercase(Locale.getDefault()),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                        letterSpacing = 1.2.sp
                    )
                }
                price.forEach { info ->
                    InfoValueLine(info)
                }
            }
        }
    }
}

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
                // The icon is looked up by name in IconConstants.mapIconSyvovan and drawn only
                // when the lookup gives a non-blank glyph. An unknown name or a blank entry leaves
                // the title alone in the row.
                if (IconConstants.mapIconSyvovan[iconName].isNullOrBlank().not()){
                    CustomIcon(
                        icon = IconConstants.mapIconSyvovan[iconName] ?: "",
                        size = 27,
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
            // A blank URL removes the image box completely. Otherwise the image sits in a 160dp
            // square and is scaled to fit inside it.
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
            // The short text takes the rest of the row width. Its 20dp start gap is applied only
            // when an image sits before it, so a text-only row starts at the edge.
            if (contentSmall.isNotBlank()) {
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
        // The long text is rendered every time, even when contentLarge is blank.
        SmallTextHtmlComposable(
            contentLarge,
            modifier = Modifier
                .padding(top = 10.dp, bottom = 0.dp),
            16
        )
        // A null callback means no button. When a callback is present, the button is inset 30dp on
        // each side.
        if (onClick != null) {
            Box(modifier = Modifier.padding(horizontal = 30.dp), contentAlignment = Alignment.TopStart) {
                SecondaryButton(translation(R.string.product_screen_more_experience), onClick = onClick)
            }
        }
        // The Spacer has no content. Its 20dp vertical padding gives it 40dp of height, and the
        // app's border helper draws a 1dp gray line at its bottom as the section separator.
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

/**
 * Circular badge for a score out of 10. The value is turned into a 0..1 progress for
 * CircleNoteCanvas and printed in the centre, with a comma as the decimal separator and "/10"
 * below.
 */
@Composable
fun CircleNote(value: Double) {
    // The state is keyed on value, so a new score rebuilds it. Example: 7.5 gives a progress of
    // 0.75.
    val progress = remember(value) { mutableStateOf((value / 10).toFloat()) }
    Box(modifier = Modifier.wrapContentSize()) {
        // The draw lambda is remembered per progress state object, and that object is recreated
        // whenever value changes, so the drawing always follows the current score.
        Canvas(
            modifier = Modifier
                .padding(8.dp)
                .size(75.dp),
            onDraw = remember(progress) { CircleNoteCanvas(progress) }
        )

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Double.toString with the dot swapped for a comma: 7.5 shows "7,5", and a whole 8.0
            // still shows "8,0".
            Text(value.toString().replace(".", ","), fontSize = 24.sp, fontWeight = FontWeight.ExtraLight, style = neutra.h2.copy(color = BlueTitle))
            Text("/10", fontSize = 12.sp, fontWeight = FontWeight.ExtraLight, style = neutra.h2.copy(color = Gray))
        }
    }
}

// Gallery block of the product page: title row, optional video, up to three images and a closing divider.
@Composable
fun GalleryBlock(product: Product, onClickImage: (String, Product) -> Unit, onClickVideo: (String, Product) -> Unit){
    // The same 25dp is used as the horizontal margin and as the vertical padding of the closing
    // divider.
    val horizontal = 25.dp
    // Held in state keyed on product, so a different product resets it. Nothing in this function
    // writes to it.
    val video = remember(product){
        mutableStateOf(product.video)
    }
    // The overlay's image model is not in the recovered build, so it loads nothing.
    val image = rememberAsyncImagePainter(null)
    // Only the title row is inside this padded Column. The video and images are emitted beside it
    // into the caller's layout, so they do not get the 25dp side padding.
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
            // The whole thumbnail is the tap target and passes the video reference and the product
            // to onClickVideo. The reference is also used as the thumbnail's image URL.
            Box(modifier = Modifier
                .fillMaxWidth(1f)
                .clickable {
                    onClickVideo(it, product)
                }, contentAlignment = Alignment.TopStart){
                NetworkImageComponent(
                    imageUrl = it,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(1f)
                        .height(200.dp)
                    )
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
                // VideoComposable gets the reference and a callback that forwards the same
                // reference, with the product, to onClickVideo.
                VideoComposable(it){
                    onClickVideo(it, product)
                }
            }
        }
    }
    // At most three images render as one group, and partialWindows keeps a smaller group. With 5 URLs,
    // take(3) keeps 3 and makes one window; with 2 URLs, one window of two is drawn.
    product.galleryWithCorrectUrl?.take(3)?.windowed(3, 3, partialWindows = true)?.forEach {

        Column(modifier = Modifier.fillMaxWidth(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // A window produced here always has at least one element, so first() finds one. A null
            // URL becomes an empty string.
            val firstImageUrl = it.first().orEmpty()
            // The first image spans the full width at 200dp high, and a tap reports its own URL
            // with the product.
            NetworkImageComponent(imageUrl = firstImageUrl,
                Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(1f)
                    .height(200.dp).clickable {
                        onClickImage(firstImageUrl, product)
                    })
            Row(modifier = Modifier.fillMaxWidth(1f).padding(top = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                // The remaining images share one row. The first takes half the width; the second
                // asks for the full width still left after a 10dp start gap (10 * i with i = 1).
                // With only one extra image, it takes half the row and the other half stays empty.
                it.drop(1).forEachIndexed { i, imageUrl ->
                    NetworkImageComponent(imageUrl = imageUrl.orEmpty(),
                        Modifier
                            .fillMaxWidth(if (i == 0) 0.5f else 1f)
                            .padding(start = (10 * i).dp)
                            .height(200.dp)
                            .clickable {
                                onClickImage(imageUrl.orEmpty(), product)
                            })

                }
            }
        }


    }

    // Closing divider with a 25dp side margin, a 1dp gray bottom border from the app's border
    // helper, and 50dp of height from the vertical padding.
    Spacer(modifier = Modifier
        .padding(horizontal = horizontal)
        .border(bottom = Border(1.dp, Color.Gray))
        .fillMaxWidth(1f)
        .padding(vertical = horizontal))



}

/**
 * Merchandising section: an upper-cased title, then a square image with optional HTML text beside
 * it, then HTML text below.
 */
@Composable
fun MerchandisingBlock(
    title: String,
    imageUrl: String,
    sideHtml: String,
    bottomHtml: String
) {
    // The two paddings add up to 25dp on each side, 10dp at the top and 15dp at the bottom.
    Column(
        modifier = Modifier
            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
            .padding(start = 5.dp, end = 5.dp, bottom = 5.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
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
            // With side text present, weights 0.45 and 1 give the image about 31% of the row width
            // (0.45 / 1.45). Without side text, the image is the only weighted child and fills the
            // row, kept square by aspectRatio.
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
        // The bottom HTML is always rendered, blank or not.
        SmallTextHtmlComposable(
            bottomHtml,
            Modifier.padding(top = 10.dp, bottom = 0.dp),
            16
        )
    }
}

/**
 * Every asterisk anywhere in the name becomes a star icon, and the name without its asterisks
 * follows the stars.
 */
@Composable
fun NameAndStar(
    name: String
) {
    var coName = 0 // number of * in the name
    val trimName: String = name.replace("*", "") // remove * from name
    for (char in name) {

        if (char == '*') {
            coName++ // for each of *, it requires a star, and hence counter += 1
        }
    }
    // FlowRow moves stars and text onto further lines when they exceed the width. Example: "Hotel
    // Mer***" gives three stars followed by "  Hotel Mer".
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
        // With stars, two leading spaces separate the name from the last icon. Without stars, the
        // stripped name is identical to the input and is shown as is.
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

/**
 * Discount banner: a blue header with a Triangle given the header color and the faded background
 * color, an optional bold text, a body text and a half-width primary button. Written as an
 * expression body, so the function's Unit result is the Column call itself.
 */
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

    // A solid SecondaryBlue header sits on the same color at 19% alpha, which is the background of
    // the whole block.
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
        Triangle(
            SecondaryBlue,
            SecondaryBlue.copy(alpha = 0.19f)
        )
    }

    // text1 is optional and adds a bold line. text2 is always shown after it, in normal weight.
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
    // The button area spans half of the block width and leaves 25dp below it.
    Box(
        modifier = Modifier
            .fillMaxWidth(0.5f)
            .padding(
                bottom = 25.dp
            ),
        contentAlignment = Alignment.TopStart,

        ) {
        PrimaryButton(
            text = buttonText,
            onClick = { buttonClick() }
        )
    }
}

/**
 * Compact tappable score: an icon, then the rating followed by "/10". The raw Double keeps its
 * dot, so 8.5 shows "8.5/10", unlike the comma used by CircleNote. A tap anywhere in the row calls
 * onClick.
 */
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
        CustomIcon(icon = "\uea2f", size = 14, modifier = Modifier.padding(end = 6.dp))
        Text(
            text = "$rating" + "/10",
            style = creato.h1,
            fontSize = 14.sp,
            letterSpacing = 0.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}

/**
 * Read-only score inside a pill: the 50% corner radius rounds the ends, and a 1dp light gray
 * outline sits between the 10dp outer margin and the small inner padding. The bold rating and the
 * lighter "/10" are aligned on their bottom edge.
 */
@Composable
fun NoteInfoBubble(rating: Double) {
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

/**
 * One criterion row: the label on the left, then a weighted Spacer that pushes a 79dp bar and the
 * score to the right end.
 */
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
        Spacer(modifier = Modifier.weight(1f))
        // rating / 10 sets the bar fill, so a rating of 7.0 fills 70% of the bar.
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
            // The score is printed as the raw Double with its dot, next to a smaller "/10".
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

/**
 * A row with a leading picture and inline HTML text. useIcon decides whether icon is treated as a
 * glyph for CustomIcon or as an image model for AsyncImage.
 */
@Composable
fun PictoPngValueLine(text: String, icon: String, useIcon : Boolean = false) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        if (useIcon){
            CustomIcon(
                icon = icon,
                size = 23,
                modifier = Modifier
                    .padding(8.dp)
                    .wrapContentSize(),
                color = Black,
                fontWeight = FontWeight.ExtraLight
            )
        } else {
            // The image is 14dp wide and scaled to that width, so its height follows its own
            // aspect ratio.
            AsyncImage(
                model = icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .width(14.dp),
                contentScale = ContentScale.FillWidth,
            )
        }
        // Inline HTML rendering keeps any markup in text, such as bold parts, inside the same line
        // flow.
        SmallTextHtmlComposableInline(
            html = text,
            modifier = Modifier.padding(start = 2.dp)
        )

    }
}

/**
 * Rating section that starts collapsed, with no top bar. It passes ratingBlockHeader as the title
 * and ratingBlockContent as the content, both built from the same Opinion.
 */
@Composable
fun RatingBlock(productOpinion: Opinion) {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CustomizableExpandableContainer(
            titleComposable = { ratingBlockHeader(productOpinion) },
            defaultState = ExpandableState.HIDDEN,
            hasTopBar = false,
            content = { ratingBlockContent(productOpinion) }
        )
    }
}

// Shows the room details product section: its title, subtitle, image with icon,
// advantages, description and the button that opens the room details.
@Composable
fun RoomDetailsProduct(
    rooms: RoomDetails,
    openRoomDetails: () -> Unit,
    isAdorraManMaison: Boolean = false,
    onClickImage: (RoomDetails) -> Unit
) {
    // isAdorraManMaison removes the 25dp side padding from the texts and the lower column. The
    // image box never has this padding, so it always spans the full width.
    val padding = if (isAdorraManMaison) 0.dp else 25.dp
    Column {
        Text(
            rooms.title,
            style = creato.body1,
            modifier = Modifier
                .padding(horizontal = padding)
                .padding(bottom = 7.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            rooms.subtitle,
            style = creato.body1.copy(color = BlueTitle, letterSpacing = 1.5.sp),
            modifier = Modifier.padding(horizontal = padding),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        // The top padding is inside the 240dp height, leaving 233dp for the picture.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .padding(top = 7.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon is declared before the image but raised with zIndex(1F), so it draws over
            // the picture in the bottom-end corner.
            CustomIcon(
                icon = "\ueeeb",
                size = 31,
                modifier = Modifier
                    .padding(12.dp)
                    .zIndex(1F)
                    .wrapContentSize()
                    .align(Alignment.BottomEnd),
                color = White,
                fontWeight = FontWeight.ExtraLight
            )
            // Crop fills the box and cuts off any overflow. A tap passes the whole RoomDetails to
            // onClickImage.
            AsyncImage(
                model = rooms.picture,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onClickImage(rooms) },
                contentScale = ContentScale.Crop,
                contentDescription = null
            )
        }

        Column(modifier = Modifier.padding(horizontal = padding)) {
            // Null or empty advantages skip this row. Each entry is a separate Text placed side by
            // side, with no spacing between them.
            if (!rooms.advantages.isNullOrEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    rooms.advantages.forEach {
                        Text(
                            text = it,
                            style = creato.h1,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = 1.2.sp
                        )
                    }
                }
            }

            // Parses the HTML description and keeps only its plain text, so tags are dropped
            // before CroppedText shows it.
            val desc = HtmlCompat.fromHtml(
                rooms.description,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            ).toString()

            CroppedText(
                Modifier.padding(top = 10.dp, bottom = 16.dp),
                desc,
                style = creato.body1.copy(lineHeight = 23.sp)
            )

            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Weights .6 and 1 give the button box 0.6 / 1.6 = 37.5% of the row width.
                Box(modifier = Modifier.weight(.6f), contentAlignment = Alignment.TopStart) {
                    // Remembered per openRoomDetails, so the same lambda is reused across
                    // recompositions until the callback changes.
                    SecondaryButton(
                        text = translation(R.string.product_view_rooms_details),
                        onClick = remember(openRoomDetails) { { openRoomDetails() } }
                    )
                }
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    Text(text = "", style = neutra.h2)
                }
            }
        }
    }
}
