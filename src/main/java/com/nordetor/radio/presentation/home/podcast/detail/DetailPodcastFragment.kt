/*
 * Shows a podcast program's detail screen as a RecyclerView backed by a Koin-provided
 * DetailPodcastViewModel, and turns the adapter's callbacks into contextual dialogs, navigation
 * and sharing. onViewObserved installs an empty DetailAdapter, and onStateRestored fills it from a
 * Podcast state. onStateRestored also builds the three option lists that the selection callbacks
 * hand to ContextualPlaylistDialog. onPause and onResume walk the visible carousel rows to stop
 * and re-bind their download progress holders. Sharing first stores the text and image, then asks
 * for storage permission, and shares once request code 1 is granted.
 */
package com.nordetor.radio.presentation.home.podcast.detail

import app.feed.ui.DetailAdapter
import app.feed.ui.PodcastDetailAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.currentprogram.ContextualDialogViewEntity
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import kotlinx.coroutines.cancel
import com.nordetor.radio.databinding.DetailPodcastFragmentBinding
import app.download.progress.DownloadProgressViewManager
import app.ads.shareImage
import app.ads.showToast
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.items.ComponentEntity
import app.items.AudioListItem
import app.navigation.args2.ActionDetailPodcastToVideoPlayer
import app.navigation.args2.DetailPodcastFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.media2.PlayerController
import org.koin.ext.getFullName

class DetailPodcastFragment : BaseFragment<DetailPodcastViewState, PodcastDetailState, DetailPodcastFragmentBinding>(), DetailAdapter.DetailListener, ContextualPlaylistDialog.ContextualPlaylistDialogListener {

    private val args by navArgs<DetailPodcastFragmentArgs>()

    /**
     * This is evaluated on the first access to presenter. The casts throw ClassCastException
     * unless entryArg is a FirebaseDestination whose itemProgram is an ItemsPodcastViewEntity, so
     * the screen accepts only that entry.
     */
    val presenter: DetailPodcastViewModel by viewModel {
        parametersOf(
            (args.entryArg as DetailPodcastViewEntry.FirebaseDestination).itemProgram
                    as AudioListItem.ItemsPodcastViewEntity
        )
    }

    override fun getViewModel(): BaseViewModel<DetailPodcastViewState, PodcastDetailState> = presenter

    /**
     * Both Koin lookups are resolved on the first .value read; downloadManagerLazy supplies the
     * PlayerController the adapter receives.
     */
    private val favoritesLazy: Lazy<FavouritesManager> = inject()

    private val downloadManagerLazy: Lazy<PlayerController> = inject()

    /**
     * This field and the next one carry the last share request from onShare to
     * onPermissionsGranted; both stay empty until onShare runs.
     */
    private var imageShare: String = ""
    private var textShare: String = ""
    /**
     * These three lists are assigned only when onStateRestored gets a Podcast state; reading one
     * earlier, as the selection callbacks do, throws UninitializedPropertyAccessException.
     */
    private lateinit var podcastContextualList: ArrayList<ContextualDialogViewEntity>
    private lateinit var programContextualList: ArrayList<ContextualDialogViewEntity>
    private lateinit var videoContextualList: ArrayList<ContextualDialogViewEntity>

    override fun onItemsChanged(
        oldItem: AudioListItem.ItemsPodcastDetailViewEntity,
        newItem: AudioListItem.ItemsPodcastDetailViewEntity
    ) {
        // The player title is set from oldItem's schedule and subtitle.
        presenter.player.updateTitle(oldItem.schedule,oldItem.subtitle)
    }

