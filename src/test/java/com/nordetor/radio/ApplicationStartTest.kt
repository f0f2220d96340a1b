/*
 * Drives the launcher from a cold start with Robolectric against a local back end. One test routes
 * the app through a relaying HttpServer that records the portal each request names, then checks a
 * remembered session lands on home. Another follows the consent notice across a destroyed and a
 * recreated splash until the user agrees and the splash hands on once. The offline tests remember
 * a session, remove the active network, and check the error sheet's close icon opens offline mode,
 * also after a rotation.
 */
package com.nordetor.radio

import io.didomi.sdk.Didomi
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.net.ConnectivityManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.errordialog.ErrorDialogFragment
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.views.offlineMode.OfflineModeActivity
import com.nordetor.radio.presentation.views.offlineMode.OfflineModeFragment
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import start.handOn
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import start.runLooper
import com.nordetor.radio.presentation.walkthrough.WalkThroughActivity
import org.junit.Assert.assertNull
import start.launch
import start.rememberSession
import start.startBackend
import start.turn
import start.touch

/** J01, J02: from the Application's start, the launcher replays a remembered session, or offline offers the offline mode. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun aLaunchWithARememberedSessionReplaysTheLoginWithItsCountrysPortalAndReachesHome() {
        val backend = startBackend()
        // Between the app and the back end's stand-in: keeps the portal each CRM request names.
        val portals = mutableListOf<String>()
        // Port 0 lets the system pick a free port, read back through front.address when setting
        // backend.url.
        val front = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { x ->
                x.requestURI.query?.split("&")?.firstOrNull { it.startsWith("portal@serv=") }?.let { portals += it.substringAfter("=") }
                // The request path's leading slash is dropped because the backend url ends with
                // one; the raw query is kept as sent.
                val answer = URL(backend.url() + x.requestURI.rawPath.drop(1) + (x.requestURI.rawQuery?.let { "?$it" } ?: ""))
                    .openConnection() as HttpURLConnection
                answer.requestMethod = x.requestMethod
                x.requestHeaders.getFirst("Content-Type")?.let { answer.setRequestProperty("Content-Type", it) }
                // Only POST bodies are forwarded; setting doOutput before opening the stream makes
                // the connection send one.
                if (x.requestMethod == "POST") answer.apply { doOutput = true }.outputStream.use { x.requestBody.copyTo(it) }
                // HttpURLConnection throws from inputStream for error codes, so those answers are
                // read from errorStream, and an absent stream becomes an empty body.
                val body = ((if (answer.responseCode < 400) answer.inputStream else answer.errorStream)?.readBytes()) ?: ByteArray(0)
                // With HttpServer a length of -1 means no body follows, so an empty answer is not
                // sent as a chunked stream.
                x.sendResponseHeaders(answer.responseCode, if (body.isEmpty()) -1 else body.size.toLong())
                x.responseBody.use { it.write(body) }
            }
            start()
        }
        // The app now talks to the relay, which passes each call on to the backend.
        System.setProperty("backend.url", "http://127.0.0.1:${front.address.port}/")
        try {
            rememberSession() // España, the first country of the list
            assertTrue(handOn(launch()) is HomeActivity)
            // Exactly one request named a portal, and it was the remembered country's.
            assertEquals(listOf("https://radio.example/es"), portals)
        } finally {
            front.stop(0)
            backend.stop()
        }
    }

    @Test
    fun aFirstRunShowsTheConsentNoticeAtTheSplashWhichHandsOnOnceTheUserChoosesThoughLeftAndTurnedAtIt() {
        val backend = startBackend()
        try {
            // The splash loads its remote image, then the constants, which enable the notice.
            val left = launch(agree = false)
            assertTrue(Didomi.getInstance().isNoticeVisible)
            assertNull(shadowOf(left).peekNextStartedActivity())
            // The user leaves at the notice (back) and the system destroys the splash; the launcher opens it again,
            // and it reaches the notice again, where the phone is turned.
            left.onBackPressedDispatcher.onBackPressed()
            // The activity's controller is taken from its shadow so the system-driven pause, stop
            // and destroy can be replayed on the left splash.
            ReflectionHelpers.getField<ActivityController<*>>(shadowOf(left), "controller").pause().stop().destroy()
            val splash = launch(agree = false)
            runLooper(3.0, splash)
            // recreate acts as the phone being turned while the notice shows.
            splash.recreate()
            runLooper(1.0, splash)

            Didomi.getInstance().setUserAgreeToAll()
            runLooper(5.0, splash) { shadowOf(splash).peekNextStartedActivity() != null }
            assertTrue(handOn(splash) is WalkThroughActivity)
            // A second started activity would mean the earlier or recreated splash also handed on.
            assertNull(shadowOf(splash).peekNextStartedActivity()) // it handed on once
        } finally {
            backend.stop()
        }
    }

    @Test
    fun offlineWithARememberedSessionTheErrorSheetsCloseIconOpensOfflineMode() {
        val splash = offlineLaunch()
        val sheet = splash.supportFragmentManager.findFragmentByTag("error") as ErrorDialogFragment
        assertTrue(sheet.title.startsWith("No tienes conexión"))
        val close = sheet.requireView().findViewById<ImageView>(R.id.ivClose)!!
        // A width above zero shows the close icon actually has a drawable to touch.
        assertTrue(close.drawable.intrinsicWidth > 0)

        close.performClick()
        val offline = handOn(splash)
        assertTrue(offline is OfflineModeActivity)
        // The nav host shows the offline screen once.
        val host = (offline as OfflineModeActivity).supportFragmentManager.findFragmentById(R.id.fcv_offline)!!
        // The offline screen lives in the nav host's child fragments, and the second count checks
        // it was not also added straight to the activity.
        assertEquals(1, host.childFragmentManager.fragments.count { it is OfflineModeFragment })
        assertEquals(0, offline.supportFragmentManager.fragments.count { it is OfflineModeFragment })
    }

    @Test
    fun offlineWithARememberedSessionTurningThePhoneKeepsTheErrorSheetWithItsTitleAndItsCloseIconOpensOfflineMode() {
        val splash = turn(offlineLaunch())
        val sheets = splash.supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>()
        // After the rotation exactly one error sheet exists, and its title survived.
        assertEquals(listOf(true), sheets.map { it.title.startsWith("No tienes conexión") })
        touch(sheets.single().requireView().findViewById(R.id.ivClose)!!)
        assertTrue(handOn(splash) is OfflineModeActivity)
    }

    /** A remembered session and no network: the launcher's splash. */
    private fun offlineLaunch(): AppCompatActivity {
        rememberSession()
        val app = RuntimeEnvironment.getApplication()
        // The network is removed before launch so the splash sees no connection from its first
        // check.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        return launch()
    }
}
