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

/** J21: the results screen opened with a query shows it in its box and lists the listen, read and watch tabs. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var fragment: SearchFragment

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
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
        assertEquals("verano", view<EditText>(R.id.etSearch).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.ivSearchClose).visibility)
        val tabs = view<TabLayout>(R.id.tlSearch)
        assertEquals(3, tabs.tabCount)
        assertEquals("Leer", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvReadTabTitle)!!.text.toString())
    }
}
