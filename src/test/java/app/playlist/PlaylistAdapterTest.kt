package app.playlist

import android.content.SharedPreferences
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.di2.AppModules
import app.items.AudioListItem
import app.media2.bindPlayerSession
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.ComponentEntity
import app.media2.PlayerController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The chart list: a header from the component, then ranked songs with their position. */
@RunWith(RobolectricTestRunner::class)
class PlaylistAdapterTest {

    private fun song(title: String, position: Int, status: String) = ItemsPlaylistViewEntity(
        "", "", "Artista", title, "", listPosition = position, listStatus = status)

    @Test
    fun headerAndRankedSongsAreBound() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val adapter = PlaylistAdapter("lista", PlayerController(context))
        adapter.headerItem = ComponentEntity.PlaylistEntity("Del 40 al 1", "", 0, "playlist", "Semana 1", "",
            listItems = emptyList())
        // Index 0 is the header slot, as the playlist screen fills it.
        adapter.items = arrayListOf(song("", -1, ""), song("Canción uno", 1, "sube"), song("Canción dos", 0, ""))
        val parent = FrameLayout(context)

        val header = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) as PlaylistAdapter.HeaderViewHolder
        adapter.onBindViewHolder(header, 0)
        assertEquals("Del 40 al 1", header.binding.tvTitleTypePlaylistHeader.text.toString())
        assertEquals("Semana 1", header.binding.tvSubtitleTypePlaylitHeader.text.toString())

        val ranked = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as PlaylistAdapter.ItemViewHolder
        adapter.onBindViewHolder(ranked, 1)
        assertEquals("Canción uno", ranked.binding.tvTitleTypePlaylistItem.text.toString())
        assertEquals("1", ranked.binding.tvPositionTypelistItem.text.toString())

        // Position 0 marks an unranked song: no number and no trend icon.
        val unranked = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)) as PlaylistAdapter.ItemViewHolder
        adapter.onBindViewHolder(unranked, 2)
        assertEquals(View.GONE, unranked.binding.tvPositionTypelistItem.visibility)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Lets the main looper run until the view under root shows text. */
    private fun await(root: () -> View, text: String): View {
        repeat(150) { find(root(), text)?.let { return it }; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        throw AssertionError("not shown: $text")
    }

    /** Taps the row that shows the view, as a finger on it would reach its clickable parent. */
    private fun tap(shown: View) {
        var view = shown
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aChartFromTheMusicFeedListsItsSongsAndWatchVideoQueuesOnlyTheSongs() {
        bindPlayerSession()
        stopKoin() // the Application's container; this test builds its own
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule) }
        GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().clear()
            .putString("countryPosition", "0").putString("stationPosition", "0").commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val host = NavHostFragment.create(R.navigation.music_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()

        // The music feed's chart row: a tap opens the chart, read from the database.
        tap(await({ host.requireView() }, "Canción uno"))
        val row = await({ host.requireView() }, "Canción del verano")
        assertEquals(R.id.TypePlaylistFragment, host.navController.currentDestination!!.id)

        // The song's sheet, then "watch video": the player gets the song and the chart's songs, no blank header row.
        tap(row)
        val chart = host.childFragmentManager.primaryNavigationFragment!!
        tap(await({ chart.childFragmentManager.fragments.last().requireView() }, chart.getString(R.string.title_watch_video)))
        val entry = shadowOf(activity).nextStartedActivity.getParcelableExtra<VideoPlayerViewEntry.Audio>("entryArg")!!
        assertEquals("Grupo Sol", entry.audio.titleItem)
        assertEquals(listOf("Grupo Sol", "Luna", "Los Olas"), entry.items.map { (it as ItemsPlaylistViewEntity).titleItem })
        stopKoin()
    }
}
