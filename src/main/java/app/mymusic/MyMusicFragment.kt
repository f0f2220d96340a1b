/*
 * Shows the user's favourited songs, playlists and videos as three expanded groups of an
 * expandable list, rebuilt from each Loaded state the view model emits. Tapping an item opens a
 * contextual dialog, and the option the user picks comes back through onPlaylistItemAction. The
 * favourite action either posts a transition to the view model or starts audio playback through
 * the injected PlayerController. Posted transitions return through onTransitionReceived, which
 * navigates to the playlist screen or the video player. Sharing happens in two steps: onShare
 * stores the text and image, and onPermissionsGranted sends them once the storage permission is
 * granted.
 */
package app.mymusic

import app.favourites.BaseViewModel
import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.navigation.fragment.findNavController
import app.clicks.QuaveRexDialog
import app.currentprogram.ContextualDialogViewEntity
import app.currentprogram.MusicSection
import app.ads.showToast
import app.favourites.BaseFragment
import app.favourites.FavouritesManager
import app.items.AudioListItem
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.media2.MediaItem
import app.media2.PlayerController
import app.mappers.EntityFactory
import app.ui.binding.MyMusicBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navigation.ActionToTypePlaylistFragment
import navigation.ActionToVideoPlayerActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.ext.getFullName
import java.util.ArrayList
import java.util.Locale

