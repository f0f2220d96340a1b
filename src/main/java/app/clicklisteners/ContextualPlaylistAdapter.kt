/*
 * Fills a RecyclerView with the action rows of one contextual dialog; which rows appear, their
 * favourite or vote state and their click handler all depend on the variant of the
 * ContextualPlaylistDialogViewEntry given. onCreateViewHolder inflates each row and wraps its
 * child views in a ContextualItemBinding. onBindViewHolder then takes the row entity at that
 * position from the entry's contextualList, resets the row, and sets its text, icon and state by
 * the row type ("fav", "vote", "watch_video", "download"). The inner holder has the helpers for
 * favourite lookup and toggling, sharing and hiding video rows, and every click listener gets both
 * the holder and this adapter. The adapter's flag fields keep the last state bound.
 */
package app.clicklisteners

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import app.currentprogram.ContextualDialogViewEntity
import app.download.model2.SerMedia
import app.download.progress.DownloadActionViewManager
import app.favourites.FavouritesManager
import app.favourites.VotesStore
import app.items.AudioListItem
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.AudioListItem.ItemsAudioViewEntity
import app.ui.binding.ContextualItemBinding
import analytics2.AnalyticsTracker
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.nordetor.radio.presentation.views.favourite.FavouriteView
import com.nordetor.radio.presentation.views.votes.VotesView
import com.prisaradio.replicapp.loscuarenta.R

