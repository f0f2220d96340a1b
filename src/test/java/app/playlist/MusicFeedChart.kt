package app.playlist

import start.find
import start.touch
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.di2.AppModules
import app.media2.bindPlayerSession
import com.prisaradio.replicapp.loscuarenta.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The music tab in its graph, on the app's modules and the seeded database, as the home screen hosts it. */
class MusicFeedChart {
    val activity: AppCompatActivity
    val host: NavHostFragment

    init {
        bindPlayerSession()
        stopKoin() // the Application's container; this test builds its own
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule) }
        GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().clear()
            .putString("countryPosition", "0").putString("stationPosition", "0").commit()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        host = NavHostFragment.create(R.navigation.music_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    }

    /** Lets the main looper run until the view under root shows text. */
    fun await(text: String, root: () -> View = { host.requireView() }): View {
        repeat(150) { find(root(), text)?.let { return it }; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        throw AssertionError("not shown: $text")
    }

    /** Opens the feed's chart from its header song and hands back the chart screen. */
    fun openChart(): Fragment {
        touch(await("Canción uno"))
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Opens the feed's chart and the sheet of its song [song], and taps the sheet's row [option]. */
    fun songOption(song: String, option: Int) {
        val chart = openChart()
        touch(await(song))
        touch(await(chart.getString(option)) { chart.childFragmentManager.fragments.last().requireView() })
    }
}
