/*
 * Checks that AnalyticsTracker turns page views, button clicks, media progress and impressions
 * into the entries that FirebaseAnalytics.events, CompassTracking.pages and S2SAgent.sent record.
 * Each test builds its own Koin container holding one AppPreferences over a cleared preferences
 * file, one FirebaseAnalytics and the tracker, so stored country and consent start empty. The
 * tracker's calls are queued on TaskExecutor, so the tests that read the Firebase and page
 * recorders first drain that executor. The assertions read those recorders from the end and by
 * position, so they depend on the order in which the tracker was called.
 */
package analytics2

import android.content.Context
import app.currentprogram.CountryViewEntity
import app.di2.FirebaseAnalyticsDefinition
import app.di2.UserSingle
import app.remote.AppPreferences
import com.cyvinex.s2s.s2sagent.S2SAgent
import com.galrerel.compass.tracker.CompassTracking
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import io.didomi.sdk.Didomi
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import q4.TaskExecutor

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    private lateinit var prefs: AppPreferences
    private lateinit var tracker: AnalyticsTracker
    private lateinit var firebase: FirebaseAnalytics

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // A fixed file is cleared with commit(), which writes at once, so no stored country or
        // consent from an earlier test reaches this one.
        val shared = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
        shared.edit().clear().commit()
        prefs = AppPreferences(shared)
        stopKoin() // the Application's container; this test builds its own
        val koin = startKoin {
            androidContext(context)
            modules(module {
                single { prefs }
                // The tracker and FirebaseAnalytics are taken from this container once it is
                // built, so the events the tests read come from the same FirebaseAnalytics
                // instance.
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
            })
        }.koin
        tracker = koin.get()
        firebase = koin.get()
        // Cleared so the list holds only the events this test produces.
        firebase.events.clear()
        // The expected screen names all start with this section followed by a colon, as in
        // "Directo: Portada Directo".
        tracker.section = "Directo"
    }

    @After
    fun tearDown() = stopKoin()

    /** Waits until the tasks queued before this call have run. */
    private fun drain() {
        // The latch task is queued after the tracker's tasks, so it can count down only once they
        // have run; the 5-second limit fails the test instead of letting it hang.
        val latch = CountDownLatch(1)
        TaskExecutor.getInstance().execute { latch.countDown() }
        assertTrue(latch.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun pageViewReachesCompassAndFirebase() {
        // The page is given as a view model's class name, and the tests expect it to come out as
        // the screen name "Portada Directo" after the section prefix.
        tracker.trackPageView("com.nordetor.radio.presentation.home.live.LiveViewModel")
        tracker.trackButtonClick("play", "Radio Demo", true)
        drain()

        // The page URL carries the screen name percent-encoded: the colon becomes %3A and each
        // space becomes %20.
        assertEquals(
            "https://marfeelwhois.mrf.io/dynamic/YOUR_ACCOUNT_ID/Directo%3A%20Portada%20Directo",
            CompassTracking.pages.last()
        )
        // The last two events are destructured in call order: the screen view first, then the
        // click.
        val (view, click) = firebase.events.takeLast(2)
        assertEquals(FirebaseAnalytics.Event.SCREEN_VIEW, view.name)
        assertEquals("Directo: Portada Directo", view.params!!.getString(FirebaseAnalytics.Param.SCREEN_NAME))
        // The click is reported on the screen of the last page view, with no consent stored.
        assertEquals("click_boton", click.name)
        assertEquals("Directo: Portada Directo", click.params!!.getString("nordetor.nombrepantalla"))
        assertEquals(true, click.params!!.getBoolean("nordetor.valorboton"))
        assertEquals("no-gdpr", click.params!!.getString("nordetor.consentsdidomi"))
    }

    @Test
    fun mediaDurationIsSentAsHoursMinutesSeconds() {
        // The duration argument is in milliseconds: 3723000 ms is 3723 s, which is 1 h, 2 min and
        // 3 s, so the expected value is 01:02:03.
        tracker.trackMediaProgress("inicio_multimedia", "Prog", "Tema", "player", "audio", "7", "3723000",
            "Artista", "Prog", "player", "Radio Demo")
        // The same call with an empty duration is expected to give zero time rather than fail.
        tracker.trackMediaProgress("inicio_multimedia", "Prog", "Tema", "player", "audio", "7", "",
            "Artista", "Prog", "player", "Radio Demo")
        drain()

        val (first, second) = firebase.events.takeLast(2)
        assertEquals("01:02:03", first.params!!.getString("nordetor.duraciontotalmultimedia"))
        assertEquals("00:00:00", second.params!!.getString("nordetor.duraciontotalmultimedia"))
        // Outside "Detalle Programa" screens the program is not reported.
        assertEquals("", first.params!!.getString("nordetor.programa"))
    }

    @Test
    fun impressionsCountConsentOnlyOnceTheUserAgrees() {
        val context = RuntimeEnvironment.getApplication()
        // Impressions need a stored country, so one is written as JSON under "country" through the
        // same prefs instance that the container hands out.
        val country = CountryViewEntity("1", "España", emptyList(), "", true, false, emptyList(), true)
        prefs.editor.putString("country", Gson().toJson(country)).commit()
        // Cleared so that the three entries this test expects are the only ones in the list.
        S2SAgent.sent.clear()
        val didomi = Didomi.getInstance()

        // Before the consent SDK is ready: sent without consent, "directo" as the home page.
        tracker.trackImpression(context, "Música Pop")
        // Ready, but the user has made no choice yet: still no consent.
        didomi.initialize(context, "key", null, null, null, false)
        didomi.setupUI(null)
        tracker.trackImpression(context, "noticias")
        // The same path again is not sent.
        tracker.trackImpression(context, "noticias")
        // Agreeing to all purposes is the step that turns optIn to true for the next impression.
        didomi.setUserAgreeToAll()
        // With no path given, c2 is expected to be just "homepage".
        tracker.trackImpression(context)

        // Paths are turned into slugs: "Música Pop" gives "musica-pop" (lower case, accent
        // dropped, space replaced by a hyphen). The repeated "noticias" adds no entry, so four
        // calls produce three entries.
        assertEquals(listOf("homepage/musica-pop", "homepage/noticias", "homepage"), S2SAgent.sent.map { it.data["c2"] })
        // optIn follows the consent state at each call: false before the SDK is ready, false with
        // no choice made, true after agreement.
        assertEquals(listOf(false, false, true), S2SAgent.sent.map { it.optIn })
    }
}
