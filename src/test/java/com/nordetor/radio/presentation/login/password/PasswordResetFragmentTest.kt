/*
 * Drives the password-reset screen against a local backend. Each test starts a BackendServer and
 * points a Retrofit LoginService, behind a BackendRedirect interceptor, at a fixed base URL. It
 * replaces the Application's Koin container with one whose reset view model uses that service.
 * sendFor hosts a new fragment, types a mail, taps reset and pumps the main looper until a
 * caller-given condition holds. The server's sentMails list records accepted recovery mails, so
 * assertions can count requests across sends.
 */
package com.nordetor.radio.presentation.login.password

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsTracker
import app.auth3.SendMailPresenter
import app.di2.FirebaseAnalyticsDefinition
import app.di2.SettingsViewModelFactory
import app.dialog.AltViewModelAdapter
import app.di2.UserSingle
import app.login.LoginService
import app.login.SendMailRepository
import app.remote.AppPreferences
import app.state.ConfirmViewModel
import app.state.PasswordConfirmDialog
import app.validation.BlankChecker
import app.validation.EmailValidator
import backend.BackendRedirect
import backend.BackendServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.prisaradio.replicapp.loscuarenta.R
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The password-reset screen sends the recovery mail through the CRM stand-in. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        // Published before the client exists and cleared in tearDown; the sentMails assertions
        // rely on calls to the base URL below reaching this server.
        System.setProperty("backend.url", server.url())
        val context = RuntimeEnvironment.getApplication()
        // One preferences instance is shared by the Koin single and the mail repository, so both
        // use the same store.
        val prefs = AppPreferences(context.getSharedPreferences("reset", Context.MODE_PRIVATE))
        val service = Retrofit.Builder().baseUrl("https://crm.broadcaster.example/")
            .client(OkHttpClient.Builder().addInterceptor(BackendRedirect()).build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(LoginService::class.java)
        // startKoin fails if a global container is already running, hence the stop first.
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(module {
                single { prefs }
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
                // A real presenter and repository over the Retrofit service, so the reset tap goes
                // over HTTP to the test server.
                viewModel { PasswordResetViewModel(SendMailPresenter(SendMailRepository(service, prefs)), BlankChecker(), EmailValidator(), get()) }
                viewModel { ConfirmViewModel(get()) }
                viewModel<AltViewModelAdapter>(definition = SettingsViewModelFactory)
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("backend.url")
    }

    /**
     * Each call builds its own activity and fragment, so the two sends in a test share nothing but
     * the server. It returns the fragment even when the deadline passes, leaving the caller's
     * assertions to report the failure.
     */
    private fun sendFor(mail: String, done: (PasswordResetFragment) -> Boolean): PasswordResetFragment {
        // The theme is applied before setup() so it is in place when the fragment's layout is
        // inflated.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = PasswordResetFragment()
        // commitNow adds the fragment synchronously, so requireView() on the next line already has
        // a view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        // The mail field is a composite view; the text goes into its inner etText.
        root.findViewById<View>(R.id.etcMail)!!.findViewById<TextView>(R.id.etText)!!.text = mail
        val reset = root.findViewById<View>(R.id.btReset)!!
        assertTrue(reset.isEnabled)
        reset.performClick()
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms, running queued main-thread work, for at most 10,000 ms, about a
        // thousand rounds.
        while (!done(fragment) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return fragment
    }

    @Test
    fun aKnownMailGetsTheRecoveryMailAndTheConfirmationAnUnknownOneTheFieldError() {
        val sent = sendFor("ana@correo.example") { it.childFragmentManager.findFragmentByTag("passwordResetDialog") != null }
        assertTrue(sent.childFragmentManager.findFragmentByTag("passwordResetDialog") is PasswordConfirmDialog)
        // Exactly one recorded call, for the known address, in the server's own format.
        assertEquals(listOf("sendMailRecuperacion ana@correo.example"), server.sentMails)

        val message = { f: PasswordResetFragment -> f.requireView().findViewById<TextView>(R.id.tvMessage)!! }
        val refused = sendFor("nadie@correo.example") { message(it).visibility == View.VISIBLE }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_reset_error), message(refused).text.toString())
        // Still one: the refused address added nothing to sentMails.
        assertEquals(1, server.sentMails.size)
    }
}
