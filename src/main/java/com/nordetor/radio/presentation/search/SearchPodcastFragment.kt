/*
 * Shows paged podcast search results in a list and turns taps on them into playback, favourite
 * toggles or image sharing. onViewCreated resets paging, connects the view model's callbacks and
 * asks for page 1. onViewObserved creates the layout manager and adapter. onViewInitialized adds a
 * scroll listener that asks for the next page. Each PodcastContent state from onStateRestored is
 * drawn into the list, then advances page and clears pendingRequests. The scroll listener reads
 * the lateinit layoutManager and searchList, so it depends on onViewObserved and a first content
 * state having already set them.
 */
package com.nordetor.radio.presentation.search

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordetor.radio.databinding.SearchPodcastFragmentBinding
import com.nordetor.radio.presentation.search.SearchResultsAdapter.SearchListener
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog.ContextualPlaylistDialogListener
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry.ItemPodcast
import com.prisaradio.replicapp.loscuarenta.R
import app.favourites.BaseFragment
import app.favourites.FavouritesManager
import app.currentprogram.ContextualDialogViewEntity
import app.currentprogram.SearchItemViewEntity
import app.items.AudioListItem
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.favourites.BaseViewModel
import app.search.navigation.SearchContent
import app.mappers.toPodcastEntity
import app.media2.MediaItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media2.PlayerController
import app.ads.addScrollListener
import app.ads.hideKeyboard
import app.ads.shareImage
import app.ads.showToast

