package com.nordetor.radio.presentation.views.players.maximized

import adapters.ItemClickHandler
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ads.shareImage
import app.clicks.QuaveRexDialog
import app.currentprogram.ContextualDialogViewEntity
import app.dialogs.ClickHandler as ShareClickHandler
import app.feed.ui.ClickHandler as PauseClickHandler
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.items.AudioListItem
import app.listeners.ClickHandler as PlayClickHandler
import app.parcel.ClickDispatcher as RewindClickDispatcher
import app.ui.callbacks2.ViewClickListener
import app.ui.clicks.ClickDispatcher
import app.ui.clicks2.FragmentClickListener
import coil.load
import com.nordetor.radio.databinding.FragmentMaximizedPlayerBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import com.nordetor.radio.presentation.views.players.carmode.CarModeActivity
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.player.ItemActionType
import model.player.PlaybackState
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.ext.getFullName

class MaximizedPlayerFragment :
    BaseFragment<PlayerEntry, MaximizedPlayerState, FragmentMaximizedPlayerBinding>(),
    ContextualPlaylistDialog.ContextualPlaylistDialogListener, SeekBar.OnSeekBarChangeListener {

    /**
     * NONE skips synchronisation, so this must only be first read from one thread.
     */
    val viewModel: MaximizedPlayerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = MaximizedPlayerViewModel::class)
    }

    /**
     * What the last state left in the votes view: true while the item can still be voted today.
     */
    var votesVisible = false

    private var imageShare: String = ""
    private var textShare: String = ""

    override fun getViewModel(): BaseViewModel<PlayerEntry, MaximizedPlayerState> = viewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMaximizedPlayerBinding =
        FragmentMaximizedPlayerBinding::inflate

    override fun onViewInitialized() {
        binding?.run {
            votesView.votesManager = get()
            maxPlayerPlayIv.setOnClickListener(PlayClickHandler(this@MaximizedPlayerFragment, 2))
            maxPlayerPauseIv.setOnClickListener(PauseClickHandler(this@MaximizedPlayerFragment, 4))
            maxPlayerRewindIv.setOnClickListener(RewindClickDispatcher(this@MaximizedPlayerFragment, 4))
            maxPlayerForwardIv.setOnClickListener(ViewClickListener(this@MaximizedPlayerFragment, 6))
            favouriteView.setOnClickListener(FragmentClickListener(this@MaximizedPlayerFragment, 7))
            maxPlayerShareIv.setOnClickListener(ShareClickHandler(this@MaximizedPlayerFragment, 3))
            maxPlayerOptionsIv.setOnClickListener(ClickDispatcher(this@MaximizedPlayerFragment, 5))
            votesView.setOnClickListener(ItemClickHandler(1, this, this@MaximizedPlayerFragment))
            maxPlayerSeekBar.setOnSeekBarChangeListener(this@MaximizedPlayerFragment)
        }
    }

    override fun onViewObserved() {
    }

    override fun onStateRestored(state: PlayerEntry) {
        (state as? PlayerEntry.Player)?.let { content ->
            binding?.run {
                // An empty URL clears the cover instead of starting a Coil request.
                if (content.coverUrl.isNotEmpty()) maxPlayerCoverIv.load(content.coverUrl) else maxPlayerCoverIv.setImageDrawable(null)
                maxPlayerText3Tv.text = content.text3
                maxPlayerText4Tv.text = content.text4

                maxPlayerSeekBar.max = content.duration
                maxPlayerSeekBar.progress = content.position
                maxPlayerSeekBar.isVisible = content.seekVisible
                maxPlayerRewindIv.isVisible = content.advanceReverseVisible
                maxPlayerForwardIv.isVisible = content.advanceReverseVisible

                // playState names the button to offer: PLAY while paused, PAUSE while playing.
                maxPlayerPlayIv.isVisible = content.playState == PlaybackState.PLAY
                maxPlayerPauseIv.isVisible = content.playState == PlaybackState.PAUSE
                maxPlayerLoadingPb.isInvisible = content.playState != PlaybackState.LOADING

                maxPlayerShareIv.isVisible = content.shareVisible

                // The votes view is set up for the item each time; a vote click hides it behind
                // the placeholder until this runs again.
                val playlistItem = content.item as? AudioListItem.ItemsPlaylistViewEntity
                votesView.isVisible = content.voteVisible && playlistItem != null
                votesPlaceholder.isVisible = false
                if (content.voteVisible && playlistItem != null) {
                    votesVisible = votesView.setupVoteState(playlistItem)
                }

                // The view model is the source of truth; a stale flag in the state is overwritten
                // and marked changed so the heart is redrawn.
                val item = content.item
                if (content.register && item != null && content.isFav != viewModel.isFavourite(item)) {
                    content.isFav = viewModel.isFavourite(item)
                    content.isFavChange = true
                }
                if (content.isFavChange) {
                    if (content.isFav) favouriteView.showFollowed(true) else favouriteView.showFollow(true)
                }
                favouriteView.isVisible = content.register && content.favouriteState != ItemActionType.NONE
            }
            // The share and options clicks set these flags; each is acted on once.
            if (content.shareSelected) {
                content.shareSelected = false
                shareItem(content)
            }
            if (content.dialogShowSelected) {
                content.dialogShowSelected = false
                showOptions(content)
            }
        }
    }

    /**
     * The share text follows typeItem, as the contextual menu's share rows word it.
     */
    private fun shareItem(content: PlayerEntry.Player) {
        val (text, url, image) = when (val item = content.item) {
            is AudioListItem.ItemsAudioViewEntity -> Triple(getString(R.string.share_audio, item.titleItem, item.subtitle), item.urlAudio, item.urlImg)
            is AudioListItem.ItemsPlaylistViewEntity -> Triple(
                if (content.typeItem == "song_40") getString(R.string.share_audio_los40, item.titleItem, item.titlePrincipal, item.listPosition.toString())
                else getString(R.string.share_audio, item.titleItem, item.titlePrincipal), item.urlAudio, item.urlImg)
            is AudioListItem.ItemsPodcastDetailViewEntity -> Triple(getString(R.string.share_podcast, item.titlePrincipal, item.titleItem), item.urlAudio, item.urlImg)
            else -> return
        }
        onShare("$text\n$url", image)
    }

    /**
     * The options menu for the item, under the type the options click gave it.
     */
    private fun showOptions(content: PlayerEntry.Player) {
        val options = arrayListOf(ContextualDialogViewEntity(R.drawable.ic_car_mode, getString(R.string.title_car_mode), "car_mode"))
        val entry = when (val item = content.item) {
            is AudioListItem.ItemsAudioViewEntity -> ContextualPlaylistDialogViewEntry.Item(item, options, content.typeItem)
            is AudioListItem.ItemsPlaylistViewEntity -> ContextualPlaylistDialogViewEntry.ItemPlaylist(item, options, content.typeItem)
            is AudioListItem.ItemsPodcastDetailViewEntity -> ContextualPlaylistDialogViewEntry.ItemPodcast(item, options, content.typeItem)
            is AudioListItem.ItemsStreamingViewEntity -> ContextualPlaylistDialogViewEntry.ItemStreaming(item, options, content.typeItem)
            else -> return
        }
        navigator.showDialog(ContextualPlaylistDialog(entry), content.typeItem)
    }

    override fun onPlaylistItemAction(view: ContextualDialogViewEntity?, item: AudioListItem, dialog: ContextualPlaylistDialog, added: Boolean) {
        dialog.dismiss()
    }

    /**
     * The menu's "car_mode" row: car mode opens for the item.
     */
    override fun onMenuItemSelected(item: AudioListItem) {
        startActivity(Intent(requireContext(), CarModeActivity::class.java).putExtra("entryArg", VideoPlayerViewEntry.VideoCarMode(item)))
    }

    override fun onShare(title: String, body: String) {
        // Text and image are kept in fields because sharing waits for the permission result.
        this.imageShare = body
        this.textShare = title
        permissionHelper.requestPermissions(1, listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onPermissionsGranted(requestCode: Int) {
        if (requestCode == 1) {
            GlobalScope.launch {
                context?.let { shareImage(it, imageShare, textShare) }
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Where the user lets the bar go, the player seeks.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.let { viewModel.player.seekTo(it.progress.toLong()) }
    }

    override fun onTransitionReceived(transition: MaximizedPlayerState) {
        if (transition is MaximizedPlayerState.Unbound) {
            navigator.showDialog(QuaveRexDialog(viewModel::class.getFullName(), "FAV", "PERFILAPP"), "")
        }
    }

    /**
     * Implemented by the hosting activity, which opens the video player for an entry.
     */
    interface Listener {
        fun onEntry(entry: VideoPlayerViewEntry)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
