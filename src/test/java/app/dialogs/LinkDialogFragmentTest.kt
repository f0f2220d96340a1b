/*
 * Drives the dialog that links music platforms, and the platforms screen, inside real activities.
 * open binds the player session, starts a new Koin container with the app's modules, and stores
 * the platform list JSON and a user token for the second platform. It then shows the dialog in a
 * Host activity and lays the list out by hand so its rows exist. Tests click a row's switch, feed
 * a sign-in result back through HomeActivity, or read and touch the dialog's texts, then check
 * stored tokens, toasts, fragments and switch values. The last test starts from the launcher and
 * opens the dialog from the music tab.
 */
package app.dialogs

import android.os.Bundle
import android.os.Looper
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.m_2
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModules
import app.media.MinPlayerFragment
import app.media2.PlayerController
import app.platform.PlatformAdapter
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.platforms.PlatformFragment
import android.widget.TextView
import com.nordetor.radio.presentation.home.HomeActivity
import com.apple.android.sdk.authentication.SDKUriHandlerActivity
import com.prisaradio.replicapp.loscuarenta.R
import app.media2.bindPlayerSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import start.allFragments
import start.texts
import start.fromPlayingHome
import start.touch
import start.runLooper
import org.robolectric.annotation.Config
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import start.touchMenu

/** The link-platform dialog: enabling Apple Music opens its sign-in, disabling Spotify unlinks it; from the launcher, over the music
 *  tab. */
@RunWith(RobolectricTestRunner::class)
class LinkDialogFragmentTest {

    /** The activity that hosts the player, as the player follows it. */
    class Host : AppCompatActivity(), MinPlayerFragment.PlayerHost {
        /**
         * The theme is set before super.onCreate, so the dialog and fragments hosted here inflate
         * with AppTheme.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        /**
         * Player actions are ignored here.
         */
        override fun onMinPlayerAction(fragment: MinPlayerFragment) = Unit
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(platforms: String = ""): Pair<Host, RecyclerView> {
        bindPlayerSession()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        // Both values are written through PlayerController's preferences: the JSON decides which
        // rows start enabled, and the token gives the unlink test something to clear.
        GlobalContext.get().get<PlayerController>().preferences.sharedPreferences.edit()
            .putString("music_platforms", platforms).putString("spotify_user_token", "abc").commit()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = LinkDialogFragment()
        dialog.show(host.supportFragmentManager, "link")
        idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvPlatformList)!!
        // The list is measured and laid out at 1000 by 2000 by hand, so its rows exist as children
        // for getChildAt.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return host to list
    }

    /** The switch of the row named [name]; the rows start as Apple Music, then Spotify. */
    private fun RecyclerView.switchOf(name: String): Switch =
        getChildAt(if (name == "Apple Music") 0 else 1).findViewById(R.id.swPlatform)!!

    @Test
    fun disablingSpotifyClearsItsToken() {
        // The second row starts enabled and a token is stored, so clicking its switch turns it
        // off.
        val (_, list) = open("""[{"name":"Apple Music"},{"name":"Spotify","isEnabled":true}]""")
        list.switchOf("Spotify").performClick()

        val player = GlobalContext.get().get<PlayerController>()

        // The token is expected to be an empty string rather than removed, since getString with a
        // null default must return "".
        assertEquals("", player.preferences.sharedPreferences.getString("spotify_user_token", null))
        assertEquals("Spotify unlinked", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCancelledAppleMusicSignInReturnsToTheDialogWithItsSwitchOff() {
        // Set before the sign-in starts; the test expects this value back as the developer_token
        // extra of the started intent.
        m_2.u = "developer-token"
        // open is called for its setup (session, container, preferences); its Host and dialog are
        // not used, and a second dialog is shown over HomeActivity instead.
        open()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val dialog = LinkDialogFragment().also { it.show(home.supportFragmentManager, "link") }
        idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvPlatformList)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // If the switch is already on it is first turned off, so the next click turns it on and
        // starts the sign-in.
        list.switchOf("Apple Music").apply { if (isChecked) performClick() }.performClick()
        idle()
        // While the sign-in runs, a fragment tagged "loading" is expected to be added.
        assertEquals(true, home.supportFragmentManager.findFragmentByTag("loading")?.isAdded)

        // The MusicKit stand-in's sign-in finishes at once as cancelled; its answer comes back to home.
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals("developer-token", started.intent.getStringExtra("developer_token"))
        // Creating the sign-in activity from the started intent lets it set its result; that code
        // and intent are then delivered to home as the returned result.
        val signIn = Robolectric.buildActivity(SDKUriHandlerActivity::class.java, started.intent).create().get()
        shadowOf(home).receiveResult(started.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        idle()

        // After the cancelled result, the loading fragment is gone, the first row's value is
        // false, and the stored user token is an empty string.
        assertNull(home.supportFragmentManager.findFragmentByTag("loading"))
        assertEquals(false, (list.adapter as PlatformAdapter).items.first { it.name == "Apple Music" }.value)
        assertEquals("", GlobalContext.get().get<PlayerController>().preferences.getAppleMusicUserToken())
    }

    @Test
    fun thePlatformsScreenListsAppleMusicAndSpotify() {
        val (host, _) = open()
        // The platforms screen is shown over the same host, and its list is laid out the same way
        // as the dialog's.
        val screen = PlatformFragment().also { it.show(host.supportFragmentManager, "platforms") }
        idle()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rvPlatformList)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Apple Music", "Spotify"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPlatformItem)!!.text.toString() })
    }

    @Test
    fun theDialogReadsItsTitleAndButtonsAndItsCloseIconCloses() {
        val (host, list) = open()
        list.requestLayout() // the window lays the list out in its place again
        val dialog = host.supportFragmentManager.findFragmentByTag("link") as LinkDialogFragment
        val shown = texts(dialog.requireView())
        // The first argument prints every text shown when the check fails.
        assertTrue(shown.toString(), shown.containsAll(listOf("Vincular plataformas de música", "No volver a mostrar", "Cancelar")))
        touch(dialog.requireView().findViewById<android.view.View>(R.id.ivClose)!!)
        assertNull(host.supportFragmentManager.findFragmentByTag("link"))
    }

    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun fromTheLauncherTheMusicTabsDialogSpansTheScreenAndCancelClosesIt() = fromPlayingHome { home ->
        touchMenu(home, R.id.music_graph)
        // A lambda, so each call searches the fragment tree again; it gives null once the dialog
        // has closed.
        val dialog = { allFragments(home.supportFragmentManager).filterIsInstance<LinkDialogFragment>().firstOrNull() }
        // Waits until the dialog exists and has a width above zero; a dialog not yet shown counts
        // as width 0.
        runLooper(5.0, home) { (dialog()?.view?.width ?: 0) > 0 }
        // The dialog spans the screen, so its title and buttons read whole; Cancelar takes a touch and closes it.
        val view = dialog()!!.requireView()
        // Spanning the screen means the root is wider than half the display: on a 1080-pixel
        // display it must be wider than 540.
        assertTrue(view.rootView.width > view.resources.displayMetrics.widthPixels / 2)
        touch(view.findViewById(R.id.cancelBtn)!!)
        assertNull(dialog())
    }
}
