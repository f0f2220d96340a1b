/*
 * Shows audio items in a RecyclerView as podcast rows, video rows or, in place of the last item, a
 * see-more row that nests a SeeMoreAdapter over all components. The fields items, components,
 * componentIndex and showingAll are shared state. Binding reads them to pick and fill rows. The
 * row click listeners read components[componentIndex], listener and player back from this adapter.
 * onItemClicked rewrites the state when a component is picked in the see-more row. Each change is
 * followed by a full redraw through notifyDataSetChanged.
 */
package app.feed.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.AudioActionClickListener
import app.clicklisteners.PlaylistItemClickListener
import app.download.model2.SerMedia
import app.download.progress.DownloadProgressViewManager
import app.favourites.FavouritesManager
import app.favourites.NavigationControls
import app.items.AudioListItem
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.ComponentEntity
import app.media2.PlayerController
import com.nordetor.radio.databinding.ItemDetailPodcastBinding
import app.ui.binding.RecyclerListBinding
import com.nordetor.radio.databinding.ItemVideoDetailPodcastBinding
import adapters.ItemClickListener2
import adapters.VideoClickHandler
import coil.load
import com.prisaradio.replicapp.loscuarenta.R

/**
 * When userId is non-null, it is written into each podcast or video item as that item is bound.
 */
