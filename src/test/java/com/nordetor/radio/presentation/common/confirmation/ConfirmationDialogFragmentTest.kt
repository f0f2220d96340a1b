package com.nordetor.radio.presentation.common.confirmation

import android.content.Context
import android.os.Bundle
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
import app.ui.clicks2.ParcelableState
import app.ui.clicks2.ScreenState
import com.google.firebase.analytics.FirebaseAnalytics
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.parcelize.Parcelize
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ConfirmationDialogFragmentTest {

    /** The screen that opens the dialog, as PersonalDataFragment does for logout. */
    class Parent : Fragment(), ConfirmationDialogFragment.ConfirmationListener {
        val confirmed = mutableListOf<ConfirmationDialogFragment>()
        override fun onConfirmed(fragment: ConfirmationDialogFragment) { confirmed.add(fragment) }
    }

    /** The first commit has no concrete ParcelableState; this one only carries a value. */
    @Parcelize
    data class Shown(val times: Int) : ParcelableState()

    private lateinit var parent: Parent
    private lateinit var controller: ActivityController<AppCompatActivity>

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(module {
                single { AppPreferences(context.getSharedPreferences("confirmation", Context.MODE_PRIVATE)) }
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
                viewModel<AnalyticsViewModel>(definition = AnalyticsViewModelDefinition)
            })
        }
        parent = Parent()
        host().supportFragmentManager.beginTransaction().add(parent, "parent").commitNow()
    }

    private fun host(saved: Bundle? = null): AppCompatActivity {
        controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return (if (saved == null) controller.setup() else controller.setup(saved)).get()
    }

    @After
    fun tearDown() = stopKoin()

    private fun open(): ConfirmationDialogFragment {
        val dialog = ConfirmationDialogFragment(ConfirmationViewEntry.Confirmation("Cerrar sesión", "¿Seguro?"))
        dialog.show(parent.childFragmentManager, "confirmation")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun isOpen() = parent.childFragmentManager.findFragmentByTag("confirmation") != null

    @Test
    fun showsItsEntryAndContinueReachesTheParentOnce() {
        val dialog = open()
        val view = dialog.requireView()
        assertEquals("Cerrar sesión", view.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("¿Seguro?", view.findViewById<TextView>(R.id.tvDescription)!!.text.toString())

        view.findViewById<TextView>(R.id.btnContinue)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(dialog), parent.confirmed)
        assertFalse(isOpen())
    }

    @Test
    fun everyTransitionClosesTheDialogButOnlyConfirmNotifiesTheParent() {
        open().getViewModel().transitions.value = ScreenState.IdleState.INSTANCE
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<ConfirmationDialogFragment>(), parent.confirmed)
        assertFalse(isOpen())

        val dialog = open()
        dialog.getViewModel().transitions.value = ScreenState.Confirm.INSTANCE
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(dialog), parent.confirmed)
        assertFalse(isOpen())
    }

    @Test
    fun theViewModelStateSurvivesASaveAndARestoreIntoANewViewModel() {
        val dialog = open()
        dialog.getViewModel().state.value = Shown(2)
        val saved = Bundle()
        controller.pause().stop().saveInstanceState(saved).destroy()

        val restored = host(saved).supportFragmentManager.findFragmentByTag("parent") as Parent
        shadowOf(Looper.getMainLooper()).idle()
        val again = restored.childFragmentManager.findFragmentByTag("confirmation") as ConfirmationDialogFragment

        assertNotSame(dialog.getViewModel(), again.getViewModel())
        assertEquals(Shown(2), again.getViewModel().state.value)
    }
}
