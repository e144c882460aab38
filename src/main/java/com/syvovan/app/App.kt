package com.syvovan.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.analytics.Tracker
import com.melvarel.sdk.SMEventActionEnum
import com.melvarel.sdk.SMEventUserLogin
import com.melvarel.sdk.SMManager
import com.syvovan.app.clients.AntidotClient
import com.syvovan.app.clients.OrchestraClient
import com.syvovan.app.clients.SyvovanApiClient
import com.syvovan.app.helpers.AppConfigHelper
import com.syvovan.app.helpers.LocationHelper
import com.syvovan.app.helpers.TrackingHelper
import com.syvovan.app.utils.MigrationHandler
import com.syvovan.app.di.appModule
import com.syvovan.app.utils.DeeplinkParameters
import com.syvovan.app.utils.TrackingUtil
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import io.brivalix.Brivalix
import io.realm.Realm
import io.realm.RealmConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Hashtable
import java.util.Locale

/** The Apple sign-in dialog callback that MainActivity hands to the screens. */
typealias AppSetupKoin = () -> Unit
typealias AppSetupKoinAction = () -> Unit

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class App : MultiDexApplication(), TrackingUtil.Companion.OnConversionInfoReceivedListener, ViewModelStoreOwner {

    companion object {
        val alertType: MutableState<AlertType> = mutableStateOf(AlertType.NULL)
        val alertCustomMessage: MutableState<String> = mutableStateOf("")
        val statusBarHeight: MutableState<Int> = mutableStateOf(0)
        val uriDeepLink: MutableState<String> = mutableStateOf("")
        val lastUriDeepLink: MutableState<String> = mutableStateOf("")
        val showNavBar: MutableState<Boolean> = mutableStateOf(true)
        val appLang: MutableState<Languages> = mutableStateOf(Languages.NULL)
        val booleanFocusMap: MutableState<Boolean> = mutableStateOf(false)
        val loadProduct: MutableState<Boolean> = mutableStateOf(false)
        val dataLoadedFromFirstLaunch: MutableState<Boolean> = mutableStateOf(false)
        val firstLaunch: MutableState<Boolean> = mutableStateOf(true)
        val fromBack: MutableState<Boolean> = mutableStateOf(false)
        val showLoaderProduct: MutableState<Boolean> = mutableStateOf(false)
        val isSearchInMap: MutableState<Boolean> = mutableStateOf(false)
        val lastProductTracked: MutableState<String> = mutableStateOf("")
        val listProductPlannedRegister: SnapshotStateList<Int> = mutableStateListOf()
        var LastLogin: String = ""
        var tracking: Boolean = false

        private var currentActivity: WeakReference<Activity>? = null

        private lateinit var currentApp: App

        /** The running application, as the older View version's code reaches it. */
        @JvmStatic
        fun getCurrentApp(): App = currentApp

        fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.dataStore

        fun getActivity(): Activity? = currentActivity?.get()

        /**
         * Applies a search deep link to the sales list: its thematic and stay type become filters,
         * its destination, location key and date the search parameters, then the list reloads.
         * A blank link changes nothing.
         */
        fun handleDeeplink(
            context: Context,
            launchViewModel: LaunchViewModel,
            searchViewModel: SearchViewModel,
            deeplinkString: String?,
            thematicViewModel: ThematicViewModel,
            coroutineScope: CoroutineScope,
            deeplinkParameters: MutableState<DeeplinkParameters>
        ) {
            if (deeplinkString.isNullOrBlank()) return
            val parameters = deeplinkParameters.value
            coroutineScope.launch {
                searchViewModel.clearFilter()
                parameters.thematicCode?.let { thematicViewModel.getThematicCriteriaByCode(it) }?.let { searchViewModel.addFilter(it) }
                parameters.stayType?.let { launchViewModel.getCriteriaByCode(it) }?.let { searchViewModel.addFilter(it) }
                searchViewModel.setDestination(parameters.destination)
                searchViewModel.setSearchBarText(parameters.destination)
                if (parameters.locationKeyType != null && parameters.locationKeySearched != null) {
                    searchViewModel.setLocationKey("${parameters.locationKeyType}.${parameters.locationKeySearched}")
                } else searchViewModel.removeAllLocationKey() // no place of the last search stays under the cleared bar
                // A date the link gives in no known layout leaves the search without a date.
                try {
                    parameters.date?.let { searchViewModel.setDate(it) } ?: searchViewModel.removeDate()
                } catch (e: ParseException) {
                    searchViewModel.removeDate()
                }
                searchViewModel.getRemoteProductsIds()
            }
        }
    }

    /**
     * The store of the app's screens' view models. Koin keeps the shared ones (its singles) for the app's
     * life, so no activity's end may clear them: an activity's own store would cancel their viewModelScope.
     */
    override val viewModelStore = ViewModelStore()

    /** The older View version's database (Realm.getDefaultInstance()). */
    lateinit var realm: Realm
        private set

    /** The older View version's Google Analytics tracker. */
    val defaultTracker: Tracker by lazy { Tracker() }

    /** The older View version's sign-in: the push SDK gets the user's login event. */
    fun sendLogin(email: String?, hashtag: String?) = sendUserEvent(SMEventActionEnum.UserLogin, email, hashtag)

    /** The older View version's sign-up: the push SDK gets the user's registration event. */
    fun sendRegister(email: String?, hashtag: String?) = sendUserEvent(SMEventActionEnum.UserRegistration, email, hashtag)

    private fun sendUserEvent(action: SMEventActionEnum, email: String?, hashtag: String?) {
        val data = Hashtable<String, String>()
        hashtag?.let { data["hashtag"] = it }
        SMManager.sendSMEvent(SMEventUserLogin(email, data, null).apply { Action = action })
    }

    override fun onCreate() {
        super.onCreate()
        currentApp = this
        com.syvovan.app.utils.app = this
        com.syvovan.app.utils.appContext = this
        com.syvovan.app.utils.conversionInfoReceivedListener = this
        TrackingUtil.conversionInfoReceivedListener = this
        Brivalix.context = this
        Brivalix.getInstance().notificationConfig.primaryActivityClass = MainActivity::class.java
        Brivalix.getInstance().notificationConfig.icon = R.drawable.notification_logo
        Brivalix.getInstance().initialize()

        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("AIzaLocalBuildWithoutAFirebaseProject00")
                    .setProjectId("travel-deals-local")
                    .build()
            )
        }
        val analytics = FirebaseAnalytics.getInstance(this)
        com.syvovan.app.utils.mFirebaseAnalytics = analytics
        TrackingUtil.mFirebaseAnalytics = analytics
        com.syvovan.app.utils.firebaseCrashlytics = FirebaseCrashlytics.getInstance()

        // The older View version: its database (MigrationHandler's steps lead to schema 11), its
        // clients and the helpers its screens reach through getInstance().
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().schemaVersion(11).migration(MigrationHandler()).build())
        realm = Realm.getDefaultInstance()
        SyvovanApiClient.createInstance(this)
        AntidotClient.createInstance(this)
        OrchestraClient.createInstance(this)
        TrackingHelper.createInstance(this)
        AppConfigHelper.createInstance(this)
        LocationHelper.createInstance(this)

        val clickFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
        val brivalixFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val birthFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        com.syvovan.app.utils.clickDateFormatter = clickFormatter
        com.syvovan.app.utils.brivalixClickDateFormatter = brivalixFormatter
        com.syvovan.app.utils.serverBirthDateFormatter = birthFormatter
        TrackingUtil.clickDateFormatter = clickFormatter
        TrackingUtil.brivalixClickDateFormatter = brivalixFormatter
        TrackingUtil.serverBirthDateFormatter = birthFormatter

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = WeakReference(activity)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity?.get() === activity) currentActivity = null
            }
        })

        setupKoin()

        // the embedded push and in-app message SDK; the notifications it shows open MainActivity
        SMManager.NOTIFICATION_ACTIVITY = MainActivity::class.java
        SMManager.getInstance().start(this)
    }

    private fun setupKoin() {
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@App)
                modules(appModule)
            }
        }
    }
}
