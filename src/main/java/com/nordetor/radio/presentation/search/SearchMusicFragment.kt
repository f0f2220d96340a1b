/*
 * Displays music search results as a paged list and lets the user play or share an entry.
 * onViewCreated resets the view model's paging state, attaches its callbacks and asks for page 1.
 * onViewObserved creates the layout manager and adapter. The scroll listener from
 * onViewInitialized asks for the next page near the end of the list. onStateRestored copies each
 * Content state into the adapter and re-arms paging. The scroll listener reads the lateinit
 * layoutManager and searchList, so onViewObserved and a first Content state must come before the
 * first downward scroll. Sharing takes two callbacks: onShare stores its values, then
 * onPermissionsGranted uses them.
 */
package com.nordetor.radio.presentation.search

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.favourites.BaseFragment
import app.favourites.FavouritesManager
import app.ui.binding.SearchMusicFragmentBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.currentprogram.ContextualDialogViewEntity
import app.currentprogram.SearchItemViewEntity
import app.ads.addScrollListener
import app.ads.hideKeyboard
import image.downloadBitmap
import app.items.AudioListItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import app.clicks.QuaveRexDialog
import app.favourites.BaseViewModel
import app.mappers.toMusicEntity
import app.search.navigation.SearchRoute
import android.view.LayoutInflater
import android.view.ViewGroup
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.ext.getFullName
import app.media2.MediaItem
import app.media2.PlayerController

