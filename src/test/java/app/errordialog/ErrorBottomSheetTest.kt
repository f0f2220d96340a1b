/*
 * Shows an ErrorBottomSheet from a parent fragment that implements
 * ErrorBottomSheet.DismissListener. It checks which views show for a title, an empty description
 * and no icon, then that the button reports to the parent and dismisses the sheet. A private Koin
 * container supplies the preferences, the analytics definitions and the ErrorDialogViewModel
 * definition, and is stopped after each test.
 */
package app.errordialog

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import analytics2.AnalyticsTracker
import app.di2.FirebaseAnalyticsDefinition
import app.di2.HomeViewModelFactory2
import app.di2.UserSingle
import app.remote.AppPreferences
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

/**
 * Uses its own Koin container in place of the Application's, replaced in setUp and stopped in
 * tearDown.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorBottomSheetTest {

    /** A screen that opens the sheet and listens for its button, as the login and register screens do. */
    class Parent : Fragment(), ErrorBottomSheet.DismissListener {
        /**
         * Collects every sheet passed to the listener, so the test can check it was called exactly
         * once and with which sheet.
         */
        val accepted = mutableListOf<ErrorBottomSheet>()
        override fun onErrorDialogAccepted(dialog: ErrorBottomSheet) { accepted.add(dialog) }
    }

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(module {
                // Preferences backed by a private shared-preferences file named "error".
                single { AppPreferences(context.getSharedPreferences("error", Context.MODE_PRIVATE)) }
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
                viewModel<ErrorDialogViewModel>(definition = HomeViewModelFactory2)
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsItsTextsAndItsButtonReachesTheListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val parent = Parent()
        // commitNow attaches the parent at once, so its child fragment manager is ready before the
        // sheet is shown in it.
        activity.supportFragmentManager.beginTransaction().add(parent, "parent").commitNow()
        // A title, an empty description, the button text and no icon; the checks below expect the
        // description and icon views to be hidden.
        val sheet = ErrorBottomSheet("Sin conexión", "", "Aceptar", null)
        sheet.show(parent.childFragmentManager, "error")
        // Runs the show transaction now; the idle then delivers anything the sheet posted while
        // creating its view.
        parent.childFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        val root = sheet.requireView()
        assertEquals("Sin conexión", root.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // An empty description and a missing icon are hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.tvDescription)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.ivInfo)!!.visibility)
        val button = root.findViewById<TextView>(R.id.btError)!!
        assertEquals("Aceptar", button.text.toString())

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one callback, carrying this sheet, and the sheet is no longer added after the
        // click.
        assertEquals(listOf(sheet), parent.accepted)
        assertFalse(sheet.isAdded)
    }
}
