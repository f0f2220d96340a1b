/*
 * Shows the offline My Music screen and turns user actions into navigation. Tapping a list item
 * opens a contextual dialog whose options come from buildOptions. Favourite taps and the dialog's
 * "watch_video" choice write an item into one of the view model's reused ViewState objects and
 * post it to transitions; onTransitionReceived then opens the playlist screen or the player.
 * Sharing stores the text and image, requests storage permission with request code 1, and shares
 * once onPermissionsGranted gets that code back.
 */
package mymusic.offline

import app.favourites.BaseViewModel
import app.mymusic.MyMusicExpandableAdapter
import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ads.shareImage
import app.ads.showToast
import app.mappers.EntityFactory
import app.mymusic.ViewState
import app.ui.binding.MyMusicBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.favourites.BaseFragment
import app.favourites.FavouritesManager
import app.currentprogram.ContextualDialogViewEntity
import app.items.AudioListItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navigation.ActionToTypePlaylistFragment
import navigation.ActionToVideoPlayerActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Item taps and dialog choices do not navigate directly: they post a ViewState through the view
 * model, and onTransitionReceived turns it into navigation.
 */
class MyMusicOfflineModeFragment : BaseFragment<MyMusicState, ViewState, MyMusicBinding>(), MyMusicExpandableAdapter.ItemActionListener, ContextualPlaylistDialog.ContextualPlaylistDialogListener {

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MyMusicBinding = MyMusicBinding::inflate
    /**
     * Koin resolves this lazily, and getViewModel exposes this same instance to the base fragment,
     * so posts made here go to the view model the base class works with.
     */
    private val viewModel: MyMusicViewModel by viewModel()
    override fun getViewModel(): BaseViewModel<MyMusicState, ViewState> = viewModel
    /**
     * Read only when the "fav" dialog option is chosen, to pick which toast to show.
     */
    private val favourites: FavouritesManager by inject()

    override fun onViewObserved() {
    }

    override fun onViewInitialized() {
    }

    /**
     * Only Content states change the views here, and any other state leaves visibility as it is.
     * For Content, the empty-state layout is shown and the list hidden with INVISIBLE, which keeps
     * its layout space, rather than GONE.
     */
    override fun onStateRestored(state: MyMusicState) {
        if(state is MyMusicState.Content) {
            binding?.clEmptyState?.visibility = View.VISIBLE
            binding?.evMusicList?.visibility = View.INVISIBLE
        }
    }

