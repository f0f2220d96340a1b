/*
 * Displays a home feed as a vertical list of sections, one per ComponentEntity in items, each
 * section holding its own child adapter. getItemViewType picks an integer from the entity's class
 * and its header value. onCreateViewHolder inflates the matching binding and holder, and
 * onBindViewHolder passes the entity, its position and, for playlist sections, a type string to
 * that holder's bind. Every holder builds a fresh child adapter on each bind and registers this
 * adapter as its click listener. The callbacks at the end turn child clicks into calls on the
 * single ItemListener, each tagged with a section type string, while ad rows share
 * expandedPositions to number their ads.
 */
package app.click

import androidx.viewbinding.ViewBindings
import android.view.View
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import app.items.AudioListItem
import app.items.ComponentEntity
import app.media2.PlayerController
import app.ui.binding.LegalItemBinding
import app.ui.binding.RecyclerAdvertisingBinding
import app.ui.binding.RecyclerAudioBinding
import app.ui.binding.RecyclerEventsBinding
import app.ui.binding.RecyclerLos40Binding
import app.ui.binding.RecyclerNewsBinding
import app.ui.binding.RecyclerPlaylistBinding
import app.ui.binding.RecyclerPodcastAudioBinding
import app.ui.binding.RecyclerPodcastBinding
import app.ui.binding.RecyclerSpecialsBinding
import app.ui.binding.RecyclerVideoBinding
import app.ui.binding.SwitchableRootBindingB
import adapters.AudioAdapter
import adapters.EventsAdapter
import adapters.LosCuarentaAdapter
import adapters.NewsAdapter
import adapters.PlaylistAdapter
import adapters.PodcastAdapter
import adapters.PodcastAudioAdapter
import adapters.SpecialsAdapter
import adapters.VideoAdapter
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Implements the click interfaces of the child adapters so one object receives all section clicks;
 * screenName reaches the audio and playlist child adapters as an empty string when null, and
 * player goes to the audio, podcast and playlist ones.
 */
