package app.download.model

import android.view.ContextThemeWrapper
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

/** J26: the "my podcasts" tab lists the downloaded episodes without a favourite button. */
@RunWith(RobolectricTestRunner::class)
class MyPodcastsTabTest {

    private val episode = ItemsPodcastDetailViewEntity(
        "", "Programa", "Episodio 1", "", "", date = "01/01/2024", time = "10:00", urlTfp = "")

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
    fun downloadedSectionShowsTheEpisode() {
        // Section "3" is the downloaded list, whose rows hide the favourite button.
        val adapter = MyMusicAdapter(manager, listOf(PodcastSection("3", "Descargados", listOf(episode))))
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val row = adapter.getChildView(0, 0, true, null, FrameLayout(themed))
        assertEquals("Episodio 1", row.findViewById<TextView>(R.id.tvSongName)!!.text.toString())
        assertEquals("01/01/2024", row.findViewById<TextView>(R.id.tvDate)!!.text.toString())
    }
}
