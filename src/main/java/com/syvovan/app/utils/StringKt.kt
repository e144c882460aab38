/*
 * String helpers for checking date formats, stripping markup and fixed prefixes, and looking up
 * string resources in the language the app has saved. Each translation overload passes its
 * context, resource id and format arguments to translation_base. That function reads the saved
 * language and fetches the string through a locale-adjusted context, so the device locale does not
 * decide the language.
 */
package com.syvovan.app.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * A map keeps insertion order, so the checkers are tried in the order listed here.
 */
val datePatternChecks = mapOf(
    "dd/mm/yyyy" to "^(3[01]|[12][0-9]|0[1-9]|[1-9])/(1[0-2]|0[1-9]|[1-9])/[0-9]{4}$".toRegex(),
    "mm/dd/yyyy hh:MM:ss" to "^(1[0-2]|0[1-9]|[1-9])/(3[01]|[12][0-9]|0[1-9]|[1-9])/[0-9]{4} [0-9][0-9]:([0]?[0-5][0-9]|[0-9]):([0-5][0-9])$".toRegex(),
    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" to "([0-9]{4})[\\-](1[0-2]|0[1-9]|[1-9])[\\-](3[01]|[12][0-9]|0[1-9])[T][0-9][0-9]:([0]?[0-5][0-9]|[0-9]):([0-5][0-9]).([0-9]{3})[Z]$".toRegex(),
).entries.map { entry ->
    DatePatternChecker(entry)
}

fun String.datePattern(): String {
    // Because matches() needs the whole string to match, "5/3/2024" fits only the first entry and
    // returns its label; input that matches no entry gets the fallback message, never null.
    return datePatternChecks.firstNotNullOfOrNull { checker ->
        if (checker.pattern.matches(this)) checker.label.toString() else null
    } ?: "Date pattern not recognized!"
}

/**
 * Removes everything from a '<' to the next '>', so "<div>Hi</div>" becomes "Hi".
 */
fun String.removeHtmlDiv() = replace("<[^>]*>".toRegex(), "")

/**
 * Each prefix is removed at its first occurrence anywhere in the string, in this order, so
 * "OrchTO_Name" becomes "Name".
 */
fun String.removeOrchestraTerms() = replaceFirst("OrchTO_", "").replaceFirst("ORCHESTRA__", "").replaceFirst("ORCHESTRA_TO__", "")

@Composable
fun translation(@StringRes resId: Int, vararg formatArgs: Any?): String {
    // LocalContext.current is what limits this overload to composables.
    return translation_base(LocalContext.current, resId, *formatArgs)
}

fun translation_base(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String {
    // Falls back to "en" when no language has been saved.
    val language = PrefsUtils.readString("Locale.Helper.Selected.Language", "en")
    val ctx = LocaleHelper.setLocale(context, language, false).resources
    return ctx.getString(resId).format(*formatArgs)
}

fun Context.translation(@StringRes resId: Int, vararg formatArgs: Any?): String {
    return translation_base(this, resId, *formatArgs)
}

// The same lookups in the call forms other files use: translation(context, R.string.x) and,
// inside a composable, R.string.x.translation().
@JvmName("translationOf")
fun translation(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String {
    return translation_base(context, resId, *formatArgs)
}

@Composable
@JvmName("translationOfId")
fun Int.translation(vararg formatArgs: Any?): String {
    return translation_base(LocalContext.current, this, *formatArgs)
}
