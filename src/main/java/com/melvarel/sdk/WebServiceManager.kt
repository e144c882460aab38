/*
 * Sends analytics events and device registration to a web service and builds push notifications
 * from incoming messages. An event goes from sendEvent to prepareEventRequest, which builds a path
 * and parameter map, then to convertParams for JSON, into the shared events cache and finally to
 * genericCall, which hands it to WebServiceCaller. genericCall holds every request back until the
 * first SetInfo has been sent, and retry later resends cached events marked Failed.
 * displayNotification builds a NotificationCompat builder with intents from getPendingIntent, then
 * either shows the notification at once or hands it to a media download. The two untyped fields
 * hold different objects depending on the constructor and on which methods have run.
 */
package com.melvarel.sdk

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.GsonBuilder

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

/**
 * Instances are created either by role id or with a URL segment and a callback, and the untyped
 * fields are read back with casts that match the role in use.
 */
class WebServiceManager {
	// Selects which role this instance plays; the two fields below hold role-specific state
	@JvmField
	val classId: Int

	@JvmField
	var deviceManager: Any? = null

	@JvmField
	var storageManager: Any? = null

	/**
	 * For role 1 the deviceManager field holds a fixed string, which getHttpURLConnection later
	 * inserts into the request URL.
	 */
	constructor(classId: Int) {
		this.classId = classId
		if (classId == 1)
			deviceManager = "SMChannel002"
	}

	constructor(deviceManager: String, storageManager: SMCallback) {
		this.classId = 2
		this.storageManager = storageManager
		this.deviceManager = deviceManager
	}

	/**
	 * Creates a DeviceManager on first use and caches it in the shared field, so later calls reuse
	 * the same instance.
	 */
	fun getDeviceManager(): DeviceManager = (deviceManager as DeviceManager?) ?: DeviceManager(0).also {
		deviceManager = it
	}

	/**
	 * Builds the URL by joining the base address, the string in deviceManager, the device id and
	 * the relative path, then wraps the connection for Firebase performance monitoring.
	 */
	@Throws(IOException::class)
	fun getHttpURLConnection(url: String, deviceId: String) =
		FirebasePerfUrlConnection.instrument(URL("${SMManager.WEB_SERVICE_URL}${deviceManager as String?}$deviceId$url").openConnection()) as HttpURLConnection

	fun getSMManager(): SMManager = SMManager.INSTANCE

