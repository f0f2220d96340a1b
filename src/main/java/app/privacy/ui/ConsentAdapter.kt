/*
 * List adapter for consent items, each with a title and a checkbox. A click on a checkbox copies
 * the new checked state into its SelectableItem and reports that item to the listener. For an item
 * with a description, the title gets an info image through buildImageClickableText and a click
 * handler that reports the item's current selection to the listener's onAllToggled.
 */
package app.privacy.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.items2.SelectableItem
import app.ads.buildImageClickableText
import com.prisaradio.replicapp.loscuarenta.R
import com.prisaradio.replicapp.loscuarenta.databinding.PrivacyPreferenceConsentItemBinding

class ConsentAdapter(
    private val items: ArrayList<SelectableItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ConsentItemListener {
        fun onItemToggled(item: SelectableItem)
        fun onAllToggled(isSelected: Boolean)
    }

    /**
     * With no listener set, clicks still update item.selected but nothing is reported.
     */
    var listener: ConsentItemListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ConsentItemHolder
        val item = items[position]

        // This plain name is replaced below when the item has a description.
        vh.binding.tvPrivacyPreferenceConsentTitleItem.text = item.name
        vh.binding.cbConsent.isChecked = item.selected

        if (item.description.isNotEmpty()) {
            // Falls back to the plain name if the info drawable cannot be loaded.
            val message = ResourcesCompat.getDrawable(
                vh.itemView.resources,
                R.drawable.ic_grey_info,
                null,
            )?.let { info ->
                buildImageClickableText(item.name, info, null)
            } ?: item.name
            vh.binding.tvPrivacyPreferenceConsentTitleItem.text = message
            vh.binding.tvPrivacyPreferenceConsentTitleItem.setOnClickListener {
                listener?.onAllToggled(item.selected)
            }
        } else {
            // Holders are recycled, so a handler left from an item with a description is cleared
            // here.
            vh.binding.tvPrivacyPreferenceConsentTitleItem.setOnClickListener(null)
            vh.binding.tvPrivacyPreferenceConsentTitleItem.isClickable = false
        }

        vh.binding.cbConsent.setOnClickListener {
            // The item is updated in place, so the caller's list holds the new state.
            item.selected = vh.binding.cbConsent.isChecked
            listener?.onItemToggled(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PrivacyPreferenceConsentItemBinding
            .inflate(inflater, parent, false)
        return ConsentItemHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class ConsentItemHolder(
        val binding: PrivacyPreferenceConsentItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
