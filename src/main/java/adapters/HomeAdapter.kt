/*
 * Builds a home screen as a vertical list of sections, where each ComponentEntity becomes one row
 * that mostly holds its own horizontal RecyclerView. getItemViewType maps each entity class to a
 * number, onCreateViewHolder maps that number to a holder and binding, and onBindViewHolder passes
 * the entity, its position and a playlist type string to the holder's bind. Most binds build a
 * fresh child adapter over a copy of the entity's list and register this adapter as its click
 * listener. Clicks come back through the implemented listener interfaces and are forwarded to
 * listener with a type string. Ad rows share adPositions, which numbers ads in the order their
 * positions are first bound.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import app.ui.binding.LegalItemBinding
import app.ui.binding.RecyclerAdvertisingBinding
import app.ui.binding.RecyclerAudioBinding
import app.ui.binding.RecyclerEventsBinding
import app.ui.binding.RecyclerLos40Binding
import app.ui.binding.RecyclerNewsBinding
import app.ui.binding.RecyclerPlaylistBinding
import app.ui.binding.RecyclerPodcastBinding
import app.ui.binding.RecyclerSpecialsBinding
import app.ui.binding.RecyclerVideoBinding
import app.media2.PlayerController
import app.items.AudioListItem
import app.items.ComponentEntity

class HomeAdapter (val screenId: String?, val player: PlayerController): RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    PlaylistAdapter.PlaylistListener,
    NewsAdapter.OnNewsClickListener,
    EventsAdapter.OnEventClickListener,
    AudioAdapter.OnAudioClickListener,
    VideoAdapter.OnVideoClickListener,
    LosCuarentaAdapter.OnItemClickListener,
    PodcastAdapter.OnPodcastClickListener {

    /**
     * Read by index in getItemCount and onBindViewHolder. Assigning a new list does not itself
     * notify the RecyclerView, so a refresh has to be triggered separately.
     */
    var items = listOf<ComponentEntity>()

    /**
     * Holds ad positions in the order their ads were first bound, and an ad's number is its index
     * here plus one. All AdViewHolder instances of this adapter share it, and only
     * onDetachedFromRecyclerView resets it.
     */
    private var adPositions = listOf<Int>()

    /**
     * Host that receives forwarded clicks. While it is null, every forwarded click is dropped by
     * the safe calls.
     */
    var listener: HomeListener? = null

    companion object {
        /**
         * These match the type strings passed to onItemClick(ItemsLosCuarentaViewEntity, ...) and are
         * forwarded unchanged as the host's type.
         */
        private const val PLAYLIST = "playlistlos40"
        private const val PLAYLIST_DUAL = "playlistduallos40"
    }

    /**
     * The type string of onItemClick tells the host which kind of section the entry came from,
     * such as "noticias", "eventos", "playlist" or "playlistlos40".
     */
    interface HomeListener {
        fun onSpecialClick(item: AudioListItem.ItemsVideoViewEntity?)
        /**
         * This adapter calls it only from onPodcastClick, with sectionTag "playlistpodcast".
         */
        fun openDestination(sectionTag: String?, destination: String, item: AudioListItem.ItemsPodcastViewEntity?)
        fun onItemClick(item: AudioListItem, type: String)
        /**
         * Unlike onItemClick, it receives the carousel's whole component along with the tapped
         * entry.
         */
        fun onCarouselItemClick(component: ComponentEntity.AudioEntity2, item: AudioListItem.ItemsAudioViewEntity?)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each entity class gets a distinct number that onCreateViewHolder maps back to a holder
     * accepting that class. Example: a PodcastEntity gives PODCAST_VIEW, 12, which creates
     * NewsSectionViewHolder, whose bind accepts PodcastEntity. Any unlisted class gets 9 and falls
     * to the else branch, a ProgramsSectionViewHolder that fills its views only for a VideoEntity.
     */
    override fun getItemViewType(position: Int) = when(items[position]) {
        is ComponentEntity.AudioEntity2 -> 0
        is ComponentEntity.EventEntity -> 1
        is ComponentEntity.NewEntity -> 2
        is ComponentEntity.PlaylistEntity -> BaseViewHolder.PLAYLIST_VIEW
        is ComponentEntity.SpecialEntity -> 3
        is ComponentEntity.PodcastEntity -> BaseViewHolder.PODCAST_VIEW
        is ComponentEntity.LegallistEntity -> BaseViewHolder.COPYRIGHT_VIEW
        is ComponentEntity.LosCuarentaEntity -> BaseViewHolder.PLAYLIST_DUAL
        is ComponentEntity.AdvertisingEntity -> BaseViewHolder.MAGAZINE_VIEW_TYPE
        else -> 9
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            // Type 1 pairs events with Los40SectionViewHolder, type 2 pairs news with
            // PodcastSectionViewHolder, and type 12 pairs podcasts with NewsSectionViewHolder.
            // Each bind checks for its own entity class.
            0 -> CarouselViewHolder(RecyclerAudioBinding.inflate(inflater, parent))
            1 -> Los40SectionViewHolder(RecyclerEventsBinding.inflate(inflater, parent))
            2 -> PodcastSectionViewHolder(RecyclerNewsBinding.inflate(inflater, parent))
            3 -> SpecialsSectionViewHolder(RecyclerSpecialsBinding.inflate(inflater, parent))
            6 -> PlaylistSectionViewHolder(RecyclerPlaylistBinding.inflate(inflater, parent))
            7 -> DualPlaylistSectionViewHolder(RecyclerLos40Binding.inflate(inflater, parent))
            8 -> AdViewHolder(RecyclerAdvertisingBinding.inflate(inflater, parent))
            12 -> NewsSectionViewHolder(RecyclerPodcastBinding.inflate(inflater, parent))
            13 -> CopyrightViewHolder(LegalItemBinding.inflate(inflater, parent))
            else -> ProgramsSectionViewHolder(RecyclerVideoBinding.inflate(inflater, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder extends BaseViewHolder, so this cast holds for
        // all view types.
        val viewHolder = holder as BaseViewHolder
        val item = items[position]
        val viewType = getItemViewType(position)
        var type = ""
        when(viewType) {
            BaseViewHolder.PLAYLIST_VIEW -> {
                // The playlist type comes from its first entry; without one it binds with ""
                type = (item as? ComponentEntity.PlaylistEntity)?.listItems?.firstOrNull()?.typeItem ?: ""
            }
            // This follows the same rule as the single playlist. An empty list binds with "", so a
            // recycled holder does not keep what it last showed.
            BaseViewHolder.PLAYLIST_DUAL -> {
                type = (item as? ComponentEntity.LosCuarentaEntity)?.listItems?.firstOrNull()?.typeItem ?: ""
            }
            // These view types need no type string and bind with "". Together with the two
            // playlist branches they cover every value getItemViewType returns, so the else return
            // is not reached for the entity classes mapped there.
            BaseViewHolder.defaultViewType, 1, 2, 3, BaseViewHolder.MAGAZINE_VIEW_TYPE, 9,
            BaseViewHolder.PODCAST_VIEW, BaseViewHolder.COPYRIGHT_VIEW -> {
            }
            else -> return
        }
        viewHolder.bind(item, position, type)
    }

    // Viewholders
    abstract class BaseViewHolder(root: View): RecyclerView.ViewHolder(root) {
        /**
         * These values must stay distinct from the literals 1, 2, 3 and 9 used next to them in
         * getItemViewType.
         */
        companion object {
            const val defaultViewType = 0
            const val PLAYLIST_VIEW = 6
            const val PODCAST_VIEW = 12
            const val PLAYLIST_DUAL = 7
            const val COPYRIGHT_VIEW = 13
            const val MAGAZINE_VIEW_TYPE = 8
        }
        abstract fun bind(item: ComponentEntity, position: Int, type: String)
    }

    /**
     * As an inner class, it reads screenId and player from the enclosing adapter and registers
     * that adapter as the child's listener.
     */
    inner class CarouselViewHolder(val binding: RecyclerAudioBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if (item is ComponentEntity.AudioEntity2) {
                binding.headerTitle.text = item.headerTitle
                // A null screenId becomes an empty fragment name. The list is copied into a new
                // ArrayList, so the child adapter holds its own list.
                val adapter = AudioAdapter(fragmentName = screenId.orEmpty(), player = player, component = item, items = ArrayList(item.listItems))
                adapter.listener = this@HomeAdapter
                binding.recyclerView.adapter = adapter
            }
        }
    }

    inner class Los40SectionViewHolder(val binding: RecyclerEventsBinding): BaseViewHolder(binding.root) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if (item is ComponentEntity.EventEntity) {
                binding.titleText.text = item.headerTitle
                // Each bind replaces the child adapter rather than updating the previous one, so a
                // recycled row always starts from a new adapter.
                val adapter = EventsAdapter(events = ArrayList(item.listItems))
                adapter.listener = this@HomeAdapter
                (binding.eventList as RecyclerView).adapter = adapter
            }
        }
    }

    inner class PlaylistSectionViewHolder(val binding: RecyclerPlaylistBinding): BaseViewHolder(binding.root) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if (item is ComponentEntity.PlaylistEntity) {
                binding.headerTitle.text = item.headerTitle
                // sectionType carries the type computed in onBindViewHolder, or "" when the
                // playlist has no entries.
                val adapter = PlaylistAdapter(fragmentName = screenId.orEmpty(), player = player, component = item, items = ArrayList(item.listItems), sectionType = type)
                adapter.listener = this@HomeAdapter
                binding.playlistRecycler.adapter = adapter
            }
        }
    }

    inner class PodcastSectionViewHolder(val binding: RecyclerNewsBinding): BaseViewHolder(binding.root) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if (item is ComponentEntity.NewEntity) {
                binding.headerTitle.text = item.headerTitle
                val adapter = NewsAdapter(items = ArrayList(item.listItems))
                adapter.listener = this@HomeAdapter
                binding.recyclerView.adapter = adapter
            }
        }
    }

    inner class NewsSectionViewHolder(val binding: RecyclerPodcastBinding): BaseViewHolder(binding.root) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if (item is ComponentEntity.PodcastEntity) {
                binding.headerTitle.text = item.headerTitle
                // Podcast clicks return through onPodcastClick, which opens a destination instead
                // of calling onItemClick.
                val adapter = PodcastAdapter(items = ArrayList(item.listItems), player = player, component =  item)
                adapter.listener = this@HomeAdapter
                binding.podcastRecycler.adapter = adapter
            }
        }
    }

    inner class ProgramsSectionViewHolder(val binding: RecyclerVideoBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if (item is ComponentEntity.VideoEntity) {
                binding.titleText.text = item.headerTitle
                // Video clicks return through onVideoClick and reach the host as onSpecialClick.
                val adapter = VideoAdapter(items = ArrayList(item.listItems))
                adapter.listener = this@HomeAdapter
                binding.videoList.adapter = adapter
            }
        }
    }

    inner class SpecialsSectionViewHolder(val binding: RecyclerSpecialsBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if (item is ComponentEntity.SpecialEntity) {
                binding.titleText.text = item.headerTitle
                // No listener is set here, so clicks on specials are not routed through this
                // adapter.
                binding.specialsList.adapter =
                    SpecialsAdapter(items = ArrayList(item.listItems))
            }
        }
    }

    inner class DualPlaylistSectionViewHolder(val binding: RecyclerLos40Binding): BaseViewHolder(binding.root) {
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if (item is ComponentEntity.LosCuarentaEntity) {
                binding.headerTitle.text = item.headerTitle
                // The type from the first entry goes to LosCuarentaAdapter. onItemClick forwards a
                // click only when the type it receives is PLAYLIST or PLAYLIST_DUAL.
                val adapter = LosCuarentaAdapter(type, items = ArrayList(item.listItems))
                adapter.listener = this@HomeAdapter
                binding.recyclerView.adapter = adapter
            }
        }
    }

    inner class CopyrightViewHolder(val binding: LegalItemBinding): BaseViewHolder(binding.root) {
        /**
         * Ignores the item and position and always shows the same fixed legal title and text.
         */
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            val messageTitle = "© Ejemplo Medios, S.A."
            binding.tvLegalTitle.text = messageTitle
            binding.tvLegal.text = "Ejemplo Medios, S.A." +
                    " realiza una reserva expresa de las reproducciones y usos de las obras y otras" +
                    " prestaciones accesibles desde esta aplicación móvil a medios de lectura mecánica u otros medios que resulten adecuados a tal fin de conformidad" +
                    " con el artículo 67.3 del Real Decreto-ley 24/2021, de 2 de noviembre."
        }
    }

    inner class AdViewHolder(val binding: RecyclerAdvertisingBinding) : BaseViewHolder(binding.root) {
        // Position whose ad this holder last loaded
        private var loadedPosition = RecyclerView.NO_POSITION
        override fun bind(item: ComponentEntity, position: Int, type: String) {
            if (item is ComponentEntity.AdvertisingEntity) {
                // Each ad position keeps the number of its first load; a holder loads when it shows a new position
                if (loadedPosition != position) {
                    // Example: ads bound at positions 4 and then 10 get numbers 1 and 2. Binding
                    // position 4 again in the same holder loads nothing, so the view keeps its content.
                    if (!adPositions.contains(position)) {
                        // Appending leaves earlier indices unchanged, so numbers already given out
                        // stay stable.
                        adPositions = adPositions + position
                    }
                    AdUtils.loadRobapaginasAd(
                        binding.adView,
                        item.title2,
                        adPositions.indexOf(position) + 1
                    )
                    // Positions are not cleared when items changes, so a position keeps its first
                    // number.
                    loadedPosition = position
                }
            }
        }
    }

    //Events
    override fun onPlaylistClick(item: AudioListItem.ItemsPlaylistViewEntity, type: String) {
        // Only "playlist" (a chart of "audio" songs too) and "playlistdual" are forwarded; any other type is ignored.
        if (type == "playlist" || type == "audio") {
            listener?.onItemClick(item, "playlist")
        }
        if (type == "playlistdual") {
            listener?.onItemClick(item, "playlistdual")
        }
    }

    override fun onPlaylistPlay(component: ComponentEntity.PlaylistEntity, item: AudioListItem.ItemsPlaylistViewEntity) {

    }

    /**
     * News entries reach the host as onItemClick with type "noticias", and events with "eventos"
     * below.
     */
    override fun onItemClick(item: AudioListItem.ItemsNewsViewEntity) {
        listener?.onItemClick(item, "noticias")
    }

    override fun onEventClick(item: AudioListItem.ItemsEventViewEntity) {
        listener?.onItemClick(item, "eventos")
    }

    override fun onPodcastClick(item: AudioListItem.ItemsPodcastViewEntity) {
        listener?.openDestination("playlistpodcast", item.firebaseDestination, item)
    }

    override fun onItemClick(
        component: ComponentEntity.AudioEntity2,
        item: AudioListItem.ItemsAudioViewEntity
    ) {
        listener?.onCarouselItemClick(component, item)
    }

    /**
     * Any other type is dropped, including the "" bound when the first entry has no type.
     */
    override fun onItemClick(item: AudioListItem.ItemsLosCuarentaViewEntity, type: String) {
        if (type == PLAYLIST) {
            listener?.onItemClick(item, "playlistlos40")
        }
        if (type == PLAYLIST_DUAL) {
            listener?.onItemClick(item, "playlistduallos40")
        }
    }

    /**
     * The item may be null and is passed on as it is.
     */
    override fun onVideoClick(item: AudioListItem.ItemsVideoViewEntity?) {
        listener?.onSpecialClick(item)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clearing restarts ad numbering at 1 once the adapter is attached again.
        adPositions = listOf()
    }
}
