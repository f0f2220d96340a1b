/*
 * Drives the mini player fragment inside a bare activity that inflates PlayerView, on a Koin
 * container built from the app's data, domain and view-model modules. bindPlayerSession gives the
 * PlayerController Koin builds a session to connect to, and publish pushes playback states whose
 * extras carry a streaming entity as JSON, which the fragment's views then follow. One test checks
 * the title, which of pause and play shows and that a pause click reaches the session's transport
 * controls; the other checks that the favourite heart, for a logged-out user in the saved country,
 * opens QuaveRexDialog, whose accept button starts LoginActivity.
 */
package app.media

import android.content.Context
import android.media.session.MediaController
import android.media.session.PlaybackState.ACTION_PAUSE
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.clicks.QuaveRexDialog
import app.currentprogram.CountryViewEntity
import app.di2.AppModules
import app.feed.PreferencesManager
import app.feed.model.StreamingEntity
import app.feed.model.StreamingSignalEntity
import app.media2.PlayerController
import app.media2.bindPlayerSession
import com.nordetor.radio.remoteconfigs.RemoteConfig
import com.google.gson.Gson
import com.nordetor.radio.presentation.views.players.PlayerView
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls
import start.touch
import com.nordetor.radio.presentation.login.LoginActivity

/** The mini player in the home screen's player sheet, on the app's Koin modules. */
@RunWith(RobolectricTestRunner::class)
class MinPlayerFragmentTest {

    /** The home screen as far as the sheet goes: it inflates the player view in onCreate. */
    class Host : AppCompatActivity() {
        /**
         * The theme is set before super.onCreate so the PlayerView inflated next resolves the
         * app's theme attributes.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(PlayerView(this, Robolectric.buildAttributeSet().build()))
        }
    }

    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * Bound when the test instance is built, before any PlayerController exists, so the controller
     * later taken from Koin connects to this session.
     */
    private val session = bindPlayerSession()
    private val stream = StreamingEntity("Radio Uno", "", listOf(StreamingSignalEntity(url = "https://stream.example/uno.mp3")))

    /**
     * Runs the main looper's queued tasks, where the browser connection and the session's
     * callbacks are delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() = stopKoin()

    private fun miniPlayer(): MinPlayerFragment {
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        // setup runs create through resume, so the player view has added its fragments before the
        // looper idles and the tag lookup runs.
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        idle()
        return activity.supportFragmentManager.findFragmentByTag(PlayerView.MIN_PLAYER_FRAGMENT_TAG) as MinPlayerFragment
    }

    /**
     * The state is set at position 0 and speed 1; the extras mark it as streaming and carry the
     * stream as Gson JSON, the source of the title the test expects.
     */
    private fun publish(state: Int) {
        session.setPlaybackState(PlaybackStateCompat.Builder().setState(state, 0L, 1f)
            .setExtras(bundleOf("type" to "streaming", "data" to Gson().toJson(stream))).build())
        idle()
    }

    @Test
    fun showsTheStationThePlayerPlaysAndPauseReachesTheSession() {
        val mini = miniPlayer().requireView()
        publish(PlaybackStateCompat.STATE_CONNECTING)
        publish(PlaybackStateCompat.STATE_PLAYING)

        assertEquals("Radio Uno", mini.findViewById<TextView>(R.id.minPlayerText1Tv)!!.text.toString())
        assertEquals(View.VISIBLE, mini.findViewById<View>(R.id.minPlayerPauseIv)!!.visibility)
        assertEquals(View.GONE, mini.findViewById<View>(R.id.minPlayerPlayIv)!!.visibility)

        mini.findViewById<View>(R.id.minPlayerPauseIv)!!.performClick()
        val player = GlobalContext.get().get<PlayerController>()
        // Robolectric's ShadowTransportControls on the framework controller under the compat
        // wrapper records the last command sent; ACTION_PAUSE shows the click reached the session.
        assertEquals(ACTION_PAUSE, Shadow.extract<ShadowTransportControls>(
            (player.mediaController!!.mediaController as MediaController).transportControls).lastPerformedAction)
    }

    @Test
    fun aLoggedOutUserWhereRegistrationIsOnGetsTheLoginDialogForTheHeart() {
        val mini = miniPlayer()
        // The country is saved after the fragment is built and before the click, so the heart's
        // choice depends on what is stored when it is touched.
        GlobalContext.get().get<PreferencesManager>().saveCountry(
            CountryViewEntity("1", "España", emptyList(), "", true, false, emptyList(), true))

        mini.requireView().findViewById<View>(R.id.favouriteView)!!.performClick()
        idle()

        // single() also fails if the click added no child fragment or more than one.
        assertTrue(mini.childFragmentManager.fragments.single() is QuaveRexDialog)

        // Its accept button, touched where it shows, takes the user to login.
        touch(mini.childFragmentManager.fragments.single().requireView().findViewById(R.id.acceptBtn)!!)
        // nextStartedActivity returns the intent the activity started; if none was started the
        // class name is null and the comparison fails.
        assertEquals(LoginActivity::class.java.name, shadowOf(mini.requireActivity()).nextStartedActivity?.component?.className)
    }
}
