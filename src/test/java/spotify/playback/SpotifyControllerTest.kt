package spotify.playback

import analytics2.AnalyticsTracker
import android.content.Context
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.di2.ConsentViewModelDefinition
import app.di2.FirebaseAnalyticsDefinition
import app.di2.SettingsViewModelFactory
import app.di2.UserSingle
import app.dialog.AltViewModelAdapter
import app.feed.model.MusicEntity
import app.di2.AppModules
import app.media.MinPlayerFragment
import app.media2.PlayerController
import app.media2.bindPlayerSession
import com.nordetor.radio.presentation.home.HomeActivity
import com.spotify.sdk.android.auth.AuthorizationResponse
import org.koin.core.context.GlobalContext
import app.parcel.LinkingViewModel
import app.parcel.PlatformLinkingErrorDialogFragment
import app.remote.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.prisaradio.replicapp.loscuarenta.R
import com.spotify.android.appremote.api.SpotifyAppRemote
import com.spotify.sdk.android.auth.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.TextView
import start.find
import start.handOn
import start.launch
import start.rememberSession
import start.startBackend
import start.touch
import start.scrollTo
import start.waitForPlayer
import start.touchMenu
import start.runLooper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import android.support.v4.media.session.PlaybackStateCompat
import org.robolectric.annotation.Config
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest

/** Spotify playback through the Spotify app, on the App Remote stand-in. */
@RunWith(RobolectricTestRunner::class)
class SpotifyControllerTest {

    /** The activity that hosts the player, as the controller follows it. */
    class Host : AppCompatActivity(), MinPlayerFragment.PlayerHost {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun onMinPlayerAction(fragment: MinPlayerFragment) = Unit
    }

    private val app = RuntimeEnvironment.getApplication()
    private val song = MusicEntity("https://audio.example/1.mp3", "spotify:track:1", "", "", "Canción", "Artista",
        "https://img.example/1.png", uid = "1")
    private val errors = mutableListOf<SpotifyError>()
    private val played = mutableListOf<MusicEntity>()

