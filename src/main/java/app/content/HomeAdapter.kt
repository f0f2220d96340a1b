/*
 * Shows a home feed of ComponentEntity rows in a RecyclerView, choosing each row's layout from the
 * entity's subtype and its header value, and filling most rows with a nested child adapter.
 * getItemViewType turns an entity into an integer view type, onCreateViewHolder turns that integer
 * into a holder class, and onBindViewHolder passes the entity and a typeItem string to that
 * holder's bind. Holders that build child adapters register this adapter as the child's listener,
 * so clicks inside nested lists come back to the callback methods at the bottom and are forwarded
 * to the HomeListener with a section type string. Advertising rows share adImpressionPositions, so
 * ad requests are numbered in the order their positions are first shown.
 */
package app.content

import androidx.viewbinding.ViewBindings
import android.view.View
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import app.imageloader.ImageUtils
import app.items.AudioListItem as AudioItemEntity
import app.items.ComponentEntity
import app.media2.PlayerController
import app.ui.binding.SwitchableRootBindingB as BaseRecyclerCustomBinding
import app.ui.binding.SwitchableRootBindingB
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
 * The player is handed to the audio, podcast, podcast-audio and playlist child adapters, and title
 * goes to the audio and playlist ones. The context parameter is not stored.
 */
class HomeAdapter(
    private val title: String,
    context: Context?,
    private val player: PlayerController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    PlaylistAdapter.PlaylistListener,
    NewsAdapter.OnNewsClickListener,
    EventsAdapter.OnEventClickListener,
    AudioAdapter.OnAudioClickListener,
    VideoAdapter.OnVideoClickListener,
    LosCuarentaAdapter.OnItemClickListener,
    PodcastAdapter.OnPodcastClickListener,
    ContentAdapter.OnItemSelectedListener,
    PodcastAudioAdapter.OnItemSelectedListener {

    /**
     * Callbacks leave the adapter through this interface. onItemClick receives an entry plus the
     * section's type string, and onTrack receives a section name and an entry's
     * firebaseDestination. The podcast argument of onTrack is non-null only on the
     * "playlistpodcast" paths.
     */
    interface HomeListener {
        fun onItemClick(item: AudioItemEntity, type: String)
        fun onTrack(type: String, destination: String, item: AudioItemEntity.ItemsPodcastViewEntity?)
        fun onShowSelected(item: AudioItemEntity.ItemsVideoViewEntity?)
    }

    /**
     * All counting and binding read this list directly, so assigning a new list does not refresh
     * rows by itself.
     */
    var items: List<ComponentEntity> = emptyList()
    var listener: HomeListener? = null
    /**
     * Positions in the order their ad was first requested. A position's index plus one is the
     * number sent with its ad request. The list is public and shared by every AdViewHolder of this
     * adapter.
     */
    var adImpressionPositions: List<Int> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A header of 0 selects the full mapping below. Any other header sends every row to the
        // nested layout (8) except podcast-audio, legal and advertising rows.
        if (items[position].header == 0) {
            if (items[position] !is ComponentEntity.AdvertisingEntity)
                return when (items[position]) {
                    is ComponentEntity.AudioEntity2 -> {
                        0
                    }
                    is ComponentEntity.VideoEntity -> {
                        // Both results reach the same holder: 5 and 10 fall to the else branch of
                        // onCreateViewHolder. For example, a VideoEntity with type "podcast" gets
                        // 10 and still binds as a video row.
                        val entity = items[position] as? ComponentEntity.VideoEntity
                        if (entity?.type == "video") {
                            5
                        } else {
                            10
                        }
                    }
                    is ComponentEntity.EventEntity -> {
                        8
                    }
                    is ComponentEntity.SpecialEntity -> {
                        3
                    }
                    is ComponentEntity.NewEntity -> {
                        2
                    }
                    is ComponentEntity.PodcastAudioEntity -> {
                        4
                    }
                    is ComponentEntity.PlaylistEntity -> {
                        6
                    }
                    is ComponentEntity.PodcastEntity -> {
                        9
                    }
                    is ComponentEntity.LegallistEntity -> {
                        14
                    }
                    else -> {
                        // Any other entity, including LosCuarentaEntity, gets 7.
                        // PlaylistsViewHolder then binds only LosCuarentaEntity and returns early
                        // for anything else, leaving that row's views unset.
                        7
                    }
                }
            else {
                return 13
            }
        } else {
            if (items[position] !is ComponentEntity.AdvertisingEntity) {
                return when (items[position]) {
                    is ComponentEntity.PodcastAudioEntity -> {
                        4
                    }
                    is ComponentEntity.LegallistEntity -> {
                        14
                    }
                    else -> {
                        // With a non-zero header, events, news, audio and the rest all become 8.
                        // They are rendered through ContentAdapter inside NestedViewHolder instead
                        // of their own holders.
                        8
                    }
                }
            } else{
                return 13
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Every holder below extends BaseViewHolder, which onBindViewHolder relies on when it
        // casts. Each binding is inflated with the RecyclerView as parent.
        return when (viewType) {
            0 -> {
                CarouselViewHolder(
                    RecyclerAudioBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent
                    )
                )
            }
            1 -> {
                NewsViewHolder(
                    RecyclerEventsBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent
                    )
                )
            }
            2 -> {
                RowViewHolder(
                    RecyclerNewsBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent
                    )
                )
            }
            3 -> {
                GridViewHolder(
                    RecyclerSpecialsBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent
                    )
                )
            }
            4 -> {
                BannerViewHolder(RecyclerPodcastAudioBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            6 -> {
                PlaylistViewHolder(RecyclerPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            7 -> {
                PlaylistsViewHolder(RecyclerLos40Binding.inflate(LayoutInflater.from(parent.context), parent))
            }
            8 -> {
                // This layout is inflated by hand rather than through a generated binding. The
                // child RecyclerView is looked up by ID, and it is an error if it is missing.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_header_podcast, parent, false)
                // If the layout lacks rvHeaderPodcast, this throws at creation time with the
                // resource name in the message, rather than failing later in bind.
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.rvHeaderPodcast) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.rvHeaderPodcast)
                    )
                // The layout's root must be a ConstraintLayout, or this cast throws.
                NestedViewHolder(SwitchableRootBindingB(0, recyclerView, view as ConstraintLayout))
            }
             9 -> {
                 ShowViewHolder(RecyclerPodcastBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            13 -> {
                AdViewHolder(RecyclerAdvertisingBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            14 -> {
                CopyrightViewHolder(LegalItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            else -> {
                // This branch covers view types 5 and 10 from VideoEntity rows, and any other
                // unmatched value.
                PodcastViewHolder(RecyclerVideoBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is unchecked. It holds because every holder created above extends
        // BaseViewHolder.
        val holderBase = (holder as BaseViewHolder)
        val item = items[position]

        // The view type is computed again from the item so that only playlist (6) and LosCuarenta
        // (7) rows get a non-empty typeItem.
        val type = getItemViewType(position)
        @Suppress("MoveVariableDeclarationIntoWhen")
        when (type) {
            6 -> {
                val playlistEntity = item as? ComponentEntity.PlaylistEntity
                // Playlist rows take the typeItem of their first entry; an empty list or a null
                // typeItem binds with "".
                val listType =
                    playlistEntity?.listItems?.getOrNull(0)?.typeItem ?: ""
                holderBase.bind(item, position, typeItem = listType)
                return
            }
            7 -> {
                val lOs40Entity = item as? ComponentEntity.LosCuarentaEntity
                // Same rule for LosCuarenta rows: the first entry's typeItem is what
                // LosCuarentaAdapter receives, and without it the row binds with "".
                val listLosType =
                    lOs40Entity?.listItems?.getOrNull(0)?.typeItem ?: ""
                holderBase.bind(item, position, listLosType)
                return
            }
        }

        // Every other row type ignores typeItem and receives an empty string.
        holderBase.bind(item, position, "")
    }

    /**
     * ContentAdapter calls this from inside NestedViewHolder rows. Each branch casts the item with
     * a plain as, so an entity that does not match its type string throws ClassCastException. An
     * unknown type string does nothing. Each branch fires one callback for every entry in the
     * list, so a list of three entries produces three calls, and an empty list produces none.
     */
    override fun onItemSelected(item: ComponentEntity, type: String) {
        when (type) {
            "eventos" -> {
                for (eventos in (item as ComponentEntity.EventEntity).listItems) {
                    listener?.onTrack("eventos", eventos.firebaseDestination, null)
                }
            }
            "especiales" -> {
                for (especiales in (item as ComponentEntity.SpecialEntity).listItems) {
                    listener?.onTrack("especiales", especiales.firebaseDestination, null)
                }
            }
            "audio" -> {
                for (audio in (item as ComponentEntity.AudioEntity2).listItems) {
                    listener?.onTrack("audio", audio.firebaseDestination, null)
                }
            }
            "playlistdual" -> {
                // The playlist-style types are reported through onItemClick with the entry itself.
                // The other sections go through onTrack with the entry's destination.
                for (dual in (item as ComponentEntity.PlaylistEntity).listItems) {
                    listener?.onItemClick(dual, "playlistdual")
                }
            }
            "playlistduallos40" -> {
                for (duallos in (item as ComponentEntity.PlaylistEntity).listItems) {
                    listener?.onItemClick(duallos, "playlistduallos40")
                }
            }
            "playlistlos40" -> {
                for (los40 in (item as ComponentEntity.LosCuarentaEntity).listItems) {
                    listener?.onTrack("playlistlos40", los40.firebaseDestination, null)
                }
            }
            "playlistpodcast" -> {
                // This is the only branch here that passes the entry as onTrack's third argument.
                for (podcast in (item as ComponentEntity.PodcastEntity).listItems) {
                    listener?.onTrack("playlistpodcast", podcast.firebaseDestination, podcast)
                }
            }
            "noticias" -> {
                for (noticias in (item as ComponentEntity.NewEntity).listItems) {
                    listener?.onTrack("noticias", noticias.firebaseDestination, null)
                }
            }
            "playlist" -> {
                for (playlist in (item as ComponentEntity.PlaylistEntity).listItems) {
                    listener?.onItemClick(playlist, "playlist")
                }
            }
        }
    }

    /**
     * Selections arriving from PodcastAudioAdapter produce no callback.
     */
    override fun onItemSelected(
        item: ComponentEntity.PodcastAudioEntity,
        itemPodcastAudio: AudioItemEntity.ItemsPodcastDetailViewEntity
    ) {
    }


    /**
     * The whole entity is wrapped in a one-element list for ContentAdapter, which calls back into
     * the list-based onItemSelected above.
     */
    inner class NestedViewHolder(private val binding: SwitchableRootBindingB) :
        BaseViewHolder(binding.root as ConstraintLayout) {
        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            (binding.contentView as RecyclerView).adapter =
                ContentAdapter(arrayListOf(item)).apply {
                    listener = this@HomeAdapter
                }
        }
    }

    inner class NewsViewHolder(private val binding: RecyclerEventsBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            // The safe cast makes a mismatched entity return without touching the views. In that
            // case the holder keeps whatever the previous bind set.
            val entity = item as? ComponentEntity.EventEntity?: return

            binding.titleText.text = entity.headerTitle

            (binding.eventList as RecyclerView).adapter =
                EventsAdapter(ArrayList(entity.listItems)).apply {
                    listener = this@HomeAdapter
                }
        }
    }

    inner class RowViewHolder(val binding: RecyclerNewsBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            val entity = item as? ComponentEntity.NewEntity?: return

            binding.headerTitle.text = entity.headerTitle

            // The entries are copied into a fresh ArrayList for the child adapter. News clicks
            // return through onItemClick(ItemsNewsViewEntity).
            binding.recyclerView.adapter = NewsAdapter(ArrayList(entity.listItems)).apply {
                listener = this@HomeAdapter
            }
        }
    }

    inner class CarouselViewHolder(val binding: RecyclerAudioBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            val entity = item as? ComponentEntity.AudioEntity2 ?: return

            binding.headerTitle.text = entity.headerTitle

            binding.recyclerView.adapter =
                AudioAdapter(title.orEmpty(), player, entity, ArrayList(entity.listItems)).apply {
                    listener = this@HomeAdapter
                }
        }
    }

    /**
     * Podcast ViewHolder
     *
     */
    inner class PodcastViewHolder(private val binding: RecyclerVideoBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            val entity = item as? ComponentEntity.VideoEntity?: return

            binding.titleText.text = entity.headerTitle

            binding.videoList.adapter = VideoAdapter(ArrayList(entity.listItems)).apply {
                listener = this@HomeAdapter
            }
        }
    }

    /**
     * Show ViewHolder
     *
     */
    inner class ShowViewHolder(val binding: RecyclerPodcastBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            val entity = item as? ComponentEntity.PodcastEntity?: return

            binding.headerTitle.text = entity.headerTitle

            // The adapter is given both the entries and the full entity, and its selected flag is
            // set to true before it is attached.
            binding.podcastRecycler.adapter =
                PodcastAdapter(ArrayList(entity.listItems), player, item).apply {
                    listener = this@HomeAdapter
                    selected = true
                }
        }

    }

     inner class AdViewHolder(val binding: RecyclerAdvertisingBinding) :
         BaseViewHolder(binding.root) {
        // Position whose ad this holder last loaded
        private var loadedPosition = RecyclerView.NO_POSITION

        override fun bind(item: ComponentEntity, position: Int, typeItem: String){
            if (item !is ComponentEntity.AdvertisingEntity) return

            // A holder requests an ad when it shows a position it did not show last; each position
            // keeps the number of its first request. Positions are tracked, not items, so
            // inserting rows above an ad changes which number a row gets.
            if(loadedPosition != position){
                // The contains check keeps each position in the list once, so indexOf returns the
                // order of the first request. For example, if ads at 3 and then 9 are first shown,
                // the list is [3, 9]. A later request for 9 sends 2, and a later request for 3
                // sends 1.
                if (!adImpressionPositions.contains(position)) adImpressionPositions = adImpressionPositions + position
                AdUtils.loadRobapaginasAd(
                    binding.adView,
                    "/0000000/example_app/android/example/podcast",
                    adImpressionPositions.indexOf(position) + 1
                )
                // Recording the position stops a rebind of the same position from loading the ad
                // again.
                loadedPosition = position
            }
        }
    }

    /**
     * Grid ViewHolder
     *
     */
    inner class GridViewHolder(val binding: RecyclerSpecialsBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            val entity = item as? ComponentEntity.SpecialEntity ?: return
            binding.titleText.text = entity.headerTitle
            // Unlike its siblings, this child adapter gets no listener, so clicks on special
            // entries do not reach this class.
            binding.specialsList.adapter  = SpecialsAdapter(ArrayList(entity.listItems))
        }
    }

    /**
     * Banner ViewHolder
     */
    inner class BannerViewHolder(val binding: RecyclerPodcastAudioBinding) :
        BaseViewHolder(binding.root) {

        /**
         * Podcast-audio rows come here whether or not their header is 0.
         */
        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            val entity = item as? ComponentEntity.PodcastAudioEntity ?: return
            binding.headerTitle.text = entity.headerTitle
            binding.podcastAudioRecycler.adapter =
                PodcastAudioAdapter(ArrayList(entity.listItems), player, entity).apply {
                    listener = this@HomeAdapter
                }

        }

    }

    /**
     * Playlist ViewHolder
     *
     */
    inner class PlaylistViewHolder(val binding: RecyclerPlaylistBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            val entity = item as? ComponentEntity.PlaylistEntity ?: return

            binding.headerTitle.text = entity.headerTitle

            // typeItem is the first entry's typeItem, worked out in onBindViewHolder. It lets
            // PlaylistAdapter report clicks as "playlist", "playlistdual" or "playlistduallos40".
            binding.playlistRecycler.adapter =
                PlaylistAdapter(title.orEmpty(), player, entity, ArrayList(entity.listItems), typeItem)
                    .apply {
                        listener = this@HomeAdapter
                    }
        }
    }

    inner class PlaylistsViewHolder(val binding: RecyclerLos40Binding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            val entity = item as? ComponentEntity.LosCuarentaEntity ?: return

            binding.headerTitle.text = entity.headerTitle

            binding.recyclerView.adapter =
                LosCuarentaAdapter(typeItem, ArrayList(entity.listItems)).apply {
                    listener = this@HomeAdapter
                }
        }
    }

    inner class CopyrightViewHolder(val binding: LegalItemBinding) :
        BaseViewHolder(binding.root as LinearLayout) {
        /**
         * The item is ignored and the same fixed legal text is written on every bind. The
         * binding's root must be a LinearLayout for the constructor cast.
         */
        override fun bind(item: ComponentEntity, position: Int, typeItem: String) {
            (binding.tvLegalTitle as AppCompatTextView).text = "© Ejemplo Media Group"
            (binding.tvLegal as AppCompatTextView).text =
                "Ejemplo Media Group realiza una reserva expresa " +
                        "de las reproducciones y usos de las obras y otras prestaciones accesibles " +
                        "desde esta aplicación móvil a medios de lectura mecánica u otros medios " +
                        "que resulten adecuados a tal fin de conformidad con el artículo 67.3 del" +
                        " Real Decreto-ley 24/2021, de 2 de noviembre."
        }

    }

    /**
     * bind receives the adapter position and the typeItem chosen in onBindViewHolder. Only the
     * playlist and LosCuarenta holders use typeItem, and only AdViewHolder uses the position.
     */
    abstract class BaseViewHolder(group: View) : RecyclerView.ViewHolder(group) {
        abstract fun bind(item: ComponentEntity, position: Int, typeItem: String)

        companion object {
            const val NO_TYPE = 0
        }
    }

    override fun onPlaylistPlay(
        component: ComponentEntity.PlaylistEntity,
        item: AudioItemEntity.ItemsPlaylistViewEntity
    ) {
    }

    override fun onItemClick(
        component: ComponentEntity.AudioEntity2,
        item: AudioItemEntity.ItemsAudioViewEntity
    ) {
        // An audio click is reported as tracking only, using the entry's destination; the
        // component argument is not used.
        listener?.onTrack("audio", item.firebaseDestination, null)
    }

    /**
     * Only these three type strings are forwarded. A click with any other type is dropped.
     */
    override fun onPlaylistClick(item: AudioItemEntity.ItemsPlaylistViewEntity, type: String) {
        when (type) {
            "playlist" -> {
                listener?.onItemClick(item, "playlist")
            }
            "playlistdual" -> {
                listener?.onItemClick(item, "playlistdual")
            }
            "playlistduallos40" -> {
                listener?.onItemClick(item, "playlistduallos40")
            }
        }
    }

    /**
     * Only "playlistduallos40" and "playlistlos40" reach the listener. Other types are ignored.
     */
    override fun onItemClick(item: AudioItemEntity.ItemsLosCuarentaViewEntity, type: String) {
        when (type) {
            "playlistduallos40" -> {
                listener?.onItemClick(item, "playlistduallos40")
            }
            "playlistlos40" -> {
                listener?.onItemClick(item, "playlistlos40")
            }
        }
    }


    override fun onPodcastClick(item: AudioItemEntity.ItemsPodcastViewEntity) {
        // Podcast clicks pass the entry itself so the listener receives it along with its
        // destination.
        listener?.onTrack("playlistpodcast", item.firebaseDestination, item)
    }



    /**
     * A null entry is passed on unchanged; no check is made here.
     */
    override fun onVideoClick(item: AudioItemEntity.ItemsVideoViewEntity?) {
        listener?.onShowSelected(item)
    }

    /**
     * Event clicks from EventsAdapter are reported through onItemClick under "eventos", unlike
     * event selections from ContentAdapter, which go to onTrack.
     */
    override fun onEventClick(item: AudioItemEntity.ItemsEventViewEntity) {
        listener?.onItemClick(item, "eventos")
    }

    /**
     * News clicks are forwarded as "noticias" through onItemClick. News selections from
     * ContentAdapter use onTrack instead.
     */
    override fun onItemClick(item: AudioItemEntity.ItemsNewsViewEntity) {
        listener?.onItemClick(item, "noticias")
    }
}
