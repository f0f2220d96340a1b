/*
 * Tests VotesView over a VotesStore that reads and writes the day's votes under the user's profile
 * in the database. setUp seeds a logged-in user in a private SharedPreferences file and starts a
 * Koin container holding those preferences and the tracker. The first test then swaps in the app's
 * own container and opens home, so the view's store is the app's own. The second test logs the
 * user out and votes inside a bare themed activity. tearDown waits for the task executor before
 * stopping Koin, because that executor reads Koin.
 */
package com.nordetor.radio.presentation.views.votes

import analytics2.AnalyticsTracker
import android.content.Context
import android.os.Looper
import app.clicks.QuaveRexViewModel
import app.di2.FirebaseAnalyticsDefinition
import app.di2.SearchViewModelDefinition
import org.koin.androidx.viewmodel.dsl.viewModel
import androidx.appcompat.app.AppCompatActivity
import app.clicks.QuaveRexDialog
import app.favourites.VotesStore
import com.prisaradio.replicapp.loscuarenta.R
import app.feed.MapCallback
import app.feed.PreferencesManager
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.remote.AppPreferences
import app.remote.ConsentAckFetch
import app.remote.MapLoader
import app.remote.PrefsEditor
import app.di2.AppKoinForTests
import android.content.SharedPreferences
import com.nordetor.radio.presentation.home.HomeActivity
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import q4.TaskExecutor

/** Votes for a chart song, kept per day in the user's profile in the database. */
@RunWith(RobolectricTestRunner::class)
class VotesViewTest {

    private val root = FirebaseDatabase.getInstance().reference
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var prefs: PreferencesManager
    private lateinit var tracker: AnalyticsTracker

    @Before
    fun setUp() {
        val shared = context.getSharedPreferences("votes", Context.MODE_PRIVATE)
        // The clear drops values left by an earlier test, and commit writes synchronously, so
        // every test starts logged in as user 100001 before PreferencesManager reads the file.
        shared.edit().clear().putString("userId", "100001").putBoolean("isLogged", true).commit()
        prefs = PreferencesManager(AppPreferences(shared), PrefsEditor(shared))
        tracker = AnalyticsTracker(prefs.preferences, context)
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(module {
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                // The module hands out the same tracker and prefs objects that voter() gives its
                // VotesStore, so the view and Koin share one state.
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
        // A task queued behind any pending analytics events; the await gives up after five seconds
        // without checking its result, and stopKoin runs either way.
        TaskExecutor.getInstance().execute { latch.countDown() }
        latch.await(5, TimeUnit.SECONDS)
        stopKoin()
    }

    /**
     * listPosition is the key stored in the day's vote list, so this song is stored as "3".
     */
    private val song = ItemsPlaylistViewEntity("", "", "Artista", "Canción", "", listPosition = 3, listStatus = "")

    /**
     * The context defaults to the application; the logged-out test passes an activity so that a
     * dialog has a fragment manager to show in.
     */
    private fun voter(viewContext: Context = context) = VotesView(viewContext, Robolectric.buildAttributeSet().build()).apply {
        votesManager = VotesStore(MapCallback(MapLoader(root, prefs), ConsentAckFetch(root, prefs)), tracker, prefs)
    }

    @Test
    fun todaysVotesLoadAtHomeWithTheSessionAndASongTakesOneVoteADay() {
        // The day key is eight digits, year then month then day, and it must match the key
        // VotesStore writes under.
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time)
        val votes = root.child("users/100001/profile/votes")
        // Made before, on an earlier start: a vote for the song at position 3.
        votes.setValue(mapOf(today to listOf("3")))
        // A new start: the app's container, and home opened with the remembered session.
        AppKoinForTests.start()
        // The app's container reads a different preferences file, so the session is seeded again
        // there before HomeActivity starts.
        GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().clear()
            .putString("userId", "100001").putBoolean("isLogged", true).commit()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The store is taken from the app's container, which home has set up, so it already holds
        // the earlier vote for position 3.
        val voter = VotesView(context, Robolectric.buildAttributeSet().build()).apply { votesManager = GlobalContext.get().get() }
        // setupVoteState is expected to be false for a song already voted today and true for one
        // that is not.
        assertFalse(voter.setupVoteState(song))

        val next = song.copy(listPosition = 4)
        assertTrue(voter.setupVoteState(next))
        voter.registerVote(next)
        // A second vote on the same day must not add a duplicate; the stored list below proves
        // this.
        voter.registerVote(next)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(voter.setupVoteState(next))

        // The day's votes are stored in the user's profile, each song once, the earlier one kept.
        var stored: Any? = null
        // If the read never calls back, stored stays null and the assert below fails.
        votes.child(today).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { stored = snapshot.getValue() }
            override fun onCancelled(error: DatabaseError) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The earlier "3" stays first and "4" is appended once, despite the two registerVote
        // calls.
        assertEquals(listOf("3", "4"), stored)
    }

    @Test
    fun aLoggedOutVoteInAScreenAsksForLogin() {
        // The user is logged out before the view is built, so the vote takes the login path.
        prefs.preferences.editor.putBoolean("isLogged", false).commit()
        // The theme is set before setup because AppCompat views and dialogs need an AppCompat
        // theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val voter = voter(activity)

        voter.registerVote(song)
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails on zero fragments or more than one, so the login dialog must be the only
        // fragment shown.
        assertTrue(activity.supportFragmentManager.fragments.single() is QuaveRexDialog)
        // Nothing is cached, so a logged-out vote counts nowhere.
        assertTrue(voter.votesManager.cache.isEmpty())
    }
}
