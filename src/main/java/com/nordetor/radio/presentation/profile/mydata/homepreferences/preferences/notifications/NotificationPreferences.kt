/*
 * Adapts a list of notification preference entities to rows that each show a name and a switch.
 * Each user toggle is written into the entity first and then reported to an optional
 * NotificationCheckListener.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageUtils.Companion.tintSwitch
import com.nordetor.radio.databinding.ProfileNotificationItemBinding
import notification.NotificationProfileViewEntity

class NotificationPreferences(private val items: List<NotificationProfileViewEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: NotificationCheckListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return NotificationViewHolder(
            ProfileNotificationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as NotificationViewHolder
        val item = items[position]
        viewHolder.bind(item, position)
    }

    inner class NotificationViewHolder(val binding: ProfileNotificationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: NotificationProfileViewEntity,
            position: Int
        ) {
            with(binding) {
                tvNotificationItem.text = item.name

                val switch = swNotification
                // Removing the old listener first stops the programmatic isChecked below from
                // firing the lambda that a recycled holder kept for its previous item.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = item.isChecked
                tintSwitch(switch)

                // The item is updated before the callback, so the listener sees the new value;
                // position is the one captured at this bind.
                switch.setOnCheckedChangeListener { _, isChecked ->
                    item.isChecked = isChecked
                    listener?.onNotificationChecked(item, position)
                }
            }
        }
    }

    /**
     * With no listener set, toggles still update the item, but nothing else is told.
     */
    fun setListener(listener: NotificationCheckListener?) {
        this.listener = listener
    }

    interface NotificationCheckListener {
        fun onNotificationChecked(
            notification: NotificationProfileViewEntity,
            position: Int
        )
    }
}
