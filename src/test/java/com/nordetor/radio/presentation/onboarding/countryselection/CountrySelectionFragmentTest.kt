package com.nordetor.radio.presentation.onboarding.countryselection

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.PreferencesManager
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.onboarding.OnBoardingActivity
import com.prisaradio.replicapp.loscuarenta.R
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.handOn
import start.launch
import start.runLooper
import start.startBackend
import start.touch
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertNotEquals

/**
 * J04, as a first run reaches it from the launcher through the walkthrough: the welcome page, the countries, a
 * station tapped, and continue saves the choice and the country's push tags and hands on.
 */
@RunWith(RobolectricTestRunner::class)
class CountrySelectionFragmentTest {

    /** The row at [position] of [list], once the screen shows the list and it has laid the row out. */
    private fun OnBoardingActivity.row(list: Int, position: Int, view: Int): View {
        val row = { findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) }
        runLooper(5.0, this) { row() != null }
        return row()!!.itemView.findViewById(view)!!
    }

    @Test
    fun aFirstRunGoesThroughWelcomeCountryAndStationAndContinueSavesTheChoiceAndPushTags() {
        val backend = startBackend()
        try {
            val walkthrough = handOn(launch())
            walkthrough.findViewById<View>(R.id.tvSkip)!!.performClick()
            val onboarding = handOn(walkthrough) as OnBoardingActivity

            // The welcome page: logo, title and the onboarding image from the remote settings behind them.
            val background = onboarding.findViewById<ImageView>(R.id.backgroundIv)!!
            runLooper(5.0, onboarding) { background.drawable != null }
            assertNotNull(background.drawable)
            assertNotNull(onboarding.findViewById<ImageView>(R.id.ivInitialLos40)!!.drawable)
            assertEquals("Radio", onboarding.findViewById<TextView>(R.id.tvInitialLos40)!!.text.toString())

            onboarding.findViewById<View>(R.id.ivInitialArrowDown)!!.performClick()
            onboarding.row(R.id.rvCountryList, 0, R.id.clCountryItem).performClick() // España
            // The stations' back arrow shows on the white page and returns to the countries.
            val back = onboarding.findViewById<ImageView>(R.id.ivBack)!!
            assertNotEquals(Color.WHITE, (back.drawable as GradientDrawable).color!!.defaultColor)
            touch(back)
            assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.rvCountryList)!!.visibility)
            onboarding.row(R.id.rvCountryList, 0, R.id.clCountryItem).performClick()
            onboarding.row(R.id.rvStationList, 1, R.id.clRadioItem).performClick() // Radio Demo Barcelona
            assertEquals("Emisora: Radio Demo Barcelona",
                onboarding.findViewById<TextView>(R.id.tvSelectedStation)!!.text.toString())
            onboarding.findViewById<View>(R.id.btnContinue)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val preferences = GlobalContext.get().get<PreferencesManager>()
            assertEquals("1", preferences.getCountry()!!.id)
            assertEquals(listOf("0", "2", "1"), listOf("countryPosition", "stationId", "stationPosition").map {
                preferences.preferences.prefs.getString(it, "")
            })
            assertFalse(preferences.isFirstTimeLaunched)
            // Only the country's notifications that are on by default become tags on the first launch.
            assertEquals(setOf("noticias"), UAirship.shared().channel.tags)
            // España asks for registration: the next screen is the login.
            assertEquals(LoginActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        } finally {
            backend.stop()
        }
    }
}
