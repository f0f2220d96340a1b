/*
 * Shows a list of ComponentEntity headers, picking a layout by each entity's runtime class.
 * getItemViewType turns the class into a type code, and onCreateViewHolder inflates the matching
 * binding into a holder. onBindViewHolder then calls that holder's bind with either the position
 * or a type string from the entity's first list item. Each holder fills its views only when header
 * equals 1, loads the image with Coil and attaches a click listener that keeps a reference to this
 * adapter. Those listeners read the shared listener field at click time, so it may be set after
 * binding.
 */
package app.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.items.ComponentEntity
import app.ui.binding.EventHeaderBinding
import app.ui.binding.HeaderAudioBinding
import app.ui.binding.HeaderNewsBinding
import app.ui.binding.HeaderPlaylistBinding
import app.ui.binding.HeaderPodcastBinding
import app.ui.binding.HeaderSpecialBinding
import app.ui.binding.HeaderVideoBinding
import app.ui.binding.LosCuarentaHeaderBinding
import coil.Coil
import coil.request.ImageRequest

class HomeFeedAdapter2(private val items: ArrayList<ComponentEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * FeedClickListener, FeedItemClickListener, MultiClickListener and TypedItemClickListener all
     * call this with a safe call, so while it is null their clicks do nothing.
     */
    var listener: OnItemClickListener? = null

    /**
     * Type codes; getItemViewType returns one of them, and onCreateViewHolder picks the holder
     * class from it, with several codes sharing one holder class.
     */
    companion object {
        private const val TYPE_VERTICAL_HEADER = 0
        private const val TYPE_EVENT_HEADER = 1
        private const val TYPE_NEWS_HEADER = 2
        private const val TYPE_SPECIAL_HEADER = 3
        private const val TYPE_PODCAST_AUDIO_HEADER=4
        private const val TYPE_VIDEO_HEADER=5
        private const val TYPE_PLAYLIST_HEADER=6
        private const val TYPE_LOS_CUARENTA_HEADER=7
        private const val TYPE_PLAYLIST_PREMIUM_HEADER=8
        private const val TYPE_PODCAST_HEADER=9
        private const val TYPE_PODCAST_PREMIUM_HEADER=10
    }

    /**
     * Gets the clicked entity and a type string. The string is either a fixed literal such as
     * "noticias" or "eventos", or the typeItem of the entity's first list item, depending on which
     * click listener fired.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ComponentEntity, type: String)
    }

    /**
     * The first branch matching the runtime class wins. For example, a NewEntity yields 2 and a
     * PodcastEntity yields 10. Any class not listed, VideoEntity included, falls to
     * TYPE_VIDEO_HEADER (5).
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
                is ComponentEntity.AudioEntity2-> TYPE_VERTICAL_HEADER
                is ComponentEntity.EventEntity -> TYPE_EVENT_HEADER
                is ComponentEntity.SpecialEntity -> TYPE_SPECIAL_HEADER
                is ComponentEntity.NewEntity -> TYPE_NEWS_HEADER
                is ComponentEntity.PodcastAudioEntity -> TYPE_PODCAST_AUDIO_HEADER
                is ComponentEntity.PlaylistEntity -> TYPE_PLAYLIST_HEADER
                 is ComponentEntity.LosCuarentaEntity-> TYPE_LOS_CUARENTA_HEADER
                 is ComponentEntity.PodcastEntity -> TYPE_PODCAST_PREMIUM_HEADER

                else -> TYPE_VIDEO_HEADER
        }
    }

    /**
     * Codes 6, 8 and 9 all build PlaylistViewHolder over the same playlist binding, and any
     * unknown code builds MusicViewHolder just like code 7.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_EVENT_HEADER ->EventViewHolder(EventHeaderBinding.inflate(inflater, parent))
            TYPE_NEWS_HEADER -> NewsViewHolder(HeaderNewsBinding.inflate(inflater, parent))
            TYPE_SPECIAL_HEADER -> SpecialViewHolder(HeaderSpecialBinding.inflate(inflater, parent))
            TYPE_VERTICAL_HEADER -> AudioArtistViewHolder(HeaderAudioBinding.inflate(inflater, parent))
            TYPE_VIDEO_HEADER -> VideoArtistViewHolder(HeaderVideoBinding.inflate(inflater, parent))
            TYPE_PLAYLIST_HEADER -> PlaylistViewHolder(HeaderPlaylistBinding.inflate(inflater, parent))
            TYPE_PLAYLIST_PREMIUM_HEADER -> PlaylistViewHolder(HeaderPlaylistBinding.inflate(inflater, parent))
            TYPE_PODCAST_HEADER -> PlaylistViewHolder(HeaderPlaylistBinding.inflate(inflater, parent))
            TYPE_PODCAST_PREMIUM_HEADER -> PodcastViewHolder(HeaderPodcastBinding.inflate(inflater, parent))

            TYPE_LOS_CUARENTA_HEADER -> MusicViewHolder(LosCuarentaHeaderBinding.inflate(inflater, parent))
            else -> MusicViewHolder(LosCuarentaHeaderBinding.inflate(inflater, parent))
        }
    }

    /**
     * The cast holds because every holder built by onCreateViewHolder extends BaseViewHolder. The
     * type is recomputed from the item at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseViewHolder
        when (getItemViewType(position)) {
            // These types get the position, while type stays at its default, the empty string.
            TYPE_VERTICAL_HEADER, TYPE_EVENT_HEADER, TYPE_NEWS_HEADER, TYPE_SPECIAL_HEADER,
            TYPE_VIDEO_HEADER, TYPE_PODCAST_PREMIUM_HEADER -> viewHolder.bind(items[position], position)
            TYPE_PLAYLIST_HEADER -> {
                // Playlist and LosCuarenta entities are bound only when listItems is non-null and
                // non-empty; otherwise bind is skipped.
                val playlist = items[position] as? ComponentEntity.PlaylistEntity ?: return
                val listItems = playlist.listItems ?: return
                // For example, if the first item's typeItem is "audio", bind gets type "audio" and
                // the default position 0, and that string later reaches FeedItemClickListener.
                val firstItem = listItems.firstOrNull() ?: return
                // The type of the first list item is handed on to the click listener
                viewHolder.bind(items[position], type = firstItem.typeItem)
            }
            TYPE_LOS_CUARENTA_HEADER -> {
                val music = items[position] as? ComponentEntity.LosCuarentaEntity ?: return
                val listItems = music.listItems ?: return
                val firstItem = listItems.firstOrNull() ?: return
                viewHolder.bind(items[position], type = firstItem.typeItem)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The holder root must be a ConstraintLayout. Each subclass casts the entity to its own
     * subclass and returns early on a mismatch, except PodcastViewHolder, whose hard cast throws.
     */
    abstract class BaseViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Passed as the flag to RecyclerClickListener by SpecialViewHolder.
             */
            const val DEFAULT_FLAG = 0
        }

        /**
         * Thanks to the defaults, callers can omit either argument, which falls back to position 0
         * or type "". Overriding bind methods inherit these defaults.
         */
        abstract fun bind(item: ComponentEntity, position: Int = 0, type:String="")
    }

    /**
     * Used for PodcastEntity (type 10). With header == 1 the image is shown, and each list item
     * writes title, subtitle and image in turn, so after the loop the views show the last item's
     * values. Otherwise the image is set INVISIBLE and keeps its space.
     */
    inner class PodcastViewHolder(private val binding: HeaderPodcastBinding) : BaseViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            val header = item as ComponentEntity.PodcastEntity
            if (header.header == 1) {
                binding.artistImage.visibility = View.VISIBLE
                header.listItems.forEach { lista ->
                    binding.headerTitleText.text = lista.titlePrincipal
                    binding.headerSubtitleText.text = lista.subtitle
                    // Coil enqueues each request and returns at once, so with several list items
                    // several requests target the same artistImage.
                    val imageLoader = Coil.imageLoader(binding.artistImage.context)
                    val request = ImageRequest.Builder(binding.artistImage.context)
                    request.data(lista.urlImg)
                    request.target(binding.artistImage)
                    imageLoader.enqueue(request.build())
                    // The listener is set again on every pass and always carries the whole header
                    // entity, not the current list item.
                    binding.itemHeaderView.setOnClickListener(MultiClickListener2(0,this@HomeFeedAdapter2,header))
                }
            } else binding.artistImage.visibility = View.INVISIBLE

        }
    }
    /**
     * Here the header == 1 test sits inside the loop. An empty listItems therefore changes
     * nothing, and with any other header value each pass only makes ivArtist visible.
     */
    inner class MusicViewHolder(private val binding: LosCuarentaHeaderBinding) : BaseViewHolder(binding.clRoot) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {

            val header = item as? ComponentEntity.LosCuarentaEntity ?: return
            header.listItems.forEach { lista ->
                if (header.header == 1) {
                    binding.tvMusicHeaderTitle.text = lista.titleItem
                    binding.tvMusicHeaderSubtitle.text = lista.subtitleItem
                    val imageLoader = Coil.imageLoader(binding.ivArtist.context)
                    val request = ImageRequest.Builder(binding.ivArtist.context)
                    request.data(lista.urlImg)
                    request.target(binding.ivArtist)
                    imageLoader.enqueue(request.build())
                    // type is the first list item's typeItem, supplied by onBindViewHolder, and
                    // TypedItemClickListener forwards it unchanged to the adapter's listener.
                    binding.clPrincipal.setOnClickListener(TypedItemClickListener(this@HomeFeedAdapter2, header, type))
                } else binding.ivArtist.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Used for type 5, which covers every entity class not named in getItemViewType; for anything
     * that is not a VideoEntity, the safe cast makes bind return without touching the views.
     */
    inner class VideoArtistViewHolder(private val binding: HeaderVideoBinding) :
        BaseViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            val header = item as? ComponentEntity.VideoEntity ?: return
            if (header.header == 1) {
                header.listItems.forEach { lista ->
                    binding.headerTitleText.text = lista.titlePrincipal
                    val imageLoader = Coil.imageLoader(binding.artistImage.context)
                    val request = ImageRequest.Builder(binding.artistImage.context)
                    request.data(lista.urlImg)
                    request.target(binding.artistImage)
                    imageLoader.enqueue(request.build())

                    // Unlike the other holders, this one attaches the click listener to the image
                    // view itself.
                    binding.artistImage.setOnClickListener(FragmentClickListener(0,this@HomeFeedAdapter2,header))

                }
            } else binding.artistImage.visibility = View.VISIBLE

        }
    }

    /**
     * Shared by types 6, 8 and 9; only PlaylistEntity items are drawn, and others return early.
     */
    inner class PlaylistViewHolder(private val binding: HeaderPlaylistBinding) : BaseViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            val header = item as? ComponentEntity.PlaylistEntity ?: return
            if (header.header == 1) {
                header.listItems.forEach { lista ->
                    binding.headerTitleText.text = lista.titlePrincipal
                    val imageLoader = Coil.imageLoader(binding.artistImage.context)
                    val request = ImageRequest.Builder(binding.artistImage.context)
                    request.data(lista.urlImg)
                    request.target(binding.artistImage)
                    imageLoader.enqueue(request.build())
                    // With flag 0, FeedItemClickListener casts its arguments to HomeFeedAdapter2,
                    // ComponentEntity and String, so type must be the string passed in from
                    // onBindViewHolder.
                    binding.itemHeaderMusic.setOnClickListener(FeedItemClickListener(this@HomeFeedAdapter2,header,type,0))
                }
            } else binding.artistImage.visibility = View.VISIBLE

        }
    }

    /**
     * Used for AudioEntity2 (type 0). artistImage is shown when header == 1 and set INVISIBLE
     * otherwise.
     */
    inner class AudioArtistViewHolder(private val binding: HeaderAudioBinding) :BaseViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int,type:String) {
            val header = item as? ComponentEntity.AudioEntity2 ?: return
            if (header.header == 1) {
                binding.artistImage.visibility = View.VISIBLE
                header.listItems.forEach { lista ->
                    binding.headerTitle.text = lista.titlePrincipal
                    val imageLoader = Coil.imageLoader(binding.artistImage.context)
                    val request = ImageRequest.Builder(binding.artistImage.context)
                    request.data(lista.urlImg)
                    request.target(binding.artistImage)
                    imageLoader.enqueue(request.build())
                    // ClickHandler gets flag 0, this adapter and the whole entity, not the list
                    // item.
                    binding.itemHeaderLayout.setOnClickListener( ClickHandler(0,this@HomeFeedAdapter2,item))
                }
            } else binding.artistImage.visibility = View.INVISIBLE

        }
    }

    /**
     * Used for SpecialEntity (type 3), following the same show-or-hide rule for artistImage; its
     * click listener gets DEFAULT_FLAG.
     */
    inner class SpecialViewHolder(private val binding: HeaderSpecialBinding) :BaseViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int,type:String) {
            val header = item as? ComponentEntity.SpecialEntity ?: return
            if (header.header == 1) {
                binding.artistImage.visibility = View.VISIBLE
                header.listItems.forEach { lista ->
                    binding.headerTitleText.text = lista.titlePrincipal
                    val imageLoader = Coil.imageLoader(binding.artistImage.context)
                    val request = ImageRequest.Builder(binding.artistImage.context)
                    request.data(lista.urlImg)
                    request.target(binding.artistImage)
                    imageLoader.enqueue(request.build())
                    binding.itemHeaderMusic.setOnClickListener(RecyclerClickListener(this@HomeFeedAdapter2,item,DEFAULT_FLAG))
                }
            } else binding.artistImage.visibility = View.INVISIBLE

        }
    }

    /**
     * Used for EventEntity (type 1). When header == 1, title, date and place come from each list
     * item in turn.
     */
    inner class EventViewHolder(private val binding: EventHeaderBinding) : BaseViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int,type:String) {
            val header = item as? ComponentEntity.EventEntity ?: return
            if (header.header == 1) {
                header.listItems.forEach { lista ->
                    binding.tvEventsTitle.text = lista.titlePrincipal
                    binding.tvEventDate.text = lista.date
                    binding.tvEventPlace.text = lista.place
                    val imageLoader = Coil.imageLoader(binding.ivArtist.context)
                    val request = ImageRequest.Builder(binding.ivArtist.context)
                    request.data(lista.urlImg)
                    request.target(binding.ivArtist)
                    imageLoader.enqueue(request.build())
                    // With flag 0, MultiClickListener reports the whole EventEntity to the
                    // adapter's listener with type "eventos".
                    binding.clItemHeaderMusicEvent.setOnClickListener(MultiClickListener(this@HomeFeedAdapter2, item, 0))
                }
            } else binding.ivArtist.visibility = View.VISIBLE

        }
    }

    /**
     * Used for NewEntity (type 2). When header == 1, title, time, date and image come from each
     * list item in turn.
     */
    inner class NewsViewHolder(private val binding: HeaderNewsBinding) : BaseViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int,type:String) {
            val header = item as? ComponentEntity.NewEntity ?: return
            if (header.header == 1) {
                header.listItems.forEach {
                    binding.titleText.text = it.titlePrincipal
                    binding.timeText.text = it.time
                    binding.dateText.text = it.date
                    val imageLoader = Coil.imageLoader(binding.artistImage.context)
                    val request = ImageRequest.Builder(binding.artistImage.context)
                    request.data(it.urlImg)
                    request.target(binding.artistImage)
                    imageLoader.enqueue(request.build())
                    // With flag 0, FeedClickListener reports the whole entity to the adapter's
                    // listener with type "noticias".
                    binding.itemHeaderMusic.setOnClickListener(FeedClickListener(this@HomeFeedAdapter2,item,0))
                }
            } else {
                binding.artistImage.visibility = View.VISIBLE
                return
            }

        }
    }

}
