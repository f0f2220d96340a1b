package com.nordetor.radio.presentation.walkthrough

import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.nordetor.radio.presentation.onboarding.OnBoardingActivity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.SharedPreferences
import start.handOn
import start.launch
import start.startBackend

/** The walkthrough, as a first run reaches it from the launcher: its pages come from the remote settings; skip moves on. */
@RunWith(RobolectricTestRunner::class)
class WalkThroughActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
}
