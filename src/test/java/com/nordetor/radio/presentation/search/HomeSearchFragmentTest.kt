package com.nordetor.radio.presentation.search

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.di2.AppKoinForTests
import app.search.navigation.SearchFragmentArgs
import com.nordetor.radio.presentation.home.HomeActivity
import org.koin.core.context.stopKoin
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.robolectric.RuntimeEnvironment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.currentprogram.CountryViewEntity
import app.feed.PreferencesManager
import app.media2.MediaItem
import app.media2.PlayerController
import start.startBackend
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J21: the home search box hands a typed query to the results screen, whose tapped episode plays; an empty box goes nowhere. */
@RunWith(RobolectricTestRunner::class)
class HomeSearchFragmentTest {

    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        AppKoinForTests.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        host = NavHostFragment.create(R.navigation.search_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = stopKoin()

    private fun searchBox(): EditText = host.childFragmentManager.primaryNavigationFragment!!
        .requireView().findViewById<EditText>(R.id.etSearch)!!

    @Test
    fun theSearchKeyOpensTheResultsWithTheTypedQuery() {
        val box = searchBox()
        box.setText("verano")

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // Checked before the looper runs, so the results screen's pages are not built here.
        val controller = host.navController
        assertEquals(R.id.searchFragment, controller.currentDestination?.id)
        val args = SearchFragmentArgs.fromBundle(controller.currentBackStackEntry!!.arguments!!)
        assertEquals(SearchViewEntry.Search("verano"), args.entry)
    }

    @Test
    fun anEmptyBoxStaysOnTheHomeSearch() {
        searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.requireView().findViewById<android.view.View>(R.id.ivSearch)!!.performClick()

        assertEquals(R.id.homeSearchFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theHomeMenusSearchItemOpensTheSearchHome() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.menuView.selectedItemId = R.id.search_graph
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.homeSearchFragment, home.navController.currentDestination?.id)
        val shown = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment
        assertEquals(HomeSearchFragment::class.java, shown!!::class.java)
    }

    @Test
    fun aQueryShowsResultsInTheListenReadAndWatchTabs() {
        val server = startBackend()
        try {
            GlobalContext.get().get<PreferencesManager>().saveCountry(CountryViewEntity("1", "España", emptyList(), "", true, false, emptyList(), true))
            // A user who linked Spotify: the music tab searches its catalogue.
            RuntimeEnvironment.getApplication().getSharedPreferences("player_preferences", 0).edit()
                .putString("music_platforms", """[{"name":"Spotify","isEnabled":true}]""").commit()
            searchBox().setText("verano")
            searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            fun titles(list: Int) = host.requireActivity().findViewById<RecyclerView>(list)
                ?.let { (it.adapter as SearchResultsAdapter).items.map { item -> item.title3 + item.title6 } }.orEmpty()
            fun waitFor(list: Int) = repeat(200) { if (titles(list).isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            waitFor(R.id.rvSearchMusicList); waitFor(R.id.rvSearchPodcastList); waitFor(R.id.rvSearchReadList)
            host.requireActivity().findViewById<ViewPager>(R.id.vpSearch)!!.currentItem = 2
            waitFor(R.id.rvSearchWatchList)

            assertEquals(listOf(listOf("Canción del verano", "Verano sin fin"), listOf("12/07/2026Historias del verano"),
                listOf("12/07/2026Tres días de conciertos junto al mar"), listOf("Actuación en directo: verano", "Entrevista de verano")),
                listOf(R.id.rvSearchMusicList, R.id.rvSearchPodcastList, R.id.rvSearchReadList, R.id.rvSearchWatchList).map(::titles))

            // A tapped episode goes to the player; the service is not bound here, so it waits as the pending entry.
            host.requireActivity().findViewById<RecyclerView>(R.id.rvSearchPodcastList)!!.findViewHolderForAdapterPosition(0)!!
                .itemView.findViewById<View>(R.id.clItem)!!.performClick()
            val entry = GlobalContext.get().get<PlayerController>().pendingEntry as MediaItem.Podcast
            assertEquals(listOf("s4", "http://127.0.0.1/audio/s4.mp3"), listOf(entry.podcast.id, entry.podcast.url))
        } finally {
            server.stop()
            System.clearProperty("backend.url")
        }
    }
}

