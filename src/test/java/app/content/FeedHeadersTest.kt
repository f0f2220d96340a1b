/*
 * Checks the header rows of the feed adapters. The first test checks HomeFeedAdapter2's event
 * header. The next two run the music tab's HomeFeedAdapter and the podcast tab's ContentAdapter
 * over the same five headers. touchEachHeader shows an adapter in a RecyclerView inside a real
 * activity, scrolls to each header and idles the main looper so the row is laid out. It then
 * collects the texts on screen and touches the header. Each listener records the type it is given,
 * and the assertions compare those types, in order, with one expected value per header.
 */
package app.content

import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.click.HomeFeedAdapter2
import app.items.AudioListItem
import app.items.ComponentEntity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.HomeFeedAdapter
import app.media2.PlayerController
import org.robolectric.Robolectric
import start.find
import start.texts
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import start.touch

/** Feed header rows (podcast and music tabs): each shows its entry and a touch reports the component. */
@RunWith(RobolectricTestRunner::class)
class FeedHeadersTest {

    /**
     * Rows in the first test are inflated into this FrameLayout, whose context carries AppTheme.
     */
    private val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /**
     * Shared by the first test and the headers list; its place, "Madrid", is the text the podcast
     * test looks for on screen.
     */
    private val event = ComponentEntity.EventEntity(
        headerTitle = "Eventos", origin = "", order = 0, type = "eventos", subtitle = "", urlImage = "", header = 1,
        listItems = listOf(AudioListItem.ItemsEventViewEntity(urlImg = "", titlePrincipal = "Concierto", date = "1 de mayo", place = "Madrid"))
    )

    @Test
    fun musicTabEventHeaderReportsEventosToItsListener() {
        val adapter = HomeFeedAdapter2(arrayListOf<ComponentEntity>(event))
        var reportedType: String? = null
        adapter.listener = object : HomeFeedAdapter2.OnItemClickListener {
            override fun onItemClick(item: ComponentEntity, type: String) { reportedType = type }
        }
        // The view type is asked of the adapter for position 0, so the holder matches the event
        // header's layout.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        holder.itemView.findViewById<android.view.View>(R.id.clItemHeaderMusicEvent)!!.performClick()
        assertEquals("eventos", reportedType)
    }

    /** A highlighted entry of each kind, as a tab's feed holds it, and what a finger touches on it. */
    private val headers = listOf<ComponentEntity>(
        ComponentEntity.AudioEntity2("", "", 0, "audio", "", "", 1, listOf(AudioListItem.ItemsAudioViewEntity("", "Audio destacado", "", ""))),
        event,
        ComponentEntity.NewEntity("", "", 0, "noticias", "", "", 1, listOf(AudioListItem.ItemsNewsViewEntity("", "Noticia destacada", "", "", "10:00", "1 de mayo"))),
        ComponentEntity.SpecialEntity("", "", 0, "especial", "", "", 1, listOf(AudioListItem.ItemsSpecialsViewEntity("", "Especial destacado", "", ""))),
        ComponentEntity.VideoEntity("", "", 0, "video", "", "", 1, listOf(AudioListItem.ItemsVideoViewEntity("", "Vídeo destacado", "", ""))))

    /** Shows [adapter] as the tab's list, and touches each header where it shows: its title, or the video's picture;
     *  returns the texts shown. */
    private fun touchEachHeader(adapter: RecyclerView.Adapter<*>): List<String> {
        // The theme is set on the activity before setup runs onCreate, so the rows inflate with
        // AppTheme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        val shown = mutableListOf<String>()
        // The titles follow the order of headers, so each index is the adapter position of that
        // title's row.
        for ((index, title) in listOf("Audio destacado", "Concierto", "Noticia destacada", "Especial destacado", "Vídeo destacado").withIndex()) {
            list.scrollToPosition(index)
            // Scrolling only requests a layout; idling the main looper runs it, so the row's views
            // exist before find looks for the title.
            shadowOf(Looper.getMainLooper()).idle()
            shown += texts(list)
            // At index 4, the video header, the touch goes to the picture: a sibling found through
            // the title's parent, not the title itself.
            touch(find(list, title)!!.let { if (index == 4) (it.parent as View).findViewById<View>(R.id.ivArtistVideoHeader)!! else it })
        }
        return shown
    }

    @Test
    fun eachMusicTabHeaderOpensItsEntryByTouch() {
        // The music-tab adapter needs a context and a PlayerController, and its items are set
        // after construction.
        val adapter = HomeFeedAdapter("music", RuntimeEnvironment.getApplication(), PlayerController(RuntimeEnvironment.getApplication()))
        adapter.items = headers
        val opened = mutableListOf<String>()
        adapter.listener = object : HomeFeedAdapter.ItemListener {
            override fun onItemSelected(item: AudioListItem, type: String) { opened += type }
            override fun onComponentSelected(component: ComponentEntity.AudioEntity2, item: AudioListItem.ItemsAudioViewEntity) {}
            override fun onLiveItemSelected(component: ComponentEntity.PlaylistEntity, item: AudioListItem.ItemsPlaylistViewEntity) {}
            override fun onPodcastSelected(type: String, destination: String, item: AudioListItem.ItemsPodcastViewEntity) {}
        }
        touchEachHeader(adapter)
        // The special entry's type "especial" is expected back as "especiales"; the other types
        // come back unchanged.
        assertEquals(listOf("audio", "eventos", "noticias", "especiales", "video"), opened)
    }

    @Test
    fun eachPodcastTabHeaderOpensItsEntryByTouch() {
        // The adapter gets its own ArrayList copy of headers.
        val adapter = ContentAdapter(ArrayList(headers))
        val opened = mutableListOf<Pair<ComponentEntity, String>>()
        adapter.listener = object : ContentAdapter.OnItemSelectedListener {
            override fun onItemSelected(itemSelected: ComponentEntity, type: String) { opened += itemSelected to type }
        }
        // The event header shows its entry's place too.
        assertTrue(touchEachHeader(adapter).contains("Madrid"))
        // zip pairs each header with its expected type, so the listener must also get back an
        // entity equal to the row's own.
        assertEquals(headers.zip(listOf("audio", "eventos", "noticias", "especiales", "video")), opened)
    }
}
