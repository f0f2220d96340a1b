package adapters

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J09: the station carousel repeats the stations between two spacers and shows each station's name. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedAdaptersTest {

    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    @Test
    fun stationCarouselRepeatsStationsBetweenTwoSpacers() {
        val adapter = LiveRadioAdapter()
        adapter.stations = listOf(app.currentprogram.LiveRadioStationViewEntity(stationName = "Radio Centro"))
        assertEquals(100002, adapter.itemCount)
        assertEquals(0, adapter.getItemViewType(0))
        val holder: RecyclerView.ViewHolder = adapter.onCreateViewHolder(parent, 1)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Radio Centro", holder.itemView.findViewById<TextView>(R.id.tvLiveStationName)!!.text)
    }
}
