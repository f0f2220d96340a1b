package com.nordetor.radio.presentation.search

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.di2.AppKoinForTests
import org.koin.core.context.stopKoin
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J21: the home search box with nothing typed goes nowhere. */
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
    fun anEmptyBoxStaysOnTheHomeSearch() {
        searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.requireView().findViewById<android.view.View>(R.id.ivSearch)!!.performClick()

        assertEquals(R.id.homeSearchFragment, host.navController.currentDestination?.id)
    }
}
