package com.nordetor.radio.presentation.home.live

import app.media2.bindPlayerSession
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.media.session.MediaController
import android.media.session.PlaybackState.ACTION_PLAY_FROM_SEARCH
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import android.os.Looper
import android.view.View
import android.widget.TextView
import adapters.HomeAdapter
import adapters.LiveRadioAdapter
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.nordetor.radio.presentation.home.HomeActivity
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModules
import app.media2.PlayerController
import app.remote.AppPreferences
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls
import java.time.Duration

/** J09: the live tab (HomeActivity's first tab) on the app's Koin modules and the seeded database stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveFragmentTest {

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        bindPlayerSession()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        // What the splash and onboarding leave behind: the country and the station picked.
        GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().clear()
            .putString("countryPosition", "0").putString("stationPosition", "0").commit()
        AppPreferences.stationPosition = null
        LiveViewModel.currentStationName = ""
        LiveViewModel.playbackStarted = false
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The live tab as HomeActivity, opened by the splash, shows it first. */
    private fun liveTab(): LiveFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(500)
        val host = home.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as LiveFragment
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theStationsAreShownAndATapPlaysTheSelectedOne() {
        val live = liveTab()
        val root = live.requireView()
        val carousel = root.findViewById<RecyclerView>(R.id.rvRadioLiveStation)!!
        assertEquals(listOf("Radio Demo", "Radio Demo Barcelona"),
            (carousel.adapter as LiveRadioAdapter).stations.map { it.stationName })
        assertEquals("Directo Radio Demo", live.text(R.id.tvDirectLiveFragment))
        // The selected station's page shows at once, without a scroll: the seed's components, then the legal notice.
        val feed = (root.findViewById<RecyclerView>(R.id.rvRootLiveComponents)!!.adapter as HomeAdapter).items
        assertEquals(listOf("NewEntity", "PlaylistEntity"), feed.take(2).map { it::class.simpleName })
        assertEquals("LegallistEntity", feed.last()::class.simpleName)

        // The live card's button asks the player for the selected station's stream.
        root.findViewById<View>(R.id.buttonIv)!!.performClick()
        idle()
        val controls = GlobalContext.get().get<PlayerController>().mediaController!!.mediaController as MediaController
        assertEquals(ACTION_PLAY_FROM_SEARCH, Shadow.extract<ShadowTransportControls>(controls.transportControls).lastPerformedAction)
        val stream = live.getViewModel().currentMusic
        assertEquals("Radio Demo", stream.name)
        assertEquals(listOf("https://stream.example/madrid.mp3", "https://stream.example/madrid-ld.mp3"),
            stream.signals.map { it.url })

        // The carousel shows the stations around the selected one, centred; a tap on the next one selects and plays it.
        val shown = (0 until carousel.childCount).map { carousel.getChildAt(it) }
        val centred = shown.single { it.left < carousel.width / 2 && it.right > carousel.width / 2 }
        assertEquals("Radio Demo", centred.findViewById<TextView>(R.id.tvLiveStationName)!!.text.toString())
        shown[shown.indexOf(centred) + 1].performClick()
        idle(3000)
        assertEquals("Directo Radio Demo Barcelona", live.text(R.id.tvDirectLiveFragment))
        assertEquals("Radio Demo Barcelona", live.getViewModel().currentMusic.name)
    }
}
