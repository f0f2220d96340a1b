/*
 * Builds the app's Retrofit services against a local BackendServer and checks what they send and
 * how results and failures come back. Each test first calls start, which launches a server and
 * publishes its url as backend.url; tearDown stops it and clears the setting. The service helper
 * chains BackendRedirect, any extra interceptors and a recorder that appends each outgoing request
 * to sent, so assertions can read the last request. Results and errors are caught either by a
 * Result collector passed to SafeApiCaller or by a repository's own callback.
 */
package app.remote

import app.audios.AudiosApi
import app.audios.AudiosRemoteDataSourceImpl
import app.download.model2.SerMedia
import app.download2.DownloadedMediaFlow
import app.download2.PlaybackTimer
import app.media2.MediaItem
import audiodetail.AudioDetailApi
import audiodetail.AudioDetailRepository
import audios.AudiosRepository
import audios.GetAudiosCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import app.consent2.RetryOnServerErrorInterceptor
import app.content.model.ErrorDataEntity
import app.di.UserAgentInterceptor
import app.factories.CacheControlInterceptor
import app.ads.triton.TapOnDemandApi
import app.garvario.AvailabilityCheckCoroutine
import app.garvario.GarvaRioRepository
import app.garvario.GarvaRioService
import app.result.GarvaRioResult
import app.videodetail.VideoApi
import backend.BackendRedirect
import backend.BackendServer
import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import com.nordetor.radio.data.videoDetail.Video
import com.nordetor.radio.features.common.domain.GetTokenUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/** The services on their own base URLs, pointed at the back-end stand-in by the backend.url setting. */
@RunWith(RobolectricTestRunner::class)
class RestServicesTest {
    private lateinit var server: BackendServer
    /**
     * Filled by every service built here, in request order, across all services in one test.
     */
    private val sent = mutableListOf<Request>()

    /**
     * Interceptors run in the order added, so the recorder, added last, stores the request after
     * BackendRedirect and the extras have had their turn; that is why the User-Agent header can be
     * read from sent.
     */
    private fun <T> service(baseUrl: String, type: Class<T>, vararg extra: Interceptor): T {
        val client = OkHttpClient.Builder().addInterceptor(BackendRedirect())
        extra.forEach { client.addInterceptor(it) }
        client.addInterceptor { chain -> sent.add(chain.request()); chain.proceed(chain.request()) }
        return Retrofit.Builder().baseUrl(baseUrl).client(client.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(type)
    }

    /**
     * A second call in the same test must follow a server.stop(), as the availability test does,
     * because server is overwritten.
     */
    private fun start(data: String = BackendServer.DATA) {
        server = BackendServer(0, data).start()
        System.setProperty("backend.url", server.url())
    }

    /**
     * Clearing backend.url keeps a later test from sending its calls to this test's stopped
     * server.
     */
    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("backend.url")
    }

    /**
     * Only the callback that fires sets its field, so a test reads value on success and error on
     * failure, and the other stays null.
     */
    private class Result<T> : SafeApiCaller.Callback<T> {
        var value: T? = null
        var error: ErrorDataEntity? = null
        override fun onValue(value: T) { this.value = value }
        override fun onError(error: ErrorDataEntity) { this.error = error }
    }

    /**
     * A getter, so every read runs a fresh token request against the server rather than reusing a
     * cached token.
     */
    private val token get() = runBlocking {
        GetTokenUseCase(service("https://api.broadcaster.example/api/", AuthTokenService::class.java))()
    }

    @Test
    fun audioIdsAndUserAgentGoOutAsTheServicesBuildThem() {
        start()
        val audios = service("https://api.radio.example/api/", AudiosApi::class.java, UserAgentInterceptor())
        val response = runBlocking { audios.getAudioItems("Bearer $token", "application/json", listOf("a2", "a1")) }
        assertEquals(setOf("a1", "a2"), response.body()!!.map { it.audioId }.toSet())
        // The ids go out in the order given, while the answer is compared as a set since the
        // server may return them in any order.
        assertEquals(listOf("a2", "a1"), sent.last().url.queryParameterValues("audioId[]"))
        assertEquals("CompassAndroidSDK/1.7.1", sent.last().header("User-Agent"))
    }

    @Test
    fun anHttpErrorIsReportedWithItsStatusAndAFailureWithNoAnswerAsMinusOne() {
        start()
        val videos = service("https://api-services.streamhub.example/api/", VideoApi::class.java)
        val missing = Result<Video>()
        runBlocking { SafeApiCaller(missing).execute { videos.fetchVideo("Bearer $token", "application/json", "v9") } }
        assertEquals(404, missing.error!!.code)

        // A failure with no HTTP answer is reported as -1.
        System.setProperty("backend.url", "http://127.0.0.1:1/")
        val unreachable = Result<Video>()
        runBlocking { SafeApiCaller(unreachable).execute { videos.fetchVideo("", "application/json", "v1") } }
        assertEquals(-1, unreachable.error!!.code)
    }

