/*
 * Robolectric tests of the preferences hub in two setups. The first hosts HomePreferencesFragment
 * alone in a bare activity on the app's data, domain and view model modules, with no session
 * stored. The others start the local back end and launch the whole app with a remembered session.
 * They reach the hub through openPreferences, which touches the profile tab, my data and the
 * preferences selector in turn. The cookies test reads the stored consent string and what the S2S
 * agent and Firebase analytics recorded after a later navigation; the constants test removes a
 * database node and puts it back in its finally block.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModules
import app.feed.PreferencesManager
import com.cyvinex.s2s.s2sagent.S2SAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.nordetor.radio.presentation.home.HomeActivity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import io.didomi.sdk.Didomi
import org.koin.core.context.GlobalContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.find
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.startBackend
import start.touch
import start.scrollTo
import start.apart
import org.junit.Assert.assertTrue
import start.touchMenu
import start.waitForPlayer
import org.robolectric.annotation.Config
import com.google.firebase.database.FirebaseDatabase
import start.valueOf
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest

/** The preferences hub on the app's own Koin modules. */
@RunWith(RobolectricTestRunner::class)
class HomePreferencesFragmentTest {

    /**
     * Stops whichever container the test left running: the one it built itself or the launched
     * app's.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun loggedOutShowsOnlyTheNoLoginPanelAndTheAvatarLeadsNowhere() {
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = HomePreferencesFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Drains what the fragment posted while starting, so both panels show their final
        // visibility.
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()

        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.clNoLogin)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.clMyDataSelector)!!.visibility)
        // The avatar opens my data only for a signed-in user (a navigation, which this host lacks).
        root.findViewById<View>(R.id.ivAvatarMyData)!!.performClick()
        // This bare host has no navigation, so the view model's transitions value is the only
        // thing that shows whether the click asked to move.
        assertEquals(null, fragment.getViewModel().transitions.value)
    }

    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun theCookiesRowsDisagreeStoresAllDeniedWhichAnalyticsAndS2SFollowAndALaterAgreeAllAccepted() {
        // Started before the try and stopped in its finally, so a failed assertion still stops the
        // server.
        val backend = startBackend()
        rememberSession()
        val home = handOn(launch()) as HomeActivity // the notice's agree stores all-accepted
        waitForPlayer(home)
        // Profile > my data > preferences, down to the cookies row, which opens the consent preferences.
        fun cookies() {
            val list = openPreferences(home)
            val wifi = scrollTo(list, "Escuchar solo con wifi") // its label beside its switch
            assertTrue(apart(wifi, (wifi.parent as View).findViewById(R.id.swWifiConection)!!))
            // Scrolled to its end, the cookies row shows above the mini player.
            list.run { scrollToPosition(adapter!!.itemCount - 1) }
            runLooper(0.5, home)
            touch(find(home.window.decorView, "Configuración de cookies")!!)
        }
        // Both are read once, before the first consent choice, and checked after each one.
        val stored = GlobalContext.get().get<PreferencesManager>().preferences.prefs
        val firebase = GlobalContext.get().get<FirebaseAnalytics>()
        try {
            cookies()
            Didomi.getInstance().setUserDisagreeToAll()
            // Checked with no looper run after the call, so the stored value must already be
            // written when the call returns.
            assertEquals("all-denied", stored.getString("consentsdidomi", null))
            S2SAgent.sent.clear()
            // Emptied so only what the next navigation causes is counted.
            firebase.events.clear()
            touchMenu(home, R.id.music_graph)
            // Waits up to five seconds, until both the agent and analytics have recorded at least
            // one entry.
            runLooper(5.0, home) { S2SAgent.sent.isNotEmpty() && firebase.events.isNotEmpty() }
            assertEquals(listOf(false), S2SAgent.sent.map { it.optIn })
            // Every event must carry the consent parameter, and the !! fails on an event without
            // parameters. toSet folds repeats, so several events that all carry all-denied still
            // pass.
            assertEquals(setOf("all-denied"), firebase.events.map { it.params!!.getString("nordetor.consentsdidomi") }.toSet())

            // The same path again; agreeing now replaces the stored all-denied.
            cookies()
            Didomi.getInstance().setUserAgreeToAll()
            assertEquals("all-accepted", stored.getString("consentsdidomi", null))
        } finally {
            backend.stop()
        }
    }

    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun whenTheConstantsCanNoLongerBeReadThePreferencesAreListedAgainWithoutTheCookiesRow() {
        val backend = startBackend()
        val constants = FirebaseDatabase.getInstance("https://radio-database.example/").reference.child("settings/constants")
        // The node's value is saved before anything changes it, so the finally can put it back for
        // later tests.
        val saved = valueOf(constants)
        rememberSession()
        val home = handOn(launch()) as HomeActivity
        waitForPlayer(home)
        try {
            val list = openPreferences(home)
            scrollTo(list, "Configuración de cookies")
            // The constants' node goes away on the server: their read fails.
            constants.setValue(null)
            // One second of looper, for the failed read to reach the list and rebuild it.
            runLooper(1.0, home)
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            runLooper(0.5, home)
            assertTrue(find(list, "Reproducción automática")!!.isShown)
            assertEquals(null, find(list, "Configuración de cookies"))
        } finally {
            constants.setValue(saved)
            backend.stop()
        }
    }

    /** Profile > my data > preferences, touched as a finger does on [home]: gives the preferences' list. */
    private fun openPreferences(home: HomeActivity): RecyclerView {
        touchMenu(home, R.id.profile_graph)
        runLooper(1.0, home)
        touch(home.findViewById<View>(R.id.ivGoToMyData)!!)
        touch(home.findViewById<View>(R.id.clPreferencesSelector)!!)
        return home.findViewById(R.id.rvPreferencesList)!!
    }
}
