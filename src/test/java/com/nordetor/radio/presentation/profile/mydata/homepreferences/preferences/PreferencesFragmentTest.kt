/*
 * Robolectric tests of the preferences screens inside the hub's nested navigation. setUp binds the
 * player session and starts Koin on the app's modules. It stores a signed-in user with a Spanish
 * country that allows downloads, adds HomePreferencesFragment to a bare activity as its primary
 * navigation fragment, and takes the NavHostFragment the hub holds. screen() reads that host's
 * current fragment on every call, so tests look it up again after each click and idle. Rows are
 * found by the texts their views show. The results are read from the stored preferences, the view
 * model state, the download manager, the host's current destination and the hub's header.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.currentprogram.CountryViewEntity
import app.di2.AppModules
import app.download4.SERDownloadManager
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.space.SpaceDownloadFragment
import app.feed.PreferencesManager
import app.media2.bindPlayerSession
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesFragment
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The preferences list inside the profile's preferences hub, with the app's own Koin modules and
 * the database stand-in's seed (countries es and mx, constants with Didomi on).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class PreferencesFragmentTest {

    /**
     * Kept from setUp, so the tests resolve the same singletons the screens use.
     */
    private lateinit var koin: Koin
    private lateinit var host: NavHostFragment
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        bindPlayerSession() // the player service as the wifi-only switch reaches it
        stopKoin() // the Application's container; this test builds its own
        koin = startKoin {
            androidContext(app)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }.koin
        // A signed-in user of Spain, whose country allows downloads.
        koin.get<PreferencesManager>().apply {
            setLogged(true)
            saveCountry(CountryViewEntity("1", "España", emptyList(), "https://radio.example/es", true, false, emptyList(), true))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        this.activity = activity
        // The hub as the profile graph's nav host shows it: its primary navigation fragment.
        val hub = HomePreferencesFragment()
        // Back presses are routed through primary navigation fragments to their children, which
        // lets the inner nav host handle them; the back test depends on it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).setPrimaryNavigationFragment(hub).commitNow()
        idle()
        // Read after the idle, so the hub's child fragments are in place.
        host = hub.childFragmentManager.findFragmentById(R.id.preferencesNavHost) as NavHostFragment
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    private fun screen(): Fragment = host.childFragmentManager.primaryNavigationFragment!!

    /**
     * Takes only the first text of each attached child, in the order shown. Rows scrolled off
     * screen are not children, which is why the class runs on a screen 2000dp tall where all the
     * rows are laid out.
     */
    private fun texts(list: RecyclerView): List<String> = (0 until list.childCount).map { index ->
        texts(list.getChildAt(index)).first()
    }

    /**
     * Walks the view tree depth-first. A Switch is itself a TextView, so its own text, possibly
     * empty, is listed, and its inside is not walked.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of the list that shows the text. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    @Test
    fun theHubListsItsRowsAndSavesWifiOnly() {
        val fragment = screen() as PreferencesFragment
        val list = fragment.requireView().find<RecyclerView>(R.id.rvPreferencesList)

        assertEquals(listOf("País y emisora", "Vincular plataformas de música", "Notificaciones",
            "Escuchar solo con wifi", "Descargar solo con wifi", "Confirmar antes de descargar",
            "Configuración de cookies", "Reproducción automática", "Espacio de descargas"), texts(list))

        row(list, "Escuchar solo con wifi").find<Switch>(R.id.swWifiConection).performClick()
        // Each change posts the state again, and the list is built anew.
        idle()
        // Looked up again after the idle, because the list has been built anew and the earlier row
        // view may no longer be attached.
        row(list, "Descargar solo con wifi").find<Switch>(R.id.swWifiConection).performClick()
        idle()

        val preferences = koin.get<PreferencesManager>().preferences.prefs
        // After two switches are turned, the checks read three places the choice is kept: the
        // preference under wifiProfile, the view model's loaded state and the download manager's
        // settings.
        assertEquals(1, preferences.getInt("wifiProfile", 0))
        assertTrue((fragment.viewModel.getState().value as PreferencesState.Loaded).wifiOnly)
        assertTrue(koin.get<SERDownloadManager>().settings.dataSource.isDownloadOnWifi())
        // The rebuilt list shows the switch on.
        assertTrue(row(list, "Escuchar solo con wifi").find<Switch>(R.id.swWifiConection).isChecked)
    }

    @Test
    fun choosingAStationOfTheSameCountrySavesItAndReturnsToThePreferences() {
        val preferences = screen().requireView().find<RecyclerView>(R.id.rvPreferencesList)
        // The country list replaces the preferences in the inner host, so screen() now returns a
        // different fragment.
        row(preferences, "País y emisora").performClick()
        idle()

        val countries = screen().requireView().find<RecyclerView>(R.id.rvCountryList)
        assertEquals(listOf("España", "México"), texts(countries))
        row(countries, "España").find<View>(R.id.clCountryItem).performClick()
        idle()

        val stations = screen().requireView().find<RecyclerView>(R.id.rvRadioList)
        row(stations, "Radio Demo Barcelona").find<View>(R.id.clRadioItem).performClick()
        idle()

        val saved = koin.get<PreferencesManager>().preferences.prefs
        assertEquals("2", saved.getString("stationId", ""))
        assertEquals("0", saved.getString("countryPosition", ""))
        // Choosing the station pops the host back to the preferences destination and refreshes the
        // hub's header with the same choice.
        assertEquals(R.id.preferencesFragment, host.navController.currentDestination!!.id)
        assertTrue(screen() is PreferencesFragment)
        // The hub's header names the station that was chosen.
        val header = host.requireParentFragment().requireView().find<TextView>(R.id.tvLocalStation)
        assertEquals("Radio Demo Barcelona", header.text.toString())
    }

    @Test
    fun downloadSpaceListsTheSizesAndSavesTheOneChosen() {
        row(screen().requireView().find(R.id.rvPreferencesList), "Espacio de descargas").performClick()
        idle()
        val space = screen() as SpaceDownloadFragment
        val sizes = space.requireView().find<RecyclerView>(R.id.rvDownloadSpaceList)
        assertEquals(listOf("256 MB", "512 MB", "1 GB", "2 GB", "4 GB"), texts(sizes))

        // The row is clicked first and then the select button; only after both does the host
        // return to the preferences.
        row(sizes, "1 GB").performClick()
        space.requireView().find<View>(R.id.bMaximumSizeDialogSelect).performClick()
        idle()
        assertEquals(R.id.preferencesFragment, host.navController.currentDestination!!.id)
        // The value is read back through the view model's updateMaxSizeMemoryConfig, not from the
        // preferences.
        val saved = space.getViewModel().updateMaxSizeMemoryConfig.rep.service
        val end = System.currentTimeMillis() + 5_000
        // The save is not done by the time idle() returns, so this polls every 10 ms for up to
        // five seconds. 1 GB is 1024 × 1024 × 1024 = 1073741824.
        while (saved.getTime() != 1073741824L && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(1073741824L, saved.getTime())
    }

    @Test
    fun backFromAPreferenceScreenReturnsToTheHub() {
        row(screen().requireView().find(R.id.rvPreferencesList), "Notificaciones").performClick()
        idle()
        assertEquals(R.id.notificationsFragment, host.navController.currentDestination!!.id)

        // Dispatched through the activity, as a system back would be, so the inner host pops the
        // notifications screen.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.preferencesFragment, host.navController.currentDestination!!.id)
        // The hub is resumed again once the notifications screen is popped.
        assertTrue(host.requireParentFragment().isResumed)
    }
}
