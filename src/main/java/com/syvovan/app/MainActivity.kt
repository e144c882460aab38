/*
 * Hosts the app's Compose UI and the web handling around it. onCreate forces light mode and an
 * edge-to-edge window, builds the shared MyWebChromeClient, prepares the Apple authorize URL, and
 * registers a receiver that turns cookie-category choices into a tracking flag and, when that flag
 * is on, into Batch user attributes. AppleWebViewClient runs either the Apple sign-in dialog or
 * the in-app browser. The dialog's redirect yields a code that requestForAccessToken exchanges off
 * the main thread, and the browser hands matching links to App.uriDeepLink. The file chooser parks
 * its callback in the companion's uploadMessage until onActivityResult completes it for request
 * code 100. onNewIntent and onResume feed App.uriDeepLink, which triggers a data reload, and
 * onResume also triggers an hourly product refresh.
 */
package com.syvovan.app

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.batch.android.Batch
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.GsonBuilder
import com.syvovan.app.models.local.User
import com.syvovan.app.ui.style.GeneralTheme
import com.syvovan.app.ui.views.loginLoader.reloadData
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.cookie.CookiePreferencesManager
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.ProductsViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import java.util.Date
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.math.abs
import kotlin.text.Regex
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModelForClass
import org.koin.compose.KoinContext
import java.io.IOException

class MainActivity : AppCompatActivity() {

    /**
     * Each view model is held by the ViewModelStore of App.getCurrentApp() rather than by this
     * activity. The Compose tree gets that same owner through LocalViewModelStoreOwner, so both
     * sides resolve to the same instances.
     */
    private val productViewModel: ProductViewModel by viewModelForClass(ProductViewModel::class, owner = App.getCurrentApp())
    private val productsViewModel: ProductsViewModel by viewModelForClass(ProductsViewModel::class, owner = App.getCurrentApp())
    private val launchViewModel: LaunchViewModel by viewModelForClass(LaunchViewModel::class, owner = App.getCurrentApp())
    private val thematicViewModel: ThematicViewModel by viewModelForClass(ThematicViewModel::class, owner = App.getCurrentApp())
    private val searchViewModel: SearchViewModel by viewModelForClass(SearchViewModel::class, owner = App.getCurrentApp())
    private val authViewModel: AuthViewModel by viewModelForClass(AuthViewModel::class, owner = App.getCurrentApp())
    private val exploreViewModel: ExploreViewModel by viewModelForClass(ExploreViewModel::class, owner = App.getCurrentApp())

    /**
     * Written by AppleWebViewClient.handleUrl from the redirect's code parameter; reading it
     * before a successful redirect throws UninitializedPropertyAccessException.
     */
    lateinit var appleAuthCode: String
    /**
     * Built once per onCreate with a fresh random state value and loaded by
     * setupAppleWebviewDialog.
     */
    lateinit var appleAuthURLFull: String
    lateinit var appleClientSecret: String
    /**
     * Replaced on every setupAppleWebviewDialog call, so the kind 0 client dismisses only the most
     * recently shown dialog.
     */
    lateinit var appledialog: Dialog

    /**
     * Assigned and registered in onCreate and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    lateinit var categoryReceiver : BroadcastReceiver

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // 100 is the request code MyWebChromeClient passes to startActivityForResult. parseResult
        // turns the chooser result into the URI array for the page's file input, or null when the
        // user cancels.
        if (requestCode == 100) {
            // With no pending callback the result is dropped, and because of this early return
            // super.onActivityResult is not called either.
            if (null == uploadMessage)
                return
            uploadMessage!!.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    intent
                )
            )
            // Cleared so the same callback is never answered twice and the next chooser starts
            // fresh.
            uploadMessage = null
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * One client serves two modes chosen by kind: 0 is the Apple sign-in dialog and 2 is the
     * in-app browser. Each constructor sets only one lateinit field. A
     * kind must be paired with the constructor that sets the field its branches read, or access
     * throws UninitializedPropertyAccessException.
     */
    class AppleWebViewClient : WebViewClient {