class HomeFeedAdapter(val screenName: String?, context: Context?, val player: PlayerController) :
    RecyclerView.Adapter<HomeFeedAdapter.ItemViewHolder>(), PlaylistAdapter.PlaylistListener, NewsAdapter.OnNewsClickListener,
    EventsAdapter.OnEventClickListener, AudioAdapter.OnAudioClickListener, VideoAdapter.OnVideoClickListener,
    LosCuarentaAdapter.OnItemClickListener, HomeFeedAdapter2.OnItemClickListener, PodcastAdapter.OnPodcastClickListener {

    /**
     * Sections in display order; assigning a new list runs no notify call by itself, so the caller
     * must notify the adapter for RecyclerView to redraw.
     */
    var items: List<ComponentEntity> = emptyList()
    /**
     * Adapter positions of ad rows, in the order their ads were first loaded; an ad's number is
     * its index here plus one.
     */
    var expandedPositions: List<Int> = emptyList()
    /**
     * Receives every forwarded click; while it is null, all the click callbacks below do nothing.
     */
    var listener: ItemListener? = null

    /**
     * Single outlet for selections coming out of the child adapters; the type strings it receives
     * are the section tags set by the callbacks at the end of this class.
     */
    interface ItemListener {
        /**
         * Called once per selected entry, and from the section-wide onItemClick once for each
         * entry of the whole section.
         */
        fun onItemSelected(item: AudioListItem, type: String)
        fun onComponentSelected(component: ComponentEntity.AudioEntity2, item: AudioListItem.ItemsAudioViewEntity)
        fun onLiveItemSelected(component: ComponentEntity.PlaylistEntity, item: AudioListItem.ItemsPlaylistViewEntity)
        /**
         * In this class type is always "playlistpodcast" and destination is the entry's
         * firebaseDestination.
         */
        fun onPodcastSelected(type: String, destination: String, item: AudioListItem.ItemsPodcastViewEntity)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The number returned is turned back into a holder by onCreateViewHolder, so both when blocks
     * must agree on every value.
     */
    override fun getItemViewType(position: Int): Int {
        val header = items[position].header
        // Components with headers other than 0 and 2 only render ads and legal items
        if (header != 0 && header != 2) {
            // For example, a PlaylistEntity with header 1 gets 8, which onCreateViewHolder sends
            // to its else branch: the header music layout and LiveViewHolder.
            return when (items[position]) {
                is ComponentEntity.AdvertisingEntity -> 5
                is ComponentEntity.LegallistEntity -> 13
                else -> 8
            }
        }
        // With header 0 or 2 the class alone decides; VideoEntity and any class not listed share
        // 12, the video holder.
        return when (items[position]) {
            is ComponentEntity.AdvertisingEntity -> 5
            is ComponentEntity.AudioEntity2 -> 0
            is ComponentEntity.EventEntity -> 1
            is ComponentEntity.LegallistEntity -> 13
            is ComponentEntity.LosCuarentaEntity -> 7
            is ComponentEntity.NewEntity -> 2
            is ComponentEntity.PlaylistEntity -> 6
            is ComponentEntity.PodcastAudioEntity -> 4
            is ComponentEntity.PodcastEntity -> 11
            is ComponentEntity.SpecialEntity -> 3
            else -> 12
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // Playlist and Los40 sections take their type from their first entry
        val type = when (getItemViewType(position)) {
            // With a null or empty list, the holder is bound with an empty type.
            6 -> (item as? ComponentEntity.PlaylistEntity)?.listItems?.firstOrNull()?.typeItem ?: ""
            7 -> (item as? ComponentEntity.LosCuarentaEntity)?.listItems?.firstOrNull()?.typeItem ?: ""
            else -> ""
        }
        // Every view type other than 6 and 7 binds with an empty type, and only the two playlist
        // holders read it.
        holder.bind(item, position, type)
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // Each branch inflates its binding from inflater and parent; types 9 and 10 reuse the
        // layouts and holders of 6 and 7.
        return when (viewType) {
            // Type 0, from AudioEntity2, pairs the audio layout with EventsViewHolder, whose bind
            // expects AudioEntity2; type 1 below pairs the events layout with
            // AudioSectionViewHolder, which expects EventEntity.
            0 -> RecyclerAudioBinding.inflate(
                inflater, parent
            ).let { binding ->
                EventsViewHolder(binding)
            }
            1 -> RecyclerEventsBinding.inflate(
                inflater, parent
            ).let { binding ->
                AudioSectionViewHolder(
                    binding
                )
            }
            2 -> RecyclerNewsBinding.inflate(
                inflater, parent
            ).let { binding ->
                NewsViewHolder(binding)
            }
            3 -> RecyclerSpecialsBinding.inflate(
                inflater, parent
            ).let { binding ->
                SpecialViewHolder(
                    binding
                )
            }
            4 -> RecyclerPodcastAudioBinding.inflate(
                inflater, parent
            ).let { binding ->
                PodcastCarouselViewHolder(
                    binding
                )
            }
            5 -> RecyclerAdvertisingBinding.inflate(
                inflater, parent
            ).let { binding ->
                AdViewHolder(
                    binding
                )
            }
            // Playlist sections use PlaylistDualViewHolder, which passes the type string on to its
            // child adapter.
            6, 9 -> RecyclerPlaylistBinding.inflate(
                inflater, parent
            ).let { binding ->
                PlaylistDualViewHolder(
                    binding
                )
            }
            7, 10 -> RecyclerLos40Binding.inflate(
                inflater, parent
            ).let { binding ->
                PlaylistViewHolder(
                    binding
                )
            }
            11 -> RecyclerPodcastBinding.inflate(
                inflater, parent
            ).let { binding ->
                PodcastListViewHolder(
                    binding
                )
            }
            12 -> RecyclerVideoBinding.inflate(
                inflater, parent
            ).let { binding ->
                VideoViewHolder(
                    binding
                )
            }
            // LegallistEntity gets 13 whatever its header, so legal rows always land here.
            13 -> LegalItemBinding.inflate(
                inflater, parent
            ).let { binding ->
                CopyrightViewHolder(
                    binding
                )
            }
            else -> {

                // Reached by type 8 and by any other number not listed; attachToRoot is false
                // because RecyclerView adds the item view to parent itself.
                val view = inflater.inflate(
                    R.layout.recycler_header_music, parent, false)
                // The child is looked up by ID rather than through a generated binding, so a
                // missing view is caught here at creation instead of later.
                val rvHeaderMusic = ViewBindings.findChildViewById<View>(view, R.id.rvHeaderMusic) as RecyclerView?

                if(rvHeaderMusic == null){
                    // getResourceName gives the full resource name for the message, and the thrown
                    // exception aborts holder creation.
                    val missingId = view.resources.getResourceName(R.id.rvHeaderMusic)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
                // The cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                val binding = SwitchableRootBindingB(
                    1,
                    rvHeaderMusic,
                    view as ConstraintLayout)

                LiveViewHolder(binding)
            }
        }
    }

    /**
     * Base of all holders: bind receives the section entity, its adapter position and the type
     * string computed in onBindViewHolder, and the group passed up becomes itemView.
     */
    abstract class ItemViewHolder(group: ViewGroup) : RecyclerView.ViewHolder(group) {
        abstract fun bind(item: ComponentEntity, position: Int, type: String)
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class AudioSectionViewHolder(val binding: RecyclerEventsBinding) :
        ItemViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {

            // Guard repeated in every typed holder: a mismatched entity returns without touching
            // the views, so the row keeps what it showed before.
            if(item !is ComponentEntity.EventEntity)return

            // ArrayList(...) copies the entries, so later changes to the entity's list do not
            // reach the child adapter.
            binding.run {
                titleText.text = item.headerTitle
                (eventList as RecyclerView).adapter = EventsAdapter(ArrayList(item.listItems)).apply {
                    listener = this@HomeFeedAdapter
                }
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    inner class EventsViewHolder(val binding: RecyclerAudioBinding) :
        ItemViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {

            if(item !is ComponentEntity.AudioEntity2)return
            binding.run {
                headerTitle.text = item.headerTitle
                // Rebuilt on every bind, replacing the previous child adapter; it gets the whole
                // entity as well as a copy of its entries.
                recyclerView.adapter = AudioAdapter(screenName.orEmpty(), player, item, ArrayList(item.listItems)).apply {
                    listener = this@HomeFeedAdapter
                }

            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    inner class NewsViewHolder(val binding: RecyclerNewsBinding) : ItemViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if(item !is ComponentEntity.NewEntity)return
            binding.run {
                this.headerTitle.text = item.headerTitle
                recyclerView.adapter = NewsAdapter(ArrayList(item.listItems)).apply {
                    listener = this@HomeFeedAdapter
                }
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    inner class PodcastCarouselViewHolder(val binding: RecyclerPodcastAudioBinding) :
        ItemViewHolder(binding.rootView) {

        /**
         * Unlike the other holders, this one passes the entity's own list rather than a copy. The
         * cast checks only that listItems is an ArrayList at runtime, and items[position] is the
         * same entity as item.
         */
        override fun bind(item: ComponentEntity, position: Int, type: String) {

            if(item !is ComponentEntity.PodcastAudioEntity)return

            binding.run {
                headerTitle.text = item.headerTitle
                podcastAudioRecycler.adapter =
                    PodcastAudioAdapter(
                        item.listItems as ArrayList<AudioListItem.ItemsPodcastDetailViewEntity>,
                        player,
                        items[position] as ComponentEntity.PodcastAudioEntity)
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    inner class SpecialViewHolder(val binding: RecyclerSpecialsBinding) : ItemViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {

            if(item !is ComponentEntity.SpecialEntity)return
            binding.run {
                titleText.text = item.headerTitle
                // No listener is set on this child adapter; in this class "especiales" selections
                // reach ItemListener only through the section-wide onItemClick.
                specialsList.adapter = SpecialsAdapter(ArrayList(item.listItems))
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    inner class VideoViewHolder(val binding: RecyclerVideoBinding) : ItemViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {

            // Every type-12 row lands here, including classes getItemViewType does not list, and
            // for any of those that is not a VideoEntity this guard leaves the row as inflated or
            // as last bound.
            if(item !is ComponentEntity.VideoEntity)return

            binding.run {
                titleText.text = item.headerTitle
                videoList.adapter = VideoAdapter(ArrayList(item.listItems)).apply {
                    listener = this@HomeFeedAdapter
                }
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    inner class PlaylistDualViewHolder(val binding: RecyclerPlaylistBinding) : ItemViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if(item !is ComponentEntity.PlaylistEntity)return
            binding.run {
                headerTitle.text = item.headerTitle
                // type is the first entry's typeItem, or empty when the list is null or empty.
                playlistRecycler.adapter = PlaylistAdapter(
                    screenName.orEmpty(),
                    player,
                    item,
                    ArrayList(item.listItems),
                    type
                ).apply {
                    listener = this@HomeFeedAdapter
                    // Set inside apply, after the constructor has already run without it.
                    showMusicTab = true
                }
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    inner class CopyrightViewHolder(val binding: LegalItemBinding): ItemViewHolder(binding.rootView){

        override fun bind(item: ComponentEntity, position: Int, type: String) {

            // Ignores item and always shows the same fixed legal title and notice, whatever the
            // entity holds.
            binding.run {
                tvLegalTitle.text="© Ejemplo Medios, S.A."
                tvLegal.text="Ejemplo Medios, S.A. realiza una reserva expresa de las reproducciones y usos de las obras y otras prestaciones accesibles desde esta aplicación móvil a medios de lectura mecánica u otros medios que resulten adecuados a tal fin de conformidad con el artículo 67.3 del Real Decreto-ley 24/2021, de 2 de noviembre."
            }
        }

    }


    @SuppressLint("NotifyDataSetChanged")
    inner class PlaylistViewHolder(val binding: RecyclerLos40Binding) :
        ItemViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if(item !is ComponentEntity.LosCuarentaEntity)return
            binding.run {
                headerTitle.text = item.headerTitle
                // Receives the type from onBindViewHolder; the Los40 click callback below forwards
                // only "playlistlos40" and "playlistduallos40".
                recyclerView.adapter = LosCuarentaAdapter(type, ArrayList(item.listItems)).apply {
                    listener = this@HomeFeedAdapter
                }

            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class PodcastListViewHolder(val binding: RecyclerPodcastBinding) :
        ItemViewHolder(binding.rootView) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if(item !is ComponentEntity.PodcastEntity)return
            binding.run {
                headerTitle.text = item.headerTitle
                podcastRecycler.adapter =
                    PodcastAdapter(ArrayList(item.listItems), player, item).apply {
                        listener = this@HomeFeedAdapter
                    }
            }
        }
    }

    inner class LiveViewHolder(val binding: SwitchableRootBindingB) :
        ItemViewHolder(binding.rootLayout) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            binding.run {
               // The cast throws if contentView is not a RecyclerView.
               val recyclerView=contentView as RecyclerView
                // Wraps the single entity, of whatever class, in a one-element list; this holder
                // makes no class check of its own.
                recyclerView.adapter = HomeFeedAdapter2(arrayListOf(item)).apply {
                    listener = this@HomeFeedAdapter
                }
            }
        }
    }

    inner class AdViewHolder(val binding: RecyclerAdvertisingBinding) : ItemViewHolder(binding.rootView) {
        // Position whose ad this holder last loaded
        private var loadedPosition = RecyclerView.NO_POSITION
        /**
         * Checking loadedPosition keeps a rebind of the same position, for example after a notify
         * call, from requesting the ad again.
         */
        override fun bind(item: ComponentEntity, position: Int, type: String) {

            if(item !is ComponentEntity.AdvertisingEntity)return

            // The ad loads when a holder shows a position it did not show last, so a recycled ad row
            // loads its new position's ad. Replacing expandedPositions with an empty list numbers
            // the ads again from 1.
            if (loadedPosition != position) {
                // Example: ads at positions 3, 8 and 14 that bind in that order give [3, 8, 14]
                // and numbers 1, 2 and 3; a later rebind of position 8 in another holder finds it
                // already listed and requests number 2 again.
                if (!expandedPositions.contains(position)) expandedPositions = expandedPositions.plus(position)
                // The number follows the order in which ads bind, not their place in items: if
                // position 8 binds before 3, position 8 gets 1.
                AdUtils.loadRobapaginasAd(binding.adView, item.title2, expandedPositions.indexOf(position) + 1)
                loadedPosition = position
            }
        }
    }

    override fun onVideoClick(item: AudioListItem.ItemsVideoViewEntity?) {
        // A null item returns before the listener is touched.
        listener?.onItemSelected(item ?: return, "video")
    }

    override fun onItemClick(item: AudioListItem.ItemsNewsViewEntity) {
        listener?.onItemSelected(item, "noticias")
    }

    override fun onEventClick(event: AudioListItem.ItemsEventViewEntity) {
        listener?.onItemSelected(event, "eventos")
    }

    override fun onPodcastClick(item: AudioListItem.ItemsPodcastViewEntity) {
        // The destination comes from the entry's own firebaseDestination.
        listener?.onPodcastSelected("playlistpodcast", item.firebaseDestination, item)
    }

    override fun onItemClick(item: AudioListItem.ItemsLosCuarentaViewEntity, type: String) {
        // Only these two type strings are forwarded; any other type, an empty one included, drops
        // the click.
        if (type == "playlistduallos40") {
            listener?.onItemSelected(item, "playlistduallos40")
        } else if (type == "playlistlos40") {
            listener?.onItemSelected(item, "playlistlos40")
        }

    }

    override fun onPlaylistClick(item: AudioListItem.ItemsPlaylistViewEntity, type: String) {
        // Same filter as for Los40: a click with any type other than these two is dropped.
        if (type == "playlist") {
            listener?.onItemSelected(item, "playlist")
        } else if (type == "playlistdual") {
            listener?.onItemSelected(item, "playlistdual")
        }
    }

    /**
     * Play requests keep the section entity and go to onLiveItemSelected instead of
     * onItemSelected.
     */
    override fun onPlaylistPlay(component: ComponentEntity.PlaylistEntity, item: AudioListItem.ItemsPlaylistViewEntity) {
        listener?.onLiveItemSelected(component, item)
    }

    override fun onItemClick(component: ComponentEntity.AudioEntity2, item: AudioListItem.ItemsAudioViewEntity) {
        listener?.onComponentSelected(component,item)
    }

    /**
     * Handles a click on a whole section. type picks both the cast and the tag, and every entry is
     * forwarded in list order, so one click can make many listener calls; an empty list makes none
     * and an unknown type is ignored.
     */
    override fun onItemClick(item: ComponentEntity, type: String) {
        when (type) {
            "audio" -> {
                // Each cast throws ClassCastException if item is not the class its type implies,
                // for example "audio" arriving with an EventEntity.
                val audioEntity = item as ComponentEntity.AudioEntity2
                audioEntity.listItems.forEach {
                    listener?.onItemSelected(it, "audio")
                }
            }
            "eventos" -> {
                val audioEntity = item as ComponentEntity.EventEntity
                audioEntity.listItems.forEach {
                    listener?.onItemSelected(it, "eventos")
                }
            }
            "noticias" -> {
                val audioEntity = item as ComponentEntity.NewEntity
                audioEntity.listItems.forEach {
                    listener?.onItemSelected(it, "noticias")
                }
            }
            "video" -> {
                val audioEntity = item as ComponentEntity.VideoEntity
                audioEntity.listItems.forEach {
                    listener?.onItemSelected(it, "video")
                }
            }
            "especiales" -> {
                val audioEntity = item as ComponentEntity.SpecialEntity
                audioEntity.listItems.forEach {
                    listener?.onItemSelected(it, "especiales")
                }
            }
            "playlist" -> {
                val audioEntity = item as ComponentEntity.PlaylistEntity
                audioEntity.listItems.forEach {
                    listener?.onItemSelected(it, "playlist")
                }
            }
            "playlistlos40" -> {
                // "playlistlos40" and "playlistduallos40" both cast to LosCuarentaEntity and
                // differ only in the tag they forward.
                val audioEntity = item as ComponentEntity.LosCuarentaEntity
                audioEntity.listItems.forEach {
                    listener?.onItemSelected(it, "playlistlos40")
                }
            }
            "playlistduallos40" -> {
                val audioEntity = item as ComponentEntity.LosCuarentaEntity
                audioEntity.listItems.forEach {
                    listener?.onItemSelected(it, "playlistduallos40")
                }
            }
            "playlistdual" -> {
                val audioEntity = item as ComponentEntity.PlaylistEntity
                audioEntity.listItems.forEach {
                    listener?.onItemSelected(it, "playlistdual")
                }
            }
            "playlistpodcast" -> {
                // Podcast entries go to onPodcastSelected with each entry's own destination rather
                // than to onItemSelected.
                val audioEntity = item as ComponentEntity.PodcastEntity
                audioEntity.listItems.forEach {
                    listener?.onPodcastSelected("playlistpodcast", it.firebaseDestination, it)
                }
            }
        }
    }
}
