/*
 * Checks two parts of the "my podcasts" tab against a Koin container that AppKoinForTests starts
 * fresh for each test and that is stopped afterwards. One test inflates a single
 * downloaded-episode row straight from MyMusicAdapter, using the FavouritesManager from that
 * container. The other launches OfflineModeActivity, reads both tab titles from their custom
 * views, then selects the podcasts tab and finds the MyPodcastsOfflineModeFragment it shows. The
 * main looper is idled after launch and after the tab change, so posted work has run before any
 * view is read.
 */
package app.download.model

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import app.ui.podcastsoffline.MyPodcastsOfflineModeFragment
import com.google.android.material.tabs.TabLayout
import com.nordetor.radio.presentation.views.offlineMode.OfflineModeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.widget.FrameLayout
import android.widget.TextView
import app.currentprogram.PodcastSection
import app.di2.AppKoinForTests
import app.favourites.FavouritesManager
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Before
import org.koin.core.Koin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/** J26: the "my podcasts" tab: downloaded episodes show no favourite button; offline, the tabs and the empty text. */
@RunWith(RobolectricTestRunner::class)
class MyPodcastsTabTest {

    /**
     * One episode with empty ids and URL; only the programme, title, date and time are filled in.
     */
    private val episode = ItemsPodcastDetailViewEntity(
        "", "Programa", "Episodio 1", "", "", date = "01/01/2024", time = "10:00", urlTfp = "")

    /**
     * Assigned in setUp; manager reads it, so manager must not be used before setUp has run.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = AppKoinForTests.start()
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value: each access asks the current container, so it returns the
     * FavouritesManager of the container started in setUp.
     */
    private val manager get() = koin.get<FavouritesManager>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun downloadedSectionHidesTheFavourite() {
        // Section "3" is the downloaded list, whose rows hide the favourite button.
        val adapter = MyMusicAdapter(manager, listOf(PodcastSection("3", "Descargados", listOf(episode))))
        // The row is inflated into a parent whose context carries a Material Components theme, so
        // views in the row that read theme attributes can resolve them.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        // Group 0, child 0 is the only episode; isLastChild true and a null convertView make the
        // adapter inflate a new row rather than reuse one.
        val row = adapter.getChildView(0, 0, true, null, FrameLayout(themed))
        // The !! fails the test with a NullPointerException if the row has no favouriteView at
        // all.
        assertEquals(View.GONE, row.findViewById<View>(R.id.favouriteView)!!.visibility)
    }

    @Test
    fun offlineModeShowsBothTabTitlesAndTheEmptyPodcastsText() {
        val activity = Robolectric.buildActivity(OfflineModeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val tabs = root.findViewById<TabLayout>(R.id.tlMusicPodcast)!!
        // The titles live in each tab's custom view, not in the tab's own text, so each customView
        // is searched by its title id.
        assertEquals("Mi música", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvTabMusicTitle)!!.text.toString())
        assertEquals("Mis podcasts", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTabPodcastTitle)!!.text.toString())
        // No downloads: the podcasts tab shows its empty state and its text.
        tabs.getTabAt(1)!!.select()
        // Lets the tab selection and any fragment transaction it posts finish before the fragments
        // are searched.
        shadowOf(Looper.getMainLooper()).idle()
        // Searches three levels: the activity's fragments, their children, then each child plus
        // its own children; first() throws if none of them is a MyPodcastsOfflineModeFragment.
        val podcasts = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<MyPodcastsOfflineModeFragment>().first()
        val empty = podcasts.requireView().findViewById<TextView>(R.id.tvPodcastEmptyState)!!
        // Visibility is checked on the text's parent, the container of the empty state, not on the
        // text view itself.
        assertEquals(View.VISIBLE, (empty.parent as View).visibility)
        assertEquals(context.getString(R.string.profile_my_podcasts_empty), empty.text.toString())
    }
}
