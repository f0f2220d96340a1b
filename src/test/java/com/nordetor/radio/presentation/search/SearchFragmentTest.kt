/*
 * Starts the app from its launcher against a local BackendServer, reaches the home activity, and
 * drives its search tab. It then checks the results screen's box, tabs and rows, and the player
 * state that touched rows leave. setUp publishes the server's URL through the backend.url
 * property. tearDown stops Koin and the server and clears that property, so no later test reuses
 * them. PlayerController from Koin is configured before launch and read after the touches.
 */
package com.nordetor.radio.presentation.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.media2.PlayerController
import com.nordetor.radio.presentation.home.HomeActivity
import org.koin.core.context.GlobalContext
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.touch
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import start.touchMenu
import start.waitForPlayer
import org.robolectric.annotation.Config
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest

/** J21: from home's search tab, an empty box goes nowhere; a query opens the results, with the listen, read and watch tabs. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("backend.url")
    }

    /**
     * Swaps in PlayerPlaybackServiceTest's ForwardingSession and ForwardingControls shadows for
     * this test only.
     */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun fromTheLauncherTheResultRowsShowTheirNamesAndALinkedSpotifyUsersSongGoesToSpotify() {
        // Called before launch, so the stored state is in place when the app starts.
        rememberSession()
        // A user who linked Spotify: the music tab searches its catalogue, and Spotify's sign-in left its token.
        RuntimeEnvironment.getApplication().getSharedPreferences("player_preferences", 0).edit()
            .putString("music_platforms", """[{"name":"Spotify","isEnabled":true}]""").commit()
        // Taken from the global Koin container. The checks at the end read its currentPlatform and
        // currentItem after the app's own touches.
        val player = GlobalContext.get().get<PlayerController>()
        player.preferences.sharedPreferences.edit().putString("spotify_user_token", "token").commit()
        val home = handOn(launch()) as HomeActivity
        waitForPlayer(home)
        touchMenu(home, R.id.search_graph)
        // With no condition, runLooper just runs the loop for the given span so the search screen
        // can settle.
        runLooper(1.0, home)
        // With nothing typed, neither the keyboard's search nor the search icon leaves the home search.
        home.findViewById<EditText>(R.id.etSearch)!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        touch(home.findViewById(R.id.ivSearch)!!)
        // Both blank attempts must leave navigation on homeSearchFragment. Any other destination
        // means the empty query was submitted.
        assertEquals(R.id.homeSearchFragment, home.navController.currentDestination?.id)
        home.findViewById<EditText>(R.id.etSearch)!!.run { setText("verano"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // Returns a list's first child, which is null until the list has laid out a row.
        fun row(list: Int) = home.findViewById<RecyclerView>(list)?.getChildAt(0)
        // Reads the given TextViews from that first row in argument order, so each expected list
        // pairs with the ids passed in.
        fun shown(list: Int, vararg texts: Int) = texts.map { row(list)!!.findViewById<TextView>(it)!!.text.toString() }
        val listen = listOf(R.id.rvSearchMusicList, R.id.rvSearchPodcastList, R.id.rvSearchReadList)
        // Waits for all three listen and read lists to show a row. The watch list is waited for
        // separately, after its page is selected.
        runLooper(10.0, home) { listen.all { row(it) != null } }
        // The results screen shows the query in its box, with its close icon, and lists the listen, read and watch tabs.
        assertEquals("verano", home.findViewById<EditText>(R.id.etSearch)!!.text.toString())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ivSearchClose)!!.visibility)
        val tabs = home.findViewById<TabLayout>(R.id.tlSearch)!!
        // There are three tabs, and index 1 is the read tab, whose custom view carries its own
        // title TextView.
        assertEquals(3, tabs.tabCount)
        assertEquals("Leer", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvReadTabTitle)!!.text.toString())

        assertEquals(listOf("Canción del verano", "Grupo Sol"), shown(R.id.rvSearchMusicList, R.id.tvSongName, R.id.tvArtist))
        assertEquals(listOf("Historias del verano", "12/07/2026"), shown(R.id.rvSearchPodcastList, R.id.tvSongName, R.id.tvDate))
        assertEquals(listOf("El festival de verano abre sus puertas", "12/07/2026"),
            shown(R.id.rvSearchReadList, R.id.tvNewsTitle, R.id.tvDateNews))
        // Spotify is enabled in music_platforms and a spotify_user_token is stored, so touching
        // the first song sets the player's platform to Spotify.
        touch(row(R.id.rvSearchMusicList)!!)
        assertEquals(PlayerController.MusicPlatform.SPOTIFY, player.currentPlatform)
        // On the listen tab's podcast page, a touched episode goes to the player.
        home.findViewById<ViewPager>(R.id.vpSearchAudio)!!.currentItem = 1
        // Runs the loop so the page change can lay out the podcast list before its row is touched.
        runLooper(1.0, home)
        touch(row(R.id.rvSearchPodcastList)!!)
        // The current item must be the touched episode, s4, with its audio URL.
        assertEquals(listOf("s4", "http://127.0.0.1/audio/s4.mp3"), (player.currentItem as ItemsPodcastDetailViewEntity).run { listOf(idNordetor, urlAudio) })

        // Page 2 of the outer pager is the watch tab. Its first row is awaited only after this
        // switch.
        home.findViewById<ViewPager>(R.id.vpSearch)!!.currentItem = 2
        runLooper(10.0, home) { row(R.id.rvSearchWatchList) != null }
        assertEquals(listOf("Actuación en directo: verano", "En directo desde el estudio"),
            shown(R.id.rvSearchWatchList, R.id.tvSongName, R.id.tvArtist))
    }
}
