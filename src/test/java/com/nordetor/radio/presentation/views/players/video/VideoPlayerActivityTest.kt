package com.nordetor.radio.presentation.views.players.video

import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import java.util.concurrent.ThreadPoolExecutor
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.items.AudioListItem.ItemsVideoViewEntity
import com.prisaradio.replicapp.loscuarenta.R
import app.media2.bindPlayerSession
import com.nordetor.radio.remoteconfigs.RemoteConfig
import org.junit.After
import android.media.MediaPlayer
import app.currentprogram.CountryViewEntity
import app.feed.PreferencesManager
import app.remote.AppPreferences
import io.didomi.sdk.Didomi
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.koin.dsl.module
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.FragmentManager
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppKoinForTests
import com.nordetor.radio.presentation.home.HomeActivity
import start.find
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.startBackend
import start.touch
import start.scrollTo
import start.touchMenu

/** The video player opened with a video entry, as the navigation actions and pushes open it. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // IMA's loader ends on a background thread: its result is for this test's looper, not the next test's.
        val pool = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        val end = System.currentTimeMillis() + 10_000
        while ((pool.activeCount > 0 || pool.queue.isNotEmpty()) && System.currentTimeMillis() < end) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    private fun open(type: String): VideoPlayerActivity {
        bindPlayerSession()
        GlobalContext.get().get<PreferencesManager>().saveCountry(CountryViewEntity("1", "España", emptyList(), "", true, false, emptyList(), true))
        GlobalContext.get().get<AppPreferences>().editor.putString("countryPosition", "0").commit() // as onboarding stores it
        val video = ItemsVideoViewEntity("", "Programa", "Entrevista", "En directo",
            urlVideo = "https://video.example/v/1.mp4", idNordetor = "v1", typeVideo = type)
        val intent = Intent(app, VideoPlayerActivity::class.java).putExtra("entryArg", VideoPlayerViewEntry.Video2(video, ""))
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun anExternalVideoPlaysInTheWebView() {
        val activity = open("externo")
        val web = activity.findViewById<WebView>(R.id.youtubeWebView)!!
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals("https://video.example/v/1.mp4", shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivPlay)!!.visibility)
    }

    @Test
    fun anOwnVideoPreparesPlaysOnPlayAndYouboraRecordsTheView() {
        val url = "https://video.example/v/1.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60000, 0))
        Didomi.getInstance().setUserAgreeToAll() // consent for Youbora
        val activity = open("interno")
        val fragment = activity.supportFragmentManager.fragments.single() as VideoPlayerFragment
        val view = activity.findViewById<VideoView>(R.id.videoView)!!
        // The surface comes up: the video is prepared and left paused at its start.
        shadowOf(view).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(view.holder) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.prepared)
        assertTrue(activity.findViewById<View>(R.id.ivPlay)!!.isEnabled) // the play control is enabled once prepared

        val seen = mutableListOf<String>()
        fragment.viewModel.state.observeForever { if (it is PlayerItem.PreRoll) seen += it.preRollUrl }
        activity.findViewById<View>(R.id.ivPlay)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The pre-roll asked of IMA is the country's ad tag, which the back end answers with VAST.
        assertTrue(seen.single().startsWith("https://ads.example/gampad/ads?iu="))

        assertTrue(view.isPlaying)
        assertTrue(fragment.viewModel.adController!!.session?.ended == false)
    }

    /** The contextual sheet shown anywhere under [fm]. */
    private fun sheet(fm: FragmentManager): ContextualPlaylistDialog? =
        fm.fragments.firstNotNullOfOrNull { it as? ContextualPlaylistDialog ?: sheet(it.childFragmentManager) }

    @Test
    fun aVideoFavouritedInThePlayerShowsInMyMusicAndStaysFavouriteAfterANewStart() {
        val backend = startBackend()
        try {
            rememberSession()
            val home = handOn(launch()) as HomeActivity
            GlobalContext.get().get<PreferencesManager>().preferences.editor.putString("userId", "100025").commit()
            // The live feed's video opens the player, whose sheet adds it to favourites.
            val feed = home.findViewById<RecyclerView>(R.id.rvRootLiveComponents)!!
            touch(scrollTo(feed, "Concierto acústico"))
            val player = handOn(home) as VideoPlayerActivity
            // The window shows the video's surface and the device's player prepares any video: the controls enable.
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
            val video = player.findViewById<VideoView>(R.id.videoView)!!
            shadowOf(video).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(video.holder) }
            runLooper(5.0, player) { player.findViewById<View>(R.id.ivContextualMenu)!!.isEnabled }
            touch(player.findViewById(R.id.ivContextualMenu)!!)
            touch(find(sheet(player.supportFragmentManager)!!.requireView(), "Añadir a favoritos")!!)

            // A new start: the app's container, and home opened with the remembered session, reads it back.
            AppKoinForTests.start()
            val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            touchMenu(again, R.id.profile_graph)
            // The music tab's favourite videos list it by its item title, and its sheet offers to remove it.
            runLooper(5.0, again) { find(again.window.decorView, "En directo desde el estudio")?.isShown == true }
            touch((find(again.window.decorView, "En directo desde el estudio")!!.parent as View).findViewById(R.id.ivOptions)!!)
            assertTrue(find(sheet(again.supportFragmentManager)!!.requireView(), "Quitar de favoritos")!!.isShown)
            // A touch on the row's title opens the video.
            sheet(again.supportFragmentManager)!!.dismiss()
            touch(find(again.window.decorView, "En directo desde el estudio")!!)
            assertTrue(handOn(again) is VideoPlayerActivity)
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
