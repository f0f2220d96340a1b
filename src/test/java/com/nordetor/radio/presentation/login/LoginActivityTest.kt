package com.nordetor.radio.presentation.login

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.errordialog.ErrorBottomSheet
import app.ui2.InfoDialogFragment
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.login.loginrs.SignInType
import com.nordetor.radio.presentation.login.loginuserpassword.LoginFragment
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.allFragments
import start.find
import start.handOn
import start.launch
import start.runLooper
import start.startBackend
import start.texts
import start.touch
import start.turn

/** J24 from the launcher: Google sign-in of a linked and of an unlinked known account, and a pending activation. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val backend = startBackend()

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    private fun links(mail: String) = backend.user(mail)!!.getAsJsonArray("social").map {
        it.asJsonObject.get("snid").asString + " " + it.asJsonObject.get("snuserid").asString
    }

    @Test
    fun anaSignsInWithHerLinkedGoogleAccount() {
        val login = openLogin()
        signInWithGoogle(login, "ana@correo.example", "g-ana-1")
        reachesHome(login)
        assertEquals(listOf(SignInType.GOOGLE + " g-ana-1"), links("ana@correo.example"))
    }

    @Test
    fun aKnownAddressNotLinkedToGoogleIsLinkedOnceAndSignsIn() {
        val login = openLogin()
        signInWithGoogle(login, "luis@correo.example", "g-luis-2")
        reachesHome(login)
        assertEquals(listOf(SignInType.GOOGLE + " g-luis-2"), links("luis@correo.example"))
    }

    @Test
    fun aPendingActivationShowsItsSheetWhoseButtonSendsTheMail() {
        val login = openLogin()
        val screen = signInWithMail(login, "marta@correo.example", "pendiente7")
        runLooper(10.0, login) { screen.childFragmentManager.findFragmentByTag("userReactivate")?.view != null }
        val sheet = screen.childFragmentManager.findFragmentByTag("userReactivate")!!.requireView()
        assertEquals(listOf("Activación pendiente", "Tu cuenta no está activada. Te enviaremos de nuevo el e-mail de activación.",
            "Reenviar e-mail"), texts(sheet))
        touch(find(sheet, "Reenviar e-mail")!!)
        runLooper(10.0, login) { backend.sentMails.isNotEmpty() }
        assertEquals(listOf("sendMailActivacion marta@correo.example"), backend.sentMails)
    }

    @Test
    fun turningThePhoneWhileThePendingActivationSheetShowsKeepsTheLoginAndClosesTheSheet() {
        val login = openLogin()
        val screen = signInWithMail(login, "marta@correo.example", "pendiente7")
        runLooper(10.0, login) { screen.childFragmentManager.findFragmentByTag("userReactivate")?.view != null }
        val turned = turnAtLogin(login)
        assertEquals(emptyList<Fragment>(), allFragments(turned.supportFragmentManager).filterIsInstance<InfoDialogFragment>())
    }

    /** The connection error's sheets are rebuilt empty by the turn: they close, and any sheet the login shows again has its text. */
    @Test
    fun turningThePhoneWhileTheConnectionErrorSheetShowsKeepsTheLoginAndLeavesNoEmptySheet() {
        val login = openLogin()
        backend.stop()
        val shown = signInWithMail(login, "ana@correo.example", "clave1234").childFragmentManager
        runLooper(10.0, login) { shown.findFragmentByTag("error_conexion")?.view != null && shown.findFragmentByTag("loading") == null }
        val sheets = allFragments(turnAtLogin(login).supportFragmentManager).filterIsInstance<ErrorBottomSheet>()
        assertEquals(sheets.map { login.getString(R.string.error_conexion_title) },
            sheets.map { it.view?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() })
    }

    /** Touches the login's e-mail button, types [mail] and [password] and touches login; gives the e-mail screen. */
    private fun signInWithMail(login: LoginActivity, mail: String, password: String): LoginFragment {
        touch(login.findViewById<View>(R.id.btLogin)!!)
        val host = login.supportFragmentManager.findFragmentById(R.id.navHostLogin)!!.childFragmentManager
        val screen = host.primaryNavigationFragment as LoginFragment
        fun field(id: Int) = screen.requireView().findViewById<View>(id)!!.findViewById<TextView>(R.id.etText)!!
        field(R.id.etcMail).text = mail
        field(R.id.etcPassword).text = password
        touch(screen.requireView().findViewById<View>(R.id.btLogin)!!)
        return screen
    }

    /** The phone is turned: the activity is recreated, and the login screen is back on the new one, which it gives. */
    private fun turnAtLogin(login: LoginActivity): LoginActivity {
        val turned = turn(login)
        val host = turned.supportFragmentManager.findFragmentById(R.id.navHostLogin)!!.childFragmentManager
        assertTrue(host.primaryNavigationFragment is LoginFragment && host.primaryNavigationFragment!!.isResumed)
        return turned
    }
}

/** A later launch, country and station chosen and nobody signed in: the launcher hands on to the login. */
internal fun openLogin(): LoginActivity {
    GlobalContext.get().get<SharedPreferences>(named("preferences")).edit()
        .putBoolean("isFirstTimeLaunched", false).putBoolean("firstLaunch", false)
        .putString("country", """{"id":"1","name":"España","portal":"portal","register":true}""")
        .putString("selectedStation", "Radio Demo").putString("stationPosition", "0").commit()
    return handOn(launch()) as LoginActivity
}

/** Lets the login run until it starts the home screen, as its host's onFlowFinished does, and checks it did. */
internal fun reachesHome(login: LoginActivity) {
    val home = HomeActivity::class.java.name
    runLooper(10.0, login) { shadowOf(login).peekNextStartedActivity()?.component?.className == home }
    assertEquals(home, shadowOf(login).peekNextStartedActivity()?.component?.className)
}

/**
 * Touches Google on the login screen; Google's sign-in screen answers with the account, under the extra
 * GoogleSignIn.getSignedInAccountFromIntent reads; the library's own factory builds it (id, ID token, e-mail, names,
 * photo, expiry, obfuscated id, scopes).
 */
internal fun signInWithGoogle(login: LoginActivity, mail: String, id: String) {
    touch(login.findViewById<View>(R.id.btGoogle)!!)
    val signIn = shadowOf(login).nextStartedActivityForResult
    shadowOf(login).clearNextStartedActivities()
    val account = GoogleSignInAccount.zaa(id, "id-token", mail, null, null, null, null, Long.MAX_VALUE / 1000, id, emptySet())
    shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
}