    @Test
    fun availabilityAnswersAndAServerErrorIsFlaggedForRetry() {
        start()
        val retry = RetryOnServerErrorInterceptor()
        val available = GarvaRioRepository(service("https://api.broadcaster.example/api/", GarvaRioService::class.java, retry))
        val result = Result<GarvaRioResult>()
        runBlocking { SafeApiCaller(result).execute { AvailabilityCheckCoroutine(available)() } }
        assertTrue(result.value != null)
        assertFalse(retry.shouldRetry)
        // The first server must stop before start launches a second one on the edited data.
        server.stop()

        val data = File.createTempFile("backend", ".json")
        // A temporary copy of the seed data in which every 200 status becomes 503, so the
        // availability call answers with a server error.
        data.writeText(File(BackendServer.DATA).readText().replace("\"status\": 200", "\"status\": 503"))
        start(data.path)
        val down = Result<GarvaRioResult>()
        // onValue throws, so a success on the 503 data fails the test instead of passing silently.
        available.callback = object : ResponseHolder.Callback<GarvaRioResult> {
            override fun onValue(data: GarvaRioResult) = throw AssertionError()
            override fun onError(error: ErrorDataEntity) { down.error = error }
        }
        // Runs through the repository's own holder, so the error reaches the callback set just
        // above rather than a new collector.
        runBlocking { available.holder.execute { AvailabilityCheckCoroutine(available)() } }
        assertEquals(503, down.error!!.code)
        assertTrue(retry.shouldRetry)
    }

    @Test
    fun imageCacheHeaderIsSetOnEveryResponse() {
        start()
        val api = service("https://api.broadcaster.example/api/", TapOnDemandApi::class.java, CacheControlInterceptor())
        val response = runBlocking { api.fetch("https://ads.example/ondemand/ars?type=preroll") }
        // 31536000 seconds is 365 × 86400, one year, and exactly one Cache-Control value is
        // expected.
        assertEquals(listOf("max-age=31536000,public"), response.headers().values("Cache-Control"))
    }

    @Test
    fun downloadedAudiosGetTheirDetailsFromTheAudioItems() {
        start()
        // Two downloads with local paths, of which only a2 is among the audio items the server
        // knows.
        val downloads = DownloadedMediaFlow(MutableStateFlow(listOf("a2", "a9").map { SerMedia(it, "", "", "", "", "", "", 0).apply { localPath = "/descargas/$it.mp3" } }))
        // Only getTicker matters here: it feeds the downloads flow to the repository; the other
        // members return nothing useful.
        val timer = object : PlaybackTimer {
            override fun getTime() = 0L
            override fun onTick(now: Long) {}
            override fun stop() {}
            override fun getTicker() = downloads
        }
        val remote = AudiosRemoteDataSourceImpl(service("https://api.broadcaster.example/api/", AudiosApi::class.java),
            service("https://api.broadcaster.example/api/", AuthTokenService::class.java))
        // first() takes the first list emitted and then cancels the flow.
        val audios = runBlocking { flow { GetAudiosCoroutine(AudiosRepository(timer, remote))(this) }.first() }
        // The audio missing from the answer is dropped.
        assertEquals(listOf("a2"), audios.map { it.idNordetor })
        // The local path, not a remote address, ends up as urlAudio.
        assertEquals(listOf("Programa del martes", "08/12/2026", "00:30:00", "/descargas/a2.mp3"),
            audios[0].run { listOf(titlePrincipal, date, time, urlAudio) })
    }

    @Test
    fun audioDetailEmitsThePodcastOrNothingWhenNotFound() {
        start()
        val detail = AudioDetailRepository(service("https://api.broadcaster.example/api/", AudioDetailApi::class.java),
            service("https://api.broadcaster.example/api/", AuthTokenService::class.java))
        // emitPodcast is an extension declared inside AudioDetailRepository, so it is called on
        // the collector within with(detail); toList gathers every emission.
        fun lookUp(id: String) = runBlocking { flow<MediaItem> { val out = this; with(detail) { out.emitPodcast(id) } }.toList() }
        val podcast = (lookUp("a1").single() as MediaItem.Podcast).podcast
        assertEquals(listOf("Programa del lunes", "http://127.0.0.1/audio/a1.mp3", "st1"), listOf(podcast.title, podcast.url, podcast.stationId))
        // An unknown id ends the flow without emitting, yet the request still went out with the id
        // as its audioId query.
        assertEquals(emptyList<MediaItem>(), lookUp("a9"))
        assertEquals("a9", sent.last().url.queryParameter("audioId"))
    }
}
