/*
 * Shows the user's saved shows, favourited audios and downloaded audios as three expandable
 * sections, and handles taps and long presses on them. The ViewModel publishes a
 * ContentGroup.Selection. onStateRestored copies its lists into fields, builds the sections and
 * installs a MyMusicAdapter that calls back into this fragment. A tap on an audio queues that
 * section's audios in the PlayerController and plays them. A tap on a show goes through the
 * ViewModel's transition value to onTransitionReceived, which opens the show's detail screen.
 */
package app.download.model

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ads.shareImage
import app.ads.showToast
import app.currentprogram.ContextualDialogViewEntity
import app.currentprogram.PodcastSection
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import app.items.AudioListItem
import app.mappers.EntityFactory
import app.media2.MediaItem
import app.media2.PlayerController
import app.mymusic.GroupClickHandler
import app.ui.binding.MyPodcastsFragmentBinding
import app.ui.podcastsoffline.Outcome
import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navigation.ActionToDetailPodcastFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode

class MyPodcastsFragment : BaseFragment<ContentGroup, Outcome, MyPodcastsFragmentBinding>(), MyMusicAdapter.MyMusicListener, ContextualPlaylistDialog.ContextualPlaylistDialogListener, KoinComponent {

    companion object {
        private const val INITIAL_INDEX = 0
    }

    private val viewModel: MyPodcastsViewModel by viewModel()
    /**
     * Both lazies use NONE, so there is no locking on first access.
     */
    private val favouritesManager: FavouritesManager by lazy(LazyThreadSafetyMode.NONE) { get<FavouritesManager>() }
    private val playlistManager: PlayerController by lazy(LazyThreadSafetyMode.NONE) { get<PlayerController>() }

    /**
     * Set only in onStateRestored from a Selection state. onItemClicked reads them, so lateinit
     * access throws if a tap comes before the first state.
     */
    private lateinit var podcast: List<AudioListItem.ItemsPodcastDetailViewEntity>
    private lateinit var audioList: List<AudioListItem.ItemsPodcastDetailViewEntity>
    private var groups = ArrayList<PodcastSection>()
    /**
     * Both flags become true together on the first non-empty state, and they decide how later
     * states refresh the list.
     */
    private var adapterSet: Boolean = false
    private var groupsExpanded: Boolean = false
    /**
     * Held between onShare and onPermissionsGranted, because the share waits for the permission
     * result.
     */
    private var textShare: String = ""
    private var imageShare: String = ""


    override fun createBindingInflater(): (
        LayoutInflater, ViewGroup?, Boolean
    ) -> MyPodcastsFragmentBinding {
        return MyPodcastsFragmentBinding::inflate
    }

    override fun getViewModel(): BaseViewModel<ContentGroup, Outcome> {
        return viewModel
    }

    override fun onViewInitialized() {
    }

    override fun onViewObserved() {
    }

    override fun onItemSelected(item: AudioListItem?, list: String?) {
        // Pairs the dialog with the tag given to showDialog: audios use "podcast" and shows use
        // "program_list". Any other item type opens nothing.
        val dialog = when (item) {
            is AudioListItem.ItemsPodcastDetailViewEntity -> {
                // Items from list "3", the id given to the downloaded section in onStateRestored,
                // get no favourite entry. For example, an audio there with download true gets
                // download and share.
                val fav = list != "3"

                val items = buildMenuItems(R.string.title_fav_unselected, fav, item.download == true)

                ContextualPlaylistDialog(ContextualPlaylistDialogViewEntry.ItemPodcast(item, items, "podcast")) to "podcast"
            }
            is AudioListItem.ItemsPodcastViewEntity -> {
                // Shows always get the favourite entry and never the download one, so their menu
                // is favourite, then share.
                val items = buildMenuItems(R.string.title_program_unfavorited, showFavState = true, download = false)
                //Its a program
                ContextualPlaylistDialog(ContextualPlaylistDialogViewEntry.ItemProgram(item, items, "podcast")) to "program_list"
            }
            else -> return
        }

        navigator.showDialog(dialog.first, dialog.second)
    }

    override fun onItemClicked(item: AudioListItem?, list: String?) {
        when (item) {
            is AudioListItem.ItemsPodcastViewEntity -> openItem(item, "playlistpodcast")
            is AudioListItem.ItemsPodcastDetailViewEntity -> {
                openItem(item, "audio")

                // The queue is the tapped section's list. Tag "2" is the favourited audios, and
                // anything else falls back to the downloaded ones.
                val audios: List<AudioListItem.ItemsPodcastDetailViewEntity> =
                    if (list == "2") podcast else audioList

                // A missing user id becomes an empty string for the factory calls.
                val userId = viewModel.getSharedPreferences.getUserId().orEmpty()

                // The title, current item and list are set on the controller before playEntry
                // receives the podcast built around the tapped item.
                with(playlistManager) {
                    updateTitleRes(R.string.general_favourites, "")
                    currentItem = item
                    setItems(audios)

                    val podcast = EntityFactory.createPodcast(item, null, userId)

                    val audioItems = audios.map {
                        // Every queued entry takes the tapped item's nordetorCardId, not its own.
                        EntityFactory.createItem(it, item.nordetorCardId, userId)
                    }

                    playEntry(MediaItem.Podcast(podcast, audioItems))
                }
            }
            else -> {}
        }

    }

