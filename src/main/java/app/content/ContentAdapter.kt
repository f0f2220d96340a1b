/*
 * Shows ComponentEntity headers in a RecyclerView, with one layout per entity kind, and reports
 * taps to an optional listener. getItemViewType maps each entity's class to a number,
 * onCreateViewHolder maps that number to a holder, and onBindViewHolder passes the entity to that
 * holder's bindItem. Each holder fills its views only when header is 1. It then attaches a click
 * listener that carries this adapter and the entity, and that listener reads listener at tap time.
 */
package app.content

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import adapters.ActionClickListener
import adapters.PreferenceClickListener
import adapters.ItemClickListener as TypedClickListener
import app.items.ComponentEntity
import app.ui.binding.EventHeaderBinding
import app.ui.binding.HeaderAudioBinding
import app.ui.binding.HeaderNewsBinding
import app.ui.binding.HeaderPlaylistBinding
import app.ui.binding.HeaderPodcastBinding
import app.ui.binding.HeaderSpecialBinding
import app.ui.binding.HeaderVideoBinding
import app.ui.binding.LosCuarentaHeaderBinding
import app.ui.callbacks.ClickHandler
import coil.load
import com.prisaradio.replicapp.loscuarenta.R

/**
 * items is read by index on each bind and each type lookup, and getItemCount follows its size.
 */
