/*
 * Shows the personal-data options as a RecyclerView list with one row per SwitchListItem, read
 * from the list passed in by position. onCreateViewHolder inflates the same row layout for every
 * position. onBindViewHolder picks an icon from the item's type and passes the item and the icon
 * to OptionViewHolder.bind. bind fills in the label and the icon and sends row taps to the
 * adapter's clickListener. Nothing here changes the list after construction.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.currentprogram.SettingsItemType
import app.currentprogram.SwitchListItem
import com.nordetor.radio.databinding.ProfileOptionItemBinding
import com.prisaradio.replicapp.loscuarenta.R

class PersonalDataAdapter(private val items: ArrayList<SwitchListItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Can be set or replaced at any time; when it is null, taps on a row do nothing.
     */
    var clickListener: OptionClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is ignored because every row uses this layout; attachToRoot is false because
        // RecyclerView adds the view to the parent itself.
        val itemBinding: ProfileOptionItemBinding =
            ProfileOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(itemBinding)
    }

    /**
     * The casts to OptionViewHolder hold because onCreateViewHolder creates no other holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val profileItem = items[position]
        // Any type not listed here, ACCOUNT_DELETION included, falls to the else branch and gets
        // the username icon.
        when (items[position].type) {
            SettingsItemType.LOGOUT -> {
                (holder as OptionViewHolder).bind(
                    profileItem,
                    ResourcesCompat.getDrawable(
                        holder.itemView.resources,
                        R.drawable.ic_close,
                        null
                    )
                )
            }
            SettingsItemType.EMAIL -> {
                (holder as OptionViewHolder).bind(
                    profileItem,
                    ResourcesCompat.getDrawable(
                        holder.itemView.resources,
                        R.drawable.ic_email,
                        null
                    )
                )
            }
            SettingsItemType.PASSWORD -> {
                (holder as OptionViewHolder).bind(
                    profileItem,
                    ResourcesCompat.getDrawable(
                        holder.itemView.resources,
                        R.drawable.ic_password,
                        null
                    )
                )
            }
            SettingsItemType.BIRTH_DATE -> {
                (holder as OptionViewHolder).bind(
                    profileItem,
                    ResourcesCompat.getDrawable(
                        holder.itemView.resources,
                        R.drawable.grey,
                        null
                    )
                )
            }
            else -> {
                // USERNAME
                (holder as OptionViewHolder).bind(
                    profileItem,
                    ResourcesCompat.getDrawable(
                        holder.itemView.resources,
                        R.drawable.ic_username,
                        null
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * It is inner so that bind can read the adapter's current clickListener.
     */
    inner class OptionViewHolder(private val itemBinding: ProfileOptionItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: SwitchListItem, drawable: Drawable?) {
            itemBinding.tvProfileItem.text = item.label
            itemBinding.ivProfileItem.setImageDrawable(drawable)
            // The listener is looked up when the tap happens, not when the row is bound, so a
            // listener set after binding still receives the tap.
            itemBinding.clProfileItem.setOnClickListener {
                clickListener?.onOptionClick(item)
            }
            // Only PASSWORD and ACCOUNT_DELETION rows show the navigation arrow; on every other
            // row it is INVISIBLE, so it still takes up layout space.
            itemBinding.ivProfileItemNav.isInvisible =
                item.type != SettingsItemType.PASSWORD && item.type != SettingsItemType.ACCOUNT_DELETION
        }

    }

    /**
     * Receives the SwitchListItem of the tapped row.
     */
    interface OptionClickListener {
        fun onOptionClick(item: SwitchListItem)
    }

}
