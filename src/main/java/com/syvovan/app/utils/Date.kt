/*
 * Date and calendar helpers, price and two-digit formatting, loading a bundled JSON consent file
 * through Gson, and building a Google Maps marker, plus process-wide lateinit references that must
 * be assigned before they are first read. The marker path draws a mipmap icon into a bitmap of its
 * intrinsic size and overlays a small 50x50 text bitmap shifted 12dp right and down. It then
 * stores the result in MyCache's LRU under a key built from the icon id and the colour hash and
 * wraps it as a BitmapDescriptor.
 */
package com.syvovan.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.models.local.cookie.CookieConsentResponse
import com.syvovan.app.ui.style.White
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * Reading any of these lateinit properties before something assigns it throws
 * UninitializedPropertyAccessException.
 */
lateinit var app: App
lateinit var appContext: App
lateinit var conversionInfoReceivedListener: App
lateinit var firebaseCrashlytics: FirebaseCrashlytics
lateinit var mFirebaseAnalytics: FirebaseAnalytics
var filterId: Int? = null
var filterSearchId: Int? = null

var clickDateFormatter: SimpleDateFormat? = null
var brivalixClickDateFormatter: SimpleDateFormat? = null
var serverBirthDateFormatter: DateTimeFormatter? = null

/**
 * A new SimpleDateFormat is built on every call, so callers share no formatter state.
 */
fun convertToString(format: String, date: Date, locale: Locale = Locale.getDefault()): String {
	return SimpleDateFormat(format, locale).format(date)
}

/**
 * Calendar.add rolls over month and year boundaries, e.g. 30 January plus 3 days gives 2 February,
 * and a negative count moves backwards.
 */
fun addDays(days: Int, date: Date): Date {
	val cal = Calendar.getInstance()
	cal.time = date
	cal.add(Calendar.DATE, days)
	return cal.time
}

/**
 * Integer division truncates to whole days, e.g. 36 hours gives 1; equal dates or a reference
 * after the other date give null rather than 0 or a negative count.
 */
fun dayBetweenAnother(reference: Date, dateOther: Date): Int? {
	val referenceTime = reference.time
	val otherTime = dateOther.time
	return if (reference.before(dateOther)) {
		((otherTime - referenceTime) / 86400 / 1000).toInt()
	} else {
		null
	}
}
/**
 * Strict comparison, so a date equal to the current millisecond is neither after nor before now.
 */
fun Date.afterNow(): Boolean {
	val now = Calendar.getInstance().time
	return now.before(this)
}

fun Date.beforeNow(): Boolean {
	 val now = Calendar.getInstance().time
	return now.after(this)
}

/**
 * Keeps the calendar day seen in the device time zone and returns midnight UTC of that day, e.g.
 * 23:30 on 5 March at UTC+2 becomes 5 March 00:00 UTC.
 */
fun Date.toUtcWithoutChangingDay(): Date {
	return Date.from(this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay().toInstant(ZoneOffset.UTC))
}

/**
 * Rounds up before truncating, e.g. 12.1 becomes "13" followed by the currency symbol taken from
 * the English locale.
 */
fun Float.toPriceString(currency: Currency): String {
	return "${ceil(this).toInt()}${currency.getSymbol(Locale.ENGLISH)}"
}

fun Int.toPriceString(currency: Currency): String {
	return "$this${currency.getSymbol(Locale.ENGLISH)}"
}

/**
 * Pads only values below 10, e.g. 7 gives "07" and 12 stays "12".
 */
fun Int.toTwoDigitsString(): String {
	return if (this < 10) {
		"0$this"
	} else {
		this.toString()
	}
}

fun parseJsonData(context: Context): CookieConsentResponse {
	// The whole raw resource is read into memory and the reader is closed by use; Gson throws if
	// the text cannot map onto CookieConsentResponse.
	val json = context.resources.openRawResource(R.raw.sdks_android).bufferedReader().use { it.readText() }
	return Gson().fromJson(json, CookieConsentResponse::class.java)
}

fun defaultMapMarker(context: Context) : BitmapDescriptor? {
	return generateMapMarker(context = context,color = White)
}

fun generateMapMarker(context: Context, color: Color) : BitmapDescriptor? {
	val textColor = White
	val text = ""
	// The colour hash is part of the key, so each colour gets its own cache entry.
	val key = "f192_${R.mipmap.icon_map_foreground}_${color.hashCode()}"

	// With no drawable for the resource, no marker is built and null is returned.
	val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_map_foreground) ?: return null

	val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
		drawable.intrinsicHeight,
		Bitmap.Config.ARGB_8888)
	// Converts 10dp to pixels with the display density, e.g. 20px at density 2.0.
	val scaledTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		10f,
		context.resources.displayMetrics
	)

	val paint = Paint(Paint.ANTI_ALIAS_FLAG)
	paint.textSize = scaledTextSize
	paint.color = textColor.hashCode()
	paint.textAlign = Paint.Align.LEFT
	// Using the negated ascent as the baseline puts the top of the text at y=0 of the small
	// bitmap.
	val baseline = -paint.ascent()
	val bmp2 = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
	val canvas2 = Canvas(bmp2)
	canvas2.drawText(text, 0.0f, baseline, paint)

	val canvas = Canvas(bitmap)
	drawable.draw(canvas)

	// Convert the drawable to a bitmap of its intrinsic size
	var iconBitmap: Bitmap? = null

	val width = drawable.intrinsicWidth
	val height = drawable.intrinsicHeight

	// A BitmapDrawable's own bitmap is reused when it already matches the intrinsic size;
	// otherwise a filtered scaled copy is made.
	if (drawable is BitmapDrawable) {
		val bitmapDrawable = drawable

		val bitmap1 = bitmapDrawable.bitmap ?: requireNotNull(null) { "bitmap is null" }

		val newW = width
		val newH = height

		iconBitmap = if (newW == bitmap1.width && newH == bitmap1.height) {
			bitmap1
		} else {
			Bitmap.createScaledBitmap(bitmap1, newW, newH, true)
		}
	}else{
		// Other drawables are rendered at bounds covering the new bitmap, and the bounds are
		// restored afterwards so other users of the drawable keep their layout.
		val bounds = drawable.bounds
		// Save the original bounds of the icon
		val originalBoundsLeft = bounds.left
		val originalBoundsTop = bounds.top
		val originalBoundsRight = bounds.right
		val originalBoundsBottom = bounds.bottom

		iconBitmap = Bitmap.createBitmap(
			width,
			height,
			Bitmap.Config.ARGB_8888
		)

		drawable.setBounds(0, 0, width, height)

		drawable.draw(Canvas(iconBitmap))

		drawable.setBounds(
			originalBoundsLeft,
			originalBoundsTop,
			originalBoundsRight,
			originalBoundsBottom
		)
	}

	// The icon is drawn at the origin with an identity matrix, over what was already drawn.
	canvas.drawBitmap(iconBitmap, Matrix(), null)

	val matrix = Matrix()

	var xCase = TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP,
		12f,
		context.resources.displayMetrics
	)

	// Both offsets are 12dp in pixels, e.g. 24px at density 2.0.
	matrix.setTranslate(xCase,
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
			12f,
			context.resources.displayMetrics
		))

	canvas.drawBitmap(bmp2, matrix, null)

	// Any exception from the cache is swallowed, so the descriptor is returned whether or not
	// caching succeeded.
	try{
		MyCache.instance.lru.put(key, bitmap)
	}catch (e: Exception){

	}

	val mapCache = BitmapDescriptorFactory.fromBitmap(bitmap)

	return mapCache
}
