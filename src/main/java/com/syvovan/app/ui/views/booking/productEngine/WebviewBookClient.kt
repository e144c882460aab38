/*
 * Steers navigation in the booking WebView and reports loading state through isLoading, which
 * BookingWebview uses to show its loader. A back-prefixed address pops the navigation stack, and
 * static-host addresses go to an external viewer. The Android bridge stays attached only while the
 * target matches the base url's scheme and host.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.utils.translation

class WebviewBookClient(private val url:String, private val navController: NavHostController, private val context:Context, private val isLoading: (Boolean) -> Unit):
    WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
       Log.d("VC","shouldoverrideurlloading : "+request)
        // These tests use the constructor url, not the request, so one client takes the same
        // branch on every navigation.
        if (url.startsWith("https://native_back/")){
            navController.popBackStack()
        }else{
            if (url.contains("static.bookingsite.example")){
                try{
                    // Inside its own initializer, url still names the property, so the constructor
                    // address is opened.
                    val url = Uri.parse(URLUtil.guessUrl(url))
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(
                        url, "text/html"
                    )
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    context.startActivity(intent)
                }catch (_:Exception ) {
                    Toast.makeText(context,context.translation(R.string.error_urlcant_open),
                        Toast.LENGTH_SHORT).show()
                }
            }else {
                    if (view != null) {
                        if (isBookingPage(request?.url)) {
                            view.addJavascriptInterface(WebAppInterface(context), "Android")
                        } else {
                            view.removeJavascriptInterface("Android")
                        }
                    }

            }
        }

        // The default returns false, so the WebView still loads the request after any branch.
        return super.shouldOverrideUrlLoading(view, request)
    }

    private fun isBookingPage(target: Uri?): Boolean {
        val base = Uri.parse(url)
        val host = base.host ?: return false
        return target != null &&
            target.scheme.equals(base.scheme, ignoreCase = true) &&
            target.host.equals(host, ignoreCase = true)
    }


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // Here url is the started page's address, not the property.
        if (url?.startsWith("https://native_back/") == true){
            navController.popBackStack()
        }else{
      if (url?.contains("static.bookingsite.example") == true){
          if (view != null) {
              view.goBack()
          }
          try{
              val unknownUrl = Uri.parse(URLUtil.guessUrl(url))
              val openUrl = Intent(Intent.ACTION_VIEW)
              openUrl.setDataAndType(
                  unknownUrl, "text/html"
              )
              openUrl.addCategory(Intent.CATEGORY_BROWSABLE)
              context.startActivity(openUrl)
          }catch (_:Exception ) {
              Toast.makeText(context,context.translation(R.string.error_urlcant_open), Toast.LENGTH_SHORT).show()
          }


      }

        }
        // Reported on every start, even after a pop or external open; onPageFinished clears it.
        isLoading(true)
        Log.d("VC","on page started : "+url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.d("VC","on page finished : "+url)
        isLoading(false)
    }
}