	/**
	 * A button whose action is 13 opens its value as a URI, and every other case opens the SDK's
	 * notification activity. The request code keeps each button's intent separate from the main
	 * one.
	 */
	fun getPendingIntent(context: Context, pendingForButton: Boolean, requestCode: Int, smButton: SMNotificationButton?, message: NotificationMessage, extras: Bundle?): PendingIntent {
		val intent = Intent()
		if (smButton != null && smButton.action == 13) {
			intent.action = Intent.ACTION_VIEW
			intent.data = Uri.parse(smButton.value)
		} else
			intent.setClass(context, SMManager.NOTIFICATION_ACTIVITY)

		if (pendingForButton && smButton != null)
			intent.putExtra("buttonId", smButton.id)
		// Because || binds looser than &&, the main tap with no display type gives true, a button
		// tap with no display type gives false, and ShowDialog gives true in both cases.
		intent.putExtra("DisplayMessage", !pendingForButton && message.displayType == null || message.displayType == NotificationMessage.DisplayType.ShowDialog)
		intent.putExtra("NotificationId", message.id)
		extras?.let { intent.putExtras(it) }
		intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

		// When refs is zero, the intent is wrapped in a synthetic back stack from
		// TaskStackBuilder. Both branches are one-shot and immutable, so each intent fires only
		// once.
		return if (getSMManager().applicationStateHandler.refs == 0)
			TaskStackBuilder.create(context).run {
				addNextIntentWithParentStack(intent)
				getPendingIntent(requestCode, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
			}!!
		else
			PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
	}

	fun sendEvent(context: Context, action: SMEventAction) {
		sendEvent(context, action, false)
	}

	/**
	 * Does nothing until the SDK has started correctly. Only a first attempt that is not the
	 * initial SetInfo is added to the cache, which stops retries from being cached twice. When
	 * genericCall refuses to send, the event is marked Failed so retry picks it up.
	 */
	fun sendEvent(context: Context, smEvent: SMEvent, isRetry: Boolean) {
		if (!getSMManager().correctlyStarted) {
			return
		}
		val smAction: SMEventActionEnum = smEvent.Action
		val (path, params, isSetInfo) = prepareEventRequest(context, smAction, smEvent)
		val post = convertParams(params)
		if (!isRetry && !isSetInfo)
			cacheAndStoreEvent(context, smEvent)
		if (!genericCall(context, path, "POST", post, smAction.toString(), PushManagerCallback(this, context, smEvent), "", isSetInfo))
			smEvent.status = SMEvent.Status.Failed
	}

	private data class EventRequestParams(
		val path: String,
		val params: Map<String, Any?>,
		val isSetInfo: Boolean
	)

	/**
	 * Sets up StorageManager lazily, fills action-specific fields and picks a path. Some region,
	 * trigger and media actions throw instead of building a request. The common fields written
	 * after the when override any earlier keys with the same names.
	 */
	private fun prepareEventRequest(context: Context, action: SMEventActionEnum, smEvent: SMEvent): EventRequestParams {
		if (storageManager as StorageManager? == null)
			storageManager = StorageManager()
		val deviceManager = getDeviceManager()

		val params = mutableMapOf<String, Any?>()
		smEvent.Data?.let {
			params["Data"] = it
		}

		var isSetInfo = false
		val path = when (action) {
			SMEventActionEnum.ClickButtonCancel,
			SMEventActionEnum.MediaEvent,
			SMEventActionEnum.ClickButton -> {
				if (action == SMEventActionEnum.ClickButton) {
					// ClickButton and ClickButtonCancel are both cast to SMEventButtonClick, so
					// the caller must pass that subtype for these actions.
					params["BtnLabel"] = (smEvent as SMEventButtonClick).BtnLabel
				} else if (action == SMEventActionEnum.MediaEvent) {
					throw RuntimeException("This method is not supposed to be called for a MediaEvent")
				}

				val btnData = (smEvent as SMEventButtonClick).BtnData
				if (btnData != null) {
					params["BtnData"] = btnData
				}
				params["BtnID"] = smEvent.BtnID

				val smEventAction = smEvent as SMEventAction
				params["PushID"] = smEventAction.PushID
				when (smEventAction.MessageType) {
					BaseMessage.LogicalType.inAppMessage -> {
						params["IsIAM"] = true
					}
					BaseMessage.LogicalType.inAppContent -> {
						params["IsIAC"] = true
						if (action == SMEventActionEnum.PushOpened) {
							(smEventAction as SMEventPushOpened).displayMode?.let {
								params["DisplayMode"] = it.ordinal
							}
						}
					}
					else -> {
					}
				}
				"/Events"
			}
			SMEventActionEnum.UserRegistration,
			SMEventActionEnum.UserUnregistration,
			SMEventActionEnum.UserLogin,
			SMEventActionEnum.UserLogout -> {
				params["Email"] = (smEvent as SMEventUserLogin).Email
				"/Events"
			}
			SMEventActionEnum.SetInfo -> {
				val smEventSetInfo = smEvent as SMEventSetInfo
				// isSetInfo comes from the event's first flag. That flag lets genericCall send
				// this request before the first SetInfo is recorded, and it keeps sendEvent from
				// caching it.
				isSetInfo = smEventSetInfo.first
				params["PlatformName"] = "Android"
				params["ProviderName"] = if (SMManager.useHMS) "Huawei" else "Google"
				params["DeviceToken"] = SMManager.googleToken ?: ""
				Build.MODEL.let {
					params["Identity"] = it
					params["SystemVersion"] = Build.VERSION.RELEASE
					params["DeviceType"] = "${Build.MANUFACTURER} $it"
				}
				params["Country"] = context.resources.configuration.locales[0].toString() // Includes Country Code
				params["SDKVersion"] = "3.8.1"
				val timeZone = TimeZone.getDefault()
				val displayName = timeZone.getDisplayName(Locale.ENGLISH)
				params["TimeZone"] = displayName
				// OptOut is "1" when the stored notification setting isn't "true" or when the OS
				// blocks notifications. A missing setting therefore counts as opted out.
				params["OptOut"] = if (!(storageManager as StorageManager).read(context, "NotificationEnabled").equals("true") || !deviceManager.areNotificationsAllowedByOS(context)) "1" else "0"
				params["IAMOptOut"] = if (!(storageManager as StorageManager).read(context, "InAppMessageEnabled").equals("true")) "1" else "0"
				params["IACOptOut"] = "1"
				params["GeofencingOptOut"] = "1"
				// The polarity here is the reverse of the opt-out flags: "1" only when the stored
				// permission reads exactly "true".
				params["LocationPermission"] = if (!(storageManager as StorageManager).read(context, "SMLocationPermission").equals("true")) "0" else "1"
				params["ExternalId"] = (storageManager as StorageManager).read(context, "SMExternalId")
				"/Devices/Register"
			}
			SMEventActionEnum.RegionOnLeave,
			SMEventActionEnum.RegionOnEnter -> {
				throw RuntimeException("This method is not supposed to be called for a RegionReachedEvent")
			}
			SMEventActionEnum.RegionIntersectionExit -> {
				throw RuntimeException("This method is not supposed to be called for a RegionIntersectedExitEvent")
			}
			SMEventActionEnum.RegionIntersectionEnter -> {
				throw RuntimeException("This method is not supposed to be called for a RegionIntersectedEnterEvent")
			}
			SMEventActionEnum.PushReceived,
			SMEventActionEnum.PushOpened -> {
				val smEventAction = smEvent as SMEventAction
				params["PushID"] = smEventAction.PushID
				when (smEventAction.MessageType) {
					BaseMessage.LogicalType.inAppMessage -> {
						params["IsIAM"] = true
					}
					BaseMessage.LogicalType.inAppContent -> {
						params["IsIAC"] = true
						if (action == SMEventActionEnum.PushOpened) {
							(smEventAction as SMEventPushOpened).displayMode?.let {
								params["DisplayMode"] = it.ordinal
							}
						}
					}
					else -> {
					}
				}
				"/Events"
			}
			SMEventActionEnum.InAppOptOut -> {
				// Sends the current in-app message opt-out state of the device
				params["InAppOptOut"] = if (!(storageManager as StorageManager).read(context, "InAppMessageEnabled").equals("true")) "1" else "0"
				"/Events"
			}
			SMEventActionEnum.TriggerExecutionRequest -> throw RuntimeException("This method is not supposed to be called for a TriggerExecutionRequestEvent")
			else -> "/Events"
		}
		params["Action"] = action.toString()
		params["DeviceID"] = (storageManager as StorageManager).read(context, "SMUniqueID")
		params["Time"] = smEvent.Time
		/**
		 * LastTry records the send time and TryCount records how many times retry has incremented
		 * the event.
		 */
		params["LastTry"] = System.currentTimeMillis()
		params["TryCount"] = smEvent.tryCount

		return EventRequestParams(path, params, isSetInfo)
	}

	/**
	 * The cache is written to storage right away, so a queued event is kept even if the process
	 * ends before the retry.
	 */
	private fun cacheAndStoreEvent(context: Context, smEvent: SMEvent) {
		val cacheManager = getSMManager().cacheManager
		cacheManager.eventsCache.add(smEvent)
		cacheManager.saveEventsCache(context)
	}

	private fun convertParams(params: Map<String, Any?>): String {
		val gb = GsonBuilder().enableComplexMapKeySerialization()
		val gson = gb.create()

		val post = gson.toJson(params)
		return post
	}

	/**
	 * Returns true once the request has been handed to WebServiceCaller, not when it succeeds.
	 * While offline it sets noConnectivity and returns false. Before the first SetInfo is sent,
	 * only a SetInfo flagged as first gets through.
	 */
	fun genericCall(
		context: Context,
		path: String,
		method: String,
		content: String,
		action: String,
		callback: SMCallback,
		endUrl: String,
		isSetInfo: Boolean
	): Boolean {
		return if (getDeviceManager().isConnected(context)) {
			if (SMManager.firstSetInfoSent || action == "SetInfo" && isSetInfo) {
				val webServiceCaller = WebServiceCaller(path, callback)
				// Registration, region and trigger paths get an empty device segment, while other
				// paths get "/" followed by the stored SMUniqueID.
				if (path == "/Devices/Register" || path == "/regions" || path == "/triggers")
					webServiceCaller.execute(method, content, action, endUrl, "", context.applicationContext)
				else {
					if (storageManager as StorageManager? == null)
						storageManager = StorageManager()
					webServiceCaller.execute(method, content, action, endUrl, "/${(storageManager as StorageManager).read(context, "SMUniqueID")}", context.applicationContext)
				}
				true
			} else false
		} else {
			getSMManager().noConnectivity = true
			false
		}
	}

	/**
	 * Runs only when online and after the first SetInfo. Each Failed event gets tryCount + 1 and
	 * is resent with isRetry set, so it isn't added again to the list being iterated. The cache is
	 * saved once at the end.
	 */
	fun retry(context: Context) {
		if (getDeviceManager().isConnected(context) && SMManager.firstSetInfoSent) {
			val cacheManager = getSMManager().cacheManager
			cacheManager.eventsCache.forEach {
				if (it.status == SMEvent.Status.Failed) {
					it.tryCount += 1
					sendEvent(context, it, true)
				}
			}
			cacheManager.saveEventsCache(context)
		}
	}

	fun getMessagesAfterDate(context: Context, since: Long, callback: SMCallback) {
		// A since value of 0 fetches all messages, and since = 1234 adds "/date/1234" to the URL.
		val endUrl = if (since == 0L) "" else "/date/$since"
		genericCall(context, "/IAM", "GET", "", "Get messages after date", callback, endUrl, false)
	}

	/**
	 * Returns a MediaRequest when an image download was started, which leaves the display to it;
	 * otherwise it returns null. An exception while building is passed to the completer when one
	 * is given.
	 */
	fun displayNotification(context: Context,
		message: NotificationMessage, extras: Bundle?,
		cbc: CallbackToFutureAdapter.Completer<*>?
	): MediaRequest? {
		val smManager = getSMManager()
		// Load the large icon
		var largeIcon: Bitmap? = null
		try {
			largeIcon = BitmapFactory.decodeResource(smManager.application.resources, 0)
		} catch (e: Exception) {
		}

		// Use the hash of the message ID as the request code
		val notificationUID = message.id.hashCode()
		var iconID = 0
		iconID = smManager.notificationColorIconResource
		var mediaRequest: MediaRequest? = null
		// The reflective lookup checks whether the channel-aware constructor exists. If it
		// doesn't, the legacy constructor is tried, and if that also fails no notification is
		// built.
		val nc: NotificationCompat.Builder = try {
			NotificationCompat.Builder::class.java.getConstructor(
				*arrayOf<Class<*>>(Context::class.java, String::class.java)
			)
			NotificationCompat.Builder(context, "SMChannel001")
		} catch (e: Exception) {
			try {
				NotificationCompat.Builder(context)
			} catch (e: Exception) {
				return null
			}
		}
		// The builder is kept in the shared field from here on.
		storageManager = nc
		try {
			nc.setSmallIcon(smManager.notificationSmallIconResource)
			if (largeIcon != null) nc.setLargeIcon(largeIcon)

			nc.setContentTitle(message.notificationTitle)
			nc.setStyle(NotificationCompat.BigTextStyle().bigText(message.notificationBody))
			nc.setContentText(message.notificationBody)
			// The value is applied as the notification color only when it is non-zero.
			if (iconID != 0) {
				nc.setColor(iconID)
			}

			val buttons = message.notificationButtons
			if (buttons != null) {
				var i = 0
				for (button in buttons) {
					// At most three buttons are added, and each gets a pending intent whose
					// request code comes from its button id hash.
					if (i >= 3) break
					nc.addAction(
						NotificationCompat.Action(
							0,
							button.label,
							getPendingIntent(context, true, button.id.hashCode(), button, message, extras)
						)
					)
					i++
				}
			}
			nc.setContentIntent(getPendingIntent(context, false, notificationUID, message.mainAction, message, extras))
			nc.setAutoCancel(true)

			val mediaUrl: String? = message.mediaUrl
			if (mediaUrl != null && !mediaUrl.equals("")) {
				// Only media type "3" starts a download. Sound, video and unknown types fall
				// through, and those notifications are shown without media.
				when (message.mediaType.lowercase()) {
					"3" -> {
						mediaRequest = MediaRequest(this, largeIcon, context, message, notificationUID, cbc)
						DownloadAsyncTask(mediaRequest).execute(
							*arrayOf(message.mediaUrl)
						)
					}
					"sound", "video" -> {
					}
					else -> {
					}
				}
			}

			// If there's no media to download, just display the notification
			if (mediaRequest == null) {
				buildAndDisplayNotification(context, nc, message.id)
			}
		} catch (e: Exception) {
			cbc?.setException(e)
		}
		return mediaRequest
	}

	companion object {

		/**
		 * Tags the notification with the message id and a fixed id of 0, so a second notification
		 * for the same message replaces the first. Build and notify errors are swallowed.
		 */
		@JvmStatic
		fun buildAndDisplayNotification(
			context: Context,
			nc: NotificationCompat.Builder,
			id: String
		) {
			try {
				val nManager = NotificationManagerCompat.from(context)
				val notification = nc.build()
				notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

				nManager.notify(id, 0, notification)
			} catch (e: Exception) {
			}
		}

		/**
		 * Returns early on platforms without NotificationChannel. The channel is created only if
		 * no channel with this id exists yet.
		 */
		@JvmStatic
		fun createDefaultNotificationChannel(application: Application?) {
			try {
				// Notification channels are not available on older platforms
				Class.forName("android.app.NotificationChannel")
			} catch (e: Exception) {
				return
			}
			val notificationManager = NotificationManagerCompat.from(application!!)
			if (notificationManager.getNotificationChannel("SMChannel001") == null) {
				val notificationChannel = NotificationChannel(
					"SMChannel001",
					"SMDefaultChannel",
					NotificationManager.IMPORTANCE_DEFAULT
				)
				notificationChannel.enableLights(true)
				notificationChannel.lightColor = Color.GREEN
				notificationChannel.enableVibration(true)
				// The vibration pattern is no delay followed by 250 ms of vibration.
				notificationChannel.setVibrationPattern(longArrayOf(0, 250))
				notificationManager.createNotificationChannel(notificationChannel)
			}
		}

		@JvmStatic
		fun getDescription(content: String?): String {
			var description = ""
			if (!TextUtils.isEmpty(content)) {
				try {
					val root = JSONObject(content)
					if (root.has("description")) description = root.getString("description")
				} catch (e: Exception) {
				}
			}
			return description
		}
	}
}
