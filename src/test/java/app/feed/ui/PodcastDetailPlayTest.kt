package app.feed.ui

import app.di2.AppKoinForTests
import app.favourites.FavouritesManager
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.ComponentEntity
import app.media2.MediaItem
import app.media2.PlayerController
import org.junit.After
import org.junit.Before
import org.koin.core.Koin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J12: tapping an episode of a program's detail list queues the whole list and plays the episode. */
@RunWith(RobolectricTestRunner::class)
class PodcastDetailPlayTest {

    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = AppKoinForTests.start()
    }

    @After
    fun tearDown() = stopKoin()

    private fun episode(id: String, title: String) = ItemsPodcastDetailViewEntity(
        "http://127.0.0.1/img/$id.png", "Programa de la mañana", title, "Capítulo", "", "http://127.0.0.1/audio/$id.mp3",
        idNordetor = id, date = "01/12/2026", time = "08:00", urlTfp = "http://127.0.0.1/audio/$id.mp3",
        nordetorCardId = "card-1"
    )

    @Test
    fun tappingAnEpisodePlaysItWithTheRestOfTheList() {
        val episodes = listOf(episode("e1", "Primer capítulo"), episode("e2", "Segundo capítulo"))
        val component = ComponentEntity.PodcastDetailEntity("Capítulos", "", 0, "podcast", "", "", 0, episodes)
        val player = koin.get<PlayerController>()
        val adapter = PodcastDetailAdapter(koin.get<FavouritesManager>(), episodes, listOf(component), 0, true, player, "100001")
        val tapped = mutableListOf<String>()
        adapter.listener = object : PodcastDetailAdapter.ItemClickListener {
            override fun onVideoItemClicked(podcastList: ItemsPodcastDetailViewEntity, videoList: ItemsPodcastDetailViewEntity) {
                tapped += videoList.idNordetor
            }
            override fun onPodcastItemClicked(videoItem: app.items.AudioListItem.ItemsVideoViewEntity, podcastEntity: app.items.AudioListItem.ItemsVideoViewEntity) {}
            override fun onPodcastFavouriteClicked(videoItem: app.items.AudioListItem.ItemsVideoViewEntity) {}
            override fun onVideoFavouriteClicked(podcastList: ItemsPodcastDetailViewEntity) {}
        }

        PlayItemClickListener(adapter, 1, episodes[1]).onClick(null)

        assertEquals(listOf("e2"), tapped)
        assertEquals(episodes[1], player.currentItem)
        // The service is not connected in the test, so the entry waits as the pending one.
        val entry = player.pendingEntry as MediaItem.Podcast
        assertEquals("e2", entry.podcast.id)
        assertEquals(listOf("e1", "e2"), entry.podcasts.map { it.id })
        assertEquals(listOf("card-1", "card-1"), entry.podcasts.map { it.nordetorCardId })
    }
}
