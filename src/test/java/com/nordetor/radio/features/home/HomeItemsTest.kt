/*
 * Checks that GetHomeItems turns a home page into an ordered list of typed items. It does this
 * through HomeRepositoryImpl, which draws on a token use case and on GetNews. getHomeItems() wires
 * the token, news and home services onto one Retrofit whose client records every request into
 * sent, so the test can check both the mapped items and the calls behind them. setUp and tearDown
 * start and stop the server and set and clear the backend.url property around each test.
 */
package com.nordetor.radio.features.home

import backend.BackendRedirect
import backend.BackendServer
import com.google.gson.GsonBuilder
import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import com.nordetor.radio.features.common.domain.GetTokenUseCase
import com.nordetor.radio.features.home.data.HomeRepositoryImpl
import com.nordetor.radio.features.home.data.sources.HomeService
import com.nordetor.radio.features.home.domain.models.AudiosByTagList
import com.nordetor.radio.features.home.domain.models.FeaturedContent
import com.nordetor.radio.features.home.domain.models.Podcast
import com.nordetor.radio.features.home.domain.models.RankingList
import com.nordetor.radio.features.home.domain.models.ReelsPlaylist
import com.nordetor.radio.features.home.domain.models.getYoutubeId
import com.nordetor.radio.features.home.domain.usecases.GetHomeItems
import com.nordetor.radio.features.news.data.NewsRepositoryImpl
import com.nordetor.radio.features.news.data.sources.ContentElementDeserializer
import com.nordetor.radio.features.news.data.sources.ContentElementDto
import com.nordetor.radio.features.news.data.sources.NewsService
import com.nordetor.radio.features.news.domain.models.NewsList
import com.nordetor.radio.features.news.domain.usecases.GetNews
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The home items of the features package through GetHomeItems and HomeRepositoryImpl, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeItemsTest {
    private lateinit var server: BackendServer
    private val sent = mutableListOf<Request>()
    /**
     * Prefix of the page URLs. The test appends the page name, such as inicio or archivo.
     */
    private val page = "https://api.radio.example/app/list/radio/site/es/page/"

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("backend.url")
    }

    /**
     * One Retrofit serves the token, news and home services, and its Gson registers
     * ContentElementDeserializer. Every call therefore passes through the same recorder and lands
     * in the same sent list.
     */
    private fun getHomeItems(): GetHomeItems {
        val client = OkHttpClient.Builder().addInterceptor(BackendRedirect())
            .addInterceptor { chain -> sent.add(chain.request()); chain.proceed(chain.request()) }.build()
        val retrofit = Retrofit.Builder().baseUrl("https://api.broadcaster.example/api/").client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .registerTypeAdapter(ContentElementDto::class.java, ContentElementDeserializer()).create())).build()
        val token = GetTokenUseCase(retrofit.create(AuthTokenService::class.java))
        val news = GetNews(NewsRepositoryImpl(retrofit.create(NewsService::class.java)))
        return GetHomeItems(HomeRepositoryImpl(retrofit.create(HomeService::class.java), token, news))
    }

    @Test
    fun homeSectionsLoadInOrderDroppingThoseWithoutContentAndAMissingPageFails() {
        val getHomeItems = getHomeItems()
        val items = runBlocking { getHomeItems(page + "inicio", "2", "es") }.getOrThrow()
        // The first request of the load must carry the x-api-key header.
        assertEquals("YOUR_API_KEY", sent.first().header("x-api-key"))
        // The podcast tagged "sin-audios" has no episode and is dropped.
        assertEquals(listOf("RankingList", "Podcast", "Podcast", "Podcast", "AudiosByTagList", "AudiosByTagList", "FeaturedContent",
            "FeaturedContent", "ReelsPlaylist", "NewsList", "FeaturedArtistSeparator"), items.map { it::class.simpleName })

        // The indexes used below follow the order asserted above: 0 is the ranking, 8 the reels
        // playlist and 9 the news list.
        val ranking = items[0] as RankingList
        assertEquals(listOf("Canción del verano", "Noche de invierno", "Canción antigua"), ranking.items.map { it.songTitle })
        // getYoutubeId reads the id from the first ranking item's media links.
        assertEquals("abc123", ranking.items[0].mediaLinks.getYoutubeId())
        // Three podcasts remain. The third has an empty info string but still has an audio URL.
        assertEquals(listOf("Lo último del programa" to "http://127.0.0.1/audio/a1.mp3", "Programa del martes" to "http://127.0.0.1/audio/a2.mp3",
            "" to "http://127.0.0.1/audio/h2.mp3"), items.filterIsInstance<Podcast>().map { it.info to it.audioUrl })
        assertEquals(listOf(listOf("Entrevista", "Acústico"), listOf("Programa del lunes", "Programa del martes")),
            items.filterIsInstance<AudiosByTagList>().map { list -> list.audios.map { it.name } })
        // Exactly one core/audios request is made. It passes both ids as repeated idref[]
        // parameters, c1 then c2.
        assertEquals(listOf("c1", "c2"), sent.single { it.url.encodedPath.endsWith("/core/audios") }.url.queryParameterValues("idref[]"))
        // Each featured item keeps its content type. The videoId item's URL comes back as a
        // watch-page address for that id.
        assertEquals(listOf(Triple("Entradas para el festival", "branded", "http://127.0.0.1/festival"),
            Triple("Concierto en el estudio", "videoId", "https://www.youtube.com/watch?v=m2v1")),
            items.filterIsInstance<FeaturedContent>().map { Triple(it.description, it.contentType, it.url) })
        assertEquals("http://127.0.0.1/video/reel1.mp4", (items[8] as ReelsPlaylist).items.single().url)
        val news = items[9] as NewsList
        assertEquals(listOf("Arranca la gira de otoño", "Nuevo disco en primavera"), news.news.map { it.title })
        // The header image URL carries the width, height and focal point as query parameters.
        assertEquals("http://127.0.0.1/img/portada.png?width=1280&height=720&focalX=640&focalY=200", news.headerContent.imageUrl)

        // A page missing from the data gives a failed Result.
        assertTrue(runBlocking { getHomeItems(page + "archivo", "2", "es") }.isFailure)
    }
}
