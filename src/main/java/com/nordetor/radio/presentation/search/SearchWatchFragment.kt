/*
 * Shows paged video search results for a query taken from the fragment arguments, and routes taps
 * to video playback or a contextual dialog. onViewCreated resets the view model and requests page
 * 1. Each non-empty Content state fills the adapter and advances page, and the scroll listener
 * asks for that page once the list nears its end. Item taps are mapped to a video entity and
 * posted back through the view model as a transition, which onTransitionReceived turns into
 * navigation or an error sheet. Video selections open a dialog whose buttons are handled in
 * onPlaylistItemAction, and sharing goes through a storage permission request.
 */
package com.nordetor.radio.presentation.search

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.addScrollListener
import app.ads.hideKeyboard
import app.ads.showToast
import app.currentprogram.ContextualDialogViewEntity
import app.currentprogram.SearchItemViewEntity
import app.errordialog.ErrorBottomSheet
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import app.items.AudioListItem
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.search.navigation.SearchToVideoArgs
import com.nordetor.radio.databinding.SearchWatchFragmentBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchWatchFragment : BaseFragment<SearchWatchState, SearchResultState, SearchWatchFragmentBinding>(),
    SearchResultsAdapter.SearchListener, ContextualPlaylistDialog.ContextualPlaylistDialogListener {

    private val searchViewModel by viewModel<SearchWatchViewModel>()
    override fun getViewModel(): BaseViewModel<SearchWatchState, SearchResultState> = searchViewModel
    private val favoritesManager by inject<FavouritesManager>()
    /**
     * Assigned in onViewObserved and read by the scroll listener to work out how far the user has
     * scrolled.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Latest result list from a Content state; its size is the total that the scroll listener
     * compares against.
     */
    private lateinit var searchList: List<SearchItemViewEntity>
    /**
     * Zero means no extra page is in flight. It is raised when a load-more request is sent and
     * reset to 0 once non-empty results arrive, so one scroll burst fires a single request.
     */
    private var loadMoreCount = 0
    /**
     * Next page to request. It is reset to 1 when the view is created and incremented after each
     * non-empty Content state, so after the first results it is 2.
     */
    private var page = 1
    /**
     * Held between onShare and the permission callback, which needs these values after the request
     * returns.
     */
    private var shareText: String = ""
    private var shareImage: String = ""

    companion object {
        var defaultText = ""
    }

    /**
     * Shows the full-screen loader and attaches an empty adapter before any results arrive.
     * onStateRestored later casts the adapter back to SearchResultsAdapter, so it must be set here
     * first.
     */
    override fun onViewObserved() {
        binding?.let {
            hideKeyboard()
            it.rlLoader.visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context)
            it.rvSearchWatchList.apply {
                layoutManager = this@SearchWatchFragment.layoutManager
                setHasFixedSize(true)
                adapter = SearchResultsAdapter(favoritesManager, "video").apply {
                    listener = this@SearchWatchFragment
                }
            }
        }
    }

    override fun onStateRestored(state: SearchWatchState) {
        when (state) {
            is SearchWatchState.Content -> {
                binding?.let {
                    it.rlItemLoader.visibility = View.VISIBLE
                    searchList = state.searchWatchList
                    val adapter = it.rvSearchWatchList
                    // An empty list shows the empty-state view instead of the list, and leaves
                    // page and loadMoreCount unchanged.
                    if (searchList.isEmpty()) {
                        it.clVideoEmptyState.visibility = View.VISIBLE
                        adapter.visibility = View.GONE
                    } else {
                        it.clVideoEmptyState.visibility = View.GONE
                        adapter.visibility = View.VISIBLE
                        binding?.let { it2 ->
                            (it2.rvSearchWatchList.adapter as SearchResultsAdapter).let { adapter ->
                                adapter.favouritesEnabled = state.isPremium
                                adapter.favouritesForced = false
                                adapter.items = state.searchWatchList
                                adapter.notifyDataSetChanged()
                                it2.rlLoader.visibility = View.GONE
                                it2.rlItemLoader.visibility = View.GONE
                                // Moves to the next page and reopens the scroll trigger, since
                                // this page has been delivered.
                                page++
                                loadMoreCount = 0
                            }
                        }
                    }
                    // Both loaders are hidden on every Content state, whether the list is empty or
                    // not.
                    it.rlLoader.visibility = View.GONE
                    it.rlItemLoader.visibility = View.GONE
                    // An error overrides the branches above: the empty-state view is shown and the
                    // list hidden, whatever the list contained.
                    if (state.hasError) {
                        it.clVideoEmptyState.visibility = View.VISIBLE
                        adapter.visibility = View.GONE
                        Toast.makeText(
                            context,
                            "Error en el servicio.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the screen returns to the foreground.
        binding?.rvSearchWatchList?.adapter?.notifyDataSetChanged()
    }

    override fun onTransitionReceived(transition: SearchResultState) {
        when (transition) {
            is SearchResultState.SearchResultLoaded -> {
                (transition.item as? ItemsVideoViewEntity)?.let {
                    // Playback needs both a video URL and a video type. If either is empty, an
                    // error bottom sheet is shown instead of navigating.
                    if (it.urlVideo.isNotEmpty() && it.typeVideo.isNotEmpty()) {
                        findNavController().navigate(
                            SearchToVideoArgs(
                                VideoPlayerViewEntry.Video2(
                                    it,
                                    ""
                                )
                            )
                        )
                    } else {
                        activity?.let { act ->
                            val title = act.getString(R.string.register_error_unexpected_title)
                            val subtitle = act.getString(R.string.register_error_unexpected_subtitle)
                            val btnTxt = act.getString(R.string.general_accept)
                            ErrorBottomSheet(
                                title,
                                subtitle,
                                btnTxt,
                                ResourcesCompat.getDrawable(act.resources, R.drawable.ic_group_9, null)
                            ).show(act.supportFragmentManager, "error_video")
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments and a missing key both give an empty query.
        val search = arguments?.getString("search", "") ?: ""
        // Reset the search state and load the first page
        searchViewModel.authToken.listener = searchViewModel.getAuthToken
        searchViewModel.search.listener = searchViewModel.searchResultsCallback
        searchViewModel.results.clear()
        // Page is reset here as well, because the fragment instance keeps its field values across
        // view recreation. After the page-1 results arrive, onStateRestored moves it to 2.
        page = 1
        searchViewModel.query = search
        searchViewModel.callSearchService(1)
    }

    override fun onViewInitialized() {
        binding?.let {
            it.rvSearchWatchList.addScrollListener { _, _, dy ->
                val visibleItemCount = layoutManager.childCount
                val lastInScreen = layoutManager.findLastCompletelyVisibleItemPosition()
                val total = searchList.size
                // Loads more only while scrolling down, with no request pending, once child count
                // plus the last fully visible index reaches the list size. For example, 6
                // children, last index 14 and 20 items give 20 >= 20, which triggers a request.
                if (dy > 0 && (visibleItemCount.plus(lastInScreen) >= total) && (loadMoreCount == 0)) {
                    binding?.rlItemLoader?.visibility = View.VISIBLE
                    // Requests the current page value, which onStateRestored has already advanced
                    // past the last delivered page.
                    searchViewModel.callSearchService(page)
                    loadMoreCount++
                }
            }
        }
    }

    override fun onVideoSelected(item: ItemsVideoViewEntity, showFavourite: Boolean) {
        val buttons: ArrayList<ContextualDialogViewEntity> = ArrayList()
        // The favourite button is offered only when the adapter asks for it, while the share
        // button is always added. Their type strings are what onPlaylistItemAction switches on.
        if (showFavourite) {
            buttons.add(
                ContextualDialogViewEntity(
                    R.drawable.ic_addfav,
                    this@SearchWatchFragment.getString(R.string.title_fav_unselected),
                    "fav"
                )
            )
        }
        buttons.add(
            ContextualDialogViewEntity(
                R.drawable.ic_compartir,
                this@SearchWatchFragment.getString(R.string.title_share),
                "share"
            )
        )
        navigator.showDialog(
            ContextualPlaylistDialog(
                ContextualPlaylistDialogViewEntry.ItemVideo(
                    item,
                    buttons,
                    "video"
                )
            ), "video"
        )
    }

    override fun onPlaylistItemAction(
        entity: ContextualDialogViewEntity?,
        item: AudioListItem,
        dialog: ContextualPlaylistDialog,
        fromClick: Boolean,
    ) {
        // Every row is rebound before the dialog closes, whatever action was chosen.
        binding?.rvSearchWatchList?.adapter?.notifyDataSetChanged()
        dialog.dismiss()
        // Only the fav action is handled here; any other type, or a null entity, just dismisses
        // the dialog.
        when (entity?.type) {
            "fav" -> {
                // The message follows the item's favourite status when this callback runs: the
                // added message if it is a favourite now, the removed message otherwise.
                val alertTitle = if (favoritesManager.isFavourite(item))
                    resources.getString(R.string.alert_added_to_fav)
                else
                    resources.getString(R.string.alert_removed_from_fav)
                showToast(alertTitle)
            }
        }
    }

    override fun onAudioSelected(
        item: ItemsPodcastDetailViewEntity,
        showFavourite: Boolean,
        showShare: Boolean,
    ) {
    }

    override fun onItemClicked(item: SearchItemViewEntity) {
        // Converts the tapped search row into the video entity the player expects, replacing a
        // missing image URL with an empty string.
        val video = ItemsVideoViewEntity(
            urlImg = item.urlImage ?: "",
            titlePrincipal = item.title5,
            titleItem = item.title6,
            subtitle = item.title7,
            urlVideo = item.urlVideo,
            firebaseDestination = "pm",
            origin = item.origin,
            duration = item.duration,
            idAppleMusic = item.idAm,
            idSpotify = item.idS,
            idNordetor = item.idNordetor,
            typeVideo = item.typeVideo,
            time = item.title4,
            date = item.title3,
        )
        // Reuses the view model's single transition object, setting its item and posting it.
        // onTransitionReceived then chooses between playback and the error sheet when that object
        // is a SearchResultLoaded.
        searchViewModel.pageStateLazy.item = video
        searchViewModel.transitions.postValue(searchViewModel.pageStateLazy)
    }

    override fun onQuerySelected(url: String) {}

    override fun onMenuItemSelected(item: AudioListItem) {}

    override fun onShare(textShare: String, imageShare: String) {
        shareText = textShare
        shareImage = imageShare
        // Request code 1 ties this request to the matching branch in onPermissionsGranted.
        permissionHelper.requestPermissions(1, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onPermissionsGranted(requestCode: Int) {
        when (requestCode) {
            1 -> {
                // The share runs on a coroutine that is not bound to the fragment's lifecycle and
                // reads the text and image stored by onShare. It does nothing if the fragment has
                // no context by then.
                GlobalScope.launch {
                    context?.let { app.ads.shareImage(it, shareImage, shareText) }
                }
            }
        }
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SearchWatchFragmentBinding =
        SearchWatchFragmentBinding::inflate
}
