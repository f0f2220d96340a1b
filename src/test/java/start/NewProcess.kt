package start

import androidx.core.content.FileProvider
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel
import io.didomi.sdk.Didomi
import javax.inject.Inject
import javax.inject.Named
import org.koin.core.context.stopKoin
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric gives every test a new Application, as a new process would, but the Koin container lives in a static
 * field that outlives it: it is stopped before each Application is created, so the Application's onCreate starts it
 * again as it does at a process start; so does the file provider's cache of paths, which holds the previous
 * Application's folders, and the splash's static first-launch flag is set again as a process starts. A service that
 * the app binds and no test stands in for is the manifest's own
 * one, created and bound as on a device (the Application's player client binds the playback service). Found by
 * Robolectric through META-INF/services.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The splash shows the remote splash image only in a process's first splash (a static flag).
        FakeSplashViewModel::class.java.getDeclaredField("firstLaunch").apply { isAccessible = true }.setBoolean(null, true)
        // The consent SDK keeps the user's choice in memory: a new process has none.
        Didomi::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The download library's database is opened once per process.
        MediaDatabase.instance = null
        System.setProperty("robolectric.bindRealServices", "true")
    }
}

/**
 * A process start also creates the manifest's content providers, in their init order, after the Application is
 * attached and before its onCreate (the libraries' init providers, such as Facebook's, set their SDKs up there).
 * Robolectric's environment does so when asked; this spec, found by Robolectric through META-INF/services, hands it
 * the environment that asks.
 */
class NewProcessSpec : AndroidSandbox.TestEnvironmentSpec(NewProcessEnvironment::class.java)

class NewProcessEnvironment @Inject constructor(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    plugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, plugins) {
    init {
        setInstallContentProviders(true)
    }
}
