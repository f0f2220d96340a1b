/*
 * Shows a bottom-sheet action menu for one playlist, song, program, podcast, video or streaming
 * entry passed in the fragment arguments. onViewInitialized reads that entry back, sets the
 * analytics screen name, fills the header through bindHeader and installs a
 * ContextualPlaylistAdapter on the menu list with this dialog as its action listener. Taps, share
 * requests and favourite toggles from the adapter are forwarded to the parent fragment captured in
 * onParentAttached. onPause cancels the presenter scope of podcast download rows and onResume
 * binds those presenters to their media again.
 */
package com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import analytics2.AnalyticsTracker
import app.clicklisteners.ContextualPlaylistAdapter
import app.currentprogram.ContextualDialogViewEntity
import app.download.progress.DownloadActionViewManager
import app.favourites.BaseBottomSheetFragment
import app.favourites.FavouritesManager
import app.favourites.VotesStore
import app.home.viewmodel.AnalyticsViewModel
import viewmodel.AnalyticsViewTransition
import app.home.viewmodel.ParcelableBase
import app.items.AudioListItem
import coil.load
import com.nordetor.radio.databinding.ContextualPlaylistDialogDialogBinding
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.cancel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContextualPlaylistDialog() :
    BaseBottomSheetFragment<ParcelableBase, AnalyticsViewTransition, ContextualPlaylistDialogDialogBinding>(),
    ContextualPlaylistAdapter.ContextualActionListener {

    private val playlistViewModel: FavouritesManager by inject()
    private val shareViewModel: VotesStore by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    interface ContextualPlaylistDialogListener {
        fun onPlaylistItemAction(view: ContextualDialogViewEntity?, item: AudioListItem, dialog: ContextualPlaylistDialog, added: Boolean)
        fun onMenuItemSelected(item: AudioListItem)
        fun onShare(title: String, body: String)
    }

    private val contextualViewModel by viewModel<AnalyticsViewModel>()

    override fun getViewModel(): AnalyticsViewModel {
        return contextualViewModel
    }

    private var listener: ContextualPlaylistDialogListener? = null

    /**
     * The entry goes into the arguments bundle under "args" because the framework recreates
     * fragments through the no-argument constructor and keeps the arguments, so onViewInitialized
     * always reads the entry from there.
     */
    constructor(viewEntry: ContextualPlaylistDialogViewEntry) : this() {
        val args = Bundle()
        args.putParcelable("args", viewEntry)
        this.arguments = args
    }

    override fun onParentAttached(fragment: Fragment) {
        // The safe cast leaves listener null when the parent does not implement the interface, and
        // every forwarding call below then does nothing.
        listener = fragment as? ContextualPlaylistDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ContextualBottomSheetDialogTheme)
    }

    override fun onPause() {
        super.onPause()

        // Programs
        binding?.rvContextualMenu?.let { list ->
            for (i in 0 until list.childCount) {
                // Each attached child row is checked through its own holder.
                val holder = list.getChildViewHolder(list.getChildAt(i))
                // Only rows of a podcast entry whose item type is "download" are touched. Other
                // rows keep running while the dialog is paused.
                if (holder is ContextualPlaylistAdapter.ContextualViewHolder &&
                    holder.adapter.entry is ContextualPlaylistDialogViewEntry.ItemPodcast
                ) {
                    val item = holder.item
                    if (item.type == "download") {
                        // Cancelling the scope stops any coroutine that the presenter launched in
                        // it for this row.
                        holder.presenter.scope.cancel()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Programs
        binding?.rvContextualMenu?.let { list ->
            for (i in 0 until list.childCount) {
                val holder = list.getChildViewHolder(list.getChildAt(i))
                if (holder is ContextualPlaylistAdapter.ContextualViewHolder &&
                    holder.adapter.entry is ContextualPlaylistDialogViewEntry.ItemPodcast
                ) {
                    val item = holder.item
                    if (item.type == "download") {
                        // The row is bound again only when the presenter still holds non-null
                        // media.
                        holder.presenter
                            .apply { media?.let { media -> bind(media) } }
                    }
                }
            }
        }
    }

    override fun onStateRestored(state: ParcelableBase) {
    }

    override fun onViewInitialized() {
        // If the "args" entry is missing, the header is not filled, no adapter is set and no page
        // view is tracked.
        arguments?.getParcelable<ContextualPlaylistDialogViewEntry>("args")?.let { view ->
            //ANALYTICS
            contextualViewModel.run {
                when {
                    // The screen name is the current section plus a suffix, so section "Home" with
                    // a playlist gives "Home: Playlist". Item and ItemStreaming entries leave the
                    // screen name unchanged.
                    view is ContextualPlaylistDialogViewEntry.ItemPlaylist -> analyticsManager.screenName = "${analyticsManager.section}: Playlist"
                    view is ContextualPlaylistDialogViewEntry.ItemProgram -> analyticsManager.screenName = "${analyticsManager.section}: Programa"
                    view is ContextualPlaylistDialogViewEntry.ItemPodcast -> analyticsManager.screenName = "${analyticsManager.section}: Detalle programa"
                    view is ContextualPlaylistDialogViewEntry.ItemVideo -> analyticsManager.screenName = "${analyticsManager.section}: Video"
                }
            }

            // Bind data from view
            when {
                view is ContextualPlaylistDialogViewEntry.ItemPlaylist -> view.itemPlaylist.run {
                    bindHeader(urlImg, titleItem, titlePrincipal, true)
                }
                // Only the "song" type fills the header. Any other type leaves the layout's
                // default header. An empty subtitle falls back to titlePrincipal.
                view is ContextualPlaylistDialogViewEntry.Item -> when (view.type) {
                    "song" -> view.item.run {
                        bindHeader(urlImg, titleItem, subtitle.ifEmpty { titlePrincipal }, false)
                    }
                }
                view is ContextualPlaylistDialogViewEntry.ItemProgram -> view.itemProgram.run {
                    bindHeader(urlImg, titleItem, subtitle, false)
                }
                view is ContextualPlaylistDialogViewEntry.ItemPodcast -> view.itemPodcast.run {
                    // A podcast prefers titlePrincipal for the title and falls back to titleItem
                    // for an empty title or subtitle. Passing true keeps the subtitle row visible
                    // even when it is empty.
                    bindHeader(urlImg, titlePrincipal.ifEmpty { titleItem }, subtitle.ifEmpty { titleItem }, true)
                }
                view is ContextualPlaylistDialogViewEntry.ItemVideo -> view.itemVideo.run {
                    bindHeader(urlImg, titleItem, subtitle, false)
                }
                view is ContextualPlaylistDialogViewEntry.ItemStreaming -> view.itemStreaming.run {
                    bindHeader(urlImg, titleItem, subtitle, false)
                }
            }
            binding?.rvContextualMenu?.apply {
                analyticsTracker.let {
                    // The adapter receives the entry so that it can decide which menu rows to
                    // build. Its actions come back through this dialog's ContextualActionListener
                    // methods.
                    adapter = ContextualPlaylistAdapter(it, playlistViewModel, shareViewModel, view, requireContext()).apply {
                        listener = this@ContextualPlaylistDialog
                    }
                }
            }

            // One "Menu" page view is sent each time the view is initialized with an entry.
            analyticsTracker.trackPageView("Menu")
        }
    }

    override fun onViewObserved() {
    }

    override fun onTransitionReceived(transition: AnalyticsViewTransition) {
    }

    override fun onItemTapped(item: AudioListItem) {
        listener?.onMenuItemSelected(item)
    }

    override fun onShareRequested(textShare: String, imageShare: String) {
        listener?.onShare(textShare, imageShare)
    }

    /**
     * The adapter reports the current favourite state, and the parent receives its negation as
     * added. For example, favourite = true gives added = false. Without a listener the call just
     * yields Unit.
     */
    override fun onItemAction(view: ContextualDialogViewEntity?, item: AudioListItem, favourite: Boolean) =
        listener?.onPlaylistItemAction(view, item, this, !favourite) ?: Unit

    private fun bindHeader(urlImage: String, title: String, subtitle: String, podcast: Boolean) {
        binding?.apply {
            ivArtistPlaylistDialog.load(urlImage)

            tvTitlePlaylistDialog.text = title
            tvSubtitlePlaylistDialog.text = subtitle

            // This runs only when the subtitle is empty for a non-podcast entry. The subtitle is
            // then hidden and the title is pinned to the top of clContextual with a 120 pixel
            // margin. Nothing in this class restores the subtitle or the constraint afterwards.
            if (subtitle.isEmpty() && podcast.not()) {
                tvSubtitlePlaylistDialog.visibility = View.GONE
                ConstraintSet().apply {
                    clone(clContextual)
                    connect(R.id.tvTitlePlaylistDialog, ConstraintSet.TOP, R.id.clContextual, ConstraintSet.TOP, 120)
                    applyTo(clContextual)
                }
            }
        }
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ContextualPlaylistDialogDialogBinding {
        // The base class calls this factory to inflate the binding that binding exposes, which is
        // null when no view exists. That is why every use of binding here goes through a safe
        // call.
        return ContextualPlaylistDialogDialogBinding::inflate
    }
}