class PodcastDetailAdapter(val favouritesManager: FavouritesManager, items: List<AudioListItem>,
                           components: List<ComponentEntity>, componentIndex: Int,
                           isFavouritesVisible: Boolean,
                           val player: PlayerController,
                           var userId: String?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        SeeMoreAdapter.SeeMoreListener,
        NavigationControls {

    companion object {
        /**
         * Only the podcast type has a name; types 2 (see-more) and 3 (video) appear as literals
         * below.
         */
        const val VIEW_TYPE_PODCAST = 1
    }

    var items: List<AudioListItem> = items
    var components: List<ComponentEntity> = components
    var favouritesVisible: Boolean = isFavouritesVisible
    /**
     * Index into components of the component whose listItems the row click listeners read by row
     * position. It has to correspond to items, or a tap reads a different component's entry.
     */
    var componentIndex: Int = componentIndex
    /**
     * While false, the last row is drawn as see-more. onItemClicked sets it to true, and nothing
     * in this class sets it back.
     */
    var showingAll: Boolean = false
    var listener: ItemClickListener? = null

    /**
     * Called back by the nested SeeMoreAdapter; the navigation argument is not used. For example,
     * with components [A, B] and B picked, items becomes B's list, componentIndex becomes 1 and
     * the redraw has no see-more row. Other component types change nothing but still trigger the
     * redraw.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClicked(item: ComponentEntity, navigation: String) {
        when (item) {
            is ComponentEntity.PodcastDetailEntity -> {
                items = item.listItems
                componentIndex = components.indexOf(item)
                showingAll = true
            }
            is ComponentEntity.VideoEntity -> {
                items = item.listItems
                componentIndex = components.indexOf(item)
                showingAll = true
            }
            else -> {}
        }
        notifyDataSetChanged()
    }


    /**
     * Types: 1 is a podcast row, 2 is the see-more row, 3 is a video or any other item. For
     * example, with 5 items and showingAll false, position 4 returns 2 and its own item is never
     * drawn.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is ItemsVideoViewEntity -> {
                if (position == items.size - 1 && !showingAll) {
                    2
                } else {
                    3
                }
            }
            items[position] is ItemsPodcastDetailViewEntity -> {
                if (position == items.size - 1 && !showingAll) {
                    2
                } else {
                    1
                }
            }
            else -> {
                3
            }
        }
    }


    /**
     * onRetry and onPrevious only redraw the current state; they change no field.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onRetry() {
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onPrevious() {
        notifyDataSetChanged()
    }

    /**
     * The row click listeners call the two item methods, passing the component's entry first and
     * the tapped row's item second.
     */
    interface ItemClickListener {

        fun onVideoItemClicked(podcastList: ItemsPodcastDetailViewEntity, videoList: ItemsPodcastDetailViewEntity)

        fun onPodcastItemClicked(videoItem: ItemsVideoViewEntity, podcastEntity: ItemsVideoViewEntity)

        fun onPodcastFavouriteClicked(videoItem: ItemsVideoViewEntity)

        fun onVideoFavouriteClicked(podcastList: ItemsPodcastDetailViewEntity)
    }

    /**
     * One progress manager per holder, rebound to a new SerMedia each time the holder shows
     * another row.
     */
    inner class PodcastItemHolder(val binding: ItemDetailPodcastBinding) : BaseHolder(binding.root) {

        val progressHolder = DownloadProgressViewManager(binding.dvDownloadPodcastItem, binding.ivCheckSuccessful)

    }

    inner class VideoItemHolder(val binding: ItemVideoDetailPodcastBinding) : BaseHolder(binding.root)

    inner class SeeMoreHolder(val binding: RecyclerListBinding) : BaseHolder(binding.rootView)

    open inner class BaseHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView)


    /**
     * Any type other than 1 or 2 gets a video holder, so type 3 from getItemViewType lands in the
     * else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            VIEW_TYPE_PODCAST -> {

                // attachToRoot is false because RecyclerView adds the returned view to the parent
                // itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_podcast, parent, false)

                val itemBinding = ItemDetailPodcastBinding.bind(view)

                return PodcastItemHolder(itemBinding)
            }

            2 -> {

                val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_podcast_detail_see_more, parent, false)

                // The binding is put together by hand: the layout root must be a ConstraintLayout,
                // and requireViewById throws if rvList is missing.
                val itemBinding = RecyclerListBinding(view as ConstraintLayout, ViewCompat.requireViewById<RecyclerView>(view, R.id.rvList))

                return SeeMoreHolder(itemBinding)
            }

            else -> {

                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_detail_podcast, parent, false)

                val itemBinding = ItemVideoDetailPodcastBinding.bind(view)

                return VideoItemHolder(itemBinding)
            }
        }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is computed again from the position, so each branch's holder cast matches what
        // onCreateViewHolder built for that type.
        when (getItemViewType(position)) {
            VIEW_TYPE_PODCAST -> {

                val podcastHolder = holder as PodcastItemHolder

                val podcastItem = items[position]

                val uId = userId

                // If the item is not a podcast entity, nothing is bound and the recycled holder
                // keeps its previous contents.
                if (podcastItem is ItemsPodcastDetailViewEntity) {

                    if (uId != null) {
                        podcastItem.uId = uId
                    }

                    // This SerMedia only drives the download progress view: it carries the item's
                    // id and urlTfp, with the other fields left empty.
                    val media = SerMedia(podcastItem.idNordetor, "", "", "", "", podcastItem.urlTfp, "", -1L)

                    podcastHolder.progressHolder.bind(media)

                    podcastItem.let { item ->

                        with(podcastHolder.binding) {

                            ivFavDetailPodcastItem.run {
                                // Podcast rows show the favourite icon from the stored country's
                                // register flag, not from favouritesVisible; a null country hides
                                // it.
                                visibility = if (this@PodcastDetailAdapter.favouritesManager.getSharedPreferences.getCountry()?.register == true) View.VISIBLE else View.GONE
                            }

                            tvProgramNameDetailPodcast.text = item.titleItem

                            ivImageDetailPodcastItem.run {

                                // With an empty image URL, load(null) clears any image left by a
                                // recycled row, and a solid colour is shown instead.
                                if (item.urlImg.isEmpty()) {

                                    load(null as String?)
                                    setBackgroundColor(ContextCompat.getColor(podcastHolder.itemView.context, R.color.tomato))

                                } else {

                                    load(item.urlImg)
                                }
                            }


                            tvDateDetailProgram.text = item.date

                            tvHourDetailPodcast.text = item.time

                            val clickListener = ItemClickListener2(1, this@PodcastDetailAdapter, item)

                            ivMenuDetailPodcastItem.setOnClickListener(clickListener)

                            // The favourite state is read again on every bind, so a redraw shows
                            // the current value.
                            val favourite = favouritesManager.isFavourite(item)

                            ivFavDetailPodcastItem.run {

                                setImage(favourite)

                                setOnClickListener(PlaylistItemClickListener(1, this@PodcastDetailAdapter, item, podcastHolder))

                            }

                            // The row position is captured at bind time; the listener later uses
                            // it to index both items and the current component's listItems.
                            root.setOnClickListener(PlayItemClickListener(this@PodcastDetailAdapter, position, item))

                        }
                    }

                }
            }


            // Each bind builds a new SeeMoreAdapter over all components with the current index. It
            // registers this adapter as the nested adapter's listener, so a pick there comes back
            // to onItemClicked.
            2 -> {

                val seeMoreHolder = holder as SeeMoreHolder

                val component = components

                val index = componentIndex

                seeMoreHolder.binding.rvList.run {
                    val seeMoreAdapter = SeeMoreAdapter(component, index)
                    seeMoreAdapter.listener = this@PodcastDetailAdapter
                    adapter = seeMoreAdapter
                }

            }

            else -> {

                // Type 3 covers video items and any item that is neither video nor podcast; only
                // video entities are filled in, and other items leave the recycled holder
                // unchanged.
                val videoHolder = holder as VideoItemHolder

                val videoItem = items[position]

                val uId = userId

                if (videoItem is ItemsVideoViewEntity) {

                    if (uId != null) {
                        videoItem.uId = uId
                    }

                    videoItem.run {
                        videoHolder.binding.run {

                            ivFavVideoDetailPodcastItem.run {
                                // Video rows use the favouritesVisible flag passed at
                                // construction.
                                visibility = if (favouritesVisible) View.VISIBLE else View.GONE
                            }

                            tvVideoProgramNameDetailPodcast.text = videoItem.titleItem

                            ivVideoImageDetailPodcastItem.run {

                                if (videoItem.urlImg.isEmpty()) {

                                    load(null as String?)
                                    setBackgroundColor(ContextCompat.getColor(videoHolder.itemView.context, R.color.tomato))

                                } else {

                                    load(videoItem.urlImg)
                                }
                            }

                            tvDateVideoDetailProgram.text = videoItem.date

                            tvHourVideoDetailPodcast.text = videoItem.time

                            val clickListener = VideoClickHandler(1, this@PodcastDetailAdapter, videoItem)

                            ivMenuVideoDetailPodcastItem.setOnClickListener(clickListener)

                            val favourite = favouritesManager.isFavourite(videoItem)

                            ivFavVideoDetailPodcastItem.run {

                                setImage(favourite)

                                setOnClickListener(AudioActionClickListener(1, this@PodcastDetailAdapter, videoItem, videoHolder))
                            }

                            // The bind-time position is used by ListItemClickListener to read the
                            // current video component's entry.
                            root.setOnClickListener(ListItemClickListener(this@PodcastDetailAdapter, position, videoItem))

                        }
                    }

                }

            }

        }

    }


    /**
     * The count includes the last item even while it is drawn as the see-more row.
     */
    override fun getItemCount(): Int {

        return items.size
    }


}
