package com.nordetor.radio.presentation.home.music

import start.texts
import app.media2.bindPlayerSession
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModules
import app.currentprogram.CountryViewEntity
import app.dialogs.LinkDialogFragment
import app.feed.PreferencesManager
import com.cyvinex.s2s.s2sagent.S2SAgent
import com.nordetor.ads.RobapaginasAdView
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
import java.time.Duration

/** J10: the music tab on the app's Koin modules, its page read from the seeded database stand-in. */
@RunWith(RobolectricTestRunner::class)
class MusicFragmentTest {

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        bindPlayerSession()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().clear()
            .putString("countryPosition", "0").putString("stationPosition", "0").commit()
    }

    @After
    fun tearDown() = stopKoin()

    private fun <T> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun thePageComponentsAreListedAndLinkingAPlatformIsOffered() {
        // Spain as the onboarding stores it from the seed (id "1"), whose screens send S2S impressions.
        GlobalContext.get().get<PreferencesManager>()
            .saveCountry(CountryViewEntity("1", "España", emptyList(), "https://radio.example/es", true, false, emptyList(), true))
        S2SAgent.sent.clear()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        val music = MusicFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, music).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val feed = music.requireView().findViewById<RecyclerView>(R.id.rvRootMusicComponents)!!
        // The page's five components (chart, news, events, videos, MPU), then the legal notice the screen appends.
        assertEquals(6, feed.adapter!!.itemCount)
        val shown = texts(feed)
        assertTrue(shown.toString(), shown.containsAll(listOf("Canción uno", "Noticias de música")))
        feed.scrollToPosition(feed.adapter!!.itemCount - 1) // the notice ends the page, below the components
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(feed).toString(), texts(feed).contains("© Ejemplo Medios, S.A."))

        // The page's MPU row asks for the unit its component names, cut to the screen path.
        assertEquals("/musica", find(feed, RobapaginasAdView::class.java)!!.adUnitKey)
        // Resuming the tab sent one S2S impression for the music section.
        assertEquals(listOf("musica"), S2SAgent.sent.map { it.data["c2"] })

        // No music platform is linked yet, so the screen offers to link one.
        assertTrue(music.childFragmentManager.fragments.any { it is LinkDialogFragment })
    }
}