class SearchMusicFragment : BaseFragment<SearchMusicState, SearchRoute, SearchMusicFragmentBinding>(), SearchResultsAdapter.SearchListener,
    ContextualPlaylistDialog.ContextualPlaylistDialogListener {

    /**
     * Handed to BaseFragment through getViewModel; it also supplies the search manager, shared
     * preferences and analytics manager used below.
     */
    private val searchViewModel: SearchMusicViewModel by viewModel()
    override fun getViewModel(): BaseViewModel<SearchMusicState, SearchRoute> = searchViewModel
    /**
     * Resolved from Koin on first read; LazyThreadSafetyMode.NONE skips locking, so first access
     * is expected from one thread, the main thread here.
     */
    private val contentRepository: FavouritesManager by lazy(LazyThreadSafetyMode.NONE) { get<FavouritesManager>() }
    private val playerViewModel: PlayerController by lazy(LazyThreadSafetyMode.NONE) { get<PlayerController>() }

    /**
     * The container is asserted with !!, so a null parent throws NullPointerException before
     * ViewBindingInflater runs.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SearchMusicFragmentBinding =
        { inflater, parent, attach -> ViewBindingInflater.inflate(inflater, parent!!, attach) }

    /**
     * Next page to request. It rises by one for each non-empty Content state: after page 1 is
     * shown it is 2, so the next scroll load asks for page 2.
     */
    private var currentPage = 1
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Always empty; the player subtitle quotes the search manager's query instead.
     */
    val searchQuery = ""

    override fun onMenuItemSelected(item: AudioListItem) {}

    /**
     * Paging guard: the scroll listener loads only while this is 0 and then sets it to 1. Only a
     * non-empty Content state sets it back to 0, so after an empty page no more loads start.
     */
    var loadRequests: Int = 0
    /**
     * imageUrl and shareText are set by onShare and read later in onPermissionsGranted, because
     * the permission result arrives in a separate callback.
     */
    var imageUrl: String = ""
    /**
     * Latest list from a Content state; reading it before one arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchList: List<SearchItemViewEntity>
    var shareText: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The query is read first so it can be copied into searchField after the results are
        // cleared.
        val field = searchViewModel.searchManager.query
        currentPage = 1
        loadRequests = 0
        // resets the view model for a new music search and requests the first page
        searchViewModel.apply {
            // Listeners are attached before callSearchService so its responses have somewhere to
            // go.
            authToken.listener = tokenCallback
            search.listener = resultCallback
            searchResults.clear()
            searchField = field
            // The first page bypasses the scroll guard, so loadRequests stays 0.
            callSearchService(1)
        }
    }

    override fun onViewInitialized() {
        binding?.run {
            rvSearchMusicList.addScrollListener { _, _, dy ->
                with(layoutManager) {
                    val visibleChildCount = childCount
                    val lastVisibleItemStore = findLastCompletelyVisibleItemPosition()
                    val totalItemCount = searchList.size
                    if (dy > 0) { // si es desplazamiento hacia abajo
                        // Example: 6 children with last fully visible position 12 and 20 items
                        // gives 18 < 20, so no load. At position 14 it gives 20 >= 20, so the next
                        // page is requested.
                        if (visibleChildCount + lastVisibleItemStore >= totalItemCount && loadRequests == 0) {
                            // The inline loader stays visible until onStateRestored hides it.
                            rlItemLoader.visibility = View.VISIBLE
                            searchViewModel.callSearchService(currentPage)
                            loadRequests++
                        }
                    }
                }
            }
        }
    }

    override fun onViewObserved() {
        binding?.run {
            hideKeyboard()
            // The full-screen loader stays until the first Content state hides it.
            rlLoader.visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context)
            rvSearchMusicList.apply {
                layoutManager = this@SearchMusicFragment.layoutManager
                setHasFixedSize(true)
                // The listener routes adapter events to this fragment's onItemClicked, onShare and
                // onAudioSelected overrides.
                adapter = SearchResultsAdapter(contentRepository, "music").apply {
                    listener = this@SearchMusicFragment
                }
            }
        }
    }

    override fun onStateRestored(state: SearchMusicState) {
        // Only Content states are handled; any other state leaves the views as they are.
        if (state is SearchMusicState.Content) {
            state.let { stateContent ->
                binding?.run {
                    rlItemLoader.visibility = View.VISIBLE
                    searchList = stateContent.searchMusicList
                    // An empty list hides the RecyclerView and shows the empty-state layout
                    // instead.
                    rvSearchMusicList.visibility = if (searchList.isEmpty()) View.GONE else View.VISIBLE
                    clMusicEmptyState.visibility = if (searchList.isEmpty()) View.VISIBLE else View.GONE
                    if (searchList.isNotEmpty()) {
                        this@SearchMusicFragment.binding?.run {
                            (rvSearchMusicList.adapter as SearchResultsAdapter).apply {
                                favouritesEnabled = stateContent.subscribed
                                favouritesForced = false
                                items = stateContent.searchMusicList
                                notifyDataSetChanged()
                            }
                            rlItemLoader.visibility = View.GONE
                            rlLoader.visibility = View.GONE
                            // Moves to the next page and clears the guard, so a later downward
                            // scroll can fetch more.
                            currentPage++
                            loadRequests = 0
                        }
                    }
                    // Both loaders are hidden for every Content state, empty or not.
                    rlLoader.visibility = View.GONE
                    rlItemLoader.visibility = View.GONE
                    // When the loading flag is set, the list is hidden again behind the empty
                    // state and a toast is shown, overriding the visibility set above.
                    if (stateContent.loading) {
                        clMusicEmptyState.visibility = View.VISIBLE
                        rvSearchMusicList.visibility = View.GONE
                        Toast.makeText(context, "Error en el servicio.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onTransitionReceived(transition: SearchRoute) {}

    override fun onPermissionsGranted(requestCode: Int) {
        // Code 1 is the request made by onShare; other codes do nothing.
        when (requestCode) {
            1 -> {
                // This runs on Dispatchers.Default, so the bitmap
                // download stays off the main thread.
                val resolver = requireContext().contentResolver
                lifecycleScope.launch(Dispatchers.Default) {
                    // insertImage returns the new image's URI as a string, or null if the insert
                    // fails; then the intent carries only the text.
                    val images = MediaStore.Images.Media.insertImage(
                        resolver,
                        downloadBitmap(imageUrl),
                        "share",
                        "toShare"
                    )
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_TEXT, shareText)
                    images?.let { intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it)) }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    // The chooser must start on the main thread. requireContext throws
                    // IllegalStateException if the fragment has been detached by then.
                    withContext(Dispatchers.Main) {
                        ContextCompat.startActivity(requireContext(), Intent.createChooser(intent, null), null) //compartir titulo
                    }
                }
            }
        }
    }

    /**
     * Opens a contextual dialog with a single share action. Its result comes back through
     * onPlaylistItemAction, which only dismisses it.
     */
    override fun onAudioSelected(item: AudioListItem.ItemsPodcastDetailViewEntity, isAudioVideoFavourite: Boolean, playing: Boolean) {
        val share = ContextualDialogViewEntity(
            R.drawable.ic_compartir,
            getString(R.string.title_share),
            "share"
        )
        navigator.showDialog(
            ContextualPlaylistDialog(ContextualPlaylistDialogViewEntry.ItemPodcast(item, arrayListOf(share), "song")), "song"
        )
    }

    override fun onVideoSelected(item: AudioListItem.ItemsVideoViewEntity, isAudioVideoFavourite: Boolean) {}

    override fun onItemClicked(item: SearchItemViewEntity) {
        settings.trackPageView("Player")
        // A null image becomes an empty string, and favourites are turned off for the player item.
        val musicItem = AudioListItem.ItemsAudioViewEntity(
            urlImg = item.urlImage ?: "",
            titlePrincipal = item.title8,
            titleItem = item.title6,
            subtitle = item.title5,
            urlAudio = item.urlAudio,
            firebaseDestination = "pm",
            origin = item.origin,
            idAppleMusic = item.idAm,
            idSpotify = item.idS,
            idNordetor = item.idNordetor,
            urlVideo = item.urlVideo,
            typeVideo = item.typeVideo,
            isFavEnable = false
        )
        // With no stored user id, the uid becomes an empty string.
        val music = musicItem.toMusicEntity(uid = searchViewModel.sharedPreferences.getUserId() ?: "")
        // Every "%d" in the resource string is replaced by the query in double quotes, so a query
        // of radio appears as "radio".
        val playerSubtitle = getString(R.string.search_player_subtitle_and).replace("%d", "\"${searchViewModel.searchManager.query}\"")

        // The player gets a one-item queue holding only the clicked result.
        playerViewModel.apply {
            updateTitle(getString(R.string.search_title), playerSubtitle)
            currentItem = musicItem
            setItems(arrayListOf(musicItem))
        }

        // Only logged-in users start playback. Others have the current screen name saved as the
        // analytics origin and get QuaveRexDialog, tagged with the view model's class name.
        if (searchViewModel.sharedPreferences.isLogged()) {
            playerViewModel.playEntry(
                MediaItem.Music(music, arrayListOf(music), 0, searchViewModel.sharedPreferences.getUserId() ?: "")
            )
        } else {
            val lastState = searchViewModel.analyticsManager.screenName
            searchViewModel.sharedPreferences.setOriginAnalytics(lastState)
            QuaveRexDialog(searchViewModel::class.getFullName(), "PLAY", "LISTAAPP").show(childFragmentManager, "")
        }
    }

    override fun onQuerySelected(url: String) {}

    override fun onShare(textShare: String, imageShare: String) {
        shareText = textShare
        imageUrl = imageShare
        // Uses request code 1, which onPermissionsGranted matches to finish the share.
        permissionHelper.requestPermissions(1, listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter when the view goes away; the safe calls skip this if the binding is
        // already null.
        binding?.rvSearchMusicList?.adapter = null
    }
    /**
     * Every action, whatever its type or selected flag, just closes the dialog.
     */
    override fun onPlaylistItemAction(type: ContextualDialogViewEntity?, item: AudioListItem, dialog: ContextualPlaylistDialog, selected: Boolean) {
        dialog.dismiss()
    }
}
