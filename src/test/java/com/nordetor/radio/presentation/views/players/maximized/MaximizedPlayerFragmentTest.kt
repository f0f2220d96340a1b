package com.nordetor.radio.presentation.views.players.maximized

import android.content.Context
import android.media.session.MediaController
import android.media.session.PlaybackState.ACTION_PLAY
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import app.currentprogram.CountryViewEntity
import app.di2.AppModules
import app.feed.PreferencesManager
import app.feed.model.PodcastEntity
import com.google.gson.Gson
import app.media2.PlayerController
import app.media2.bindPlayerSession
import config.RemoteConfig
import org.koin.dsl.module
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls

@RunWith(RobolectricTestRunner::class)
class MaximizedPlayerFragmentTest {

    private val context = RuntimeEnvironment.getApplication() as Context

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTheStateAndThePlayButtonReachesThePlayerSession() {
        val session = bindPlayerSession()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        val player = GlobalContext.get().get<PlayerController>().also { idle() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = MaximizedPlayerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "max_player_fragment").commitNow()

        GlobalContext.get().get<PreferencesManager>().saveCountry(
            CountryViewEntity("1", "España", emptyList(), "", false, false, emptyList(), true))

        // The session reports a podcast loading, then paused: the player offers the play button.
        val episode = PodcastEntity("7", "https://audio.example/7.mp3", "Episodio 7", "Programa", "", "st1", "300", "u1", "card")
        for (state in listOf(PlaybackStateCompat.STATE_CONNECTING, PlaybackStateCompat.STATE_PAUSED)) {
            session.setPlaybackState(PlaybackStateCompat.Builder().setState(state, 0L, 1f)
                .setExtras(bundleOf("type" to "podcast", "data" to Gson().toJson(episode))).build())
            idle()
        }
        val view = fragment.requireView()
        assertEquals("Episodio 7", view.findViewById<TextView>(R.id.maxPlayerText3Tv)!!.text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.maxPlayerPauseIv)!!.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.maxPlayerPlayIv)!!.visibility)

        view.findViewById<View>(R.id.maxPlayerPlayIv)!!.performClick()
        idle()
        val controls = Shadow.extract<ShadowTransportControls>(
            (player.mediaController!!.mediaController as MediaController).transportControls)
        assertEquals(ACTION_PLAY, controls.lastPerformedAction)
    }
}
