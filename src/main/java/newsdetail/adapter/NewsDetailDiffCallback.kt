/*
 * Lets ListAdapter compare news detail entries by full equality for both identity and contents, so
 * a changed entry counts as a removal plus an insertion.
 */
package newsdetail.adapter

import androidx.recyclerview.widget.DiffUtil
import app.currentprogram.NewsDetailViewEntity

class NewsDetailDiffCallback : DiffUtil.ItemCallback<NewsDetailViewEntity>() {
    override fun areItemsTheSame(
        oldItem: NewsDetailViewEntity,
        newItem: NewsDetailViewEntity
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: NewsDetailViewEntity,
        newItem: NewsDetailViewEntity
    ): Boolean {
        return oldItem == newItem
    }
}
