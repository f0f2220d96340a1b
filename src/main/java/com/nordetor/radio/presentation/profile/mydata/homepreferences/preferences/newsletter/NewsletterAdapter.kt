/*
 * Binds a fixed list of newsletter preferences to rows, each showing a name and a switch. Each
 * bind gives the switch a NewsletterSwitchListener that carries the item, this adapter and the row
 * position. ItemListener declares the onSwitchChanged callback, and the listener field holds its
 * receiver.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.newsletter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.currentprogram.PreferenceItemViewEntity
import app.ui.newsletter.NewsletterSwitchListener
import app.ui.binding.ProfileNewsletterItemBinding

class NewsletterAdapter(private val items: List<PreferenceItemViewEntity>) : RecyclerView.Adapter<NewsletterAdapter.NewsletterViewHolder>() {
    var listener: ItemListener? = null

    override fun onBindViewHolder(holder: NewsletterViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            tvNewsletterItem.text = item.name
            var switchValue = item.value
            swNewsletter.apply {
                // The old listener is removed before isChecked is set. Otherwise a recycled view's
                // previous listener would fire for this programmatic change.
                setOnCheckedChangeListener(null)
                isChecked = switchValue
                setOnCheckedChangeListener(NewsletterSwitchListener(item, this@NewsletterAdapter, position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsletterViewHolder {
        val binding = ProfileNewsletterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsletterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class NewsletterViewHolder(val binding: ProfileNewsletterItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The position is the adapter index, and the fragment also uses it as its state list index and
     * database key.
     */
    interface ItemListener {
        fun onSwitchChanged(item: PreferenceItemViewEntity, position: Int)
    }

}
