/*
 * Holds five fixed pieces of Compose UI, stored as values in one object so each lambda instance is
 * created once and reused instead of rebuilt on every recomposition. One is a blank gap of fixed
 * height, and the other four are header rows meant as item content in a lazy list, since they run
 * with a LazyItemScope receiver. The rows come in two kinds: a gold band with an uppercase title
 * and an icon, and a plain band with only an uppercase title. The lambdas share no state, and none
 * depends on another being called first.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.Gold
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.translation

import java.util.Locale

/**
 * Callers pick whichever lambda they need by its field. lambda_4 is line-for-line the same as
 * lambda_2, and lambda_5 is the same as lambda_3.
 */
internal object `ComposableSingletons$PrivateSalesKt` {

    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Spacer(Modifier.Companion.height(95.dp).fillMaxWidth(1f))
    }

    /**
     * The background comes before the padding, so the gold fills the padded area too. The two
     * padding calls add up: the top inset is 15 + 5 = 20 dp and the bottom stays 15 dp.
     */
    @JvmField
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Row(
            Modifier.Companion.background(Gold)
                .padding(horizontal = 15.dp, vertical = 15.dp)
                .padding(top = 5.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) is allowed here because the Column sits in a Row's scope. It gives the
            // title all the width the Box does not use, which pushes the icon to the row's end.
            Column(
                Modifier.Companion.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The default locale drives the case mapping, so the same translated text can
                // uppercase differently depending on the device's language setting.
                Text(
                    text = translation(R.string.privates_sales_elite).uppercase(Locale.getDefault()),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Companion.ExtraLight,
                    letterSpacing = 1.2.sp,
                    style = neutra.h2
                )
            }
            // The icon's own align(TopStart) overrides the Box's Center alignment for that child.
            // The Box's 2 dp padding plus the icon's 12 dp padding leaves 14 dp around the icon.
            Box(Modifier.Companion.padding(2.dp), contentAlignment = Alignment.Companion.Center) {
                CustomIcon(
                    "\uef71",
                    27,
                    Modifier.Companion.padding(12.dp).align(Alignment.Companion.TopStart)
                        .wrapContentSize(),
                    fontWeight = FontWeight.Companion.ExtraLight
                )
            }
        }
    }

    /**
     * This is the plain variant: it has no background and no icon. Its top inset is 20 + 5 = 25 dp
     * and its bottom is 20 dp, so it sits taller than the gold row's 20 and 15.
     */
    @JvmField
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Row(
            Modifier.Companion.padding(horizontal = 15.dp, vertical = 20.dp)
                .padding(top = 5.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                Modifier.Companion.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = translation(R.string.privates_sales_all_product).uppercase(Locale.getDefault()),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Companion.ExtraLight,
                    letterSpacing = 1.2.sp,
                    style = neutra.h2
                )
            }
        }
    }

    /**
     * This gold header is separate from lambda_2, so changing one does not change the other. Keep
     * both in step if they are meant to look the same.
     */
    @JvmField
    val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Row(
            Modifier.Companion.background(Gold)
                .padding(horizontal = 15.dp, vertical = 15.dp)
                .padding(top = 5.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                Modifier.Companion.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = translation(R.string.privates_sales_elite).uppercase(Locale.getDefault()),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Companion.ExtraLight,
                    letterSpacing = 1.2.sp,
                    style = neutra.h2
                )
            }
            Box(Modifier.Companion.padding(2.dp), contentAlignment = Alignment.Companion.Center) {
                CustomIcon(
                    "\uef71",
                    27,
                    Modifier.Companion.padding(12.dp).align(Alignment.Companion.TopStart)
                        .wrapContentSize(),
                    fontWeight = FontWeight.Companion.ExtraLight
                )
            }
        }
    }

    /**
     * This is an independent copy of lambda_3's plain "all products" header, with the same 25 dp
     * top and 20 dp bottom insets.
     */
    @JvmField
    val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Row(
            Modifier.Companion.padding(horizontal = 15.dp, vertical = 20.dp)
                .padding(top = 5.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                Modifier.Companion.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = translation(R.string.privates_sales_all_product).uppercase(Locale.getDefault()),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Companion.ExtraLight,
                    letterSpacing = 1.2.sp,
                    style = neutra.h2
                )
            }
        }
    }
}
