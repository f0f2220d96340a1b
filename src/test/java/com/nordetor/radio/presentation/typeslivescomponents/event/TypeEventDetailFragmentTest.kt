package com.nordetor.radio.presentation.typeslivescomponents.event

import android.os.Looper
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
import android.widget.ImageView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import start.touch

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
    fun theEventPageLoadsInTheWebViewAndItsComponentsFromItsDestination() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val url = "https://radio.example/eventos/festival"
        val screen = TypeEventDetailFragmentFragment().apply {
            arguments = bundleOf("entryArg" to TypeEventDetailFragmentViewEntry.FirebaseDestination("eventos/festival", "eventos", url))
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen, "event").commitNow()
        val state = { screen.getViewModel().state.value as WebViewState.WebviewEventType }
        repeat(100) { if (state().webViewNew.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

        val web = screen.requireView().findViewById<WebView>(R.id.webViewEvents)!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The event's components, read from the database at the entry's destination.
        assertEquals(listOf("Cartel", "Horarios"), state().webViewNew.single().listItems.map { it.titlePrincipal })
        // Its back arrow shows over the page and takes the user back.
        val back = screen.requireView().findViewById<ImageView>(R.id.ivBackTypeWebviewEvent)!!
        assertNotNull(back.drawable)
        touch(back)
        assertTrue(activity.isFinishing)
    }
}
