/*
 * Reads deep-link parameters by taking a non-blank bundle extra first and falling back to a URI
 * query parameter, so blank values count as absent. Each field is computed once at construction
 * and is null when no source has a value.
 */
package com.syvovan.app.utils

import android.net.Uri
import android.os.Bundle

class DeeplinkParameters(bundle: Bundle?, uri: Uri) {
    @JvmField
    val destination = bundle?.getString("destination_deep_link")?.takeIf { it.isNotBlank() }
        ?: uri.getQueryParameter("destination")?.takeIf { it.isNotBlank() }

    @JvmField
    val thematicCode = bundle?.getString("thematic_code")?.takeIf { it.isNotBlank() }
        ?: uri.getQueryParameter("thematic")?.takeIf { it.isNotBlank() }

    /**
     * Two bundle keys are tried before the URI "type" parameter, so "info_complementary" only
     * matters when "stay_type" is blank or missing.
     */
    @JvmField
    val stayType = bundle?.getString("stay_type")?.takeIf { it.isNotBlank() }
        ?: bundle?.getString("info_complementary")?.takeIf { it.isNotBlank() }
        ?: uri.getQueryParameter("type")?.takeIf { it.isNotBlank() }

    /**
     * The indexed "date[0]" keys are read only after both plain "date" sources fail, e.g. bundle
     * "{date}" with URI date[0] set yields the URI value.
     */
    @JvmField
    // A link without a date leaves the route's unfilled "{date}" placeholder in the bundle and URI.
    val date = bundle?.getString("date")?.takeIf { it.isNotBlank() && it != "{date}" }
        ?: uri.getQueryParameter("date")?.takeIf { it.isNotBlank() && it != "{date}" }
            ?: bundle?.getString("date[0]")?.takeIf { it.isNotBlank() }
            ?: uri.getQueryParameter("date[0]")?.takeIf { it.isNotBlank() }


    /**
     * The location keys come from the bundle alone, so a URI-only link leaves them null.
     */
    @JvmField
    val locationKeyType = bundle?.getString("key_type")?.takeIf { it.isNotBlank() }
    @JvmField
    val locationKeySearched = bundle?.getString("key_searched")?.takeIf { it.isNotBlank() }
    @JvmField
    val locationKeyID = bundle?.getString("id_complementary")?.takeIf{ it.isNotBlank()}
}
