package com.nordetor.radio.presentation.register

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.currentprogram.CountryViewEntity
import app.di2.AppModules
import app.register.callbacks.PrivacyPolicyResumeDialog
import backend.BackendServer
import com.google.gson.Gson
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.login.loginuserpassword.assertSocialWaysBack
import com.nordetor.radio.presentation.login.loginrs.LoginRSViewModel
import com.nordetor.radio.presentation.login.loginrs.LoginRsEvent
import com.nordetor.radio.presentation.views.edittext.EditTextView
import com.prisaradio.replicapp.loscuarenta.R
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.nordetor.radio.presentation.login.openLogin
import start.allFragments
import start.runLooper
import start.touch
import start.turn

/** E-mail registration from the login activity's register link, on the app's own Koin modules and the CRM stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("old_app_shared_preferences", 0).edit()
            .putString("country", Gson().toJson(CountryViewEntity("1", "España", emptyList(), "portal", true, false, emptyList(), true))).commit()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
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
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens the screen as the app does (the login activity's register link, which loads the
     * consent list first) and fills it as a user does: mail, both passwords, a birthday, the
     * conditions box; then submits.
     */
    private fun open(): RegisterFragment {
        val host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentById(R.id.navHostLogin)!!
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.tvRegister)!!.performClick()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RegisterFragment }
        return host.childFragmentManager.primaryNavigationFragment as RegisterFragment
    }

    private fun fill(mail: String): RegisterFragment {
        val fragment = open()
        val root = fragment.requireView()
        root.findViewById<EditTextView>(R.id.etcMail)!!.setEditText(mail)
        root.findViewById<EditTextView>(R.id.etcPassword)!!.setEditText("clave12345")
        root.findViewById<EditTextView>(R.id.etcRepeatPassword)!!.setEditText("clave12345")
        touch(root.findViewById<View>(R.id.etcBirthday)!!.findViewById(R.id.etText)!!)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(1990, 0, 31); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        root.findViewById<CheckBox>(R.id.cbLegal)!!.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun register(mail: String, shown: String, fragment: RegisterFragment = fill(mail)): Fragment {
        val submit = fragment.requireView().findViewById<TextView>(R.id.btAcceptAll)!!
        assertTrue(submit.isEnabled)
        submit.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag(shown) != null }
        return fragment.childFragmentManager.findFragmentByTag(shown)!!
    }

    @Test
    fun aNewMailIsRegisteredAndMailedAndRegisteringItAgainShowsUserExists() {
        val confirmation = register("nueva@correo.example", "confirmation")
        assertTrue(confirmation.isAdded)
        assertEquals(listOf("sendMailActivacion nueva@correo.example"), server.sentMails)
        // The password reaches the CRM in the form body, the one place it reads it from.
        assertEquals("clave12345", server.user("nueva@correo.example")!!.get("pwd").asString)

        val exists = register("nueva@correo.example", "error_user_registered")
        assertTrue(exists.isAdded)
        assertEquals(exists.getString(R.string.register_error_title_user_exist),
            exists.requireView().findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals(null, exists.parentFragmentManager.findFragmentByTag("loading")?.takeIf { it.isAdded })
    }

    /** The configure button's legal terms list the CRM's preferences by kind; the consent ticked there is stored with the new user. */
    @Test
    @Config(qualifiers = "h1200dp") // the whole list on screen
    fun theLegalTermsListTheConsentsAndTheTickedOneIsStoredWithTheNewUser() {
        val fragment = fill("consiente@correo.example")
        fragment.requireView().findViewById<View>(R.id.btConfig)!!.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("legalTerms")?.view != null }
        val terms = fragment.childFragmentManager.findFragmentByTag("legalTerms")!!.requireView()
        fun rows(list: Int) = terms.findViewById<RecyclerView>(list)!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
        val consents = rows(R.id.rvPrivacyPreferencesConsent)
        assertEquals(listOf(fragment.getString(R.string.register_preference_default_consent), "Novedades", "Concursos"),
            consents.map { it.findViewById<TextView>(R.id.tvPrivacyPreferenceConsentTitleItem)!!.text.toString().trim() })
        assertEquals(listOf(fragment.getString(R.string.register_preference_default_opposite), "Terceros", "Recibir la newsletter de Titular"),
            rows(R.id.rvPrivacyPreferencesOpposite).map { it.findViewById<TextView>(R.id.title)!!.text.toString().trim() })
        consents[2].findViewById<View>(R.id.cbConsent)!!.performClick()
        terms.findViewById<View>(R.id.btSave)!!.performClick()

        assertTrue(register("consiente@correo.example", "confirmation", fragment).isAdded)
        val user = server.user("consiente@correo.example")!!
        assertEquals("100004", user.get("id").asString)
        assertEquals("2", user.get("preferencias").asString) // Concursos, the consentimiento ticked
        assertEquals("0", user.get("robinson").asString)
    }

    @Test
    fun facebookAndGoogleStartTheirSignInAndEachWayBackReachesTheScreensCancelBranch() {
        val fragment = open()
        val activity = fragment.requireActivity()
        // The screen's social login view model, made here as the screen makes it (Koin, in the screen's store), to hear its events.
        val social = ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = GlobalContext.get().get<LoginRSViewModel>() as T
        }).get(LoginRSViewModel::class.java)
        val events = mutableListOf<LoginRsEvent>()
        social.transitions.observeForever { events += it }
        assertSocialWaysBack(activity, fragment.requireView(), events, R.id.ic_facebook, R.id.ic_google)
        assertTrue(fragment.isResumed)
    }

    /** The launcher's login, its "register" touched: the login activity and its navigation host, which shows the register screen. */
    private fun registerFromTheLauncher(): Pair<LoginActivity, FragmentManager> {
        val login = openLogin()
        val host = login.supportFragmentManager.findFragmentById(R.id.navHostLogin)!!.childFragmentManager
        touch(host.primaryNavigationFragment!!.requireView().findViewById(R.id.tvRegister)!!)
        runLooper(10.0, login) { host.primaryNavigationFragment is RegisterFragment }
        return login to host
    }

    /** From the launcher's login, "register": with all fields valid the submit button is enabled; a first password
     *  changed so it no longer matches the repeated one disables it. */
    @Test
    fun fromTheLauncherChangingTheFirstPasswordAfterTheRepeatMatchedDisablesSubmit() {
        val (login, host) = registerFromTheLauncher()
        val root = host.primaryNavigationFragment!!.requireView()
        fun type(id: Int, text: String) {
            val field = root.findViewById<View>(id)!!.findViewById<TextView>(R.id.etText)!!
            touch(field)
            field.text = text
            shadowOf(Looper.getMainLooper()).idle()
        }
        type(R.id.etcMail, "nueva@correo.example")
        type(R.id.etcPassword, "clave12345")
        type(R.id.etcRepeatPassword, "clave12345")
        touch(root.findViewById<View>(R.id.etcBirthday)!!.findViewById(R.id.etText)!!)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(1990, 0, 31); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        touch(root.findViewById<CheckBox>(R.id.cbLegal)!!)
        val submit = root.findViewById<TextView>(R.id.btAcceptAll)!!
        assertTrue(submit.isEnabled)

        type(R.id.etcPassword, "clave99999")
        assertFalse("submit stays enabled with passwords that differ", submit.isEnabled)
    }

    /** From the launcher's register screen, the privacy policy link opens its dialog; the phone is turned while it shows:
     *  the register screen is back and the dialog, rebuilt with no page, is closed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so a finger finds the link's words
    fun fromTheLauncherTurningThePhoneWhileThePrivacyPolicyShowsKeepsTheRegisterScreenAndClosesIt() {
        val (login, host) = registerFromTheLauncher()
        val terms = host.primaryNavigationFragment!!.requireView().findViewById<TextView>(R.id.tvPreferences)!!
        // A finger on the link's words, "política de privacidad", where the text's layout places them.
        val at = terms.text.indexOf("política de privacidad") + "política de".length
        val line = terms.layout.getLineForOffset(at)
        touch(terms, terms.totalPaddingLeft + terms.layout.getPrimaryHorizontal(at),
            terms.totalPaddingTop + (terms.layout.getLineTop(line) + terms.layout.getLineBottom(line)) / 2f)
        runLooper(2.0, login) { host.findFragmentByTag("privacyPolicyResume")?.view != null }
        assertTrue(host.findFragmentByTag("privacyPolicyResume") is PrivacyPolicyResumeDialog)

        val turned = turn(login) // the phone is turned
        val turnedHost = turned.supportFragmentManager.findFragmentById(R.id.navHostLogin)!!.childFragmentManager
        assertTrue(turnedHost.primaryNavigationFragment is RegisterFragment && turnedHost.primaryNavigationFragment!!.isResumed)
        assertEquals(emptyList<Fragment>(), allFragments(turned.supportFragmentManager).filterIsInstance<PrivacyPolicyResumeDialog>())
    }
}
