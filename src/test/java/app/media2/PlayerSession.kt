package app.media2

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The player service as a PlayerController's browser reaches it: a root and the test's session. */
class PlayerSessionService : MediaBrowserServiceCompat() {
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = BrowserRoot("root", null)
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) =
        result.sendResult(mutableListOf())
}

/** Binds the player service's intent to a service holding a new active session, and returns the session. */
fun bindPlayerSession(): MediaSessionCompat {
    val context = RuntimeEnvironment.getApplication()
    val session = MediaSessionCompat(context, "test").apply { isActive = true }
    val service = Robolectric.buildService(PlayerSessionService::class.java).create().get()
    service.sessionToken = session.sessionToken
    val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(ComponentName(context,
        "com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackService"))
    shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
    return session
}
