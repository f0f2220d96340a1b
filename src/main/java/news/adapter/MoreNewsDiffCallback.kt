package news.adapter

import androidx.recyclerview.widget.r_2
import app.currentprogram.RelatedNewsViewEntity

/**
 * Both overrides compare whole items with ==, so any field change makes items unequal.
 */
class  MoreNewsDiffCallback: r_2.e_2<RelatedNewsViewEntity>(){

    override fun a(oldItem: RelatedNewsViewEntity, newItem: RelatedNewsViewEntity): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: RelatedNewsViewEntity, newItem: RelatedNewsViewEntity): Boolean {
        return oldItem == newItem
    }
}
