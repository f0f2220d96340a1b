package com.nordetor.radio.presentation.walkthrough

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.di2.AppModules
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.onboarding.OnBoardingActivity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.SharedPreferences
import start.handOn
import start.launch
import start.startBackend

/** The walkthrough, as a first run reaches it from the launcher: its pages come from the remote settings; skip or a later launch moves on. */
@RunWith(RobolectricTestRunner::class)
class WalkThroughActivityTest {

    private val app = RuntimeEnvironment.getApplication() as Context

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): SharedPreferences {
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(app)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        return GlobalContext.get().get(named("preferences"))
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aFirstRunFromTheLauncherShowsTheSettingsPagesAndSkipGoesToOnboarding() {
        val backend = startBackend()
        try {
            // The splash loads its remote image and, on a first run, hands on to the walkthrough.
            val activity = handOn(launch())
            assertTrue(activity is WalkThroughActivity)

            val pager = activity.findViewById<ViewPager>(R.id.vpWalkthrough)!!
            assertEquals(2, pager.adapter!!.count)
            assertEquals("Tu radio", activity.findViewById<TextView>(R.id.tvWalkthroughTitle)!!.text.toString())
            val skip = activity.findViewById<TextView>(R.id.tvSkip)!!
            assertEquals("Saltar", skip.text.toString())
            // The next launch skips the walkthrough.
            assertEquals(false, GlobalContext.get().get<SharedPreferences>(named("preferences")).getBoolean("firstLaunch", true))

            skip.performClick()
            idle()
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aLaterLaunchWithAStationChosenGoesStraightToLogin() {
        start().edit().putBoolean("firstLaunch", false).putString("country", """{"id":"1"}""")
            .putString("stationPosition", "0").commit()
        val activity = Robolectric.buildActivity(WalkThroughActivity::class.java).setup().get()
        idle()

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
