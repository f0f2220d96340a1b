/*
 * Hosts the live screen: a Compose view draws LiveContent from LiveViewModel, and a player view
 * sends play and pause back to that view model. Host callbacks come from the attaching Context in
 * onAttach. Flows started in setupObservers forward icon clicks to navigationListener and store
 * the latest ad config in dialogCallback. Each onResume either reloads stations, when
 * StationSelection flags a pending change, or refreshes; it then highlights the home nav item and
 * tracks the screen. Playlist contextual actions handle votes and favorite toggling, and report
 * the result to the user.
 */
package com.nordetor.radio.features.live.ui.views

import ads.AdConfig
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import base.BaseFragment
import base.FavoritesViewModel
import com.nordetor.radio.databinding.LiveNewFragmentBinding
import com.nordetor.radio.features.navbar.domain.models.NavVarLinks
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.PlaylistDialog
import com.nordetor.radio.presentation.views.liveplayer.LivePlayerView
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import content.ContentItem
import contextual.ItemContextualAction
import contextual.NewItemEntitySelected
import favorites.toFavorite
import flows.collectIn
import java.util.Locale
import livescreen.LiveViewModel
import livescreen.LiveViewState
import messages.showMessage
import navigation.BackPressHandler
import player.LivePlayerCallback
import scopes.scopeOf
import shared.ContentCallback
import shared.PlaylistCallback
import shared.SharedViewModel
import station.StationSelection
import viewmodels.resolveViewModel

