/*
 * Shows an IconMarker at the product's latLng, using the default map marker built from the
 * context.
 */
package com.syvovan.app.ui.views.product

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.syvovan.app.models.local.Product
import com.syvovan.app.utils.defaultMapMarker

internal class MarkerContent(private val product:Product,private val context:Context,private val
classId:Int):Function2<Composer?,Int,Unit>{
    @Composable
    override fun invoke(p1: Composer?, p2: Int) {
        // Id 0 passes MarkerSheetCallback.INSTANCE and any other id passes INSTANCE_1; both return
        // true for a Marker.
        when(classId){
            0->IconMarker(product.latLng, defaultMapMarker(context), MarkerSheetCallback.INSTANCE)
            else->IconMarker(product.latLng, defaultMapMarker(context), MarkerSheetCallback.INSTANCE_1)
        }
    }
}
