/*
 * Renders a fixed list of SwitchListItem rows, each showing a label and, when the item asks for
 * it, a switch set to its stored state. Row clicks go to the optional listener with the item's
 * type. Switch changes are handed to a PreferenceCheckListener built from this adapter and the
 * bound item.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.databinding.PreferencesOptionItemBinding
import app.currentprogram.SettingsItemType
import app.currentprogram.SwitchListItem
import app.imageloader.ImageUtils.Companion.tintSwitch
import app.preferences.PreferenceCheckListener

class PreferencesAdapter(private val items: List<SwitchListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface PreferenceListener {
        fun onItemToggled(item: SettingsItemType, isChecked: Boolean)
        fun onItemClicked(item: SettingsItemType)
    }

    /**
     * Set by the owner after construction; while it is null, row clicks are dropped.
     */
    var listener: PreferenceListener? = null

    inner class ViewHolder(val binding: PreferencesOptionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(PreferencesOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val viewBinding = (holder as ViewHolder).binding

        viewBinding.apply {
            tvPreferenceItem.text = item.label
            swWifiConection.apply {
                tintSwitch(this)
                visibility = if (item.showSwitch) View.VISIBLE else View.GONE
                // Clearing the listener before assigning isChecked keeps a recycled row from
                // reporting the previous row's switch change as a toggle of this item.
                setOnCheckedChangeListener(null)
                isChecked = item.switchState
                setOnCheckedChangeListener(PreferenceCheckListener(this@PreferencesAdapter, item))
            }
            clPreferenceItem.setOnClickListener { listener?.onItemClicked(item.type) }
        }
    }
}
