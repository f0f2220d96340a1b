/*
 * Shows a single "see more" row for the component at position in items. The row's view type
 * depends only on that component: a VideoEntity gives a link row, and anything else gives an item
 * row. Both types share one layout and binding and differ only in the click listener set in
 * onBindViewHolder.
 */
package app.feed.ui

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.click.FeedItemClickListener
import app.items.ComponentEntity
import app.ui.binding.SeeMoreBinding
import com.prisaradio.replicapp.loscuarenta.R

class SeeMoreAdapter(
    val items:List<ComponentEntity>,
    val position:Int,
):RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    var listener:SeeMoreListener?=null

    
    override
	fun onBindViewHolder(holder:RecyclerView.ViewHolder,position:Int)
    {
        val tmpHolder=holder as SeeMoreBaseViewHolder
        // The position parameter here hides the property, but getItemViewType ignores its
        // argument, so the type still follows the constructor position.
        when(getItemViewType(position)) {
            VIEW_TYPE_ITEM -> {
                val itemHolder=tmpHolder as SeeMoreAdapter.SeeMoreItemViewHolder
                // Item rows give the whole list and the holder to FeedItemClickListener; link rows
                // use ItemClickListener instead.
                itemHolder.binding.clSeeMore.setOnClickListener(FeedItemClickListener(
                        this,items,itemHolder,1))
            }
            VIEW_TYPE_LINK -> {
                val linkHolder=tmpHolder as SeeMoreAdapter.SeeMoreLinkViewHolder
                linkHolder.binding.clSeeMore.setOnClickListener(ItemClickListener(0,this,
                        items,linkHolder))
            }
        }
    }
    
    override
	fun onCreateViewHolder(viewGroup:ViewGroup,viewType:Int):RecyclerView.ViewHolder
    {
        val seeMore = LayoutInflater.from(viewGroup.context).inflate(R.layout.detail_podcast_fragment_see_more,viewGroup,false)
        // id tracks the current lookup, so the exception names the first missing view.
        var id = R.id.clSeeMore
        val view = ViewBindings.findChildViewById<View>(seeMore, R.id.clSeeMore)
        val component = view as ConstraintLayout?
        if (component!=null) {
            id = R.id.tvSeeMore
            val view1 = ViewBindings.findChildViewById<View>(seeMore, R.id.tvSeeMore)
            val componentView = view1 as TextView?
            if (componentView!=null) {
                val binding = SeeMoreBinding(seeMore as ConstraintLayout,component,componentView)
                // Both holder types wrap the same binding; only viewType decides which class is
                // built.
                return if (viewType==VIEW_TYPE_LINK) SeeMoreLinkViewHolder(binding) else SeeMoreItemViewHolder(binding)
            }
        }
        val resourceName = seeMore.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override
	fun getItemCount(): Int {
        // One row, however many components items holds.
        return 1
    }

    override
	fun getItemViewType(index:Int): Int {
        // Reads the property position, not index: with position 2 and items[2] a VideoEntity,
        // every row is VIEW_TYPE_LINK.
        return if ( (items[position] is ComponentEntity.VideoEntity)) VIEW_TYPE_LINK else VIEW_TYPE_ITEM
    }

    open inner class SeeMoreBaseViewHolder(viewBinding:ConstraintLayout):RecyclerView.ViewHolder(
        viewBinding
    )

    interface SeeMoreListener {
        
        fun onItemClicked(item:ComponentEntity,itemType:String)
    }
    
    inner class SeeMoreLinkViewHolder(val binding:SeeMoreBinding):SeeMoreBaseViewHolder(binding.root)
    inner class SeeMoreItemViewHolder(val binding:SeeMoreBinding):SeeMoreBaseViewHolder(binding.root)

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        const val VIEW_TYPE_ITEM:Int = 1
        const val VIEW_TYPE_LINK:Int = 2
    }
}
