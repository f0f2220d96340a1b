/*
 * Lists playlists and, unlike the sibling adapters, hands taps to ItemClickListener2 rather than
 * handling them inline. That listener reaches back into this adapter through
 * PlaylistViewHolder.outer and reads fragmentName, player, component, items, sectionType, listener
 * and showMusicTab at click time. Those members are public for that reason, and any change to them
 * affects the next tap. Rows are inflated with a presence check of six child views and bound with
 * three texts and a Coil image load.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.request.ImageRequest
import app.items.AudioListItem
import app.items.ComponentEntity
import app.media2.PlayerController
import app.ui.binding.PlaylistItemBinding
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R

class PlaylistAdapter(
    val fragmentName: String,
    val player: PlayerController,
    val component: ComponentEntity.PlaylistEntity,
    val items: ArrayList<AudioListItem.ItemsPlaylistViewEntity>,
    val sectionType: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When null, a play tap still updates the player, while a non-play tap is dropped.
     */
    var listener: PlaylistListener? = null
    /**
     * Off by default; when set, a play tap also retitles the music tab with the component's header
     * title.
     */
    var showMusicTab = false

    interface PlaylistListener {
        fun onPlaylistPlay(
            component: ComponentEntity.PlaylistEntity,
            item: AudioListItem.ItemsPlaylistViewEntity,
        )

        fun onPlaylistClick(item: AudioListItem.ItemsPlaylistViewEntity, sectionType: String)
    }

    inner class PlaylistViewHolder(val binding: PlaylistItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Computed getter returning the enclosing adapter, the only path ItemClickListener2 has
         * from a holder to the adapter's state.
         */
        val outer: PlaylistAdapter
            get() = this@PlaylistAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_playlist_item, parent, false)
        // Every required child view must exist; the first missing id is reported
        var missingId = R.id.clPlaylist
        // clPlaylist is only checked; the binding root is the inflated view itself, cast after
        // every lookup succeeds.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clPlaylist) != null) {
            missingId = R.id.cvPlaylist
            val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvPlaylist)
            if (cardView != null) {
                missingId = R.id.ivArtistPlaylist
                val image = ViewBindings.findChildViewById<ImageView>(view, R.id.ivArtistPlaylist)
                if (image != null) {
                    missingId = R.id.tvDescriptionTitlePlaylist
                    val descriptionView = ViewBindings.findChildViewById<TextView>(view, R.id.tvDescriptionTitlePlaylist)
                    if (descriptionView != null) {
                        missingId = R.id.tvPlaylistTitle
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvPlaylistTitle)
                        if (titleView != null) {
                            missingId = R.id.tvSubtitlePlaylist
                            val subtitleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitlePlaylist)
                            if (subtitleView != null) {
                                // Because the cast comes last, a root that is not a
                                // ConstraintLayout but has all children fails here with
                                // ClassCastException instead of the missing-view error.
                                val layout = view as ConstraintLayout
                                val viewHolder = PlaylistViewHolder(
                                    PlaylistItemBinding(
                                        layout, cardView, image, descriptionView, titleView, subtitleView
                                    )
                                )
                                return viewHolder
                            }
                        }
                    }
                }
            }
        }
        // missingId names the failed lookup, for example R.id.cvPlaylist when clPlaylist exists
        // but the card does not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlaylistViewHolder).let {
            val item = items[position]
            with(holder.binding) {
                title.text = item.titlePrincipal
                description.text = item.titleItem
                subtitle.text = item.subtitle
                val imageLoader = Coil.imageLoader(image.context)
                val requestBuilder = ImageRequest.Builder(image.context)
                requestBuilder.data(item.urlImg)
                requestBuilder.target(image)
                imageLoader.enqueue(requestBuilder.build())
                // viewType 0 picks ItemClickListener2's playlist branch, which expects exactly
                // this holder and item; a new listener per bind means a recycled card acts on its
                // newly bound item.
                cardView.setOnClickListener(ItemClickListener2(0, holder, item))
            }
        }
    }
}
