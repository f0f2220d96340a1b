package app.di2

import android.content.ComponentName
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts Koin with the app's modules as the Application starts them, for the screen tests. */
object AppKoinForTests {
    fun start(): Koin {
        val app = RuntimeEnvironment.getApplication()
        // The player service is not run here: PlayerController's browser finds it unbindable, and entries wait as pending.
        shadowOf(app).declareComponentUnbindable(
            ComponentName(app, "com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackService"))
        stopKoin() // the Application's container; this test builds its own
        return startKoin {
            androidContext(app)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }.koin
    }
}