    override fun onMenuItemSelected(item: AudioListItem) {
    }

    override fun onPlaylistItemAction(
        action: ContextualDialogViewEntity?, item: AudioListItem,
        dialog: ContextualPlaylistDialog, downloaded: Boolean
    ) {
        // The message follows the favourite state FavouritesManager reports after the action.
        // Every action, including a null one, closes the dialog.
        if (action?.type == "fav") {
            showToast(
                if (favouritesManager.isFavourite(item))
                    getString(R.string.alert_added_to_fav)
                else getString(R.string.alert_removed_from_fav)
            )
        }
        dialog.dismiss()
    }

    override fun onStateRestored(state: ContentGroup) {
        if (state is ContentGroup.Selection) {
            podcast = state.podcasts
            val programs = state.programs
            audioList = state.downloadedList

            // Nothing saved in any of the three sections: show the empty state only
            if (podcast.isEmpty() && programs.isEmpty() && audioList.isEmpty()) {
                // Passing true shows the empty-state container and hides the list.
                setLoadingVisible(true)
                return
            }

            // If there is no binding, the lists are kept in the fields but the screen is left
            // untouched.
            binding?.let { currentBinding ->
                setLoadingVisible(false)

                // Ids "1" to "3" match the strings compared in onItemSelected and onItemClicked.
                groups = arrayListOf(
                    PodcastSection("1", getString(R.string.profile_favourited_shows_title), programsList = programs),
                    PodcastSection("2", getString(R.string.profile_favourited_audios_title), podcast),
                    PodcastSection("3", getString(R.string.profile_downloaded_audios_title), audioList)
                )

                val adapter = MyMusicAdapter(favouritesManager, groups)
                adapter.listener = this

                val podcastList = currentBinding.podcastList
                // On the first non-empty state, install the adapter, expand every section and set
                // both flags.
                if (!groupsExpanded) {
                    if (!adapterSet) {
                        podcastList.setAdapter(adapter)
                        groups.forEachIndexed { index, _ -> podcastList.expandGroup(index) }
                        adapterSet = true
                        groupsExpanded = true
                    } else {
                        (podcastList.expandableListAdapter as? MyMusicAdapter)?.let {
                            it.groups = groups
                            it.notifyDataSetChanged()
                        }
                    }
                } else {
                    // After the first pass both flags stay true, so each later state installs a
                    // new adapter here and expands every section again.
                    podcastList.setAdapter(adapter)
                    groups.forEachIndexed { index, _ -> podcastList.expandGroup(index) }
                }

                podcastList.setOnGroupClickListener(GroupClickHandler())
            }
        }
    }

    override fun onTransitionReceived(transition: Outcome) {

        (transition as? Outcome.Selected)?.let {
            // A Selected with no item is ignored.
            val item = it.item ?: return

            // openItem sets this tag only for ItemsPodcastViewEntity taps, and the cast below
            // depends on that.
            if (it.type == "playlistpodcast") {
                val navController: NavController = findNavController()
                val destination =
                    ActionToDetailPodcastFragment(
                        DetailPodcastViewEntry.FirebaseDestination(
                            item,
                            (item as AudioListItem.ItemsPodcastViewEntity).origin
                        )
                    )

                navController.navigate(destination)
            }
        }
    }

    private fun openItem(item: AudioListItem, listTag: String) {
        // Only the show tag posts a transition. The "audio" call from onItemClicked returns
        // without touching the ViewModel.
        if (listTag == "playlistpodcast")
            // The ViewModel's single Selected instance is mutated and set again as the transition
            // value.
            viewModel.playerState.apply {
                this.item = item; type = listTag
            }.also {
                viewModel.transitions.value = it
            }
    }

    private fun setLoadingVisible(visible: Boolean) {
        // True shows the empty state and hides the list, and false does the reverse. INVISIBLE
        // keeps each view's space in the layout.
        binding?.emptyStateContainer?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding?.podcastList?.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    override fun onShare(textShare: String, imageShare: String) {
        // Text and image are stored first because the share runs only when onPermissionsGranted
        // gets request code 1.
        this.imageShare = imageShare
        this.textShare = textShare
        permissionHelper.requestPermissions(
            1,
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }

    override fun onPermissionsGranted(requestCode: Int) {
        if (requestCode == 1) {
            // The coroutine reads context when it runs, so nothing is shared if the fragment has
            // detached by then.
            GlobalScope.launch {
                context?.let {
                    shareImage(it, imageShare, textShare)
                }
            }
        }
    }

    private fun buildMenuItems(
        favRes: Int,
        showFavState: Boolean,
        download: Boolean
    ): ArrayList<ContextualDialogViewEntity> {
        // Entries always come in the same order: favourite, download, share. Share is always
        // present.
        val items = arrayListOf<ContextualDialogViewEntity>()

        if (showFavState) {
            items.add(
                ContextualDialogViewEntity(
                    R.drawable.ic_addfav,
                    getString(favRes),
                    "fav"
                )
            )
        }

        if (download) {
            items.add(
                ContextualDialogViewEntity(
                    R.drawable.ic_download,
                    getString(R.string.download),
                    "download"
                )
            )
        }

        items.add(ContextualDialogViewEntity(R.drawable.ic_compartir, getString(R.string.title_share), "share"))

        return items
    }
}
