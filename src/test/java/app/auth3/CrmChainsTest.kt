package app.auth3

import android.content.Context
import android.os.Looper
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.login.CloudFuncsApi
import app.login.LoginRepository
import app.login.LoginService
import app.login.SendMailRepository
import app.remote.AppPreferences
import app.result.GarvaRioResult
import backend.BackendRedirect
import backend.BackendServer
import com.google.firebase.database.FirebaseDatabase
import com.nordetor.radio.presentation.register.md5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceUpdateCallback
import register.RegisterRepository
import register.RegisterService
import register.RegisterUserAddCoroutine
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Login, registration and mails through presenters, repositories and callables, on the CRM stand-in. */
@RunWith(RobolectricTestRunner::class)
class CrmChainsTest {
    private lateinit var server: BackendServer
    private lateinit var prefs: AppPreferences

    private fun <T> service(baseUrl: String, type: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(BackendRedirect()).build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(type)

    private class Last<T> : ResultHolder.ResultListener<T> {
        var value: T? = null
        var error: ErrorBusinessEntity? = null
        override fun onValue(value: T) { this.value = value }
        override fun onError(error: ErrorBusinessEntity) { this.error = error }
    }

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
        val shared = RuntimeEnvironment.getApplication().getSharedPreferences("crm", Context.MODE_PRIVATE)
        shared.edit().clear().commit()
        prefs = AppPreferences(shared)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("backend.url")
    }

    /** Runs the call off the main thread while the main looper delivers the database and main-thread results. */
    private fun whileIdling(block: suspend () -> Unit, done: () -> Boolean) {
        val job = GlobalScope.launch(Dispatchers.IO) { block() }
        val end = System.currentTimeMillis() + 10_000
        while ((!job.isCompleted || !done()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loginRejectsAWrongPasswordThenSignsInAndRemembers() {
        val repository = LoginRepository(
            RuntimeEnvironment.getApplication(),
            service("https://crm.broadcaster.example/", LoginService::class.java),
            service("https://functions.example/", CloudFuncsApi::class.java),
            FirebaseDatabase.getInstance("https://radio-database.example/").reference,
            prefs, prefs
        )
        val presenter = LoginPresenter(repository, prefs)
        val result = Last<GarvaRioResult>()
        presenter.listener = result
        val mail = "ana@correo.example"

        whileIdling({ presenter.loginAndRemember(mail, "otra", mail.md5(), true) }) { result.error != null }
        assertEquals(3, result.error!!.code)

        whileIdling({ presenter.loginAndRemember(mail, "clave1234", mail.md5(), true) }) { result.value != null }
        assertTrue(result.value != null)
        assertEquals("100001", prefs.prefs.getString("userId", ""))
        assertTrue(prefs.prefs.getBoolean("remember", false))
    }

    @Test
    fun registrationOfAKnownMailIsUserExistsAndAnUnknownMailGetsNoRecoveryMail() {
        val repository = RegisterRepository(service("https://crm.broadcaster.example/", RegisterService::class.java), prefs)
        val result = Last<GarvaRioResult>()
        PreferenceUpdateCallback(repository).listener = result
        runBlocking {
            repository.responseWrapper.execute(RegisterUserAddCoroutine(repository, "portal", "luis@correo.example", "1990-01-31", "nueva", "1", "0", "0", "1"))
        }
        assertEquals(12, result.error!!.code)
        runBlocking {
            repository.responseWrapper.execute(RegisterUserAddCoroutine(repository, "portal", "eva@correo.example", "1990-01-31", "nueva", "1", "0", "0", "1"))
        }
        assertTrue(result.value != null)

        val mails = SendMailPresenter(SendMailRepository(service("https://crm.broadcaster.example/", LoginService::class.java), prefs))
        val sent = Last<GarvaRioResult>()
        mails.listener = sent
        runBlocking { mails.repository.sendMail("nadie@correo.example", "nadie@correo.example".md5()) }
        assertEquals(2, sent.error!!.code)
        runBlocking { mails("portal", "sendMailBienvenida", "eva@correo.example".md5(), "eva@correo.example") }
        assertEquals(listOf("sendMailBienvenida eva@correo.example"), server.sentMails)
    }
}
