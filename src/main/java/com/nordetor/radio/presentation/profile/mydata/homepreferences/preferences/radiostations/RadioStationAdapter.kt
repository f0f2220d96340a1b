/*
 * Shows stations, regions and local stations as rows of one flat RecyclerView list, picking a row
 * layout from each item's kind. onCreateViewHolder maps the kind to a holder, and onBindViewHolder
 * hands the item to that holder's bind. Each bind reads the item's highlighted and selected flags
 * to set check icons, background shades, arrow icons and what is visible. Click handlers get the
 * listener field, and both items and listener are read at bind time, so they must be set before
 * rows are bound.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations

import adapters.StationClickHandler
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickHandler
import app.clicklisteners.RadioStationClickListener
import app.ui.binding.ItemRadioBinding
import app.ui.binding.ItemRegionBinding
import app.ui.binding.RadioItemBinding
import com.prisaradio.replicapp.loscuarenta.R
import ui.radio.RegionClickHandler

class RadioStationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat list in display order: position indexes straight into it, and each element's kind picks
     * its row layout.
     */
    var items = emptyList<StationItem>()

    /**
     * Passed as-is to every click handler at bind time, so a null listener reaches the handlers as
     * null.
     */
    var listener: StationActionListener? = null

    override fun getItemViewType(position: Int): Int {
        // The kind is used as the view type: onCreateViewHolder maps 1 to a station row, 2 to a
        // local station row, 3 to a region row and any other value to an empty view.
        return items[position].kind
    }

    override fun getItemCount(): Int = items.size

    /**
     * The cast holds because every holder made in onCreateViewHolder extends StationViewHolder;
     * position is passed so the station row can hide its divider on the first row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StationViewHolder).bind(items[position], listener, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Unknown kinds get a bare View with an EmptyViewHolder whose bind does nothing, so those
        // items show as blank rows.
        return when (viewType) {
            // Radio station
            1 -> {
                RadioItemViewHolder(
                    ItemRadioBinding.bind(
                        inflater.inflate(R.layout.profile_radio_item, parent, false),
                    ),
                )
            }
            // Local station
            2 -> {
                SubStationViewHolder(
                    RadioItemBinding.bind(
                        inflater.inflate(R.layout.profile_radio_sub_item, parent, false),
                    ),
                )
            }
            // Region
            3 -> {
                RegionViewHolder(
                    ItemRegionBinding.bind(
                        inflater.inflate(R.layout.profile_region_item, parent, false),
                    ),
                )
            }
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    /**
     * Shared base for every row holder: bind may receive an item of another subtype, and the
     * helpers turn flags into resources.
     */
    abstract class StationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: StationItem, listener: StationActionListener?, position: Int)

        /**
         * A highlighted row uses the white_two shade and any other row plain white, resolved
         * against the row's own context on each call.
         */
        fun backgroundColor(selected: Boolean): Int {
            val color = if (selected) {
                R.color.white_two
            } else {
                R.color.white
            }
            return itemView.context.getColor(color)
        }

        /**
         * Collapse icon while expanded, expand icon otherwise; ContextCompat may return null if
         * the drawable cannot be loaded.
         */
        fun arrowIcon(expanded: Boolean): Drawable? {
            val res = if (expanded) {
                R.drawable.ic_collapse
            } else {
                R.drawable.ic_expand
            }
            return ContextCompat.getDrawable(itemView.context, res)
        }
    }

    class RadioItemViewHolder(
        private val binding: ItemRadioBinding,
    ) : StationViewHolder(binding.root) {

        override fun bind(item: StationItem, listener: StationActionListener?, position: Int) {
            // On another subtype it returns without touching the views, so they keep what was
            // bound before.
            if (item !is StationItem.RadioStationItem) return
            val station = item.data
            binding.tvRadioItem.text = station.name
            val highlighted = item.highlighted
            val selected = item.selected
            // Expandable stations use selected to open the nested panel and flip the arrow, and
            // show the check inside that panel while the main row stays white; other stations show
            // the check and shade on the main row itself.
            if (item.isExpandable) {
                binding.expandedCl.ivSelected.visibility = if (highlighted) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.expandedCl.root.visibility = if (selected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                binding.expandedCl.root.setBackgroundColor(backgroundColor(highlighted))
                binding.ivExpand.setImageDrawable(arrowIcon(selected))
                binding.ivExpand.visibility = View.VISIBLE
                binding.ivSelected.visibility = View.GONE
                binding.clRadioItem.setBackgroundColor(backgroundColor(false))
            } else {
                binding.expandedCl.root.visibility = View.GONE
                binding.ivSelected.visibility = if (highlighted) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.clRadioItem.setBackgroundColor(backgroundColor(highlighted))
                binding.ivExpand.visibility = View.GONE
            }
            // Common
            with(binding.expandedCl) {
                // Clears padding on all four sides of the nested panel's label.
                tvRadioItem.setPadding(DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG)
                ivDivider.visibility = View.VISIBLE
                // Only the outer row's divider depends on position: it is hidden for position 0
                // and shown on every later row.
                binding.ivDivider.visibility = if (position != 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tvRadioItem.text = station.name
                // The panel and the main row get separate click handlers, both tagged 1 and both
                // carrying the same station.
                root.setOnClickListener(ClickHandler(1, listener, station))
            }
            binding.clRadioItem.setOnClickListener(
                RadioStationClickListener(
                    1,
                    station,
                    item,
                    listener,
                ),
            )
        }

        companion object {
            private const val DEFAULT_FLAG = 0
        }
    }

    class SubStationViewHolder(private val binding: RadioItemBinding) : StationViewHolder(binding.root) {

        override fun bind(item: StationItem, listener: StationActionListener?, position: Int) {
            // A local station row needs both the right subtype and non-null data, otherwise
            // binding stops early.
            if (item !is StationItem.LocalStationItem) return
            val station = item.data ?: return
            with(binding) {
                tvRadioItem.text = station.name
                container.setOnClickListener(StationClickHandler(2, listener, station))
                // Same highlight rule as station rows: tinted background plus a visible check.
                container.setBackgroundColor(backgroundColor(item.highlighted))
                binding.ivSelected.visibility = if (item.highlighted) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        companion object {
            private const val DEFAULT_FLAG = 0
        }
    }

    class RegionViewHolder(private val binding: ItemRegionBinding) : StationViewHolder(binding.root) {

        override fun bind(item: StationItem, listener: StationActionListener?, position: Int) {
            (item as? StationItem.RegionItem)?.let {
                val region = it.data ?: return@let
                binding.tvRadioItem.text = region.name
                binding.tvRadioItemBold.text = region.name
                binding.container.setOnClickListener(RegionClickHandler(0, listener, region))
            }
            binding.ivExpand.setImageDrawable(arrowIcon(item.selected))

            // A selected region shows the bold label and the collapse arrow, an unselected one the
            // plain label and the expand arrow.
            binding.tvRadioItem.visibility = if (item.selected) {
                View.GONE
            } else {
                View.VISIBLE
            }

            binding.tvRadioItemBold.visibility = if (item.selected) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Fallback for unknown view types; it binds nothing.
     */
    class EmptyViewHolder(view: View) : StationViewHolder(view) {

        override fun bind(item: StationItem, listener: StationActionListener?, position: Int) {
        }
    }

    /**
     * Callbacks keyed by id for picking a station, region or local station and for expanding a
     * station; the adapter only passes it on to click handlers.
     */
    interface StationActionListener {

        fun onRadioStationSelected(id: String)

        fun onRegionSelected(id: String)

        fun onLocalStationSelected(id: String)

        fun onStationExpanded(id: String)
    }
}
