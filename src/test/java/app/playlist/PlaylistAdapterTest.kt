package app.playlist

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.ComponentEntity
import app.media2.PlayerController
import android.Manifest
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.widget.TextView
import org.koin.core.context.GlobalContext
import app.favourites.FavouritesManager
import start.touch
import start.fromPlayingHome
import start.find
import start.runLooper
import start.scrollTo
import start.touchMenu
import start.apart
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import app.media2.TextListener

/** The chart list: a header from the component, then ranked songs with their position; from the launcher, each song's move, a song's menu
 *  and its sheet, and the whole chart's sheet. */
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
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun fromTheLauncherAChartShowsEachSongsMoveASongsMenuNamesTheChartItsSheetAddsItToFavouritesWatchesItsVideoAmongTheChartsSongsSharesItAndTheWholeChartsSheetReads() = fromPlayingHome { home ->
        /** The view showing [text] in the sheet or dialog on screen, once it shows. */
        fun shown(text: String): View {
            val sheet = { ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { find(it.window!!.decorView, text) } }
            runLooper(5.0, home) { sheet() != null }
            return sheet() ?: throw AssertionError("not shown: $text")
        }
        touchMenu(home, R.id.music_graph)
        touch(shown("Cancelar"))
        touch(scrollTo(home.findViewById(R.id.rvRootMusicComponents)!!, "Canción uno"))
        runLooper(5.0, home) { home.findViewById<RecyclerView>(R.id.rvTypePlaylist) != null }
        val chart = home.findViewById<RecyclerView>(R.id.rvTypePlaylist)!!
        // Each song's icon tells how it moved.
        val icons = listOf("Canción del verano", "Noche de invierno", "Verano sin fin", "Canción de otoño").map { song ->
            (scrollTo(chart, song).parent as View).findViewById<View>(R.id.ivStateOfSongTypePlaylistItem)!!.background?.let { shadowOf(it).createdFromResId } }
        assertEquals(listOf(R.drawable.ic_new, R.drawable.ic_up, R.drawable.ic_down, R.drawable.ic_equal), icons)
        val song = scrollTo(chart, "Canción del verano")

        // The song's menu names the chart in the player.
        val titles = mutableListOf<String>()
        GlobalContext.get().get<PlayerController>().titleSubject.addSynchronized(TextListener { title, _ -> titles += title })
        touch((song.parent as View).findViewById(R.id.ivMenuSongTypePlaylistItem)!!)
        assertEquals(listOf("Lista de la semana"), titles)

        // The remembered user is logged in, so the song's sheet adds it to favourites.
        touch(song)
        touch(shown("Añadir a favoritos"))
        assertEquals("Añadido a favoritos", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastMessage)!!.text.toString())
        assertEquals(listOf("Canción del verano"), GlobalContext.get().get<FavouritesManager>().audios.map { it.titleItem })

        // "Ver vídeo" plays the song among the chart's songs, with no blank header row.
        touch(song)
        touch(shown("Ver vídeo"))
        runLooper(5.0, home) { shadowOf(home).peekNextStartedActivity() != null }
        val entry = shadowOf(home).nextStartedActivity.getParcelableExtra<VideoPlayerViewEntry.Audio>("entryArg")!!
        assertEquals("Canción del verano", entry.audio.titleItem)
        assertEquals(listOf("Canción del verano", "Noche de invierno", "Verano sin fin", "Canción de otoño"), entry.items.map { (it as ItemsPlaylistViewEntity).titleItem })

        // "Compartir", once storage is granted, opens a chooser with the song's words, then its audio's address (the
        // image host gives no picture here, so the text goes alone).
        shadowOf(home.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        touch(song)
        touch(shown("Compartir"))
        runLooper(5.0, home) { shadowOf(home).peekNextStartedActivity() != null }
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.let { it.contains("Grupo Sol") && it.endsWith("\nhttps://audio.example/lista-1.mp3") })

        // The header's icon opens the whole chart's sheet: artwork, name and artist, then its menu, each row's icon beside its label.
        scrollTo(chart, "Lista de la semana")
        touch(home.findViewById(R.id.ivTypePlaylistBack)!!)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        runLooper(5.0, home) { find(sheet, "Compartir") != null }
        assertTrue(apart(*listOf(R.id.ivArtistPlaylistDialog, R.id.tvTitlePlaylistDialog, R.id.tvSubtitlePlaylistDialog, R.id.rvContextualMenu).map { sheet.findViewById<View>(it)!! }.toTypedArray()))
        val chartShare = find(sheet, "Compartir")!!
        assertTrue(apart(chartShare, (chartShare.parent as View).findViewById(R.id.ivContextualDialog)!!))
    }
}
