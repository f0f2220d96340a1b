/*
 * Drives MaximizedPlayerFragment through a player media session. maximizedPlayer binds a session,
 * rebuilds Koin from three app modules, fetches the PlayerController and adds the fragment to a
 * bare themed activity. Each test then pushes PlaybackStateCompat objects whose extras hold a
 * "type" and the item as Gson JSON under "data", idles the main looper, and reads the fragment's
 * views. Taps are verified through controls(), which reads the last transport action recorded on
 * the framework MediaController under player.mediaController. The shared session, player and
 * activity are set only by maximizedPlayer, so each test calls it first.
 */
package com.nordetor.radio.presentation.views.players.maximized

import android.content.Context
import android.media.session.MediaController
import android.Manifest
import android.content.Intent
import android.media.session.PlaybackState.ACTION_PLAY
import android.media.session.PlaybackState.ACTION_PLAY_FROM_SEARCH
import android.media.session.PlaybackState.ACTION_SEEK_TO
import android.support.v4.media.session.MediaSessionCompat
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.MusicEntity
import app.items.AudioListItem
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.views.players.carmode.CarModeActivity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import app.currentprogram.CountryViewEntity
import app.di2.AppModules
import app.feed.PreferencesManager
import app.feed.model.PodcastEntity
import com.google.gson.Gson
import app.media2.PlayerController
import app.media2.bindPlayerSession
import com.nordetor.radio.remoteconfigs.RemoteConfig
import org.koin.dsl.module
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls

@RunWith(RobolectricTestRunner::class)
class MaximizedPlayerFragmentTest {

    private val context = RuntimeEnvironment.getApplication() as Context

    @After
    fun tearDown() = stopKoin()

    /**
     * Every session change and click is followed by this, because their effects are checked only
     * after queued main-thread work has run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private lateinit var session: MediaSessionCompat
    private lateinit var player: PlayerController
    private lateinit var activity: AppCompatActivity

    /** The maximized player in an activity, on the app's Koin modules and a player session. */
    private fun maximizedPlayer(): MaximizedPlayerFragment {
        // Tests later push playback states onto this session, which is bound before Koin is
        // rebuilt and the PlayerController fetched.
        session = bindPlayerSession()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        // Idling right after the controller is fetched lets work it queued on creation run before
        // the fragment is added.
        player = GlobalContext.get().get<PlayerController>().also { idle() }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = MaximizedPlayerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "max_player_fragment").commitNow()

        GlobalContext.get().get<PreferencesManager>().saveCountry(
            CountryViewEntity("1", "España", emptyList(), "", false, false, emptyList(), true))
        return fragment
    }

    /**
     * This unwraps the compat controller to its framework MediaController and extracts the
     * Robolectric shadow of its transport controls, which records lastPerformedAction and
     * seekToPositionMs. It throws if player.mediaController is still null.
     */
    private fun controls() = Shadow.extract<ShadowTransportControls>(
        (player.mediaController!!.mediaController as MediaController).transportControls)

    @Test
    fun showsTheStateAndThePlayButtonReachesThePlayerSession() {
        val fragment = maximizedPlayer()

        // The session reports a podcast loading, then paused: the player offers the play button.
        val episode = PodcastEntity("7", "https://audio.example/7.mp3", "Episodio 7", "Programa", "", "st1", "300", "u1", "card")
        // Connecting and then paused are pushed in order, with an idle after each, so the fragment
        // sees both. The paused state it ends on is what hides the pause icon and shows play.
        for (state in listOf(PlaybackStateCompat.STATE_CONNECTING, PlaybackStateCompat.STATE_PAUSED)) {
            session.setPlaybackState(PlaybackStateCompat.Builder().setState(state, 0L, 1f)
                .setExtras(bundleOf("type" to "podcast", "data" to Gson().toJson(episode))).build())
            idle()
        }
        val view = fragment.requireView()
        assertEquals("Episodio 7", view.findViewById<TextView>(R.id.maxPlayerText3Tv)!!.text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.maxPlayerPauseIv)!!.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.maxPlayerPlayIv)!!.visibility)

        // A click on play should reach the session as ACTION_PLAY, read back from the same
        // transport controls.
        view.findViewById<View>(R.id.maxPlayerPlayIv)!!.performClick()
        idle()
        assertEquals(ACTION_PLAY, controls().lastPerformedAction)
    }

    @Test
    fun sharesTheSongSeeksAndItsMenuOpensCarModeWhichPlaysIt() {
        val fragment = maximizedPlayer()
        val song = AudioListItem.ItemsAudioViewEntity("http://127.0.0.1/img/song.png", "Programa", "Canción", "Artista",
            "http://127.0.0.1/audio/song.mp3")
        player.setItems(listOf(song))
        // The uid "song" is the same string the contextual menu is later found under, at
        // findFragmentByTag("song").
        val music = MusicEntity(song.urlAudio, "", "", "", "Canción", "Artista", "", uid = "song")
        session.setPlaybackState(PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_CONNECTING, 0L, 1f)
            .setExtras(bundleOf("type" to "music", "data" to Gson().toJson(music))).build())
        idle()
        val view = fragment.requireView()

        // Dragging the seek bar seeks through the player.
        val seekBar = view.findViewById<SeekBar>(R.id.maxPlayerSeekBar)!!
        // A max of 300000 and a progress of 120000 stand for 2:00 of a 5:00 item. The assertions
        // below show that progress reaches seekTo unchanged, as 120000 ms.
        seekBar.max = 300_000
        seekBar.progress = 120_000
        // With no real drag in the test, the listener's stop-tracking callback is called directly,
        // as the end of a drag would call it.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        idle()
        assertEquals(ACTION_SEEK_TO, controls().lastPerformedAction)
        assertEquals(120_000L, controls().seekToPositionMs)

        // Share, as the podcast detail shares: the text and image wait for the storage permission it asks for.
        view.findViewById<View>(R.id.maxPlayerShareIv)!!.performClick()
        idle()
        // Share's only visible effect here is a request for exactly one permission,
        // WRITE_EXTERNAL_STORAGE.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // Options: the contextual menu for the song, whose car mode row opens car mode for it.
        view.findViewById<View>(R.id.maxPlayerOptionsIv)!!.performClick()
        idle()
        val menu = fragment.childFragmentManager.findFragmentByTag("song") as ContextualPlaylistDialog
        val rows = menu.requireView().findViewById<RecyclerView>(R.id.rvContextualMenu)!!
        // Measuring and laying the list out by hand makes it create its view holders. Without
        // this, findViewHolderForAdapterPosition(0) would return null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clContextual)!!.performClick()
        idle()
        // nextStartedActivity removes the intent it returns, so it is read once and reused to
        // build car mode.
        val carIntent = shadowOf(activity).nextStartedActivity
        assertEquals(CarModeActivity::class.java.name, carIntent.component!!.className)

        // Car mode is built from the captured intent, so its title and subtitle show what the menu
        // handed over for the song.
        val carMode = Robolectric.buildActivity(CarModeActivity::class.java, carIntent).setup().get()
        assertEquals("Canción", carMode.findViewById<TextView>(R.id.carModeTitleTv)!!.text.toString())
        assertEquals("Artista", carMode.findViewById<TextView>(R.id.carModeSubtitleTv)!!.text.toString())
        carMode.findViewById<View>(R.id.carModePlayIv)!!.performClick()
        idle()
        // Car mode's play goes through the same player session, recorded as
        // ACTION_PLAY_FROM_SEARCH instead of a plain play.
        assertEquals(ACTION_PLAY_FROM_SEARCH, controls().lastPerformedAction)
    }
}
