package start

import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric gives every test a new Application, as a new process would, but the Koin container lives in a static
 * field that outlives it: it is stopped before each Application is created, so the Application's onCreate starts it
 * again as it does at a process start. A service that the app binds and no test stands in for is the manifest's own
 * one, created and bound as on a device (the Application's player client binds the playback service). Found by
 * Robolectric through META-INF/services.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        System.setProperty("robolectric.bindRealServices", "true")
    }
}