        /**
         * Set only by the MutableState constructor, and read by checkPageFinished and by the non-0
         * branch of onPageFinished.
         */
        private lateinit var isLoading: MutableState<Boolean>
        /**
         * Set only by the MainActivity constructor, and read by the kind 0 branches and by
         * handleUrl.
         */
        private lateinit var activity : MainActivity
        private var kind = 0
        /**
         * Limits checkPageFinished to one reload per client instance. It is never reset, so a
         * later empty PDF page in the same client gets no retry.
         */
        private var pageReloaded = false

        constructor(
            isLoading : MutableState<Boolean>,
            kind : Int
        ) : super() {
            this.isLoading = isLoading
            this.kind = kind
        }

        constructor(
            activity : MainActivity,
            kind : Int
        ) : super() {
            this.activity = activity
            this.kind = kind
        }


        override fun onLoadResource(view: WebView?, url: String?) {

            when(kind) {
                2 -> {
                    return
                }
            }
            return super.onLoadResource(view, url)

        }
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            when(kind) {
                else -> {
                    super.onPageStarted(view, url, favicon)
                }
            }

        }

        // Retries once while the page still has no content, then stops the loading state
        fun checkPageFinished(webView: WebView) {
            // Worked case: on the first call with contentHeight 0, the page reloads at 2000 ms and
            // is checked again at 2500 ms. On that second check pageReloaded is true, so the else
            // branch clears isLoading even if the page is still empty.
            if (webView.contentHeight == 0 && !pageReloaded) {
                pageReloaded = true
                webView.postDelayed({ webView.reload() }, 2000)
                webView.postDelayed({ checkPageFinished(webView) }, 2500)
            } else {
                isLoading.value = false
            }
        }

