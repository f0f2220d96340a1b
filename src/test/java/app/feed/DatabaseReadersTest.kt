package app.feed

import analytics2.LiveComponentsExtractor
import android.content.Context
import android.os.Looper
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.entity.LiveRadioStationBusinessEntity
import app.entity.NotificationBusinessEntity
import app.entity.SectionRouteBusinessEntity
import app.entity.UserProfile
import app.profile.ProfileDataLoader
import app.remote.AppPreferences
import app.remote.ItemListLoader
import app.remote.ItemListRequest
import app.remote.MessageListLoader
import app.remote.NotificationsLoader
import app.remote.PrefsEditor
import app.remote.ProfileSync
import app.remote.RequestHandler
import app.remote.StationAdsLoader
import app.remote.UpdateTask
import app.content.model.ErrorDataEntity
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Readers on the seeded database, through their callbacks, to business entities. */
@RunWith(RobolectricTestRunner::class)
class DatabaseReadersTest {

    private val root = FirebaseDatabase.getInstance("https://radio-database.example/").reference
    private val countries = root.child("brand/countries")
    private lateinit var prefs: AppPreferences

    private class Last<T> : ResultHolder.ResultListener<T> {
        var value: T? = null
        override fun onValue(value: T) { this.value = value }
        override fun onError(error: ErrorBusinessEntity) = throw AssertionError(error.toString())
    }

    @Before
    fun setUp() {
        val shared = RuntimeEnvironment.getApplication().getSharedPreferences("readers", Context.MODE_PRIVATE)
        shared.edit().clear().putString("countryPosition", "0").putString("stationPosition", "0")
            .putString("userId", "100001").commit()
        AppPreferences.stationPosition = null
        prefs = AppPreferences(shared)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun singleValueReachesTheStationAds() {
        val loader = StationAdsLoader(prefs, countries)
        val result = Last<SectionRouteBusinessEntity>()
        SingleItemCallback(loader).listener = result
        loader.worker.fetch(true)
        idle()
        assertEquals("/0000000/example_app/android/madrid/home", result.value!!.home)
    }

    @Test
    fun listReachesTheNotifications() {
        val loader = NotificationsLoader(prefs, countries)
        val callback = PagedListCallback(loader)
        loader.setCallback(callback)
        val result = Last<List<NotificationBusinessEntity>>()
        callback.listener = result
        loader.worker.fetch(true)
        idle()
        assertEquals(listOf("noticias", "conciertos"), result.value!!.map { it.tag })
    }

    @Test
    fun sectionsAreOrderedAndTheFirstBecomesTheHeader() {
        val request = ItemListRequest(root)
        val result = Last<List<LiveComponentsBusinessEntity>>()
        SectionedListCallback(request, LiveComponentsExtractor()).listener = result
        RequestHandler(countries.child("0/radioStations/0/pages/home"), request).fetch(true)
        idle()
        val sections = result.value!!
        assertEquals(listOf("Noticias", "Lo más escuchado", "Sin contenido", "Publicidad", "Eventos", "Vídeos", "Programas", "Especial"), sections.map { it.headerTitle })
        assertEquals(2, sections[0].header)
        assertEquals(1, sections[0].items.size)
        assertEquals("Primera canción", sections[1].items[0].titleItem)
    }

    @Test
    fun stationsAreJoinedWithTheirSignals() {
        val manager = PreferencesManager(prefs, PrefsEditor(prefs.prefs))
        val callback = LiveStationsCallback(MessageListLoader(countries), ItemListLoader(countries), manager)
        val result = Last<List<LiveRadioStationBusinessEntity>>()
        callback.listener = result
        callback.refreshStations()
        idle()
        val madrid = result.value!![0]
        assertEquals(listOf("https://stream.example/madrid.mp3", "https://stream.example/madrid-ld.mp3"),
            madrid.signals.map { it.urlStreaming })
        // Components are ordered; the empty one goes, the empty advertising one stays.
        assertEquals(listOf("noticias", "playlist", "publicidad", "eventos", "video", "playlistpodcast", "especial"), madrid.pages.home.map { it.type })
        assertEquals("Tarde en directo", result.value!![1].sounded.descripcion)
    }

    @Test
    fun aWriteReachesTheProfileListener() {
        val loader = ProfileDataLoader(ProfileSync(prefs, root))
        val result = Last<UserProfile?>()
        loader.listener = result
        loader.subscribe()
        idle()
        assertEquals("Ana", result.value!!.alias)

        var completed = false
        UpdateTask(root.child("users/100001/profile"), object : UpdateTask.UpdateCallback {
            override fun onComplete() { completed = true }
            override fun onError(error: ErrorDataEntity) = throw AssertionError(error.toString())
        }).setValueAt("Nuevo alias", "data/alias")
        idle()
        assertEquals(true, completed)
        assertEquals("Nuevo alias", result.value!!.alias)
        loader.unsubscribe()
    }
}
