package com.nordetor.radio.presentation.login.loginuserpassword

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di2.AppModules
import app.errordialog.ErrorBottomSheet
import backend.BackendServer
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.login.openLogin
import java.util.Date
import start.touch
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.login.loginrs.LoginRSFragment
import com.nordetor.radio.presentation.login.loginrs.LoginRsEvent
import com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataState
import com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataViewModel
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** E-mail and password login from the login activity, on the app's own Koin modules and the CRM stand-in; my data then shows the user. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var activity: LoginActivity
    private lateinit var fragment: LoginFragment
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("old_app_shared_preferences", 0)

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        // The login screen as the app opens it: its activity, whose graph starts at the social
        // login screen, and that screen's e-mail button.
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostLogin)!!
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.btLogin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fragment = host.childFragmentManager.primaryNavigationFragment as LoginFragment
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("backend.url")
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun field(id: Int) = fragment.requireView().findViewById<View>(id)!!

    private fun submit(mail: String, password: String) {
        field(R.id.etcMail).findViewById<TextView>(R.id.etText)!!.text = mail
        field(R.id.etcPassword).findViewById<TextView>(R.id.etText)!!.text = password
        shadowOf(Looper.getMainLooper()).idle()
        val login = field(R.id.btLogin)
        assertTrue(login.isEnabled)
        login.performClick()
    }

    @Test
    fun aWrongPasswordShowsTheCredentialsErrorAndTheRightOneSignsIn() {
        submit("ana@correo.example", "otra")
        val message = field(R.id.etcPassword).findViewById<TextView>(R.id.tvMessage)!!
        idleUntil { message.visibility == View.VISIBLE }
        assertEquals(fragment.getString(R.string.login_errror_credentials), message.text.toString())

        field(R.id.cbRemember).performClick()
        submit("ana@correo.example", "clave1234")
        idleUntil { prefs.getString("userId", "") != "" }
        assertEquals("100001", prefs.getString("userId", ""))
        assertTrue(prefs.getBoolean("remember", false))
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // My data's personal data screen shows the profile the login stored.
        val content = GlobalContext.get().get<PersonalDataViewModel>().state.value as PersonalDataState.Content
        assertEquals(listOf("Ana", "ana@correo.example", "17"), listOf(content.alias, content.email, content.birthdate))
    }

    @Test
    fun anUnreachableServerLeavesTheConnectionErrorSheetAndNoLoadingDialog() {
        server.stop()
        submit("ana@correo.example", "clave1234")
        val manager = fragment.childFragmentManager
        idleUntil { manager.findFragmentByTag("error_conexion") != null && manager.findFragmentByTag("loading") == null }
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = manager.findFragmentByTag("error_conexion") as ErrorBottomSheet?
        assertTrue(sheet != null && sheet.isAdded)
        assertNull(manager.findFragmentByTag("loading"))
    }

    @Test
    fun facebookAndGoogleStartTheirSignInAndEachWayBackReachesTheScreensCancelBranch() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val screen = login.supportFragmentManager.findFragmentById(R.id.navHostLogin)!!
            .childFragmentManager.primaryNavigationFragment as LoginRSFragment
        val events = mutableListOf<LoginRsEvent>()
        screen.viewModel.transitions.observeForever { events += it }
        // Facebook (its SDK set up by its init provider at start) and Google: each way back is the screen's cancel branch.
        assertSocialWaysBack(login, screen.requireView(), events, R.id.btFacebook, R.id.btGoogle)
        assertTrue(screen.isResumed)
    }

    @Test
    fun aUserStillSignedInToFacebookIsNotSentToFacebooksLoginScreen() {
        // Signed in to Facebook before: its unexpired token is the current one.
        AccessToken.setCurrentAccessToken(AccessToken("token-facebook", FacebookSdk.getApplicationId(), "fb-ana-1", null, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(System.currentTimeMillis() + 3_600_000), null, null))
        try {
            val login = openLogin()
            touch(login.findViewById<View>(R.id.btFacebook)!!)
            // Only the profile is asked for (from Facebook's servers, not reached here): no login screen starts.
            assertEquals(null, shadowOf(login).peekNextStartedActivity()?.component?.className)
        } finally {
            AccessToken.setCurrentAccessToken(null)
        }
    }
}

/**
 * Taps each social button of a login or register screen and answers its sign-in the ways a user can come back:
 * Facebook backed out of and back with no answer (an error), Google backed out of and the sign-in hub's own answer
 * (an error: no Play services here). Each must reach the screen's cancel branch, the social view model's Loading(false).
 */
internal fun assertSocialWaysBack(activity: Activity, view: View, events: MutableList<LoginRsEvent>, facebook: Int, google: Int) {
    fun wayBack(button: Int, signIn: String, answer: (Intent) -> Pair<Int, Intent?>) {
        shadowOf(Looper.getMainLooper()).idle()
        events.clear()
        view.findViewById<View>(button)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(signIn, started.intent.component!!.className)
        val (code, data) = answer(started.intent)
        shadowOf(activity).receiveResult(started.intent, code, data)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(LoginRsEvent.Loading(false)), events)
    }
    wayBack(facebook, "com.facebook.FacebookActivity") { Activity.RESULT_CANCELED to null }
    wayBack(facebook, "com.facebook.FacebookActivity") { Activity.RESULT_OK to null }
    val hub = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"
    wayBack(google, hub) { Activity.RESULT_CANCELED to null }
    wayBack(google, hub) {
        @Suppress("UNCHECKED_CAST")
        val shown = shadowOf(Robolectric.buildActivity(Class.forName(hub) as Class<Activity>, it).setup().get())
        shown.resultCode to shown.resultIntent
    }
}
