/*
 * Robolectric tests of MyDataFragment, hosted in a bare AppCompatActivity. setUp stops the running
 * Koin container and starts one built from the project's definitions over a freshly cleared
 * SharedPreferences file. It then creates the themed activity, adds the fragment at once and
 * drains the main looper, so each test begins on settled views. The tests click views and read the
 * greeting, the dialog Robolectric recorded, or the intent the activity started.
 */
package com.nordetor.radio.presentation.profile.mydata

import analytics2.AnalyticsTracker
import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.di2.FirebaseAnalyticsDefinition
import app.di2.FirebaseDatabaseSingleton2
import app.di2.MyDataViewModelProvider
import app.di2.PersonalDataViewModelDefinition
import app.di2.PresenterFactory
import app.di2.RepresentationHolderFactory
import app.di2.ServiceLocatorProvider
import app.download2.DownloadServiceProvider
import app.download4.SERDownloadManager
import app.rep.RepresentationHolder
import com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataViewModel
import com.nordetor.radio.presentation.profile.mydata.useravatar.UserAvatarActivity
import app.di2.PreferencesManagerFactory
import app.di2.ProfileDataLoaderFactory
import app.di2.UserSingle
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader
import app.remote.AppPreferences
import app.remote.PrefsEditor
import app.remote.ProfileSync
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DatabaseReference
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
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyDataFragmentTest {

    /**
     * Set anew in setUp for every test and read through avatar() and the tests' own lookups.
     */
    private lateinit var fragment: MyDataFragment

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        val shared = context.getSharedPreferences("mydata", Context.MODE_PRIVATE)
        // Cleared and committed before Koin starts, so no alias or other value from an earlier
        // test reaches the screen; the greeting test relies on the empty file.
        shared.edit().clear().commit()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(module {
                // The reader and the editor wrap the same SharedPreferences instance, so a write
                // through one is seen by the other.
                single { AppPreferences(shared) }
                single { PrefsEditor(shared) }
                factory<PreferencesManager>(definition = PreferencesManagerFactory)
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
                single<DatabaseReference>(named("firebase_database"), definition = FirebaseDatabaseSingleton2)
                // The database reference is registered under a qualifier, so ProfileSync must ask
                // for it by that same name to resolve it.
                single { ProfileSync(get(), get(named("firebase_database"))) }
                factory<ProfileDataLoader>(definition = ProfileDataLoaderFactory)
                viewModel<MyDataViewModel>(definition = MyDataViewModelProvider)
                // The personal data rows the screen holds.
                single<SERDownloadManager>(definition = ServiceLocatorProvider)
                factory<DownloadServiceProvider>(definition = PresenterFactory)
                factory<RepresentationHolder>(definition = RepresentationHolderFactory)
                viewModel<PersonalDataViewModel>(definition = PersonalDataViewModelDefinition)
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup() runs onCreate, so the fragment's layout inflates
            // with the app's theme attributes.
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        fragment = MyDataFragment()
        // commitNow attaches the fragment and creates its view at once, so requireView works
        // straight after; the idle then runs whatever the fragment posted to the main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = stopKoin()

    private fun avatar(): View = fragment.requireView().findViewById<View>(R.id.ivAvatarMyData)!!

    @Test
    fun aProfileWithoutAliasIsGreetedAndTenQuickTapsShowTheVersion() {
        val name = fragment.requireView().findViewById<android.widget.TextView>(R.id.tvUserName)!!
        // The greeting stands in for the missing alias, but the name view stays hidden.
        assertEquals("Hola", name.text.toString())
        assertEquals(View.GONE, name.visibility)

        // No looper time is advanced between these clicks, so all ten fall within one burst.
        repeat(10) { avatar().performClick() }

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Información", shadowOf(dialog).title.toString())
    }

    @Test
    fun aPauseBetweenTapsStartsTheCountAgain() {
        repeat(9) { avatar().performClick() }
        // The shadow clock moves 600 ms between the ninth and tenth taps. The test expects that
        // gap to end the burst, so the last tap counts alone and no dialog is recorded in this
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        avatar().performClick()

        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun theHeadersEditControlOpensTheAvatarPicker() {
        fragment.requireView().findViewById<View>(R.id.tvEditProfile)!!.performClick()
        // Robolectric records the started activity instead of launching it; its component names
        // the class that was asked for.
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(UserAvatarActivity::class.java.name, started.component!!.className)
    }
}
