package com.nordetor.radio.presentation.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di2.AppKoinForTests
import app.search.navigation.HomeSearchToSearchArgs
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.koin.core.Koin
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

/** J21: the results screen opened with a query shows it in its box and lists the listen, read and watch tabs. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var fragment: SearchFragment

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

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById<T>(id)!!

    @Test
    fun theQueryFillsTheBoxAndTheTabsAreListed() {
        AppKoinForTests.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        fragment = SearchFragment().apply {
            // The same bundle the home search's action hands over
            arguments = HomeSearchToSearchArgs(SearchViewEntry.Search("verano")).getArguments()
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("verano", view<EditText>(R.id.etSearch).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.ivSearchClose).visibility)
        val tabs = view<TabLayout>(R.id.tlSearch)
        assertEquals(3, tabs.tabCount)
        assertEquals("Leer", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvReadTabTitle)!!.text.toString())
    }

    @Test
    fun fromTheLauncherTheResultRowsShowTheirNamesAndALinkedSpotifyUsersSongGoesToSpotify() {
        rememberSession()
        // A user who linked Spotify: the music tab searches its catalogue, and Spotify's sign-in left its token.
        RuntimeEnvironment.getApplication().getSharedPreferences("player_preferences", 0).edit()
            .putString("music_platforms", """[{"name":"Spotify","isEnabled":true}]""").commit()
        val player = GlobalContext.get().get<PlayerController>()
        player.preferences.sharedPreferences.edit().putString("spotify_user_token", "token").commit()
        val home = handOn(launch()) as HomeActivity
        home.binding.menuView.selectedItemId = R.id.search_graph
        runLooper(1.0, home)
        home.findViewById<EditText>(R.id.etSearch)!!.run { setText("verano"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        fun row(list: Int) = home.findViewById<RecyclerView>(list)?.getChildAt(0)
        fun shown(list: Int, vararg texts: Int) = texts.map { row(list)!!.findViewById<TextView>(it)!!.text.toString() }
        val listen = listOf(R.id.rvSearchMusicList, R.id.rvSearchPodcastList, R.id.rvSearchReadList)
        runLooper(10.0, home) { listen.all { row(it) != null } }

        assertEquals(listOf("Canción del verano", "Grupo Sol"), shown(R.id.rvSearchMusicList, R.id.tvSongName, R.id.tvArtist))
        assertEquals(listOf("Historias del verano", "12/07/2026"), shown(R.id.rvSearchPodcastList, R.id.tvSongName, R.id.tvDate))
        assertEquals(listOf("El festival de verano abre sus puertas", "12/07/2026"),
            shown(R.id.rvSearchReadList, R.id.tvNewsTitle, R.id.tvDateNews))
        row(R.id.rvSearchMusicList)!!.performClick()
        assertEquals(PlayerController.MusicPlatform.SPOTIFY, player.currentPlatform)
        // On the listen tab's podcast page, a touched episode goes to the player.
        home.findViewById<ViewPager>(R.id.vpSearchAudio)!!.currentItem = 1
        runLooper(1.0, home)
        touch(row(R.id.rvSearchPodcastList)!!)
        assertEquals(listOf("s4", "http://127.0.0.1/audio/s4.mp3"), (player.currentItem as ItemsPodcastDetailViewEntity).run { listOf(idNordetor, urlAudio) })

        home.findViewById<ViewPager>(R.id.vpSearch)!!.currentItem = 2
        runLooper(10.0, home) { row(R.id.rvSearchWatchList) != null }
        assertEquals(listOf("Actuación en directo: verano", "En directo desde el estudio"),
            shown(R.id.rvSearchWatchList, R.id.tvSongName, R.id.tvArtist))
    }
}
