/*
 * Feeds NewsDetailAdapter a header entity and a paragraph entity for one article, then checks
 * their view types (1 and 2). It creates each view holder through the adapter, binds it at its
 * position and reads the bound texts. The callback only records what it receives, as prefixed
 * strings in calls.
 */
package newsdetail.adapter

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.prisaradio.replicapp.loscuarenta.R
import app.currentprogram.NewsDetailViewEntity
import app.items.AudioListItem
import app.ui.binding.SwitchableRootBindingB
import androidx.appcompat.widget.AppCompatTextView
import newsdetail.NewsDetailCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J14: the rows of a news article and the related news under it. */
@RunWith(RobolectricTestRunner::class)
class NewsDetailAdapterTest {

    /**
     * The theme wrapper lets the inflated rows resolve the app theme's attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val calls = mutableListOf<String>()
    private val callback = object : NewsDetailCallback {
        override fun onSpecialUrlClicked(url: String) { calls += "special:$url" }
        override fun onScrolled(offset: Int) {}
        override fun onNewsDetailClicked(url: String) { calls += "news:$url" }
        override fun onVideoClicked(item: AudioListItem.ItemsVideoViewEntity) { calls += "video" }
    }

    @Test
    fun headerAndTextRowsShowTheArticle() {
        val adapter = NewsDetailAdapter().apply { newsDetailCallback = callback }
        adapter.submitList(listOf(
            NewsDetailViewEntity(id = "n1", type = "header", headerTitle = "Arranca la gira de otoño",
                location = "Madrid", headerDate = "2026-12-01T10:30:00+01:00", readTime = "125"),
            NewsDetailViewEntity(id = "n1", type = "paragraph", text = "<p>Veinte conciertos</p>")
        ))
        assertEquals(listOf(1, 2), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })

        // The FrameLayout only serves as the parent for inflating; view type 1 must yield a
        // HeaderViewHolder or the cast fails.
        val header = adapter.onCreateViewHolder(FrameLayout(context), 1) as HeaderViewHolder
        adapter.onBindViewHolder(header, 0)
        assertEquals("Arranca la gira de otoño", header.binding.tvHeaderTitle.text.toString())
        // The location is joined by a space to the header date, shown with day and month unpadded
        // and a 24-hour clock.
        assertEquals("Madrid 1/12/2026 10:30", header.binding.tvDate.text.toString())
        // readTime is in seconds: 125 is 2 × 60 + 5, shown as 2' 5''.
        assertEquals("2' 5''", header.binding.tvReadTime.text.toString())

        val text = adapter.onCreateViewHolder(FrameLayout(context), 2) as TextViewHolder
        adapter.onBindViewHolder(text, 1)
        // The paragraph's HTML tags are dropped; trim removes the line breaks that the paragraph
        // markup leaves around the text.
        assertEquals("Veinte conciertos", (text.binding.contentView as AppCompatTextView).text.toString().trim())
    }
}
