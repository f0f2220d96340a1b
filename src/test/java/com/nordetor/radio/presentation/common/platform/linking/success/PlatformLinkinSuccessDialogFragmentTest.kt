/*
 * Shows the linked-platform sheet on a themed activity and checks that its title is built from the
 * platform name in its entry. It then checks that the close button removes the sheet. setUp
 * replaces the application's Koin container with one holding preferences, analytics and a view
 * model bound as ViewModelAdapter, and tearDown stops that container.
 */
package com.nordetor.radio.presentation.common.platform.linking.success

import analytics2.AnalyticsTracker
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di2.FavoritesViewModelDefinition
import app.di2.FirebaseAnalyticsDefinition
import app.di2.UserSingle
import app.remote.AppPreferences
import app.viewmodel.ViewModelAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The linked-platform sheet names the platform in its title and closes from its close button. */
@RunWith(RobolectricTestRunner::class)
class PlatformLinkinSuccessDialogFragmentTest {

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // A preferences file of this test's own, which AppPreferences wraps below.
        val shared = context.getSharedPreferences("linking", Context.MODE_PRIVATE)
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(module {
                single { AppPreferences(shared) }
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
                // FavoritesViewModelDefinition is registered under the ViewModelAdapter type.
                viewModel<ViewModelAdapter>(definition = FavoritesViewModelDefinition)
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theTitleNamesThePlatformAndCloseDismisses() {
        // The theme is set before setup() runs onCreate, so the sheet inflates with the app theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        // The entry holds the platform name and a drawable resource.
        val sheet = PlatformLinkinSuccessDialogFragment(PlatformLinkinSuccessViewEntry.Success("Spotify", R.drawable.ic_addfav))
        sheet.show(activity.supportFragmentManager, "linked")
        // show() only schedules the transaction. Idling the looper attaches the sheet and creates
        // its view.
        shadowOf(Looper.getMainLooper()).idle()

        // The platform name is placed inside a fixed Spanish sentence.
        assertEquals(
            "Tu cuenta de Spotify se ha vinculado correctamente",
            sheet.requireView().findViewById<TextView>(R.id.titleTv)!!.text.toString()
        )

        sheet.requireView().findViewById<View>(R.id.closeIv)!!.performClick()
        // Runs the dismissal the click queued. Afterwards no fragment with the tag remains.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("linked"))
    }
}
