/*
 * Turns Firebase data messages into one system notification and records refreshed push tokens.
 * onMessageReceived reads "message", "title" and an optional JSON "extra" from the payload, then
 * builds the notification from the shared Brivalix.getInstance().notificationConfig. It also
 * writes icon, color, inhibit flag, picture and action labels into that config, and clears the
 * picture and labels after posting. Tapping the notification or either optional action opens
 * primaryActivityClass with a "nid" extra and an optional data URI. onNewToken stores the token in
 * the local repository and the shared Brivalix data, then saves the user.
 */
package io.brivalix.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import com.syvovan.app.R

import io.brivalix.Brivalix
import io.brivalix.utils.Logger.showLogs

import org.json.JSONException
import org.json.JSONObject

class BrivalixMessagingService : FirebaseMessagingService() {
    /**
     * Assigned only inside onMessageReceived just before notify, so reading it before the first
     * shown push throws UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager
    @JvmField val TAG = "BrivalixPush"
    /**
     * Every notify uses this same id with no tag, so each new push notification replaces the one
     * before it.
     */
    @JvmField val NOTIFICATION_ID = 1

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (showLogs){
            Log.d(TAG, "onMessageReceived")
        }
        Log.d("BrivalixService", "onMessageReceived")
        // A message with an empty data map, such as a notification-only payload, is ignored
        // entirely here.
        if (remoteMessage.data.size > 0) {
            val message = remoteMessage.data["message"]
            var title = remoteMessage.data["title"]
            // Malformed "extra" text is logged and becomes null, so the push is still handled as
            // if no extra were sent.
            val extra: JSONObject? = if (remoteMessage.data.containsKey("extra")) {
                try {
                    JSONObject(remoteMessage.data["extra"])
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }

    // The empty-object fallback lets every later has/opt call run without null checks; opt calls
    // return "", 0 or null for missing keys.
    val tempExtra = extra ?: JSONObject()

            // Both payload keys are required even when extra carries its own "title", because this
            // check runs before that override.
            if (title == null || message == null)
                return

            // With a listener set, icon and color are forced and the notification is shown only
            // when extra has "source": extra {"source":"x"} shows it, while {} inhibits it.
            // Without a listener, inhibitNotification keeps whatever value the config already
            // held.
            if (Brivalix.getInstance().notificationConfig.pushListener != null && Brivalix.getInstance().notificationConfig.pushListener != null) {
                Brivalix.getInstance().notificationConfig.icon = R.drawable.notification_logo
                Brivalix.getInstance().notificationConfig.color = R.color.black
                Brivalix.getInstance().notificationConfig.inhibitNotification = !tempExtra.has("source")
            }
            // The extra title wins over the payload title, even when its value is an empty string.
            if (tempExtra.has ("title")) {
                title = tempExtra.optString("title")
            }
            if (!Brivalix.getInstance().notificationConfig.inhibitNotification) {
            val channel = tempExtra.optString("channel", "default")
            // Falls back to 0 when "nid" is absent or cannot be read as a number, and that value
            // is still put on every intent.
            val nid = tempExtra.optLong("nid", 0)

            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val primaryActivityClass = Brivalix.getInstance().notificationConfig.primaryActivityClass
            if(primaryActivityClass != null) {
                val pendingIntent: PendingIntent
                val intent = Intent(this, primaryActivityClass)
                intent.putExtra("nid", nid)
                // A data URI is set only for a non-empty "u", so an empty string never becomes an
                // empty Uri.
                if (tempExtra.optString("u").length != 0) {
                    intent.data = Uri.parse(tempExtra.optString("u"))
                }
                // If primaryActivityClass is already on top, it receives the intent in onNewIntent
                // instead of starting a second instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

                // All three PendingIntents use request code 0 and extras are not compared when
                // matching, so they stay distinct only if their data URIs differ.
                // FLAG_UPDATE_CURRENT overwrites the extras of an existing match with this nid.
                // Android 12 and later require a mutability flag, hence FLAG_IMMUTABLE there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }

                val largeIconURL = tempExtra.optString("i")
                val doDownload = largeIconURL.isNotEmpty()

                if (doDownload == false) {
                    if (showLogs){
                        Log.w(TAG, "no picture url")
                    }
                } else {
                    try {
                        // Picasso's get() downloads synchronously on this thread. On failure the
                        // exception is logged and bigPictureBmp keeps its prior value.
                        Brivalix.getInstance().notificationConfig.bigPictureBmp = Picasso.get().load(tempExtra.optString("i")).get()
                    } catch (e: Exception) {
                        if (showLogs){
                            Log.w(TAG, e.toString())
                        }
                    }
                }

                    val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, channel)
                    builder.setSmallIcon(Brivalix.getInstance().notificationConfig.icon)
                    builder.setContentTitle(title)
                    // The same bitmap serves as large icon and, below, as the big picture. Null
                    // simply leaves the large icon unset.
                    builder.setLargeIcon(Brivalix.getInstance().notificationConfig.bigPictureBmp)
                    builder.setAutoCancel(Brivalix.getInstance().notificationConfig.autoCancel)
                    if (Brivalix.getInstance().notificationConfig.color != 0) {
                        builder.setColor(Brivalix.getInstance().notificationConfig.color)
                    }
                    // With a picture, the expanded view shows the picture with message as summary.
                    // Without one, BigTextStyle lets a long message expand in full.
                    if (Brivalix.getInstance().notificationConfig.bigPictureBmp != null) {
                        builder.setStyle(NotificationCompat.BigPictureStyle()
                                .bigPicture(Brivalix.getInstance().notificationConfig.bigPictureBmp)
                                .bigLargeIcon(Brivalix.getInstance().notificationConfig.bigPictureBmp)
                                .setBigContentTitle(title)
                                .setSummaryText(message))
                        builder.setContentText(message)
                        if (showLogs){
                            Log.w(TAG, "has picture url => " + tempExtra.optString("i"))
                        }
                    } else {
                        if (showLogs){
                            Log.w(TAG, "can't download picture")
                        }
                        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
                        builder.setContentText(message)
                    }
                    // An action button is added only when "a1" is a JSON object with a non-empty
                    // "u". Its label comes from "l", which becomes "" if missing, and its icon
                    // resource is 0.
                    if (tempExtra.optJSONObject("a1") != null && tempExtra.optJSONObject("a1").optString("u").length != 0) {
                        val intent1 = Intent(this, primaryActivityClass)
                        intent1.putExtra("nid", nid)
                        intent1.data = Uri.parse(tempExtra.optJSONObject("a1").optString("u"))
                        Brivalix.getInstance().notificationConfig.action1Name = tempExtra.optJSONObject("a1").optString("l")
                        if (showLogs){
                            Log.w(TAG, "Action 1 changed by push")
                        }

                        val pIntent1: PendingIntent
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pIntent1 = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                        } else {
                            pIntent1 = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT)
                        }
                        val action1 = NotificationCompat.Action(0, Brivalix.getInstance().notificationConfig.action1Name, pIntent1)
                        builder.addAction(action1)
                    }
                    // Same rule as action 1, applied to "a2". The label goes through the shared
                    // config and is cleared again after posting.
                    if (tempExtra.optJSONObject("a2") != null && tempExtra.optJSONObject("a2").optString("u").length != 0) {
                        val intent2 = Intent(this, primaryActivityClass)
                        intent2.putExtra("nid", nid)
                        intent2.data = Uri.parse(tempExtra.optJSONObject("a2").optString("u"))
                        Brivalix.getInstance().notificationConfig.action2Name = tempExtra.optJSONObject("a2").optString("l")
                        if (showLogs){
                            Log.w(TAG, "Action 2 changed by push")
                        }
                        val pIntent2: PendingIntent
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pIntent2 = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                        } else {
                            pIntent2 = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT)
                        }
                        val action2 = NotificationCompat.Action(0, Brivalix.getInstance().notificationConfig.action2Name, pIntent2)
                        builder.addAction(action2)
                    }
                    //set priority
                    builder.setPriority(NotificationCompat.PRIORITY_MIN)

                    //set LEDS
                    // Zero color and times also remove FLAG_SHOW_LIGHTS. On API 26+ the channel's
                    // own light, sound and vibration settings take precedence over these.
                    builder.setLights(0, 0, 0)

                    //set Sound
                    builder.setSound(null)

                    //set vibrations
                    val vibrations = Brivalix.getInstance().notificationConfig.vibrations
                    builder.setVibrate(vibrations)
                    if (showLogs){
                        Log.w(TAG, "Setting pending intent content")
                    }
                    builder.setContentIntent(pendingIntent) //logica que se ejecuta cuando el user aprieta la notificación.
                    // Posting happens only inside the primaryActivityClass branch, so an inhibited
                    // push or a missing activity class produces no notification.
                    notificationManager.notify(NOTIFICATION_ID, builder.build())
                    if (showLogs){
                        Log.w(TAG, "Notifying")
                    }

                // Without braces, only the log line depends on this check. The three resets below
                // run after every posted notification.
                if (Brivalix.getInstance().notificationConfig.pushListener != null && Brivalix.getInstance().notificationConfig.pushListener != null )
                  Log.d("BRIVALIX", "notification")
                // The config is shared singleton state, so clearing it keeps one push's picture or
                // action labels from showing up on the next.
                Brivalix.getInstance().notificationConfig.bigPictureBmp = null
                Brivalix.getInstance().notificationConfig.action1Name = null
                Brivalix.getInstance().notificationConfig.action2Name = null
            } else {
                // This branch posts nothing and skips the resets, but no picture was downloaded on
                // this path.
                if (showLogs){
                    Log.e(TAG, " activityClass is not defined, unable to create notification")
                }
            }
            }
            // Runs for every message that has both title and message, including inhibited ones.
            if (showLogs){
                Log.i("OmnisenceIntentService", "Received extra: $tempExtra")
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (showLogs){
            Log.i("NEW_TOKEN", token)
        }

        // An empty token is only logged, never stored.
        if (token.isEmpty()) {
            return
        }
        // The token is written under "push_token" and into brivalixData before saveUser is called.
        val localRepository = Brivalix.getInstance().localRepository
        localRepository.saveValue("push_token", token)
        Brivalix.getInstance().brivalixData.pushToken = token
        Brivalix.getInstance().saveUser()
    }

}
