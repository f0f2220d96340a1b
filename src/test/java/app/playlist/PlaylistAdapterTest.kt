package app.playlist

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.ComponentEntity
import app.media2.PlayerController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.widget.TextView
import org.koin.core.context.GlobalContext
import app.feed.PreferencesManager
import app.favourites.FavouritesManager
import start.touch
import app.media2.TextListener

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

    @Test
    fun aChartFromTheMusicFeedListsItsSongsAndWatchVideoQueuesOnlyTheSongs() {
        val feed = MusicFeedChart()
        // The feed's chart opens, read from the database; the song's sheet, then "watch video".
        feed.songOption("Canción del verano", R.string.title_watch_video)
        assertEquals(R.id.TypePlaylistFragment, feed.host.navController.currentDestination!!.id)

        // The player gets the song and the chart's songs, no blank header row.
        val entry = shadowOf(feed.activity).nextStartedActivity.getParcelableExtra<VideoPlayerViewEntry.Audio>("entryArg")!!
        assertEquals("Canción del verano", entry.audio.titleItem)
        assertEquals(listOf("Canción del verano", "Noche de invierno", "Verano sin fin", "Canción de otoño"), entry.items.map { (it as ItemsPlaylistViewEntity).titleItem })
        stopKoin()
    }

    @Test
    fun aChartSongAddedToFavouritesToastsThatItWasAdded() {
        val feed = MusicFeedChart()
        GlobalContext.get().get<PreferencesManager>().preferences.editor.putString("userId", "100013").putBoolean("isLogged", true).commit()
        feed.songOption("Canción del verano", R.string.title_fav_unselected)
        assertEquals("Añadido a favoritos", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastMessage)!!.text.toString())
        assertEquals(listOf("Canción del verano"), GlobalContext.get().get<FavouritesManager>().audios.map { it.titleItem })
        stopKoin()
    }

    @Test
    fun aChartSongsMenuAnswersATouch() {
        val feed = MusicFeedChart()
        val chart = feed.openChart()
        val row = feed.await("Canción del verano").parent as View
        val titles = mutableListOf<String>()
        GlobalContext.get().get<PlayerController>().titleSubject.addSynchronized(TextListener { title, _ -> titles += title })
        // The song's menu names the chart in the player.
        touch(row.findViewById(R.id.ivMenuSongTypePlaylistItem)!!)
        assertEquals(listOf(chart.requireView().findViewById<TextView>(R.id.tvTitleTypePlaylistHeader)!!.text.toString()), titles)
        stopKoin()
    }
}
