package app.mymusic

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.widget.FrameLayout
import android.widget.TextView
import app.currentprogram.MusicSection
import app.di2.AppKoinForTests
import app.favourites.FavouritesManager
import app.feed.PreferencesManager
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

    @Test
    fun theProfileTabsShowTheirTitlesAndTheEmptyMusicText() {
        koin.get<PreferencesManager>().setLogged(true) // a signed-in user stays on the tabs
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val profile = MusicPodcastFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = profile.requireView().findViewById<TabLayout>(R.id.tlMusicPodcast)!!
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(
            if (it == 0) R.id.tvTabMusicTitle else R.id.tvTabPodcastTitle)!!.text.toString() }
        assertEquals(listOf("Mi música", "Mis podcasts"), titles)
        // Nothing saved: the music tab shows its empty state and its text.
        val empty = profile.childFragmentManager.fragments.filterIsInstance<MyMusicFragment>().single()
            .requireView().findViewById<TextView>(R.id.tvMusicEmptyState)!!
        assertEquals(View.VISIBLE, (empty.parent as View).visibility)
        assertEquals(context.getString(R.string.profile_my_music_empty), empty.text.toString())
    }
}
