package app.content

import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.click.HomeFeedAdapter2
import app.items.AudioListItem
import app.items.ComponentEntity
import app.ui.binding.EventHeaderBinding
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Feed header rows (podcast and music tabs): the event header shows its entry and a tap reports the component. */
@RunWith(RobolectricTestRunner::class)
class FeedHeadersTest {

    private val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    private val event = ComponentEntity.EventEntity(
        headerTitle = "Eventos", origin = "", order = 0, type = "eventos", subtitle = "", urlImage = "", header = 1,
        listItems = listOf(AudioListItem.ItemsEventViewEntity(urlImg = "", titlePrincipal = "Concierto", date = "1 de mayo", place = "Madrid"))
    )

    @Test
    fun contentAdapterEventHeaderShowsTheEntryAndReportsEventos() {
        val adapter = ContentAdapter(arrayListOf<ComponentEntity>(event))
        var reported: Pair<ComponentEntity, String>? = null
        adapter.listener = object : ContentAdapter.OnItemSelectedListener {
            override fun onItemSelected(itemSelected: ComponentEntity, type: String) { reported = itemSelected to type }
        }
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        val binding: EventHeaderBinding = (holder as ContentAdapter.EventHolder).binding
        assertEquals("Concierto", binding.tvEventsTitle.text.toString())
        assertEquals("Madrid", binding.tvEventPlace.text.toString())
        binding.clItemHeaderMusicEvent.performClick()
        assertEquals(event to "eventos", reported)
    }

    @Test
    fun musicTabEventHeaderReportsEventosToItsListener() {
        val adapter = HomeFeedAdapter2(arrayListOf<ComponentEntity>(event))
        var reportedType: String? = null
        adapter.listener = object : HomeFeedAdapter2.OnItemClickListener {
            override fun onItemClick(item: ComponentEntity, type: String) { reportedType = type }
        }
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        holder.itemView.findViewById<android.view.View>(R.id.clItemHeaderMusicEvent)!!.performClick()
        assertEquals("eventos", reportedType)
    }
}
