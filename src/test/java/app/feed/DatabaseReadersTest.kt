/*
 * Feeds data from a seeded Firebase database through the app's loaders and callbacks, and checks
 * the business entities that reach a listener. Each reader test wires a loader to its callback,
 * attaches a Last listener, starts the fetch and idles the main looper before reading the last
 * value. Any error delivered fails the test at once. Preferences point every reader at country 0,
 * station 0 and user 100001. The two launcher tests change the first country's pages on the
 * database, open home through fromPlayingHome and read the podcast and music tabs, restoring the
 * saved pages in a finally block.
 */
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
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import start.find
import start.fromPlayingHome
import start.runLooper
import start.texts
import start.touchMenu
import start.valueOf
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

    /**
     * The database named by this URL carries the seeded data every test reads.
     */
    private val root = FirebaseDatabase.getInstance("https://radio-database.example/").reference
    private val countries = root.child("brand/countries")
    private lateinit var prefs: AppPreferences

    /**
     * Keeps only the most recent value delivered; an error becomes an AssertionError carrying the
     * error's text, so a failed read stops the test.
     */
    private class Last<T> : ResultHolder.ResultListener<T> {
        var value: T? = null
        override fun onValue(value: T) { this.value = value }
        override fun onError(error: ErrorBusinessEntity) = throw AssertionError(error.toString())
    }

    @Before
    fun setUp() {
        val shared = RuntimeEnvironment.getApplication().getSharedPreferences("readers", Context.MODE_PRIVATE)
        // Country 0, station 0 and user 100001 select the paths the readers below read.
        shared.edit().clear().putString("countryPosition", "0").putString("stationPosition", "0")
            .putString("userId", "100001").commit()
        // stationPosition is held on AppPreferences itself, not on one instance, so it is cleared
        // before each test to keep another test's value out.
        AppPreferences.stationPosition = null
        prefs = AppPreferences(shared)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun singleValueReachesTheStationAds() {
        val loader = StationAdsLoader(prefs, countries)
        val result = Last<SectionRouteBusinessEntity>()
        SingleItemCallback(loader).listener = result
        // fetch(true) starts the read; the idle then delivers its result to the callback and on to
        // the listener.
        loader.worker.fetch(true)
        idle()
        assertEquals("/0000000/example_app/android/madrid/home", result.value!!.home)
    }

    @Test
    fun listReachesTheNotifications() {
        val loader = NotificationsLoader(prefs, countries)
        val callback = PagedListCallback(loader)
        // The callback is built from the loader, and the loader is also given the callback; both
        // links are set before fetching.
        loader.setCallback(callback)
        val result = Last<List<NotificationBusinessEntity>>()
        callback.listener = result
        loader.worker.fetch(true)
        idle()
        // Notification tags arrive in the stored order.
        assertEquals(listOf("noticias", "conciertos"), result.value!!.map { it.tag })
    }

    @Test
    fun sectionsAreOrderedAndTheFirstBecomesTheHeader() {
        val request = ItemListRequest(root)
        val result = Last<List<LiveComponentsBusinessEntity>>()
        SectionedListCallback(request, LiveComponentsExtractor()).listener = result
        // Reads the home page of station 0 in country 0; the request passes what it reads to the
        // sectioned callback.
        RequestHandler(countries.child("0/radioStations/0/pages/home"), request).fetch(true)
        idle()
        val sections = result.value!!
        // Eight sections in this order; "Sin contenido" is still present at this level.
        assertEquals(listOf("Noticias", "Lo más escuchado", "Sin contenido", "Publicidad", "Eventos", "Vídeos", "Programas", "Especial"), sections.map { it.headerTitle })
        // The first section's header is 2 and it holds a single item.
        assertEquals(2, sections[0].header)
        assertEquals(1, sections[0].items.size)
        assertEquals("Primera canción", sections[1].items[0].titleItem)
    }

    @Test
    fun stationsAreJoinedWithTheirSignals() {
        val manager = PreferencesManager(prefs, PrefsEditor(prefs.prefs))
        // Stations come from one loader and their signals from the other; the callback joins them
        // per station.
        val callback = LiveStationsCallback(MessageListLoader(countries), ItemListLoader(countries), manager)
        val result = Last<List<LiveRadioStationBusinessEntity>>()
        callback.listener = result
        // refreshStations starts both reads itself; no separate fetch is called.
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
        // The profile reader follows the user id in the preferences, 100001.
        val loader = ProfileDataLoader(ProfileSync(prefs, root))
        val result = Last<UserProfile?>()
        loader.listener = result
        // subscribe keeps listening, so later writes reach the listener until unsubscribe is
        // called.
        loader.subscribe()
        idle()
        assertEquals("Ana", result.value!!.alias)

        var completed = false
        // Writes the new alias at data/alias under users/100001/profile, the same user read above.
        UpdateTask(root.child("users/100001/profile"), object : UpdateTask.UpdateCallback {
            override fun onComplete() { completed = true }
            override fun onError(error: ErrorDataEntity) = throw AssertionError(error.toString())
        }).setValueAt("Nuevo alias", "data/alias")
        idle()
        assertEquals(true, completed)
        // The same listener now holds the written alias, without a second subscribe.
        assertEquals("Nuevo alias", result.value!!.alias)
        loader.unsubscribe()
    }

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun fromTheLauncherAnEmptyHeaderSectionIsLeftOutAndThePodcastAndMusicTabsShowTheRest() {
        // The first country's pages, with a header section that has no items: the podcast page's highlighted program
        // and the music page's chart, made its header.
        val pages = countries.child("0/pages")
        // valueOf snapshots the pages so the finally block can put them back as they were.
        val saved = valueOf(pages)
        // Empties the items of the second programs section.
        pages.child("programs/1/items").setValue(emptyList<Any>())
        // Makes the music page's first section a header of 1, then empties that section's items.
        pages.child("music/0/header").setValue(1)
        pages.child("music/0/items").setValue(emptyList<Any>())
        try {
            fromPlayingHome { home ->
                fun tab(item: Int, list: Int, shows: String): List<String> {
                    touchMenu(home, item)
                    runLooper(10.0, home) { home.findViewById<RecyclerView>(list)?.let { find(it, shows) } != null }
                    return texts(home.findViewById<RecyclerView>(list)!!)
                }
                val podcast = tab(R.id.podcast_graph, R.id.rvRootPodcastComponents, "La Mañana")
                assertTrue(podcast.toString(), podcast.containsAll(listOf("La Mañana", "La Tarde")))
                // The text of the emptied section must not appear.
                assertFalse(podcast.toString(), podcast.contains("Especial verano"))
                val music = tab(R.id.music_graph, R.id.rvRootMusicComponents, "Noticias de música")
                assertTrue(music.toString(), music.contains("Nuevo disco anunciado"))
                // "Canción uno" must be absent from the music tab.
                assertFalse(music.toString(), music.contains("Canción uno"))
            }
        } finally {
            pages.setValue(saved)
        }
    }

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun fromTheLauncherPagesEmptiedOnTheServerEmptyThePodcastAndMusicTabs() {
        val pages = countries.child("0/pages")
        // Snapshot of the pages, put back in the finally block after the deletions below.
        val saved = valueOf(pages)
        try {
            fromPlayingHome { home ->
                fun shown(list: Int, text: String) = home.findViewById<RecyclerView>(list)?.let { find(it, text) }
                // Opens the tab, waits for its text, deletes the whole page on the server and
                // waits for the text to disappear; the assert fails if it is still shown when the
                // wait ends.
                fun emptied(item: Int, list: Int, page: String, text: String) {
                    touchMenu(home, item)
                    runLooper(10.0, home) { shown(list, text) != null }
                    pages.child(page).setValue(null)
                    runLooper(5.0, home) { shown(list, text) == null }
                    assertEquals(null, shown(list, text))
                }
                emptied(R.id.podcast_graph, R.id.rvRootPodcastComponents, "programs", "La Mañana")
                emptied(R.id.music_graph, R.id.rvRootMusicComponents, "music", "Nuevo disco anunciado")
            }
        } finally {
            // Puts the deleted pages back for the tests that follow.
            pages.setValue(saved)
        }
    }
}
