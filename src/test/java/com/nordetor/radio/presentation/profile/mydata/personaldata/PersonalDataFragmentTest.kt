package com.nordetor.radio.presentation.profile.mydata.personaldata

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModules
import app.feed.PreferencesManager
import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialogFragment
import com.nordetor.radio.presentation.fakesplash.FakeSplashActivity
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.onboarding.OnBoardingActivity
import backend.BackendServer
import com.nordetor.radio.presentation.profile.mydata.personaldata.password.PasswordChangeFragment
import com.nordetor.radio.presentation.profile.mydata.personaldata.unregister.UnregisterFragment
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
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
import start.handOn
import start.launch
import start.rememberSession
import start.touch
import start.apart
import start.touchMenu
import start.waitForPlayer
import org.robolectric.annotation.Config
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest

/**
 * The personal data rows of the my-data screen, on the app's own modules: the change-password
 * row opens its screen, whose link is the profile page the database gives for the country; the
 * rights-and-unsubscription row checks the subscription with the CRM stand-in and asks it for the
 * unsubscription mail.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalDataFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var activity: AppCompatActivity
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        GlobalContext.get().get<PreferencesManager>().preferences.editor
            .putBoolean("isLogged", true).putString("mail", "ana@correo.example")
            .putString("bornDate", "1990-05-17").putString("countryPosition", "0")
            .putString("country", """{"id":"1","name":"España","portal":"portal"}""").apply()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.profile_graph).apply { startDestination = R.id.myDataFragment }
        idle()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("backend.url")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun current() = host.childFragmentManager.primaryNavigationFragment

    /** Taps the row at [position] of the personal data list shown on the my-data screen. */
    private fun tapRow(position: Int) {
        val list = current()!!.requireView().findViewById<RecyclerView>(R.id.rvMyDataList)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun tapLink(text: TextView) {
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(text) }
        idle()
    }

    @Test
    fun changePasswordOpensTheCountrysProfilePage() {
        val rows = current()!!.requireView().findViewById<RecyclerView>(R.id.rvMyDataList)!!
        // E-mail, password, the day of birth, rights and unsubscription, log out.
        assertEquals(5, rows.adapter!!.itemCount)
        tapRow(1)

        val screen = current() as PasswordChangeFragment
        waitFor { screen.passwordChangeViewModel.urlProfile.isNotEmpty() }
        tapLink(screen.requireView().findViewById<TextView>(R.id.tvPassword)!!)

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://secure.radio.example/perfil", opened.dataString)
    }

    @Test
    fun aSubscribedUserAsksForTheUnsubscriptionMail() {
        tapRow(3)

        val screen = current() as UnregisterFragment
        val view = screen.requireView()
        val subscribed = view.findViewById<TextView>(R.id.tvSpannable5)!!
        waitFor { subscribed.visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvSpannable3)!!.visibility)

        tapLink(subscribed)
        waitFor { view.findViewById<View>(R.id.tvSpannable6)!!.visibility == View.VISIBLE }
        assertEquals(listOf("sendMailBaja ana@correo.example"), server.sentMails)
        assertEquals(View.GONE, subscribed.visibility)
    }

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun loggingOutLeavesTheSessionAndStartsOverFromTheSplashWhichHandsOnAsDoesAReopen() {
        rememberSession()
        val home = handOn(launch()) as HomeActivity
        waitForPlayer(home) // the stored station plays, under the mini player
        touchMenu(home, R.id.profile_graph)
        touch(home.findViewById(R.id.ivGoToMyData)!!)
        val myData = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        val personal = myData.childFragmentManager.findFragmentById(R.id.personalDataContainer) as PersonalDataFragment
        // The log-out row, the list's last, shows once the list is scrolled to its end.
        val rows = personal.requireView().findViewById<RecyclerView>(R.id.rvMyDataList)!!
        rows.scrollToPosition(4)
        idle()
        fun askToLogOut() = touch(rows.findViewHolderForAdapterPosition(4)!!.itemView)
        askToLogOut()
        // The row's icon, label and arrow, and the dialog's close icon, words and buttons lie apart; Cancel only closes it.
        val row = rows.findViewHolderForAdapterPosition(4)!!.itemView
        assertTrue(apart(row.findViewById(R.id.ivProfileItem)!!, row.findViewById(R.id.tvProfileItem)!!, row.findViewById(R.id.ivProfileItemNav)!!))
        fun dialog() = personal.childFragmentManager.findFragmentByTag("confirmation")?.requireView()
        assertTrue(apart(*listOf(R.id.ivClose, R.id.tvTitle, R.id.tvDescription, R.id.btnCancel, R.id.btnContinue).map { dialog()!!.findViewById<View>(it)!! }.toTypedArray()))
        touch(dialog()!!.findViewById(R.id.btnCancel)!!)
        assertEquals(null, dialog())
        assertEquals(true, GlobalContext.get().get<PreferencesManager>().isLogged())
        askToLogOut()

        touch((personal.childFragmentManager.findFragmentByTag("confirmation") as ConfirmationDialogFragment).requireView().findViewById(R.id.btnContinue)!!)
        assertEquals(false, GlobalContext.get().get<PreferencesManager>().isLogged())
        assertEquals(FakeSplashActivity::class.java.name, shadowOf(home).peekNextStartedActivity().component!!.className)
        assertTrue(home.isFinishing)
        // The consent choice is stored: this later splash shows no notice and hands on to onboarding (the session
        // left no station), as does a reopen.
        assertTrue(handOn(home) is OnBoardingActivity)
        assertTrue(handOn(launch()) is OnBoardingActivity)
    }
}
