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
import navigation.ScreenTransition
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media2.PlayerController
import player.SmartItem.SmartItemPodcast
import app.feed.model.PodcastEntity
import utils.addScrollListener
import utils.hideKeyboard
import utils.shareImage
import utils.showToast

class SearchPodcastFragment :
    BaseFragment<SearchPodcastState, ScreenTransition, SearchPodcastFragmentBinding, SearchPodcastViewModel>(),
    SearchListener, ContextualPlaylistDialogListener {

    companion object {
        /**
         * Used with String.replace, not with format.
         */
        const val TEXT_PLACEHOLDER = "%d"
        private const val PERMISSIONS_REQUEST_SHARE_WRITE = 1
        private const val TYPE_FAV = "fav"
        private const val TYPE_SHARE = "share"
        private const val SCREEN_NAME = "podcast"
    }

    private val searchViewModel by viewModel<SearchPodcastViewModel>()

    private var page = 1
    private var pendingRequests = 0

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var searchList: List<SearchItemViewEntity>

    private val playerController by inject<PlayerController>()
    private val favouritesManager by inject<FavouritesManager>()

    private val query = ""
    private var imageShare = ""
    private var textShare = ""

    override val viewModel: SearchPodcastViewModel
        get() = searchViewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SearchPodcastFragmentBinding =
        SearchPodcastFragmentBinding::inflate

    override fun onAudioSelected(audio: ItemsPodcastDetailViewEntity, fav: Boolean, share: Boolean) {
        val items = mutableListOf<ContextualDialogViewEntity>()

        // The favourite entry appears when either flag is set, and always comes before share. The
        // share entry is always present.
        if (fav || share) {
            items.add(
                ContextualDialogViewEntity(
                    titleId = getString(R.string.title_fav_unselected),
                    imgResourceId = R.drawable.ic_addfav,
                    type = TYPE_FAV,
                )
            )
        }

        items.add(
            ContextualDialogViewEntity(
                titleId = getString(R.string.title_share),
                imgResourceId = R.drawable.ic_compartir,
                type = TYPE_SHARE,
            )
        )

        navigator.show(
            dialog = ContextualPlaylistDialog(
                ItemPodcast(
                    audio = audio,
                    icons = items,
                    screen = SCREEN_NAME,
                ),
            ),
            tag = SCREEN_NAME,
        )
    }

    override fun onVideoSelected(video: ItemsVideoViewEntity, fav: Boolean) {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onPlaylistItemAction(
        dialogViewEntry: ContextualDialogViewEntity,
        item: AudioListItem,
        dialog: ContextualPlaylistDialog,
        fav: Boolean
    ) {
        // The adapter is refreshed before the dialog closes so the favourite icons show the new
        // state.
        binding?.run {
            // reload items in adapter
            rvSearchPodcastList?.run {
                val result = adapter
                result?.notifyDataSetChanged()
            }
        }

        dialog.dismiss()

        when {
            // The toast appears only for the favourite action by a registered user. Its message
            // depends on whether the item is a favourite at this point.
            dialogViewEntry.type == TYPE_FAV && viewModel.sharedPreferences.isRegistered -> {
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
        viewModel.run {
            authToken.value = tokenCallback
            search.value = resultCallback
            // Earlier results are dropped each time the view is created, so a new search starts
            // from an empty list.
            searchList.clear()
            searchField = searchManager.query

            // The first page is requested explicitly with 1. The page field stays 1 until the
            // first non-empty result moves it to 2.
            callSearchService(1)
        }
    }

    override fun onViewInitialized() {
        binding?.run {
            rvSearchPodcastList.addScrollListener { _, dx, dy ->
                val visibleItemCount = layoutManager.childCount
                val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val itemsTotal = searchList.size

                // Loads the next page only while scrolling down, once the visible count plus the
                // last fully visible position reaches the list size. For example, 10 items, 4
                // visible and last position 6 gives 4 + 6 = 10 >= 10, so it loads.
                if (dy > 0 && (visibleItemCount + lastItemPosition) >= itemsTotal) {
                    // Only one page request at a time. The counter goes back to 0 only when a
                    // non-empty result arrives.
                    if (pendingRequests == 0) {
                        rlItemLoader.isVisible = true
                        viewModel.callSearchService(page)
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

            // The scroll listener reads this instance, so it is created before any scrolling can
            // happen.
            layoutManager = LinearLayoutManager(context)
            rvSearchPodcastList.layoutManager = layoutManager
            rvSearchPodcastList.setHasFixedSize(true)

            val searchAdapter = SearchResultsAdapter(
                favouritesManager = favouritesManager,
                screen = SCREEN_NAME,
            )
            searchAdapter.listener = this@SearchPodcastFragment
            rvSearchPodcastList.adapter = searchAdapter
        }
    }

    override fun onStateRestored(state: SearchPodcastState) {
        when (state) {
            is SearchPodcastState.PodcastContent -> {
                binding?.run {
                    rlItemLoader.isVisible = true
                    searchList = state.searchList

                    // An empty result shows the empty state and leaves page and pendingRequests
                    // unchanged.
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

                                if (adapter != null && adapter is SearchResultsAdapter) {
                                    adapter.favouritesEnabled = state.subscribed
                                    adapter.favouritesForced = state.registered

                                    adapter.items = state.searchList
                                    adapter.notifyDataSetChanged()
                                }
                                it.rlLoader.isVisible = false
                                it.rlItemLoader.isVisible = false
                                // Page advances only on a non-empty result, so an empty page is
                                // requested again with the same number.
                                page++
                                pendingRequests = 0
                            }
                        }
                    }

                    // Both loaders are hidden whatever the result was.
                    rlLoader.isVisible = false
                    rlItemLoader.isVisible = false

                    // This runs after the list handling, so a true loading flag overrides it: the
                    // list is hidden, the empty state is shown and an error toast appears.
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

    override fun onTransition(transition: ScreenTransition) {
    }

    override fun onItemClicked(item: SearchItemViewEntity) {
        // analytics
        analyticsTracker.trackPlayerOpen(
            screenTitle = "Player",
            context = requireContext(),
        )

        val items = listOf(
            ItemsPodcastDetailViewEntity(
                urlImage = item.urlImage,
                title = item.title8,
                title2 = item.title6,
                title3 = item.title7,
                initTime = "",
                urlAudio = item.urlAudio,
                playerType = "pm",
                origin = item.origin,
                duration = item.duration,
                id = item.idAm,
                idS = item.idS,
                idNordetor = item.idNordetor,
                urlShare = item.title3,
                externalUrl = item.title4,
                type = item.typeItem,
                urlTfp = item.urlTfp,
            )
        )

        val podcastItem = PodcastEntity(
            id = item.idNordetor,
            audioUrl = item.urlAudio,
            title = item.title6,
            subtitle = item.title7,
            imageUrl = item.urlImage,
            network = item.origin,
            duration = item.duration,
            url = viewModel.sharedPreferences.urlPodcast ?: "",
            parentId = item.idNordetor
        )

        val playerSubtitle = getString(R.string.search_player_subtitle_and)

        playerController.updateTitle(
            title = getString(R.string.search_title),
            subtitle = playerSubtitle.replace(TEXT_PLACEHOLDER, "\"$query\""),
        )
        playerController.run {
            // The player gets a one-item list, and that item is also the current one.
            currentItem = items[0]
            itemsList = items
            selectItem(
                SmartItemPodcast(
                    itemPodcast = podcastItem,
                    relatedPodcasts = mutableListOf(podcastItem)
                )
            )
        }
    }

    override fun onQuerySelected(url: String) {
    }

    override fun onMenuItemSelected(item: AudioListItem) {
    }

    override fun onShare(textShare: String, imageShare: String) {
        // These are stored because the share runs later, in the permission callback.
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
                // This is not tied to the fragment lifecycle. If the fragment has no context when
                // the coroutine runs, nothing is shared.
                GlobalScope.launch {
                    context?.run {
                        shareImage(imageShare, textShare)
                    }
                }
            }
        }
    }
}
