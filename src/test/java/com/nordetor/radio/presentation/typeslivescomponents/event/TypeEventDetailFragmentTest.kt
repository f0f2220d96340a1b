package com.nordetor.radio.presentation.typeslivescomponents.event

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.di2.AppKoinForTests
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

/** J15: the event detail screen opens the event's page in its web view. */
@RunWith(RobolectricTestRunner::class)
class TypeEventDetailFragmentTest {

    @Before
    fun setUp() {
        AppKoinForTests.start()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theEventPageLoadsInTheWebView() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val screen = TypeEventDetailFragmentFragment().apply {
            arguments = bundleOf(
                "entryArg" to TypeEventDetailFragmentViewEntry.FirebaseDestination("eventos/1", "", "http://127.0.0.1/eventos/1")
            )
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen, "event").commitNow()

        val web = screen.requireView().findViewById<WebView>(R.id.webViewEvents)!!
        assertEquals("http://127.0.0.1/eventos/1", shadowOf(web).lastLoadedUrl)
        assertEquals(WebViewState.WebviewEventType(arrayListOf(), "http://127.0.0.1/eventos/1"), screen.getViewModel().state.value)
    }
}
