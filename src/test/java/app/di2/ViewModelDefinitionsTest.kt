/*
 * Checks that the definitions behind two profile-screen view models resolve from a Koin container
 * and start in the expected state. Setup registers one AppPreferences and one PrefsEditor over the
 * same cleared preferences file. It adds the tracker, a named Firebase database reference,
 * ProfileSync, the loaders, and the two view models as factories, so each get builds a new one.
 * Each test resolves one view model and reads the state it exposes; with the file cleared, no user
 * and no country are stored.
 */
package app.di2

import analytics2.AnalyticsTracker
import android.content.Context
import android.os.Looper
import app.feed.PreferencesManager
import app.profile.ProfileDataLoader
import app.related.RelatedNewsCallback
import app.remote.AppPreferences
import app.remote.CountryListFetch
import app.remote.PrefsEditor
import app.remote.ProfileSync
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DatabaseReference
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastState2
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastViewModel
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country.CountryState
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country.CountryViewModel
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
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewModelDefinitionsTest {

    private lateinit var koin: Koin

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // AppPreferences and PrefsEditor both wrap this one file, and clearing it with commit()
        // gives each test a store with no user or country.
        val shared = context.getSharedPreferences("profile", Context.MODE_PRIVATE)
        shared.edit().clear().commit()
        stopKoin() // the Application's container; this test builds its own
        koin = startKoin {
            androidContext(context)
            modules(module {
                single { AppPreferences(shared) }
                single { PrefsEditor(shared) }
                factory<PreferencesManager>(definition = PreferencesManagerFactory)
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
                // The definition is registered under the qualifier "firebase_database", and
                // ProfileSync below asks for it by that name; an unqualified get would not match
                // it.
                single<DatabaseReference>(named("firebase_database"), definition = FirebaseDatabaseSingleton2)
                single { ProfileSync(get(), get(named("firebase_database"))) }
                factory<ProfileDataLoader>(definition = ProfileDataLoaderFactory)
                factory<CountryListFetch>(definition = WiFirebaseFactory)
                factory<RelatedNewsCallback>(definition = SubscriptionFactory)
                // Registered as factories, so each koin.get builds a new view model.
                factory<MusicPodcastViewModel>(definition = MusicPodcastViewModelFactory)
                factory<CountryViewModel>(definition = CountryPreferencesViewModelDefinition)
            })
        }.koin
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun loggedOutUserIsSentToMyData() {
        val viewModel = koin.get<MusicPodcastViewModel>()

        // transitions must already hold a value right after construction, and the cast fails the
        // test if it is any other MusicPodcastState2.
        val transition = viewModel.transitions.value as MusicPodcastState2.MusicPodcastData
        assertTrue(transition.myData)
    }

    @Test
    fun countryScreenGetsTheCountryListFromItsBuilder() {
        val viewModel = koin.get<CountryViewModel>()
        // Idling the main looper runs what the view model queued there, so the state read next is
        // the one after the list was loaded.
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.getState().value as CountryState.Loaded
        // The first country the builder supplies is expected to have id "1".
        assertEquals("1", state.countrylist.first().id)
        // No country is stored yet.
        assertEquals("null", state.countryId)
    }

}
