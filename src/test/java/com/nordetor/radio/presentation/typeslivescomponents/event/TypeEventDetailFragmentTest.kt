package com.nordetor.radio.presentation.typeslivescomponents.event

import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.fromPlayingHome
import start.runLooper
import start.touch
import start.scrollTo

/** J15: the event detail screen opens the event's page in its web view. */
@RunWith(RobolectricTestRunner::class)
class TypeEventDetailFragmentTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun theLiveEventRowOpensItsPageAndComponentsAndItsBackReturnsToTheLiveTab() = fromPlayingHome { home ->
        val feed = home.findViewById<RecyclerView>(R.id.rvRootLiveComponents)!!
        // Scrolled to the top of the feed, the events row shows above the mini player.
        touch(scrollTo(feed, "Festival de verano"))
        val host = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
        val state = { (host.primaryNavigationFragment as? TypeEventDetailFragmentFragment)?.getViewModel()?.state?.value as? WebViewState.WebviewEventType }
        runLooper(10.0, home) { state()?.webViewNew?.isNotEmpty() == true }

        assertEquals("https://radio.example/eventos/festival", shadowOf(home.findViewById<WebView>(R.id.webViewEvents)!!).lastLoadedUrl)
        // The event's components, read from the database at the row's destination.
        assertEquals(listOf("Cartel", "Horarios"), state()!!.webViewNew.single().listItems.map { it.titlePrincipal })
        // Its back arrow shows over the page and returns to the live tab.
        val back = home.findViewById<ImageView>(R.id.ivBackTypeWebviewEvent)!!
        assertNotNull(back.drawable)
        touch(back)
        assertEquals(R.id.liveFragment, home.navController.currentDestination?.id)
    }
}