    override fun onTransitionReceived(transition: ViewState) {
        when (transition) {
            is ViewState.TextState -> { //Playlist
                // The TextState event carries playlist picks. It navigates only when both an item
                // and the "playlist" type are set.
                if (transition.item != null && transition.type == "playlist") {
                    // The !! is needed because item is a mutable property, so the null check above
                    // does not smart-cast it.
                    settings.showTitleItem(transition.item!!)
                    val action  = ActionToTypePlaylistFragment(TypePlaylistViewEntry.ItemEntry(transition.item!!))
                    findNavController().navigate(action)
                }
            }
            is ViewState.ImageState -> { //Videos or Audios
                // Only video and audio items navigate; a null item or any other type is ignored.
                if (transition.item != null) {
                    when (transition.item) {
                        is AudioListItem.ItemsVideoViewEntity -> {
                            // The explicit cast repeats the branch type because item is mutable
                            // and is not smart-cast.
                            val action = ActionToVideoPlayerActivity(VideoPlayerViewEntry.Video2((transition.item) as AudioListItem.ItemsVideoViewEntity, ""))
                            findNavController().navigate(action)
                        }
                        is AudioListItem.ItemsAudioViewEntity -> {
                            findNavController().navigate(ActionToVideoPlayerActivity(VideoPlayerViewEntry.Audio((transition.item) as AudioListItem.ItemsAudioViewEntity, emptyList())))
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Only type "playlist" posts anything, and calls with "audio" or "video" return without
     * touching the view model. The item and type are written onto the shared playlistTransition
     * object before it is assigned to transitions, so every post reuses one TextState instance.
     */
    private fun postPlaylistTransition(item: AudioListItem?, type: String) {
        if (type == "playlist") {
            with(viewModel) {
                val uiMode = playlistTransition
                (uiMode as? ViewState.TextState)?.item = item
                (uiMode as? ViewState.TextState)?.type = type
                // playlistTransition is typed as ViewState.TextState, so this cast always
                // succeeds.
                transitions.value = (uiMode as ViewState.TextState)
            }
        }
    }

    /**
     * Always posts, reusing the view model's single ImageState instance with the new item.
     */
    private fun postItemsTransition(item: AudioListItem?) {
        with(viewModel) {
            val uiMode = itemsTransition
            (uiMode as? ViewState.ImageState)?.item = item
            transitions.value = (uiMode as ViewState.ImageState)
        }
    }

    override fun onItemOpen(item: AudioListItem) {
        // Each item type maps to its own dialog entry, tag and request key, and only audio items
        // get the "watch_video" option. For example, an ItemsVideoViewEntity yields ItemVideo with
        // options [fav, share] and key "videos_list". Any other type returns without showing a
        // dialog.
        val (viewEntity, requestKey) = when (item) {
            is AudioListItem.ItemsPlaylistViewEntity -> Pair(ContextualPlaylistDialogViewEntry.ItemPlaylist(item, buildOptions(false), "allplaylist"), "playlist_list")
            is AudioListItem.ItemsAudioViewEntity -> Pair(ContextualPlaylistDialogViewEntry.Item(item, buildOptions(true), "song"), "audios_list")
            is AudioListItem.ItemsVideoViewEntity -> Pair(ContextualPlaylistDialogViewEntry.ItemVideo(item, buildOptions(false), "video"), "videos_list")
            else -> return
        }
        navigator.showDialog(ContextualPlaylistDialog(viewEntity), requestKey)
    }

    /**
     * Playlists post a playlist transition. Audio and video items also call
     * postPlaylistTransition, but with a type other than "playlist", so that call posts nothing.
     * Videos then post an ImageState, which onTransitionReceived turns into opening the player.
     */
    override fun onItemFavourite(item: AudioListItem) {
        if (item is AudioListItem.ItemsPlaylistViewEntity) {
            postPlaylistTransition(item, "playlist")
        } else if (item is AudioListItem.ItemsAudioViewEntity) {
            postPlaylistTransition(item, "audio")
            // The comparison ignores case, so "PM" and "pm" both match. When no user id is stored,
            // the id falls back to an empty string.
            if (item.firebaseDestination.lowercase() == "pm") {
                val idNordetor = viewModel.getSharedPreferences.getUserIdNordetor() ?: ""
                val audio = EntityFactory.create(item, idNordetor)
            }
        } else if (item is AudioListItem.ItemsVideoViewEntity) {
            postPlaylistTransition(item, "video")
            postItemsTransition(item)
        }

    }


    override fun onMenuItemSelected(item: AudioListItem) {
        //Listener para opcipon contextual
    }

    override fun onPlaylistItemAction(entity: ContextualDialogViewEntity?, item: AudioListItem, dialog: ContextualPlaylistDialog, fromPlaylist: Boolean) {
        // The dialog is dismissed before the choice is handled, whatever the option, including a
        // null entity.
        dialog.dismiss()
        when (entity?.type) {
            "fav" -> {
                // The toast follows the current favourite state: true shows the added message,
                // false the removed one.
                val favMessage = if (favourites.isFavourite(item)) resources.getString(R.string.alert_added_to_fav) else resources.getString(R.string.alert_removed_from_fav)
                showToast(favMessage)
            }
            "watch_video" -> {
                // Only video and audio items are posted, so a playlist item choosing this option
                // does nothing.
                if(item is AudioListItem.ItemsVideoViewEntity || item is AudioListItem.ItemsAudioViewEntity)
                    postItemsTransition(item)
            }
        }

    }

    /**
     * The strings are kept in fields because the share happens later, in onPermissionsGranted,
     * after the permission request returns.
     */
    override fun onShare(textShare: String, imageShare: String) {
        this.imageShare = imageShare
        this.textShare = textShare
        // Request code 1 must match the code onPermissionsGranted checks for.
        permissionHelper.requestPermissions(1, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    private var imageShare = ""
    private var textShare = ""

    // Never assigned in this class, so reading it throws UninitializedPropertyAccessException.
    private lateinit var music: String

    override fun onPermissionsGranted(requestCode: Int) {
        if(requestCode == 1){
            // Any other request code is ignored. Sharing runs in a coroutine away from the caller.
            // The context is read inside it and is null once the fragment has detached, in which
            // case nothing is shared.
            GlobalScope.launch {
                this@MyMusicOfflineModeFragment.context?.let { shareImage(it, imageShare, textShare) }
            }
        }


    }

    /**
     * Builds the dialog options in a fixed order: favourite, then watch video when withVideo is
     * true, then share. Their type strings are what onPlaylistItemAction matches on.
     */
    private fun buildOptions(withVideo: Boolean): ArrayList<ContextualDialogViewEntity> {
        val options = ArrayList<ContextualDialogViewEntity>()
        val option2 = ContextualDialogViewEntity(
                res = R.drawable.ic_corazon_selected,
                name = getString(R.string.title_fav_selected),
                type = "fav")
        options.add(option2)

        if (withVideo) {
            val optionVideo = ContextualDialogViewEntity(
                    res = R.drawable.ic_seevideo,
                    name = getString(R.string.title_watch_video),
                    type = "watch_video")
            options.add(optionVideo)
        }

        val optionShare = ContextualDialogViewEntity(
            res = R.drawable.ic_compartir,
            name = getString(R.string.title_share),
            type = "share")
        options.add(optionShare)
        return options
    }

}
