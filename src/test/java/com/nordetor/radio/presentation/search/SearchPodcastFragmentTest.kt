/*
 * Checks that the podcast search results screen shows its empty state and an error toast when its
 * request cannot reach the back end. setUp starts a local back end, puts its address in the
 * backend.url system property, starts the test Koin container, and stores a country and the
 * keyword "verano". The test then swaps backend.url for an unreachable address. open() adds the
 * fragment to a bare themed activity and waits for the view model's first state. tearDown undoes
 * the container, the server and the property in turn.
 */
package com.nordetor.radio.presentation.search

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.currentprogram.CountryViewEntity
import app.di2.AppKoinForTests
import app.feed.PreferencesManager
import app.search.navigation.SearchKeywordCallback
import backend.BackendServer
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J21: the podcast results page when its search fails. */
@RunWith(RobolectricTestRunner::class)
class SearchPodcastFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
        koin = AppKoinForTests.start()
        koin.get<PreferencesManager>().saveCountry(CountryViewEntity("1", "España", emptyList(), "", true, false, emptyList(), true))
        koin.get<SearchKeywordCallback>().setKeyword("verano")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        // Clearing the property also removes the unreachable address the test set, so a later test
        // class that does not set backend.url does not inherit it.
        System.clearProperty("backend.url")
    }

    private fun open(): SearchPodcastFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val screen = SearchPodcastFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The first page is asked for when the view is created; wait for its answer.
        repeat(200) {
            // This allows up to 200 rounds of idling the main looper and sleeping 20 ms, about 4 s
            // in all, for the answer to be posted. Once state is non-null the remaining rounds do
            // nothing. If no state ever arrives, open() returns anyway and the assertions fail.
            if (screen.getViewModel().state.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        return screen
    }

    @Test
    fun aFailedTokenShowsTheEmptyStateAndAnError() {
        // Nothing answers on that port.
        System.setProperty("backend.url", "http://127.0.0.1:1/")
        val screen = open()

        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.clPodcastEmptyState)!!.visibility)
        assertEquals("Error en el servicio.", ShadowToast.getTextOfLatestToast())
    }
}
