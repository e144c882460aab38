/*
 * Renders an HTML fragment as styled text in Compose by hosting a WebView through AndroidView. The
 * inline variant loads the fragment unchanged. Whenever a page finishes loading, it runs
 * JavaScript that appends a style element for margins, color, size, line height and optional
 * weight. The other variant builds a full document with that styling and an asset font, remembers
 * it per html value and loads it under the asset base URL.
 */
package com.syvovan.app.ui.composable

import android.os.Build
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import java.util.Locale

@Composable
fun SmallTextHtmlComposableInline(
    html: String,
    modifier: Modifier = Modifier,
    size: Int = 14,
    color: String = "Black",
    fontWeight: String? = null,
    lineHeight: String = "21"

) {

    // The factory runs once per view, so the client keeps the style values from the composition
    // that created it. Update reloads html on each recomposition, and each load triggers
    // onPageFinished again.
    AndroidView(modifier = modifier
        .zIndex(2F)
        .fillMaxWidth(),
        factory = { context ->
            WebView(context).apply {
                setBackgroundColor(Color.Transparent.hashCode())
                settings.javaScriptEnabled = true
                // Text styling is injected once the loaded document is ready
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String?) {
                        val weightCss = if (fontWeight != null) "font-weight: $fontWeight;" else ""
                        // lineHeight is a bare number here: size 14 and lineHeight 21 give
                        // font-size: 14px; line-height: 21px.
                        val css = "body { margin: 0; padding: 0; color: $color; font-size: ${size}px; " +
                            "line-height: ${lineHeight}px; $weightCss }"
                        view.evaluateJavascript(
                            "var s=document.createElement('style');s.innerHTML='$css';document.head.appendChild(s);",
                            null
                        )
                    }
                }
            }
        },
        update = { webView ->
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    )

}

@Composable
fun SmallTextHtmlComposable(
    html: String,
    modifier: Modifier = Modifier,
    size: Int = 14,
    color: String = "Black",
    lineHeight: String = "21px"

) {
    // Only html is a key, so a change to size, color or lineHeight alone does not rebuild the
    // document.
    val htmlState = remember(html) {
        val fontSize = size.toString()
        val hasBodyStart = html.lowercase(Locale.getDefault()).contains("<body>")
        val hasBodyEnd = html.lowercase(Locale.getDefault()).contains("</body")
        val fontFile = "file:///android_asset/creatodisplay.ttf"
        val fontFace = if (fontFile.isBlank()) null
        else "@font-face {font-family: 'CustomFont';src: url($fontFile);}"
        val colorCss = if (color.isBlank()) null else "color: $color;"
        val fontFamilyCss = if (fontFile.isBlank()) null else "font-family: CustomFont;"
        // Unlike the inline variant, lineHeight is used as given and must carry its unit: 14 and
        // 21px yield font-size: 14px;line-height: 21px;.
        val fontSizeCss = if (!fontSize.isNullOrBlank()) {
            "font-size: ${fontSize}px;line-height: $lineHeight;"
        } else {
            null
        }
        // Wrap the fragment in a styled document, adding body tags only where the fragment lacks them
        val bodyStart = if (!hasBodyStart) "<body style='font-family: CustomFont'>" else ""
        val bodyEnd = if (!hasBodyEnd) "</body></html>" else "</html>"
        mutableStateOf(
            "<!DOCTYPE html><html><head><style type=\"text/css\">${fontFace}body { margin: 0; padding: 0;" +
                "$colorCss $fontFamilyCss $fontSizeCss } </style></head>$bodyStart$html$bodyEnd"
        )
    }
    AndroidView(modifier = modifier
        .zIndex(2F)
        .fillMaxWidth(),
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(Color.Transparent.hashCode())
                if (Build.VERSION.SDK_INT >= 29) {
                    // forceDark exists from API 29; turning it off stops the WebView from
                    // darkening the page on its own.
                    settings.forceDark = WebSettings.FORCE_DARK_OFF
                }
                settings.javaScriptEnabled = true
            }
        },
        update = { webView ->
            webView.loadDataWithBaseURL("file:///android_asset/", htmlState.value, "text/html", "UTF-8", null)
        }
    )
}