        /**
         * Reads only the query string. success=true stores the code and client secret and starts
         * the token exchange, success=false only logs, and a missing or other value does nothing.
         */
        fun handleUrl(url: String?) {

            val returnedURL = Uri.parse(url)
            val successOrFailure = returnedURL.getQueryParameter("success")
            if (successOrFailure == "true") {
                // A missing code becomes an empty string, which is still stored and sent in the
                // token request.
                val code = returnedURL.getQueryParameter("code")?: ""
                activity.appleAuthCode = code
                Log.i("Apple Code: ", "<redacted>")

                val clientSecret = returnedURL.getQueryParameter("client_secret")?: ""
                activity.appleClientSecret = clientSecret
                Log.i("Apple Client Secret: ", "<redacted>")
                // The name and email parameters are logged only when the text email appears
                // anywhere in the URL.
                if (url!!.contains("email")) {
                    Log.i("Apple User First Name: ", returnedURL.getQueryParameter("first_name")?: "")
                    Log.i("Apple User Middle Name: ", returnedURL.getQueryParameter("middle_name")?: "")
                    Log.i("Apple User Last Name: ", returnedURL.getQueryParameter("last_name")?: "")
                    Log.i("Apple User Email: ", returnedURL.getQueryParameter("email") ?: "Not exists")
                }
                val prefs = activity.getPreferences(Context.MODE_PRIVATE)
                // Persisted through PrefsUtils under client_secret, in addition to being held on
                // the activity field.
                PrefsUtils.writeString("client_secret", activity.appleClientSecret)
                // Form body for the authorization_code grant. Its redirect_uri matches the one in
                // appleAuthURLFull, and values are appended exactly as getQueryParameter decoded
                // them.
                val postParameters =
                    "grant_type=authorization_code&code=" + activity.appleAuthCode + "&redirect_uri=https://www.travelclub-fr.example/apple_signin_redirect" +
                            "&client_id=YOUR_APPLE_SERVICES_ID&client_secret=" + activity.appleClientSecret

                // The blocking OkHttp call runs on Dispatchers.Default, away from the WebView
                // callback thread. The scope is not tied to the activity, so the request continues
                // even if the activity is destroyed.
                CoroutineScope(Dispatchers.Default).launch {
                    requestForAccessToken(activity, postParameters)
                }
            } else if (successOrFailure == "false") {
                Log.e("ERROR", "We couldn't get the Auth Code")
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            when(kind) {
                // Returns true for every request, so links never navigate the dialog's WebView.
                // Only the redirect URL is acted on, and the dialog closes once that URL carries
                // success=.
                0 -> {
                    if (request?.url.toString().startsWith("https://www.travelclub-fr.example/apple_signin_redirect")) {
                        handleUrl(request?.url.toString())
                        if (request != null && request.url.toString().contains("success=")) {
                            activity.appledialog.dismiss()
                        }
                    }
                    return true
                }
                // In-app browser: a URL matching a deep-link pattern goes to the app through
                // App.uriDeepLink and is not loaded; any other URL is loaded in this same WebView
                // and still consumed.
                2 -> {
                    Log.e("WEBVIEW", "override loading")
                    val url = request!!.url.toString()
                    // Alternation of accepted scheme-and-host prefixes with escaped dots, inserted
                    // into each pattern below as a non-capturing group.
                    val hosts = "www://travelclub\\.example|https://www\\.travelclub-uk\\.example|http://www\\.travelclub-fr\\.example|http://www\\.travelclub\\.example|https://www\\.travelclub\\.example|https://www\\.travelclub\\.example/fr|https://www\\.travelclub\\.example/en|https://www\\.travelclub-fr\\.example|https://www\\.travelclub-es\\.example|https://www\\.travelclub-be\\.example|https://www\\.travelclub-ch\\.example|https://www\\.travelclub-de\\.example|https://www\\.travelnight-fr\\.example|https://www\\.travelnight\\.example|https://m2\\.travelclub\\.example"
                    // Links that open in the app as deep links
                    val deepLinkPatterns = listOf(
                        "^(?:$hosts)\\/([^\\/]+)\\/(\\d+)(\\?.*)?$",
                        "^(?:$hosts)\\/([^\\/]+)\\/(\\d+)\\/([^\\/]+)(\\?.*)?$",
                        "^(?:$hosts)\\/([^\\/]+)\\/(\\d+)\\/(\\?.*)?$",
                        "^(?:$hosts)\\/fr\\/([^\\/]+)\\/(\\d+)(\\?.*)?$",
                        "^(?:$hosts)\\/en\\/([^\\/]+)\\/(\\d+)(\\?.*)?$"
                    )
                    // Example: a listed host followed by /hotel/123?x=1 matches the first pattern
                    // (a segment, a numeric segment, an optional query). The same host with
                    // /hotel/abc matches none and is loaded normally. The patterns are compiled
                    // again on every call.
                    if (deepLinkPatterns.any { Regex(it).matches(url) }) {
                        Log.e("WEBVIEW", "override loading match")
                        App.uriDeepLink.value = request.url.toString()
                        // lastUriDeepLink is cleared together with each new uriDeepLink, the same
                        // pairing onNewIntent uses.
                        App.lastUriDeepLink.value = ""
                        return true
                    }
                    Log.e("WEBVIEW", "override loading no match")
                    view?.loadUrl(request.url.toString())
                    return true
                }
            }

            // Any kind other than 0 or 2 keeps the default behaviour.
            return super.shouldOverrideUrlLoading(view, request)

        }

        /**
         * This String overload behaves differently from the request overload. Kind 0 returns false
         * for non-redirect URLs so they load, and kind 2 gets the default behaviour instead of
         * deep-link routing.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            when(kind) {
                0 -> {
                    if(url.startsWith("https://www.travelclub-fr.example/apple_signin_redirect")) {
                        handleUrl(url)
                        if(url.contains("success=")){
                            activity.appledialog.dismiss()
                        }
                        return true
                    }
                    return false
                }
            }

            return super.shouldOverrideUrlLoading(view, url)

        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            when(kind) {
                2 -> {
                    super.onReceivedError(view, request, error)
                    return
                }
                else -> {
                    return super.onReceivedError(view, request, error)
                }
            }
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

            when(kind) {
                else -> {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }
            }

        }

        override fun onPageFinished(webView: WebView?, url: String?) {

            when(kind) {
                // Kind 0 resizes the dialog's WebView to 90% of the visible window height; for
                // example, a 2000 px frame gives 1800 px. This branch never touches isLoading,
                // which the kind 0 constructor leaves unset.
                0 -> {
                    super.onPageFinished(webView, url)
                    val frameRect = android.graphics.Rect()
                    activity.window.decorView.getWindowVisibleDisplayFrame(frameRect)
                    val lp: ViewGroup.LayoutParams? = webView?.layoutParams
                    lp?.let { it ->
                        it.height = (frameRect.height() * 0.9f).toInt()
                    }
                    // Reassigning layoutParams is what makes the view lay itself out again with
                    // the new height.
                    webView?.layoutParams = lp
                }
                else -> {
                    // Other kinds: a URL ending in .pdf goes through the one-time retry in
                    // checkPageFinished, and any other URL clears isLoading at once. A null url
                    // leaves isLoading unchanged.
                    url?.let {
                        if (it.endsWith(".pdf")) {
                            checkPageFinished(webView!!)
                        } else {
                            isLoading.value = false
                        }
                    }
                    super.onPageFinished(webView, url)
                }
            }

        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {

            when(kind) {
                2 -> {
                    super.onReceivedSslError(view, handler, error)
                }
                else -> {
                    super.onReceivedSslError(view, handler, error)
                }
            }

        }

    }

    /**
     * Kind 0 requires activityDetail to be a MainActivity. Otherwise the cast throws
     * ClassCastException.
     */
    class MyWebChromeClient(private var activityDetail: KeyEvent.Callback,
                            private var kind: Int
    ) : WebChromeClient() {

        /**
         * Non-null only for kind 0, and dereferenced with !! in the kind 0 branch of
         * onShowFileChooser.
         */
        private var activity : MainActivity? = null

        init {
            when(kind) {
                0 -> activity = activityDetail as MainActivity
            }
        }
        override fun onShowFileChooser(
            mWebView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {

            when(kind) {
                0 -> {
                    // A chooser that is still pending is answered with null, which cancels it,
                    // before the new callback takes its place.
                    if (null != uploadMessage) {
                        uploadMessage!!.onReceiveValue(null)
                        uploadMessage = null
                    }
                    uploadMessage = filePathCallback
                    val intent = fileChooserParams.createIntent()
                    try {
                        // onActivityResult checks for request code 100. If starting the chooser
                        // throws, the stored callback is dropped and false tells the WebView that
                        // this client will not invoke it.
                        activity!!.startActivityForResult(intent, 100)
                    } catch (e: Exception) {
                        uploadMessage = null
                        return false
                    }
                    return true
                }
                else -> return super.onShowFileChooser(mWebView, filePathCallback, fileChooserParams)
            }

        }

        override fun getDefaultVideoPoster(): Bitmap? {
            when(kind) {
                else -> {
                    return super.getDefaultVideoPoster()
                }
            }

        }


        override fun onShowCustomView(view: View, callback: CustomViewCallback) {

            when(kind) {
                else -> {
                    super.onShowCustomView(view, callback)
                }
            }

        }

        override fun onHideCustomView() {

            when(kind) {
                else -> {
                    super.onHideCustomView()
                }
            }

        }
    }

    companion object {
        /**
         * Static state shared by onActivityResult and MyWebChromeClient, so only one file-chooser
         * callback can be pending at a time across all instances.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var myWebChromeClient: MyWebChromeClient
        var uploadMessage: ValueCallback<Array<Uri>>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Random per activity creation and sent as the state parameter of the authorize URL.
        val deviceState : String = UUID.randomUUID().toString()
        // Forces light mode. The check skips setDefaultNightMode when the mode is already
        // MODE_NIGHT_NO, because changing it can recreate activities.
        if (AppCompatDelegate.getDefaultNightMode()
            != AppCompatDelegate.MODE_NIGHT_NO
        ) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        val user = PrefsUtils.readString("user", "user")
        Log.d("VC","oncreate main activity $user")


        // Kind 0 binds the client to this activity, so the shared instance is rebuilt on every
        // onCreate.
        myWebChromeClient = MyWebChromeClient(this, 0)

        // response_mode=form_post has Apple post the result to the redirect URI, and state carries
        // deviceState.
        appleAuthURLFull = "https://appleid.apple.com/auth/authorize" +
                "?client_id=YOUR_APPLE_SERVICES_ID&redirect_uri=https://www.travelclub-fr.example/apple_signin_redirect&response_type=code&scope=name%20email&response_mode=form_post&state=$deviceState"

        val window: Window = window
        // Lets content draw behind a transparent status bar. With decor fitting turned off, insets
        // come through ProvideWindowInsets in the Compose tree.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.Transparent.hashCode()
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)

        setContent {
            val systemUiController = rememberSystemUiController()
            // Dark status-bar icons to go with the light theme forced above.
            systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true)
            ProvideWindowInsets {
                // The running Koin, not the first one a composition saw (Koin is restarted between tests)
                GeneralTheme(darkTheme = false) { KoinContext {
                    // The same App owner the view-model fields use, so screens get the instances
                    // that onResume passes to reloadData.
                    CompositionLocalProvider(LocalViewModelStoreOwner provides App.getCurrentApp()) {
                        // Passed as a lambda, so MainScreenView can open the Apple sign-in dialog
                        // through this activity without holding a reference to it.
                        MainScreenView(
                            setupAppleWebviewDialog = { setupAppleWebviewDialog() }
                        )
                    }
                } }
            }
        }


        // On each broadcast, a stored user has their current cookie-category choice written as the
        // tracking flag; otherwise tracking is forced off. With tracking on and a stored user, the
        // user's profile is sent to Batch as an identifier plus attributes.
        categoryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                if ((PrefsUtils.readString("user", null) != "user")) {
                    val prefs =
                        CookiePreferencesManager(context)
                    // The stored choice sets "tracking" before it is read below.
                    runBlocking {
                        ReceiveCategoryCollector.emit(prefs.categoryPreferences.first())
                    }
                } else{
                    // Without a stored user tracking is off, so nothing is sent to Batch.
                    PrefsUtils.writeBoolean("tracking", false)
                }

                val cat = PrefsUtils.readBoolean("tracking")
                Log.e("BATCH", "here ${PrefsUtils.readBoolean("tracking")}")

                if(cat) {
                    Log.e("BATCH", "OPTin")
                    if ((PrefsUtils.readString("user", null) != "user")) {
                        // The stored user JSON is parsed with Gson. A missing field is sent as an
                        // empty string rather than skipped.
                        val gson = GsonBuilder().create()
                        val userLocal = gson.fromJson(
                            PrefsUtils.readString("user", null),
                            User::class.java
                        )
                        // The identifier and all attributes go through one editor and are
                        // committed together by save.
                        Batch.User.editor()
                            .setIdentifier(
                                userLocal?.uuid?:""
                            )
                            .setAttribute(
                                "firstname",
                                userLocal?.firstName?:""
                            )
                            .setAttribute("signup_date",
                                userLocal?.acceptance?.acceptanceTimestamp?:""
                            )
                            .setAttribute("user_category",
                                userLocal?.userStats?.memberStatus?:""
                            )
                            .setAttribute("birthday",
                                userLocal?.birthDate?:""
                            )
                            .setAttribute("country",
                                userLocal?.country?:""
                            )
                            .setAttribute("is_optin_email", userLocal?.acceptance?.acceptance?:"")
                            .save()
                    }
                } else {
                    Log.e("BATCH", "OPTout")
                }

            }
        }

        // Receives the action named by ReceiveCategoryCollector.CATEGORY_KEY; onDestroy
        // unregisters it.
        registerReceiver(categoryReceiver, IntentFilter(ReceiveCategoryCollector.CATEGORY_KEY), 4);


    }

    // The Apple sign-in page in a dialog; AppleWebViewClient kind 0 handles its redirect.
    @SuppressLint("SetJavaScriptEnabled")
    fun setupAppleWebviewDialog() {
        // Each call creates a new dialog and WebView, and the kind 0 client reads the redirect and
        // dismisses appledialog.
        appledialog = Dialog(this)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = AppleWebViewClient(this, 0)
        webView.loadUrl(appleAuthURLFull)
        appledialog.setContentView(webView)
        appledialog.show()
    }

    override fun onDestroy() {
        // onCreate always registers the receiver, so it is registered by the time this runs; the
        // receiver is removed before super.
        unregisterReceiver(categoryReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        Log.i("INTENT ", "new intent here")
        val baseSubStringUUID = "#Intent"
        App.uriDeepLink.value =
            intent.toUri(0)?.substringBefore(baseSubStringUUID) ?: ""
        App.lastUriDeepLink.value = ""
        super.onNewIntent(intent)
        // Batch receives the intent after the deep link has been stored.
        Batch.onNewIntent(this, intent)
    }

    override fun onResume() {
        super.onResume()
        val baseSubStringUUID = "#Intent"
        val userID = PrefsUtils.readString("user", "user")

        Log.d("VC","onResume main activity ${App.uriDeepLink.value} / $userID")


        // With no pending deep link, the launch intent supplies one. Data is reloaded for a link
        // then set, the launch intent's included: a link skips the login loader that loads it.
        if (App.uriDeepLink.value.isBlank()) {
            App.uriDeepLink.value =
                this.intent?.toUri(0)?.substringBefore(baseSubStringUUID) ?: ""
        }
        if (App.uriDeepLink.value.isNotBlank()) {
            reloadData(
                withLanguageBackendUpdate = true,
                authViewModel,
                launchViewModel,
                productsViewModel,
                productViewModel,
                thematicViewModel,
                searchViewModel,
                exploreViewModel,
            )
        }
        // Worked case: a stored 1000 s and a current 4700 s differ by 3700, which is above 3600,
        // so loadProduct is set and 4700 is stored. abs also triggers the refresh when the stored
        // time lies more than an hour in the future.
        val timestamp = PrefsUtils.readLong("product_timestamp")
        val now = Date().time / 1000
        if(abs(now - timestamp) > 3600){
            App.loadProduct.value = true
            PrefsUtils.writeLong("product_timestamp", now)
        }
    }

}

// Exchanges the Apple authorization code for tokens; a failed exchange shows the login error.
fun requestForAccessToken(activity: MainActivity, postParameters: String) {
    // Makes a blocking OkHttp call, so the caller must already be off the main thread, as
    // handleUrl ensures.
    val request = Request.Builder()
        .url("https://appleid.apple.com/auth/token")
        .post(postParameters.toRequestBody("application/x-www-form-urlencoded".toMediaType()))
        .build()
    try {
        // use closes the response on every path, and the body is read before the status is
        // checked.
        OkHttpClient().newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            // A non-2xx status lands in the same catch as network and JSON errors.
            if (!response.isSuccessful) throw IOException("Apple token request failed: ${response.code}")
            val json = JSONObject(body)
            // optString gives an empty string for an absent key, so a success response without
            // tokens still overwrites the stored values.
            PrefsUtils.writeString("apple_access_token", json.optString("access_token"))
            PrefsUtils.writeString("apple_id_token", json.optString("id_token"))
        }
    } catch (e: Exception) {
        Log.e("ERROR", "Apple token request: $e")
        // Any failure, whether network, status or parsing, shows AlertType.LoginError and leaves
        // both token preferences unwritten.
        App.alertType.value = AlertType.LoginError
    }
}