class ContentAdapter(val items: ArrayList<ComponentEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type label is fixed by the click listener class, for example "eventos" from
     * GenericClickListener or "noticias" from MultiClickListener.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(itemSelected: ComponentEntity, type: String)
    }

    /**
     * While this is null, taps routed through the shown click listeners do nothing; it can be set
     * after binding because it is read only when a tap happens.
     */
    var listener: OnItemSelectedListener? = null

    /**
     * onBindViewHolder casts every holder to this class, which holds because onCreateViewHolder
     * returns only its subclasses.
     */
    sealed class ContentViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Used as the mode number for click listeners, where 0 selects the branch that calls
             * onItemSelected on ContentAdapter.
             */
            const val zeroIndex = 0
        }

        /**
         * type is the first entry's typeItem for view type 6 and an empty string otherwise; only
         * PlaylistHolder uses it.
         */
        abstract fun bindItem(item: ComponentEntity, position: Int, type: String)
        fun loadBackground(): Drawable? {
            return ResourcesCompat.getDrawable(itemView.resources, R.drawable.top_black_background, null)
        }
    }

    inner class AudioHolder(
        val binding: HeaderAudioBinding,
    ) : ContentViewHolder(binding.rootView) {
        /**
         * Other entity kinds return early, and nothing is bound unless header is 1, so such rows
         * keep what their views already show.
         */
        override fun bindItem(item: ComponentEntity, position: Int, type: String) {
            val audioBinding = binding
            val itemAudio = item as? ComponentEntity.AudioEntity2 ?: return
            if(itemAudio.header == 1) {
                audioBinding.audioTitle.text = itemView.resources.getString(R.string.tab_menu_podcast)
                audioBinding.principalLayout.background = loadBackground()
                // Each entry overwrites the same views, so the row shows the last entry; with
                // entries A then B, B's title and image remain. An empty list sets only the title
                // and background and attaches no click listener.
                itemAudio.listItems.forEach{
                    audioBinding.headerTitle.text = it.titlePrincipal
                    audioBinding.artistImage.load(it.urlImg)
                    // Kind 0 makes ItemClickListener report the whole entity, not the entry, as
                    // "audio".
                    audioBinding.itemHeaderLayout.setOnClickListener(ItemClickListener(this@ContentAdapter, item, zeroIndex))
                }
            }
        }
    }

    inner class EventHolder(
        val binding: EventHeaderBinding,
    ) : ContentViewHolder(binding.rootView) {
        /**
         * Same pattern for EventEntity: the last entry of listItems supplies the title, date,
         * place and image.
         */
        override fun bindItem(item: ComponentEntity, position: Int, type: String) {
            val evenList = item as? ComponentEntity.EventEntity ?: return
            if(evenList.header == 1) {
                binding.clPrincipalEvent.background = loadBackground()
                binding.tvTitleEvent.text = itemView.resources.getString(R.string.tab_menu_podcast)
                evenList.listItems.forEach {
                    binding.tvEventsTitle.text = it.titlePrincipal
                    binding.tvEventDate.text = it.date
                    binding.tvEventPlace.text = it.place
                    binding.ivArtist.load(it.urlImg)
                    // Type 0 reports the whole entity as "eventos".
                    binding.clItemHeaderMusicEvent.setOnClickListener(GenericClickListener(zeroIndex, this@ContentAdapter, item))
                }
            }
        }
    }

    inner class SpecialHolder(
        val binding: HeaderSpecialBinding,
    ) : ContentViewHolder(binding.rootView) {
        override fun bindItem(item: ComponentEntity, position: Int, type: String) {
            val specialEntity = item as? ComponentEntity.SpecialEntity ?: return
            if(specialEntity.header == 1) {
                binding.principalContainer.background = loadBackground()
                binding.titleText.text = itemView.resources.getString(R.string.tab_menu_podcast)
                specialEntity.listItems.forEach{
                    binding.headerTitleText.text = it.titlePrincipal
                    binding.artistImage.load(it.urlImg)
                    // PreferenceClickListener gets this adapter, the whole entity and mode 1.
                    binding.itemHeaderMusic.setOnClickListener(PreferenceClickListener(this@ContentAdapter, item, 1))
                }
            }
        }
    }

    inner class NewsHolder(
        val binding: HeaderNewsBinding,
    ) : ContentViewHolder(binding.rootView) {
        override fun bindItem(item: ComponentEntity, position: Int, type: String) {
            val newEntity = item as? ComponentEntity.NewEntity ?: return
            if(newEntity.header == 1) {
                binding.principalContainer.background = loadBackground()
                binding.newsTitleText.text = itemView.resources.getString(R.string.tab_menu_podcast)
                newEntity.listItems.forEach {
                    binding.titleText.text = it.titlePrincipal
                    binding.timeText.text = it.time
                    binding.dateText.text = it.date
                    binding.artistImage.load(it.urlImg)
                    // Type 0 reports the whole entity as "noticias".
                    binding.itemHeaderMusic.setOnClickListener(MultiClickListener(zeroIndex, this@ContentAdapter, item))
                }
            }
        }
    }

    inner class VideoHolder(
        val binding: HeaderVideoBinding,
    ) : ContentViewHolder(binding.rootView) {
        /**
         * getItemViewType also gives 5 to unlisted entity kinds; for those, this cast fails and
         * the row stays unbound.
         */
        override fun bindItem(item: ComponentEntity, position: Int, type: String) {
            val videoEntity = item as? ComponentEntity.VideoEntity ?: return
            if(videoEntity.header == 1) {
                binding.principalContainer.background = loadBackground()
                binding.titleText.text = itemView.resources.getString(R.string.tab_menu_podcast)
                videoEntity.listItems.forEach {
                    binding.headerTitleText.text = it.titlePrincipal
                    binding.artistImage.run {
                        load(it.urlImg)
                        // The click target is the image itself, not the row container; inside run,
                        // this@ContentAdapter still names the adapter.
                        setOnClickListener(ClickHandler(2, this@ContentAdapter, item))
                    }
                }
            }
        }
    }

    inner class MusicHolder(
        val binding: LosCuarentaHeaderBinding,
    ) : ContentViewHolder(binding.clRoot) {
        /**
         * onCreateViewHolder also falls back to this holder, for example for view type 4; entities
         * of other kinds return early here.
         */
        override fun bindItem(item: ComponentEntity, position: Int, type: String) {
            val losCuarentaEntity = item as? ComponentEntity.LosCuarentaEntity ?: return
            if(losCuarentaEntity.header == 1) {
                binding.clItemHeaderMusic.background = loadBackground()
                (binding.tvTitle as TextView).text = itemView.resources.getString(R.string.tab_menu_podcast)
                losCuarentaEntity.listItems.forEach {
                    binding.tvMusicHeaderTitle.text = it.titleItem
                    binding.tvMusicHeaderSubtitle.text = it.subtitleItem
                    binding.ivArtist.load(it.urlImg)
                    // The background goes on clItemHeaderMusic but the tap listener goes on
                    // clPrincipal; type 0 reports the whole entity with a fixed playlist label.
                    binding.clPrincipal.setOnClickListener(PlaylistClickListener(zeroIndex, this@ContentAdapter, item))
                }
            }
        }
    }

    inner class PlaylistHolder(
        val binding: HeaderPlaylistBinding,
    ) : ContentViewHolder(binding.rootView) {
        /**
         * type is the first entry's typeItem, picked in onBindViewHolder, while the views show the
         * last entry.
         */
        override fun bindItem(item: ComponentEntity, position: Int, type: String) {
            val playlistEntity = item as? ComponentEntity.PlaylistEntity ?: return
            if(playlistEntity.header == 1) {
                binding.principalView.background = loadBackground()
                binding.titleText.text = itemView.resources.getString(R.string.tab_menu_podcast)
                playlistEntity.listItems.forEach {
                    binding.headerTitleText.text = it.titlePrincipal
                    binding.artistImage.load(it.urlImg)
                    // TypedClickListener is the adapters package ItemClickListener under an alias,
                    // not this package's ItemClickListener.
                    binding.itemHeaderMusic.setOnClickListener(TypedClickListener(1, this@ContentAdapter, item, type))
                }
            }
        }
    }

    inner class PodcastHolder(
        val binding: HeaderPodcastBinding,
    ) : ContentViewHolder(binding.rootView) {
        override fun bindItem(item: ComponentEntity, position: Int, type: String) {
            val podcastEntity = item as? ComponentEntity.PodcastEntity ?: return
            if(podcastEntity.header == 1) {
                binding.principalView.background = loadBackground()
                binding.titleText.text = itemView.resources.getString(R.string.tab_menu_podcast)
                podcastEntity.listItems.forEach {
                    binding.headerTitleText.text = it.titlePrincipal
                    binding.headerSubtitleText.text = it.subtitle
                    binding.artistImage.load(it.urlImg)
                    binding.itemHeaderView.setOnClickListener(ActionClickListener(this@ContentAdapter, item, 1))
                }
            }
        }
    }

    /**
     * For view type 6, the first list entry supplies the type string, so an entity whose first
     * entry has typeItem "x" binds with "x". A playlist with an empty list is not bound at all,
     * and its row is left as it was. Every other row binds with an empty string.
     */
    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, position: Int) {
        val holder = holderView as ContentViewHolder
        val entityItem = items[position]

        when (getItemViewType(position)) {
            // Playlists pass the type of their first entry on to the click listener
            6 -> (entityItem as? ComponentEntity.PlaylistEntity)?.listItems?.firstOrNull()?.let {type ->
                holder.bindItem(entityItem, position, type.typeItem)
            }
             else -> holder.bindItem(entityItem, position, "")
        }
    }

    /**
     * Inverse of getItemViewType for 0 to 3 and 5 to 8; 4 and any other number get a MusicHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> AudioHolder(HeaderAudioBinding.inflate(LayoutInflater.from(parent.context), parent))
            1 -> EventHolder(EventHeaderBinding.inflate(LayoutInflater.from(parent.context), parent))
            2 -> NewsHolder(HeaderNewsBinding.inflate(LayoutInflater.from(parent.context), parent))
            3 -> SpecialHolder(HeaderSpecialBinding.inflate(LayoutInflater.from(parent.context), parent))
            5 -> VideoHolder(HeaderVideoBinding.inflate(LayoutInflater.from(parent.context), parent))
            6 -> PlaylistHolder(HeaderPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent))
            7 -> MusicHolder(LosCuarentaHeaderBinding.inflate(LayoutInflater.from(parent.context), parent))
            8 -> PodcastHolder(HeaderPodcastBinding.inflate(LayoutInflater.from(parent.context), parent))
            else -> MusicHolder(LosCuarentaHeaderBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The first match wins. The numbers are not in declaration order: SpecialEntity is 3 and
     * NewEntity is 2. Unlisted kinds get 5, the VideoHolder type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ComponentEntity.AudioEntity2 -> 0
            is ComponentEntity.EventEntity -> 1
            is ComponentEntity.SpecialEntity -> 3
            is ComponentEntity.NewEntity -> 2
            is ComponentEntity.PlaylistEntity -> 6
            is ComponentEntity.PodcastEntity -> 8
            is ComponentEntity.PodcastAudioEntity -> 4
            is ComponentEntity.LosCuarentaEntity -> 7
            else -> 5
        }
    }
}
