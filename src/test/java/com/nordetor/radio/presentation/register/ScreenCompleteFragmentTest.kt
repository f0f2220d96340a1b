package com.nordetor.radio.presentation.register

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.login.loginrs.SignInType
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.content.SharedPreferences
import start.handOn
import start.launch
import start.runLooper
import start.startBackend
import start.touch

/**
 * J25's social sign-up, from the launcher: a Google account the CRM doesn't know yet opens the completion screen;
 * a birthday, the legal consent and accept register it with the CRM and send the welcome mail.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenCompleteFragmentTest {

    @Test
    fun aNewGoogleAccountCompletesTheSignUpAndIsRegisteredAndWelcomed() {
        val backend = startBackend()
        try {
            // A later launch, country and station chosen and nobody signed in: the launcher hands on to the login.
            GlobalContext.get().get<SharedPreferences>(named("preferences")).edit()
                .putBoolean("isFirstTimeLaunched", false).putBoolean("firstLaunch", false)
                .putString("country", """{"id":"1","name":"España","portal":"portal","register":true}""")
                .putString("selectedStation", "Radio Demo").putString("stationPosition", "0").commit()
            val login = handOn(launch()) as LoginActivity
            val host = login.supportFragmentManager.findFragmentById(R.id.navHostLogin)!!.childFragmentManager
            touch(login.findViewById<View>(R.id.btGoogle)!!)

            // Google's sign-in screen answers with the account, under the extra GoogleSignIn.getSignedInAccountFromIntent
            // reads; the library's own factory builds it (id, ID token, e-mail, names, photo, expiry, obfuscated id, scopes).
            val signIn = shadowOf(login).nextStartedActivityForResult
            val account = GoogleSignInAccount.zaa("g-4711", "id-token", "nueva.social@correo.example",
                null, null, null, null, Long.MAX_VALUE / 1000, "g-4711", emptySet())
            shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
            runLooper(10.0, login) { host.primaryNavigationFragment is ScreenCompleteFragment }
            val screen = host.primaryNavigationFragment as ScreenCompleteFragment

            fun view(id: Int, under: View = screen.requireView()) = under.findViewById<View>(id)!!
            touch(view(R.id.etText, view(R.id.etcBirthday)))
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            picker.updateDate(1990, 0, 31)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            touch(view(R.id.cbLegal))
            touch(view(R.id.btAcceptAll))
            runLooper(10.0, login) { backend.sentMails.isNotEmpty() }

            val user = backend.user("nueva.social@correo.example")!!
            assertEquals("1990-01-31", user.get("born_date").asString)
            assertEquals(SignInType.GOOGLE + " g-4711", user.getAsJsonArray("social")[0].asJsonObject.let {
                it.get("snid").asString + " " + it.get("snuserid").asString
            })
            assertEquals(listOf("sendMailBienvenida nueva.social@correo.example"), backend.sentMails)
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
