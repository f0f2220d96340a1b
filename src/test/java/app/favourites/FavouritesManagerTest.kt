/*
 * Exercises FavouritesManager against the default Firebase database reference, for user 100001
 * held in shared preferences. The first test saves a song with one manager, then starts the app's
 * own container through AppKoinForTests and opens HomeActivity with the same session. It expects
 * that container's FavouritesManager to have read the song back, then adds and removes favourites.
 * The second test marks the user logged out and expects adding to open a QuaveRexDialog and store
 * nothing. Each write or screen change is followed by idling the main looper before the checks.
 */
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
import app.di2.AppKoinForTests
import android.content.SharedPreferences
import com.nordetor.radio.presentation.home.HomeActivity
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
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

/** Favourites saved to the user's profile in the database and read back when home opens with the session. */
@RunWith(RobolectricTestRunner::class)
class FavouritesManagerTest {

    private val root = FirebaseDatabase.getInstance().reference
    private lateinit var prefs: PreferencesManager
    private lateinit var tracker: AnalyticsTracker

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        val shared = context.getSharedPreferences("favourites", Context.MODE_PRIVATE)
        // commit writes synchronously, so the session is in place before the objects below read
        // it.
        shared.edit().clear().putString("userId", "100001").putBoolean("isLogged", true).commit()
        prefs = PreferencesManager(AppPreferences(shared), PrefsEditor(shared))
        tracker = AnalyticsTracker(prefs.preferences, context)
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(module {
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single { tracker }
                // A factory that always returns the same prefs object, so every lookup shares it.
                factory { prefs }
                viewModel<QuaveRexViewModel>(definition = SearchViewModelDefinition)
            })
        }
    }

    @After
    fun tearDown() {
        // The analytics events go out on the task executor, which reads Koin.
        val latch = CountDownLatch(1)
        // Queues a marker task and waits up to 5 seconds for it to run before stopping Koin; the
        // result of await is ignored, so a timeout still goes on to stop Koin.
        TaskExecutor.getInstance().execute { latch.countDown() }
        latch.await(5, TimeUnit.SECONDS)
        stopKoin()
    }

    /**
     * Each call builds a new manager over the same database reference and preferences, so data one
     * writes can be read by a later one.
     */
    private fun manager() = FavouritesManager(
        ProfileMusicCallback(ProfileLoader(root, prefs), ConfigRequest(root, prefs)), tracker, prefs, RemoteConfig())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theStoredFavouritesLoadAtHomeWithTheSessionAndAddingKeepsThem() {
        // Made before, on an earlier start: one song in the user's profile.
        val before = ItemsAudioViewEntity("", "Artista", "Antes", "", "https://audio.example/antes.mp3", idNordetor = "a0")
        // Saved directly through the manager's favourites store, not through addFavourite.
        manager().favourites.saveAudios(listOf(before))
        idle()
        // A new start: the app's container, and home opened with the remembered session.
        AppKoinForTests.start()
        // The app's container reads its own "preferences" SharedPreferences, so the session is
        // written there as well.
        GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().clear()
            .putString("userId", "100001").putBoolean("isLogged", true).commit()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()

        // Taken from the container HomeActivity used, so it is the manager that loaded the stored
        // song.
        val favourites = GlobalContext.get().get<FavouritesManager>()
        assertTrue(favourites.isFavourite(before))
        val song = ItemsAudioViewEntity("", "Artista", "Después", "", "https://audio.example/despues.mp3", idNordetor = "a1")
        favourites.addFavourite(song, RuntimeEnvironment.getApplication())
        idle()
        // Both are stored, and read back.
        assertEquals(listOf("Antes", "Después"), favourites.audios.map { it.titleItem })
        favourites.removeFavourite(song)
        favourites.removeFavourite(before)
        idle()
        // Removing both leaves the list empty again.
        assertEquals(emptyList<ItemsAudioViewEntity>(), favourites.audios)
    }

    @Test
    fun aLoggedOutUserIsAskedToLogInAndNothingIsSaved() {
        // Only the login flag changes; the user id stays 100001.
        prefs.preferences.editor.putBoolean("isLogged", false).commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val writer = manager()

        writer.addFavourite(ItemsAudioViewEntity("", "Artista", "Canción", "", "https://audio.example/a.mp3", idNordetor = "a1"), activity)
        idle()

        // The dialog is the activity's only fragment, and nothing reached the manager's list.
        assertTrue(activity.supportFragmentManager.fragments.single() is app.clicks.QuaveRexDialog)
        assertTrue(writer.audios.isEmpty())
    }
}
