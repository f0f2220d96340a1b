/*
 * Builds the live, station and news data layers on Retrofit services and checks both what they
 * return and the requests they send. Every service comes from service(), whose client records each
 * outgoing request into sent, so a test reads sent.last() right after a call to see its headers
 * and query. setUp starts a server on the bundled data and puts its address in the backend.url
 * property, and tearDown undoes both. A test that needs other data restarts the server itself and
 * must set the property again.
 */
package com.nordetor.radio.features

import backend.BackendRedirect
import backend.BackendServer
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import com.nordetor.radio.features.common.domain.GetTokenUseCase
import com.nordetor.radio.features.home.domain.models.HeaderContent
import com.nordetor.radio.features.live.data.live_info.LiveInfoRepositoryImpl
import com.nordetor.radio.features.live.data.live_info.LiveInfoService
import com.nordetor.radio.features.live.data.stations.RadioStationRepositoryImpl
import com.nordetor.radio.features.live.data.stations.RadioStationService
import com.nordetor.radio.features.live.domain.entities.StationSignal
import com.nordetor.radio.features.live.domain.usecases.GetLiveInfo
import com.nordetor.radio.features.news.data.NewsRepositoryImpl
import com.nordetor.radio.features.news.data.sources.ContentElementDeserializer
import com.nordetor.radio.features.news.data.sources.ContentElementDto
import com.nordetor.radio.features.news.data.sources.NewsService
import com.nordetor.radio.features.news.domain.usecases.GetNews
import com.nordetor.radio.features.news.domain.usecases.GetNewsByPage
import com.nordetor.radio.features.news.domain.usecases.GetNewsBySection
import com.nordetor.radio.features.news.domain.usecases.GetNewsByTag
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.Date

