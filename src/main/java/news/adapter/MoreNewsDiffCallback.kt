/*
 * Treats two related news entities as the same item, with the same contents, only when they are
 * equal, so any changed field makes ListAdapter remove the old row and insert a new one.
 */
package news.adapter

import androidx.recyclerview.widget.DiffUtil
import app.currentprogram.RelatedNewsViewEntity

class  MoreNewsDiffCallback: DiffUtil.ItemCallback<RelatedNewsViewEntity>(){

    override fun areItemsTheSame(oldItem: RelatedNewsViewEntity, newItem: RelatedNewsViewEntity): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: RelatedNewsViewEntity, newItem: RelatedNewsViewEntity): Boolean {
        return oldItem == newItem
    }
}
