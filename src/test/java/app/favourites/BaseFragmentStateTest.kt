/*
 * Puts PasswordResetFragment in an activity and sets its view model's state by hand. It then saves
 * the activity's instance state, destroys the activity and builds a new one from the saved Bundle.
 * The restored fragment must have a different PasswordResetViewModel yet the same state, which
 * shows the state came through the Bundle, and its view must show the matching message. A private
 * Koin container supplies the preferences, the analytics definitions and a viewModel definition
 * for the screen.
 */
package app.favourites

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsTracker
import app.auth3.SendMailPresenter
import app.di2.FirebaseAnalyticsDefinition
import app.di2.UserSingle
import app.login.LoginService
import app.login.SendMailRepository
import app.remote.AppPreferences
import app.validation.BlankChecker
import app.validation.EmailValidator
import com.google.firebase.analytics.FirebaseAnalytics
import com.nordetor.radio.presentation.login.password.PasswordResetFragment
import com.nordetor.radio.presentation.login.password.PasswordResetState
import com.nordetor.radio.presentation.login.password.PasswordResetViewModel
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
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
import retrofit2.Retrofit

/** BaseFragment saves its view model's state under "state" and a recreated screen shows it again. */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentStateTest {
    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = AppPreferences(context.getSharedPreferences("state", Context.MODE_PRIVATE))
        // A login service is built only to construct the view model; the test sets the state
        // directly and sends no request through it.
        val service = Retrofit.Builder().baseUrl("https://crm.broadcaster.example/").build().create(LoginService::class.java)
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(module {
                single { prefs }
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
                // A viewModel definition, so each owner gets its own instance; the recreated
                // screen cannot reuse the first one.
                viewModel { PasswordResetViewModel(SendMailPresenter(SendMailRepository(service, prefs)), BlankChecker(), EmailValidator(), get()) }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * A null bundle gives a fresh activity; a non-null one is passed to create and also restored
     * after start, as in a real recreation.
     */
    private fun host(saved: Bundle?) = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.AppTheme) }
        .create(saved).start().also { if (saved != null) it.restoreInstanceState(saved) }.resume().visible()

    @Test
    fun theStateSurvivesASaveAndRestoreIntoANewViewModel() {
        val first = host(null)
        val screen = PasswordResetFragment()
        // The tag "reset" is how the recreated fragment is found later.
        first.get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen, "reset").commitNow()
        (screen.getViewModel().state as MutableLiveData<PasswordResetState>).value = PasswordResetState.PasswordReset(sendMailOk = false)
        val saved = Bundle()
        // Saving comes before pause, stop and destroy, so the Bundle captures the fragment and its
        // state before the first activity is gone.
        first.saveInstanceState(saved).pause().stop().destroy()

        val restored = host(saved).get().supportFragmentManager.findFragmentByTag("reset") as PasswordResetFragment
        // A different view model instance rules out the state having been kept in memory.
        assertNotSame(screen.getViewModel(), restored.getViewModel())
        assertEquals(PasswordResetState.PasswordReset(sendMailOk = false), restored.getViewModel().state.value)
        val message = restored.requireView().findViewById<TextView>(R.id.tvMessage)!!
        assertEquals(View.VISIBLE, message.visibility)
        // The state with sendMailOk false shows the reset-error text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_reset_error), message.text.toString())
    }
}
