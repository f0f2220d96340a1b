/*
 * Shows a list of countries in a RecyclerView, highlights the row whose id equals selectedId, and
 * passes row taps to a listener. The owner sets items, selectedId and listener directly. Setting
 * these fields does not redraw anything, so the owner must also call a notify method afterwards.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.databinding.ProfileCountryItemBinding
import com.prisaradio.replicapp.loscuarenta.R
import app.content.model.SettingsCountryDataEntity

class CountryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are looked up by position in this list, and getItemCount reports its size.
     */
    var items = listOf<SettingsCountryDataEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ProfileCountryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(binding)
    }

    var listener: OnCountryClickListener? = null

    /**
     * Compared with each country's id when a row is bound. The matching row gets the white_two
     * background and every other row gets white.
     */
    var selectedId = ""

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a CountryViewHolder.
        with (holder as CountryViewHolder) {
            val country = items[position]
            binding.tvCountryItem.text = country.name
            // The divider is hidden on the first row, so separators appear only between rows.
            binding.ivDivider.visibility = if (position != 0) View.VISIBLE else View.GONE

            // The listener is read when the tap happens, so one set after binding still receives
            // it. A null listener means taps are ignored.
            binding.clCountryItem.setOnClickListener {
                listener?.onCountryClicked(country)
            }
            // The background is set on every bind, in both branches, so a recycled view never
            // keeps a highlight from its previous row.
            val color = if (country.id == selectedId) R.color.white_two else R.color.white
            binding.clCountryItem.setBackgroundColor(holder.itemView.context.getColor(color))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CountryViewHolder(val binding: ProfileCountryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val TYPE_ITEM = 0
        }
    }

    interface OnCountryClickListener {
        fun onCountryClicked(country: SettingsCountryDataEntity?)
    }
}
