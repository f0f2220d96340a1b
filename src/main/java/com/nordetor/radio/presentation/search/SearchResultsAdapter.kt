/*
 * Shows search results in a RecyclerView, using one row layout for every row, picked by the
 * content type given at construction: podcast, news, video or music. Each view holder binds a
 * SearchItemViewEntity to its layout and forwards taps to the optional SearchListener. Podcast and
 * video rows turn the item into an AudioListItem entity so FavouritesManager can report whether it
 * is a favourite. While attached to a RecyclerView, the adapter registers with the manager's
 * refresh event, and its NavigationControls callbacks redraw every row so favourite icons are read
 * again.
 */
package com.nordetor.radio.presentation.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.prisaradio.replicapp.loscuarenta.R
import com.nordetor.radio.databinding.MusicItemBinding
import com.nordetor.radio.databinding.NewsItemBinding
import com.nordetor.radio.databinding.PodcastItemBinding
import com.nordetor.radio.databinding.VideoItemBinding
import app.currentprogram.SearchItemViewEntity
import app.favourites.FavouritesManager
import app.favourites.NavigationControls
import app.items.AudioListItem
import coil.Coil
import coil.request.ImageRequest

class SearchResultsAdapter(
    val favouritesManager: FavouritesManager, val contentType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), NavigationControls {

    /**
     * Assigning a new list does not notify the RecyclerView by itself, so the caller must trigger
     * a refresh after replacing it.
     */
    var items: List<SearchItemViewEntity> = emptyList()

    var listener: SearchListener? = null

    var favouritesEnabled = false
    var favouritesForced = false

    /**
     * Either flag is enough to show the favourite icon on podcast rows; the video holder reads
     * favouritesEnabled alone.
     */
    private fun ifFavouritesEnabled() = favouritesEnabled || favouritesForced

    interface SearchListener {
        fun onQuerySelected(item: String)
        fun onItemClicked(item: SearchItemViewEntity)
        fun onAudioSelected(item: AudioListItem.ItemsPodcastDetailViewEntity, fromList: Boolean, force: Boolean)
        fun onVideoSelected(item: AudioListItem.ItemsVideoViewEntity, fromList: Boolean)
    }

    /**
     * Builds the video entity positionally from the search item, with a null image URL turned into
     * an empty string; the video holder uses the result both for the favourite lookup and for the
     * favourite click callback.
     */
    fun toVideoItem(item: SearchItemViewEntity) = AudioListItem.ItemsVideoViewEntity(
        item.urlImage ?: "",
        item.title5,
        item.title6,
        item.title7,
        item.urlVideo,
        "pm",
        item.origin,
        item.duration,
        item.idAm,
        item.idS,
        item.idNordetor,
        item.typeVideo,
        item.title4,
        item.title3
    )

    /**
     * The shared supertype that lets onBindViewHolder bind any holder this adapter creates without
     * knowing its concrete class.
     */
    abstract inner class BaseViewHolder(group: ViewGroup) : RecyclerView.ViewHolder(group) {
        abstract fun bind(item: SearchItemViewEntity)
    }

    /**
     * Binds podcast rows, the only rows whose favourite control is driven by ifFavouritesEnabled.
     */
    inner class PodcastViewHolder(val binding: PodcastItemBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: SearchItemViewEntity) {
            val urlImage = item.urlImage
            val imageLoader = Coil.imageLoader(itemView.context)

            //Set image
            val imageRequestBuilder = ImageRequest.Builder(binding.ivSongImage.context)
            imageRequestBuilder.data(urlImage)
            imageLoader.enqueue(imageRequestBuilder.target(binding.ivSongImage).build())
            //Set name
            binding.tvSongName.text = item.title6

            //Set artist name
            binding.tvArtist.text = item.title4

            //Set Time and Date
            binding.tvDate.text = item.title3


            // The entity is rebuilt on every bind, with schedule left empty and a null urlTfp
            // turned into an empty string, so the favourite lookup and the click callback both see
            // the current item.
            val audioViewEntity = AudioListItem.ItemsPodcastDetailViewEntity(
                urlImg = item.urlImage ?: "",
                titlePrincipal = item.title8,
                titleItem = item.title6,
                subtitle = item.title7,
                schedule = "",
                urlAudio = item.urlAudio,
                firebaseDestination = "pm",
                origin = item.origin,
                duration = item.duration,
                idAppleMusic = item.idAm,
                idSpotify = item.idS,
                idNordetor = item.idNordetor,
                date = item.title3,
                time = item.title4,
                typeItem = item.typeItem,
                urlTfp = item.urlTfp ?: ""
            )

            // The state is read once per bind and captured by the click listener below; it only
            // updates when the row is bound again, for example after a refresh redraws the list.
            val isFavourite = favouritesManager.isFavourite(audioViewEntity)

            with(binding.favouriteView) {
                setImage(isFavourite)
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift when favourites are switched off.
                visibility = if (this@SearchResultsAdapter.ifFavouritesEnabled()) View.VISIBLE else View.INVISIBLE

                setOnClickListener {
                    // Passes true as fromList and the favourite state captured at bind time as
                    // force.
                    this@SearchResultsAdapter.listener?.onAudioSelected(audioViewEntity, true, isFavourite)
                }

            }

            binding.clItem.setOnClickListener { listener?.onItemClicked(item) }
            binding.ivOptions.setOnClickListener { listener?.onQuerySelected(item.title6) }

        }
    }

    inner class VideoViewHolder(val binding: VideoItemBinding) :
        BaseViewHolder(binding.root) {

        /**
         * Cloned once, from the freshly inflated layout, so these are the constraints the row had
         * before any bind changed them.
         */
        private val initialConstraints = ConstraintSet().apply { clone(binding.clItem) }

        override fun bind(item: SearchItemViewEntity) {
            //Set image
            binding.ivSongImage.apply {
                val urlImage = item.urlImage
                val imageLoader = Coil.imageLoader(itemView.context)

                val imageRequestBuilder = ImageRequest.Builder(this.context)
                imageRequestBuilder.data(urlImage)
                imageLoader.enqueue(imageRequestBuilder.target(this).build())

            }

            //Set name
            binding.tvSongName.text = item.title6

            val description = item.title7

            with(binding.tvArtist) {
                text = description

                // Without a description the title is moved down to stay centred in the item
                if (description.isEmpty()) {
                    visibility = View.GONE

                    // The title is pinned to the container's top with a margin of 130, on a copy
                    // taken from the current layout.
                    val set = ConstraintSet()
                    set.clone(binding.clItem)
                    set.connect(R.id.tvSongName, ConstraintSet.TOP, R.id.clItem, ConstraintSet.TOP, 130)
                    set.applyTo(binding.clItem)
                } else {
                    visibility = View.VISIBLE
                    // A recycled holder may still carry the moved title from an earlier item
                    // without a description; restoring the saved constraints undoes that.
                    initialConstraints.applyTo(binding.clItem)
                }
            }

            val videoViewEntity = toVideoItem(item)

            val isFavourite = favouritesManager.isFavourite(videoViewEntity)
            with(binding.favouriteView) {
                setImage(isFavourite)
                // The video favourite icon depends on favouritesEnabled only, so favouritesForced
                // alone leaves it hidden.
                visibility = if (this@SearchResultsAdapter.favouritesEnabled) View.VISIBLE else View.INVISIBLE
                setOnClickListener {
                    this@SearchResultsAdapter.listener?.onVideoSelected(videoViewEntity, isFavourite)
                }
            }

            binding.clItem.setOnClickListener { listener?.onItemClicked(item) }
            binding.ivOptions.setOnClickListener { listener?.onQuerySelected(item.title6) }

        }

    }

    /**
     * Binds music rows, which have no favourite control and show title5 as the artist line.
     */
    inner class MusicViewHolder(val binding: MusicItemBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: SearchItemViewEntity) {
            //Set image
            binding.ivSongImage.apply {

                val urlImage = item.urlImage
                val imageLoader = Coil.imageLoader(itemView.context)

                val imageRequestBuilder = ImageRequest.Builder(this.context)
                imageRequestBuilder.data(urlImage)
                imageLoader.enqueue(imageRequestBuilder.target(this).build())

            }

            //Set name
            binding.tvSongName.text = item.title6

            //Set artist name
            binding.tvArtist.text = item.title5

            binding.clItem.setOnClickListener { listener?.onItemClicked(item) }
            binding.ivOptions.setOnClickListener { listener?.onQuerySelected(item.title6) }

        }
    }

    /**
     * Binds news rows, which map title5, title4, title3 and title6 to the title, time, date and
     * description views.
     */
    inner class NewsViewHolder(val binding: NewsItemBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: SearchItemViewEntity) {
            //Set image
            binding.ivArtistNews.apply {

                val urlImage = item.urlImage
                val imageLoader = Coil.imageLoader(itemView.context)

                val imageRequestBuilder = ImageRequest.Builder(this.context)
                imageRequestBuilder.data(urlImage)
                imageLoader.enqueue(imageRequestBuilder.target(this).build())

            }

            //Set name
            binding.tvNewsTitle.text = item.title5

            //Set time
            binding.tvTimeNews.text = item.title4

            //Set Date
            binding.tvDateNews.text = item.title3

            //Set Desciption Info
            binding.tvDescriptionTitleNews.text = item.title6

            // News rows have no favourite or options control, so only the whole row is clickable;
            // it opens the article's web page.
            binding.root.setOnClickListener { listener?.onQuerySelected(item.urlWebView) }

        }
    }

    /**
     * The view type codes match getItemViewType, for example 4 builds a VideoViewHolder; any code
     * not listed falls back to the music layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            2 -> {
                PodcastViewHolder(
                    PodcastItemBinding.inflate(inflater, parent, false)
                )
            }

            3 -> {
                NewsViewHolder(
                    NewsItemBinding.inflate(inflater, parent, false)
                )
            }

            4 -> {
                VideoViewHolder(
                    VideoItemBinding.inflate(inflater, parent, false)
                )
            }

            else -> {
                MusicViewHolder(
                    MusicItemBinding.inflate(inflater, parent, false)
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The index is ignored, so every row in one adapter has the same type; for example contentType
     * "video" gives 4 for all rows, and an unknown type such as "radio" gives 1 and the music
     * layout.
     */
    override fun getItemViewType(index: Int): Int {
        return when (this.contentType) {
            "news" -> 3
            "video" -> 4
            "podcast" -> 2
            "music" -> 1
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        // The cast holds because onCreateViewHolder only returns BaseViewHolder subclasses.
        val viewHolder = holder as BaseViewHolder
        viewHolder.bind(this.items[index])
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registers the adapter, as NavigationControls, with the favourites refresh event for as
        // long as it is attached to a RecyclerView.
        favouritesManager.refreshEvent.addSynchronized(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removes the registration made on attach, so a detached adapter is no longer kept by the
        // manager or asked to redraw.
        favouritesManager.refreshEvent.removeSynchronized(this)
    }

    override fun onPrevious() {
        // Redraws every row, which rebinds each holder and reads its favourite state again.
        notifyDataSetChanged()
    }

    /**
     * Same full redraw as onPrevious.
     */
    override fun onRetry() {
        notifyDataSetChanged()
    }

}
