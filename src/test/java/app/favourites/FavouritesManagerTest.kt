package app.favourites

import analytics2.AnalyticsTracker
import android.content.Context
import android.os.Looper
import app.clicks.QuaveRexViewModel
import app.di2.FirebaseAnalyticsDefinition
import app.di2.SearchViewModelDefinition
import org.koin.androidx.viewmodel.dsl.viewModel
import androidx.appcompat.app.AppCompatActivity
import app.feed.PreferencesManager
import com.prisaradio.replicapp.loscuarenta.R
import org.robolectric.Robolectric
import app.feed.ProfileMusicCallback
import app.items.AudioListItem.ItemsAudioViewEntity
import app.remote.AppPreferences
import app.remote.ConfigRequest
import app.remote.PrefsEditor
import app.remote.ProfileLoader
import app.remote.RequestHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.nordetor.radio.remoteconfigs.RemoteConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import q4.TaskExecutor

/** Favourites saved to the user's profile in the database and read back by another manager. */
@RunWith(RobolectricTestRunner::class)
class FavouritesManagerTest {

    private val root = FirebaseDatabase.getInstance().reference
    private lateinit var prefs: PreferencesManager
    private lateinit var tracker: AnalyticsTracker

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        val shared = context.getSharedPreferences("favourites", Context.MODE_PRIVATE)
        shared.edit().clear().putString("userId", "100001").putBoolean("isLogged", true).commit()
        prefs = PreferencesManager(AppPreferences(shared), PrefsEditor(shared))
        tracker = AnalyticsTracker(prefs.preferences, context)
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(module {
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single { tracker }
                factory { prefs }
                viewModel<QuaveRexViewModel>(definition = SearchViewModelDefinition)
            })
        }
    }

    @After
    fun tearDown() {
        // The analytics events go out on the task executor, which reads Koin.
        val latch = CountDownLatch(1)
        TaskExecutor.getInstance().execute { latch.countDown() }
        latch.await(5, TimeUnit.SECONDS)
        stopKoin()
    }

    private fun manager() = FavouritesManager(
        ProfileMusicCallback(ProfileLoader(root, prefs), ConfigRequest(root, prefs)), tracker, prefs, RemoteConfig())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun addedAudioIsReadBackAndRemoved() {
        val writer = manager()
        // A second manager reads the profile's music as the app does, on every change.
        val reader = manager()
        val loader = ProfileLoader(root.child("users/100001/profile/music"), prefs)
        val callback = ProfileMusicCallback(loader, ConfigRequest(root, prefs))
        loader.setCallback(callback)
        callback.listener = reader.stateListener
        RequestHandler(loader.reference, loader).fetch(false)
        val refreshed = mutableListOf<String>()
        writer.refreshEvent.addSynchronized(object : NavigationControls {
            override fun onRetry() { refreshed.add("add") }
            override fun onPrevious() { refreshed.add("remove") }
        })
        val song = ItemsAudioViewEntity("https://img.example/a.png", "Artista", "Canción", "", "https://audio.example/a.mp3",
            idNordetor = "a1")

        writer.addFavourite(song, RuntimeEnvironment.getApplication())
        idle()
        assertEquals(listOf("Canción"), reader.audios.map { it.titleItem })
        assertTrue(reader.isFavourite(song))

        writer.removeFavourite(song)
        idle()
        assertEquals(emptyList<ItemsAudioViewEntity>(), reader.audios)
        assertEquals(listOf("add", "remove"), refreshed)
    }

    @Test
    fun aLoggedOutUserIsAskedToLogInAndNothingIsSaved() {
        prefs.preferences.editor.putBoolean("isLogged", false).commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val writer = manager()

        writer.addFavourite(ItemsAudioViewEntity("", "Artista", "Canción", "", "https://audio.example/a.mp3", idNordetor = "a1"), activity)
        idle()

        assertTrue(activity.supportFragmentManager.fragments.single() is app.clicks.QuaveRexDialog)
        assertTrue(writer.audios.isEmpty())
    }
}
