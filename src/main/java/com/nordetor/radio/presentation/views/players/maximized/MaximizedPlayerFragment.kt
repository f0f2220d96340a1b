package com.nordetor.radio.presentation.views.players.maximized

import adapters.ItemClickHandler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.clicks.QuaveRexDialog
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
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import model.player.ItemActionType
import model.player.PlaybackState
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.ext.getFullName

class MaximizedPlayerFragment :
    BaseFragment<PlayerEntry, MaximizedPlayerState, FragmentMaximizedPlayerBinding>() {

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
                if (content.register && item != null && content.isFav != viewModel.toggleFavourite(item)) {
                    content.isFav = viewModel.toggleFavourite(item)
                    content.isFavChange = true
                }
                if (content.isFavChange) {
                    if (content.isFav) favouriteView.showFollowed(true) else favouriteView.showFollow(true)
                }
                favouriteView.isVisible = content.register && content.favouriteState != ItemActionType.NONE
            }
        }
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