    @Before
    fun setUp() {
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(app)
            modules(module {
                single { AppPreferences(app.getSharedPreferences("spotify", Context.MODE_PRIVATE)) }
                single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
                single<AnalyticsTracker>(definition = UserSingle)
                viewModel<AltViewModelAdapter>(definition = SettingsViewModelFactory)
                viewModel<LinkingViewModel>(definition = ConsentViewModelDefinition)
            })
        }
    }

    @After
    fun tearDown() {
        SpotifyAppRemote.spotifyInstalled = false
        SpotifyAppRemote.premium = false
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun controllerWithHost(): Pair<SpotifyController, Host> {
        val controller = SpotifyController(app, null)
        controller.errorListener = object : SpotifyPlaybackListener {
            override fun onError(error: SpotifyError) { errors.add(error) }
        }
        controller.listener = object : PlayerEventListener {
            override fun onPlay(music: MusicEntity) { played.add(music) }
            override fun onPause(music: MusicEntity) = Unit
            override fun onStop(music: MusicEntity) = Unit
        }
        return controller to Robolectric.buildActivity(Host::class.java).setup().get()
    }

    @Test
    fun withoutTheSpotifyAppLinkingShowsTheErrorSheetAndTheStore() {
        val (controller, host) = controllerWithHost()
        controller.connect()
        idle()
        assertEquals(listOf(SpotifyError.NotInstalled), errors)
        assertTrue(host.supportFragmentManager.findFragmentByTag("error_platform_linking") is PlatformLinkingErrorDialogFragment)
        assertEquals("com.android.vending", shadowOf(host).nextStartedActivity.`package`)
        val sheet = host.supportFragmentManager.findFragmentByTag("error_platform_linking") as PlatformLinkingErrorDialogFragment
        touch(sheet.requireView().findViewById(R.id.closeIv)!!)
        assertEquals(null, host.supportFragmentManager.findFragmentByTag("error_platform_linking"))
    }

    @Test
    fun aFreeUserCannotPlayOnDemand() {
        SpotifyAppRemote.spotifyInstalled = true
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
        val (controller, _) = controllerWithHost()
        controller.connect()
        idle()
        controller.playEntry(SpotifyEntry(song, listOf(song), 0))
        idle()
        assertEquals(listOf(SpotifyError.CannotPlayOnDemand), errors)
        assertEquals(emptyList<MusicEntity>(), played)
    }

    @Test
    fun linkingSpotifyKeepsTheTokenOfItsSignIn() {
        SpotifyAppRemote.spotifyInstalled = true
        SpotifyAppRemote.premium = true
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
        stopKoin()
        startKoin { androidContext(app); modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule) }
        bindPlayerSession()
        val player = GlobalContext.get().get<PlayerController>()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        // The platforms screen's Spotify switch connects; Spotify's auth library answers the sign-in with a token.
        player.spotifyManager.connect()
        idle()
        val signIn = shadowOf(home).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, signIn.intent).get()
        login.onClientComplete(AuthorizationResponse.fromUri(Uri.parse("${SpotifyController.REDIRECT_URI}#access_token=token&token_type=Bearer&expires_in=3600")))
        shadowOf(home).receiveResult(signIn.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        idle()
        assertEquals("token", player.preferences.sharedPreferences.getString("spotify_user_token", ""))
        assertEquals(null, home.supportFragmentManager.findFragmentByTag("loading"))
    }

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. A new home
     *  while the song plays names the station, whose controls it takes back. Unlinking Spotify in the platforms screen
     *  while its song plays ends the song in the player, whose sheet hides. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun fromTheLauncherALinkedPremiumUserPlaysAFeedSongThroughSpotify() {
        SpotifyAppRemote.spotifyInstalled = true
        SpotifyAppRemote.premium = true
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
        val backend = startBackend()
        try {
            stopKoin()
            startKoin { androidContext(app); modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule) }
            rememberSession()
            val player = GlobalContext.get().get<PlayerController>()
            // Spotify's sign-in left its token when the user linked it.
            player.preferences.sharedPreferences.edit().putString("spotify_user_token", "token")
                .putString("music_platforms", """[{"name":"Apple Music"},{"name":"Spotify","isEnabled":true}]""").commit()
            var home = handOn(launch()) as HomeActivity
            waitForPlayer(home) // the stored station plays

            // The live feed's chart row: the second song plays itself ("pm") from the card's Spotify playlist, at its
            // place there; the first tap after a start connects to Spotify and then plays it.
            touch((scrollTo(home.findViewById(R.id.rvRootLiveComponents)!!, "Segunda canción").parent as View).findViewById(R.id.cvPlaylist)!!)
            assertEquals(PlayerController.MusicPlatform.SPOTIFY, player.currentPlatform)
            var playing: String? = null
            player.spotifyManager.playerApi?.playerState?.setResultCallback { playing = it.track?.uri }
            idle()
            assertEquals("spotify:track:segunda", playing)
            // The mini player shows the song; its pause pauses Spotify and its play resumes it, while the station stays as it was.
            assertEquals("Segunda canción", home.findViewById<TextView>(R.id.minPlayerText1Tv)!!.text.toString())
            val station = player.mediaController!!.playbackState!!.state
            var paused: Boolean? = null
            fun spotifyPaused(): Boolean? { player.spotifyManager.playerApi?.playerState?.setResultCallback { paused = it.isPaused }; idle(); return paused }
            touch(home.findViewById(R.id.minPlayerPauseIv)!!)
            assertEquals(true, spotifyPaused())
            assertTrue(home.findViewById<View>(R.id.minPlayerPlayIv)!!.isShown)
            touch(home.findViewById(R.id.minPlayerPlayIv)!!)
            assertEquals(false, spotifyPaused())
            assertEquals(station, player.mediaController!!.playbackState!!.state)
            // A skip in Spotify moves the mini player to the next song of the playlist.
            player.spotifyManager.playerApi?.skipNext()
            idle()
            assertEquals("Tercera canción", home.findViewById<TextView>(R.id.minPlayerText1Tv)!!.text.toString())

            // Back out of home and a new start: its mini player names the station, and its pause and play act on it.
            home.onBackPressed()
            home = handOn(launch()) as HomeActivity
            waitForPlayer(home)
            assertEquals("Radio Demo", home.findViewById<TextView>(R.id.minPlayerText1Tv)!!.text.toString())
            touch(home.findViewById(R.id.minPlayerPauseIv)!!)
            runLooper(5.0, home) { home.findViewById<View>(R.id.minPlayerPlayIv)!!.isShown }
            assertNotEquals(PlaybackStateCompat.STATE_PLAYING, player.mediaController!!.playbackState!!.state)
            touch(home.findViewById(R.id.minPlayerPlayIv)!!)
            runLooper(5.0, home) { home.findViewById<View>(R.id.minPlayerPauseIv)!!.isShown }
            assertTrue(home.findViewById<View>(R.id.minPlayerPauseIv)!!.isShown)
            assertEquals(PlaybackStateCompat.STATE_PLAYING, player.mediaController!!.playbackState!!.state)
            assertEquals(false, spotifyPaused())
            // The song again, from the new home's feed.
            touch((scrollTo(home.findViewById(R.id.rvRootLiveComponents)!!, "Segunda canción").parent as View).findViewById(R.id.cvPlaylist)!!)
            assertEquals("Segunda canción", home.findViewById<TextView>(R.id.minPlayerText1Tv)!!.text.toString())

            // Profile > my data > preferences > music platforms: Spotify's switch unlinks it while its song plays; the
            // song's player goes (its controls would reach no Spotify any more).
            touchMenu(home, R.id.profile_graph)
            runLooper(1.0, home)
            touch(home.findViewById(R.id.ivGoToMyData)!!)
            touch(home.findViewById(R.id.clPreferencesSelector)!!)
            touch(scrollTo(home.findViewById(R.id.rvPreferencesList)!!, "Vincular plataformas de música"))
            runLooper(2.0, home) { home.findViewById<View>(R.id.rvPlatformList) != null }
            val platforms = home.findViewById<RecyclerView>(R.id.rvPlatformList)!!
            touch((scrollTo(platforms, "Spotify").parent as View).findViewById(R.id.swPlatform)!!)
            runLooper(1.0, home)
            assertEquals("", player.preferences.sharedPreferences.getString("spotify_user_token", null))
            assertFalse(home.isPlayerVisible())
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
