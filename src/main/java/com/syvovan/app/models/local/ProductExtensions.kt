/*
 * Extension functions on product lists that filter by distance, thematic and stay tag, count
 * thematics and sort by distance from a point. Distances come from Location.distanceBetween, and a
 * null point or null filter argument leaves the list unfiltered or unsorted. thematicsIsPresent
 * builds on the per-product thematic counts.
 */
package com.syvovan.app.models.local

import android.location.Location
import com.google.android.gms.maps.model.LatLng

// Keeps products within 200 km of the reference point; a null point keeps everything
fun List<Product>.distanceLeastAt(referencePoint: LatLng?): List<Product> {
    return filter { product ->
        referencePoint?.let { point ->
            val array = FloatArray(1)
            Location.distanceBetween(
                product.latitude,
                product.longitude,
                point.latitude,
                point.longitude,
                array
            )
            array[0] <= 200000.0f
        } ?: true
    }
}


/**
 * A null argument skips that test; a product whose thematics or subtypeTags list is null fails any
 * non-null test.
 */
fun List<Product>.filterThematicAndStay(thematic: String?, stayType: String?): List<Product> {
    return filter { product ->
        (thematic?.let { product.thematics?.contains(it) == true } ?: true) && ( stayType?.let { product.subtypeTags?.contains(it) == true } ?: true)
    }
}

fun List<Product>.getCounterThematics(): Map<String, Int> {
    // Each product counts a thematic at most once, so the map gives how many products carry it:
    // lists [a, a, b] and [a] yield a=2, b=1.
    return (map { it.thematics?.filterNotNull()?.distinct() ?: emptyList() }.flatten())
        .groupingBy { it }
        .eachCount()
}

fun List<Product>.getThematicsCodeList(): List<String> {
    return (map { it.thematics?.distinct() ?: emptyList() }.flatten())
}

fun List<Product>.sortByDistance(referencePoint: LatLng?): List<Product> {
    // Each comparison recomputes both distances; a null point returns the list itself, unsorted.
    return referencePoint?.let { point ->
        sortedWith { a, b ->
            val d1 = FloatArray(1)
            Location.distanceBetween(
                a.latitude,
                a.longitude,
                point.latitude,
                point.longitude,
                d1
            )
            val d2 = FloatArray(1)
            Location.distanceBetween(
                b.latitude,
                b.longitude,
                point.latitude,
                point.longitude,
                d2
            )
            compareValues(d1[0], d2[0])
        }
    } ?: {
        this
    }()
}

fun List<Product>.thematicsIsPresent(id: String): Boolean {
    val thematics = this@thematicsIsPresent.getCounterThematics()
    val value = thematics[id]
    return (value?.let { it > 0 } ?: false)
}
