/*
 * Lays the station list out many times over between a spacer item at each end, and maps each
 * adapter position back to a station by modulo. Binding dims every station except currentStation.
 * Taps reach listener through StationClickHandler as the raw adapter position, which getStation
 * can map back to a station.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.currentprogram.LiveRadioStationViewEntity
import app.ui.binding.ItemStationBinding
import com.prisaradio.replicapp.loscuarenta.R

class LiveRadioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var stations: List<LiveRadioStationViewEntity> = emptyList()
  /**
   * Compared with == only during bind, so a change shows only after the affected items are
   * rebound.
   */
  var currentStation: LiveRadioStationViewEntity = LiveRadioStationViewEntity()
  var listener: OnStationClickListener? = null

  interface OnStationClickListener {
    fun onStationClick(position: Int)
  }

  // Position 0 is an edge spacer, so station positions start at 1 and repeat the list.
  fun getStation(infinitePosition: Int): LiveRadioStationViewEntity? {
    return try {
      // With 3 stations, position 5 gives (5 - 1) % 3 = 1. An empty list throws on % 0, and
      // position 0 gives index -1; both errors are caught and yield null.
      val realIndex = (infinitePosition - 1) % stations.size
      stations[realIndex]
    } catch (e: Throwable) {
      null
    }
  }

  open inner class StationViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      0 -> EdgeViewHolder(
        inflater.inflate(R.layout.live_radio_station_edge_item, parent, false) as ConstraintLayout
      )

      else -> StationItemViewHolder(
        ItemStationBinding.inflate(inflater, parent, false)
      )
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as StationViewHolder).let {
      if (it is StationItemViewHolder) {
        getStation(position)?.let { station ->
          it.binding.tvLiveStationName.alpha = if (station == currentStation) 1.0f else 0.5f
          it.binding.tvLiveStationName.text = station.stationName
          // The holder is passed instead of the position, so the click reads the holder's current
          // adapterPosition at tap time.
          it.binding.root.setOnClickListener(StationClickHandler(0, this@LiveRadioAdapter, it))
        }
      }
    }
  }

  // The station list is repeated to emulate an endless carousel, plus two edge spacers.
  override fun getItemCount(): Int {
    // With no stations only the two spacers remain, so the count is 2.
    return (stations.size * 100000) + 2
  }

  override fun getItemViewType(position: Int): Int {
    return if (position == 0 || position == itemCount - 1) 0 else 1
  }

  inner class EdgeViewHolder(view: ConstraintLayout) : StationViewHolder(view)

  inner class StationItemViewHolder(internal val binding: ItemStationBinding) :
    StationViewHolder(binding.root)
}
