/*
 * Shows a one-station home screen with a description text and a single play/pause button that has
 * a loading spinner. The description comes from alternativeHomeLiveData on the Koin-provided
 * AlternativeHomeViewModel. A tap reads the view model's playerState, updates the icon at once,
 * and pushes a PlayerInteraction into transitions. onTransition then redraws the icon and spinner
 * for each interaction it receives.
 */
package com.nordetor.radio.presentation.garvario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import app.ui.binding.ActivityAlternativeHomeBinding
import com.prisaradio.replicapp.loscuarenta.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlternativeHomeActivity : BaseBindingActivity<HomeState, PlayerTransition, ActivityAlternativeHomeBinding>() {
    override fun createBindingInflater(): (LayoutInflater) -> ActivityAlternativeHomeBinding {
        return ActivityAlternativeHomeBinding::inflate
    }

    val viewModel by viewModel<AlternativeHomeViewModel>()

    override fun getViewModel(): BaseViewModel<HomeState, PlayerTransition> = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fires for each HomeData that is posted, including the one built from an empty
        // AlternativeHome when the request fails.
        viewModel.alternativeHomeLiveData.observe(this) {
            binding.descriptionTv.text = it.alternativeHome.desc
        }

        // Each branch sends the interaction for the other state, so PLAY sends PAUSE and PAUSE
        // sends PLAY, while LOADING sends LOADING again and leaves the icon and spinner alone.
        // playerState itself is not written in this handler.
        binding.playIv.setOnClickListener {
            when (viewModel.playerState) {
                PlayerTransition.PlayerState2.PLAY -> {
                    binding.playIv.setImageResource(R.drawable.control_play_blue)
                    binding.loaderPb.visibility = View.GONE
                    viewModel.transitions.value = PlayerTransition.PlayerInteraction(PlayerTransition.PlayerState2.PAUSE)
                }

                PlayerTransition.PlayerState2.PAUSE -> {
                    binding.playIv.setImageResource(R.drawable.control_pause_blue)
                    viewModel.transitions.value = PlayerTransition.PlayerInteraction(PlayerTransition.PlayerState2.PLAY)
                }

                PlayerTransition.PlayerState2.LOADING -> {
                    viewModel.transitions.value = PlayerTransition.PlayerInteraction(PlayerTransition.PlayerState2.LOADING)
                }
            }
            app.ui.callbacks2.ViewClickListener(this, 0).onClick(it) // plays or pauses the stream and keeps playerState
        }
    }

    /**
     * PlayerInteraction is the only case. LOADING shows the spinner and keeps the current icon,
     * while PLAY and PAUSE hide the spinner and set the pause or play icon.
     */
    override fun onTransition(transition: PlayerTransition) {
        transition as PlayerTransition
        when (transition) {
            is PlayerTransition.PlayerInteraction -> {
                when (transition.state) {
                    PlayerTransition.PlayerState2.PLAY -> {
                        binding.playIv.setImageResource(R.drawable.control_pause_blue)
                        binding.loaderPb.visibility = View.GONE
                    }
                    PlayerTransition.PlayerState2.PAUSE -> {
                        binding.playIv.setImageResource(R.drawable.control_play_blue)
                        binding.loaderPb.visibility = View.GONE
                    }
                    PlayerTransition.PlayerState2.LOADING -> {
                        binding.loaderPb.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
