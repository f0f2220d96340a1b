/*
 * Shows SelectableItem rows, each with a checkbox and a title, and forwards taps to an optional
 * listener. Every bind sets the checkbox from item.selected and rebuilds the title. A "titular"
 * item gets a fixed newsletter sentence. Any other item with a description gets its name plus an
 * info icon and a tappable title. A checkbox tap reports only the new checked state, not the item,
 * and the adapter does not write it back to item.selected.
 */
package app.privacy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.buildImageClickableText
import app.items2.SelectableItem
import app.ui.binding.PrivacyOppositeItemBinding
import com.prisaradio.replicapp.loscuarenta.R

class PrivacyPreferenceOppositeAdapter(val items: ArrayList<SelectableItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, both title and checkbox taps are ignored.
     */
    var listener: OppositeItemListener? = null

    interface OppositeItemListener {
        fun onItemClick(item: SelectableItem)
        fun onCheckedChanged(selectedValue: Boolean)
    }

    inner class OppositeViewHolder(val binding: PrivacyOppositeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size
    /**
     * The cast holds because onCreateViewHolder only creates OppositeViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OppositeViewHolder).binding.apply {
            val item = items[position]
            checkBox.isChecked = item.selected
            // Holders are recycled, so the previous row's title click must be cleared; otherwise a
            // row without a description would keep another item's handler.
            title.setOnClickListener(null)
            val nameItem = if (item.idAuto == "titular") {
                "Recibir la newsletter de ${item.name}"
            } else {
                if (item.description.isNotEmpty()) {
                    title.setOnClickListener {
                        if (listener != null)
                            listener!!.onItemClick(item)
                    }
                    // If the drawable cannot be loaded, the plain name is shown, but the title
                    // stays tappable.
                    val buttonIcon = ResourcesCompat.getDrawable(
                        holder.itemView.resources,
                        R.drawable.ic_grey_info,
                        null
                    )
                    if (buttonIcon != null) {
                        val infoIconClickableString =
                            buildImageClickableText(
                                item.name,
                                buttonIcon,
                                null
                            )
                        infoIconClickableString
                    } else {
                        item.name
                    }
                } else item.name
            }
            title.text = nameItem
            // isChecked has already been toggled by the click when this runs, so the listener
            // receives the new state.
            checkBox.setOnClickListener {
                if (listener != null)
                    listener!!.onCheckedChanged(checkBox.isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        // attachToRoot is false because RecyclerView adds the row view itself.
        itemView = PrivacyOppositeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).root
        return OppositeViewHolder(PrivacyOppositeItemBinding.bind(itemView))
    }

}
