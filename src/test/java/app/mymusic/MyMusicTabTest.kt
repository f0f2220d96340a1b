/*
 * Adds MusicPodcastFragment to a plain AppCompatActivity, on the Koin container AppKoinForTests
 * starts, with the user marked as logged in. It reads both tab titles from each tab's custom view,
 * and checks that the music tab, with nothing saved, shows its empty-state text in a visible
 * parent.
 */
package app.mymusic

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import app.di2.AppKoinForTests
import app.feed.PreferencesManager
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

/** J26: the profile's tabs, and the "my music" tab's empty text. */
@RunWith(RobolectricTestRunner::class)
class MyMusicTabTest {

    /**
     * Started before each test and stopped after it, so no test reuses another's container.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = AppKoinForTests.start()
    }

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theProfileTabsShowTheirTitlesAndTheEmptyMusicText() {
        koin.get<PreferencesManager>().setLogged(true) // a signed-in user stays on the tabs
        // The theme is set on the activity before setup runs onCreate, so the fragment's views
        // inflate with it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val profile = MusicPodcastFragment()
        // commitNow attaches the fragment at once; the idle that follows runs what the fragment
        // posted to the main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = profile.requireView().findViewById<TabLayout>(R.id.tlMusicPodcast)!!
        // Tab 0 holds the music title view and every other tab the podcast title view, so the list
        // reads the titles in tab order.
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
