/*
 * Checks the unsubscription link end to end. setUp starts a local back end and replaces the
 * Application's Koin container with one built from three app modules. It marks the user as logged
 * in and remembered, with a stored country. mailLink asks the back end's CRM endpoint to send the
 * mail for an address, then rebuilds the mailed link from what the server recorded. open() lets
 * the package manager resolve that link, asserts it reaches UnregisterConfirmActivity, launches it
 * and waits for its progress view to go. The test opens a tampered copy first, then the genuine
 * link, and checks the screen, the stored session and the server's record after each.
 */
package com.nordetor.radio.presentation.unregisterconfirm

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.di2.AppModules
import app.feed.PreferencesManager
import backend.BackendServer
import com.prisaradio.replicapp.loscuarenta.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.math.BigInteger
import java.security.MessageDigest

/**
 * The link of the unsubscription mail opens the confirmation screen, which confirms the
 * unsubscription with the CRM stand-in and logs the user out; a link with a wrong code is refused.
 */
@RunWith(RobolectricTestRunner::class)
class UnregisterConfirmActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        // Both flags start true so the test can see the genuine link clear them. apply updates the
        // in-memory values at once, so they are readable before the disk write ends.
        preferences().preferences.editor.putBoolean("isLogged", true).putBoolean("remember", true)
            .putString("country", """{"id":"1","name":"España","portal":"portal"}""").apply()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("backend.url")
    }

    private fun preferences() = GlobalContext.get().get<PreferencesManager>()

    /** The CRM sends the unsubscription mail, as the rights-and-unsubscription screen asks it to. */
    private fun mailLink(email: String): String {
        // BigInteger(1, …) reads the digest as a positive number, and toString(16) drops leading
        // zeros. For example, a digest whose first byte is 0x0a gives 31 hex digits, and padStart
        // restores the full 32.
        val token = BigInteger(1, MessageDigest.getInstance("MD5").digest(email.toByteArray())).toString(16).padStart(32, '0')
        // The call is synchronous and its response is closed unread. Only after it returns does
        // the server hold a link for the address; getValue throws if it holds none.
        OkHttpClient().newCall(Request.Builder().url(server.url() + "crm/app/mobileService?portal@serv=portal" +
                "&operation@serv=sendMailBaja&fieldtoken@serv=email&token@serv=$token&email=$email").build()).execute().close()
        return "https://secure.radio.example/baja?" + server.unregisterLinks.getValue(email)
    }

    /** The mail's link, tapped in a mail app: the system resolves it to the app's screen. */
    private fun open(link: String): View {
        // ACTION_VIEW with CATEGORY_BROWSABLE is how a link tapped in another app is dispatched.
        // resolveActivity returns null when no filter matches, and the !! then fails the test.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val screen = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(UnregisterConfirmActivity::class.java.name, screen.name)
        // Making the intent explicit lets buildActivity start the resolved screen with the link's
        // data intact.
        intent.setClassName(screen.packageName, screen.name)
        val root = Robolectric.buildActivity(UnregisterConfirmActivity::class.java, intent).setup().get().window.decorView
        val end = System.currentTimeMillis() + 10_000
        // This idles the main looper every 10 ms until the progress view stops being VISIBLE, for
        // at most 10 s. On timeout the root is returned as it stands and the assertions decide.
        while (root.findViewById<View>(R.id.progress)!!.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return root
    }

    @Test
    fun theMailsLinkConfirmsTheUnsubscriptionAndATamperedOneIsRefused() {
        val link = mailLink("ana@correo.example")

        // The tampered link is opened first, while the user is still logged in, so isLogged
        // staying true shows the refusal left the session alone. Every "c=" value in the link
        // becomes eight zeros.
        val refused = open(link.replace(Regex("c=[^&]+"), "c=00000000"))
        assertEquals(View.VISIBLE, refused.findViewById<View>(R.id.tvInvalidUri)!!.visibility)
        assertTrue(preferences().isLogged())

        val confirmed = open(link)
        assertEquals(View.VISIBLE, confirmed.findViewById<View>(R.id.tvUnlinkSuccess)!!.visibility)
        assertFalse(preferences().isLogged())
        // getBoolean defaults to true here, so this passes only if remember was written as false,
        // not if the key was merely removed.
        assertFalse(preferences().preferences.prefs.getBoolean("remember", true))
        // The CRM released the address: it is no longer subscribed.
        assertFalse(server.user("ana@correo.example")!!.get("subscribed").asBoolean)
    }
}
