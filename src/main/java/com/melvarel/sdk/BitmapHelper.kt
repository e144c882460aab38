/*
 * Turns a message into visible UI and reacts to taps on its buttons. displayMessage first
 * announces the display through a local broadcast and a LiveEvent on SMManager's observer manager.
 * It then opens an activity or dialog chosen by the message type, reports a push-opened event
 * through WebServiceManager, and for in-app messages marks the cached copy as seen. onButtonClick
 * reports the click, performs the action coded in the button, and then always announces the click
 * in the same two ways. The LiveEvents live on the shared observer manager and are created on
 * first use, so each null check must run before its post.
 */
package com.melvarel.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * classId is read once per call as the variant. The primary constructor stores any value
 * unchanged. The secondary constructor discards its second argument and clamps the first: (20, 0)
 * gives 1, while (25, 0) keeps 25.
 */
class BitmapHelper(
    @JvmField var classId: Int
) {

    // Any id outside the known variants falls back to variant 1
    constructor(classId: Int, ignored: Int) : this(
        if ((classId >= 2 && classId <= 14) || (classId >= 24 && classId <= 26)) classId else 1
    )

    /**
     * Intents and broadcasts use the application context, but activities are started through the
     * given activity, so their results return to it with request code 1.
     */
    fun displayMessage(activity: Activity, message: InternalInAppMessage) {
        val context = activity.applicationContext

        // The will-display broadcast and the LiveEvent post run before the route is chosen.
        // Listeners therefore hear of every call, including a Map message while SMManager.useHMS
        // is true, or a dialog that is never shown.
        val willDisplayIntent = Intent("SMEventWillDisplayNotification")
        LocalBroadcastManager.getInstance(context).sendBroadcast(willDisplayIntent)

        val variant = classId
        val observerManager = SMManager.INSTANCE.observerManager
        if (observerManager.messageDisplayedLiveData == null) {
            observerManager.messageDisplayedLiveData = LiveEvent<Any?>()
        }
        @Suppress("UNCHECKED_CAST")
        (observerManager.messageDisplayedLiveData as LiveEvent<Any?>).postValue(null)

        // Routing uses the enum constant's name. The four content types open SMViewActivity. Map
        // opens SMMapActivity only when useHMS is false and otherwise shows nothing. Any other
        // name becomes an SMDialogFragment that carries the message as a Serializable argument
        // under "Notification".
        when (message.type.name) {
            "Url", "Html", "Image", "Passbook" -> {
                val intent = Intent(context, SMViewActivity::class.java)
                intent.putExtra("Notification", message)
                activity.startActivityForResult(intent, 1)
            }

            "Map" -> if (!SMManager.useHMS) {
                val mapIntent = Intent(context, SMMapActivity::class.java)
                mapIntent.putExtra("Notification", message)
                activity.startActivityForResult(mapIntent, 1)
            }

            else -> {
                val dialog = SMDialogFragment()
                val bundle = Bundle()
                bundle.putSerializable("Notification", message)
                dialog.arguments = bundle
                // A plain Activity has no support fragment manager, so in that case the dialog is
                // built but never shown.
                if (activity is FragmentActivity) {
                    dialog.show(activity.supportFragmentManager, "dialog")
                }
            }
        }

        val tokens: WebServiceManager = when (variant) {
            27 -> WebServiceManager(0)
            else -> WebServiceManager(0)
        }
        // The push-opened event goes out on every call, whatever the route did, carrying the
        // message's id, logical type and data.
        tokens.sendEvent(
            context,
            SMEventPushOpened(
                message.id,
                message.logicalType,
                message.data
            ),
            false
        )

        // Only in-app messages are cast to SMInAppMessage. The cached copy under the same id is
        // marked as well, and the cache is saved only when that copy existed and was still unseen,
        // so repeat displays do not rewrite it.
        if (message.logicalType == BaseMessage.LogicalType.inAppMessage) {
            val inAppMessage = message as SMInAppMessage
            inAppMessage.seen = true

            val manager = SMManager.INSTANCE
            val cachedMessage = manager.cacheManager.inAppMessagesCache.get(inAppMessage.id) as SMInAppMessage?
            if (cachedMessage != null && !cachedMessage.seen) {
                cachedMessage.seen = true
                manager.cacheManager.saveInAppMessageCache(context)
            }
        }
    }

    fun onButtonClick(context: Context, button: SMNotificationButton, message: BaseMessage) {
        val variant = classId
        val tokens: WebServiceManager = when (variant) {
            27 -> WebServiceManager(0)
            else -> WebServiceManager(0)
        }
        val manager = DeviceManager(0, null)

        // A button whose id is exactly "#" performs its action and is broadcast, but no click
        // event is sent for it.
        if (!button.id.equals("#")) {
            tokens.sendEvent(
                context,
                SMEventButtonClick(
                    button.id,
                    button.label,
                    message.id,
                    message.logicalType,
                    message.data,
                    button.data
                ),
                false
            )
        }

        // Action codes: 1 dial, 2 SMS, 3 mail, 4 and 13 browser, 5 launch or store, 6 store, 7
        // custom broadcast, 11 pkpass viewer. Codes 8 to 10 and any unknown code do nothing here.
        when (button.action) {
            1 -> {
                val phoneNumber = button.value
                val intentCall = Intent()
                intentCall.action = Intent.ACTION_DIAL
                intentCall.data = Uri.parse("tel:$phoneNumber")
                // startActivity throws when no app handles the intent. For dial, SMS and mail that
                // exception is dropped, so the tap then has no visible effect.
                try {
                    context.startActivity(intentCall)
                } catch (exception: Exception) {
                }
            }

            2 -> {
                val textNumber = button.value
                val intentText = Intent()
                intentText.action = Intent.ACTION_VIEW
                intentText.data = Uri.parse("sms:$textNumber")
                try {
                    context.startActivity(intentText)
                } catch (exception: Exception) {
                }
            }

            3 -> {
                val recipients = arrayOf(button.value)
                val intentMail = Intent()
                intentMail.action = Intent.ACTION_SEND
                intentMail.type = "plain/text"
                intentMail.putExtra(Intent.EXTRA_EMAIL, recipients)
                // The platform requires FLAG_ACTIVITY_NEW_TASK when the context passed in is not
                // an Activity.
                intentMail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intentMail)
                } catch (exception: Exception) {
                }
            }

            4, 13 -> manager.openBrowser(context, button.value)

            5 -> {
                val packageName = button.value
                val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                // A null launch intent means the package is not installed or has no launcher
                // entry, so the store page for that package name opens instead.
                if (launchIntent != null) {
                    context.startActivity(launchIntent)
                } else {
                    manager.openStore(context, packageName)
                }
            }

            6 -> {
                val id = button.value
                // A null or empty value falls back to this app's own package name, so "" opens the
                // host app's store page.
                manager.openStore(
                    context,
                    if (id != null && id != "") button.value else context.packageName
                )
            }

            7 -> {
                // The button value becomes the broadcast action, and the same string is posted to
                // eventLiveData for observers.
                val customIntent = Intent(button.value)
                LocalBroadcastManager.getInstance(context).sendBroadcast(customIntent)

                val observerManager = SMManager.INSTANCE.observerManager
                if (observerManager.eventLiveData == null) {
                    observerManager.eventLiveData = LiveEvent<String?>()
                }
                @Suppress("UNCHECKED_CAST")
                (observerManager.eventLiveData as LiveEvent<String?>).postValue(button.value)
            }

            8, 9, 10 -> {}

            11 -> {
                val linkPass = button.value
                val intentPreload = Intent()
                intentPreload.action = Intent.ACTION_VIEW
                intentPreload.setDataAndType(Uri.parse(linkPass), "application/vnd-com.apple.pkpass")
                try {
                    // If no app handles the pkpass MIME type, the catch opens the same link in the
                    // browser.
                    context.startActivity(intentPreload)
                } catch (exception: Exception) {
                    manager.openBrowser(context, linkPass)
                }
            }

            else -> {}
        }

        // This runs after every action code, including the no-op ones, so listeners see each
        // click: once as the SMDataButton extra and once through clickedButtonLiveData.
        val broadcastIntent = Intent("SMEventButtonClicked")
        broadcastIntent.putExtra("SMDataButton", button)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)

        val observerManager = SMManager.INSTANCE.observerManager
        if (observerManager.clickedButtonLiveData == null) {
            observerManager.clickedButtonLiveData = LiveEvent<SMNotificationButton?>()
        }
        @Suppress("UNCHECKED_CAST")
        (observerManager.clickedButtonLiveData as LiveEvent<SMNotificationButton?>).postValue(button)
    }
}
