package com.nordetor.radio.presentation.unregisterconfirm

import android.os.Looper
import app.di2.AppModules
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unregister.ConfirmUnregisterExecution

/**
 * The unsubscription link's confirmation on the app's own Koin modules and the CRM stand-in, with
 * the link's e, c, k and r values as UnregisterConfirmFragment reads them (the fragment itself
 * waits on its missing confirmation.* classes).
 */
@RunWith(RobolectricTestRunner::class)
class UnregisterConfirmViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var koin: Koin
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("old_app_shared_preferences", 0)

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
        prefs.edit().putBoolean("isLogged", true).putString("userId", "100001").putBoolean("remember", true).commit()
        stopKoin() // the Application's container; this test builds its own
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("backend.url")
    }

    private fun confirm(mail: String): UnregisterConfirmTransition {
        val viewModel = koin.get<UnregisterConfirmViewModel>()
        val request = viewModel.confirmUnregisterRequest
        runBlocking { request.requestHandler.execute { ConfirmUnregisterExecution(request, "portal", mail, "c1", "k1", "r1").execute() } }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.transitions.value!!
    }

    @Test
    fun aKnownMailIsUnsubscribedAndSignedOutAndAnUnknownOneFails() {
        assertEquals(UnregisterConfirmTransition.OnConfirmationFailed(), confirm("nadie@correo.example"))
        assertEquals(true, prefs.getBoolean("isLogged", false))

        assertEquals(UnregisterConfirmTransition.OnUnregisterSucceeded(), confirm("ana@correo.example"))
        assertEquals(false, prefs.getBoolean("isLogged", true))
        assertEquals("", prefs.getString("userId", null))
        assertEquals(false, prefs.getBoolean("remember", true))
    }
}
