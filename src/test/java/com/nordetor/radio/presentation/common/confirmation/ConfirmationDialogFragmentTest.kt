/*
 * Checks that a confirmation dialog, shown as a child of a fragment, displays its entry's title
 * and description. It also checks that the continue button calls the parent's onConfirmed once
 * with the dialog and closes it. setUp replaces the application's Koin container with one holding
 * preferences, analytics and the analytics view model, then adds a Parent fragment to a themed
 * activity. open() shows the dialog in the parent's child fragment manager, so it needs setUp to
 * have run.
 */
package com.nordetor.radio.presentation.common.confirmation

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import analytics2.AnalyticsTracker
import app.di2.AnalyticsViewModelDefinition
import app.di2.FirebaseAnalyticsDefinition
import app.di2.UserSingle
import app.remote.AppPreferences
import app.ui.clicks2.AnalyticsViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfirmationDialogFragmentTest {

    /** The screen that opens the dialog, as PersonalDataFragment does for logout. */
    class Parent : Fragment(), ConfirmationDialogFragment.ConfirmationListener {
        /**
         * Each onConfirmed call adds the dialog it was given, so a repeated call would show up as
         * a second entry.
         */
        val confirmed = mutableListOf<ConfirmationDialogFragment>()
        override fun onConfirmed(fragment: ConfirmationDialogFragment) { confirmed.add(fragment) }
    }

    private lateinit var parent: Parent

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        stopKoin() // the Application's container; this test builds its own
        // Started before host() builds the activity, so anything resolved while the activity and
        // fragments are created comes from this module.
        startKoin {
            androidContext(context)
            modules(module {
                // Gives the test a preferences file of its own.
                single { AppPreferences(context.getSharedPreferences("confirmation", Context.MODE_PRIVATE)) }
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
                viewModel<AnalyticsViewModel>(definition = AnalyticsViewModelDefinition)
            })
        }
        parent = Parent()
        // commitNow attaches the parent at once, so its child fragment manager is ready when setUp
        // returns.
        host().supportFragmentManager.beginTransaction().add(parent, "parent").commitNow()
    }

    /**
     * The theme is set before setup() runs onCreate, so the activity and the dialog inflate with
     * the app theme.
     */
    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    @After
    fun tearDown() = stopKoin()

    private fun open(): ConfirmationDialogFragment {
        val dialog = ConfirmationDialogFragment(ConfirmationViewEntry.Confirmation("Cerrar sesión", "¿Seguro?"))
        dialog.show(parent.childFragmentManager, "confirmation")
        // show() only schedules the fragment transaction. Idling the main looper runs it, so the
        // dialog's view exists when open() returns.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * True while a fragment with the dialog's tag is attached under the parent.
     */
    private fun isOpen() = parent.childFragmentManager.findFragmentByTag("confirmation") != null

    @Test
    fun showsItsEntryAndContinueReachesTheParentOnce() {
        val dialog = open()
        val view = dialog.requireView()
        assertEquals("Cerrar sesión", view.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("¿Seguro?", view.findViewById<TextView>(R.id.tvDescription)!!.text.toString())

        view.findViewById<TextView>(R.id.btnContinue)!!.performClick()
        // Runs the dismissal the click queued before anything is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one confirmation, holding the same dialog instance.
        assertEquals(listOf(dialog), parent.confirmed)
        assertFalse(isOpen())
    }
}
