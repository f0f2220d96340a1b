/*
 * Builds and posts the player service's media notification, with transport buttons wired to the
 * media session and a cover image loaded through Coil. showNotification makes sure the channel
 * exists, promotes the service to the foreground with the notification from buildNotification, and
 * leaves foreground again when not playing while keeping the notification shown. When only a URL
 * is given, it starts an image load whose target calls showNotification again with the loaded
 * bitmap and an empty URL, so the second pass does not load again. postNotification is a static
 * entry that always uses id 101 and isPlaying true.
 */
package app.media3

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackService
import com.prisaradio.replicapp.loscuarenta.R
import java.util.Locale

class MediaNotificationHelper(
    private val service: PlayerPlaybackService,
    private val mediaSession: MediaSessionCompat,
    private val playerButtonReceiver: MediaButtonReceiver
) {
    /**
     * Pending cover load from the previous showNotification call; it is disposed on each call so
     * an older load cannot repost older text.
     */
    private var coverRequest: Disposable? = null

    /**
     * Actions are added in a fixed order: previous (if shown), play/pause, next (if shown). The
     * compact-view index set below depends on that order.
     */
    fun buildNotification(
        showSkipButtons: Boolean,
        title: String,
        subtitle: String,
        description: String,
        cover: Bitmap?,
    ): NotificationCompat.Builder {
        // The channel id must match the channel that showNotification creates.
        val builder = NotificationCompat.Builder(service, "media_player_channel")
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setSmallIcon(R.drawable.los_40_blanco)
        if (showSkipButtons) {
            builder.addAction(
                NotificationCompat.Action(
                    android.R.drawable.ic_media_previous,
                    "Previous",
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        service,
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    )
                )
            )
        }
        // A null playback state falls through to the Play button. Both branches send
        // ACTION_PLAY_PAUSE, so only the icon and label differ.
        if (mediaSession.controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
            || mediaSession.controller.playbackState?.state == PlaybackStateCompat.STATE_CONNECTING) {
            builder.addAction(
                NotificationCompat.Action(
                    android.R.drawable.ic_media_pause,
                    "Pause",
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        service,
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
                    )
                )
            )
        } else {
            builder.addAction(
                NotificationCompat.Action(
                    android.R.drawable.ic_media_play,
                    "Play",
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        service,
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
                    )
                )
            )
        }
        if (showSkipButtons) {
            builder.addAction(
                NotificationCompat.Action(
                    android.R.drawable.ic_media_next,
                    "Next",
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        service,
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    )
                )
            )
        }
        // Swiping the notification away sends a stop media button event.
        builder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(
            service,
            PlaybackStateCompat.ACTION_STOP
        ))

        // Devices whose manufacturer name contains "huawei" get no MediaStyle, only the plain
        // notification with its action buttons.
        if (!Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("huawei", false)) {
            val style = MediaStyle()
            // Compact view shows only play/pause: it is index 1 when Previous sits at 0 and index
            // 0 otherwise.
            style.setShowActionsInCompactView(if (showSkipButtons) 1 else 0)
            style.setMediaSession(mediaSession.sessionToken)
            MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP)
            builder.setStyle(style)
        }
        builder.setContentTitle(title)
        builder.setContentText(subtitle)
        builder.setSubText(description)
        // Without a cover, the bundled icon is decoded from resources on every build.
        builder.setLargeIcon(cover
            ?: BitmapFactory.decodeResource(service.resources, R.drawable.initial_los_cuarenta_icon))
        return builder
    }

    fun showNotification(
        notificationId: Int,
        isPlaying: Boolean,
        showSkipButtons: Boolean,
        title: String,
        subtitle: String,
        description: String,
        coverUrl: String,
        coverBitmap: Bitmap?,
    ) {
        val mChannel: NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // notification channels exist from API 26
            mChannel = NotificationChannel("media_player_channel", "Media Player", NotificationManager.IMPORTANCE_LOW)
            val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created only when it does not exist yet, so repeated calls leave it
            // unchanged.
            if (notificationManager.getNotificationChannel(mChannel.id) == null)
                notificationManager.createNotificationChannel(mChannel)
        }

        // From API 31, startForeground can throw ForegroundServiceStartNotAllowedException. It is
        // caught and printed, which skips both posting and stopForeground, but the cover load
        // below still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                service.startForeground(notificationId,
                    buildNotification(showSkipButtons, title, subtitle, description, coverBitmap).build())
                // stopForeground(false) ends foreground status but keeps the notification, so a
                // paused notification stays visible.
                if (!isPlaying) service.stopForeground(false)
            } catch (e: ForegroundServiceStartNotAllowedException) { e.printStackTrace() }
        } else {
            service.startForeground(notificationId,
                buildNotification(showSkipButtons, title, subtitle, description, coverBitmap).build())
            if (!isPlaying) service.stopForeground(false)
        }
        coverRequest?.dispose()
        // Example: the first call with a null bitmap and a non-empty URL shows the default icon
        // and starts a load. The callback passes "" and the bitmap, so that second call posts the
        // cover and starts no further load.
        if (coverBitmap == null && coverUrl.isNotEmpty()) {
            coverRequest = Coil.imageLoader(service).enqueue(
                ImageRequest.Builder(service).apply {
                    data(coverUrl)
                    target(BitmapTarget {
                        showNotification(notificationId, isPlaying, showSkipButtons, title,
                            subtitle, description, "", it)
                    })
                }.build()
            )
        }
    }

    companion object {
        /**
         * Lets Java callers invoke it as a static method on the class.
         */
        @JvmStatic
        fun postNotification(
            notificationHelper: MediaNotificationHelper,
            showSkipButtons: Boolean,
            title: String,
            subtitle: String,
            description: String,
            cover: String,
        ) = notificationHelper.showNotification(
            101,
            true,
            showSkipButtons,
            title,
            subtitle,
            description,
            cover,
            null
        )
    }
}
