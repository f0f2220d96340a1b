package com.nordetor.radio.presentation.profile.mydata.homepreferences

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.di2.AppModules
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The preferences hub on the app's own Koin modules. */
@RunWith(RobolectricTestRunner::class)
class HomePreferencesFragmentTest {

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
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()

        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.clNoLogin)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.clMyDataSelector)!!.visibility)
        // The avatar opens my data only for a signed-in user (a navigation, which this host lacks).
        root.findViewById<View>(R.id.ivAvatarMyData)!!.performClick()
        assertEquals(null, fragment.getViewModel().transitions.value)
    }
}
