/*
 * Runs Compose map screens under Robolectric. The shadow answers getMapAsync at once with
 * FakeMapEngine.map, which is built from dynamic proxies along with the two factory delegates. The
 * proxies record added markers and the click listeners the map code sets. The tap helpers find
 * each listener's method by reflection and call it. reset must run before any map is shown because
 * map is lateinit. Calling it again clears recorded markers and listeners.
 */
package com.syvovan.app

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Play services' map engine, which Robolectric lacks: MapView hands maps-compose a GoogleMap over a
 * stand-in engine that records the markers added and the marker-click listener set, so a test can
 * tap a marker as the engine would.
 */
@Implements(MapView::class)
class ShadowMapView : org.robolectric.shadows.ShadowViewGroup() {
    /**
     * Calls back at once rather than asynchronously, always with the one shared map.
     */
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(FakeMapEngine.map)
}

object FakeMapEngine {
    val markers = mutableListOf<Pair<MarkerOptions, Any>>()
    var markerClickListener: Any? = null
    var mapClickListener: Any? = null
    lateinit var map: GoogleMap

    fun reset() {
        markers.clear()
        markerClickListener = null
        mapClickListener = null
        map = GoogleMap(fake(IGoogleMapDelegate::class.java) as IGoogleMapDelegate)
        for (factory in listOf(BitmapDescriptorFactory::class.java, CameraUpdateFactory::class.java)) {
            // Each factory's delegate setter is found by its shape rather than its name: a static
            // method taking a single interface. It is handed a proxy so descriptor and camera
            // calls succeed.
            val init = factory.methods.first { Modifier.isStatic(it.modifiers) && it.parameterTypes.singleOrNull()?.isInterface == true }
            init.invoke(null, fake(init.parameterTypes[0]))
        }
    }

    /** Taps the marker placed at this position: the engine calls the listener maps-compose set. */
    fun tapMarkerAt(position: LatLng): Boolean {
        // Takes the most recently added marker at that position. If no marker is there, last
        // throws NoSuchElementException.
        val marker = markers.last { it.first.position == position }.second
        val listener = markerClickListener!!
        val onClick = listener.javaClass.methods
            .first { it.returnType == java.lang.Boolean.TYPE && it.parameterTypes.singleOrNull()?.isInstance(marker) == true }
        onClick.isAccessible = true
        return onClick.invoke(listener, marker) as Boolean
    }

    /** Taps the last map drawn at this position: the engine calls the map-click listener maps-compose set. */
    fun tapMapAt(position: LatLng) {
        val listener = mapClickListener!!
        val onClick = listener.javaClass.methods.first { it.parameterTypes.singleOrNull() == LatLng::class.java }
        onClick.isAccessible = true
        onClick.invoke(listener, position)
    }

    private fun fake(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when {
            // The returned marker is a new proxy paired with its options, which is how tapMarkerAt
            // finds it by position.
            method.name == "addMarker" -> fake(method.returnType).also { markers.add(args[0] as MarkerOptions to it) }
            method.name == "setOnMarkerClickListener" -> { markerClickListener = args[0]; null }
            method.name == "setOnMapClickListener" -> { mapClickListener = args[0]; null }
            method.name == "equals" -> proxy === args[0]
            method.returnType == CameraPosition::class.java -> CameraPosition(LatLng(0.0, 0.0), 1f, 0f, 0f)
            // Other boolean methods return true only when their single argument is this same
            // proxy.
            method.returnType == java.lang.Boolean.TYPE -> args?.singleOrNull() === proxy
            method.returnType == Integer.TYPE -> System.identityHashCode(proxy)
            method.returnType == java.lang.Float.TYPE -> 0f
            method.returnType == java.lang.Double.TYPE -> 0.0
            method.returnType == java.lang.Long.TYPE -> 0L
            // Any other interface result is a new proxy, except IBinder, which gets null.
            method.returnType.isInterface && method.returnType != android.os.IBinder::class.java -> fake(method.returnType)
            else -> null
        }
    }
}