class ContextualPlaylistAdapter(val analyticsManager: AnalyticsTracker, val favouritesManager: FavouritesManager, val votesManager: VotesStore, val entry: ContextualPlaylistDialogViewEntry, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives share requests from ContextualViewHolder.share when clipboard text is given; while
     * null, such requests do nothing.
     */
    var listener: ContextualActionListener? = null

    /**
     * These flags are written in onBindViewHolder, each only by its own variant and row type
     * (voted by the playlist "vote" row, the others by a "fav" row), so a flag whose row was never
     * bound stays false.
     */
    var voted = false
    var favouriteSelectedE = false
    var favouriteSelectedB = false
    var favouriteSelectedC = false
    var programFavourited = false
    var favouriteSelectedA = false

    /**
     * The when has no else branch, so a new entry variant must be handled here and in
     * onBindViewHolder.
     */
    override fun getItemCount() = when (entry) {
        is ContextualPlaylistDialogViewEntry.ItemPlaylist -> entry.contextualList.size
        is ContextualPlaylistDialogViewEntry.ItemPodcast -> entry.contextualList.size
        is ContextualPlaylistDialogViewEntry.ItemProgram -> entry.contextualList.size
        is ContextualPlaylistDialogViewEntry.Item -> entry.contextualList.size
        is ContextualPlaylistDialogViewEntry.ItemVideo -> entry.contextualList.size
        is ContextualPlaylistDialogViewEntry.ItemStreaming -> entry.contextualList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns nothing but ContextualViewHolder.
        val contextualHolder = holder as ContextualViewHolder
        val entity = when (entry) {
            is ContextualPlaylistDialogViewEntry.ItemPlaylist -> entry.contextualList
            is ContextualPlaylistDialogViewEntry.ItemPodcast -> entry.contextualList
            is ContextualPlaylistDialogViewEntry.ItemProgram -> entry.contextualList
            is ContextualPlaylistDialogViewEntry.Item -> entry.contextualList
            is ContextualPlaylistDialogViewEntry.ItemVideo -> entry.contextualList
            is ContextualPlaylistDialogViewEntry.ItemStreaming -> entry.contextualList
        }[position]
        contextualHolder.item = entity
        // A recycled holder may have been hidden for a missing video, so its default state is restored first.
        contextualHolder.itemView.visibility = View.VISIBLE
        // updateVideoVisibility can replace the params with a 24x0 box; putting back the params
        // captured at creation gives the row its height again.
        contextualHolder.itemView.layoutParams = contextualHolder.defaultLayoutParams

        val binding = contextualHolder.binding

        with(binding) {
            with(tvContextualDialog) {
                text = entity.name
            }
            with(ivContextualDialog) {
                // Podcast "download" rows keep their current background; every other row takes the
                // drawable from entity.res.
                if (entry !is ContextualPlaylistDialogViewEntry.ItemPodcast || entity.type != "download") {
                    background = ResourcesCompat.getDrawable(contextualHolder.itemView.resources, entity.res, null)
                }
            }
            with(votesView) {
                // The store is handed over again on each bind, so a recycled VotesView always
                // refers to this adapter's store.
                votesManager = this@ContextualPlaylistAdapter.votesManager
            }
            when (entry) {
                is ContextualPlaylistDialogViewEntry.ItemPlaylist -> {
                    when (contextualHolder.item.type) {
                        "fav" -> {
                            val isAllPlaylist = entry.type == "allplaylist"
                            // Outside "allplaylist" the playlist item is converted to an
                            // ItemsAudioViewEntity before the favourite lookup. For "allplaylist" the
                            // ItemsPlaylistViewEntity is looked up as it is.
                            val item = if (!isAllPlaylist) entry.itemPlaylist.toItemData() else entry.itemPlaylist
                            favouriteSelectedB = contextualHolder.bindFavouriteState(item, R.string.title_fav_unselected, R.string.title_fav_selected)
                        }
                        "vote" -> {
                            with(votesView) {
                                // When setupVoteState returns true, favouriteView and the icon are
                                // hidden and the text is set to the unselected title, with voted =
                                // false; otherwise only the text and votesView change and voted
                                // becomes true.
                                if (setupVoteState(entry.itemPlaylist)) {
                                    with(binding) {
                                        favouriteView.visibility = View.GONE
                                        votesView.visibility = View.VISIBLE
                                        ivContextualDialog.visibility = View.GONE
                                        tvContextualDialog.setText(R.string.title_vote_unselected)
                                    }
                                    voted = false
                                } else {
                                    with(binding) {
                                        tvContextualDialog.setText(R.string.title_vote_selected)
                                        votesView.visibility = View.VISIBLE
                                    }
                                    voted = true
                                }
                            }
                        }
                        "watch_video" -> {
                            val item = entry.itemPlaylist
                            with(item) {
                                // For an "allplaylist" entry the URL passed is empty, so the watch
                                // row is always hidden there; otherwise the item's own urlVideo
                                // and typeVideo decide.
                                contextualHolder.updateVideoVisibility(if (entry.type != "allplaylist") urlVideo else "", typeVideo)
                            }
                        }
                    }
                    with(clContextual) {
                        setOnClickListener(PlaylistActionClickListener(contextualHolder, this@ContextualPlaylistAdapter, entry, binding))
                    }
                }
                is ContextualPlaylistDialogViewEntry.ItemPodcast -> {
                    when (contextualHolder.item.type) {
                        "fav" -> {
                            favouriteSelectedC = contextualHolder.bindFavouriteState(entry.itemPodcast, R.string.title_fav_unselected, R.string.title_fav_selected)
                        }
                        "download" -> {
                            // The presenter is created lazily on the first download row bound to
                            // this holder and is reused when the holder is bound again.
                            contextualHolder.presenter.bind(with(entry.itemPodcast) {
                                // Only idNordetor and urlTfp are filled in, and the last argument is
                                // -1L.
                                SerMedia(idNordetor, "", "", "", "", urlTfp, "", -1L)
                            })
                        }
                    }
                    with(clContextual) {
                        setOnClickListener(PlaylistItemClickListener(0, contextualHolder, this@ContextualPlaylistAdapter, entry))
                    }
                }
                is ContextualPlaylistDialogViewEntry.ItemProgram -> {
                    when (contextualHolder.item.type) {
                        "fav" -> {
                            programFavourited = contextualHolder.bindFavouriteState(entry.itemProgram, R.string.title_program_unfavorited, R.string.title_program_favorited)
                        }
                    }
                    with(clContextual) {
                        setOnClickListener(ActionClickListener(0, contextualHolder, this@ContextualPlaylistAdapter, entry))
                    }
                }
                is ContextualPlaylistDialogViewEntry.Item -> {
                    when (contextualHolder.item.type) {
                        "fav" -> {
                            favouriteSelectedA = contextualHolder.bindFavouriteState(entry.item, R.string.title_fav_unselected, R.string.title_fav_selected)
                        }
                        "watch_video" -> {
                            contextualHolder.updateVideoVisibility(entry.item.urlVideo, entry.item.typeVideo)
                        }
                    }
                    with(clContextual) {
                        setOnClickListener(AudioActionClickListener(0, contextualHolder, this@ContextualPlaylistAdapter, entry))
                    }
                }
                is ContextualPlaylistDialogViewEntry.ItemVideo -> {
                    when (contextualHolder.item.type) {
                        "fav" -> {
                            favouriteSelectedE = contextualHolder.bindFavouriteState(entry.itemVideo, R.string.title_fav_unselected, R.string.title_fav_selected)
                        }
                    }
                    with(clContextual) {
                        setOnClickListener(VideoActionClickListener(contextualHolder, this@ContextualPlaylistAdapter, entry))
                    }
                }
                is ContextualPlaylistDialogViewEntry.ItemStreaming -> {
                    // Streaming rows have no per-type state; only the click listener is set.
                    with(clContextual) {
                        setOnClickListener(RadioStationClickListener(0, entry, contextualHolder, this@ContextualPlaylistAdapter))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed with attachToRoot false so the root gets layout params from the
        // RecyclerView without being added to it; defaultLayoutParams depends on this.
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.contextual_playlist_dialog_item, parent, false)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootView2 = rootView as ConstraintLayout
        // Each required child is looked up in turn (favouriteView, ivContextualDialog,
        // tvContextualDialog, votesView), and the first one missing throws a NullPointerException
        // naming its resource ID.
        val favouriteView = rootView.findViewById<FavouriteView>(R.id.favouriteView)
        if (favouriteView != null) {
            val ivContextualDialog = rootView.findViewById<AppCompatImageView>(R.id.ivContextualDialog)
            if (ivContextualDialog != null) {
                val tvContextualDialog = rootView.findViewById<TextView>(R.id.tvContextualDialog)
                if (tvContextualDialog != null) {
                    val votesView = rootView.findViewById<VotesView>(R.id.votesView)
                    if (votesView != null) {
                        // The root view fills the first two arguments, so binding.root and
                        // binding.clContextual refer to the same ConstraintLayout.
                        val viewBinding = ContextualItemBinding(
                            rootView2,
                            rootView2,
                            favouriteView,
                            ivContextualDialog,
                            tvContextualDialog,
                            votesView
                        )
                        return ContextualViewHolder(viewBinding)
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.votesView)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvContextualDialog)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivContextualDialog)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.favouriteView)))
        }
    }

    /**
     * Inner, so its helpers use the adapter's favouritesManager, context and listener directly.
     */
    inner class ContextualViewHolder(val binding: ContextualItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set at the start of every bind; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var item: ContextualDialogViewEntity

        /**
         * Captured once when the holder is created, right after inflation, so these are the params
         * the RecyclerView gave the row.
         */
        internal val defaultLayoutParams: ViewGroup.LayoutParams = binding.root.layoutParams

        val adapter get() = this@ContextualPlaylistAdapter

        internal val presenter: DownloadActionViewManager by lazy { DownloadActionViewManager(binding.clContextual) }

        // Shows the current favourite state of the item and returns it
        internal fun bindFavouriteState(
                item: AudioListItem,
                due: Int,
                dse: Int
        ): Boolean {
            // due is the text shown when the item is not a favourite and dse when it is; for
            // example isFavourite = true shows dse and returns true.
            val selected = favouritesManager.isFavourite(item)
            bindSelection(due, dse, selected)
            return selected
        }

        internal fun applyFavourite(
                item: AudioListItem,
                selected: Boolean,
                due: Int,
                dse: Int
        ): Boolean {
            // The view shows the new state before the store changes: with selected = true it shows
            // due, removes the item and returns false.
            bindSelection(due, dse, !selected)
            if (selected) {
                favouritesManager.removeFavourite(item)
            } else {
                // Only adding needs a Context; removal takes the item alone.
                favouritesManager.addFavourite(item, context)
            }
            return !selected
        }

        internal fun share(name: String, shareUrl: String?, clipboardText: String) {
            // A null shareUrl leaves "name\n" with nothing after the line break.
            val contentUri = "$name\n${shareUrl.orEmpty()}"
            if (clipboardText.isNotEmpty()) {
                // A non-empty clipboardText hands both strings to the listener, and no chooser is
                // opened.
                listener?.onShareRequested(contentUri, clipboardText)
            } else {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, contentUri)
                // FLAG_ACTIVITY_NEW_DOCUMENT asks for the share activity to open as its own
                // document task.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                // A null chooser title leaves the system's default heading.
                itemView.context.startActivity(Intent.createChooser(sharingIntent, null))
            }
        }

        private fun bindSelection(due: Int, dse: Int, selected: Boolean) = with(binding) {
            // The favourite icon takes the place of the row icon whenever favourite state is
            // shown.
            favouriteView.visibility = View.VISIBLE
            ivContextualDialog.visibility = View.GONE
            val sourceElement = if (selected) dse else due
            tvContextualDialog.setText(sourceElement)
            favouriteView.setImage(selected)
        }

        // Hides the row when there is no supported video to watch
        internal fun updateVideoVisibility(videoUrl: String, videoType: String) {
            // Only the exact types "externo" and "interno" are kept; for example url "v" with type
            // "interno" stays visible, and type "" or "youtube" hides the row.
            if (videoUrl.isEmpty() || videoType.isEmpty() || !arrayOf("externo", "interno").contains(videoType)) {
                itemView.visibility = View.GONE
                // A height of 0 removes the row's space in the list; nothing here undoes it until
                // the next bind resets visibility and params.
                itemView.layoutParams = ViewGroup.LayoutParams(24, 0)
            }
        }
    }

    /**
     * The playlist fields are copied into an ItemsAudioViewEntity in constructor order, so the argument
     * order must follow that constructor.
     */
    fun AudioListItem.ItemsPlaylistViewEntity.toItemData(): AudioListItem.ItemsAudioViewEntity {
        // A member extension, so it can be called only within this adapter's scope.
        return AudioListItem.ItemsAudioViewEntity(urlImg, titlePrincipal, titleItem, subtitle, urlAudio, firebaseDestination, origin, duration, idAppleMusic, idSpotify, idNordetor, urlVideo, typeVideo)
    }

    interface ContextualActionListener {

        /**
         * share passes the built text (name and link) as link and the clipboard text as title.
         */
        fun onShareRequested(link: String, title: String)
        fun onItemAction(dialogEntry: ContextualDialogViewEntity?, model: AudioListItem, success: Boolean)
        fun onItemTapped(model: AudioListItem)
    }
}
