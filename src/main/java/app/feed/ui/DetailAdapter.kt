/*
 * Renders a podcast detail screen as a vertical list of sections, and each section hosts its own
 * nested RecyclerView. getItemViewType maps each ComponentEntity to one of three holders: a header
 * holder showing a PodcastHeaderAdapter, a carousel holder that reuses one PodcastDetailAdapter,
 * or a section holder that builds a fresh PodcastDetailAdapter on every bind. Each holder
 * registers its inner adapter with the favourites manager's refreshEvent when attached to the
 * window and unregisters it on detach, so any bind that swaps adapters must move that
 * registration. Clicks from the inner adapters come back through this class and are passed on to
 * the optional DetailListener.
 */
package app.feed.ui

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.favourites.FavouritesManager
import app.items.AudioListItem
import app.items.ComponentEntity
import app.media2.PlayerController
import app.ui.binding.HeaderRecyclerBinding
import app.ui.binding.PodcastDetailBinding
import com.prisaradio.replicapp.loscuarenta.R

class DetailAdapter(
    val favouritesManager:FavouritesManager,
    var itemProgram:AudioListItem.ItemsPodcastViewEntity?,
    val player:PlayerController,
    var sourceName:String?,
):RecyclerView.Adapter<RecyclerView.ViewHolder>(), PodcastHeaderAdapter.HeaderNavigator, PodcastDetailAdapter.ItemClickListener
{
    // Receives every relayed click; while it is null, the forwarding methods at the end of the
    // class do nothing.
    var listener:DetailListener?=null
    var items:List<ComponentEntity> = emptyList()
    // Upper bound on the rows each section shows; bind clamps it to the size of the section's own
    // list.
    var maxItems = -1
    // Handed to every inner PodcastDetailAdapter; the carousel also uses it as favouritesVisible
    // on each bind.
    var showAll:Boolean=false
    
    override
	fun onCreateViewHolder(parent:ViewGroup,viewType:Int):RecyclerView.ViewHolder
    {
        val viewHolder:BaseViewHolder
        // View types come from getItemViewType: 2 builds a header, 3 a plain section, and every
        // other value, in practice type 1, a carousel.
        when (viewType)
        {
            2 -> {
                val context=parent.context
                val inflater=LayoutInflater.from(context)
                val view=inflater.inflate(R.layout.recycler_podcast_detail_header,parent,false)
                val id=R.id.rvPodcastDetailHeader
                // Builds the header binding by hand; if the layout lacks the nested list, it fails
                // at once with the resource name instead of giving a null list to the binding.
                val rvList=ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                if (rvList==null)
                {
                    val missingId = view.resources.getResourceName(id)
                    throw NullPointerException( "Missing required view with ID: $missingId" )
                }
                val root=view as ConstraintLayout
                val binding=HeaderRecyclerBinding(root,rvList)
                viewHolder=HeaderViewHolder (binding)
            }
            3 -> {
                val inflater=LayoutInflater.from(parent.context)
                val binding=PodcastDetailBinding.inflate(inflater,parent)
                viewHolder=SectionViewHolder(binding)
            }
            else -> {
                val inflater=LayoutInflater.from(parent.context)
                val binding=PodcastDetailBinding.inflate(inflater,parent)
                viewHolder=CarouselViewHolder(binding)
            }
        }
        return viewHolder
    }
    
    override
	fun onBindViewHolder(holder:RecyclerView.ViewHolder,position:Int)
    {
        val tmpHolder=holder as BaseViewHolder
        // All holder types extend BaseViewHolder, so each holder checks the item's subtype itself
        // inside bind.
        tmpHolder.bind(items[position],position)
    }
    
    override
	fun onViewAttachedToWindow(holder:RecyclerView.ViewHolder)
    {
        val tmpHolder=holder as BaseViewHolder
        // Paired with onViewDetachedFromWindow below, so an inner adapter stays registered for
        // refresh events only while its row is on screen.
        super.onViewAttachedToWindow(holder)
        tmpHolder.onAttached()
    }
    
    override
	fun onViewDetachedFromWindow(holder:RecyclerView.ViewHolder)
    {
        val tmpHolder=holder as BaseViewHolder
        super.onViewDetachedFromWindow(holder)
        tmpHolder.onDetached()
    }

    override
	fun getItemCount():Int {
        return items.size
    }
    
    override
	fun getItemViewType(index:Int):Int
    {
        // Example: a PodcastDetailEntity with header 0 returns 1 (carousel), another entity type
        // with header 1 returns 3 (section), and header 2 or any other value returns 2 (header).
        val header = items[index].header
        return when(header) {
            0, 1 -> {
                if (items[index] is ComponentEntity.PodcastDetailEntity)
                    1
                else
                    3
            }
            else -> 2
        }
    }
    
    // Keeps one inner adapter for its whole lifetime and refills it on every bind, so the
    // registration made on attach stays valid across rebinds.
    inner class CarouselViewHolder(
        val binding:PodcastDetailBinding):BaseViewHolder(binding.rootView)
    {
        val adapter:PodcastDetailAdapter

        init {
            // Created with an empty row list; bind sets the rows and reassigns components to the
            // current items, since this list is read only once, here.
            adapter = PodcastDetailAdapter(favouritesManager,emptyList(),this@DetailAdapter.items,-1,showAll,player,sourceName)
            adapter.listener=this@DetailAdapter
            binding.rvPodcastDetail.adapter=adapter
        }

        override
		fun bind(item:ComponentEntity,position:Int)
        {
            if (item is ComponentEntity.PodcastDetailEntity)
            {
                binding.tvTitlePodcastDetail.text=item.headerTitle
                val listItems = item.listItems
                val size = item.listItems.size
                // Takes the smaller of maxItems and size: maxItems 5 with 3 rows gives 3, and
                // maxItems 2 with 3 rows gives 2.
                val subListEnd = if (maxItems > size) size else maxItems
                val list = listItems.subList(0,subListEnd)
                // The inner adapter learns which outer row it sits in and is reset to collapsed on
                // each bind.
                adapter.componentIndex=position
                adapter.showingAll=false
                adapter.components=items
                adapter.favouritesVisible=showAll
                adapter.items=list
                adapter.userId=sourceName
                adapter.notifyDataSetChanged()
            }
        }

        override
		fun onAttached()
        {
            // Registers with addSynchronized; onDetached removes the same instance.
            adapter.favouritesManager.refreshEvent.addSynchronized(adapter)
        }

        override
		fun onDetached()
        {
            adapter.favouritesManager.refreshEvent.removeSynchronized(adapter)
        }
    }
    
    // Builds a new inner adapter on every bind, so the refresh registration has to move from the
    // old adapter to the new one.
    inner class SectionViewHolder(val binding:PodcastDetailBinding):BaseViewHolder(binding.rootView)
    {
        /**
         * Tracks window attachment so bind knows whether a registration exists that must be moved.
         */
        private var attached=false

        override
		fun bind(item:ComponentEntity,position:Int)
        {
            if (item is ComponentEntity.VideoEntity)
            {
                binding.tvTitlePodcastDetail.text=item.headerTitle

                val itemsListVideoViewEntity = item.listItems
                val size = item.listItems.size
                val subListEnd = if (maxItems > size) size else maxItems
                val subListVideoViewEntity = itemsListVideoViewEntity.subList(0,subListEnd)
                val adapter=PodcastDetailAdapter(favouritesManager,subListVideoViewEntity,this@DetailAdapter.items,position,showAll,player,sourceName)
                adapter.listener=this@DetailAdapter
                adapter.notifyDataSetChanged()
                // If the row is on screen, the outgoing adapter is unregistered before the swap
                // and the new one registered after it; otherwise the old adapter would stay
                // subscribed and the new one would miss refreshes.
                val wasAttached=attached
                if (wasAttached) onDetached()
                binding.rvPodcastDetail.adapter=adapter
                if (wasAttached) onAttached()
            }
        }

        override
		fun onAttached()
        {
            attached=true
            (binding.rvPodcastDetail.adapter as? PodcastDetailAdapter)?.let { it.favouritesManager.refreshEvent.addSynchronized(it) }
        }

        override
		fun onDetached()
        {
            attached=false
            (binding.rvPodcastDetail.adapter as? PodcastDetailAdapter)?.let { it.favouritesManager.refreshEvent.removeSynchronized(it) }
        }
    }

    // Hosts a PodcastHeaderAdapter and replaces it on every bind, with the same registration
    // hand-off as SectionViewHolder.
    inner class HeaderViewHolder(val binding:HeaderRecyclerBinding):BaseViewHolder(binding.rootView)
    {
        private var attached=false

        override
		fun bind(item:ComponentEntity,position:Int)
        {
            if (item is ComponentEntity.PodcastDetailEntity)
            {
                // itemProgram must be set before a header row binds, or the !! throws.
                val adapter=PodcastHeaderAdapter(favouritesManager,item.listItems,itemProgram!!)
                adapter.listener=this@DetailAdapter
                adapter.notifyDataSetChanged()
                val wasAttached=attached
                if (wasAttached) onDetached()
                binding.rvList.adapter=adapter
                if (wasAttached) onAttached()
            }
        }

        override
		fun onAttached()
        {
            attached=true
            (binding.rvList.adapter as? PodcastHeaderAdapter)?.let { it.favouritesManager.refreshEvent.addSynchronized(it) }
        }

        override
		fun onDetached()
        {
            attached=false
            (binding.rvList.adapter as? PodcastHeaderAdapter)?.let { it.favouritesManager.refreshEvent.removeSynchronized(it) }
        }
    }
    
    // Shared contract: bind fills the row, and onAttached and onDetached are driven by the
    // adapter's window callbacks.
    abstract inner class BaseViewHolder(v:ConstraintLayout):RecyclerView.ViewHolder(v)
    {
        abstract
		fun bind(item:ComponentEntity,position:Int)
        
        abstract
		fun onAttached()
        
        abstract
		fun onDetached()
    }

    override
	// The callbacks below relay clicks from the inner adapters to listener under other names:
	// onItemSelected arrives as onComponentSelected, onVideoItemClicked as onItemsChanged, and
	// onPodcastItemClicked as onTrackChanged.
	fun goBack() {
        listener?.goBack()
    }

    override
	fun onItemSelected(component:AudioListItem.ItemsPodcastViewEntity) {
        listener?.onComponentSelected(component)
    }

    override
	fun onVideoItemClicked(itemDetail:AudioListItem.ItemsPodcastDetailViewEntity,
        itemDetailForTracking:AudioListItem.ItemsPodcastDetailViewEntity) {
        listener?.onItemsChanged(itemDetail,itemDetailForTracking)
    }

    override
	fun onPodcastItemClicked(itemPodcast:AudioListItem.ItemsVideoViewEntity,
        itemPodcastForTracking:AudioListItem.ItemsVideoViewEntity) {
        listener?.onTrackChanged(itemPodcast,itemPodcastForTracking)
    }

    override
	fun onPodcastFavouriteClicked(itemPodcastListen:AudioListItem.ItemsVideoViewEntity) {
        listener?.onTrackSelected(itemPodcastListen)
    }

    override
	fun onVideoFavouriteClicked(item:AudioListItem.ItemsPodcastDetailViewEntity) {
        listener?.onItemSelected(item)
    }
    
    // Receives the clicks relayed from the nested lists; the tracking arguments are passed through
    // as received.
    interface DetailListener {
        
        fun onComponentSelected(podcast:AudioListItem.ItemsPodcastViewEntity)
        
        fun goBack()
        
        fun onItemSelected(item:AudioListItem.ItemsPodcastDetailViewEntity)
        
        fun onItemsChanged(item:AudioListItem.ItemsPodcastDetailViewEntity,
            itemForTracking:AudioListItem.ItemsPodcastDetailViewEntity)
        
        fun onTrackChanged(itemPodcast:AudioListItem.ItemsVideoViewEntity,
            itemPodcastForTracking:AudioListItem.ItemsVideoViewEntity)
        
        fun onTrackSelected(itemPodcast:AudioListItem.ItemsVideoViewEntity)
    }
}
