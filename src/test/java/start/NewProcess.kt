package start

import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel
import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric gives every test a new Application, as a new process would, but the Koin container lives in a static
 * field that outlives it: it is stopped before each Application is created, so the Application's onCreate starts it
 * again as it does at a process start; the splash's first-launch flag, static too, is set again as a process starts. A service that the app binds and no test stands in for is the manifest's own
 * one, created and bound as on a device (the Application's player client binds the playback service). Found by
 * Robolectric through META-INF/services.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        // The splash shows the remote splash image only in a process's first splash (a static flag).
        FakeSplashViewModel::class.java.getDeclaredField("firstLaunch").apply { isAccessible = true }.setBoolean(null, true)
        System.setProperty("robolectric.bindRealServices", "true")
    }
}
