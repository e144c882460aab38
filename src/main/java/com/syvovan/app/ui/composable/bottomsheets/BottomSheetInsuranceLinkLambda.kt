/*
 * Opens the insurance record's link in a browser when invoked as a no-argument callback, doing
 * nothing when linkURL is null and showing a short translated error toast when the launch throws.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.widget.Toast

import com.syvovan.app.R
import com.syvovan.app.models.local.booking.InsuranceInfoType
import com.syvovan.app.utils.translation


// Every variant opens the insurance link the same way.
class BottomSheetInsuranceLinkLambda(val insurance: InsuranceInfoType, val context: Context, val variant: Int) : Function0<Unit> {
    override fun invoke() {
        val linkURL = insurance.linkURL
        if (linkURL != null) {
            val context = context
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // URLUtil.guessUrl turns a loose address into a full URL before parsing, and the
                // HTML type with the BROWSABLE category aims the intent at browser-capable
                // activities.
                intent.setDataAndType(Uri.parse(URLUtil.guessUrl(linkURL)), "text/html")
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                context.startActivity(intent)
            } catch (ex: Exception) {
                // Any exception, such as no activity matching the intent, ends here.
                Toast.makeText(
                    context,
                    translation(
                        context,
                        R.string.error_urlcant_open
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
