/*
 * Runs the podcast tab and a program's detail on a fresh Koin container built from the app's
 * modules, against a local backend and a media browser service that hands out the test's own
 * session. setUp goes in a fixed order: it starts the backend, binds the service, starts Koin,
 * stores the country and publishes the constants, and only then shows the podcast graph in a
 * themed activity. Tests find rows by their text and touch them through the shared helpers. They
 * then check the destination, the texts shown, the player's item and the file on disk. tearDown
 * drains the task executor before Koin is stopped.
 */
package com.nordetor.radio.presentation.home.podcast

import start.allFragments
import start.texts
import start.find
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media.MediaBrowserServiceCompat
import androidx.navigation.fragment.NavHostFragment
import app.currentprogram.CountryViewEntity
import app.di2.AppModules
import app.feed.PreferencesManager
import app.items.AudioListItem
import app.media2.PlayerController
import app.settings.ConfigUpdateListener
import com.prisaradio.replicapp.loscuarenta.R
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls
import q4.TaskExecutor
import app.podcast.dialog.DeleteDownloadDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import org.junit.Assert.assertFalse
import android.os.Environment
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import app.download4.DownloadDependencies
import java.io.File
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import start.startBackend
import start.touch
import start.scrollTo
import start.runLooper
import backend.BackendServer

/** The podcast tab and a program's detail, in the podcast graph, on the app's modules and the seeded database. */
@RunWith(RobolectricTestRunner::class)
class PodcastScreensTest {