class MyMusicFragment : BaseFragment<MusicState, ViewState, MyMusicBinding>(),
    MyMusicExpandableAdapter.ItemActionListener, ContextualPlaylistDialog.ContextualPlaylistDialogListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: MyMusicViewModel by viewModel()

    override fun getViewModel(): BaseViewModel<MusicState, ViewState> = viewModel

    private val favouritesManager: FavouritesManager by inject()

    /**
     * False until the first non-empty Loaded state is shown. After that, each new state is also
     * pushed into the adapter already attached to the list view, before a new adapter replaces it.
     */
    private var adapterReady = false
    /**
     * Set only in onStateRestored. The playback and video-player paths that read it need a Loaded
     * state to have arrived first, or the lateinit access throws.
     */
    private lateinit var music: List<ItemsAudioViewEntity>
    /**
     * Kept between onShare and onPermissionsGranted because the permission result arrives in a
     * later callback.
     */
    private var shareText = ""
    private var shareImage = ""

    /**
     * Receives the title, queue and current item before audio playback is requested in
     * onItemFavourite.
     */
    private val dialogViewModel: PlayerController by inject()

    override fun createBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> MyMusicBinding) {
        return MyMusicBinding::inflate
    }

    /**
     * Picks the dialog entry and fragment tag from the item's concrete type. Only songs get the
     * watch-video option, and any other AudioListItem subtype returns without showing a dialog.
     */
    override fun onItemOpen(audio: AudioListItem) {
        val (entry, tag) = when (audio) {
            is ItemsPlaylistViewEntity ->
                ContextualPlaylistDialogViewEntry.ItemPlaylist(audio, buildOptions(false), "allplaylist") to "playlist_list"
            is ItemsAudioViewEntity ->
                ContextualPlaylistDialogViewEntry.Item(audio, buildOptions(true), "song") to "audios_list"
            is ItemsVideoViewEntity ->
                ContextualPlaylistDialogViewEntry.ItemVideo(audio, buildOptions(false), "video") to "videos_list"
            else -> return
        }
        navigator.showDialog(ContextualPlaylistDialog(entry), tag)
    }

    override fun onItemFavourite(audio: AudioListItem) {
        // Only the playlist branch's postTransition call and the video branch's postItemTransition
        // reach onTransitionReceived, because postTransition ignores the "audio" and "video"
        // texts.
        when (audio) {
            is ItemsPlaylistViewEntity -> {
                postTransition(audio, "playlist")
            }
            is ItemsAudioViewEntity -> {
                postTransition(audio, "audio")
                // Only "pm" destinations start playback from this screen
                if (audio.firebaseDestination.lowercase(Locale.ROOT) == "pm") {
                    // The station name goes into every mapped MusicItem, so the tapped item and
                    // the queue are built the same way.
                    val action = viewModel.getSharedPreferences.getStationName()
                    val currentItem = EntityFactory.toMusicItem(audio, action)
                    val mediaItems = music.map { EntityFactory.toMusicItem(it, action) }
                    // The whole favourites song list becomes the controller's item list, with the
                    // tapped song set as current before playback is requested.
                    dialogViewModel.updateTitleRes(R.string.general_favourites, "")
                    dialogViewModel.currentItem = audio
                    dialogViewModel.setItems(music)
                    // Logged-out users get no playback. Instead, the current screen name is saved
                    // as the analytics origin and QuaveRexDialog is shown.
                    if (viewModel.getSharedPreferences.isLogged()) {
                        dialogViewModel.playEntry(
                            MediaItem.Music(
                                currentItem,
                                mediaItems,
                                0,
                                ""
                            )
                        )
                    } else {
                        viewModel.analyticsManager.screenName.also {
                            viewModel.getSharedPreferences.setOriginAnalytics(it)
                            QuaveRexDialog(viewModel::class.getFullName(), "PLAY", "LISTAAPP").show(
                                childFragmentManager, "")
                        }
                    }
                }
            }
            is ItemsVideoViewEntity -> {
                postTransition(audio, "video")

                postItemTransition(audio)
            }
            else -> {}
        }
    }

    override fun onPlaylistItemAction(
        section: ContextualDialogViewEntity?,
        item: AudioListItem,
        dialog: ContextualPlaylistDialog,
        vertical: Boolean
    ) {
        // The dialog is dismissed before the option is handled, for every section type including
        // null.
        dialog.dismiss()
        // Only "watch_video" and "fav" act here. A null section or any other type, such as
        // "share", does nothing in this method.
        when (section?.type) {
            "watch_video" -> {
                // Songs and videos both open the video player through an image transition. For a
                // song, onTransitionReceived passes the whole favourites song list along.
                if (item is ItemsVideoViewEntity || item is ItemsAudioViewEntity) {
                    postItemTransition(item)
                }
            }
            "fav" -> {
                // true means the item is now a favourite
                val text = if (favouritesManager.isFavourite(item)) R.string.alert_added_to_fav else R.string.alert_removed_from_fav
                resources.getString(text).also { showToast(it) }
            }
        }
    }

    override fun onStateRestored(state: MusicState) {
        // Only MusicState.Loaded is handled, and the empty-state view is shown only when all three
        // lists are empty.
        when (state) {
            is MusicState.Loaded -> {
                music = state.songs
                val playlists = state.playlists
                val videos = state.videos
                if (music.isEmpty() && playlists.isEmpty() && videos.isEmpty()) {
                    updateEmptyState(true)
                } else {
                    // If there is no binding, the state is dropped without changing any
                    // visibility.
                    val bind = binding ?: return
                    updateEmptyState(false)
                    // Sections carry fixed ids "1" to "3", and each list goes in its own named
                    // field. For example, two songs, no playlists and one video still give three
                    // groups, with the playlist group empty.
                    val list = arrayListOf(
                        MusicSection("1", getResources().getString(R.string.profile_favourited_songs_title), musicList = music),
                        MusicSection("2", getResources().getString(R.string.profile_favourited_playlists_title), playList = playlists),
                        MusicSection("3", getResources().getString(R.string.profile_favourited_videos_title), videoList = videos))

                    val listView: ExpandableListView = bind.evMusicList
                    // The first state only sets the flag, while later states refresh the old
                    // adapter. In both cases, a new adapter is then built and set below.
                    if (!adapterReady) {
                        adapterReady = true
                    } else {
                        val adapterOld: MyMusicExpandableAdapter? = listView.expandableListAdapter as? MyMusicExpandableAdapter
                        adapterOld?.apply {
                            groups = list
                            notifyDataSetChanged()
                        }
                    }
                    val adapter = MyMusicExpandableAdapter(favouritesManager, list).apply {
                        listener = this@MyMusicFragment
                    }
                    listView.setAdapter(adapter)
                    listView.setOnGroupClickListener(GroupClickHandler())
                    // Every group is expanded again after each setAdapter call.
                    for (pos in list.indices) {
                        listView.expandGroup(pos)
                    }
                }
            }
        }
    }

    override fun onViewInitialized() {
    }

    override fun onViewObserved() {

    }

    override fun onTransitionReceived(transition: ViewState) {
        when (transition) {
            is ViewState.TextState -> transition.item?.let {
                if (transition.type == "playlist") {
                    settings.showTitleItem(it)
                    findNavController().navigate(ActionToTypePlaylistFragment(TypePlaylistViewEntry.ItemEntry(it)))
                }
            }

            is ViewState.ImageState -> transition.item?.let {
                // Videos get a Video2 entry with an empty id, and songs get an Audio entry
                // carrying the whole favourites song list. Any other item type returns without
                // navigating.
                val entry: VideoPlayerViewEntry = when (it) {
                    is ItemsVideoViewEntity -> {
                        VideoPlayerViewEntry.Video2(video = it, id = "")
                    }
                    is ItemsAudioViewEntity -> {
                        VideoPlayerViewEntry.Audio(it, music)
                    }
                    else -> return
                }
                findNavController().navigate(ActionToVideoPlayerActivity(entry))
            }
        }
    }

    /**
     * Exactly one of the two views is visible at a time. INVISIBLE is used rather than GONE, so
     * both keep their layout space.
     */
    private fun updateEmptyState(visible: Boolean) {
        binding?.clEmptyState?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding?.evMusicList?.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Reuses the view model's single ImageState, sets its item and assigns it back to transitions
     * so the new item is emitted.
     */
    private fun postItemTransition(item: AudioListItem) {
        viewModel.itemTransitionLazy.apply {
            value.item = item
            viewModel.transitions.value = value
        }
    }

    /**
     * Only the "playlist" text publishes a transition, reusing the view model's single TextState
     * with its item and type set. Any other text returns with no effect.
     */
    private fun postTransition(entity: AudioListItem, text: String) {
        when (text) {
            "playlist" -> viewModel.playlistTransitionLazy.apply {
                value.item = entity
                value.type = text
                viewModel.transitions.value = value
            }
        }
    }

    override fun onMenuItemSelected(item: AudioListItem) {
    }

    override fun onShare(textShare: String, imageShare: String) {
        shareImage = imageShare
        shareText = textShare
        // Sharing continues in onPermissionsGranted with request code 1
        permissionHelper.requestPermissions(1, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onPermissionsGranted(requestCode: Int) {
        if (requestCode == 1) {
            // The context is read inside the coroutine, so sharing is skipped if the fragment has
            // no context by the time the coroutine runs.
            GlobalScope.launch {
                context?.let {
                    app.ads.shareImage(it, shareImage, shareText)
                }
            }
        }
    }

    /**
     * Builds the dialog's options in display order: favourite, then watch-video only when pistas
     * is true, then share. For example, buildOptions(true) yields three entries and
     * buildOptions(false) yields two. Each entry's last argument is the type string that
     * onPlaylistItemAction switches on.
     */
    private fun buildOptions(pistas: Boolean): ArrayList<ContextualDialogViewEntity> {
    val options = ArrayList<app.currentprogram.ContextualDialogViewEntity>()
    options.add(
        app.currentprogram.ContextualDialogViewEntity(
            R.drawable.ic_corazon_selected,
            getString(R.string.title_fav_selected),
            "fav"
        )
    )
    if (pistas) {
        options.add(
            app.currentprogram.ContextualDialogViewEntity(
                R.drawable.ic_seevideo,
                getString(R.string.title_watch_video),
                "watch_video"
            )
        )

    }
    options.add(
        app.currentprogram.ContextualDialogViewEntity(
            R.drawable.ic_compartir,
            getString(R.string.title_share),
            "share"
        )
    )
    return options
}
}
