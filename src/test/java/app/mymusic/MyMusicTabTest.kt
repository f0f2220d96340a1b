package app.mymusic

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import app.currentprogram.MusicSection
import app.di2.AppKoinForTests
import app.favourites.FavouritesManager
import app.items.AudioListItem.ItemsAudioViewEntity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Before
import org.koin.core.Koin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J26: the "my music" tab: the view model's state holds the saved songs and the list shows them. */
@RunWith(RobolectricTestRunner::class)
class MyMusicTabTest {

    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = AppKoinForTests.start()
    }

    private val context = RuntimeEnvironment.getApplication()
    private val manager get() = koin.get<FavouritesManager>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun savedSongsReachTheStateAndTheList() {
        val song = ItemsAudioViewEntity("", "Artista", "Canción", "")
        manager.audios = mutableListOf(song)

        val viewModel = koin.get<MyMusicViewModel>()
        val state = viewModel.state.value as MusicState.Loaded
        assertEquals(listOf(song), state.songs)

        val adapter = MyMusicExpandableAdapter(manager, arrayListOf(MusicSection("1", "Canciones", musicList = state.songs)))
        assertEquals(1, adapter.getChildrenCount(0))
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val row = adapter.getChildView(0, 0, true, null, FrameLayout(themed))
        assertEquals("Canción", row.findViewById<TextView>(R.id.tvSongName)!!.text.toString())
        // Songs show their principal title as the subtitle.
        assertEquals("Artista", row.findViewById<TextView>(R.id.tvArtist)!!.text.toString())
    }
}