    /** The player service as the player reaches it: a root and the test's session. */
    class SessionService : MediaBrowserServiceCompat() {
        /**
         * Returning a non-null root lets a browser's connect succeed; a null root would refuse the
         * connection.
         */
        override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = BrowserRoot("root", null)
        /**
         * Any subscription completes at once with no items.
         */
        override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) =
            result.sendResult(mutableListOf())
    }

    /**
     * Started in setUp; tests read the PreferencesManager, ConfigUpdateListener and
     * PlayerController from it.
     */
    private lateinit var koin: Koin
    private lateinit var backend: BackendServer
    /**
     * The podcast graph's host; every view lookup starts from its view.
     */
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        // tearDown stops this server and clears the backend.url property.
        backend = startBackend()
        val app = RuntimeEnvironment.getApplication()
        // An active session lets a controller built from its token see it as live.
        val session = MediaSessionCompat(app, "test").apply {
            isActive = true
        }
        val service = Robolectric.buildService(SessionService::class.java).create().get()
        // A browser connecting to this service receives this token and builds its controller from
        // it.
        service.sessionToken = session.sessionToken
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(ComponentName(app,
            "com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackService"))
        // Robolectric answers a bindService for the player service's class name with this test
        // service's binder, so the player connects here instead.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        stopKoin() // the Application's container; this test builds its own
        koin = startKoin {
            androidContext(app)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }.koin
        // Country position and country are stored before the host exists, so the tab reads them on
        // its first load.
        val prefs = koin.get<PreferencesManager>()
        prefs.preferences.editor.putString("countryPosition", "0").commit()
        prefs.saveCountry(CountryViewEntity("1", "España", emptyList(), "", true, false, emptyList(), true))
        // As the splash does: the constants (among them how many episodes a program shows) are published.
        val constants = koin.get<ConfigUpdateListener>()
        // The listener is set before the fetch, so the fetched constants reach it.
        constants.observeConstants.listener = constants
        constants.observeConstants.rep.fetch(constants.observeConstants)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        host = NavHostFragment.create(R.navigation.podcast_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Runs the start destination's pending work, so each test begins on a loaded page.
        idle()
    }

    @After
    fun tearDown() {
        // The analytics events go out on the task executor, which reads Koin.
        val latch = CountDownLatch(1)
        // The latch counts down only when the executor runs this task.
        TaskExecutor.getInstance().execute { latch.countDown() }
        // After five seconds the wait gives up, and its result is ignored.
        latch.await(5, TimeUnit.SECONDS)
        // Koin stops only after the drain, then the backend stops.
        stopKoin()
        backend.stop()
        System.clearProperty("backend.url")
    }

    /**
     * Runs the main looper's tasks that are due now, without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Touches the row that shows text, on its text. */
    private fun tap(text: String) = touch(find(host.requireView(), text) ?: throw AssertionError(texts(host.requireView()).toString()))

    /** Touches the cover of the program whose name is text. */
    private fun tapProgram(text: String) = touchCover(host.requireActivity(), host.requireView(), text)

    /** Touches the cover of the program whose name is text, once its image has loaded (it has no size before). */
    private fun touchCover(activity: Activity, screen: View, text: String) {
        // scrollTo brings the row with the text into view. The text's parent is the item, and its
        // cvPodcast is the cover.
        val cover = (scrollTo(screen.findViewById(R.id.rvRootPodcastComponents)!!, text).parent as View).findViewById<View>(R.id.cvPodcast)!!
        // Polls until the cover has a width, with 10.0 as runLooper's limit.
        runLooper(10.0, activity) { cover.width > 0 }
        touch(cover)
    }

    @Test
    fun theTabListsTheProgramsPage() {
        val shown = texts(host.requireView())
        // texts gives the visible strings in screen order, which the next check relies on.
        assertTrue(shown.toString(), shown.containsAll(listOf("Especial verano", "La Mañana", "La Tarde")))
        // The programs keep the page's order.
        assertTrue(shown.indexOf("La Mañana") < shown.indexOf("La Tarde"))
    }

    @Test
    fun theHighlightedProgramOpensItsEpisodes() {
        tap("Especial verano")
        // The highlighted program's row navigates inside the podcast graph to the detail.
        assertEquals(R.id.DetailPodcastFragment, host.navController.currentDestination!!.id)
        assertTrue(texts(host.requireView()).toString(), texts(host.requireView()).contains("Los éxitos de julio"))
    }

    @Test
    fun anEpisodesMenuAndTheDetailsBackArrowAnswerATouch() {
        tapProgram("La Mañana")
        // The menu icon sits in the same item as the episode's title.
        touch((find(host.requireView(), "Episodio del lunes")!!.parent as View).findViewById(R.id.ivMenuDetailPodcastItem)!!)
        val detail = host.childFragmentManager.primaryNavigationFragment!!
        // single() fails if the detail holds no such sheet or more than one.
        val sheet = detail.childFragmentManager.fragments.filterIsInstance<ContextualPlaylistDialog>().single()
        assertTrue(texts(sheet.requireView()).contains("Compartir"))
        sheet.dismiss()
        idle()

        // The header's follow button shows there, beside the back arrow rather than on it.
        assertTrue(host.requireView().findViewById<View>(R.id.fvFollow)!!.findViewById<View>(R.id.buttonFavourite)!!.isShown)
        touch(host.requireView().findViewById(R.id.ivDetailPodcasttBack)!!)
        // The arrow finishes the host activity rather than only popping the detail.
        assertTrue(host.requireActivity().isFinishing)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 200 rounds of idle, check and a 50 ms sleep, about ten seconds in all, for work on
        // other threads.
        repeat(200) { idle(); if (condition()) return; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun anEpisodeDownloadsShowsInMyPodcastsPlaysOfflineAndIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // 100_000 blocks, 50_000 of them free and available, so the download finds room on mounted
        // storage.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
        // As the Application does, from this test's container.
        DownloadDependencies.downloadManager = koin.get()
        // My podcasts is the profile's: a user with a session.
        koin.get<PreferencesManager>().preferences.editor.putString("userId", "100001").putBoolean("isLogged", true).commit()
        tapProgram("La Mañana")
        val row = find(host.requireView(), "Episodio del lunes")!!.parent as View
        row.findViewById<View>(R.id.dvDownloadPodcastItem)!!.performClick()
        // The success check shows only once the download has finished.
        waitFor("the download") { row.findViewById<View>(R.id.ivCheckSuccessful)!!.visibility == View.VISIBLE }
        // The file takes its name from the seeded episode, inside the app's external files
        // directory.
        val file = File(app.getExternalFilesDir(null), "manana-lunes.mp3")
        assertTrue(file.exists())

        // My podcasts, in the profile's graph, lists it under the downloaded audios.
        val profile = NavHostFragment.create(R.navigation.profile_graph)
        // The profile graph replaces the podcast host in the activity's own fragment manager.
        host.parentFragmentManager.beginTransaction().replace(android.R.id.content, profile).commitNow()
        profile.navController.navigate(R.id.musicPodcastFragment)
        idle()
        // Page 1 of the pager is the downloaded audios list.
        profile.requireView().findViewById<ViewPager>(R.id.vpMusicPodcast)!!.currentItem = 1
        waitFor("the downloaded row") { find(profile.requireView(), "Episodio del lunes") != null }

        // Played offline: the player takes the downloaded copy's local path and hands it to the service's session.
        val downloaded = find(profile.requireView(), "Episodio del lunes")!!.parent as View
        downloaded.findViewById<View>(R.id.clItem)!!.performClick()
        idle()
        val player = koin.get<PlayerController>()
        // The item holds the local file's absolute path, not the backend's URL.
        assertEquals(file.absolutePath, (player.currentItem as AudioListItem.ItemsPodcastDetailViewEntity).urlAudio)
        // The shadow records the last transport control the player sent to the service's session.
        assertEquals(PlaybackState.ACTION_PLAY_FROM_SEARCH, Shadow.extract<ShadowTransportControls>(
            (player.mediaController!!.mediaController as MediaController).transportControls).lastPerformedAction)

        // Its options delete it.
        downloaded.findViewById<View>(R.id.ivOptions)!!.performClick()
        // Searches every fragment of the activity for a shown instance of type and returns its
        // root view, or null.
        fun dialog(type: Class<*>) = allFragments(profile.requireActivity().supportFragmentManager).firstOrNull { type.isInstance(it) && it.view != null }?.requireView()
        waitFor("the delete row") { dialog(ContextualPlaylistDialog::class.java)?.let { find(it, "Borrar descarga") } != null }
        touch(find(dialog(ContextualPlaylistDialog::class.java)!!, "Borrar descarga")!!)
        // Touching the row opens a confirmation dialog before anything is deleted.
        waitFor("the delete dialog") { dialog(DeleteDownloadDialog::class.java) != null }
        assertTrue(texts(dialog(DeleteDownloadDialog::class.java)!!).containsAll(listOf("¿Quieres borrar esta descarga?", "Aceptar", "Cancelar")))
        dialog(DeleteDownloadDialog::class.java)!!.findViewById<Button>(R.id.btnAccept)!!.performClick()
        // Waits until the row is gone or hidden, so the file check follows the delete.
        waitFor("the row gone") { find(profile.requireView(), "Episodio del lunes")?.isShown != true }
        assertFalse(file.exists())
    }
}
