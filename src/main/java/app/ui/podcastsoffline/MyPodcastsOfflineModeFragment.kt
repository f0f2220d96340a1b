/*
 * Runs a podcast list screen backed by MyPodcastsOfflineViewModel. Item clicks become Selected
 * transitions published through the view model. A Selected transition of type "playlistpodcast"
 * then navigates to the podcast detail. A selected item opens a contextual dialog offering
 * favourite and share actions, and the dialog's choice comes back through onPlaylistItemAction.
 * Sharing is split across two calls: onShare stores the text and image and requests a permission
 * with code 1, and onPermissionsGranted later shares those stored values.
 */
package app.ui.podcastsoffline

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ads.shareImage
import app.ads.showToast
import app.currentprogram.ContextualDialogViewEntity
import org.koin.android.ext.android.get
import app.favourites.BaseFragment
import app.favourites.FavouritesManager
import app.items.AudioListItem
import app.media2.PlayerController
import app.download.model.MyMusicAdapter
import app.ui.binding.MyPodcastsFragmentBinding
import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navigation.ActionToDetailPodcastFragment

class MyPodcastsOfflineModeFragment : BaseFragment<MyPodcastsState, Outcome, MyPodcastsFragmentBinding>(), MyMusicAdapter.MyMusicListener, ContextualPlaylistDialog.ContextualPlaylistDialogListener, KoinComponent {

    /**
     * NONE skips locking, so the view model must be first read from a single thread.
     */
    private val viewModelLazy = viewModel<MyPodcastsOfflineViewModel>(mode = LazyThreadSafetyMode.NONE)

    override fun getViewModel(): MyPodcastsOfflineViewModel = viewModelLazy.value

    private val mFavouritesManager = lazy(LazyThreadSafetyMode.NONE) { get<FavouritesManager>() }
    private val mPlayer = lazy(LazyThreadSafetyMode.NONE) { get<PlayerController>() }
    /**
     * imageShare and textShare hold the share data between onShare and the permission callback.
     * Until onShare runs, they hold empty strings.
     */
    private var imageShare = ""
    private var textShare: String = ""
    private val mDownloadedPodcastList: MutableList<Any> = ArrayList()

    override fun createBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, MyPodcastsFragmentBinding> = MyPodcastsInflaterReference

    override fun onStateRestored(state: MyPodcastsState) {
        // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE. A LoadedState therefore shows the
        // empty-state container and hides the list. Any other state leaves both views untouched.
        if (state is MyPodcastsState.LoadedState) {
            (binding as MyPodcastsFragmentBinding?)?.emptyStateContainer?.visibility = 0
            (binding as MyPodcastsFragmentBinding?)?.podcastList?.visibility = 4
        }
    }

    override fun onTransitionReceived(transition: Outcome) {
        if (transition is Outcome.Selected) {
            val item = transition.item
            // In the code shown, only updatePlaybackState publishes this type, and it is called
            // with a program entity. That is why the cast to ItemsPodcastViewEntity holds.
            if (item != null && transition.type == "playlistpodcast") {
                findNavController().navigate(ActionToDetailPodcastFragment(DetailPodcastViewEntry.FirebaseDestination(item, (item as AudioListItem.ItemsPodcastViewEntity).origin)))
            }
        }
    }

    override fun onViewInitialized() {
    }

    override fun onViewObserved() {
    }

    /**
     * Only the program branch publishes anything. updatePlaybackState ignores the "audio" type, so
     * the detail branch reaches the throws without changing state.
     */
    override fun onItemClicked(item: AudioListItem?, action: String?) {
        if (item is AudioListItem.ItemsPodcastViewEntity) {
            updatePlaybackState(item, "playlistpodcast")
        } else if (item is AudioListItem.ItemsPodcastDetailViewEntity) {
            updatePlaybackState(item, "audio")
            // neither the podcast nor the audio list is ever assigned on this screen
            if (action == "2") {
                throw UninitializedPropertyAccessException("podcast")
            }
            throw UninitializedPropertyAccessException("audioList")
        }
    }

    override fun onItemSelected(item: AudioListItem?, menuType: String?) {
        val viewEntity: ContextualPlaylistDialogViewEntry?
        val dialogType: String?
        when (item) {
            is AudioListItem.ItemsPodcastDetailViewEntity -> {
                // The favourite option is dropped only when menuType is "3". For example, menuType
                // "3" yields a dialog with only "share", while any other value yields "fav"
                // followed by "share".
                val options = buildShareOptions(R.string.title_fav_unselected, menuType != "3")
                viewEntity = ContextualPlaylistDialogViewEntry.ItemPodcast(item, options, "podcast")
                dialogType = "podcast"
            }
            is AudioListItem.ItemsPodcastViewEntity -> {
                val options = buildShareOptions(R.string.title_program_unfavorited, true)
                viewEntity = ContextualPlaylistDialogViewEntry.ItemProgram(item, options, "podcast")
                dialogType = "program_list"
            }
            else -> return
        }
        // Any other item type, or null, has already returned, so this line runs only for the two
        // cases above. dialogType is the tag the dialog is shown under.
        navigator.showDialog(ContextualPlaylistDialog(viewEntity), dialogType)
    }

    override fun onMenuItemSelected(item: AudioListItem) {
    }

    override fun onShare(textShare: String, imageShare: String) {
        this.imageShare = imageShare
        this.textShare = textShare
        // The values are stored first because the permission result arrives later, in
        // onPermissionsGranted with the same code 1.
        permissionHelper.requestPermissions(1, listOf("android.permission.WRITE_EXTERNAL_STORAGE"))
    }

    override fun onPlaylistItemAction(contextual: ContextualDialogViewEntity?, item: AudioListItem, dialog: ContextualPlaylistDialog, isFavourite: Boolean) {
        if (contextual?.type == "fav") {
            // The toast uses the favourite status the manager reports now, not the isFavourite
            // argument. Every other action type only dismisses the dialog.
            val isAdded = mFavouritesManager.value.isFavourite(item)
            showToast(resources.getString(if (isAdded) R.string.alert_added_to_fav else R.string.alert_removed_from_fav))
        }
        dialog.dismiss()
    }

    /**
     * Builds the dialog options in a fixed order: optional "fav" first, then "share". For example,
     * showFavourite false gives a single "share" entry.
     */
    fun buildShareOptions(favouriteTextRes: Int, showFavourite: Boolean): ArrayList<ContextualDialogViewEntity> {
        val options = ArrayList<ContextualDialogViewEntity>()
        if (showFavourite) {
            options.add(ContextualDialogViewEntity(R.drawable.ic_addfav, getString(favouriteTextRes), "fav"))
        }
        options.add(ContextualDialogViewEntity(R.drawable.ic_compartir, getString(R.string.title_share), "share"))
        return options
    }

    /**
     * Only "playlistpodcast" has an effect. The cached Selected object is mutated in place and
     * then assigned back to transitions, which publishes it.
     */
    fun updatePlaybackState(item: AudioListItem, type: String) {
        if (type == "playlistpodcast") {
            getViewModel().transitionState.value.item = item
            getViewModel().transitionState.value.type = type
            getViewModel().transitions.value = getViewModel().transitionState.value
        }
    }

    override fun onPermissionsGranted(requestCode: Int) {
        if (requestCode == 1) {
            // context is read when the coroutine runs. If it is null by then, nothing is shared.
            GlobalScope.launch { context?.let { shareImage(it, imageShare, textShare) } }
        }
    }
}
