/*
 * Configures the Airship SDK at startup and takes over push messages that carry a link by opening
 * a screen directly. createAirshipConfigOptions supplies the app keys and notification styling
 * from resources. onAirshipReady then turns on user notifications and registers this object as the
 * push listener, so isSuppressed sees incoming messages. A message with a "^u" action opens its
 * link in whatever app handles ACTION_VIEW. A message with "^d" is read as a URI whose host
 * chooses between the home screen and the video player.
 */
package com.nordetor.radio.presentation.notifications

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import app.items.AudioListItem
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.views.players.video.VideoPlayerActivity
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.urbanairship.actions.ActionValue
import notification2.NotificationActionButtonInfo
import notification2.NotificationInfo
import notification2.NotificationListener

class UrbanAirshipConnection : Autopilot(), NotificationListener {

    override fun onAirshipReady(airship: UAirship) {
        // Enable user notifications and receive notification callbacks here
        val pushManager = airship.pushManager
        // User notifications stay off until this flag is set, and registering this object
        // afterwards routes later messages through the listener callbacks below.
        pushManager.userNotificationsEnabled = true
        airship.pushManager.notificationListener = this
    }

    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions? {
        val builder = AirshipConfigOptions.newBuilder()
        builder.setDevelopmentAppKey(context.getString(R.string.airship_dev_app_key))
        builder.setDevelopmentAppSecret(context.getString(R.string.airship_dev_app_secret))
        builder.setProductionAppKey(context.getString(R.string.airship_pro_app_key))
        builder.setProductionAppSecret(context.getString(R.string.airship_pro_app_secret))
        // With production mode on, the SDK uses the production key and secret; the development
        // pair is set but not used while this stays true.
        builder.setInProduction(true)
        builder.setNotificationIcon(R.drawable.los_40_blanco)
        builder.setNotificationAccentColor(ContextCompat.getColor(context, R.color.black))
        return builder.build()
    }

    override fun onNotificationForegroundAction(
        notificationInfo: NotificationInfo,
        notificationActionButtonInfo: NotificationActionButtonInfo
    ) {}

    override fun onNotificationOpened(
        notificationInfo: NotificationInfo,
        notificationActionButtonInfo: NotificationActionButtonInfo
    ) {}

    override fun onNotificationDismissed(info: NotificationInfo) {}

    override fun onNotificationPosted(notificationInfo: NotificationInfo?) {}

    override fun isSuppressed(notificationInfo: NotificationInfo): Boolean {
        val message = notificationInfo.message
        when {
            message.actions.containsKey("^u") -> {
                // A value that holds no string falls back to an empty link instead of a null.
                val link = (message.actions["^u"] as ActionValue?)?.string ?: ""
                val uri = Uri.parse(link)
                val app: Context = UAirship.getApplicationContext()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // The application context belongs to no activity task, so NEW_TASK is needed to
                // start an activity from it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // If no installed app can handle the link, the method returns false so the message
                // is not treated as handled here.
                try {
                    ContextCompat.startActivity(app, intent, null)
                } catch (e: ActivityNotFoundException) {
                    return false
                }
                return true
            }

            message.actions.containsKey("^d") -> {
                val link = (message.actions["^d"] as ActionValue?)?.string ?: ""
                val uri = Uri.parse(link)
                // The host picks the target screen, e.g. a link with host "video" and query id=123
                // opens the player for video id "123". Any other host starts nothing.
                when (uri.host) {
                    "audio" -> {
                        val app: Context = UAirship.getApplicationContext()
                        val intent = Intent(app, HomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // HomeActivity receives the whole link under "deeplink" and does its own
                        // parsing.
                        intent.putExtra("deeplink", uri.toString())
                        app.startActivity(intent)
                    }
                    "video" -> {
                        val app: Context = UAirship.getApplicationContext()
                        val intent = Intent(app, VideoPlayerActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        // Only typeVideo carries meaning here; the internal video is identified by
                        // the id passed alongside it in Video2.
                        val videoEntry = AudioListItem.ItemsVideoViewEntity(
                            idNordetor = "",
                            urlImg = "",
                            titlePrincipal = "",
                            titleItem = "", subtitle = "",
                            typeVideo = "interno"
                        )

                        // A link without an id query parameter passes an empty id to the player.
                        val videoId = uri.getQueryParameter("id") ?: ""
                        intent.putExtra("entryArg", VideoPlayerViewEntry.Video2(videoEntry, videoId))

                        app.startActivity(intent)
                    }
                    "videoYoutube" -> {
                        val app: Context = UAirship.getApplicationContext()
                        val intent = Intent(app, VideoPlayerActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // External videos carry their address in urlVideo, taken from the "url"
                        // query parameter, so Video2 gets an empty id.
                        val videoEntry = AudioListItem.ItemsVideoViewEntity(
                            idNordetor = "",
                            urlImg = "",
                            titlePrincipal = "Radio Demo",
                            titleItem = "", subtitle = "",
                            urlVideo = uri.getQueryParameter("url") ?: "",
                            typeVideo = "externo"
                        )

                        intent.putExtra("entryArg", VideoPlayerViewEntry.Video2(videoEntry, ""))
                        app.startActivity(intent)
                    }
                }
                // Every "^d" message counts as handled, even when its host matched none of the
                // branches.
                return true
            }
        }
        // Messages that carry neither action are left to the default handling.
        return false
    }
}