    override fun onTrackChanged(
        oldItem: AudioListItem.ItemsVideoViewEntity,
        newItem: AudioListItem.ItemsVideoViewEntity
    ) {
        // The shared uiState is changed in place, and that same object is posted again to
        // transitions so observers see the new item.
        presenter.uiState.apply {
            item = newItem
            presenter.transitions.value = presenter.uiState
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter releases its view holders together with the view.
        binding?.rvRootPodcastDetail?.adapter = null

    }

    override fun onPause() {
        super.onPause()
        binding?.rvRootPodcastDetail?.run {
            // findViewHolderForAdapterPosition returns null for rows not laid out, so only visible
            // rows are reached. The nested loop uses the same rule for the inner carousel.
            repeat(adapter?.itemCount ?: 0) { i ->
                when (val viewHolder = findViewHolderForAdapterPosition(i)) {
                    is DetailAdapter.CarouselViewHolder ->
                        with(viewHolder.binding.rvPodcastDetail) {
                            repeat(adapter?.itemCount ?: 0) { j ->
                                val progressHolder =
                                    findViewHolderForAdapterPosition(j)
                                            as? PodcastDetailAdapter.PodcastItemHolder
                                progressHolder?.progressHolder?.run {
                                    // Cancelling the holder's scope stops its progress work while
                                    // the screen is paused; the throttles are then reset for each
                                    // download dialog tag.
                                    scope.cancel()
                                    // let the dialogs show again at once
                                    DownloadProgressViewManager.downloadNavigation.resetThrottle(
                                        "download_error_dialog_tag"
                                    )
                                    DownloadProgressViewManager.downloadNavigation.resetThrottle(
                                        "download_confirm_dialog_tag"
                                    )
                                    DownloadProgressViewManager.downloadNavigation.resetThrottle(
                                        "download_confirm_dialog_tag"
                                    )
                                    DownloadProgressViewManager.downloadNavigation.resetThrottle(
                                        "download_max_size_dialog_tag"
                                    )
                                    DownloadProgressViewManager.downloadNavigation.resetThrottle(
                                        "download_memory_dialog_tag"
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // An impression is tracked on every resume, but only while the fragment has a context.
            settings.trackImpression(it, "Detalle programa")
        }
        binding?.rvRootPodcastDetail?.run {
            repeat(adapter?.itemCount ?: 0) { i ->
                when (val viewHolder = findViewHolderForAdapterPosition(i)) {
                    // to notify that the progress component can restore its listener
                    is DetailAdapter.CarouselViewHolder ->
                        with(viewHolder.binding.rvPodcastDetail) {
                            repeat(adapter?.itemCount ?: 0) { j ->
                                val progressHolder =
                                    findViewHolderForAdapterPosition(j)
                                            as? PodcastDetailAdapter.PodcastItemHolder
                                // A holder is re-bound with the media it already holds; holders
                                // without media are left as they are.
                                val media = progressHolder?.progressHolder?.media
                                if (media != null) {
                                    progressHolder.progressHolder.bind(media)
                                    //holder binds to the media
                                }
                            }
                        }
                }
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onPlaylistItemAction(
        option: ContextualDialogViewEntity?,
        item: AudioListItem,
        dialog: ContextualPlaylistDialog,
        selected: Boolean
    ) {
        binding?.rvRootPodcastDetail?.adapter?.run {
            // Every row is refreshed so the result of the dialog action shows. This happens for
            // every option, not only "fav", and before the dialog is dismissed.
            notifyDataSetChanged()
        }
        dialog.dismiss()
        if (option?.type == "fav") {
            // The favourite state is read after the action, so true means the item was just added
            // and gives the "added" toast, while false gives "removed". A toast appears only for a
            // logged-in user.
            val isFavorite = favoritesLazy.value.isFavourite(item)
            if (presenter.getSharedPreferences.isLogged()) showToast(
                resources.getString(
                    if (isFavorite) R.string.alert_added_to_fav else R.string.alert_removed_from_fav
                )
            )
        }
    }

    override fun onViewObserved() {
        binding?.rvRootPodcastDetail?.run {
            // The outer list's size does not change with its content. The adapter starts with a
            // placeholder program of four empty strings until onStateRestored replaces it, and it
            // reports its callbacks to this fragment.
            setHasFixedSize(true)
            adapter = DetailAdapter(
                favoritesLazy.value,
                AudioListItem.ItemsPodcastViewEntity("", "", "", ""),
                downloadManagerLazy.value,
                presenter.getSharedPreferences.getUserId()
            ).apply { this.listener = this@DetailPodcastFragment }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onStateRestored(state: DetailPodcastViewState) {
        when (state) {
            is DetailPodcastViewState.Podcast -> {
                val itemProgram = state.itemProgram
                if (itemProgram != null) {
                    // A null or empty user id becomes "". The !! is reached only after
                    // isNullOrEmpty returned false.
                    itemProgram.uId =
                        if (presenter.getSharedPreferences.getUserId().isNullOrEmpty()) ""
                        else presenter.getSharedPreferences.getUserId()!!
                    // The cast is unchecked, so the state's list must really be an ArrayList of
                    // ComponentEntity.
                    val podcastList = state.podcastList as ArrayList<ComponentEntity>
                    val numberOfProgram = state.numberOfProgram
                    val showAll = state.isLogged
                    (binding?.rvRootPodcastDetail?.adapter as? DetailAdapter)?.run {
                        settings.currentScreen = DetailPodcastViewModel::class.getFullName()
                        val sourceName = presenter.getSharedPreferences.getUserId()
                        items = podcastList
                        this.itemProgram = itemProgram
                        maxItems = numberOfProgram
                        this.showAll = showAll
                        // The adapter gets the user id as sourceName only when showAll (the logged
                        // flag) is true, and "" otherwise.
                        this.sourceName = if (showAll) sourceName else ""
                        notifyDataSetChanged()
                    }
                }
                // Example: with register true and isLogged true, the podcast list is fav, share,
                // download and the other two are fav, share. With register false, a list holds
                // only share, plus download for podcasts when logged in.
                podcastContextualList = buildOptions(state.register, state.isLogged)
                programContextualList = buildOptions(state.register, false)
                videoContextualList = buildOptions(state.register, false)
            }
            else -> Unit
        }
    }

    override fun onTransitionReceived(transition: PodcastDetailState) {
        when (transition) {
            is PodcastDetailState.PodcastDetailFailure -> {
                // A failure that carries an item opens the video player on it through Video2 with
                // an empty string; a null item leads to no navigation.
                transition.item?.run {
                    this@DetailPodcastFragment.findNavController().navigate(
                        ActionDetailPodcastToVideoPlayer(
                            VideoPlayerViewEntry.Video2(this, "")
                        )
                    )
                }
            }

            is PodcastDetailState.PodcastDetailLoading -> {
                // The loading transition only shows or hides the loading indicator.
                this.showLoading(transition.visible)
            }
        }
    }


    override fun onTrackSelected(item: AudioListItem.ItemsVideoViewEntity) {
        // Videos get videoContextualList, which never has a download option, under the "video"
        // dialog tag.
        navigator.showDialog(
            dialog = ContextualPlaylistDialog(
                ContextualPlaylistDialogViewEntry.ItemVideo(
                    item,
                    videoContextualList,
                    "video"
                )
            ), tag = "video"
        )
    }

    override fun onComponentSelected(component: AudioListItem.ItemsPodcastViewEntity) {
        // Programs get programContextualList, which also never offers download.
        navigator.showDialog(
            dialog = ContextualPlaylistDialog(
                ContextualPlaylistDialogViewEntry.ItemProgram(
                    component,
                    programContextualList,
                    "program"
                )
            ), tag = "program"
        )
    }

    override fun onMenuItemSelected(item: AudioListItem) {
        // do nothing
    }

    override fun onItemSelected(item: AudioListItem.ItemsPodcastDetailViewEntity) {
        navigator.showDialog(
            dialog = ContextualPlaylistDialog(
                ContextualPlaylistDialogViewEntry.ItemPodcast(
                    item,
                            if (item.idNordetor.isBlank()) programContextualList else podcastContextualList,
                    "podcast"
                )
            ), tag = "podcast"
        )

    }

    override fun onShare(textShare: String, imageShare: String) {
        this.imageShare = imageShare
        this.textShare = textShare
        // Request code 1 is what onPermissionsGranted checks before sharing the stored values.
        permissionHelper.requestPermissions(1, listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun goBack() {
        // Back is delegated to the host activity; with no activity nothing happens.
        activity?.onBackPressed()
    }

    override fun onPermissionsGranted(requestCode: Int) {
        if (requestCode == 1){
            // Sharing runs in a coroutine and reads the fields saved by onShare. If the fragment
            // has no context by then, nothing is shared.
            GlobalScope.launch {
                context?.let { shareImage(it, imageShare, textShare) }
            }
        }
    }


    override fun onViewInitialized() {
    }

    override fun createBindingInflater(): (
        (LayoutInflater, ViewGroup?, Boolean) -> DetailPodcastFragmentBinding
    ) {
        // The base class uses this generated inflate reference to create the binding.
        return DetailPodcastFragmentBinding::inflate
    }

    /**
     * The order is fixed: fav only if isFavourite, share always, then download only if
     * optionsDownload. The type strings "fav", "share" and "download" are what
     * onPlaylistItemAction matches against, as with "fav".
     */
    private fun buildOptions(isFavourite: Boolean, optionsDownload: Boolean): ArrayList<ContextualDialogViewEntity> {
        val list = ArrayList<ContextualDialogViewEntity>()

        if (isFavourite) {
            list.add(
                ContextualDialogViewEntity(
                    R.drawable.ic_addfav,
                    getString(R.string.title_fav_unselected),
                    "fav"
                )
            )
        }
        list.add(
            ContextualDialogViewEntity(
                R.drawable.ic_compartir,
                getString(R.string.title_share),
                "share"
            )
        )
        if (optionsDownload) {
            list.add(
                ContextualDialogViewEntity(
                    R.drawable.ic_download,
                    getString(R.string.download),
                    "download"
                )
            )
        }

        return list
    }



}
