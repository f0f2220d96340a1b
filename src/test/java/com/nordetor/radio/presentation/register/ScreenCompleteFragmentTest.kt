/*
 * Drives a Google sign-up from the launcher's login with shared helpers, then checks what the
 * started backend recorded rather than what the screen shows. Control passes from the login
 * navigation host to the completion fragment, whose birthday picker, legal checkbox and accept
 * button are touched in that order. The test then polls until a mail is recorded. The finally
 * block stops the backend and clears backend.url.
 */
package com.nordetor.radio.presentation.register

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import com.nordetor.radio.presentation.login.openLogin
import com.nordetor.radio.presentation.login.reachesHome
import com.nordetor.radio.presentation.login.signInWithGoogle
import com.nordetor.radio.presentation.login.loginrs.SignInType
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.runLooper
import start.startBackend
import start.touch

/**
 * J25's social sign-up, from the launcher: a Google account the CRM doesn't know yet opens the completion screen;
 * a birthday, the legal consent and accept register it with the CRM, send the welcome mail and go home.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenCompleteFragmentTest {

    @Test
    fun aNewGoogleAccountCompletesTheSignUpAndIsRegisteredAndWelcomed() {
        val backend = startBackend()
        try {
            val login = openLogin()
            // The destinations live in the navigation host's child manager, so its primary
            // navigation fragment is the screen being shown.
            val host = login.supportFragmentManager.findFragmentById(R.id.navHostLogin)!!.childFragmentManager
            signInWithGoogle(login, "nueva.social@correo.example", "g-4711")
            // Keeps running the loop until the completion screen is primary or the limit passes.
            // If it never arrives, the cast below throws.
            runLooper(10.0, login) { host.primaryNavigationFragment is ScreenCompleteFragment }
            val screen = host.primaryNavigationFragment as ScreenCompleteFragment

            // Finds a view under another view, the screen's root by default, and the !! fails the
            // test at once on a missing id.
            fun view(id: Int, under: View = screen.requireView()) = under.findViewById<View>(id)!!
            touch(view(R.id.etText, view(R.id.etcBirthday)))
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePickerDialog months start at zero, so month 0 is January and the stored date
            // reads 1990-01-31.
            picker.updateDate(1990, 0, 31)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            touch(view(R.id.cbLegal))
            touch(view(R.id.btAcceptAll))
            // The user record is read only once a mail has been recorded.
            runLooper(10.0, login) { backend.sentMails.isNotEmpty() }

            val user = backend.user("nueva.social@correo.example")!!
            assertEquals("1990-01-31", user.get("born_date").asString)
            // Joins the first social entry's snid and snuserid with a space, so they must match
            // the Google type and the id given to signInWithGoogle.
            assertEquals(SignInType.GOOGLE + " g-4711", user.getAsJsonArray("social")[0].asJsonObject.let {
                it.get("snid").asString + " " + it.get("snuserid").asString
            })
            // The list must hold exactly this one entry, so any other mail fails the check.
            assertEquals(listOf("sendMailBienvenida nueva.social@correo.example"), backend.sentMails)
            reachesHome(login)
        } finally {
            // Runs even when an assertion fails, so the next test never sees this server or its
            // URL.
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
