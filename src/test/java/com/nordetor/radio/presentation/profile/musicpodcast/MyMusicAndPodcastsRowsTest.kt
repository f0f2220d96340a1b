package com.nordetor.radio.presentation.profile.musicpodcast

import android.content.SharedPreferences
import android.os.Environment
import backend.BackendServer
import com.google.gson.JsonParser
import java.io.File
import java.util.TimeZone
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import android.view.View
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import android.view.ViewGroup
import android.widget.TextView
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.allFragments
import start.find
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.startBackend
import start.touch
import start.touchMenu
import start.texts
import start.waitForPlayer

/** J26: the profile's "my music" and "my podcasts" lists, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class MyMusicAndPodcastsRowsTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun eachRowIsAsWideAsItsListWithItsTitleOnOneLine() {
        val backend = startBackend()
        try {
            rememberSession()
            // Luis, whose profile holds a saved song, a followed program and a saved episode.
            GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().putString("userId", "100002").commit()
            val home = handOn(launch()) as HomeActivity
            waitForPlayer(home)
            touchMenu(home, R.id.profile_graph)
            fun rows(list: View, vararg titles: String) {
                runLooper(10.0, home) { titles.all { find(list, it) != null } }
                for (title in titles.map { find(list, it) as TextView }) {
                    var row: View = title
                    while (row.parent !== list) row = row.parent as View
                    assertEquals(title.text.toString(), listOf(list.width, 1, true), listOf(row.width, title.lineCount, title.width > 0))
                }
            }
            rows(home.findViewById(R.id.evMyMusicList)!!, "Canción del verano")
            touch(find(home.findViewById(R.id.tlMusicPodcast)!!, "Mis podcasts")!!)
            rows(home.findViewById(R.id.evMyPodcastList)!!, "La Mañana", "Episodio del lunes")
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }

    /** An episode of an hour and a half, downloaded from its program's page, reads 01:30:00 in my podcasts, in the
     *  device's time zone (Madrid's here) as in any other: a length is no time of day. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun aDownloadedEpisodeOfAnHourAndAHalfReads013000InMyPodcastsInMadrid() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"))
        // The back end's data, with La Mañana's Monday episode lasting an hour and a half.
        val data = JsonParser.parseString(File(BackendServer.DATA).readText()).asJsonObject
        data.getAsJsonArray("audios").map { it.asJsonObject }.first { it["audioId"].asString == "manana-lunes" }.addProperty("audioLength", 5_400_000)
        val dataFile = File.createTempFile("backend", ".json").apply { writeText(data.toString()) }
        val backend = BackendServer(0, dataFile.path).start().also { dataFile.delete() }
        System.setProperty("backend.url", backend.url())
        try {
            // A device with room on its storage.
            val app = RuntimeEnvironment.getApplication()
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
            rememberSession()
            val home = handOn(launch()) as HomeActivity
            waitForPlayer(home)
            val screen = home.window.decorView
            touchMenu(home, R.id.podcast_graph)
            runLooper(10.0, home) { find(screen, "La Mañana") != null }
            touch((find(screen, "La Mañana")!!.parent as View).findViewById(R.id.cvPodcast)!!)
            runLooper(10.0, home) { find(screen, "Episodio del lunes") != null }
            val episode = find(screen, "Episodio del lunes")!!.parent as View
            // Its menu's "Descargar" downloads it; the row then shows it downloaded.
            touch(episode.findViewById(R.id.ivMenuDetailPodcastItem)!!)
            fun menu() = allFragments(home.supportFragmentManager).filterIsInstance<ContextualPlaylistDialog>().firstOrNull()?.view
            runLooper(5.0, home) { menu()?.let { find(it, "Descargar") } != null }
            touch(find(menu() ?: throw AssertionError("no episode menu"), "Descargar") ?: throw AssertionError(texts(menu()!!).toString()))
            runLooper(10.0, home) { episode.findViewById<View>(R.id.ivCheckSuccessful)!!.isShown }
            assertTrue(episode.findViewById<View>(R.id.ivCheckSuccessful)!!.isShown)

            touchMenu(home, R.id.profile_graph)
            runLooper(1.0, home)
            touch(find(home.findViewById(R.id.tlMusicPodcast)!!, "Mis podcasts")!!)
            val list = home.findViewById<ViewGroup>(R.id.evMyPodcastList)!!
            // The length the episode's row shows under its title among the downloaded audios.
            fun lengths() = (0 until list.childCount).map { list.getChildAt(it) }
                .dropWhile { find(it, "Audios descargados") == null }.filter { find(it, "Episodio del lunes") != null }
                .mapNotNull { it.findViewById<TextView>(R.id.tvArtist)?.text?.toString() }
            runLooper(10.0, home) { lengths().isNotEmpty() }
            assertEquals(texts(list).toString(), listOf("01:30:00"), lengths())
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
            TimeZone.setDefault(zone)
        }
    }
}
