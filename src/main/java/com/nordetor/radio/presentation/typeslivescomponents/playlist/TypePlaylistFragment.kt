package com.nordetor.radio.presentation.typeslivescomponents.playlist

import app.favourites.BaseViewModel
import app.playlist.PlaylistAdapter
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.radio.databinding.TypePlaylistFragmentBinding
import app.items.ComponentEntity.PlaylistEntity
import app.items.AudioListItem
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.AudioListItem.ItemsLosCuarentaViewEntity
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.session.AndroidContexts
import app.favourites.BaseFragment
import app.favourites.FavouritesManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.mappers.create
import app.media2.PlayerController
import app.currentprogram.ContextualDialogViewEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.ext.getFullName
import app.player.fragments.PlayerCallback
import app.koin.ActionTypePlaylistFragmentToVideoPlayerActivity
import app.koin.DismissClickListener
import app.koin.TypePlaylistFragmentArgs
import app.ads.shareImage
import app.ads.showToast

/**
 * Fragment that shows the list of songs of a playlist.
 */
class TypePlaylistFragment
    : BaseFragment<TypePlaylistViewState, PlaylistState, TypePlaylistFragmentBinding>(),
    PlaylistAdapter.PlaylistListener,
    PlayerCallback, ContextualPlaylistDialog.ContextualPlaylistDialogListener {

    companion object {
        const val ZERO_INDEX = 0
    }

    private val args by navArgs<TypePlaylistFragmentArgs>()
    private var playlistItems: List<ItemsPlaylistViewEntity> = listOf()

    /** Variable that indicates if the user has the vote enabled or not*/
    private var voteEnabled: Boolean = false

    /** Variable from where we get the contextual menu list for type songs in the playlist*/
    private lateinit var contextualList: ArrayList<ContextualDialogViewEntity>

    /** The item of the whole playlist, taken from the navigation arguments
     **/
    private lateinit var itemPlaylist: ItemsPlaylistViewEntity

    val viewModel: TypePlaylistViewModel by viewModel()

    override fun getViewModel(): BaseViewModel<TypePlaylistViewState, PlaylistState> = viewModel

    /** Variable that indicates if the user is logged in*/
    private var isFavorite: Boolean = false

    /** Variable that indicates if the user has a register or not*/
    private var isFavoriteEnabled: Boolean = false

    private var imageShare: String = ""
    private var textShare: String = ""
    private val favoriteManager by inject<FavouritesManager>()

    /**
     * Inflate the reference view of the fragment.
     * */
    override fun createBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> TypePlaylistFragmentBinding {
        return TypePlaylistFragmentBinding::inflate
    }

    /**
     * We clear the view to avoid mem leakages.
     * */
    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter holds this fragment as its listener, so it is detached once the view is gone
        // while the fragment itself may stay alive.
        binding?.rvTypePlaylist?.adapter = null
    }

    /**
     * Saves the user id and starts loading the playlist.
     *
     * @param view       is the view of the fragment
     * @param savedState is the saved state for this view
     * */
    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        viewModel.apply {
            // The user id is stored before the playlist load starts so that renderState can stamp
            // it on every item.
            getSharedPreferences.preferences.editor.putString("userId", getSharedPreferences.getUserId()).apply()
            onCreated()
        }
    }

    /**
     * Function that is encharged to render the view state.
     *
     * @param viewState that is yielded by the view model
     * */
    override fun onStateRestored(viewState: TypePlaylistViewState) {
        when (viewState) {
            is TypePlaylistViewState.PlaySongsState -> {
                (viewState.songsPlaylist as ArrayList<PlaylistEntity>).forEach { song ->
                    song.listItems.forEach {
                        // Each item overwrites the flag, so only the last item of the last
                        // component decides whether voting is on. With no items, the previous
                        // value is kept.
                        voteEnabled = it.listStatus != ""
                    }
                }
                isFavorite = viewState.isLogged
                isFavoriteEnabled = viewState.register
                val songsPlaylist = viewState.songsPlaylist as ArrayList<PlaylistEntity>
                songsPlaylist.forEach { song ->
                    song.listItems.forEach { item ->
                        item.uId = if (viewModel.getSharedPreferences.getUserId().isNullOrEmpty()) {
                            ""
                        } else {
                            viewModel.getSharedPreferences.getUserId()!!
                        }
                    }
                }
                // Only the last component's items survive this loop. They are later handed to the
                // audio player as its queue.
                songsPlaylist.forEach { song ->
                    playlistItems = song.listItems.toList()
                }
                (binding?.rvTypePlaylist?.adapter as? PlaylistAdapter)?.let {
                    // The list must hold at least one component, because first() throws
                    // NoSuchElementException on an empty list.
                    it.headerItem = songsPlaylist.first()
                    // The items are copied into a new ArrayList, since an item is inserted
                    // into this list right after.
                    songsPlaylist.forEach { song ->
                        it.items = ArrayList(song.listItems)
                    }
                    // An item with every text field empty and -1 in its numeric slot is built
                    // here.
                    val euCustomPlaylist =
                        ItemsPlaylistViewEntity(
                            "", "",
                            "", "", "", "", "", "",
                            "", "", "", "", "", "", -1, "", "", ""
                        )
                    // Inserting at index 0 shifts every song down one adapter position, so song n
                    // is shown at position n + 1.
                    it.items.add(0, euCustomPlaylist)
                    // A full refresh is used because the header and the whole item list were both
                    // replaced.
                    it.notifyDataSetChanged()
                }
                // The song menu is built in this order: watch video, vote if enabled, fav if
                // logged in or registered, then share. The type strings must match the ones
                // handled in onPlaylistItemAction.
                val contextualList = arrayListOf(
                    ContextualDialogViewEntity(
                        R.drawable.ic_seevideo,
                        getString(R.string.title_watch_video), "watch_video"
                    )
                )
                /** If the user has the vote enabled*/
                if (voteEnabled) contextualList.add(
                    ContextualDialogViewEntity(
                        R.drawable.ic_vote,
                        getString(R.string.title_vote_unselected), "vote"
                    )
                )
                /** If the user has a register in the radio*/
                if (isFavorite || isFavoriteEnabled) contextualList.add(
                    ContextualDialogViewEntity(
                        R.drawable.ic_addfav,
                        getString(R.string.title_fav_unselected), "fav"
                    )
                )
                contextualList.add(
                    ContextualDialogViewEntity(
                        R.drawable.ic_compartir,
                        getString(R.string.title_share), "share"
                    )
                )
                // onItemClick reads this field, so tapping a song before the first PlaySongsState
                // throws UninitializedPropertyAccessException.
                this.contextualList = contextualList
            }
            else -> {}
        }
    }

    /**
     * Reads the navigation arguments and sets up the list of songs.
     * */
    override fun onViewObserved() {
        // Only an EntryTypePlaylist entry sets itemPlaylist. With any other entry, onOptionsClick
        // would find it uninitialised.
        when (val entry = args.entryArg) {
            is TypePlaylistViewEntry.ItemEntry -> {
                when (val item = entry.item) {
                    is ItemsPlaylistViewEntity -> {
                        viewModel.firebaseDestination = item.firebaseDestination
                    }
                    is ItemsLosCuarentaViewEntity -> {
                        viewModel.firebaseDestination = item.firebaseDestination
                    }
                    else -> {}
                }
                when (val item = entry.item) {
                    is ItemsPlaylistViewEntity -> {
                        itemPlaylist = item
                    }
                    is ItemsLosCuarentaViewEntity -> {
                        // A ItemsLosCuarentaViewEntity is copied into a playlist item so the
                        // whole-playlist menu always gets the same type. The fields it lacks are
                        // left empty, with -1 in the numeric slot.
                        itemPlaylist = ItemsPlaylistViewEntity(
                            "",
                            item.urlImg,
                            "", item.titleItem,
                            item.subtitleItem, item.firebaseDestination, item.origin,
                            item.duration,
                            "", "", "", item.idNordetor,
                            item.urlVideo, item.typeVideo, -1, ""
                        )
                    }
                    else -> {}
                }
            }
        }

        // The adapter is attached here. renderState only fills the list when a PlaylistAdapter is
        // already set on the RecyclerView.
        binding?.rvTypePlaylist?.run {
            val playerController = inject<PlayerController>()
            setHasFixedSize(true)
            val adapter = PlaylistAdapter(viewModel::class.getFullName(), playerController.value)
            adapter.listener = this@TypePlaylistFragment
            this.adapter = adapter
        }
    }

    /**
     * Shows an alert when the user votes a song from the playlist containers, or a toast otherwise
     *
     * @param itemVoted Es el booleano que viene desde el contextual menu
     */
    fun showVotedAlert(itemVoted: Boolean) {
        // A voted item gets a blocking dialog. Otherwise a toast is shown, and only when
        // AndroidContexts.flag is set.
        if (itemVoted) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.alert_voted_title)
                .setMessage(R.string.alert_voted_message)
                .setPositiveButton("OK", DismissClickListener())
            val dialog: AlertDialog = builder.create()
            dialog.show()
        } else {
            if (AndroidContexts.canAccess) showToast(
                (resources
                    .getString(R.string.alert_voted_title))
            )
        }
    }

    /**
     * Function that is a click listener of the items adapter of [PlaylistAdapter].
     *
     * @param item the song whose contextual menu is shown
     * */
    override fun onItemClick(item: ItemsPlaylistViewEntity) {
        val dialog =
            when (voteEnabled) {
                // With voting on, the dialog gets the "song_40" variant and the
                // "playlist_song_los40" tag. Otherwise it gets "song" and "playlist_song".
                true -> ContextualPlaylistDialog(
                    ContextualPlaylistDialogViewEntry.ItemPlaylist(
                        item, contextualList,
                        "song_40"
                    )
                ) to "playlist_song_los40"
                false -> ContextualPlaylistDialog(
                    ContextualPlaylistDialogViewEntry.ItemPlaylist(
                        item, contextualList,
                        "song"
                    )
                ) to "playlist_song"
            }
        navigator.showDialog(dialog.first, dialog.second)

    }

    /**
     * Function that is a click listener of the buttons for the [PlaylistAdapter].
     *
     * @param item to select the item from the list.
     * */
    override fun onMenuItemSelected(item: AudioListItem) {
    }

    /**
     * Function that is a listener for the contextual menu for the songs in the playlist.
     *
     * @param option the selected option of the contextual menu
     * @param item the item the menu was opened for
     * @param dialog the contextual menu dialog
     * @param itemVoted to know if this option is voted or not
     * */
    override fun onPlaylistItemAction(
        option: ContextualDialogViewEntity?,
        item: AudioListItem, dialog: ContextualPlaylistDialog, itemVoted: Boolean
    ) {
        // The dialog is dismissed before any option is handled, including types that match no
        // branch.
        dialog.dismiss()
        when (option?.type) {
            "watch_video" -> {
                when (item) {
                    is ItemsVideoViewEntity,
                    -> {
                        viewModel.updatePlayerItem(item)
                    }
                    is ItemsPlaylistViewEntity -> {
                        // A playlist item is converted with create() before it is handed to the
                        // player.
                        val videoItem = item.create()
                        viewModel.updatePlayerItem(videoItem)
                    }
                    else -> {}
                }
            }
            "vote" -> {
                when (item) {
                    is ItemsAudioViewEntity,
                    is ItemsPlaylistViewEntity,
                    -> {
                        showVotedAlert(itemVoted)
                    }
                    else -> {}
                }
            }
            "fav" -> {
                when (item) {
                    is ItemsPlaylistViewEntity -> {
                        // Songs (from every sheet but the whole playlist's, "playlist_menu")
                        // are converted with create() before the favourite lookup. All other items
                        // are checked as they are.
                        val isItemFavourite =
                            favoriteManager.isFavourite(
                                (item.takeIf {
                                    dialog.tag == "playlist_menu"
                                }) ?: item.create()
                            )
                        // The toast reflects the favourite state as read right now: added when the
                        // item is a favourite, removed when it is not.
                        val message = if (isItemFavourite) {
                            resources.getString(R.string.alert_added_to_fav)
                        } else {
                            resources.getString(R.string.alert_removed_from_fav)
                        }

                        showToast(message)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Shows the contextual menu for the whole playlist.
     *
     */
    override fun onOptionsClick() {
        // The whole-playlist menu never offers watch video or vote. Fav appears only when the user
        // is logged in or registered.
        val contextualList: ArrayList<ContextualDialogViewEntity> = arrayListOf()
        if (isFavorite || isFavoriteEnabled) contextualList.add(
            ContextualDialogViewEntity(R.drawable.ic_addfav, getString(R.string.title_fav_unselected), "fav")
        )
        contextualList.add(
            ContextualDialogViewEntity(R.drawable.ic_compartir, getString(R.string.title_share), "share")
        )
        val dialog = ContextualPlaylistDialog(
            ContextualPlaylistDialogViewEntry.ItemPlaylist(
                itemPlaylist,
                contextualList, "allplaylist"
            )
        )
        navigator.showDialog(dialog, "playlist_menu")
    }

    /**
     * Function that is a listener for the contextual menu of the playlist which is called when it is shared a song choice.
     *
     */
    override fun onShare(text: String, image: String) {
        // The text and image are kept in fields because the share happens later, in
        // onPermissionsGranted, after the permission result comes back.
        this.imageShare = image
        this.textShare = text

        // Request code 1 must match the check in onPermissionsGranted, or the share never runs.
        permissionHelper.requestPermissions(
            1,
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }

    /**
     * Navigates back.
     **/
    override fun onNavigateBack() {
        activity?.onBackPressed()
    }

    /**
     * Shares the pending image and text once the storage permission is granted.
     * @param requestCode of the granted permission request.
     **/
    override fun onPermissionsGranted(requestCode: Int) {
        if (requestCode == 1) {
            GlobalScope.launch {
                // The context is read inside the coroutine, so nothing is shared if the fragment
                // has been detached by then.
                context?.let {
                    shareImage(it, imageShare, textShare)
                }
            }
        }
    }

    override fun onTransitionReceived(transition: PlaylistState) {
        when (transition) {
            is PlaylistState.PlaylistLoaded -> {
                // A null item is ignored, and so is any item that is neither video nor audio.
                transition.item?.let {
                    when (it) {
                        is ItemsVideoViewEntity -> {
                            this.findNavController().navigate(
                                ActionTypePlaylistFragmentToVideoPlayerActivity(
                                    VideoPlayerViewEntry.Video2(it, "")
                                )
                            )
                        }
                        is ItemsAudioViewEntity -> {
                            this.findNavController().navigate(
                                ActionTypePlaylistFragmentToVideoPlayerActivity(
                                    VideoPlayerViewEntry.Audio(
                                        it,
                                        playlistItems
                                    )
                                )
                            )
                        }
                        else -> {}
                    }
                }
            }
            is PlaylistState.PlaylistLoading -> showLoading(transition.visible)
        }
    }

    /**
     * Tracks the screen view when the fragment is resumed.
     *
     * */
    override fun onResume() {
        super.onResume()
        context?.let {
            settings.trackImpression(it, "Playlist")
        }
    }

    override fun onViewInitialized() {
    }

    override fun onItemMenuClick(component: PlaylistEntity, item: ItemsPlaylistViewEntity) {
        viewModel.player.updateTitle(component.headerTitle, "")
    }
}
