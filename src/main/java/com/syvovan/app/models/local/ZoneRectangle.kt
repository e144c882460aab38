/*
 * Map rectangle defined by northeast and southwest corners, either possibly unset.
 */
package com.syvovan.app.models.local

import com.google.android.gms.maps.model.LatLng

data class ZoneRectangle(var northEastPoint: LatLng?=null, var southWestPoint: LatLng?=null)
