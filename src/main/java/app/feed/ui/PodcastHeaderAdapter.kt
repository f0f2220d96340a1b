/*
 * Shows exactly one header row for a podcast detail, with a title, subtitle, schedule text,
 * rounded image and follow button. The row's text and image come from items at position 0, while
 * the follow state comes from itemProgram. Back taps go through ClickHandler to listener.goBack,
 * and menu and favourite taps go to ClickDispatcher and FeedClickListener. As a
 * NavigationControls, it redraws the row whenever onPrevious or onRetry is called.
 */
package app.feed.ui

import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.click.FeedClickListener
import app.favourites.FavouritesManager
import app.favourites.NavigationControls
import app.items.AudioListItem
import app.parcel.ClickDispatcher
import app.ui.binding.DetailPodcastHeaderBinding
import com.nordetor.radio.presentation.views.favourite.FavouriteView
import com.prisaradio.replicapp.loscuarenta.R
import image.loadRoundedImage

class PodcastHeaderAdapter(
    val favouritesManager:FavouritesManager,
    val items:List<AudioListItem.ItemsPodcastDetailViewEntity>,
    val itemProgram:AudioListItem.ItemsPodcastViewEntity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), NavigationControls {
    
    /**
     * Called by ClickHandler kind 0 when the back arrow is tapped; if it is null, the tap does
     * nothing.
     */
    var listener:HeaderNavigator?=null
    
    override
	fun onCreateViewHolder(viewGroup:ViewGroup,viewType:Int):RecyclerView.ViewHolder {
        val view=LayoutInflater.from(viewGroup.context).inflate(R.layout.detail_podcast_header,viewGroup,false)
        // id always holds the view being looked up, so when a lookup returns null the exception
        // names that view; for example, a layout missing fvFollow fails with fvFollow's resource
        // name.
        var id=R.id.clDetailPodcastHeader
        if ((ViewBindings.findChildViewById<View>(view, R.id.clDetailPodcastHeader) as ConstraintLayout?)!=null) {
            id=R.id.fvFollow
            val fvFollow=ViewBindings.findChildViewById<View>(view, R.id.fvFollow) as FavouriteView?
            if (fvFollow!=null) {
                id=R.id.ivDetailPodcastHeader
                val ivDetailPodcastHeader=ViewBindings.findChildViewById<View>(view, R.id.ivDetailPodcastHeader) as ImageView?
                if (ivDetailPodcastHeader!=null) {
                    id=R.id.ivDetailPodcastMenu
                    val ivDetailPodcastMenu=ViewBindings.findChildViewById<View>(view, R.id.ivDetailPodcastMenu) as ImageView?
                    if (ivDetailPodcastMenu!=null) {
                        id=R.id.ivDetailPodcasttBack
                        val ivDetailPodcasttBack=ViewBindings.findChildViewById<View>(view, R.id.ivDetailPodcasttBack) as ImageView?
                        if (ivDetailPodcasttBack!=null) {
                            id=R.id.tvDescriptionDetailPodcast
                            val tvDescriptionDetailPodcast=ViewBindings.findChildViewById<View>(view, R.id.tvDescriptionDetailPodcast) as TextView?
                            if (tvDescriptionDetailPodcast!=null) {
                                id=R.id.tvSubtitleDetailPodcastHeader
                                val tvSubtitleDetailPodcastHeader=ViewBindings.findChildViewById<View>(view, R.id.tvSubtitleDetailPodcastHeader) as TextView?
                                if (tvSubtitleDetailPodcastHeader!=null) {
                                    id=R.id.tvTitleDetailPodcastHeader
                                    val tvTitleDetailPodcastHeader=ViewBindings.findChildViewById<View>(view, R.id.tvTitleDetailPodcastHeader) as TextView?
                                    if (tvTitleDetailPodcastHeader!=null) {
                                        // Reached only when all eight lookups found their view.
                                        val detailPodcastHeader=DetailPodcastHeaderBinding(view as ConstraintLayout,fvFollow,
                                            ivDetailPodcastHeader,ivDetailPodcastMenu,ivDetailPodcasttBack,
                                            tvDescriptionDetailPodcast,tvSubtitleDetailPodcastHeader,tvTitleDetailPodcastHeader)
                                        return HeaderViewHolder (detailPodcastHeader)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: "+view.resources.getResourceName(id))
    }

    override
	fun onBindViewHolder(holder:RecyclerView.ViewHolder,position:Int) {
        val tmpHolder=holder as HeaderViewHolder
        // position is always 0 because getItemCount returns 1, so items must hold at least one
        // entry.
        val itemPodcastDetail=items[position]
        val binding=tmpHolder.binding
        val currentState =favouritesManager.getSharedPreferences.getCountry()
        // The follow button shows only when a country record exists and its register flag is true;
        // a missing record hides it.
        val allowFavouriteVisible=(currentState!=null && (currentState.register))
        binding.fvFollow.visibility=if (allowFavouriteVisible) View.VISIBLE /*0*/ else View.GONE //8
        // The icon shows whether the program, not the detail item, is a favourite.
        binding.fvFollow.setImage(favouritesManager.isFavourite(itemProgram))
        binding.tvSubtitleDetailPodcastHeader.text=itemPodcastDetail.subtitle
        binding.tvTitleDetailPodcastHeader.text=itemPodcastDetail.titleItem
        // The description view shows the schedule field.
        binding.tvDescriptionDetailPodcast.text=itemPodcastDetail.schedule
        val imageView=binding.ivDetailPodcastHeader
        // Converts 72 dp to pixels with the system density, for example 72 × 2.0 = 144 on a screen
        // with density 2.
        val density=Resources.getSystem().displayMetrics.density
        loadRoundedImage(imageView,itemPodcastDetail.urlImg,72f*density)
        // Kind 0 makes ClickHandler call listener.goBack on this adapter.
        binding.ivDetailPodcasttBack.setOnClickListener(ClickHandler(this,0))
        binding.ivDetailPodcastMenu.setOnClickListener(ClickDispatcher(this,1))
        binding.fvFollow.binding.buttonFavourite.setOnClickListener(FeedClickListener(this,tmpHolder,1))
    }

    override
	fun getItemCount(): Int {
        // Always a single header row, whatever the size of items.
        return 1
    }

    @SuppressLint("NotifyDataSetChanged")
    override
	/**
	 * Rebinds the row so the favourite visibility and state are read again.
	 */
	fun onPrevious() {
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override
	fun onRetry() {
        notifyDataSetChanged()
    }

    /**
     * Implemented by DetailAdapter, which relays both calls to its own listener.
     */
    interface HeaderNavigator {
        
        fun onItemSelected(podcast:AudioListItem.ItemsPodcastViewEntity)
        
        fun goBack()
    }

    inner class HeaderViewHolder(val binding:DetailPodcastHeaderBinding):RecyclerView.ViewHolder(binding.root)
}