/** The live and news sources of the features package through their repositories and use cases, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeatureSourcesTest {
    private lateinit var server: BackendServer
    /**
     * Filled by the recording interceptor. JUnit builds a new instance for each test, so the list
     * starts empty in every test.
     */
    private val sent = mutableListOf<Request>()
    private val api = "https://api.broadcaster.example/api/"

    /**
     * The recording interceptor is added after BackendRedirect, so it sees each request as that
     * interceptor passes it on. The gson parameter lets a caller register type adapters; the
     * default builder registers none.
     */
    private fun <T> service(type: Class<T>, gson: GsonBuilder = GsonBuilder()): T {
        val client = OkHttpClient.Builder().addInterceptor(BackendRedirect())
            .addInterceptor { chain -> sent.add(chain.request()); chain.proceed(chain.request()) }.build()
        return Retrofit.Builder().baseUrl(api).client(client)
            .addConverterFactory(GsonConverterFactory.create(gson.create())).build().create(type)
    }

    /**
     * This is a getter, not a stored value. Each read builds a new GetTokenUseCase on a new
     * service and client, and all of them record into the same sent list.
     */
    private val token get() = GetTokenUseCase(service(AuthTokenService::class.java))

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

    @Test
    fun liveInfoIsTheStationsFirstProgramOfTheDayAndNullWithoutOne() {
        val getLiveInfo = GetLiveInfo(LiveInfoRepositoryImpl(service(LiveInfoService::class.java), token))
        val day = Date(1797238800000) // 2026-12-14T09:00:00Z
        // The `!!` makes a null result fail here, before the fields are compared.
        val info = runBlocking { getLiveInfo(day, "st1") }!!
        assertEquals(listOf("La mañana", "Marta", "http://127.0.0.1/img/marta.png"), listOf(info.description, info.presenter, info.image))
        // The last recorded request must carry a bearer token, the day as an ISO date with a
        // +00:00 offset, and emissionType=normal.
        val request = sent.last()
        assertTrue(request.header("Authorization")!!.startsWith("Bearer "))
        assertEquals("2026-12-14T09:00:00+00:00", request.url.queryParameter("date"))
        assertEquals("normal", request.url.queryParameter("emissionType"))

        // A station id the data doesn't know gives null rather than an error.
        assertNull(runBlocking { getLiveInfo(day, "st9") })
    }

    @Test
    fun stationSignalsAreItsActiveMounts() {
        // The station's signal has a second mount, switched off.
        val data = JsonParser.parseString(File(BackendServer.DATA).readText()).asJsonObject
        // Reaches the mounts array of st1's first signal. The copy added below differs from the
        // first mount only in its name and in being inactive.
        val mounts = data.getAsJsonObject("signals").getAsJsonObject("st1").getAsJsonArray("signalsMounts")[0].asJsonObject.getAsJsonArray("mounts")
        mounts.add(mounts[0].deepCopy().asJsonObject.apply { addProperty("mount", "RADIO1_OFF"); addProperty("active", false) })
        // The edited data is written to a temporary file and the server is restarted on it. The
        // property is set again because the new server's address may differ, and tearDown later
        // stops this new server.
        val file = File.createTempFile("backend", ".json").apply { writeText(data.toString()) }
        server.stop()
        server = BackendServer(0, file.path).start()
        System.setProperty("backend.url", server.url())

        // A new service and a new token use case are built after the restart.
        val signals = runBlocking { RadioStationRepositoryImpl(service(RadioStationService::class.java), token).getSignals("st1") }
        // Only the active mount comes back as a signal; the switched-off copy is absent.
        assertEquals(listOf(StationSignal("RADIO1", false, 1, "http://127.0.0.1/stream/RADIO1.aac")), signals)
        // The request itself asks for active mounts with active=true.
        assertEquals("true", sent.last().url.queryParameter("active"))
    }

    @Test
    fun newsBySectionTagsAndPageAndAMissingPageFails() {
        // The news services parse ContentElementDto through ContentElementDeserializer, which is
        // registered on this builder.
        val repository = NewsRepositoryImpl(service(NewsService::class.java,
            GsonBuilder().registerTypeAdapter(ContentElementDto::class.java, ContentElementDeserializer())))
        val section = runBlocking { GetNewsBySection(repository)("musica", "es") }.getOrThrow()
        assertEquals(listOf("Arranca la gira de otoño", "Nuevo disco en primavera"), section.map { it.title })
        // News requests must carry an x-api-key header with exactly this value.
        assertEquals("YOUR_API_KEY", sent.last().header("x-api-key"))

        val header = HeaderContent(title = "Conciertos")
        // GetNews joins the tag list with commas into one tags parameter and hands the given
        // header back unchanged with the news.
        val tagged = runBlocking { GetNews(repository)("musica", listOf("conciertos", "festivales"), "es", header) }.getOrThrow()
        assertEquals(listOf("http://127.0.0.1/img/gira.png"), tagged.news.map { it.imageUrl })
        assertEquals(header, tagged.headerContent)
        assertEquals("conciertos,festivales", sent.last().url.queryParameter("tags"))

        // GetNewsByTag and GetNewsByPage take a whole URL rather than ids, and its host is not the
        // Retrofit base URL.
        val byTag = runBlocking { GetNewsByTag(repository)("https://api.radio.example/app/search/assets/radio/site/mx/tags/?tags=conciertos") }
        assertEquals(listOf("Jorge"), byTag.getOrThrow().flatMap { it.authorsNames })

        val page = runBlocking { GetNewsByPage(repository)("https://api.radio.example/app/list/radio/site/es/page/musica") }.getOrThrow()
        assertEquals(listOf("http://127.0.0.1/noticias/gira-otono", "http://127.0.0.1/noticias/disco-primavera"), page.map { it.url })
        // A page the data has no entry for yields a failed Result rather than a thrown exception.
        assertTrue(runBlocking { GetNewsByPage(repository)("https://api.radio.example/app/list/radio/site/es/page/deportes") }.isFailure)
    }
}
