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
import extensions.addScrollListener
import extensions.hideKeyboard
import image.ImageUtils
import app.items.AudioListItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.clicks.QuaveRexDialog
import app.feed.model.MusicEntity
import navigation.NavigationTransition
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.ext.getFullName
import app.media2.MediaItem
import app.media2.PlayerController
import session.UserSession

/**
 * Shows music search results, loads further pages on downward scroll, and plays a tapped result or
 * asks a logged-out user to log in.
 */
class SearchMusicFragment : BaseFragment<SearchMusicViewModel, SearchMusicState, SearchMusicFragmentBinding, NavigationTransition>(), SearchItemAdapter.SearchListener,
    ContextualPlaylistDialog.ContextualPlaylistDialogListener {

    override val viewModel: SearchMusicViewModel by viewModel()
    /**
     * Resolved from Koin on first use; the non-synchronized lazy assumes access from the main
     * thread only.
     */
    private val contentRepository: FavouritesManager by lazy(LazyThreadSafetyMode.NONE) { get<FavouritesManager>() }
    private val playerViewModel: PlayerController by lazy(LazyThreadSafetyMode.NONE) { get<PlayerController>() }

    override fun createBindingInflater() = ViewBindingInflater::inflate

    /**
     * Page requested by the next scroll load; it is incremented each time a non-empty result is
     * restored.
     */
    private var currentPage = 1
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Always empty, so the player subtitle always quotes an empty string.
     */
    val searchQuery = ""

    override fun onMenuItemSelected(item: AudioListItem) {}

    /**
     * Acts as an in-flight guard: 0 allows a scroll load, and a load sets it to 1. Only a
     * non-empty result resets it, so after an empty result scrolling requests no more pages.
     */
    var loadRequests: Int = 0
    var imageUrl: String = ""
    /**
     * Must be assigned by a Content state before the scroll listener reads its size.
     */
    lateinit var searchList: List<SearchItemViewEntity>
    var shareText: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = viewModel.searchFields.music
        // resets the view model for a new music search and requests the first page
        viewModel.apply {
            searchUseCase.listener = searchListener
            favouritesUseCase.listener = favouritesListener
            searchResults.clear()
            searchField = field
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
                        // Loads when the visible child count plus the last fully visible position
                        // reaches the list size. For example, 6 children, position 14 and 20 items
                        // gives 20 >= 20.
                        if (visibleChildCount + lastVisibleItemStore >= totalItemCount && loadRequests == 0) {
                            rlItemLoader.visibility = View.VISIBLE
                            viewModel.callSearchService(currentPage)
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
            rlLoader.visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context)
            rvSearchMusicList.apply {
                layoutManager = this@SearchMusicFragment.layoutManager
                setHasFixedSize(true)
                // The "music" type string is handed to the adapter; this fragment receives its
                // item callbacks.
                adapter = SearchItemAdapter(contentRepository, "music").apply {
                    listener = this@SearchMusicFragment
                }
            }
        }
    }

    override fun onStateRestored(state: SearchMusicState) {
        // Any state other than Content is ignored.
        if (state is SearchMusicState.Content) {
            state.let { stateContent ->
                binding?.run {
                    rlItemLoader.visibility = View.VISIBLE
                    searchList = stateContent.searchList
                    rvSearchMusicList.visibility = if (searchList.isEmpty()) View.GONE else View.VISIBLE
                    clMusicEmptyState.visibility = if (searchList.isEmpty()) View.VISIBLE else View.GONE
                    if (searchList.isNotEmpty()) {
                        this@SearchMusicFragment.binding?.run {
                            (rvSearchMusicList.adapter as SearchItemAdapter).apply {
                                showFavourites = stateContent.subscribed
                                isLoading = false
                                searchList = stateContent.searchList
                                notifyDataSetChanged()
                            }
                            rlItemLoader.visibility = View.GONE
                            rlLoader.visibility = View.GONE
                            // Advances the page and clears the guard only when rows arrived.
                            currentPage++
                            loadRequests = 0
                        }
                    }
                    rlLoader.visibility = View.GONE
                    rlItemLoader.visibility = View.GONE
                    // A true `loading` flag is treated as a failed request: the empty state is
                    // shown with an error toast.
                    if (stateContent.loading) {
                        clMusicEmptyState.visibility = View.VISIBLE
                        rvSearchMusicList.visibility = View.GONE
                        Toast.makeText(context, "Error en el servicio.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onTransition(transition: NavigationTransition) {}

    override fun onPermissionsGranted(requestCode: Int) {
        when (requestCode) {
            // Request code 1 is the one used by onShare.
            1 -> {
                // With no dispatcher given, this runs on Dispatchers.Default, so the bitmap
                // download stays off the main thread.
                GlobalScope.launch {
                    val images = MediaStore.Images.Media.insertImage(
                        requireContext().contentResolver,
                        ImageUtils.downloadBitmap(imageUrl),
                        "share",
                        "toShare"
                    )
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_TEXT, shareText)
                    // Shares the content URI string returned by the MediaStore insert.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(images))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    ContextCompat.startActivity(requireContext(), Intent.createChooser(intent, null), null) //compartir titulo
                }
            }
        }
    }

    /**
     * Opens the contextual dialog with a single share option for the song.
     */
    override fun onAudioSelected(item: AudioListItem.ItemsPodcastDetailViewEntity?, isAudioVideoFavourite: Boolean, playing: Boolean) {
        val share = ContextualDialogViewEntity(
            R.drawable.ic_compartir,
            getString(R.string.title_share),
            "share"
        )
        getNavigator().openContextualPlaylistDialog(
            ContextualPlaylistDialog(ContextualPlaylistDialogViewEntry.ItemPodcast(item, arrayListOf(share), "song")), "song"
        )
    }

    override fun onVideoSelected(item: AudioListItem.ItemsVideoViewEntity?, isAudioVideoFavourite: Boolean) {}

    override fun onItemClicked(item: SearchItemViewEntity) {
        analytics.sendScreenEvent(context = requireContext(), title = "Player")
        val musicItem = AudioListItem.ItemsAudioViewEntity(
            imageUrl = item.urlImage,
            endDate = item.title8,
            startDate = item.title6,
            duration = item.title5,
            audioUrlMobile = item.urlAudio,
            itemType = "pm",
            playlistId = item.origin,
            idAM = item.idAm,
            idS = item.idS,
            idNordetor = item.idNordetor,
            trackingUrl = item.urlVideo,
            viewType = item.typeVideo,
            favourite = false
        )
        // An empty uuid is used when no stored uuid exists.
        val music = MusicEntity(
            url = item.urlAudio,
            id = item.idS,
            type = "",
            idAm = item.idAm,
            radioKey = item.title6,
            text = item.title5,
            image = item.urlImage,
            uuid = viewModel.sharedPreferences.getUuid() ?: "",
            title = item.idNordetor
        )
        // Literal replacement, not String.format: "%d" becomes the query wrapped in quotes.
        val playerSubtitle = getString(R.string.search_player_subtitle_and).replace("%d", "\"$searchQuery\"")

        // The player queue is replaced with this single item before deciding whether it may play.
        playerViewModel.apply {
            updateTitle(getString(R.string.search_title), playerSubtitle)
            currentItem = musicItem
            items = arrayListOf(musicItem)
        }

        // Logged-out users get no playback; the current player state is saved and the login dialog
        // is shown instead.
        if (UserSession.loggedIn) {
            playerViewModel.playEntry(
                MediaItem.Music(music, arrayListOf(music), 0, viewModel.sharedPreferences.getUuid() ?: "")
            )
        } else {
            val lastState = viewModel.playerState.current
            viewModel.sharedPreferences.saveLastPlayerState(lastState)
            QuaveRexDialog(viewModel::class.getFullName(), "PLAY", "LISTAAPP").show(childFragmentManager, "")
        }
    }

    override fun onQuerySelected(url: String) {}

    /**
     * The text and image URL must be stored before the permission request, because
     * onPermissionsGranted reads them.
     */
    override fun onShare(textShare: String, imageShare: String) {
        shareText = textShare
        imageUrl = imageShare
        permissionHelper.checkOrAskPermissions(1, listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view's reference to the adapter, whose listener is this fragment.
        binding?.rvSearchMusicList?.adapter = null
    }
    override fun onPlaylistItemAction(type: ContextualDialogViewEntity?, item: AudioListItem, dialog: ContextualPlaylistDialog, selected: Boolean) {
        // Every dialog action only dismisses the dialog.
        dialog.dismiss()
    }
}