class NewLiveFragment : BaseFragment<LiveNewFragmentBinding, LiveViewModel, LiveViewState, LiveTransition>(),
    LivePlayerCallback, BackPressHandler, PlaylistDialog.Listener {

    /**
     * Set from the host in onAttach and cleared in onDetach. Receives the items emitted by the
     * shared view model's additional-icon clicks.
     */
    var navigationListener: LiveFragmentListener? = null

    var playlistCallback: PlaylistCallback? = null
    var contentCallback: ContentCallback? = null

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read must come from one thread, as
     * fragment callbacks do.
     */
    private val liveViewModel: LiveViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(this, LiveViewModel::class, null)
    }

    // Shared with the hosting activity
    private val sharedViewModel: SharedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        kotlin.jvm.internal.n_2.q(kotlin.jvm.internal.i_2.l(this), requireActivity(), SharedViewModel::class, null)
    }
    private val favoritesViewModel: FavoritesViewModel by lazy(LazyThreadSafetyMode.NONE) {
        kotlin.jvm.internal.i_2.l(this).container.scope().get(null, null, FavoritesViewModel::class)
    }
    var playerCallback: MaximizedPlayerFragment.Listener? = null
    /**
     * Overwritten with each value collected from sharedViewModel.dialogAds in setupObservers.
     */
    var dialogCallback: AdConfig? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LiveNewFragmentBinding {
        return LiveNewFragmentBinding::inflate
    }

    override fun getViewModel(): LiveViewModel {
        return liveViewModel
    }

    override fun renderState(state: LiveViewState) {
    }

    /**
     * Only Completed has an effect here, clearing the loading state. Started and Updated are
     * received but do nothing.
     */
    override fun renderTransition(transition: LiveTransition) {
        when (transition) {
            is LiveTransition.Started -> {
            }

            is LiveTransition.Updated -> {
            }

            is LiveTransition.Completed -> setLoading(false)
        }
    }

    /**
     * The title is built once here from the companion-held station name. Later changes to that
     * name do not update it.
     */
    override fun setupObservers() {
        val selectedStationName = LiveViewModel.selectedStationName
        binding?.title?.text = "${getString(2132018047)} $selectedStationName"

        // Each additional-icon click goes to navigationListener; with no listener attached, the
        // click is dropped.
        sharedViewModel.additionalIconInfoClick.collectIn(scopeOf(this)) { item ->
            navigationListener?.onItemSelected(item)
        }
        sharedViewModel.dialogAds.collectIn(scopeOf(this)) { dialogAds ->
            dialogCallback = dialogAds
        }
        // Mirrors the LiveData into the companion flag; a null value counts as not playing.
        liveViewModel.playerState.playing.observe(this) { isPlaying ->
            LiveViewModel.isPlaying = isPlaying == true
        }

        binding?.composeView?.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Stops the parent from saving and restoring this view's state.
            isSaveFromParentEnabled = false
            setContent {
                LiveContent(viewModel = liveViewModel)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so a detached fragment no longer points at the old activity.
        navigationListener = null
    }

    override fun onVideoSelected(item: ContentItem) {
        playerCallback?.onEntry(VideoPlayerViewEntry.Content(item))
    }

    interface LiveFragmentListener {
        fun onItemSelected(item: NewItemEntitySelected)
    }

    /**
     * Back sends the whole task to the background instead of popping this screen. Returning true
     * marks the press as handled.
     */
    override fun handleBackPressed(): Boolean {
        activity?.moveTaskToBack(false)
        return true
    }

    override fun attachPlayerCallback() {
        // Registers this fragment with the player view, so the view can call onPlayRequested and
        // onPlayerPaused below.
        binding?.playerView?.callback = this
    }

    override fun onPlayRequested(view: LivePlayerView) {
        liveViewModel.playLive("", "")
    }

    override fun onPlayerPaused(view: LivePlayerView) {
        // Pauses through the controller and clears the companion flag at once, without waiting for
        // the playing observer.
        liveViewModel.playerController.pause()
        LiveViewModel.isPlaying = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The section is assigned before super runs, so any analytics use during the base call
        // sees it.
        getAnalytics().section = "Directo"
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each callback is a safe cast of the host Context. If the host does not implement an
        // interface, that callback stays null and the ?. calls on it do nothing.
        navigationListener = context as? LiveFragmentListener
        playlistCallback = context as? PlaylistCallback
        contentCallback = context as? ContentCallback
        playerCallback = context as? MaximizedPlayerFragment.Listener
    }

    override fun onResume() {
        super.onResume()
        LiveViewModel.selectedStationName = ""
        val viewModel = getViewModel()
        // A pending station change reloads the stations and then selects one
        val stationChanged = StationSelection.pendingChange
        // The flag is consumed before it is acted on, so a later resume does not reload again.
        StationSelection.pendingChange = false
        if (stationChanged) {
            LiveViewModel.selectedStationName = ""
            // setSelectedStation is passed to loadStations as its callback.
            viewModel.loadStations(viewModel::setSelectedStation)
        } else {
            viewModel.refresh()
        }

        // Runs only under HomeActivity and highlights the nav item whose link equals the HOME
        // link. If no item matches, indexOfFirst gives -1 and that value is passed to
        // selectNavItem.
        if (activity is HomeActivity) {
            val homeActivity = activity as HomeActivity
            val homeViewModel = homeActivity.getHomeViewModel()
            val index = homeActivity.getHomeViewModel().navBar.state.value.items.indexOfFirst { it.link == NavVarLinks.HOME.link }
            homeViewModel.selectNavItem(index)
        }
        getAnalytics().section = "Directo"
        // Screen tracking needs a Context, so it is skipped when the fragment has none.
        context?.let { getAnalytics().trackScreen(context = it) }
    }

    override fun onContextualActionSelected(
        itemContextual: ItemContextualAction,
        item: ContentItem,
        dialog: PlaylistDialog,
        useDialog: Boolean,
    ) {
        // The dialog is dismissed before the type is checked, so it closes even for types that
        // match no branch.
        dialog.dismiss()
        when (itemContextual.type) {
            "vote" -> {
                // Votes apply only to Poll and Favorite items; any other item returns without a
                // message.
                if (!(item is ContentItem.Poll || item is ContentItem.Favorite)) {
                    return
                }

                // useDialog picks between a modal alert, whose OK button only closes it, and a
                // plain message. The alert's title is the same string the message branch shows.
                if (useDialog) {
                    context?.let {
                        val alertDialog = AlertDialog.Builder(it)
                            .setTitle(2132017189)
                            .setMessage(2132017188)
                            .setPositiveButton("OK") { dialogInterface, _ -> dialogInterface.dismiss() }
                            .create()
                        alertDialog.show()
                    }
                } else {
                    val msg = getString(2132017189)
                    showMessage(msg)
                }
            }

            "fav" -> {
                // Only Favorite items are toggled. The toggle's Boolean result picks which of two
                // strings is shown.
                if (item is ContentItem.Favorite) {
                    val text: Int = when {
                        // Locale.ROOT keeps the lowercasing independent of the device locale, so
                        // "PM" and "Pm" both match. Matching items are converted with toFavorite()
                        // before toggling, and the rest are toggled as they are.
                        item.firebaseDestination.lowercase(Locale.ROOT) == "pm" -> {
                            if (favoritesViewModel.toggleFavorite(item.toFavorite())) 2132017186 else 2132017187
                        }
                        else -> {
                            if (favoritesViewModel.toggleFavorite(item)) 2132017186 else 2132017187
                        }
                    }
                    showMessage(getString(text))
                }
            }

            "watch_video" -> {

            }
        }
    }
}