class SearchPodcastFragment :
    BaseFragment<SearchPodcastState, SearchContent, SearchPodcastFragmentBinding>(),
    SearchListener, ContextualPlaylistDialogListener {

    companion object {
        /**
         * Replaced in the player subtitle string with the current query wrapped in quotes.
         */
        const val TEXT_PLACEHOLDER = "%d"
        /**
         * Request code that onPermissionsGranted matches to continue a pending share.
         */
        private const val PERMISSIONS_REQUEST_SHARE_WRITE = 1
        /**
         * Type tag on the favourite dialog entry; onPlaylistItemAction compares against it to
         * decide whether to show a toast.
         */
        private const val TYPE_FAV = "fav"
        private const val TYPE_SHARE = "share"
        private const val SCREEN_NAME = "podcast"
    }

    private val searchViewModel by viewModel<SearchPodcastViewModel>()

    /**
     * Next page number to request: set to 1 when the view is created and incremented after each
     * non-empty result is drawn.
     */
    private var page = 1
    /**
     * Zero means no page request is outstanding; the scroll listener only requests more while it
     * is zero.
     */
    private var pendingRequests = 0

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Last list received from state; the scroll listener uses its size as the item total.
     */
    private lateinit var searchList: List<SearchItemViewEntity>

    private val playerController by inject<PlayerController>()
    private val favouritesManager by inject<FavouritesManager>()

    private val query = ""
    /**
     * imageShare and textShare keep the arguments of onShare until the permission result arrives.
     */
    private var imageShare = ""
    private var textShare = ""

    override fun getViewModel(): BaseViewModel<SearchPodcastState, SearchContent> = searchViewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SearchPodcastFragmentBinding =
        SearchPodcastFragmentBinding::inflate

    /**
     * Builds the dialog entries: the favourite entry only when fav or share is true, the share
     * entry always, so fav=false and share=false gives a share-only dialog.
     */
    override fun onAudioSelected(audio: ItemsPodcastDetailViewEntity, fav: Boolean, share: Boolean) {
        val items = arrayListOf<ContextualDialogViewEntity>()

        if (fav || share) {
            items.add(
                ContextualDialogViewEntity(
                    R.drawable.ic_addfav,
                    getString(R.string.title_fav_unselected),
                    TYPE_FAV,
                )
            )
        }

        items.add(
            ContextualDialogViewEntity(
                R.drawable.ic_compartir,
                getString(R.string.title_share),
                TYPE_SHARE,
            )
        )

        // The dialog's chosen action comes back to this fragment through onPlaylistItemAction.
        navigator.showDialog(
            dialog = ContextualPlaylistDialog(
                ItemPodcast(
                    itemPodcast = audio,
                    contextualList = items,
                    type = SCREEN_NAME,
                ),
            ),
            tag = SCREEN_NAME,
        )
    }

    override fun onVideoSelected(video: ItemsVideoViewEntity, fav: Boolean) {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onPlaylistItemAction(
        dialogViewEntry: ContextualDialogViewEntity?,
        item: AudioListItem,
        dialog: ContextualPlaylistDialog,
        fav: Boolean
    ) {
        // Redraws every row so the adapter re-binds after the dialog action, before the dialog is
        // closed.
        binding?.run {
            // reload items in adapter
            rvSearchPodcastList?.run {
                val result = adapter
                result?.notifyDataSetChanged()
            }
        }

        dialog.dismiss()

        when {
            // Toast only for the favourite entry of a logged-in user; the message follows what
            // favouritesManager reports after the action. Share, other types and a null entry fall
            // through with no effect.
            dialogViewEntry?.type == TYPE_FAV && searchViewModel.sharedPreferences.isLogged() -> {
                val result = if (favouritesManager.isFavourite(item)) {
                    resources.getString(R.string.alert_added_to_fav)
                } else {
                    resources.getString(R.string.alert_removed_from_fav)
                }

                showToast(result)
            }
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paging restarts and the view model's stored results are cleared, so a new search does
        // not append to old ones.
        page = 1
        searchViewModel.run {
            authToken.listener = tokenCallback
            search.listener = resultCallback
            searchResults.clear()
            // Search text comes from the shared searchManager.
            searchField = searchManager.query

            callSearchService(1)
        }
    }

    override fun onViewInitialized() {
        binding?.run {
            rvSearchPodcastList.addScrollListener { _, dx, dy ->
                val visibleItemCount = layoutManager.childCount
                val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val itemsTotal = searchList.size

                // Loads more when scrolling down and the visible count plus the last fully visible
                // position reaches the total, e.g. 5 visible, last position 15, 20 items: 20 >= 20
                // triggers it.
                if (dy > 0 && (visibleItemCount + lastItemPosition) >= itemsTotal) {
                    // Stops a second request for the same page while one is still outstanding.
                    if (pendingRequests == 0) {
                        rlItemLoader.isVisible = true
                        searchViewModel.callSearchService(page)
                        pendingRequests++
                    }
                }
            }
        }
    }

    override fun onViewObserved() {
        binding?.run {
            hideKeyboard()
            rlLoader.isVisible = true

            // Kept in the field as well, because the scroll listener reads childCount and
            // positions from it.
            layoutManager = LinearLayoutManager(context)
            rvSearchPodcastList.layoutManager = layoutManager
            rvSearchPodcastList.setHasFixedSize(true)

            val searchAdapter = SearchResultsAdapter(
                favouritesManager = favouritesManager,
                contentType = SCREEN_NAME,
            )
            // Item taps, dialogs and shares from the adapter arrive in this fragment's
            // SearchListener methods.
            searchAdapter.listener = this@SearchPodcastFragment
            rvSearchPodcastList.adapter = searchAdapter
        }
    }

    override fun onStateRestored(state: SearchPodcastState) {
        when (state) {
            is SearchPodcastState.PodcastContent -> {
                binding?.run {
                    rlItemLoader.isVisible = true
                    searchList = state.searchPodcastList

                    // An empty list shows the empty state and hides the list without touching page
                    // or pendingRequests.
                    if (searchList.isEmpty()) {
                        with(clPodcastEmptyState) {
                            isVisible = true
                            rvSearchPodcastList.isVisible = false
                        }
                    } else {
                        with(clPodcastEmptyState) {
                            isVisible = false
                            rvSearchPodcastList.isVisible = true

                            binding?.let {
                                val adapter = rvSearchPodcastList.adapter

                                // Passes the subscribed and registered flags to the adapter,
                                // replaces its items with the state's list, then redraws.
                                if (adapter != null && adapter is SearchResultsAdapter) {
                                    adapter.favouritesEnabled = state.subscribed
                                    adapter.favouritesForced = state.registered

                                    adapter.items = state.searchPodcastList
                                    adapter.notifyDataSetChanged()
                                }
                                it.rlLoader.isVisible = false
                                it.rlItemLoader.isVisible = false
                                // Moves to the following page for the next scroll request and
                                // allows that request again.
                                page++
                                pendingRequests = 0
                            }
                        }
                    }

                    rlLoader.isVisible = false
                    rlItemLoader.isVisible = false

                    // A state with loading true is shown here as a service error: empty state,
                    // hidden list and a short toast.
                    when (state.loading) {
                        true -> {
                            clPodcastEmptyState.isVisible = true
                            rvSearchPodcastList.isVisible = false
                            Toast.makeText(context, "Error en el servicio.", Toast.LENGTH_SHORT).show()
                        }
                        false -> {
                            // do nothing
                        }
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onTransitionReceived(transition: SearchContent) {
    }

    override fun onItemClicked(item: SearchItemViewEntity) {
        // analytics
        settings.trackPageView("Player")

        // One-entry playback list built from the tapped result; a missing image URL or urlTfp
        // becomes an empty string.
        val items = listOf(
            ItemsPodcastDetailViewEntity(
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
                urlTfp = item.urlTfp ?: "",
            )
        )

        val podcastItem = items[0].toPodcastEntity()

        val playerSubtitle = getString(R.string.search_player_subtitle_and)

        // Player subtitle: the "%d" in the string is replaced with the query in quotes, e.g. query
        // jazz gives "jazz" in its place.
        playerController.updateTitle(
            title = getString(R.string.search_title),
            subtitle = playerSubtitle.replace(TEXT_PLACEHOLDER, "\"${searchViewModel.searchManager.query}\""),
        )
        // The current item and queue are set before playEntry, which receives a podcast whose list
        // holds only that same entry.
        playerController.run {
            currentItem = items[0]
            setItems(items)
            playEntry(
                MediaItem.Podcast(
                    podcast = podcastItem,
                    podcasts = mutableListOf(podcastItem)
                )
            )
        }
    }

    override fun onQuerySelected(url: String) {
    }

    override fun onMenuItemSelected(item: AudioListItem) {
    }

    /**
     * Values are stored because sharing only continues later, in onPermissionsGranted, once the
     * write permission is granted.
     */
    override fun onShare(textShare: String, imageShare: String) {
        this.textShare = textShare
        this.imageShare = imageShare

        permissionHelper.requestPermissions(
            PERMISSIONS_REQUEST_SHARE_WRITE,
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }

    override fun onPermissionsGranted(code: Int) {
        when (code) {
            PERMISSIONS_REQUEST_SHARE_WRITE -> {
                // Runs on GlobalScope, so it is not tied to the fragment's lifecycle; if the
                // fragment has no context by then, nothing is shared.
                GlobalScope.launch {
                    context?.run {
                        shareImage(this, imageShare, textShare)
                    }
                }
            }
        }
    }
}
