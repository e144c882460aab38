package com.syvovan.app.ui.composable

import androidx.compose.foundation.lazy.LazyListScope

import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.views.favorites.ConsultedListContentType
import com.syvovan.app.ui.views.product.GalleryViewOnClickImage
import com.syvovan.app.ui.views.search.ThematicCardItem

import kotlin.jvm.internal.Ref

class ProductImageGalleryContent(private val gallery:Ref.ObjectRef<out Any?>, private val onClickImage:GalleryViewOnClickImage, private val product:Product) :
    Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {


        // Groups images into rows of exactly three. One or two leftover images form no row, so 7
        // images give 2 rows.
        val chunkedGallery:List<List<Any?>> = (gallery.element as Iterable<Any?>).windowed(size=3, step=3)
        val size = chunkedGallery.size
        p1.items(
            count=size,
            key=null,
            contentType=ConsultedListContentType(chunkedGallery, BasicDatePickerLambda.INSTANCE),
            itemContent=ThematicCardItem(chunkedGallery=chunkedGallery, onClickImage=onClickImage, product=product)
        )
    }

}
