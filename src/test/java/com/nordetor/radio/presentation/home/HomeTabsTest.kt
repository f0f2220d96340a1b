package com.nordetor.radio.presentation.home

import android.os.Looper
import app.di2.AppKoinForTests
import app.items.ComponentEntity
import app.remote.AppPreferences
import com.nordetor.radio.presentation.home.music.MusicState
import com.nordetor.radio.presentation.home.music.MusicState2
import com.nordetor.radio.presentation.home.music.MusicViewModel
import com.nordetor.radio.presentation.home.podcast.PodcastComponent
import com.nordetor.radio.presentation.home.podcast.PodcastViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J10, J11: the music and podcast tabs' view models, built by the app's modules, read their country's page from the database. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = AppKoinForTests.start()
        // The onboarding stores the chosen country's position in the list.
        koin.get<AppPreferences>().editor.putString("countryPosition", "0").apply()
    }

    @After
    fun tearDown() = stopKoin()

    private fun <T> await(read: () -> T?): T {
        repeat(100) { read()?.let { return it }; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        throw AssertionError("nothing published")
    }

    @Test
    fun musicPageComponentsLoadAndAnUnlinkedUserIsOfferedTheLinkDialog() {
        val viewModel = koin.get<MusicViewModel>()
        // No music platform is linked, so the link dialog is asked for first.
        assertSame(MusicState2.MusicIdle.instance, viewModel.transitions.value)

        val components = await { (viewModel.state.value as? MusicState.Init)?.listComponents?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(ComponentEntity.EventEntity::class, ComponentEntity.PlaylistEntity::class), components.map { it::class })
        assertEquals("Próximos conciertos", (components[0] as ComponentEntity.EventEntity).headerTitle)
    }

    @Test
    fun programsPageComponentsLoad() {
        val viewModel = koin.get<PodcastViewModel>()

        val components = await { (viewModel.state.value as? PodcastComponent.Init)?.listComponents?.takeIf { it.isNotEmpty() } }
        assertEquals("Programas", (components.single() as ComponentEntity.PodcastEntity).headerTitle)
    }
}
